/*
 * Two-element point parameter, read from a JSON array and written back as a bracketed "x,y" pair.
 */
package com.aviary.image.sdk.moa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoaPointParameter extends MoaParameter<float[]> {

	float[] parseValue( JSONObject components, String valueName ) {
		float[] unpacked;
		try {
			JSONArray point = components.getJSONArray(valueName);
			unpacked = new float[] {(float) point.getDouble(0), (float) point.getDouble(1)};
		} catch (JSONException e) {
			unpacked = new float[] {0,0};
		}
		return unpacked;
	}

	public MoaPointParameter() {
		this(0,0);
	}
	
	public MoaPointParameter(float x, float y) {
		super();
		this.type = "point";
		this.value = new float[] {x, y};
	}

	public String encode() {
		// For example, x=1 and y=2.5 encode as "[1.0,2.5]".
		return "[" + this.value[0] + "," + this.value[1] + "]";
	}
}
