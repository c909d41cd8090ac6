package com.aviary.image.sdk;

/**
 * Class for an index of various types of calls for the render method. Ostrich
 * uses this to decide how to render the output.
 */
public class RenderCallType {

	static final String PREVIEW = "previewRender";
	static final String PARAM = "paramRender";
	static final String FILTER = "filteruse";
	static final String ACTIONLIST = "renderActionList";

	/**
	 * Gives the string the server receives as "calltype". PARAM_RENDER and any unlisted value
	 * become "paramRender", and a null argument makes the switch throw NullPointerException.
	 */
	static String getCallTypeString(Type calltype) {
		String result = null;
		switch (calltype) {
			case PREVIEW_RENDER:
				result = PREVIEW;
				break;
			case FILTER_USE:
				result = FILTER;
				break;
			case ACTION_LIST:
				result = ACTIONLIST;
				break;
			default:
				result = PARAM;
		}

		return result;
	}

	public static enum Type {

		/**
		 * A typical call through a parameter change in a filter.
		 */
		PARAM_RENDER,

		/**
		 * A typical call to render a grid for a filter.
		 */
		PREVIEW_RENDER,

		/**
		 * A call made when a filter is used.
		 */
		FILTER_USE,

		/**
		 * A call to the ActionList
		 */
		ACTION_LIST
	}
}
