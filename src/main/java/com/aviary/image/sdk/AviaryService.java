/*
 * Central request dispatcher for the SDK: it holds the API key and secret plus client descriptors,
 * creates service objects by name, and sends method calls to the configured host. Every invoke
 * path runs the same sequence: append the descriptor parameters, hash the method name and
 * parameter list into a request key stored on the response, append a timestamp in seconds, let
 * UrlUtils validate the post parameters with the key and secret, build the URL from host, port and
 * method name, and hand everything to a Rest or OstrichRest executor whose boolean result is
 * returned. The HTTP client is static, so one client is shared across all instances.
 */
package com.aviary.image.sdk;

import android.graphics.Bitmap;
import android.util.Log;

import com.aviary.image.sdk.response.AbstractResponse;
import com.aviary.image.sdk.util.HashCodeUtil;
import com.aviary.image.sdk.util.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;

class AviaryService {
	protected String mHost = DEFAULT_HOST;
	protected String mApiKey;
	protected String mApiSecret;
	protected String mPlatform = "android";
	protected String mHardwareVersion;
	protected String mSoftwareVersion;
	protected String mAppVersion;
	protected int mPort = 0;
	/**
	 * Static, so setHttpClient replaces the client for every AviaryService at once; it stays null
	 * until set.
	 */
	static protected HttpClient mHttpClient;
	static final String DEFAULT_HOST = "api.photoservice.example/services";
	/**
	 * These are simple class names that getService resolves inside this package, e.g.
	 * FILTER_SERVICE loads FilterService.
	 */
	public static final String OSTRICH_SERVICE = "OstrichService";
	public static final String UTIL_SERVICE = "UtilService";
	public static final String FILTER_SERVICE = "FilterService";
	
	AviaryService(String api_key, String api_secret){
		mApiKey = api_key;
		mApiSecret = api_secret;
		Log.d("AviaryImageSDK", "service: " + DEFAULT_HOST);
	}

	static void setHttpClient(HttpClient client){
		mHttpClient = client;
	}
	
	static HttpClient getHttpClient() {
		return mHttpClient;
	}
	
	void setPlatform(String value) {
		mPlatform = value;
	}
	
	void setHardwareVersion( String value ){
		mHardwareVersion = value;
	}
	
	void setSoftwareVersion( String value ) {
		mSoftwareVersion = value;
	}
	
	void setAppVersion( String value ) {
		mAppVersion = value;
	}
	
	void setHost(String value) {
		mHost = value;
	}
	
	/**
	 * Loads the class named serviceName from this class's own package by reflection and calls its
	 * constructor that takes an AviaryService, passing this instance so the service can reach
	 * invokeMethod. Any failure, such as an unknown name, a missing constructor or a throwing
	 * constructor, is printed and null is returned, so callers must check the result.
	 */
	@SuppressWarnings("unchecked")
	AbstractService getService(String serviceName){
		Constructor<AbstractService> constructor;
		AbstractService returnItem = null;
		String packageName = this.getClass().getPackage().getName();
		try {
			Class<? extends AbstractService> cls = (Class<? extends AbstractService>)Class.forName(packageName + "." + serviceName);
			constructor = (Constructor<AbstractService>) cls.getConstructor(AviaryService.class);
			returnItem = constructor.newInstance(this);
		} catch (Exception e){
			e.printStackTrace();
		}
		return returnItem;
	}
	
	/**
	 * Uses the current wall-clock time in milliseconds as the timestamp and turns off gzip,
	 * simulation and mock input.
	 */
	boolean invokeMethod(String methodName, List<NameValuePair> parameters, Response<? extends AbstractResponse> resultData) {
		long timeStamp = System.currentTimeMillis();
		return invokeMethod(methodName, parameters, resultData, timeStamp, false, false, null);
	}
	
	/**
	 * Same as the full overload with those options off, but the caller supplies the timestamp in
	 * milliseconds.
	 */
	boolean invokeMethod(String methodName, List<NameValuePair> parameters, Response<? extends AbstractResponse> resultData, long timestamp) {
		return invokeMethod(methodName, parameters, resultData, timestamp, false, false, null);
	}
	
