/*
 * Keeps the online flags of a RecyclerView's users current while the list is visible. On resume
 * and whenever scrolling settles, refreshVisibleStatus collects the ids of users at the visible
 * positions and subscribes them through the shared OnlineStatusManager service. Status batches
 * then come back through statusListener into applyOnlineStatus, which updates matching users and
 * redraws the adapter. A lifecycle observer keeps the listener attached from create to stop, and
 * on destroy drops the view, the adapter and the listener. The adapter must implement
 * UserListProvider and must already be set on the RecyclerView when the helper is built.
 */
package com.renmeto.videochat.app.helper.online;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeto.videochat.app.widget.recycleview.SmartRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterOnLineHelper {
    private RecyclerView recyclerView;
    /**
     * Resolved once in the constructor, so replacing the RecyclerView's adapter later leaves this
     * field pointing at the old one.
     */
    private RecyclerView.Adapter adapter;

    public AdapterOnLineHelper(final Lifecycle lifecycle, RecyclerView recyclerView) {
        // With a null view nothing is registered, and every later call returns early because both
        // fields stay null.
        if (recyclerView == null) {
            return;
        }
        // For a SmartRecyclerAdapter, the adapter returned by getInnerAdapter() is the one that must implement
        // UserListProvider and receive notifyDataSetChanged.
        if (recyclerView.getAdapter() instanceof SmartRecyclerAdapter) {
            SmartRecyclerAdapter smartRecyclerAdapter = (SmartRecyclerAdapter) recyclerView.getAdapter();
            this.adapter = smartRecyclerAdapter.getInnerAdapter();
        } else {
            this.adapter = recyclerView.getAdapter();
        }

        this.recyclerView = recyclerView;


        lifecycle.addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                // Added at create, start and resume. addListener ignores a listener that is
                // already present, so the repeats add no duplicates, and after onStop removes it,
                // onStart or onResume puts it back.
                OnlineStatusManager.getInstance().addListener(statusListener);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onStart() {
                OnlineStatusManager.getInstance().addListener(statusListener);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                OnlineStatusManager.getInstance().addListener(statusListener);
                // Resubscribes the visible users each time the page resumes, because pushes that
                // arrived while stopped never reached this helper once its listener was removed.
                refreshVisibleStatus();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onStop() {
                OnlineStatusManager.getInstance().removeListener(statusListener);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // The scroll listener may still fire after this, but refreshVisibleStatus and
                // applyOnlineStatus see the null view and adapter and return at once.
                lifecycle.removeObserver(this);
                statusListener = null;
                AdapterOnLineHelper.this.recyclerView = null;
                adapter = null;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Subscribing only when scrolling stops sends one request per settled position
                // rather than one per intermediate frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshVisibleStatus();
                }
            }
        });
    }


    public void refreshVisibleStatus() {
        if (recyclerView == null) {
            return;
        }
        if (this.adapter == null) {
            return;
        }
        if (!(this.adapter instanceof UserListProvider)) {
            return;
        }
        if (adapter.getItemCount() <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        List<? extends OnlineUser> users = ((UserListProvider) adapter).getUsers();


        if (layoutManager != null && adapter.getItemCount() > 0 && users != null && users.size() > 0) {
            // Other layout managers are ignored, so no subscription happens for them;
            // GridLayoutManager passes because it extends LinearLayoutManager.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                //当前显示的第一个Item
                int firstItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                //当前显示的最后一个item
                int lastItemPos = linearLayoutManager.findLastVisibleItemPosition();

                // Either position is -1 (RecyclerView.NO_POSITION) when nothing is laid out.
                if (firstItemPos < 0 || lastItemPos < 0) {
                    return;
                }
                List<String> onlineAccId = new ArrayList<>();
                // Adapter positions are used directly as indexes into users. For example, first 3,
                // last 7 and six users take indexes 3, 4 and 5 only, and users with empty ids are
                // left out.
                for (int i = firstItemPos; i <= lastItemPos; ++i) {
                    if (i < users.size()) {
                        String mbxuid = users.get(i).getMbxUid();
                        if (!TextUtils.isEmpty(mbxuid)) {
                            onlineAccId.add(mbxuid);
                        }
                    }
                }
                if (!onlineAccId.isEmpty()) {
                    // subscribe also fetches the current statuses, which return through
                    // statusListener to applyOnlineStatus.
                    OnlineStatusManager.getInstance().subscribe(onlineAccId);
                }
            }
        }


    }

    /**
     * Set to null in onDestroy, after onStop has already removed it from the service.
     */
    private OnlineStatusService.BatchStatusCallback statusListener = new OnlineStatusService.BatchStatusCallback() {
        @Override
        public void onStatusChanged(HashMap<String, Boolean> statuses) {
            applyOnlineStatus(statuses);

        }
    };

    private void applyOnlineStatus(HashMap<String, Boolean> statuses) {
        if (recyclerView == null) {
            return;
        }
        if (this.adapter == null) {
            return;
        }
        if (adapter.getItemCount() <= 0) {
            return;
        }
        if (!(this.adapter instanceof UserListProvider)) {
            return;
        }
        List<? extends OnlineUser> users = ((UserListProvider) adapter).getUsers();
        if (users == null || users.isEmpty()) {
            return;
        }
        boolean hasDataChanged = false;
        for (OnlineUser user : users) {
            // Users missing from the batch keep their old flag, and several users sharing one id
            // all take the same value. For example, {"a": true} over users a and b sets only a
            // online and triggers one redraw.
            if (!TextUtils.isEmpty(user.getMbxUid()) && statuses.containsKey(user.getMbxUid())) {
                hasDataChanged = true;
                user.setOnline(statuses.get(user.getMbxUid()));
            }
        }
        if (hasDataChanged) {
            // The whole list is refreshed because which rows changed is not tracked.
            adapter.notifyDataSetChanged();
        }
    }
}
