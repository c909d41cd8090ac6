package com.aviary.image.sdk.http.entity.mime;

/*
 * Class used internally when creating basic body content
 */
public interface Disposable {
	/**
	 * Called when the object is no longer needed, so that it drops what it holds.
	 */
	void dispose();
}
