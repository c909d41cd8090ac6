package com.aviary.image.sdk;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.aviary.image.sdk.util.CopyUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * This class is the main entry point of the SDK.
 * 
 * 
 * <pre class="prettyprint"> String api_key = "..."; String api_secret = "...";
 * 
 * AviaryFX aviary = new AviaryFX( api_key, api_secret, AviaryFX.createDefaultHttpClient() );
 * 
 * Response<FiltersResponse>response = aviary.getFilters(); </pre>
 */
public final class AviaryFX {

	/** Enable / disable logs */
	public static final boolean LOG_ENABLED = true;

	/** General TAG used for logging. */
	public static final String LOG_TAG = "AviaryImageSDK";

	/** The Constant VERSION. current SDK version. {@value} */
	public static final String VERSION = "1.0";

	/** The m service. */
	protected AviaryService mService;

	/**
	 * The constructor
	 * 
	 * @param api_key_
	 * @param api_secret_
	 * @param httpClient
	 */
	public AviaryFX( String api_key_, String api_secret_, HttpClient httpClient ) {
		// mService must exist before the version setters and setDefaultHttpClient run, since each
		// of them writes through it.
		mService = new AviaryService( api_key_, api_secret_ );
		setSoftwareVersion( Build.VERSION.RELEASE );
		setAppVersion( AviaryFX.VERSION );
		setHardwareVersion( Build.PRODUCT );
		// The client is stored statically on AviaryService, so a second AviaryFX replaces it for
		// every instance.
		setDefaultHttpClient( httpClient );

		Log.i( LOG_TAG, "Initialized with APP_VERSION: " + VERSION + ", PRODUCT: " + Build.PRODUCT );
	}

	/**
	 * Creates the default http client.
	 * 
	 * @return the http client, or null if AndroidHttpClient could not be created
	 */
	public static HttpClient createDefaultHttpClient() {

		HttpClient httpClient = null;

		// AndroidHttpClient exists only from Froyo on. Loading it by reflection lets this class
		// run on older API levels too. Any reflection failure is only printed, so this method can
		// return null.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ) {

			try {
				// AndroidHttpClient is loaded by reflection
				Class<?> clazz;
				Method newInstanceMethod;
				clazz = Class.forName( "android.net.http.AndroidHttpClient" );
				newInstanceMethod = clazz.getDeclaredMethod( "newInstance", String.class );
				// newInstance is static, so the receiver argument is ignored. "android" is passed
				// as the user agent string.
				httpClient = (HttpClient) newInstanceMethod.invoke( clazz, "android" );

			} catch ( ClassNotFoundException e ) {
				e.printStackTrace();
			} catch ( SecurityException e ) {
				e.printStackTrace();
			} catch ( NoSuchMethodException e ) {
				e.printStackTrace();
			} catch ( IllegalArgumentException e ) {
				e.printStackTrace();
			} catch ( IllegalAccessException e ) {
				e.printStackTrace();
			} catch ( InvocationTargetException e ) {
				e.printStackTrace();
			}

		} else {
			// On older devices a DefaultHttpClient is built with a thread-safe connection manager,
			// so one client can serve requests from several threads. Connect timeout is 25 s and
			// read timeout 20 s.
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion( params, HttpVersion.HTTP_1_1 );
			HttpProtocolParams.setContentCharset( params, "ISO-8859-1" );
			HttpProtocolParams.setUseExpectContinue( params, true );
			HttpConnectionParams.setConnectionTimeout( params, 25000 );
			// With stale checking off, a pooled connection is not probed before it is reused.
			HttpConnectionParams.setStaleCheckingEnabled( params, false );
			HttpConnectionParams.setSoTimeout( params, 20000 );
			HttpConnectionParams.setSocketBufferSize( params, 8192 );

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register( new Scheme( "http", PlainSocketFactory.getSocketFactory(), 80 ) );
			schReg.register( new Scheme( "https", SSLSocketFactory.getSocketFactory(), 443 ) );
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager( params, schReg );

			httpClient = new DefaultHttpClient( conMgr, params );
		}

