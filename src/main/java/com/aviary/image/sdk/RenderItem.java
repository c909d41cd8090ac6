package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates data for a single item in the grid view for a filter.
 */
public final class RenderItem extends AbstractResponse {
	private static final long serialVersionUID = 1L;
	protected int col;
	protected int row;
	protected List<RenderParameter> params;
	protected String filterid;

	public RenderItem(String filterid) {
		this.filterid = filterid;
	}

	public String getFilterId() {
		return filterid;
	}

	/**
	 * "col" and "row" are required. params stays null if "parameters" is missing, and is an empty
	 * list if "parameter" is missing or not an object or array.
	 */
	@Override
	public void parse(JSONObject input) throws JSONException {
		col = input.getInt("col");
		row = input.getInt("row");
		JSONObject jsonParameters = input.optJSONObject("parameters");
		if (jsonParameters != null) {
			this.params = new ArrayList<RenderParameter>();
			// "parameter" is either a single object or an array of objects
			JSONObject item = jsonParameters.optJSONObject("parameter");
			if (item != null) {
				this.params.add(parseParam(item));
			} else {
				JSONArray paramsArray = jsonParameters.optJSONArray("parameter");
				if (paramsArray != null) {
					for (int i = 0; i < paramsArray.length(); i++) {
						this.params.add(parseParam(paramsArray.getJSONObject(i)));
					}
				}
			}
		}
	}

	/**
	 * Collects a single object containing parameters from the given
	 * JSONObject.
	 * 
	 * @param item
	 *           The JSONObject to parse.
	 * @return RenderItemParameter
	 * @throws JSONException
	 */

	RenderItemParameter parseParam(JSONObject item) throws JSONException {
		int uid = item.getInt("uid");
		String label = item.getString("id");
		String value = item.getString("value");

		return new RenderItemParameter(uid, filterid, label, value);
	}

	public int getCol() {
		return col;
	}

	public int getRow() {
		return row;
	}

	public List<RenderParameter> getParams() {
		return params;
	}

}
