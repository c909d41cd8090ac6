/*
 * Parses the grid part of a render response. It reads the required cols and rows, then builds one
 * RenderItem per "render" entry, tagging each with the filter id the grid was created with.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates a grid of RenderItems for display.
 */
public class RenderGrid extends AbstractResponse {
	private static final long serialVersionUID = 1L;
	protected int totalColumns;
	protected int totalRows;
	protected RenderItem[] entries;
	protected String filterid;

	public RenderGrid(String filterid) {
		this.filterid = filterid;
	}

	public String getFilterId() {
		return filterid;
	}

	public int getTotalColumns() {
		return totalColumns;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public RenderItem[] getEntries() {
		return entries;
	}

	@Override
	public void parse(JSONObject input) throws JSONException {
		totalColumns = input.getInt("cols");
		totalRows = input.getInt("rows");

		// "render" may be an array or a single object; a single object gives a one-element array,
		// and if neither is present entries stays null.
		JSONArray array = input.optJSONArray("render");
		if (array != null) {
			entries = new RenderItem[array.length()];

			for (int i = 0; i < array.length(); i++) {
				RenderItem renderItem = new RenderItem(filterid);
				renderItem.parse(array.getJSONObject(i));
				entries[i] = renderItem;
			}
		} else {
			JSONObject object = input.optJSONObject("render");
			if (object != null) {
				entries = new RenderItem[1];
				RenderItem item = new RenderItem(filterid);
				item.parse(object);
				entries[0] = item;
			}
		}
	}
}
