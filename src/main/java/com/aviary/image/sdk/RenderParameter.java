/*
 * Contract for a render parameter identified by uid, label and filter id. Its value is read as a
 * string and can be set from a string, float, long or boolean, and the TYPE constants hold the
 * type names as strings.
 */
package com.aviary.image.sdk;

public interface RenderParameter {

	String TYPE_FLOAT = "float";
	String TYPE_INT = "int";
	String TYPE_RGB = "rgb";
	String TYPE_UINT = "uint";
	String TYPE_BOOL = "bool";
	String TYPE_STRING = "string";
	String TYPE_ARGB = "argb";
	String TYPE_POINT2D = "point2d";
	String TYPE_LISTSTRING = "list_string";

	public int getUid();

	public String getLabel();

	public String getValue();

	public String getFilterId();

	public void setValue(String value);

	public void setValue(float value);

	public void setValue(long value);

	public void setValue(boolean value);

	public String getCombinedId();
}
