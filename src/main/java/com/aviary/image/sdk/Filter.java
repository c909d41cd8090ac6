/*
 * Model of one filter parsed from JSON, given either as a bare filter object or as a response that
 * wraps it under "filter". parse reads the scalar fields, then creates an Instructions and a
 * FilterMetadata tied to the filter uid and fills each from its sub-object when present. Helper
 * methods derive paths: getFullWhelp joins a fixed folder, the whelp name and an extension, and
 * getImageUrl builds a thumbnail URL from uid and a chosen size.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class Filter extends AbstractResponse {
	private static final long serialVersionUID = 1L;

	public static final String IMAGE_BASE_PATH = "http://static.photoservice.example/androidsdk/filters";
	
	protected String label;
	protected String tags;
	protected String platforms;
	protected String uid;
	protected String whelp;
	protected String description;
	protected String version;
	
	protected long lastUpdated;
	protected int steps;
	protected int imageInputs;
	protected int priceperuse;
	protected int priceunlimited;
	protected int sortOrder;
	protected int isfree;
	
	private String path = "flash";
	private String suffix = ".swf";
	
	protected Instructions instructions;
	protected FilterMetadata filtermetadata;
	
	public static enum IMAGES {
		SQUARE_64,
		SQUARE_320,
		SQUARE_480,
	}

	public FilterMetadata getFilterMetadata(){
		return filtermetadata;
	}
	
	public Instructions getInstructions(){
		return instructions;
	}
	
	public String getLabel(){
		return label;
	}
	
	public String getTags(){
		return tags;
	}
	
	public String getUid(){
		return uid;
	}
	
	public String getVersion(){
		return version;
	}
	
	public String getWhelp(){
		return whelp;
	}
	
	public String getDescription(){
		return description;
	}
	
	public int getSteps(){
		return steps;
	}
	
	public int getImageInputs(){
		return imageInputs;
	}
	
	int getPriceperuse(){
		return priceperuse;
	}
	
	int getPriceunlimited(){
		return priceunlimited;
	}
	
	public int getSortOrder(){
		return sortOrder;
	}
	
	/**
	 * Only the exact value 1 counts as free; 0 or any other number gives false.
	 */
	boolean getIsfree(){
		return isfree == 1;
	}
	
	public long getLastUpdated(){
		return lastUpdated;
	}
	
	/**
	 * Uses the fixed path and suffix fields, e.g. whelp "blur" yields "flash/blur.swf".
	 */
	public String getFullWhelp() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(path).append("/").append(whelp).append(suffix);
		return buffer.toString();
	}
	
	/**
	 * This local path is separate from the field; each size appends "/<uid>_NxN.jpg" to
	 * IMAGE_BASE_PATH, e.g. SQUARE_64 with uid "abc" adds "/abc_64x64.jpg".
	 */
	public String getImageUrl( IMAGES image_type ) {
		String path = "";
		
		switch ( image_type ) {
		case SQUARE_64:
			path = "/" + uid + "_64x64.jpg";
			break;
		case SQUARE_320:
			path = "/" + uid + "_320x320.jpg";
			break;
		case SQUARE_480:
			path = "/" + uid + "_480x480.jpg";
			break;
		default:
			break;
		}
		return IMAGE_BASE_PATH + path; 
	}
	
	@Override
	public void parse(JSONObject input) throws JSONException {
		// A top-level response carries "responseID", and the filter fields then sit under
		// "filter", which must exist or getJSONObject throws.
		if ( input.has( "responseID" ) ) {
			input = input.getJSONObject( "filter" );
		}

		label = input.optString("label", "");
		// uid and whelp are required; a missing key throws JSONException and stops parsing, while
		// the other fields fall back to defaults.
		uid = input.getString("uid");
		whelp = input.getString("whelp");
		description = input.optString("description", "");
		lastUpdated = input.optLong("lastUpdated", 0);
		version = input.optString("version");
		tags = input.optString("tags");
		platforms = input.optString("platforms");
		
		// Both objects are created even when their JSON section is absent, so the getters return
		// non-null objects after parse.
		instructions = new Instructions();
		filtermetadata = new FilterMetadata(uid);
		
		JSONObject jsonTmp;
		jsonTmp = input.optJSONObject("instructions");
		if ( jsonTmp != null )
			instructions.parse(jsonTmp);

		jsonTmp = input.optJSONObject("filtermetadata");
		if ( jsonTmp != null )
			filtermetadata.parse(jsonTmp);
	}
	
	@Override
	public String toString(){
		// Returns the label, which is "" when the JSON had none.
		return label;
	}
}
