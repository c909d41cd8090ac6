/*
 * Holds the parameters of one filter, keyed by combined id and read from a "parameter" entry that
 * may be an array or a single object. Each entry becomes a FilterParameter tied to the parent
 * filter uid given at construction. Lookups take either the key string or a RenderParameter whose
 * combined id is used.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import java.util.Collection;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterMetadata extends AbstractResponse {
	private static final long serialVersionUID = 1L;

	Hashtable<String, RenderParameter> parameters;
	String parentUid;
	
	FilterMetadata(String uid) {
		parameters = new Hashtable<String, RenderParameter>();
		parentUid = uid;
	}
	
	/**
	 * Returns the FilterParameter found for the specified uid, otherwise null
	 */
	public FilterParameter getParameter( String uid ) {
		// The cast relies on parse storing only FilterParameter values; Hashtable.get throws
		// NullPointerException for a null uid.
		return (FilterParameter) parameters.get(uid);
	}
	
	public FilterParameter getParameter( RenderParameter parameter ) {
		return getParameter( parameter.getCombinedId() );
	}
	
	public Collection<RenderParameter> getParameters() {
		return parameters.values();
	}
	
	@Override
	public void parse(JSONObject input) throws JSONException {
		
		// A missing "parameter" key leaves the table empty, and a value that is neither array nor
		// object is ignored.
		if(input.has("parameter")){
			Object next = input.get("parameter");
			
			if(next instanceof JSONArray){
				JSONArray paramArray = input.getJSONArray("parameter");
				for (int i = 0; i < paramArray.length(); i++) {
					JSONObject paramJson = paramArray.getJSONObject(i);
					FilterParameter param = parseParam(paramJson);
					// A repeated combined id overwrites the earlier entry, so the last one wins.
					parameters.put( param.getCombinedId(), param );
				}				
			} else if(next instanceof JSONObject){
				JSONObject j_object = input.getJSONObject("parameter");
				FilterParameter param = parseParam(j_object);
				parameters.put( param.getCombinedId(), param );
			}
		}
	}
	
	/**
	 * uid, value, id and type are required and throw JSONException if absent; data, min and max
	 * become null when missing. The "id" string is stored as the label.
	 */
	FilterParameter parseParam(JSONObject jsonObj) throws JSONException {
		int uid = jsonObj.getInt("uid");
		String value = jsonObj.getString("value");
	
		FilterParameter parameter = new FilterParameter(uid, parentUid, value);
		
		parameter.setLabel(jsonObj.getString("id") );
		parameter.setData(jsonObj.optString("data", null));
		parameter.setType(jsonObj.getString("type"));
		parameter.setMinValue(jsonObj.optString("min", null));
		parameter.setMaxValue(jsonObj.optString("max", null));
		return parameter;
	}
}
