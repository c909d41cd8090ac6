package com.aviary.android.feather.library.moa;

/**
 * Represents an Action parameter construct.
 * 
 */
abstract class MoaParameter {
	/**
	 * Encode.
	 *
	 * @return the string
	 */
	public abstract String encode();
}
