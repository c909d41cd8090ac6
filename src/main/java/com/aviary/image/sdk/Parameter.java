package com.aviary.image.sdk;

import com.aviary.image.sdk.util.HashCodeUtil;

import org.apache.http.message.BasicNameValuePair;

/**
 * A class extending BasicNameValuePair (just for grouping somewhere). It
 * includes a hashCode method to serve as a unique key when stored in a map.
 */
public class Parameter extends BasicNameValuePair{

	public Parameter(String name, String value){
		super(name, value);
	}
	@Override
	public int hashCode(){
		// Hashes the name and then the value, starting from seed 23. equals comes from
		// BasicNameValuePair, which also compares name and value.
		return HashCodeUtil.hash(HashCodeUtil.hash(23, getName()), getValue());
	}
}
