/*
 * Output settings for a rendered image: background color, format, quality and scale. Defaults are
 * background 0, PNG, quality 90 and scale 1, and each can be replaced through the constructors or
 * setters.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstructionFile extends AbstractResponse {
	private static final long serialVersionUID = 1L;
	
	public enum OUTPUT_FORMAT {
		JPG,
		PNG,
	}
	
	protected long backgroundColor = 0x0;
	protected OUTPUT_FORMAT format = OUTPUT_FORMAT.PNG;
	protected int quality = 90;
	protected float scale = 1f;
	
	public InstructionFile(){}
	/**
	 * Copies all four settings field by field.
	 */
	public InstructionFile( InstructionFile copy ) {
		this();
		this.backgroundColor = copy.backgroundColor;
		this.format = copy.format;
		this.quality = copy.quality;
		this.scale = copy.scale;
	}
	
	/**
	 * Stores the values as given, with no range checks on quality or scale.
	 */
	public InstructionFile( long backgroundColor, OUTPUT_FORMAT format, int quality, float scale ){
		this();
		this.backgroundColor = backgroundColor;
		this.format = format;
		this.quality = quality;
		this.scale = scale;
	}
	
	public long getBackgroundColor() {
		return backgroundColor;
	}

	public OUTPUT_FORMAT getFormat() {
		return format;
	}
	
	/**
	 * Maps JPG to "jpg" and PNG to "png".
	 */
	public String getFormatRaw(){
		switch( format ) {
		case JPG:
			return "jpg";
		case PNG:
			return "png";
		default:
			return "jpg";
		}
	}

	public int getQuality() {
		return quality;
	}

	public float getScale() {
		return scale;
	}
	
	public void setBackgroundColor(long backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	
	public void setFormat(OUTPUT_FORMAT format) {
		this.format = format;
	}
	
	public void setQuality(int quality) {
		this.quality = quality;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	public void parse(JSONObject input) throws JSONException {
	}
}
