/*
 * Receives the user's uid, guest flag, FAQ URL and review state.
 */
package settings;

import app.main.mvp.MvpView;

public interface SettingsView extends MvpView<Object> {


  void setUid(long uid);

  void setGuest(boolean guest);

  void setFaqAndReview(String url, boolean inReview);
}
