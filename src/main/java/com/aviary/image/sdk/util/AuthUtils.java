/*
 * Builds request signatures as MD5 hex digests. The shared secret comes first, followed by the
 * name and value of each ServiceParameter in list order. The caller must sort the list beforehand,
 * because the order changes the hash. GET signatures URL-encode the whole concatenation before
 * hashing, while POST signatures hash it as it stands. Both hash errors are rethrown unchecked.
 */
package com.aviary.image.sdk.util;

import com.aviary.image.sdk.ServiceParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

class AuthUtils {

	public enum HttpMethod {
		GET,
		POST
	}

	/**
	 * Calculates the REST Signature
	 * 
	 * @param sharedSecret
	 *            The application share secret
	 * @param parameters
	 *            The list of parameters
	 * @return The signature hash string
	 */
	public static String getSignature( String sharedSecret, List<NameValuePair> parameters ) {
		return getSignature( sharedSecret, parameters, HttpMethod.POST );
	}

	/**
	 * Calculates the REST Signature
	 * 
	 * @param sharedSecret
	 *            The application share secret
	 * @param parameters
	 *            The list of parameters
	 * @param method
	 *            The client HTTP method
	 * @return The signature hash string
	 */
	public static String getSignature( String sharedSecret, List<NameValuePair> parameters, HttpMethod method ) {
		StringBuffer buffer = new StringBuffer();
		buffer.append( sharedSecret );

		// Only ServiceParameter entries are signed; other NameValuePairs, such as an api_sig entry
		// already in the list, are skipped. With secret "s" and sorted entries a=1, b=2, the
		// hashed text is "sa1b2".
		for ( Iterator<NameValuePair> iter = parameters.iterator(); iter.hasNext(); ) {
			NameValuePair param = iter.next();

			if ( param instanceof ServiceParameter ) {
				buffer.append( param.getName() );
				buffer.append( param.getValue() );
			}
		}

		try {
			// The GET branch hashes the encoded form, so spaces and reserved characters enter the
			// digest as escapes.
			if ( method == HttpMethod.GET ) {
				return md5( URLEncoder.encode( buffer.toString(), "UTF-8" ) );
			} else {
				return md5( buffer.toString() );
			}
		} catch ( NoSuchAlgorithmException e ) {
			throw new RuntimeException( e );
		} catch ( UnsupportedEncodingException e ) {
			throw new RuntimeException( e );
		}
	}

	/**
	 * Calculates the MD5 of a given string
	 * 
	 * @param value
	 *            The string value
	 * @return The md5 hash string
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	public static String md5( final String value ) throws NoSuchAlgorithmException, UnsupportedEncodingException {

		MessageDigest md = MessageDigest.getInstance( "MD5" );
		// The string is hashed as UTF-8 bytes, then the digest bytes are turned into hex.
		return ByteUtils.toHexString( md.digest( value.getBytes( "UTF-8" ) ) );
	}

	public static String hash_password( String secret, String password, Date date ) throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
		StringBuffer buffer = new StringBuffer();
		buffer.append( secret );
		// The password is hashed once on its own, then hashed again together with the secret and
		// the date as 14 digits, year down to second.
		buffer.append( md5( password ) );
		buffer.append( DateUtils.format( date, "yyyyMMddHHmmss" ) );
		return md5( buffer.toString() );
	}
}
