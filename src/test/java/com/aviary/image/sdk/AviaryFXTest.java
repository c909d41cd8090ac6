/*
 * Runs AviaryFX against one server that ServerStandIn starts for the whole class with the same key
 * and secret. The tests cover the time call, filter listing, three ways to upload, grid and single
 * renders, action-list renders and error replies. Each test gets a new client, while the server's
 * record of uploads and render parameters builds up across tests. The helpers make an 8×8 red
 * bitmap, write bytes to a cache file, upload an image, or fetch the first full filter, so the
 * render tests also depend on upload and getFilters working.
 */
package com.aviary.image.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.aviary.android.feather.library.moa.Action;
import com.aviary.image.sdk.standin.ServerStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AviaryFXTest {

	private static final String KEY = "key";
	private static final String SECRET = "secret";
	private static ServerStandIn server;
	private AviaryFX aviary;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ServerStandIn.start( KEY, SECRET );
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void createClient() {
		// Built again before each test, so no client state carries over between tests.
		aviary = new AviaryFX( KEY, SECRET, AviaryFX.createDefaultHttpClient() );
	}

	private static Bitmap bitmap() {
		Bitmap bitmap = Bitmap.createBitmap( 8, 8, Bitmap.Config.ARGB_8888 );
		bitmap.eraseColor( Color.RED );
		return bitmap;
	}

	private static File file( byte[] content ) throws Exception {
		// The file name is always the same, so each call overwrites the file left by the previous
		// one.
		File file = new File( RuntimeEnvironment.getApplication().getCacheDir(), "photo.png" );
		Files.write( file.toPath(), content );
		return file;
	}

	/**
	 * Asserts that the upload went through and that the stand-in holds exactly these bytes.
	 */
	private static AviaryImage assertUploaded( byte[] sent, Response<UploadResponse> response ) {
		// The error message serves as the assertion message, so a failed upload shows the server's
		// reason.
		assertEquals( response.getErrorMessage(), Response.STATUS.OK, response.getStatus() );
		AviaryImage image = response.getData().getImage();
		// The URL must end with the image name, which is also the key used on the next line to
		// fetch what the server stored.
		assertTrue( image.getStringUrl().endsWith( "/" + image.getName() ) );
		// The server must hold the sent bytes unchanged, byte for byte.
		assertArrayEquals( sent, server.upload( image.getName() ) );
		return image;
	}

	private AviaryImage uploadedImage() {
		return aviary.upload( bitmap(), Bitmap.CompressFormat.PNG, 100 ).getData().getImage();
	}

	private Filter fullFilter() {
		// With true, the listing includes metadata and instructions. The first filter is the one
		// whose parameter has the combined id "101-1" (filter uid, dash, parameter uid).
		return aviary.getFilters( true, System.currentTimeMillis() ).getData().getFilters()[0];
	}

	@Test
	public void getTimeGivesTheServersClock() {
		Response<TimeResponse> response = aviary.getTime();

		assertEquals( Response.STATUS.OK, response.getStatus() );
		// Allows up to one minute of difference between the server's reported time and the local
		// clock.
		assertTrue( Math.abs( response.getServerTime() - System.currentTimeMillis() ) < 60000 );
	}

	@Test
	public void getFiltersGivesMetadataAndInstructionsOnlyWhenFull() {
		Filter[] full = aviary.getFilters( true, System.currentTimeMillis() ).getData().getFilters();
		// With false, the listing holds the same filters but strips their parameters and
		// instruction items, as the assertions below show.
		Filter[] tiny = aviary.getFilters( false, System.currentTimeMillis() ).getData().getFilters();
		// The no-argument form is checked only for its status and the same count of 2.
		Response<FiltersResponse> timed = aviary.getFilters();

		assertEquals( 2, full.length );
		assertEquals( "Vintage", full[0].getLabel() );
		assertEquals( 2, full[0].getFilterMetadata().getParameters().size() );
		assertEquals( "png", full[0].getInstructions().getOutput().getFormat() );
		assertEquals( 2, tiny.length );
		assertTrue( tiny[0].getFilterMetadata().getParameters().isEmpty() );
		assertNull( tiny[0].getInstructions().items );
		assertEquals( Response.STATUS.OK, timed.getStatus() );
		assertEquals( 2, timed.getData().getFilters().length );
	}

	@Test
	public void uploadsABitmapAFileUriAndAFilePath() throws Exception {
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		// The expected bytes are the same bitmap compressed the same way, so upload must send the
		// compressed PNG unchanged.
		bitmap().compress( Bitmap.CompressFormat.PNG, 100, compressed );
		assertUploaded( compressed.toByteArray(), aviary.upload( bitmap(), Bitmap.CompressFormat.PNG, 100 ) );

		// These bytes include CR LF, two dashes, a zero and 0xff, which must pass unchanged
		// through multipart framing and be treated as binary, not text.
		byte[] content = { 1, 2, 3, '\r', '\n', '-', '-', 0, (byte) 0xff };
		File file = file( content );
		assertUploaded( content, aviary.upload( Uri.fromFile( file ), RuntimeEnvironment.getApplication().getContentResolver() ) );
		// PNG is named but the bytes are not a PNG, and the raw file is still expected, so upload
		// by path sends the file as it is instead of compressing it again.
		assertUploaded( content, aviary.upload( file.getPath(), Bitmap.CompressFormat.PNG ) );
	}

	@Test
	public void renderTumbnailGridGivesACellWithTheTicketsParameterForEachColumnAndRow() throws Exception {
		Filter filter = fullFilter();
		RenderParameter saturation = filter.getFilterMetadata().getParameter( "101-1" );
		// The ticket carries one parameter, the filter's saturation, with its metadata value.
		Ticket ticket = TicketFactory.create( filter, uploadedImage(), Collections.singletonList( saturation ) );

		// 2 and 3 give a grid of 6 cells; the test checks only their product, not which number is
		// the columns.
		Response<RenderResponse> response = aviary.renderTumbnailGrid( ticket, 2, 3 );

		assertEquals( response.getErrorMessage(), Response.STATUS.OK, response.getStatus() );
		RenderItem[] cells = response.getData().getGrid().getEntries();
		assertEquals( 6, cells.length );
		for ( RenderItem cell : cells ) {
			// Every cell repeats the ticket's single parameter with the value from the metadata,
			// "0.5".
			assertEquals( 1, cell.getParams().size() );
			assertEquals( "saturation", cell.getParams().get( 0 ).getLabel() );
			assertEquals( "0.5", cell.getParams().get( 0 ).getValue() );
		}
	}

	@Test
	public void renderOfATicketGivesAResultUrl() {
		// A ticket built from the filter and image alone, with no parameters chosen.
		Response<RenderResponse> response = aviary.render( TicketFactory.create( fullFilter(), uploadedImage() ) );

		assertEquals( response.getErrorMessage(), Response.STATUS.OK, response.getStatus() );
		assertTrue( response.getData().getImage().getStringUrl().startsWith( "http://" ) );
	}

	@Test
	public void renderOfAnActionListSendsTheList() {
		MoaActionList list = ActionListFactory.createNew( uploadedImage() );
		Action blur = new Action( "blur" );
		blur.setValue( "radius", 4 );
		list.add( blur );

		Response<RenderResponse> response = aviary.render( list );

		assertEquals( response.getErrorMessage(), Response.STATUS.OK, response.getStatus() );
		// Reads the last parameters the server recorded, because earlier tests in the class may
		// also have rendered.
		String sent = server.renderParameters().get( server.renderParameters().size() - 1 );
		// The list goes into the request as compact JSON, with the radius kept as the integer 4.
		assertTrue( sent, sent.contains( "{\"action\":\"blur\",\"radius\":4}" ) );
	}

	@Test
	public void aWrongSecretOrAnUnknownImageGivesAnError() {
		// An image name the server never stored, so the render must fail.
		Ticket unknown = TicketFactory.create( "101", new AviaryImage( "http://api.photoservice.example/images/never.png" ) );
		Response<RenderResponse> render = aviary.render( unknown );
		// The secret differs from the server's, so the signature computed from it does not match.
		Response<TimeResponse> time = new AviaryFX( KEY, "wrong", AviaryFX.createDefaultHttpClient() ).getTime();

		assertEquals( Response.STATUS.ERROR, render.getStatus() );
		// The server's error text reaches the caller unchanged through getErrorMessage.
		assertEquals( "unknown filepath http://api.photoservice.example/images/never.png", render.getErrorMessage() );
		assertEquals( Response.STATUS.ERROR, time.getStatus() );
		assertEquals( "invalid api_key or api_sig", time.getErrorMessage() );
	}
}
