package com.aviary.android.feather.library.tracking;

/**
 * Sends a session blob
 * 
 */
interface SessionUploader {
	
	/**
	 * Sends a blob over the network.
	 *
	 * @param blob the blob containing the database of sessions
	 * @return true, if successful
	 */
	public boolean uploadSessions( String blob );
	
}
