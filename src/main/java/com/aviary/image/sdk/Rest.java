/*
 * Sends a form-encoded HTTP POST to a URL using the shared client from AviaryService, then parses
 * the JSON reply into the caller's Response object. execute builds the body from the parameter
 * list, runs the request and passes the reply body to processEntity. processEntity reads the
 * "response" object and hands it to parseJSON. Any exception during the request or parsing goes to
 * processError instead, which marks the Response as an error with the exception text. The Response
 * is changed in place, and the boolean return only reports success.
 */
package com.aviary.image.sdk;

import android.util.Log;

import com.aviary.image.sdk.response.AbstractResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class Rest {
	
	public Rest(URL url, List<NameValuePair> postParams, String methodName, Response<? extends AbstractResponse> result) {
		mPostParams = postParams;
		mUrl = url;
		mMethodName = methodName;
		mResultData = result;
	}
	
	protected boolean processError( final String message ) {
		mResultData.setStatus( Response.STATUS.ERROR );
		mResultData.setErrorMessage( message );
		return false;
	}
	
	protected boolean processEntity( final HttpEntity entity ) throws IllegalStateException, IOException, JSONException, IllegalAccessException, InstantiationException {
		String buffer = EntityUtils.toString( entity );
		Log.v( "AviaryImageSDK", buffer );
		return processEntity( buffer );
	}
	
	/**
	 * Throws JSONException if the body is not a JSON object or has no "response" object, and
	 * execute turns that into an error status.
	 */
	protected boolean processEntity( final String buffer ) throws IllegalStateException, IOException, JSONException, IllegalAccessException, InstantiationException {
		
		JSONObject response = new JSONObject( buffer );
		JSONObject rsp = response.getJSONObject( "response" );

		mResultData.parseJSON( rsp );
		return true;
	}
	
	public boolean execute() {

		HttpClient http_client = AviaryService.getHttpClient();
		HttpPost access;
		
		access = new HttpPost( mUrl.toString() );
		
		try {
			
			for ( NameValuePair nvp: mPostParams ) {
				Log.v( "AviaryImageSDK", "    " + nvp.getName() + "=" + nvp.getValue() );
			}
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity( mPostParams );
			access.setEntity( entity );
			
		} catch ( UnsupportedEncodingException e1 ) {
			Log.e( "AviaryImageSDK", e1.toString() );
			e1.printStackTrace();
		}
		
		
		boolean result;
		
		try {
			
			HttpResponse rsp = http_client.execute( access );
			result = processEntity( rsp.getEntity() );
			
		} catch ( Exception e ) {
			result = processError( e.toString() );
		}

		return  result;
	}
	
	protected String mMethodName;
	protected Response<? extends AbstractResponse> mResultData;
	protected List<NameValuePair> mPostParams;
	protected URL mUrl;
}
