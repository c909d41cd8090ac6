/*
 * Holds a server time read from a JSON reply; it stays 0 unless the parsed object has a
 * "responseID" key.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeResponse extends AbstractResponse {

	private static final long serialVersionUID = 1L;
	
	private long mTime;
	
	public TimeResponse() {
		super();
		mTime = 0l;
	}
	
	public long getTime() {
		return mTime;
	}

	@Override
	public void parse( final JSONObject response ) throws JSONException {
		if ( response.has( "responseID" ) ) {
			// getLong throws JSONException if "servertime" is absent.
			mTime = response.getLong( "servertime" );
		}
	}

}
