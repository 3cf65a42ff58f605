/*
 * Marker view interface: an MvpView typed on Object, with no members of its own.
 */
package app.presenter;

import app.main.mvp.MvpView;

public interface ActivityView extends MvpView<Object> {
}
