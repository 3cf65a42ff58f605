/*
 * Base for discover sub-fragments. onAttach keeps the host activity when it is a
 * BaseTwoPInviteActivity, and onInviteReset is an empty hook for subclasses to override.
 */
package com.renmeto.videochat.app.mvp.rvc.fr;

import android.app.Activity;

import com.renmeto.videochat.app.mvp.common.BaseFragment;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDiscoverSubFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(AbstractDiscoverSubFragment.class);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseTwoPInviteActivity) {
            inviteActivity = (BaseTwoPInviteActivity)activity;
        }
    }

    public void onInviteReset() {

    }

    /**
     * Null unless the attaching activity was a BaseTwoPInviteActivity, so subclasses must check it
     * before use.
     */
    protected BaseTwoPInviteActivity inviteActivity;
}
