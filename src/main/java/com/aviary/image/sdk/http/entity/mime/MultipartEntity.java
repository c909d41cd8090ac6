/*
 * Builds a multipart/form-data request body from named parts that are kept in the order they were
 * added. writeTo writes, for each part, a boundary line and its headers (built by head), then the
 * body's bytes and CRLF; it ends with the closing boundary from tail. getContentLength rebuilds
 * the same heads and the tail to measure them, so the two methods must stay in step byte for byte.
 * A random boundary is chosen once per entity and also goes into the request's Content-Type
 * header.
 */
package com.aviary.image.sdk.http.entity.mime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.protocol.HTTP;

/**
 * A multipart/form-data entity. Each part is written between boundaries after its
 * Content-Disposition and Content-Type headers and, in strict mode, its
 * Content-Transfer-Encoding.
 */
public class MultipartEntity extends AbstractHttpEntity {

	public enum MODE {
		/** Every header of a part is written. */
		STRICT,
		/** Content-Transfer-Encoding is left out, as browsers do. */
		BROWSER_COMPATIBLE
	}

	/**
	 * Ends every header line and follows every part's content.
	 */
	private static final byte[] CRLF = { '\r', '\n' };

	private final MODE mode;
	private final ContentTypeField contentType;
	/**
	 * names and bodies are parallel lists: index i of one belongs with index i of the other, and
	 * only addPart changes them.
	 */
	private final List<String> names = new ArrayList<String>();
	private final List<ContentBody> bodies = new ArrayList<ContentBody>();

	public MultipartEntity(MODE mode) {
		this.mode = mode;
		// A random UUID has 36 characters with four dashes, so the boundary is 32 hex characters,
		// for example "3f2a…" with no dashes.
		String boundary = UUID.randomUUID().toString().replace("-", "");
		this.contentType = new ContentTypeField(HTTP.CONTENT_TYPE, "multipart/form-data; "
				+ ContentTypeField.PARAM_BOUNDARY + "=" + boundary);
		// The entity's Content-Type header carries the boundary, so the receiver can find where
		// the parts begin and end.
		setContentType(contentType.getBody());
	}

	/**
	 * Parts are written in the order they were added.
	 */
	public void addPart(String name, ContentBody body) {
		names.add(name);
		bodies.add(body);
	}

	/**
	 * The boundary line, the part's headers and the blank line that come before its content.
	 */
	private byte[] head(int index) {
		ContentBody body = bodies.get(index);
		String disposition = "form-data; name=\"" + names.get(index) + "\"";
		// The filename attribute is written only for bodies that have a name: a StringBody gives
		// null and gets just the field name, while a FileBody gives the file's name.
		if (body.getFilename() != null) {
			disposition += "; filename=\"" + body.getFilename() + "\"";
		}
		String type = body.getMimeType();
		// For a StringBody this yields "text/plain; charset=UTF-8"; bodies with no charset keep
		// the bare MIME type.
		if (body.getCharset() != null) {
			type += "; " + ContentTypeField.PARAM_CHARSET + "=" + body.getCharset();
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeLine(out, ContentUtil.encode("--" + contentType.getBoundary()));
		writeLine(out, new NameValuePair("Content-Disposition", disposition).getRaw());
		writeLine(out, new ContentTypeField(HTTP.CONTENT_TYPE, type).getRaw());
		// In BROWSER_COMPATIBLE mode this header is left out, which also makes each head, and so
		// getContentLength, shorter.
		if (mode == MODE.STRICT) {
			writeLine(out, new NameValuePair("Content-Transfer-Encoding", body.getTransferEncoding()).getRaw());
		}
		// The empty line closes the headers, so the content starts right after this CRLF.
		writeLine(out, ByteSequence.EMPTY);
		return out.toByteArray();
	}

	private byte[] tail() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The closing delimiter is the boundary with a trailing "--": 2 + 32 + 2 characters plus
		// CRLF, so tail() is 38 bytes long.
		writeLine(out, ContentUtil.encode("--" + contentType.getBoundary() + "--"));
		return out.toByteArray();
	}

	private static void writeLine(ByteArrayOutputStream out, ByteSequence line) {
		// ByteArrayOutputStream.writeBytes throws no IOException, so this helper declares none.
		out.writeBytes(line.toByteArray());
		out.writeBytes(CRLF);
	}

	public void writeTo(OutputStream out) throws IOException {
		for (int i = 0; i < bodies.size(); i++) {
			out.write(head(i));
			// Each body writes itself straight to the output, so large file parts are never held
			// in memory.
			bodies.get(i).writeTo(out);
			// This CRLF ends the content; the next boundary line, or the closing one, starts after
			// it.
			out.write(CRLF);
		}
		out.write(tail());
		// Flushing pushes out any buffered bytes before the caller goes on to read the response.
		out.flush();
	}

	/**
	 * -1 when any part does not know its length.
	 */
	public long getContentLength() {
		// Example: one StringBody of "hi" gives 38 for the tail, plus its head, plus 2 content
		// bytes, plus 2 for CRLF.
		long length = tail().length;
		for (int i = 0; i < bodies.size(); i++) {
			long bodyLength = bodies.get(i).getContentLength();
			// A single part of unknown length makes the whole length unknown, so no partial sum is
			// returned.
			if (bodyLength < 0) {
				return -1;
			}
			// Each head is built again here, exactly as writeTo builds it, so the sum equals the
			// bytes written.
			length += head(i).length + bodyLength + CRLF.length;
		}
		return length;
	}

	public boolean isRepeatable() {
		// Every writeTo builds the heads again and asks each body to write again; this relies on
		// the bodies being able to write more than once, as the byte, text and file bodies here
		// can.
		return true;
	}

	public boolean isStreaming() {
		// The content is produced by writeTo rather than read from one live stream.
		return false;
	}

	public InputStream getContent() {
		// getContent throws, so callers must send this entity with writeTo rather than read it.
		throw new UnsupportedOperationException("A multipart entity is only written, with writeTo");
	}
}
