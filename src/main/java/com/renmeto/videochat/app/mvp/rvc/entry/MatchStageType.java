/*
 * Annotation with no elements, kept only in source and dropped from compiled classes.
 */
package com.renmeto.videochat.app.mvp.rvc.entry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MatchStageType {
}
