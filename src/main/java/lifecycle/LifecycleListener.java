/*
 * Callbacks for start, stop, destroy and view-destroy lifecycle events.
 */
package lifecycle;

/**
 * Receives lifecycle events.
 */
public interface LifecycleListener {
  void onStart();
  void onStop();
  void onDestroy();
  void onDestroyView();
}
