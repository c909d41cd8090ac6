package com.aviary.android.feather.library.filters;

import android.graphics.Bitmap;

/**
 * The Interface IThumbnailIndexFilter.
 * 
 */
public interface IThumbnailIndexFilter {

    /**
     * Execute.
     * 
     * @param source
     *           the source
     * @param position
     *           the position
     * @param size
     *           the size
     * @return the bitmap
     */
    public Bitmap execute( Bitmap source, int position, int size );

    /**
     * Return a new thumbnail bitmap
     * 
     * @param position
     *           the position
     * @param size
     *           the size
     * @param bitmap
     *           the bitmap
     * @param width
     *           the width
     * @param height
     *           the height
     * @param margin
     *           the margin
     * @return the thumbnail
     */
    public Bitmap getThumbnail( int position, int size, Bitmap bitmap, int width, int height, int margin );

}
