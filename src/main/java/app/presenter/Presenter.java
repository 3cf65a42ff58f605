/*
 * Marker presenter contract: extends AppLifecycle and adds no members of its own.
 */
package app.presenter;

import app.main.mvp.AppLifecycle;

public interface Presenter extends AppLifecycle {
}
