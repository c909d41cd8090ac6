package com.aviary.android.feather.library.filters;

import android.graphics.Bitmap;

/**
 * The Interface IPixelsBrushFilter.
 */
public interface IPixelsBrushFilter {

    /**
     * Draw.
     * 
     * @param x
     *           the x
     * @param y
     *           the y
     * @param size
     *           the size
     * @param mutableBitmap
     *           the mutable bitmap
     */
    public void draw( int x, int y, int size, Bitmap mutableBitmap );
}
