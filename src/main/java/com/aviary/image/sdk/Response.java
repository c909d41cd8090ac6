package com.aviary.image.sdk;

import android.util.Log;

import com.aviary.image.sdk.response.AbstractResponse;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parameterized class for holding response data from the Service class. This
 * class can use any data type that extends AbstractResponse. When a method
 * finishes executing, one of these objects is returned.
 * 
 * This is an extremely thin class, more or less designed to hold AbstractResponse sub-classes.
 */
public final class Response<T extends AbstractResponse> implements Serializable {
	private static final long serialVersionUID = 1L;
	
	protected long servertime;
	protected STATUS status;
	protected String requestHash;
	protected String responseID;
	protected String errorMessage;
	protected T data;

	/**
	 * Constructs a new Response. Constructing a new Response requires passing
	 * some type of class that extends AbstractResponse.
	 * 
	 * @param initData
	 *           The data object to use in the response.
	 */
	public Response(T initData) {
		// A response reports ERROR until parseJSON reads status "ok" or setStatus is called.
		status = STATUS.ERROR;
		data = initData;
	}

	/**
	 * Sets a new status value for the Response.
	 * 
	 * @param value
	 */
	public void setStatus(STATUS value) {
		status = value;
	}

	/**
	 * Sets a request hash for the Response.
	 * 
	 * @param requestHash
	 */
	void setRequestHash(String requestHash) {
		this.requestHash = requestHash;
	}

	/**
	 * Returns the request hash associated with this response.
	 * 
	 * @return The request hash as a String.
	 */
	public String getRequestHash() {
		return requestHash;
	}

	/**
	 * Gets the status of this Response as a STATUS value.
	 * 
	 * @return Status as STATUS.
	 */
	public STATUS getStatus() {
		return status;
	}

	/**
	 * Sets an error message for this Response so some useful information can be
	 * passed along.
	 * 
	 * @param message
	 */
	public void setErrorMessage(String message) {
		errorMessage = message;
	}

	/**
	 * Gets an error message from this Response as seen in the Service result.
	 * 
	 * @return An error message as a String.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
	
	/**
	 * The primitive field is boxed on return, so this never returns null; it is 0 before parsing.
	 */
	public Long getServerTime() {
		return servertime;
	}

	/**
	 * Gets the data as the parameterized type associated with this Response.
	 * 
	 * @return The AbstractResponse data.
	 */
	public T getData() {
		return data;
	}

	/**
	 * "responseID" and "status" are required. A missing one throws before status is updated.
	 */
	public void parseJSON(JSONObject jsonObject) throws JSONException, IllegalAccessException, InstantiationException {
		responseID = jsonObject.getString("responseID");
		
		// The server sends seconds and this stores milliseconds; for example, 1500 becomes
		// 1500000. A missing value gives 0.
		servertime = jsonObject.optLong("servertime", 0) * 1000;
		
		Log.d("AviaryImageSDK", new Date(servertime).toString());
		
		String jsonStatus = jsonObject.getString("status");
		

		// Any status other than exactly "ok" counts as an error, and in that case "error" is
		// required.
		if (jsonStatus.equals("ok")) {
			status = STATUS.OK;
		} else {
			status = STATUS.ERROR;
		}

		if (!status.equals(STATUS.OK)) {
			errorMessage = jsonObject.getString("error");
		}
		else {
			// data is parsed only on OK, from the whole top-level object. When data is null, this
			// step is skipped.
			if (data != null) {
				data.parse(jsonObject);
			}
		}

	}

	/**
	 * Enumeration used to store the status of a Response.
	 * 
	 */
	public enum STATUS {
		ERROR, // 0
		OK     // 1
	}
}
