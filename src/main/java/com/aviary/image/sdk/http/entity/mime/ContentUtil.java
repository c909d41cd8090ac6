/*
 * Turns header text into a ByteSequence of US-ASCII bytes, which MultipartEntity writes as the
 * boundary and header lines of each part.
 */
package com.aviary.image.sdk.http.entity.mime;

import java.nio.charset.StandardCharsets;

/**
 * Encodes header text into the bytes that are written on the wire.
 */
public final class ContentUtil {

	private ContentUtil() {
	}

	/**
	 * Encodes the text as US-ASCII, as header fields are written.
	 */
	public static ByteSequence encode(String string) {
		// String.getBytes replaces characters that US-ASCII cannot hold instead of failing, so
		// non-ASCII header text is altered rather than rejected.
		final byte[] bytes = string.getBytes(StandardCharsets.US_ASCII);
		return new ByteSequence() {
			public int length() {
				return bytes.length;
			}

			public byte byteAt(int pos) {
				return bytes[pos];
			}

			public byte[] toByteArray() {
				// Returns a copy, so callers cannot change the encoded bytes.
				return bytes.clone();
			}
		};
	}
}
