package com.aviary.android.feather.library.filters;

import android.graphics.Bitmap;

import org.json.JSONException;

/**
 * The Interface IColorFilter.
 */
public interface IColorFilter extends IFilter {

    /**
     * Apply.
     * 
     * @param red
     *           the red
     * @param green
     *           the green
     * @param blue
     *           the blue
     * @param source
     *           the source
     * @return the bitmap
     */
    public Bitmap apply( float red, float green, float blue, Bitmap source ) throws JSONException;

}
