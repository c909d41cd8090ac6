/*
 * Serializable base for responses, each of which fills its own fields from a JSONObject passed to
 * parse.
 */
package com.aviary.image.sdk.response;

import com.aviary.image.sdk.JSONInput;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractResponse
    implements JSONInput, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public abstract void parse(JSONObject json) throws JSONException;

}
