/*
 * Four lifecycle callbacks that a component such as a presenter implements for its host screen.
 */
package app.main.mvp;

public interface AppLifecycle {

  public void onCreate();

  public void onStart();

  public void onStop();

  public void onDestroy();

}
