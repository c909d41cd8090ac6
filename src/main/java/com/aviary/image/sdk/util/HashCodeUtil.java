/*
 * Hash codes are combined by chaining calls to hash, starting from a seed, one field per call.
 */
package com.aviary.image.sdk.util;

/**
 * Builds hash codes one field at a time, each step folding the next value into the seed.
 */
public class HashCodeUtil {

	private static final int ODD_PRIME_NUMBER = 37;

	/**
	 * Folds the value's hash code into the seed; a null value counts as 0.
	 */
	public static int hash( int seed, Object value ) {
		// Example: hash(hash(17, null), 5) is 37 * (37 * 17 + 0) + 5 = 23278. Larger results wrap
		// around on int overflow.
		return ODD_PRIME_NUMBER * seed + ( value == null ? 0 : value.hashCode() );
	}
}
