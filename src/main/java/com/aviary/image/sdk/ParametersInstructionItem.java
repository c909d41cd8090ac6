/*
 * Parses an instruction item and, when the JSON holds a "renderjob" object, builds a Renderjob
 * from it; otherwise renderjob stays null.
 */
package com.aviary.image.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ParametersInstructionItem extends InstructionItem {
	private static final long serialVersionUID = 1L;
	protected Renderjob	renderjob;
	
	public Renderjob getRenderjob() {
		return renderjob;
	}
	
	@Override
	public void parse(JSONObject input) throws JSONException {
		super.parse(input);
		if (input.has("renderjob")) {
			renderjob = new Renderjob();
			renderjob.parse(input.getJSONObject("renderjob"));
		}
	}

}
