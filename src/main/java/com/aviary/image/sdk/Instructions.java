/*
 * Holds a filter's instruction items, built from an "item" array. A nested factory chooses a
 * subclass from each item's id; unrecognized ids leave null slots that getInstruction skips.
 * getOutput and getParams look up entries by fixed id and cast them to the matching subclass.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Instructions extends AbstractResponse {
	private static final long serialVersionUID = 1L;

	InstructionItem[] items;
	
	/**
	 * Linear search that returns the first item with a matching id, or null if none matches.
	 */
	protected InstructionItem getInstruction( String id ){
		
		for ( InstructionItem item : items ) {
			// unknown item types leave empty slots in the array
			if ( item != null && item.getId().equals( id ) ){
				return item;
			}
		}
		
		return null;
	}
	
	public OutputsInstructionItem getOutput() {
		return (OutputsInstructionItem)getInstruction( InstructionItem.OUTPUTS );
	}
	
	public ParametersInstructionItem getParams() {
		return (ParametersInstructionItem)getInstruction( InstructionItem.PARAMETERS );
	}
	
	@Override
	public void parse(JSONObject input) throws JSONException {
		// When "item" is missing or not an array, items stays null.
		JSONArray jsonArray = input.optJSONArray("item");
		if(jsonArray != null) {
			this.items = new InstructionItem[jsonArray.length()];
			
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element is read twice, once to choose the subclass and once to parse it.
				InstructionItem item = InstructionItemFactory.create(jsonArray.getJSONObject(i));
				if(item != null){
					item.parse(jsonArray.getJSONObject(i));
					items[i] = item;
				}
			}
		}
	}
	
	static class InstructionItemFactory {
		public static InstructionItem create(JSONObject jsonItem) {
			// optString gives "" for a missing id, which matches neither constant, so null is
			// returned.
			String id = jsonItem.optString("id");
			InstructionItem item;
			
			if(id.equals(InstructionItem.OUTPUTS)){
				item = new OutputsInstructionItem();
			} else if(id.equals(InstructionItem.PARAMETERS)) {
				item = new ParametersInstructionItem();
			} else item = null;
			return item;
		}
	}
}
