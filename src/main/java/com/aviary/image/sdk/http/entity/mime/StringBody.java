/*
 * A text part that is encoded to UTF-8 once, when it is built, so the declared length is the
 * encoded byte count: "é" counts as 2 bytes. It declares charset UTF-8 and transfer encoding 8bit,
 * which MultipartEntity writes into the part's headers.
 */
package com.aviary.image.sdk.http.entity.mime;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A plain text body, sent as UTF-8.
 */
public class StringBody extends AbstractContentBody {

	private static final String CHARSET = "UTF-8";

	private final byte[] content;

	public StringBody(String text) throws UnsupportedEncodingException {
		super("text/plain");
		this.content = text.getBytes(CHARSET);
	}

	public String getFilename() {
		// With no file name, the Content-Disposition carries only the field name.
		return null;
	}

	public String getCharset() {
		return CHARSET;
	}

	public String getTransferEncoding() {
		return "8bit";
	}

	public long getContentLength() {
		return content.length;
	}

	public void writeTo(OutputStream out) throws IOException {
		out.write(content);
	}
}