		return httpClient;
	}

	/**
	 * Returns all of the filters
	 * 
	 * @return the filters
	 */
	public Response<FiltersResponse> getFilters( boolean full, long timestamp ) {
		// FilterService here is the same-package class, not the feather services one. The lookup
		// key must match the name under which AviaryService returns an instance of that type, or
		// the cast throws ClassCastException.
		FilterService service = (FilterService) mService.getService( "FilterService" );
		return service.getFilters( full ? FilterService.VERBOSITY.FULL : FilterService.VERBOSITY.TINY, timestamp );
	}

	/**
	 * Gets the filters.
	 * 
	 * @return the filters
	 */
	public Response<FiltersResponse> getFilters() {
		// Overloads without a timestamp make one extra getTime round trip first, so the request
		// uses the server's clock rather than the device's.
		Response<TimeResponse> timeResponse = getTime();
		return getFilters( timeResponse.getServerTime() );
	}

	/**
	 * Gets the filters.
	 * 
	 * @param timestamp
	 *           the timestamp
	 * @return the filters
	 */
	public Response<FiltersResponse> getFilters( long timestamp ) {
		// When no verbosity is given, FULL is used.
		return getFilters( true, timestamp );
	}

	/**
	 * Gets a specific filter.
	 * 
	 * @param id
	 *           the id
	 * @return the filter
	 */
	Response<Filter> getFilter( String id ) {
		FilterService service = (FilterService) mService.getService( "FilterService" );
		Response<TimeResponse> timeResponse = getTime();
		return service.getFilter( id, timeResponse.getServerTime() );
	}

	/**
	 * Upload an image on the servers
	 * 
	 * @param bitmap
	 *           the bitmap
	 * @param format
	 *           the format
	 * @param quality
	 *           the quality
	 * @return a response object with a UploadResponse object inside
	 */
	public Response<UploadResponse> upload( Bitmap bitmap, Bitmap.CompressFormat format, int quality ) {
		Response<TimeResponse> time = getTime();
		return upload( bitmap, format, quality, time.getServerTime() );
	}

	/**
	 * Upload an image on the servers
	 * 
	 * @param bitmap
	 *           the bitmap
	 * @param format
	 *           the format
	 * @param quality
	 *           the quality
	 * @param timestamp
	 *           the timestamp
	 * @return a response object with a UploadResponse object inside
	 */
	public Response<UploadResponse> upload( Bitmap bitmap, Bitmap.CompressFormat format, int quality, long timestamp ) {
		ByteArrayOutputStream temp = new ByteArrayOutputStream();
		// The whole compressed image is held in memory before upload. PNG is lossless and ignores
		// quality.
		bitmap.compress( format, quality, temp );
		Log.v( LOG_TAG, "image size: " + temp.size() );
		OstrichService ostrichService = (OstrichService) mService.getService( "OstrichService" );
		return ostrichService.upload( temp, format, timestamp );
	}

	/**
	 * Upload an image on the servers
	 * 
	 * @param uri
	 *           : Uri to be uploaded
	 * @param contentResolver
	 *           : ContentResolver that knows how to resolve uri
	 * @return
	 * @throws IOException
	 */
	public Response<UploadResponse> upload( Uri uri, ContentResolver contentResolver, long timestamp ) throws IOException {
		InputStream is = contentResolver.openInputStream( uri );
		ByteArrayOutputStream temp = new ByteArrayOutputStream();
		// The bytes are copied as they are, with no decoding, yet they are always labelled JPEG
		// whatever the source format.
		try {
			CopyUtils.copy( is, temp );
		} finally {
			is.close();
		}
		OstrichService ostrichService = (OstrichService) mService.getService( "OstrichService" );
		return ostrichService.upload( temp, Bitmap.CompressFormat.JPEG, timestamp );
	}

	/**
	 * Upload an image on the servers
	 * 
	 * @param uri
	 *           the uri
	 * @param contentResolver
	 *           the content resolver
	 * @return the response
	 * @throws IOException
	 *            Signals that an I/O exception has occurred.
	 */
	public Response<UploadResponse> upload( Uri uri, ContentResolver contentResolver ) throws IOException {
		Response<TimeResponse> time = getTime();
		return upload( uri, contentResolver, time.getServerTime() );
	}

	/**
	 * Upload an image on the servers
	 * 
	 * @param path
	 *           : path of the bitmap to be uploaded
	 * @return
	 * @throws FileNotFoundException
	 */
	public Response<UploadResponse> upload( String path, Bitmap.CompressFormat mimeType ) throws FileNotFoundException {
		Response<TimeResponse> time = getTime();
		return upload( path, mimeType, time.getServerTime() );
	}

	/**
	 * Upload.
	 * 
	 * @param path
	 *           the path
	 * @param mimeType
	 *           the mime type
	 * @param timestamp
	 *           the timestamp
	 * @return the response
	 * @throws FileNotFoundException
	 *            the file not found exception
	 */
	public Response<UploadResponse> upload( String path, Bitmap.CompressFormat mimeType, long timestamp ) throws FileNotFoundException {
		OstrichService ostrichService = (OstrichService) mService.getService( "OstrichService" );
		return ostrichService.upload( path, mimeType, timestamp );
	}

	/**
	 * Returns the current time in the server in a timestamp format
	 * 
	 * @return
	 */
	public Response<TimeResponse> getTime() {
		UtilService utilService = (UtilService) mService.getService( "UtilService" );
		return utilService.getTime();
	}

	/**
	 * Render a thumbnail grid of the image.
	 * 
	 * @param ticket
	 *           : image ticket
	 * @param cols
	 *           : number of columns
	 * @param rows
	 *           : number of rows
	 * @param cellWidth
	 *           : width of each cell
	 * @param cellHeight
	 *           : height of each cell
	 * @return
	 */
	public Response<RenderResponse> renderTumbnailGrid( Ticket ticket, int cols, int rows, int cellWidth, int cellHeight ) {
		Response<TimeResponse> time = getTime();
		return renderTumbnailGrid( ticket, cols, rows, cellWidth, cellHeight, time.getServerTime() );
	}

	/**
	 * Render tumbnail grid.
	 * 
	 * @param ticket
	 *           the ticket
	 * @param cols
	 *           the columns
	 * @param rows
	 *           the rows
	 * @param cellWidth
	 *           the cell width
	 * @param cellHeight
	 *           the cell height
	 * @param timestamp
	 *           the timestamp
	 * @return the response
	 */
	public Response<RenderResponse> renderTumbnailGrid( Ticket ticket, int cols, int rows, int cellWidth, int cellHeight, long timestamp ) {
		// This writes the call type and grid size into the caller's ticket. Reusing the ticket for
		// another call overwrites both.
		ticket.setCallType( RenderCallType.Type.PARAM_RENDER );
		ticket.setRender( cols, rows, cellWidth, cellHeight );
		OstrichService s = (OstrichService) mService.getService( "OstrichService" );
		return s.render( ticket, timestamp );
	}

	/**
	 * Render tumbnail grid.
	 * 
	 * @param ticket
	 *           the ticket
	 * @param cols
	 *           the columns
	 * @param rows
	 *           the rows
	 * @return the response
	 */
	public Response<RenderResponse> renderTumbnailGrid( Ticket ticket, int cols, int rows ) {
		Response<TimeResponse> time = getTime();
		return renderTumbnailGrid( ticket, cols, rows, time.getServerTime() );
	}

	/**
	 * Render tumbnail grid.
	 * 
	 * @param ticket
	 *           the ticket
	 * @param cols
	 *           the columns
	 * @param rows
	 *           the rows
	 * @param timestamp
	 *           the timestamp
	 * @return the response
	 */
	public Response<RenderResponse> renderTumbnailGrid( Ticket ticket, int cols, int rows, long timestamp ) {
		// Passes -1 for cell width and height, the same values renderPreview and render use.
		return renderTumbnailGrid( ticket, cols, rows, -1, -1, timestamp );
	}

	/**
	 * Get a smaller version of the picture with all the manipulation applied
	 * 
	 * @param ticket
	 * @return an image
	 */
	Response<RenderResponse> renderPreview( Ticket ticket ) {
		Response<TimeResponse> time = getTime();
		return renderPreview( ticket, time.getServerTime() );
	}

	/**
	 * Render preview.
	 * 
	 * @param ticket
	 *           the ticket
	 * @param timestamp
	 *           the timestamp
	 * @return the response
	 */
	Response<RenderResponse> renderPreview( Ticket ticket, long timestamp ) {
		ticket.setCallType( RenderCallType.Type.PREVIEW_RENDER );
		// A preview asks for 0 columns and 0 rows with -1 cells, like render, and differs only in
		// call type.
		ticket.setRender( 0, 0, -1, -1 );
		OstrichService s = (OstrichService) mService.getService( "OstrichService" );
		return s.render( ticket, timestamp );
	}

	/**
	 * Apply request
	 * 
	 * @param ticket
	 * @return an image and the associated recipe
	 */
	public Response<RenderResponse> render( Ticket ticket ) {
		Response<TimeResponse> time = getTime();
		return render( ticket, time.getServerTime() );
	}

	/**
	 * Render.
	 * 
	 * @param list
	 *           the list
	 * @return the response
	 */
	public Response<RenderResponse> render( MoaActionList list ) {
		Response<TimeResponse> time = getTime();
		return render( list, time.getServerTime() );
	}

	/**
	 * Render.
	 * 
	 * @param list
	 *           the list
	 * @param timestamp
	 *           the timestamp
	 * @return the response
	 */
	public Response<RenderResponse> render( MoaActionList list, long timestamp ) {
		OstrichService s = (OstrichService) mService.getService( "OstrichService" );
		return s.render( list, timestamp );
	}

	/**
	 * Render.
	 * 
	 * @param ticket
	 *           the ticket
	 * @param timestamp
	 *           the timestamp
	 * @return the response
	 */
	public Response<RenderResponse> render( Ticket ticket, long timestamp ) {

		ticket.setCallType( RenderCallType.Type.FILTER_USE );
		ticket.setRender( 0, 0, -1, -1 );
		OstrichService s = (OstrichService) mService.getService( "OstrichService" );
		return s.render( ticket, timestamp );
	}

	/**
	 * Sets the default http client.
	 * 
	 * @param client
	 *           the new default http client
	 */
	public void setDefaultHttpClient( HttpClient client ) {
		AviaryService.setHttpClient( client );
	}

	/**
	 * Returns the default HttpClient object.
	 * 
	 * @return the http client
	 */
	public HttpClient getHttpClient() {
		return AviaryService.getHttpClient();
	}

	/**
	 * Sets an arbitrary software version for statistics purposes.
	 * 
	 * @param value
	 *           the new app version
	 */
	public void setAppVersion( String value ) {
		mService.setAppVersion( value );
	}

	/**
	 * Sets the an arbitrary hardware version string for statistics purposes.
	 * 
	 * @param value
	 *           the new hardware version
	 */
	public void setHardwareVersion( String value ) {
		mService.setHardwareVersion( value );
	}

	/**
	 * Sets the software version.
	 * 
	 * @param value
	 *           the new software version
	 */
	protected void setSoftwareVersion( String value ) {
		mService.setSoftwareVersion( value );
	}

}
