/*
 * Checked exception that carries only a detail message to its caller.
 */
package com.aviary.image.sdk;

public class NoSuchParamException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoSuchParamException(String detailedMessage) {
		super(detailedMessage);
	}

}
