/*
 * Starts the profile picture upload for the compressed file, reusing the URL, form data and
 * callback kept by the CompressAndUploadThread that posted it.
 */
package app.util;

import java.io.File;

class CompressResultRunnable implements Runnable {

  final CompressAndUploadThread owner;
  final File compressedFile;

  CompressResultRunnable(CompressAndUploadThread owner, File compressedFile) {
    this.owner = owner;
    this.compressedFile = compressedFile;
  }

  @Override
  public void run() {
    PictureUploader.uploadProfilePicture(owner.url, compressedFile, owner.formData, owner.callback);
  }
}
