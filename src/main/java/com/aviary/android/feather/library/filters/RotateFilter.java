/*
 * Turns a bitmap by a count of quarter turns given as position. execute sends a native rotate90
 * action with an angle of position times 90. getThumbnail builds a preview with the matching
 * BitmapUtils.ROTATION value, and size is not read.
 */
package com.aviary.android.feather.library.filters;

import android.graphics.Bitmap;

import com.aviary.android.feather.library.moa.Action;
import com.aviary.android.feather.library.utils.BitmapUtils;

import org.json.JSONException;

/**
 * The Class RotateFilter.
 */
class RotateFilter implements IFilter, IThumbnailIndexFilter {

    @Override
    public Bitmap execute( Bitmap source, int position, int size ) {
        Action action = new Action( "rotate90" );
        // For example, position 3 gives 270; no bound is checked, so position 5 sends 450.
        action.setValue( "angle", position * 90 );

        try {
            // On a JSONException the source is returned as it was.
            source = NativeFilterProxy.executeAction( action, source );
        } catch ( JSONException e ) {
            e.printStackTrace();
        }

        return source;
    }

    @Override
    public Bitmap getThumbnail( int position, int size, Bitmap bitmap, int width, int height,
            int margin ) {
        Bitmap result = null;

        // Only positions 0 to 3 have a case; any other position returns null.
        switch ( position ) {
            case 0:
                result = BitmapUtils.createThumbnail( bitmap, width, height,
                        BitmapUtils.ROTATION.ROTATE_NULL, margin );
                break;
            case 1:
                result = BitmapUtils.createThumbnail( bitmap, width, height, BitmapUtils.ROTATION.ROTATE_90,
                        margin );
                break;
            case 2:
                result = BitmapUtils.createThumbnail( bitmap, width, height,
                        BitmapUtils.ROTATION.ROTATE_180, margin );
                break;
            case 3:
                result = BitmapUtils.createThumbnail( bitmap, width, height,
                        BitmapUtils.ROTATION.ROTATE_270, margin );
                break;
        }
        return result;
    }

}
