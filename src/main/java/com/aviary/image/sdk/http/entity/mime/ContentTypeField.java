package com.aviary.image.sdk.http.entity.mime;

/**
 * A Content-Type Field.
 * 
 */
class ContentTypeField extends NameValuePair {
    /**
     * Prefix of multipart content types.
     */
    public static final String TYPE_MULTIPART_PREFIX = "multipart/";

    /**
     * Content-Type boundary parameter name.
     */
    public static final String PARAM_BOUNDARY = "boundary";

    /**
     * Content-Type charset parameter name.
     */
    public static final String PARAM_CHARSET = "charset";

    /**
     * @see NameValuePair#NameValuePair(String, String)
     */
    ContentTypeField(String name, String body) {
        super(name, body);
    }

    /**
     * Get the boundary string.
     * 
     * @return boundary
     */
    public String getBoundary() {
        // Takes the text after "boundary=", up to "; charset=" if that follows. For
        // "multipart/form-data; boundary=xyz; charset=UTF-8" this gives "xyz".
        int hit_loc = this.getBody().indexOf(PARAM_BOUNDARY + '=');
        int end_loc = this.getBody().indexOf("; " + PARAM_CHARSET + '=');
        if (end_loc > hit_loc) {
            return this.getBody().substring(hit_loc + (PARAM_BOUNDARY + '=').length(), end_loc);
        } else {
            return this.getBody().substring(hit_loc + (PARAM_BOUNDARY + '=').length());
        }
    }

    /**
     * Returns everything after "charset=" to the end of the body, so "UTF-8" for the example
     * above, or null when there is no charset.
     */
    public String getCharset() {
        int hit_loc = this.getBody().indexOf(PARAM_CHARSET + '=');
        if (hit_loc < 0) {
            return null;
        }
        return this.getBody().substring(hit_loc + (PARAM_CHARSET + '=').length());
    }
}
