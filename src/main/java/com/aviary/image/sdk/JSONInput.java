/*
 * Contract for objects that fill themselves from a parsed JSON object and report malformed input
 * by throwing JSONException.
 */
package com.aviary.image.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public interface JSONInput {
	void parse(JSONObject input) throws JSONException;

}
