/*
 * Base for typed action values. setValue fills value from a JSON components object through the
 * subclass's parseValue, and encode renders that value as the text put into the action list.
 */
package com.aviary.image.sdk.moa;

import org.json.JSONObject;

/**
 * A typed value of an action, written into the action list by encode().
 */
public abstract class MoaParameter<T> {

	protected T value;
	protected String type;

	/**
	 * Reads the value named valueName from the components, or a default when it is missing.
	 */
	abstract T parseValue( JSONObject components, String valueName );

	/**
	 * Sets the value from the one named valueName in the components.
	 */
	public void setValue( JSONObject components, String valueName ) {
		// The value is always replaced, including by the subclass's default when the name is
		// missing, so an earlier value does not survive.
		this.value = parseValue( components, valueName );
	}

	public abstract String encode();
}
