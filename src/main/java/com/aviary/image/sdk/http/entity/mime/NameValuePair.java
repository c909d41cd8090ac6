package com.aviary.image.sdk.http.entity.mime;

/**
 * A single Name-Value pair, used for holding header fields and Content
 * disposition details.
 *
 */
public class NameValuePair {
    private final String name;
    private final String value;
    /**
     * Encoded on the first getRaw call and then cached. name and value are final, so the cache
     * always matches them.
     */
    private ByteSequence raw;

    /**
     * @param name name, e.g. "Content-Disposition".
     * @param value value, e.g. "form-data; name=foo"
     */
    NameValuePair(final String name, final String value) {
        super();
        this.name = name;
        this.value = value;
        this.raw = null;
    }


    public String getName() { return this.name; }

    public String getBody() { return this.value; }

    @Override
    public String toString() {
        // Header-line form, e.g. "Content-Disposition: form-data; name=foo". getRaw encodes this
        // text.
        return name + ": " + value;
    }
    
    public ByteSequence getRaw() {
        if (raw == null) {
            raw = ContentUtil.encode(this.toString());
        }
        return raw;
    }
}
