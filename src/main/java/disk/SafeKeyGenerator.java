/*
 * Builds cache keys from the HashUtils.sha256 result of the input key, adding back a short file
 * extension when the key ends in one.
 */
package disk;

import android.text.TextUtils;

import hash.HashUtils;

public class SafeKeyGenerator implements KeyGenerator {

  @Override
  public String generate(String key) {
    String extension = getExtension(key);
    String cacheKey;
    cacheKey = HashUtils.sha256(key);
    // A trailing dot gives an empty extension, so no suffix is added.
    if (!TextUtils.isEmpty(extension)){
      cacheKey += "." + extension;
    }
    return cacheKey;
  }

  private String getExtension(String key) {
    final String extension;
    // A null key throws NullPointerException here.
    final int extensionIndex = key.lastIndexOf('.');
    final int lastSlashIndex = key.lastIndexOf('/');
    // A dot before the last slash belongs to a directory name, so it is not treated as an
    // extension.
    final boolean hasSeparator =
        (extensionIndex != -1 && lastSlashIndex < extensionIndex);

    // Keep only extensions of up to four characters
    final boolean hasShortExtension = extensionIndex + 2 + 4 > key.length();
    if (hasSeparator && hasShortExtension) {
      extension = key.substring(extensionIndex + 1, key.length());
    } else {
      extension = "";
    }
    return extension;
  }
}
