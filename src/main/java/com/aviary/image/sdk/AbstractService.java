package com.aviary.image.sdk;

/**
 * AbstractService.java.
 */
abstract class AbstractService {
	protected AviaryService mAviary;

	/**
	 * Instantiates a new abstract service.
	 * 
	 * @param parent
	 *            the parent
	 */
	public AbstractService( AviaryService parent ) {
		// Subclasses reach the shared AviaryService through mAviary.
		this.mAviary = parent;
	}

	public AviaryService getParentService() {
		return this.mAviary;
	}

}
