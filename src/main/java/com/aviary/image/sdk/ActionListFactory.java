package com.aviary.image.sdk;

/**
 * Factory to easly create an {@link MoaActionList} object
 * 
 * 
 */
public class ActionListFactory {

	/**
	 * Returns a new MoaActionList instance
	 * 
	 * @param image
	 *           The AviaryImage origin that will for the list
	 * @return a new MoaActionList object
	 * @see {@link MoaActionList}
	 */
	public static MoaActionList createNew( AviaryImage image ) {
		// Each call returns a fresh list bound to the given image, and nothing is cached.
		return new MoaActionList( image );
	}

}
