/*
 * Runs a single native action on a bitmap. The action is wrapped in an action list whose metadata
 * carries the bitmap's width and height, then encoded to a JSON string. That string and the bitmap
 * go to Moa.applyActions, whose Result holds the output bitmap. init forwards the filter list to
 * Moa.init, and the String overload builds an Action with no values set.
 */
package com.aviary.android.feather.library.filters;

import android.graphics.Bitmap;

import com.aviary.android.feather.library.log.LoggerFactory;
import com.aviary.android.feather.library.moa.Action;
import com.aviary.android.feather.library.moa.ActionListEncoder;
import com.aviary.android.feather.library.moa.Moa;

import org.json.JSONException;

/**
 * The Class NativeFilterProxy.
 */
public class NativeFilterProxy {

    /** The Constant logger. */
    private static final LoggerFactory.Logger logger = LoggerFactory.getLogger( NativeFilterProxy.class.getSimpleName(),
            LoggerFactory.LoggerType.ConsoleLoggerType );

    public static void init( String filters_list ) {
        Moa.init( filters_list );
    }

    public static Bitmap executeAction( String name, Bitmap bitmap ) throws JSONException {
        Action action = new Action( name );
        return executeAction( action, bitmap );
    }

    /**
     * Execute a simple action.
     * 
     * @param action
     *           the action
     * @param bitmap
     *           the bitmap
     * @return the bitmap
     */
    public static Bitmap executeAction( Action action, Bitmap bitmap ) throws JSONException {

        Moa.Result result = null;
        Bitmap resultBitmap = null;

        logger.info( "executeAction", action.getType() );

        String actionString = null;
        ActionListEncoder encoder = new ActionListEncoder();

        // bitmap must not be null, since its size is read here before anything else.
        encoder.metadata.setImageSize( bitmap.getWidth(), bitmap.getHeight() );
        encoder.addAction( action );

        try {
            actionString = encoder.encode();
        } catch ( JSONException e ) {
            throw e;
        }

        // If encode yields null, Moa is never called and null is returned.
        if ( null != actionString ) {
            result = new Moa.Result();
            Moa.applyActions( actionString, bitmap, result );
            resultBitmap = result.bitmap;
        }

        return resultBitmap;
    }
}
