/*
 * Holds a grid layout of column and row counts plus cell width and height, which default to 0, 0
 * and -1, -1. An instance can be copied field by field or built from four values.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class representing a renderjob.
 * 
 */
public class Renderjob extends AbstractResponse {
	private static final long serialVersionUID = 1L;
	protected int cols = 0;
	protected int rows = 0;
	protected int cellWidth = -1;
	protected int cellHeight = -1;
	
	public Renderjob() {
		
	}
	
	/**
	 * Copies the four fields of other, so other must not be null.
	 */
	public Renderjob(Renderjob other) {
		this (other.cols, other.rows, other.cellWidth, other.cellHeight);
	}
	public Renderjob(int cols, int rows, int cellwidth, int cellheight) {
		this();
		this.cols = cols;
		this.rows = rows;
		this.cellWidth = cellwidth;
		this.cellHeight = cellheight;
	}
	
	@Override
	public void parse(JSONObject input) throws JSONException {
	}

	public int getCols() {
		return cols;
	}

	public int getRows() {
		return rows;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public int getCellHeight() {
		return cellHeight;
	}

	

}
