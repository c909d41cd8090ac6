/*
 * Posts a session text blob as a UTF-8 body to a fixed analytics endpoint and reports whether the
 * server answered with a 2xx status. Encoding, protocol and I/O failures are logged and yield
 * false instead of propagating. A new client is built for each call and its connection manager is
 * shut down in finally, so no connection outlives the call.
 */
package com.aviary.android.feather.library.tracking;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Implements a SessionUploader feature via HTTP requests.
 * 
 */
public class AviarySessionUploader implements SessionUploader {
	
	private static final String ANALYTICS_URL = "http://stats1.example/Receiver.ashx";
	
	/**
	 * Upload a session blob to the analytics server.
	 *
	 * @param ymlBlob the yml blob
	 * @return true, if successful
	 */
	@Override
	public boolean uploadSessions( String ymlBlob ) {

		// Stays false on every exception path.
		boolean uploaded = false;
		
		Log.i( "Localytics", "AviarySessionUploader::uploadSession" );
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost method = new HttpPost( ANALYTICS_URL );				
		
		try{
			// If the "utf8" charset name is rejected, the UnsupportedEncodingException catch
			// returns false.
			StringEntity requestEntity = new StringEntity(ymlBlob, "utf8");	
			
			method.setEntity( requestEntity );
			// Blocks until the server responds; the integer division then maps 204 to 2 (true) and
			// 404 to 4 (false).
			HttpResponse response = httpClient.execute( method );
			StatusLine status = response.getStatusLine();			
			Log.v("Localytics", "Upload complete. Status: " + status.getStatusCode());
						
			// Only a 2xx status counts as sent.
			uploaded = status.getStatusCode() / 100 == 2;
		}
		catch( UnsupportedEncodingException e ){
			Log.v( "Localytics", "UnsuppEncodingException: " + e.getMessage() );			
		}
		catch( ClientProtocolException e ){
			Log.v("Localytics", "ClientProtocolException: " + e.getMessage());			
		}
		catch( IOException e ){
			Log.v( "Localytics", "IOException: " + e.getMessage() );			
		}
		finally {
			// Runs on success and failure alike, since the client is never reused.
			httpClient.getConnectionManager().shutdown();
		}
		
		return uploaded;
	}

}
