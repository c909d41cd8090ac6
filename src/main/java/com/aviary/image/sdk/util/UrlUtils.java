/*
 * Prepares signed requests to the service. For POST, validatePostParams sorts the parameter list
 * by name, signs it and appends api_sig to the same list. For GET, buildUrl sorts the list, writes
 * each ServiceParameter as a URL-encoded query pair and ends the query with api_sig. Both sort the
 * caller's list in place, so the signature and the query use the same order.
 */
package com.aviary.image.sdk.util;

import android.util.Log;

import com.aviary.image.sdk.Parameter;
import com.aviary.image.sdk.ServiceParameter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UrlUtils {

	public static final String	UTF8	= "UTF-8";	//$NON-NLS-1$

	/**
	 * This modifies in-place the passed in list in order to attach
	 * a correct api_sig to the post parameters. The list might be altered.
	 * 
	 * @param apiKey
	 * @param sharedSecret
	 * @param parameters
	 */
	public static void validatePostParams( final String apiKey,
			final String sharedSecret,
			final List<NameValuePair> parameters ) {

		// Sorting must come before signing, because AuthUtils concatenates entries in list order.
		Collections.sort( parameters, new ParameterAlphaComparator() );

		for (NameValuePair param : parameters) {
			Log.v( "AviaryImageSDK", param.getName() + "=" + param.getValue() );
		}

		final String signature = AuthUtils.getSignature( sharedSecret, parameters );
		Log.v( "AviaryImageSDK", "api_sig=" + signature );
		// api_sig is added after signing, so it is never part of its own hash.
		parameters.add( new BasicNameValuePair( "api_sig", signature ) );
	}

	public static java.net.URL buildUrl( final String host, final int port, final String apiKey,
			final String sharedSecret,
			String method, final List<NameValuePair> parameters ) {
		final StringBuffer buffer = new StringBuffer();
		buffer.append( "http://" );
		buffer.append( host );

		Collections.sort( parameters, new ParameterAlphaComparator() );

		if ( port > 0 ) {
			buffer.append( ":" );
			buffer.append( port );
		}

		buffer.append( "/" );
		buffer.append( method );

		final Iterator<NameValuePair> iter = parameters.iterator();
		if ( iter.hasNext() ) buffer.append( "?" );

		while ( iter.hasNext() ) {
			// Every entry is cast to Parameter, so the list must hold Parameter objects.
			final Parameter p = (Parameter) iter.next();
			if ( p instanceof ServiceParameter ) {

				buffer.append( p.getName() );
				buffer.append( "=" );

				final Object value = p.getValue();
				// A null value leaves the pair as "name=" with nothing after it.
				if ( value != null ) {
					String string = value.toString();
					
					try {
						string = URLEncoder.encode( string, UTF8 );
					} catch ( final UnsupportedEncodingException e ) {}
					buffer.append( string );
				}

				// For sorted a=1, b=2 the query reads "?a=1&b=2"; the separator before api_sig is
				// added below.
				if ( iter.hasNext() ) buffer.append( "&" );
			}
		}

		buffer.append( parameters.isEmpty() ? "?api_sig=" : "&api_sig=" );
		// The query values are encoded one by one, while the signature is taken over the encoded
		// whole string, as in AuthUtils.
		buffer.append( AuthUtils.getSignature( sharedSecret, parameters, AuthUtils.HttpMethod.GET ) );

		URL url = null;
		try {
			url = new URL( buffer.toString() );
		} catch ( final MalformedURLException e ) {
			e.printStackTrace();
		}
		// The result is null if the built text is not a valid URL.
		return url;
	}

	/**
	 * Unsigned form that has no query string, just the host, the optional port when above 0, and
	 * the method path.
	 */
	public static java.net.URL buildUrl( final String host, final int port, final String method ) {
		final StringBuffer buffer = new StringBuffer();
		buffer.append( "http://" );
		buffer.append( host );

		if ( port > 0 ) {
			buffer.append( ":" );
			buffer.append( port );
		}

		buffer.append( "/" );
		buffer.append( method );

		URL url = null;
		try {
			url = new URL( buffer.toString() );
		} catch ( final MalformedURLException e ) {
			e.printStackTrace();
		}
		return url;
	}

	public static class ParameterAlphaComparator implements Comparator<NameValuePair>, Serializable {

		private static final long serialVersionUID = 1L;

		@Override
		public int compare( NameValuePair object1, NameValuePair object2 ) {
			// Names are compared case-sensitively by char value, so "Z" sorts before "a".
			return object1.getName().compareTo( object2.getName() );
		}
	}
}
