/*
 * Gives thirteen static entry points that each take a BaseAgoraActivity.PermissionListener and
 * have empty bodies, so any call returns at once without reading, storing or invoking the
 * listener. The class is final and holds no state, so calls need no setup or order and have no
 * effect on one another.
 */
package app.main.mvp;

import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;

// no-op handlers for BaseAgoraActivity.PermissionListener
public final class AgoraEventHandlers {

  public static void handleAgoraEventA(BaseAgoraActivity.PermissionListener listener) {
  }

  public static void handleAgoraEventB(BaseAgoraActivity.PermissionListener listener) {
  }

  public static void handleAgoraEventC(BaseAgoraActivity.PermissionListener listener) {
  }

  public static void handleAgoraEventD(BaseAgoraActivity.PermissionListener listener) {
  }

  public static void handleAgoraEventE(BaseAgoraActivity.PermissionListener listener) {
  }

  public static void handleAgoraEventF(BaseAgoraActivity.PermissionListener listener) {
  }

  public static void handleAgoraEventG(BaseAgoraActivity.PermissionListener listener) {
  }

  public static void handleAgoraEventH(BaseAgoraActivity.PermissionListener listener) {
  }

  public static void handleAgoraEventI(BaseAgoraActivity.PermissionListener listener) {
  }

  public static void handleAgoraEventJ(BaseAgoraActivity.PermissionListener listener) {
  }

  public static void handleAgoraEventK(BaseAgoraActivity.PermissionListener listener) {
  }

  public static void handleAgoraEventL(BaseAgoraActivity.PermissionListener listener) {
  }

  public static void handleAgoraEventM(BaseAgoraActivity.PermissionListener listener) {
  }
}
