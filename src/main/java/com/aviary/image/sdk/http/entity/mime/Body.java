package com.aviary.image.sdk.http.entity.mime;

/**
 * Common empty interface type for Content* classes.
 */
public interface Body extends Disposable {

}
