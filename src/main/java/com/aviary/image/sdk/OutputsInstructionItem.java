/*
 * Parses an instruction item and, when the JSON holds a "file" object, builds an InstructionFile
 * from it; otherwise file stays null.
 */
package com.aviary.image.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class OutputsInstructionItem extends InstructionItem {
	private static final long serialVersionUID = 1L;
	protected InstructionFile	file;
	
	public InstructionFile getFile() {
		return file;
	}

	@Override
	public void parse(JSONObject input) throws JSONException {
		super.parse(input);

		if (input.has("file")) {
			file = new InstructionFile();
			file.parse(input.getJSONObject("file"));
		}
	}

}
