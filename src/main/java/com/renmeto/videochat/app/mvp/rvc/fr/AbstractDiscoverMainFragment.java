/*
 * Base type for the main discover content fragment: it adds the MatchFragmentView contract to
 * AbstractDiscoverContentFragment, plus abstract hooks for refreshing, empty state, hiding
 * content, taking a MatchPresenter, tab hiding and back presses.
 */
package com.renmeto.videochat.app.mvp.rvc.fr;

import com.renmeto.videochat.app.mvp.discover.fragment.AbstractDiscoverContentFragment;

import app.match.view.MatchFragmentView;
import app.match.view.MatchPresenter;

public abstract class AbstractDiscoverMainFragment extends AbstractDiscoverContentFragment implements MatchFragmentView {
    public abstract void refreshContent2();

    public abstract void showEmptyState2();

    public abstract void hideContent();

    public abstract void setMatchPresenter(MatchPresenter matchPresenter);

    public abstract void onMainTabHidden();

    public abstract void handleBackPress();
}
