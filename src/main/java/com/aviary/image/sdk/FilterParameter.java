/*
 * One filter parameter with its type, optional bounds and data, all kept as strings; identity and
 * value come from AbstractRenderParameter through the constructors. Setters are package-private,
 * so only code in this package fills them, as FilterMetadata.parseParam does.
 */
package com.aviary.image.sdk;

public final class FilterParameter extends AbstractRenderParameter {
		
	private static final long serialVersionUID = 1L;

	protected String type;
	protected String minValue;
	protected String maxValue;
	protected String data;
	
	protected FilterParameter(int uid, String filterId, String value ) {
		super( uid, filterId, value );
	}
	
	/**
	 * Copies type and min and max bounds on top of the base fields copied by super.
	 */
	protected FilterParameter( FilterParameter copy ) {
		super( copy );
		this.type = copy.getType();
		this.minValue = copy.getMinValue();
		this.maxValue = copy.getMaxValue();
	}
	
	public String getType() {
		return type;
	}
	
	void setType(String type) {
		this.type = type;
	}
	
	public String getMinValue() {
		return minValue;
	}
	
	void setMinValue(String minValue) {
		this.minValue = minValue;
	}
	
	void setData( String data ) {
		this.data = data;
	}
	
	public String getData() {
		return data;
	}
	
	public String getMaxValue() {
		return maxValue;
	}
	
	void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}
}
