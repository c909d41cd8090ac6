/*
 * Checks that AviarySessionUploader.uploadSessions posts its text and returns whether the post
 * worked. The result is true with the receiver that ServerStandIn starts, false when nothing is
 * listening, and false when a server replies with an error status.
 */
package com.aviary.android.feather.library.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aviary.image.sdk.standin.ServerStandIn;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AviarySessionUploaderTest {

	@Test
	public void uploadsTheBlobToTheReceiver() throws Exception {
		ServerStandIn server = ServerStandIn.start( "key", "secret" );
		try {
			// The stop in the finally block runs even when an assertion fails, so the next test
			// can bind the same address.
			assertTrue( new AviarySessionUploader().uploadSessions( "session: 1" ) );
			// The receiver recorded exactly one session, and it is the exact text that was sent.
			assertEquals( Collections.singletonList( "session: 1" ), server.sessions() );
		} finally {
			server.stop();
		}
	}

	@Test
	public void failsWhileNoReceiverRunsOrWhenItAnswersAnError() throws Exception {
		// No server has been started yet, so the connection fails and the call must return false
		// rather than throw.
		assertFalse( new AviarySessionUploader().uploadSessions( "session: 1" ) );

		// A server with no receiver answers 404.
		HttpServer server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), 80 ), 0 );
		server.start();
		try {
			assertFalse( new AviarySessionUploader().uploadSessions( "session: 1" ) );
		} finally {
			// A delay of 0 stops the server at once and frees the port for later tests.
			server.stop( 0 );
		}
	}
}
