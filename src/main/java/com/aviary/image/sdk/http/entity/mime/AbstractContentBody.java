/*
 * Base for the bodies of multipart parts. It fixes a part's MIME type when it is built and reports
 * no extra Content-Type parameters; subclasses supply the content and its length.
 */
package com.aviary.image.sdk.http.entity.mime;

import java.util.Collections;
import java.util.Map;

/**
 * Holds the mime type of a body; its content is left to subclasses.
 */
public abstract class AbstractContentBody implements ContentBody {

	private final String mimeType;

	public AbstractContentBody(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}

	public Map<String, String> getContentTypeParameters() {
		// Returns a shared empty map; a body that needs parameters overrides this method rather
		// than adding to the result.
		return Collections.emptyMap();
	}

	/**
	 * A body holds nothing that needs releasing.
	 */
	public void dispose() {
	}
}
