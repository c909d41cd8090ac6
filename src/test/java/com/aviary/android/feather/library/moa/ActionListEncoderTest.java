/*
 * Checks that ActionListEncoder turns image-size metadata and a list of actions into JSON. The
 * size becomes a two-number array, each action's name is lowercased, and each value appears under
 * its key.
 */
package com.aviary.android.feather.library.moa;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionListEncoderTest {

	@Test
	public void encodesMetadataAndEachActionWithItsValues() throws Exception {
		ActionListEncoder encoder = new ActionListEncoder();
		encoder.metadata.setImageSize( 640, 480 );
		// The name is capitalised here, and the assertion expects "blur", so the encoder
		// lowercases action names.
		Action blur = new Action( "Blur" );
		// Only encode is overridden, so this shows that the encoder takes a parameter's text from
		// encode.
		blur.setValue( "radius", new MoaParameter() {
			@Override
			public String encode() {
				return "2.5";
			}
		} );
		// A plain int, which the assertion reads back as the number 3.
		blur.setValue( "passes", 3 );
		encoder.addAction( blur );
		// Added by name alone, with no values; it must appear second, as "sharpen".
		encoder.addAction( "Sharpen" );

		JSONObject json = new JSONObject( encoder.encode() );
		assertEquals( "[640,480]", json.getJSONObject( "metadata" ).getJSONArray( "imageorigsize" ).toString() );
		JSONArray actions = json.getJSONArray( "actionlist" );
		assertEquals( "blur", actions.getJSONObject( 0 ).getString( "action" ) );
		assertEquals( "2.5", actions.getJSONObject( 0 ).getString( "radius" ) );
		assertEquals( 3, actions.getJSONObject( 0 ).getInt( "passes" ) );
		assertEquals( "sharpen", actions.getJSONObject( 1 ).getString( "action" ) );
	}
}
