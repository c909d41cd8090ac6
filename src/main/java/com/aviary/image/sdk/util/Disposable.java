package com.aviary.image.sdk.util;

/**
 * 
 * A Disposable object
 * 
 */
public interface Disposable {
	/**
	 * Dispose the object resources
	 */
	public void dispose();
}
