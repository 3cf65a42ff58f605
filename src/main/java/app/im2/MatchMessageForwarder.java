/*
 * Adapts the match command listener to the call presenter: each of the eight overridden callbacks
 * passes its message straight to one presenter method, and callbacks not overridden keep the base
 * class behavior.
 */
package app.im2;

import com.renmeto.videochat.app.data.OldMatchMessage;

import app.match.call.MatchCallPresenter;

public class MatchMessageForwarder extends IMCommandDispatcher.NoOpMatchListener {
  /**
   * Set once by the constructor; every forwarded callback calls it without a null check.
   */
  private MatchCallPresenter delegate;

  public MatchMessageForwarder(MatchCallPresenter presenter) {
    this.delegate = presenter;
  }

  @Override
  public void onReceiveTextMessage(OldMatchMessage message) {
    // Only this callback runs the base implementation before forwarding its message.
    super.onReceiveTextMessage(message);
    delegate.onTextMessage(message);
  }

  @Override
  public void onPermissionRequest(OldMatchMessage message) {
    delegate.onSendGiftMessage(message);
  }

  @Override
  public void onGiftMessage(OldMatchMessage message) {
    delegate.onAskGiftMessage(message);
  }

  @Override
  public void onEnterForeground(OldMatchMessage message) {
    delegate.onForegroundMessage(message);
  }

  @Override
  public void onEnterBackground(OldMatchMessage message) {
    delegate.onBackgroundMessage(message);
  }

  @Override
  public void onLeaveRoom(OldMatchMessage message) {
    delegate.onBusyMessage(message);
  }

  @Override
  public void onDetectedSmile(OldMatchMessage message) {
    delegate.onMatchSkipped(message);
  }

  @Override
  public void onFaceDetected(OldMatchMessage message) {
    delegate.onMatchCancelled(message);
  }
}
