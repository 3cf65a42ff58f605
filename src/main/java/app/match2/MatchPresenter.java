/*
 * Abstract base presenter for the match screen, adding nothing to BasePresenter.
 */
package app.match2;

import app.main.mvp.BasePresenter;

public abstract class MatchPresenter extends BasePresenter {
}
