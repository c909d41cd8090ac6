package com.aviary.image.sdk.http.entity.mime;

/**
 * A CharSequence composed of bytes.
 * Serves equivalent function to {@link CharSequence}.
 */
public interface ByteSequence {

    /**
     * An empty ByteSequence.
     */
    static final ByteSequence EMPTY = new EmptyByteSequence();

    /**
     * Returns the length of this ByteSequence, in bytes.
     */
    int length();

    /**
     * Returns the byte at the specified position in this ByteSequence.
     * Like {@link CharSequence#charAt(int)}, position numbering begins at 0.
     */
    byte byteAt(int pos);

    /**
     * Return the ByteSequence as a byte[].
     * 
     * @return the contents as a byte array.
     */
    byte[] toByteArray();
}
