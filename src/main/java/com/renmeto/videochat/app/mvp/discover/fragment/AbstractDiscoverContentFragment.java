/*
 * Base for content fragments that live inside a DiscoverOnePFragment. The host is injected through
 * setHost, and the refresh, first-show and page show/hide hooks are empty defaults for subclasses
 * to override.
 */
package com.renmeto.videochat.app.mvp.discover.fragment;

import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;
import com.renmeto.videochat.app.mvp.common.BaseFragment;
import com.renmeto.videochat.app.mvp.rvc.fr.DiscoverOnePFragment;

public class AbstractDiscoverContentFragment extends BaseFragment {
	
	protected DiscoverOnePFragment host;
	
	public void refreshContent(){}

	public void onFirstShow() {

	}

	public DiscoverOnePFragment getHostFragment() {
		return host;
	}

	public BaseAgoraActivity getAgoraActivity() {
		// setHost must have run before this call. The host's activity is cast without a check, so
		// it has to be a BaseAgoraActivity.
		return (BaseAgoraActivity) host.getActivity();
	}

	public void onPageShow() {

	}

	public void onPageHide() {

	}

	public void setHost(DiscoverOnePFragment host) {
		this.host = host;
	}
}
