/*
 * Parses the body of a successful render from the "ostrichrenderresponse" object, reading
 * creationdate, then the image fields, then the "renders" grid. The filter id given at
 * construction is passed to the grid and from there to each RenderItem. A missing creationdate or
 * renders entry throws JSONException.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates data for a rendered filter. This data can be accessed
 * internally.
 */
public class RenderResponse extends AbstractResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	protected long creationdate;
	protected AviaryImage image;
	protected RenderGrid grid;
	protected String filterid;

	public RenderResponse(String filterid) {
		this.filterid = filterid;
	}

	@Override
	public void parse(JSONObject input) throws JSONException {

		JSONObject result = input.getJSONObject("ostrichrenderresponse");

		creationdate = result.getLong("creationdate");

		image = new AviaryImage();
		image.parse(result);

		grid = new RenderGrid(filterid);
		grid.parse(result.getJSONObject("renders"));
	}
	
	public String getFilterId() {
		return filterid;
	}


	public long getCreationdate() {
		return creationdate;
	}

	public AviaryImage getImage() {
		return image;
	}

	public RenderGrid getGrid() {
		return grid;
	}

}
