/*
 * Checks JSONWriter.encode on a MoaActionList. The metadata must hold image, cell and grid sizes,
 * and the action values come from a parsed float parameter, a point parameter and a plain int. A
 * second test checks that float and point parameters read from components lacking their key encode
 * as zeros.
 */
package com.aviary.image.sdk;

import static org.junit.Assert.assertEquals;

import com.aviary.android.feather.library.moa.Action;
import com.aviary.image.sdk.moa.MoaFloatParameter;
import com.aviary.image.sdk.moa.MoaPointParameter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONWriterTest {

	@Test
	public void encodesMetadataAndEachActionWithItsValues() throws Exception {
		MoaActionList list = ActionListFactory.createNew( new AviaryImage( "http://api.photoservice.example/images/1.png" ) );
		list.getMetadata().setImageSize( 640, 480 );
		// setCellSize maps to cellWidth and cellHeight, in that order.
		list.getMetadata().setCellSize( 64, 48 );
		// The first argument becomes cols and the second becomes rows, as the assertions on 2 and
		// 3 show.
		list.getMetadata().setGridSize( 2, 3 );
		MoaFloatParameter radius = new MoaFloatParameter();
		// org.json accepts the single quotes; setValue reads 2.5 by the name "radius".
		radius.setValue( new JSONObject( "{'radius':2.5}" ), "radius" );
		Action blur = new Action( "blur" );
		blur.setValue( "radius", radius );
		// Built directly with its two coordinates rather than read from components.
		blur.setValue( "center", new MoaPointParameter( 0.25f, 0.75f ) );
		blur.setValue( "passes", 3 );
		list.add( blur );
		list.add( new Action( "sharpen" ) );

		JSONObject json = new JSONObject( JSONWriter.encode( list ) );
		JSONObject metadata = json.getJSONObject( "metadata" );
		assertEquals( "[640,480]", metadata.getJSONArray( "imageorigsize" ).toString() );
		assertEquals( 64, metadata.getInt( "cellWidth" ) );
		assertEquals( 48, metadata.getInt( "cellHeight" ) );
		assertEquals( 2, metadata.getInt( "cols" ) );
		assertEquals( 3, metadata.getInt( "rows" ) );

		JSONObject first = json.getJSONArray( "actionlist" ).getJSONObject( 0 );
		assertEquals( "blur", first.getString( "action" ) );
		assertEquals( "2.5", first.getString( "radius" ) );
		// The point encodes as "[0.25,0.75]", x before y.
		assertEquals( "[0.25,0.75]", first.getString( "center" ) );
		assertEquals( 3, first.getInt( "passes" ) );
		assertEquals( "sharpen", json.getJSONArray( "actionlist" ).getJSONObject( 1 ).getString( "action" ) );
	}

	@Test
	public void aFloatOrPointMissingFromTheComponentsIsZero() throws Exception {
		MoaFloatParameter radius = new MoaFloatParameter();
		// The components lack "radius", so parseValue falls back to its default.
		radius.setValue( new JSONObject(), "radius" );
		MoaPointParameter center = new MoaPointParameter( 0.25f, 0.75f );
		// The point was built with values, yet a missing key resets it to zeros, so setValue
		// replaces the value instead of keeping it.
		center.setValue( new JSONObject(), "center" );

		// The float default encodes as "0.0", Java's text form of 0.0f.
		assertEquals( "0.0", radius.encode() );
		assertEquals( "[0.0,0.0]", center.encode() );
	}
}
