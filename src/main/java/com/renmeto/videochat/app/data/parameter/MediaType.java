/*
 * Marker annotation with no members, kept only in source, used to tag media type ints.
 */
package com.renmeto.videochat.app.data.parameter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MediaType {
}
