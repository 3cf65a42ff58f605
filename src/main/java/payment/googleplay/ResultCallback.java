/*
 * Asynchronous callback: onResult for success, onError with a Throwable.
 */
package payment.googleplay;

public interface ResultCallback<RESULT> {
  void onResult(RESULT result);
  void onError(Throwable error);
}
