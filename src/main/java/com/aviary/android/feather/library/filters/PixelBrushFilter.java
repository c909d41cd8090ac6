/*
 * Paints a named native effect at one spot of a bitmap. Each draw moves the shared center point,
 * sets the radius and runs the action with mutableBitmap as the source; the bitmap returned by the
 * proxy is not used.
 */
package com.aviary.android.feather.library.filters;

import android.graphics.Bitmap;

import com.aviary.android.feather.library.log.LoggerFactory;
import com.aviary.android.feather.library.moa.Action;
import com.aviary.android.feather.library.moa.MoaPointParameter;

import org.json.JSONException;

/**
 * The Class PixelBrushFilter.
 */
public class PixelBrushFilter implements IPixelsBrushFilter, IFilter {

    private final String OPTION_CENTER = "center";
    private final String OPTION_RADIUS = "radius";

    /**
     * Put into the action once in the constructor; draw only changes its point and never sets the
     * center option again.
     */
    private MoaPointParameter center;
    private Action action;

    /**
     * Instantiates a new pixel brush filter.
     * 
     * @param name
     *           the name
     */
    public PixelBrushFilter( String name ) {
        action = new Action( name );
        center = new MoaPointParameter( 0, 0 );
        action.setValue( OPTION_CENTER, center );
    }

    @Override
    public void draw( int x, int y, int size, Bitmap mutableBitmap ) {
        // Center and radius stay on this instance, so each call overwrites the values left by the
        // previous one.
        center.setPoint( x, y );
        action.setValue( OPTION_RADIUS, size );

        try {
            NativeFilterProxy.executeAction( action, mutableBitmap );
        } catch ( JSONException e ) {
            LoggerFactory.Logger logger = LoggerFactory.getLogger( "PixelBrushFilter", LoggerFactory.LoggerType.ConsoleLoggerType );
            logger.error( "json exception", e.getMessage() );

        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
