/*
 * Gives FileLimiter a removal test based on the running total size, measured against a positive
 * maxSize.
 */
package disk;

import java.io.File;

public class FileSizeLimiter extends FileLimiter {
  private final long maxSize;

  public FileSizeLimiter(long maxSize) {
    if (maxSize <= 0) {
      throw new IllegalArgumentException("Max size must be positive number!");
    }
    this.maxSize = maxSize;
  }

  @Override
  protected boolean shouldRemove(File file, long totalSize, int totalCount) {
    // Inclusive bound: with maxSize 1024, a totalSize of 1024 gives true and 1025 gives false.
    return totalSize <= maxSize;
  }
}
