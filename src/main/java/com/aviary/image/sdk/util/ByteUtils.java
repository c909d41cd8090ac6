/*
 * Turns byte arrays into lower-case hexadecimal text.
 */
package com.aviary.image.sdk.util;

public class ByteUtils {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * Two lower-case hex digits a byte, e.g. { 0x0f, (byte) 0xa0 } gives "0fa0".
	 */
	public static String toHexString( byte[] bytes ) {
		// The capacity is exactly two characters per byte, so the buffer never grows.
		StringBuilder buffer = new StringBuilder( bytes.length * 2 );
		for ( byte b : bytes ) {
			// Masking after the shift drops the sign bits that Java extends from negative bytes:
			// (byte) 0xa0 is -96, -96 >> 4 is -6, and -6 & 0x0f is 10, the digit 'a'.
			buffer.append( HEX_DIGITS[( b >> 4 ) & 0x0f] );
			buffer.append( HEX_DIGITS[b & 0x0f] );
		}
		return buffer.toString();
	}
}
