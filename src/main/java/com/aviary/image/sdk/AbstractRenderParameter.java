package com.aviary.image.sdk;

import java.io.Serializable;

/**
 * Generic Render params. This is used to parse the get-filters response
 * 
 *
 */
abstract class AbstractRenderParameter implements Serializable, RenderParameter {
	/** the Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** the filter_id. */
	protected String filter_id;
	
	/** The label. For example 'temperature', 'saturation', and so on... */
	protected String label;
	
	/** The uid. */
	protected int uid;
	protected String value;

	protected AbstractRenderParameter( int uid, String filter_id, String value ) {
		this.uid = uid;
		this.filter_id = filter_id;
		this.value = value;
	}

	protected AbstractRenderParameter( RenderParameter other ) {
		// Only uid, filter id and value are copied. The label of the new object stays null.
		this( other.getUid(), other.getFilterId(), other.getValue() );
	}

	/**
	 * Gets the filter id.
	 * 
	 * @return the filter id
	 */
	@Override
	public String getFilterId() {
		return filter_id;
	}

	/**
	 * Sets the filter id.
	 * 
	 * @param filterId
	 *           the new filter id
	 */
	void setFilterId( String filterId ) {
		filter_id = filterId;
	}

	/**
	 * Gets the label.
	 * 
	 * @return the label
	 */
	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * Sets the label.
	 * 
	 * @param label
	 *           the new label
	 */
	void setLabel( String label ) {
		this.label = label;
	}

	/**
	 * A filter has many different UID. Each with an different ID. This function
	 * is used to return a combination of the 'uid' and 'filter_id' properties.
	 * 
	 * @return the unique ID
	 */
	@Override
	public String getCombinedId() {
		// String.valueOf turns a null filter_id into "null". Filter "abc" with uid 3 gives
		// "abc-3".
		return new StringBuilder( String.valueOf( filter_id ) ).append( "-" ).append( uid ).toString();
	}

	/**
	 * Gets the uid.
	 * 
	 * @return the uid
	 * @see #getCombinedId
	 */
	@Override
	public int getUid() {
		return uid;
	}

	/**
	 * Sets the uid.
	 * 
	 * @param uid
	 *           the new uid
	 */
	void setUid( int uid ) {
		this.uid = uid;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public void setValue( String value ) {
		this.value = value;
	}
	
	@Override
	public void setValue( boolean value ) {
		// Every typed setter goes through setValue(String), so value is always kept as text. For
		// example, true becomes "true" and 0.5f becomes "0.5".
		setValue( value ? "true" : "false" );
	}
	
	@Override
	public void setValue( float value ) {
		setValue( String.valueOf( value ) );
	}
	
	@Override
	public void setValue( long value ) {
		setValue( String.valueOf( value ) );
	}
	
	public void setValue( int value ) {
		setValue( String.valueOf( value ) );
	}
}
