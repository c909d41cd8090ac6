package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the basic data structure returned from the server. It
 * provides the url of the image, its name and its original name.
 * 
 *
 */
public final class AviaryImage extends AbstractResponse {
	/** The url. */
	protected String url;

	/** The name. */
	protected String name;

	/** The original name. */
	protected String originalName;

	/** the serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The output. */
	protected InstructionFile output;

	/**
	 * Instantiates a new aviary image.
	 */
	AviaryImage() {
		// Every constructor sets output, and each setOutput assigns a new InstructionFile, so
		// getOutput never returns null.
		output = new InstructionFile();
	}

	/**
	 * Instantiates a new aviary image.
	 * 
	 * @param src
	 *           the src
	 */
	AviaryImage( AviaryImage src ) {
		this();
		this.name = src.name;
		this.url = src.url;
		this.originalName = src.originalName;
		// The copy gets its own InstructionFile instead of sharing src's, so changing one output
		// leaves the other alone.
		this.output = new InstructionFile( src.output );
	}

	/**
	 * Instantiates a new aviary image.
	 * 
	 * @param url
	 *           the url
	 */
	public AviaryImage( String url ) {
		this();
		this.url = url;
	}

	/**
	 * Gets the url.
	 * 
	 * @return the url
	 * @throws MalformedURLException
	 *            the malformed url exception
	 */
	public URL getUrl() throws MalformedURLException {
		// Throws MalformedURLException when url is null or not a valid URL.
		return new URL( this.url );
	}

	/**
	 * Gets the string url.
	 * 
	 * @return the string url
	 */
	public String getStringUrl() {
		return this.url;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Gets the original name.
	 * 
	 * @return the original name
	 */
	public String getOriginalName() {
		return this.originalName;
	}

	/**
	 * Sets the output.
	 * 
	 * @param _output
	 *           the new output
	 */
	public void setOutput( InstructionFile _output ) {
		// Stored as a new InstructionFile, so later changes to _output do not reach this image.
		output = new InstructionFile( _output );
	}

	/**
	 * Sets the output.
	 * 
	 * @param backgroundColor
	 *           the background color
	 * @param format
	 *           the format
	 * @param quality
	 *           the quality
	 * @param resolution
	 *           the resolution
	 */
	public void setOutput( long backgroundColor, InstructionFile.OUTPUT_FORMAT format, int quality, float resolution ) {
		output = new InstructionFile( backgroundColor, format, quality, resolution );
	}

	/**
	 * Sets the output.
	 * 
	 * @param backgroundColor
	 *           the background color
	 * @param format
	 *           the format
	 * @param quality
	 *           the quality
	 */
	public void setOutput( long backgroundColor, InstructionFile.OUTPUT_FORMAT format, int quality ) {
		output = new InstructionFile( backgroundColor, format, quality, 1.0f );
	}

	/**
	 * Sets the output.
	 * 
	 * @param backgroundColor
	 *           the background color
	 * @param format
	 *           the format
	 */
	public void setOutput( long backgroundColor, InstructionFile.OUTPUT_FORMAT format ) {
		// Unspecified values default to quality 100 and resolution 1.0. The format defaults to JPG
		// when it is omitted too.
		output = new InstructionFile( backgroundColor, format, 100, 1.0f );
	}

	/**
	 * Sets the output.
	 * 
	 * @param backgroundColor
	 *           the new output
	 */
	public void setOutput( long backgroundColor ) {
		output = new InstructionFile( backgroundColor, InstructionFile.OUTPUT_FORMAT.JPG, 100, 1.0f );
	}

	/**
	 * Sets the output.
	 * 
	 * @param format
	 *           the format
	 * @param quality
	 *           the quality
	 */
	public void setOutput( InstructionFile.OUTPUT_FORMAT format, int quality ) {
		this.output = new InstructionFile( 0xFF000000, format, quality, 1.0f );
	}

	/**
	 * Gets the output.
	 * 
	 * @return the output
	 */
	public InstructionFile getOutput() {
		return output;
	}

	/**
	 * Parses the json input.
	 * 
	 * @param input
	 *           the input
	 * @throws JSONException
	 *            the JSON exception
	 */
	@Override
	public void parse( JSONObject input ) throws JSONException {
		// optString yields "" for a missing key. getString throws JSONException, so url is the
		// only required field.
		name = input.optString( "name" );
		originalName = input.optString( "originalName" );
		url = input.getString( "url" );
	}

}
