/*
 * Stand-in for the photo service (its /services methods) and for the session receiver
 * (/Receiver.ashx), neither of which can be reached from here. The tests and the example start it
 * in their own process on this machine's loopback address, port 80, where stubs/hosts points both
 * servers' host names, and stop it. It checks every call's api_key and api_sig, serves the filters
 * of stubs/filters.json and keeps uploads and session blobs. It renders nothing: a render answers
 * with a new image url and the grid of cells that was asked for, each with the parameters sent.
 */
package com.aviary.image.sdk.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerStandIn {

	private static final String FILTERS = "stubs/filters.json";
	private static final String IMAGE_BASE = "http://api.photoservice.example/images/";
	private static final String SERVICES = "/services/";

	private final String apiKey;
	private final String apiSecret;
	private final String filters;
	private final HttpServer server;
	private final AtomicInteger counter = new AtomicInteger();
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	private final List<String> renderParameters = new CopyOnWriteArrayList<String>();
	private final List<String> sessions = new CopyOnWriteArrayList<String>();

	/**
	 * A form as read from a request: its text fields, and the fileUpload part of an upload.
	 */
	private static final class Form {
		final Map<String, String> fields = new HashMap<String, String>();
		String fileName;
		byte[] file;
	}

	private ServerStandIn( String apiKey, String apiSecret ) throws IOException {
		this.apiKey = apiKey;
		this.apiSecret = apiSecret;
		this.filters = Files.readString( Paths.get( FILTERS ) );
		server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), 80 ), 0 );
		server.createContext( SERVICES, this::service );
		server.createContext( "/Receiver.ashx", this::receive );
	}

	/**
	 * Starts a stand-in that accepts calls signed with this key and secret.
	 */
	public static ServerStandIn start( String apiKey, String apiSecret ) throws IOException {
		ServerStandIn standIn = new ServerStandIn( apiKey, apiSecret );
		standIn.server.start();
		return standIn;
	}

	public void stop() {
		server.stop( 0 );
	}

	/**
	 * The bytes uploaded under this image name, or null.
	 */
	public byte[] upload( String name ) {
		return uploads.get( name );
	}

	/**
	 * The renderparameters of every render, in the order they came.
	 */
	public List<String> renderParameters() {
		return renderParameters;
	}

	/**
	 * Every session blob received, in the order they came.
	 */
	public List<String> sessions() {
		return sessions;
	}

	private void receive( HttpExchange exchange ) throws IOException {
		sessions.add( new String( exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 ) );
		exchange.sendResponseHeaders( 200, -1 );
		exchange.close();
	}

	/**
	 * Answers {"response":{responseID, status, servertime, ...}}, with status "fail" and an
	 * error text when the call is refused.
	 */
	private void service( HttpExchange exchange ) throws IOException {
		String method = exchange.getRequestURI().getPath().substring( SERVICES.length() );
		JSONObject response = new JSONObject();
		try {
			response.put( "responseID", String.valueOf( counter.incrementAndGet() ) );
			response.put( "servertime", System.currentTimeMillis() / 1000 );
			String error = answer( method, readForm( exchange ), response );
			response.put( "status", error == null ? "ok" : "fail" );
			if ( error != null ) {
				response.put( "error", error );
			}
		} catch ( JSONException | RuntimeException e ) {
			response = new JSONObject( Map.of( "responseID", "0", "status", "fail", "error", e.toString() ) );
		}
		byte[] reply = new JSONObject( Map.of( "response", response ) ).toString().getBytes( StandardCharsets.UTF_8 );
		exchange.getResponseHeaders().set( "Content-Type", "application/json; charset=UTF-8" );
		exchange.sendResponseHeaders( 200, reply.length );
		try ( OutputStream out = exchange.getResponseBody() ) {
			out.write( reply );
		}
	}

	/**
	 * Fills the response for the method and gives null, or gives the error text.
	 */
	private String answer( String method, Form form, JSONObject response ) throws JSONException {
		if ( !signed( form.fields ) ) {
			return "invalid api_key or api_sig";
		}
		switch ( method ) {
			case "util/getTime":
				return null;
			case "filter/getFilters":
				response.put( "filters", filters( "1".equals( form.fields.get( "verbose" ) ) ) );
				return null;
			case "ostrich/upload":
				return upload( form, response );
			case "ostrich/render":
				return render( form.fields, response );
			default:
				return "unknown method " + method;
		}
	}

	/**
	 * The key must be the one given at start, and api_sig the md5 of the secret followed by
	 * every other field's name and value, in name order.
	 */
	private boolean signed( Map<String, String> fields ) {
		StringBuilder buffer = new StringBuilder( apiSecret );
		for ( Map.Entry<String, String> field : new TreeMap<String, String>( fields ).entrySet() ) {
			if ( !field.getKey().equals( "api_sig" ) ) {
				buffer.append( field.getKey() ).append( field.getValue() );
			}
		}
		return apiKey.equals( fields.get( "api_key" ) ) && md5( buffer.toString() ).equals( fields.get( "api_sig" ) );
	}

	private static String md5( String text ) {
		try {
			byte[] digest = MessageDigest.getInstance( "MD5" ).digest( text.getBytes( StandardCharsets.UTF_8 ) );
			return String.format( "%032x", new BigInteger( 1, digest ) );
		} catch ( NoSuchAlgorithmException e ) {
			throw new IllegalStateException( e );
		}
	}

	/**
	 * The filters of the data file; without verbose, each lacks instructions and filtermetadata.
	 */
	private JSONObject filters( boolean verbose ) throws JSONException {
		JSONObject result = new JSONObject( filters );
		JSONArray list = result.getJSONArray( "filter" );
		for ( int i = 0; !verbose && i < list.length(); i++ ) {
			list.getJSONObject( i ).remove( "instructions" );
			list.getJSONObject( i ).remove( "filtermetadata" );
		}
		return result;
	}

	/**
	 * Keeps the fileUpload part under a new name; the image goes under response.files.file.
	 */
	private String upload( Form form, JSONObject response ) throws JSONException {
		if ( form.file == null ) {
			return "no fileUpload part";
		}
		String name = counter.incrementAndGet() + "-" + form.fileName;
		uploads.put( name, form.file );
		JSONObject file = new JSONObject();
		file.put( "url", IMAGE_BASE + name );
		file.put( "name", name );
		file.put( "originalName", form.fileName );
		response.put( "response", new JSONObject().put( "files", new JSONObject().put( "file", file ) ) );
		return null;
	}

	/**
	 * Answers ostrichrenderresponse for an uploaded image, with a render item for each cell of
	 * the grid: cols and rows as sent, or, for an action list, those of its metadata.
	 */
	private String render( Map<String, String> fields, JSONObject response ) throws JSONException {
		String filepath = String.valueOf( fields.get( "filepath" ) );
		if ( !filepath.startsWith( IMAGE_BASE ) || !uploads.containsKey( filepath.substring( IMAGE_BASE.length() ) ) ) {
			return "unknown filepath " + filepath;
		}
		String parameters = fields.getOrDefault( "renderparameters", "" );
		renderParameters.add( parameters );

		int cols;
		int rows;
		JSONArray named = new JSONArray();
		if ( "renderActionList".equals( fields.get( "calltype" ) ) ) {
			JSONObject metadata = new JSONObject( parameters ).getJSONObject( "metadata" );
			cols = metadata.getInt( "cols" );
			rows = metadata.getInt( "rows" );
		} else {
			cols = Integer.parseInt( fields.get( "cols" ) );
			rows = Integer.parseInt( fields.get( "rows" ) );
			JSONArray sent = parameters.isEmpty() ? new JSONArray()
					: new JSONObject( parameters ).getJSONObject( "filtermetadata" ).getJSONObject( "parameters" ).getJSONArray( "parameter" );
			for ( int i = 0; i < sent.length(); i++ ) {
				int uid = sent.getJSONObject( i ).getInt( "@uid" );
				String id = parameterId( fields.get( "filterid" ), uid );
				if ( id == null ) {
					return "unknown parameter " + uid + " of filter " + fields.get( "filterid" );
				}
				named.put( new JSONObject().put( "uid", uid ).put( "id", id ).put( "value", sent.getJSONObject( i ).getString( "@value" ) ) );
			}
		}

		JSONArray cells = new JSONArray();
		for ( int row = 0; row < rows; row++ ) {
			for ( int col = 0; col < cols; col++ ) {
				JSONObject cell = new JSONObject().put( "col", col ).put( "row", row );
				cells.put( cell.put( "parameters", new JSONObject().put( "parameter", named ) ) );
			}
		}
		String name = counter.incrementAndGet() + "-render." + fields.get( "format" );
		JSONObject result = new JSONObject();
		result.put( "creationdate", System.currentTimeMillis() / 1000 );
		result.put( "url", IMAGE_BASE + name );
		result.put( "name", name );
		result.put( "renders", new JSONObject().put( "cols", cols ).put( "rows", rows ).put( "render", cells ) );
		response.put( "ostrichrenderresponse", result );
		return null;
	}

	/**
	 * The id that the filter's metadata gives the parameter with this uid, or null.
	 */
	private String parameterId( String filterId, int uid ) throws JSONException {
		JSONArray list = filters( true ).getJSONArray( "filter" );
		for ( int i = 0; i < list.length(); i++ ) {
			JSONObject filter = list.getJSONObject( i );
			if ( !filter.getString( "uid" ).equals( filterId ) ) {
				continue;
			}
			JSONArray params = filter.getJSONObject( "filtermetadata" ).getJSONArray( "parameter" );
			for ( int j = 0; j < params.length(); j++ ) {
				if ( params.getJSONObject( j ).getInt( "uid" ) == uid ) {
					return params.getJSONObject( j ).getString( "id" );
				}
			}
		}
		return null;
	}

	/**
	 * Reads a url-encoded form, or a multipart/form-data one, whose fileUpload part is kept
	 * as bytes.
	 */
	private static Form readForm( HttpExchange exchange ) throws IOException {
		Form form = new Form();
		String type = String.valueOf( exchange.getRequestHeaders().getFirst( "Content-Type" ) );
		// ISO-8859-1 maps each byte to one char, so a part's bytes come back unchanged.
		String body = new String( exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1 );
		if ( type.startsWith( "multipart/form-data" ) ) {
			String boundary = type.substring( type.indexOf( "boundary=" ) + "boundary=".length() );
			for ( String part : body.split( Pattern.quote( "--" + boundary ) ) ) {
				int split = part.indexOf( "\r\n\r\n" );
				if ( split < 0 ) {
					continue;
				}
				String headers = part.substring( 0, split );
				byte[] content = part.substring( split + 4, part.length() - 2 ).getBytes( StandardCharsets.ISO_8859_1 );
				String name = attribute( headers, "name" );
				if ( name.equals( "fileUpload" ) ) {
					form.fileName = attribute( headers, "filename" );
					form.file = content;
				} else {
					form.fields.put( name, new String( content, StandardCharsets.UTF_8 ) );
				}
			}
		} else if ( !body.isEmpty() ) {
			for ( String pair : body.split( "&" ) ) {
				int split = pair.indexOf( '=' );
				String name = split < 0 ? pair : pair.substring( 0, split );
				String value = split < 0 ? "" : pair.substring( split + 1 );
				form.fields.put( URLDecoder.decode( name, StandardCharsets.ISO_8859_1 ), URLDecoder.decode( value, StandardCharsets.ISO_8859_1 ) );
			}
		}
		return form;
	}

	private static String attribute( String headers, String name ) {
		Matcher matcher = Pattern.compile( "; " + name + "=\"([^\"]*)\"" ).matcher( headers );
		return matcher.find() ? matcher.group( 1 ) : null;
	}
}
