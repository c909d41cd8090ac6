/*
 * Builds an AviaryImage from a JSON reply by following response, then files, then file.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResponse extends AbstractResponse {

	private static final long serialVersionUID = 1L;
	
	protected AviaryImage image;
	
	/**
	 * return the AviaryImage object
	 * @return
	 */
	public AviaryImage getImage(){
		return image;
	}
	
	@Override
	public void parse( JSONObject response ) throws JSONException {
		
		JSONObject rsp = response.getJSONObject("response");
		// "files" and "file" are optional, so image stays null without them, while a missing
		// "response" throws JSONException.
		JSONObject files = rsp.optJSONObject( "files" );
		if( files != null ){
			JSONObject file = files.optJSONObject( "file" );
			if( file != null ){
				image = new AviaryImage();
				image.parse( file );
			}
		}
	}

}
