/*
 * Inherits FileProvider unchanged, so it behaves exactly like androidx FileProvider.
 */
package com.renmeto.videochat.app.util;

import androidx.core.content.FileProvider;

public class AppContentProvider extends FileProvider {
}
