/*
 * Float-valued parameter that reads its value from a JSON field and writes it back with
 * Float.toString.
 */
package com.aviary.image.sdk.moa;

import org.json.JSONObject;

public class MoaFloatParameter extends MoaParameter<Float> {

	@Override
	Float parseValue( JSONObject components, String valueName ) {
		// A missing key gives 0, because of the default passed to optDouble.
		return (float) components.optDouble( valueName, 0 );
	}

	public MoaFloatParameter() {
		super();
	}

	public String encode() {
		return Float.toString( this.value );
	}
}
