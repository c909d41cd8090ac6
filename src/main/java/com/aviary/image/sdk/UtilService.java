/*
 * Requests the server time by passing an empty parameter list and a Response wrapping a new
 * TimeResponse to the parent service under "util/getTime".
 */
package com.aviary.image.sdk;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

class UtilService extends AbstractService {
	
	protected static final String GET_TIME = "util/getTime";
	
	public UtilService( AviaryService parent ) {
		super( parent );
	}

	protected Response<TimeResponse> getTime() {
		
		Response<TimeResponse> result = new Response<TimeResponse>( new TimeResponse() );
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		getParentService().invokeMethod( GET_TIME, params, result );
		return result;
	}
}
