/*
 * Gives FileLimiter a removal test based on the running file count, measured against a positive
 * maxCount.
 */
package disk;

import java.io.File;

public class FileCountLimiter extends FileLimiter {
  private final int maxCount;

  public FileCountLimiter(int maxCount) {
    if (maxCount <= 0) {
      throw new IllegalArgumentException("Max count must be positive number!");
    }
    this.maxCount = maxCount;
  }

  @Override
  protected boolean shouldRemove(File file, long totalSize, int totalCount) {
    // Inclusive bound: with a cap of 100, a count of 100 gives true and 101 gives false.
    return totalCount <= maxCount;
  }
}
