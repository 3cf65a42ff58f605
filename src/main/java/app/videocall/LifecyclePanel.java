/*
 * Base panel whose resume, pause, destroy and hide hooks do nothing until overridden.
 */
package app.videocall;

/**
 * Panel with lifecycle
 *
 */
public class LifecyclePanel {
    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public void hide() {

    }
}
