package com.aviary.image.sdk.http.entity.mime;

/**
 * Body inserted in a multipart entity which is not text.
 */
public abstract class BinaryBody extends AbstractContentBody {

	/**
	 * @param mimeType
	 */
	public BinaryBody(String mimeType) {
		// Only passes the mime type to the parent. Binary content is left to subclasses.
		super(mimeType);
	}

	public String getCharset() {
		return null;
	}

	public String getTransferEncoding() {
		return "binary";
	}

}
