package com.aviary.image.sdk.http.entity.mime;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * One part of a multipart entity. Being a Body, it must also implement dispose.
 */
public interface ContentBody extends Body {
    String getFilename();

    String getMimeType();

    Map<String, String> getContentTypeParameters();

    String getCharset();

    String getTransferEncoding();

    /**
     * Return the length of the entity if known or -1 if not known.
     */
    long getContentLength();

    /**
     * Writes the content, and nothing else, to the stream.
     */
    void writeTo(OutputStream out) throws IOException;
}
