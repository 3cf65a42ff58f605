/*
 * Source-retained marker annotation with no elements, dropped at compile time.
 */
package com.renmeto.videochat.app.data.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OldConversationMessageType {
}
