/*
 * Creates the match screen's sub-panels on first request and passes lifecycle events on to them.
 * Each panel getter builds its panel once, caches it and adds it to viewComponents, so resumeAll,
 * pauseAll and destroy reach only the panels created so far, in the order they were created. The
 * momento popup is cached the same way but is never added to that list, so it gets no lifecycle
 * calls. The getters read container, so any panel not yet created must be requested before destroy
 * clears it.
 */
package app.match;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import chat.DiscoverMatchListener;
import chat.RvcMatchListener;
import app.discover.match.DiscoverMatchProcess;
import app.discover.match.MatchStageOneView;
import app.match.view.MatchCallbacks;
import app.match.view.MatchFragmentView;
import app.match.view.MatchPresenter;
import app.momento.MomentoPcPopup;
import com.renmeto.videochat.app.mvp.rvc.view.RvcMatchView;
import app.videocall.LifecyclePanel;
import com.renmeto.videochat.lite.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoverViewManager {
    /**
     * Filled only by the getters, and destroy does not empty it.
     */
    private List<LifecyclePanel> viewComponents = new ArrayList<>();

    private DiscoverMatchProcess processView;

    // 一级界面
    private MatchStageOneView includeView;
    private MomentoPcPopup discoverCache;

    // new user match
    private RvcMatchView newUserView;

    private MatchFragmentView container;
    private MatchCallbacks listener;
    private MatchPresenter host;

    public DiscoverViewManager(MatchPresenter host, MatchFragmentView container, MatchCallbacks listener) {
        this.host = host;
        this.container = container;
        this.listener = listener;
    }

    public void destroy() {
        for (LifecyclePanel i : viewComponents) {
            i.onDestroy();
        }

        // After this, a getter whose panel was never created fails on the null container.
        host = null;
        container = null;
        listener = null;
    }

    public DiscoverMatchProcess getProcessView() {
        // The null check keeps the stub from being inflated a second time, since an Android
        // ViewStub can only be inflated once.
        if (processView == null) {
            ViewStub processViewStub = (ViewStub) container.findViewById(R.id.stub_discover_match_process);
            View processViewLayout = processViewStub.inflate();
            processView = new DiscoverMatchProcess(processViewLayout);
            processView.setListener(new DiscoverMatchListener(host));
            viewComponents.add(processView);
        }
        return processView;
    }

    public MatchStageOneView getIncludeView() {
        if (includeView == null) {
            // Unlike the other panels, this one wraps a layout already in the view hierarchy
            // rather than inflating a stub.
            FrameLayout viewStub = (FrameLayout) container.findViewById(R.id.include_one);
            includeView = new MatchStageOneView(viewStub, container);
            viewComponents.add(includeView);
        }

        return includeView;
    }


    public MomentoPcPopup getDiscoverCache() {
        if (discoverCache == null) {
            discoverCache = MomentoPcPopup.Factory.create();
        }
        return discoverCache;
    }

    public RvcMatchView getNewUserView() {
        if (newUserView == null) {
            ViewStub stub = (ViewStub) container.findViewById(R.id.stub_discover_match_new_user);
            View view = stub.inflate();
            newUserView = new RvcMatchView(view, container.getAgoraActivity());
            newUserView.setCallback(new RvcMatchListener(host, container));
            viewComponents.add(newUserView);
        }

        return newUserView;
    }

    public void resumeAll() {
        for (LifecyclePanel i : viewComponents) {
            i.onResume();
        }
    }

    public void pauseAll() {
        for (LifecyclePanel i : viewComponents) {
            i.onPause();
        }
    }
}
