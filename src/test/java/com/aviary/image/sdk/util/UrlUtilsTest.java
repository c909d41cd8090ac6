/*
 * Checks that UrlUtils.buildUrl makes an http URL from host, port and method path. The query must
 * hold the parameters sorted by name and form-encoded, followed by an api_sig that changes with
 * the secret.
 */
package com.aviary.image.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.aviary.image.sdk.ServiceParameter;

import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

	private static URL build( String secret ) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add( new ServiceParameter( "b", "x y" ) );
		parameters.add( new ServiceParameter( "a", "1" ) );
		return UrlUtils.buildUrl( "api.photoservice.example", 8080, "key", secret, "util/getTime", parameters );
	}

	@Test
	public void buildsTheGetUrlSignedWithTheSecret() throws Exception {
		// The expected signature is the MD5 of the URL-encoded text "secret" + "a1" + "bx y": the
		// secret, then each name and value in sorted order. The key is not part of it.
		byte[] digest = MessageDigest.getInstance( "MD5" ).digest( URLEncoder.encode( "secreta1bx y", "UTF-8" ).getBytes( "UTF-8" ) );
		// Signum 1 makes the digest read as positive, and %032x keeps leading zeros, so the hex
		// always has 32 digits.
		String signature = String.format( "%032x", new BigInteger( 1, digest ) );

		// The parameters were added as b then a but appear as a then b, the space becomes "+", and
		// the key does not appear in the query.
		assertEquals( "http://api.photoservice.example:8080/util/getTime?a=1&b=x+y&api_sig=" + signature, build( "secret" ).toString() );
		// Changing only the secret changes the URL, through api_sig.
		assertNotEquals( build( "secret" ).toString(), build( "other" ).toString() );
	}
}
