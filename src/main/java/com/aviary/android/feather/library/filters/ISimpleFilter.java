package com.aviary.android.feather.library.filters;

import android.graphics.Bitmap;

/**
 * The interface for all simple filters
 * 
 */
public interface ISimpleFilter {

    /**
     * Execute.
     * 
     * @param bitmap
     *           the bitmap source
     * @param value
     *           the value
     * @return the bitmap
     */
    public Bitmap execute( Bitmap bitmap, int value );
}
