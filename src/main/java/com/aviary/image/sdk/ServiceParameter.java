package com.aviary.image.sdk;

/**
 * A Parameter built from a plain string id and value, with no behaviour of its own.
 */
public class ServiceParameter extends Parameter {

	/**
	 * Constructs a basic service parameter
	 * @param id - The identifier of the parameter
	 * @param value - The value of the parameter
	 */
	public ServiceParameter( final String id, final String value ) {
		super( id, value );
	}
}
