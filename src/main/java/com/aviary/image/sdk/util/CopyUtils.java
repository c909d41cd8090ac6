/*
 * Copies streams through a fixed 8 KiB buffer; FileBody uses it to send a file's bytes.
 */
package com.aviary.image.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyUtils {

	private static final int BUFFER_SIZE = 8192;

	/**
	 * Copies every byte of the input to the output; neither stream is closed.
	 */
	public static void copy( InputStream input, OutputStream output ) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		int count;
		// The loop stops only when read returns -1. A read may fill the buffer only partly, so
		// just the first count bytes are written.
		while ( ( count = input.read( buffer ) ) != -1 ) {
			output.write( buffer, 0, count );
		}
	}
}
