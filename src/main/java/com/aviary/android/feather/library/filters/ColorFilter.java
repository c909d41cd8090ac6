/*
 * Adjusts the red, green and blue channels of a bitmap by sending one "colors" action with the
 * three values through NativeFilterProxy and returning its result; JSON errors reach the caller.
 */
package com.aviary.android.feather.library.filters;

import android.graphics.Bitmap;

import com.aviary.android.feather.library.moa.Action;

import org.json.JSONException;

/**
 * Red / Green / Blue adjust.
 */
class ColorFilter implements IColorFilter {

    @Override
    public Bitmap apply( float red, float green, float blue, Bitmap source ) throws JSONException {
        Action action = new Action( "colors" );
        action.setValue( "red", red );
        action.setValue( "green", green );
        action.setValue( "blue", blue );

        return NativeFilterProxy.executeAction( action, source );
    }
}
