/*
 * Base view contract whose optional data hook does nothing by default.
 */
package app.main.mvp;

public interface MvpView<T> {

  default void onDataLoaded(T data) {
  }

}
