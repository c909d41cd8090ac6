/*
 * Brightens or darkens a bitmap at one of four fixed steps chosen by position. execute sends a
 * native brightnesscontrast action, while getThumbnail previews the same step through a color
 * matrix from apply. The preview and the full result are therefore made on two different paths.
 */
package com.aviary.android.feather.library.filters;

import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;

import com.aviary.android.feather.library.moa.Action;
import com.aviary.android.feather.library.utils.BitmapUtils;

import org.json.JSONException;

/**
 * The Class BrightnessFilter.
 */
class BrightnessFilter extends AbstractColorMatrixFilter {

    @Override
    public float getAmount( int position, int size ) {
        // Positions 0 to 3 map to 0.33, 0.77, 1.21 and 1.66; any other position leaves 0, and size
        // is not read.
        float v = 0;
        switch ( position ) {
            case 0:
                v = 0.33f;
                break;
            case 1:
                v = 0.77f;
                break;
            case 2:
                v = 1.21f;
                break;
            case 3:
                v = 1.66f;
                break;
        }
        return v;
    }

    @Override
    public Bitmap getThumbnail( int position, int size, Bitmap bitmap, int width, int height, int margin ) {
        float value = getAmount( position, size );
        ColorMatrixColorFilter filter = apply( value );
        return BitmapUtils.createThumbnail( bitmap, width, height, filter, margin );
    }

    @Override
    public Bitmap execute( Bitmap source, int position, int size ) {
        // If encoding throws, this untouched source is what gets returned.
        Bitmap dest = source;

        Action action = new Action( "brightnesscontrast" );
        action.setValue( "contrastvalue", 1 );
        action.setValue( "brightnessvalue", getAmount( position, size ) );

        try {
            dest = NativeFilterProxy.executeAction( action, source );
        } catch ( JSONException e ) {
            e.printStackTrace();
        }

        return dest;
    }

    @Override
    protected float[] getArray( float value ) {
        // Read as four rows of five, this scales red, green and blue each by value and keeps alpha
        // as it is.
        return new float[] { value, 0, 0, 0, 0, 0, value, 0, 0, 0, 0, 0, value, 0, 0, 0, 0, 0, 1, 0, };
    }

}