	/**
	 * The parameter list is changed in place, so callers need a fresh modifiable list per call;
	 * descriptor and "ts" entries are appended each time. The hash is taken before "ts" is added,
	 * so the same method and arguments give the same key at any time. The timestamp is truncated
	 * to seconds, e.g. 1500 ms becomes "1".
	 */
	boolean invokeMethod(String methodName, List<NameValuePair> parameters, Response<? extends AbstractResponse> resultData, long timestamp, boolean useGzip, boolean simulate, InputStream mock_response) {
		invalidateParameters(parameters, useGzip);
		String method_hash = getMethodHashCode(methodName, parameters);
		resultData.setRequestHash(method_hash);
		Log.v("AviaryImageSDK", "hash code for: " + methodName + " is " + method_hash );
		
		// the timestamp is added after the hash code has been computed
		parameters.add(new ServiceParameter("ts", String.valueOf(timestamp / 1000)));
	
		// Runs after "ts" is appended, so the timestamp is part of what UrlUtils checks together
		// with the key and secret.
		UrlUtils.validatePostParams(mApiKey, mApiSecret, parameters);
		URL url = UrlUtils.buildUrl(mHost, mPort, methodName);
		
		Log.v( "AviaryImageSDK", url.toString() );
		
		// The executor gets the response holder to fill, and its boolean from execute is returned
		// unchanged.
		Rest rest = new Rest(url, parameters, methodName, resultData);
		return rest.execute();
	}
	
	/**
	 * Upload variant for in-memory image bytes: same preparation as invokeMethod, but gzip is
	 * never requested and the caller must supply the timestamp; the bytes and raw format go to
	 * OstrichRest.
	 */
	boolean invokeOstrichMethod(String methodName, List<NameValuePair> parameters, ByteArrayOutputStream image, Response<? extends AbstractResponse> resultData, Bitmap.CompressFormat inputRawFormat, long timestamp) {
		invalidateParameters(parameters, false);
		String method_hash = getMethodHashCode(methodName, parameters);
		resultData.setRequestHash(method_hash);
		parameters.add(new ServiceParameter("ts", String.valueOf(timestamp / 1000)));
		UrlUtils.validatePostParams(mApiKey, mApiSecret, parameters);

		URL url = UrlUtils.buildUrl(mHost, mPort, methodName);
		Log.v( "AviaryImageSDK", url.toString() );
		
		OstrichRest rest = new OstrichRest(url, parameters, methodName, image, resultData, inputRawFormat);
		return rest.execute();
	}
	
	/**
	 * Same as the byte-stream overload, but OstrichRest receives a file path instead of in-memory
	 * bytes.
	 */
	boolean invokeOstrichMethod(String methodName, List<NameValuePair> parameters, String filePath, Response<? extends AbstractResponse> resultData, Bitmap.CompressFormat inputRawFormat, long timestamp) {
		invalidateParameters(parameters, false);
		String method_hash = getMethodHashCode(methodName, parameters);
		resultData.setRequestHash(method_hash);
		parameters.add(new ServiceParameter("ts", String.valueOf(timestamp / 1000)));
		UrlUtils.validatePostParams(mApiKey, mApiSecret, parameters);

		URL url = UrlUtils.buildUrl(mHost, mPort, methodName);
		Log.v( "AviaryImageSDK", url.toString() );
		
		OstrichRest rest = new OstrichRest(url, parameters, methodName, filePath, resultData, inputRawFormat);
		return rest.execute();
	}


	
	/**
	 * Joins String.hashCode of the method name and HashCodeUtil.hash seeded with 23 over the list
	 * with an underscore, e.g. "-512_9034"; either part may be negative. Because descriptors are
	 * already appended, changing platform or version values changes the key.
	 */
	String getMethodHashCode(String methodName, List<NameValuePair> parameters) {
		int method_hashcode = methodName.hashCode();
		int params_hashcode = HashCodeUtil.hash(23, parameters);
		return String.valueOf(method_hashcode) + "_" + String.valueOf(params_hashcode);
	}
	

	/**
	 * Appends six entries: api key, platform, hardware, software and app versions, and response
	 * format "json". Only platform has a default, so the version values are null unless their
	 * setters were called. Calling this twice on one list adds duplicates.
	 */
	void invalidateParameters( List<NameValuePair> parameters, boolean useGzip ) {
		parameters.add(new ServiceParameter("api_key", mApiKey));
		parameters.add(new ServiceParameter("platform", mPlatform));
		parameters.add(new ServiceParameter("hardware_version", mHardwareVersion));
		parameters.add(new ServiceParameter("software_version", mSoftwareVersion));	
		parameters.add(new ServiceParameter("app_version", mAppVersion));
		parameters.add(new ServiceParameter("response_format", "json"));
	}
}
