/*
 * Sends a byte array held in memory as a named binary part. The declared length is the array's
 * length, so MultipartEntity's computed length matches the bytes written.
 */
package com.aviary.image.sdk.http.entity.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A binary body sent from the bytes held in memory, under the given file name.
 */
public class ByteArrayBody extends BinaryBody {

	private final byte[] data;
	private final String filename;

	public ByteArrayBody(byte[] data, String mimeType, String filename) {
		super(mimeType);
		// The array is kept as given, not copied, so changing it before writing changes what is
		// sent.
		this.data = data;
		this.filename = filename;
	}

	public String getFilename() {
		return filename;
	}

	public long getContentLength() {
		return data.length;
	}

	public void writeTo(OutputStream out) throws IOException {
		out.write(data);
	}
}
