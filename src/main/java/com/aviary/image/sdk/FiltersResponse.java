/*
 * Parses a filter list response: a "filters" object holding a "filter" array, with each element
 * parsed into a new Filter in the same order.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FiltersResponse extends AbstractResponse {
	private static final long serialVersionUID = 1L;

	Filter[] mFilters;
	
	public Filter[] getFilters() {
		return mFilters;
	}
	
	@Override
	public void parse(JSONObject input) throws JSONException {
		// Both keys are required; if "filter" is a single object instead of an array, getJSONArray
		// throws. An empty array gives a zero-length result, and mFilters stays null until parse
		// runs.
		JSONObject filters = input.getJSONObject("filters");
		JSONArray filterArray = filters.getJSONArray("filter");
		mFilters = new Filter[filterArray.length()];
		for (int i = 0; i < filterArray.length(); i++) {
			mFilters[i] = new Filter();
			mFilters[i].parse(filterArray.getJSONObject(i));
		}
	}
}
