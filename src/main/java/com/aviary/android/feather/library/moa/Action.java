package com.aviary.android.feather.library.moa;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Action Definition
 * 
 */
public class Action{

	private final HashMap<String, Object> mOptions = new HashMap<String, Object>();
	protected String type;
	protected String jsonValue;
	
	public Action( String type ){
		this.type = type;
	}
	
	/**
	 * Returns the value of value by its key.
	 *
	 * @param name the name of the key
	 * @param defaultValue default value to return if key hasn't ben set yet
	 * @return the { @link Object }
	 */
	public Object getValue( final String name, final Object defaultValue ) {
		// Checks the key rather than the value, so a key explicitly set to null returns null
		// instead of defaultValue.
		if( mOptions.containsKey( name ) ) {
			return mOptions.get( name );
		} else {
			return defaultValue;
		}
	}

	/**
	 * Sets the value.
	 *
	 * @param name
	 *           the name of the value to set
	 * @param value
	 *           the value to set. (Ex. an Integer object should be passed vs using an int)
	 */
	public void setValue( String name, Object value ) {
		// Replaces any earlier value stored under the same name.
		mOptions.put( name, value );
	}
	
	/**
	 * Returns the live key view of the options map, so removing a key here removes that option.
	 */
	public Set<String> keySet(){
		return mOptions.keySet();
	}
	
	public Set<Map.Entry<String, Object>> entrySet(){
		return mOptions.entrySet();
	}

	public String getType(){
		return type;
	}
	
	public String getJsonValue(){
		return jsonValue;
	}
}
