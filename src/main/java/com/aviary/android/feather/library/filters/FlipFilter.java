/*
 * Mirrors a bitmap by position: 0 gives no flip, 1 horizontal, 2 vertical and 3 both. execute runs
 * a native flip action over the whole bitmap, and getThumbnail draws a small preview with the
 * matching FLIP_MODE through BitmapUtils. flip is a direct BitmapUtils call, and size is not read
 * anywhere.
 */
package com.aviary.android.feather.library.filters;

import android.graphics.Bitmap;

import com.aviary.android.feather.library.moa.Action;
import com.aviary.android.feather.library.utils.BitmapUtils;

import org.json.JSONException;

/**
 * The Class FlipFilter.
 */
class FlipFilter implements IFilter, IThumbnailIndexFilter {

    @Override
    public Bitmap execute( Bitmap source, int position, int size ) {

        Action action = new Action( "flip" );
        // Both axes default to false, so position 0 and any position outside 1 to 3 send a flip
        // with no axis set.
        action.setValue( "horizontal", false );
        action.setValue( "vertical", false );

        switch ( position ) {
            case 1:
                action.setValue( "horizontal", true );
                break;

            case 2:
                action.setValue( "vertical", true );
                break;

            case 3:
                action.setValue( "horizontal", true );
                action.setValue( "vertical", true );
                break;
        }

        try {
            // On a JSONException the original source reference is returned unchanged.
            source = NativeFilterProxy.executeAction( action, source );
        } catch ( JSONException e ) {
            e.printStackTrace();
        }

        return source;
    }

    public Bitmap flip( Bitmap bitmap, BitmapUtils.FLIP_MODE value ) {
        return BitmapUtils.flip( bitmap, value );
    }

    @Override
    public Bitmap getThumbnail( int position, int size, Bitmap bitmap, int width, int height,
            int margin ) {
        Bitmap result = null;
        // A position outside 0 to 3 matches no case, and the method returns null.
        switch ( position ) {
            case 0:
                result = BitmapUtils.createThumbnail( bitmap, width, height, BitmapUtils.FLIP_MODE.None, margin );
                break;
            case 1:
                result = BitmapUtils.createThumbnail( bitmap, width, height, BitmapUtils.FLIP_MODE.Horizontal,
                        margin );
                break;
            case 2:
                result = BitmapUtils.createThumbnail( bitmap, width, height, BitmapUtils.FLIP_MODE.Vertical,
                        margin );
                break;
            case 3:
                result = BitmapUtils.createThumbnail( bitmap, width, height,
                        BitmapUtils.FLIP_MODE.HorizontalVertical, margin );
                break;
        }
        return result;
    }

}
