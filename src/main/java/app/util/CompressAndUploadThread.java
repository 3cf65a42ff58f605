/*
 * Shrinks an oversized profile picture off the main thread, then posts a CompressResultRunnable so
 * the upload starts from the main thread with the same URL, form data and callback.
 */
package app.util;

import com.renmeto.videochat.app.data.response.GetProfilePicturesResponse;

import java.io.File;

class CompressAndUploadThread extends Thread {

  final File originalFile;
  final String url;
  final GetProfilePicturesResponse.UploadRequest.FormData formData;
  final PictureUploader.UploadCallback callback;

  CompressAndUploadThread(
      File originalFile, String url,
      GetProfilePicturesResponse.UploadRequest.FormData formData,
      PictureUploader.UploadCallback callback) {
    this.originalFile = originalFile;
    this.url = url;
    this.formData = formData;
    this.callback = callback;
  }

  @Override
  public void run() {
    File file = originalFile;
    // compress this file, at most three times, until it is below 120000 bytes
    for (int i = 0; i < 3; i++) {
      file = ImageCompressor.compressFile(file);
      if (file.length() < 120000L) {
        break;
      }
    }
    // The last compressed file is used even if all three passes left it at 120000 bytes or more.
    MainThread.runOnMainThread(new CompressResultRunnable(this, file));
  }
}
