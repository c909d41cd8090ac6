/*
 * Raises or lowers contrast at one of four fixed steps chosen by position. execute does this
 * natively through a brightnesscontrast action with brightnessvalue fixed at 1, and getThumbnail
 * shows it as a color-matrix preview.
 */
package com.aviary.android.feather.library.filters;

import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;

import com.aviary.android.feather.library.moa.Action;
import com.aviary.android.feather.library.utils.BitmapUtils;

import org.json.JSONException;

/**
 * The Class ContrastFilter.
 */
class ContrastFilter extends AbstractColorMatrixFilter {

    @Override
    public Bitmap getThumbnail( int position, int size, Bitmap bitmap, int width, int height, int margin ) {
        float value = getAmount( position, size );
        ColorMatrixColorFilter filter = apply( value );
        return BitmapUtils.createThumbnail( bitmap, width, height, filter, margin );
    }

    @Override
    public Bitmap execute( Bitmap source, int position, int size ) {
        Bitmap dest = source;

        Action action = new Action( "brightnesscontrast" );
        action.setValue( "brightnessvalue", 1 );
        action.setValue( "contrastvalue", getAmount( position, size ) );

        try {
            dest = NativeFilterProxy.executeAction( action, source );
        } catch ( JSONException e ) {
            e.printStackTrace();
        }

        return dest;
    }

    @Override
    public float getAmount( int position, int size ) {
        // Positions 0 to 3 give 0.66, 0.88, 1.1 and 1.32; any other position gives 0, and size is
        // not read.
        float v = 0;
        switch ( position ) {
            case 0:
                v = 0.66f;
                break;
            case 1:
                v = 0.88f;
                break;
            case 2:
                v = 1.1f;
                break;
            case 3:
                v = 1.32f;
                break;
        }
        return v;
    }

    @Override
    protected float[] getArray( float v ) {
        // The offset pivots each channel on 128, because 128 times v plus 128 times (1 - v) is
        // 128, so mid-grey stays put; at v = 1.32 the offset is -40.96, and at v = 0.66 it is
        // 43.52.
        float mul = 128 * ( 1 - v );
        return new float[] { v, 0, 0, 0, mul, 0, v, 0, 0, mul, 0, 0, v, 0, mul, 0, 0, 0, 1, 0, };
    }

}
