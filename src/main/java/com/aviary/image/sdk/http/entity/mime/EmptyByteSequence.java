/*
 * A zero-length sequence whose byteAt always throws; when MultipartEntity writes it, the result is
 * the blank line that ends a part's headers.
 */
package com.aviary.image.sdk.http.entity.mime;

/**
 * The ByteSequence without bytes, shared as ByteSequence.EMPTY.
 */
final class EmptyByteSequence implements ByteSequence {

	public int length() {
		return 0;
	}

	public byte byteAt(int pos) {
		throw new IndexOutOfBoundsException("An empty sequence has no byte at " + pos);
	}

	public byte[] toByteArray() {
		return new byte[0];
	}
}
