/*
 * Base for instruction entries; Instructions picks the concrete subclass from the entry's "id",
 * matching OUTPUTS or PARAMETERS. parse requires type, id and format and throws JSONException if
 * any is absent.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InstructionItem extends AbstractResponse {
	private static final long serialVersionUID = 1L;
	static public final String OUTPUTS = "outputs";
	static public final String PARAMETERS = "parameters";
	
	protected String format;
	protected String type;
	protected String id;
	
	public String getFormat() {
		return format;
	}
	
	public String getId() {
		return id;
	}
	
	public String getType() {
		return type;
	}
	
	@Override
	public void parse(JSONObject input) throws JSONException {
		type = input.getString("type");
		id = input.getString("id");
		format = input.getString("format");
	}
}
