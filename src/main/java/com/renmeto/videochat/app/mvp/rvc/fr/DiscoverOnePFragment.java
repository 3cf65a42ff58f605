/*
 * Runs the discover tab as a two-page vertical pager that holds a main content page and a mask
 * page, both driven by one MatchPresenter2. onCreate builds the presenter and the mask page.
 * onCreateView then builds the main page, wires it to the presenter and to this fragment, fills
 * the pager and inflates two call popups whose listeners also forward to that presenter. Most
 * public methods forward to the presenter, the main page or a popup, and only do so when that
 * target is non-null. Tab show and hide events reach the main page through the handler after 100
 * ms, and only if the activity is still valid and the page is visible.
 */
package com.renmeto.videochat.app.mvp.rvc.fr;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import app.videocall.VideoCallPanel;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.ban.PornBanInfo;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.mvp.discover.adapter.DiscoverVerticalViewPagerAdapter;
import com.renmeto.videochat.app.mvp.discover.fragment.AbstractDiscoverContentFragment;
import com.renmeto.videochat.app.mvp.discover.fragment.DiscoverMaskFragment;
import com.renmeto.videochat.app.mvp.rvc.listener.DiscoverVerticalViewPagerListener;
import com.renmeto.videochat.databinding.FragDiscoverOnePBinding;
import com.renmeto.videochat.lite.R;

import chat.ConversationCallbackAdapter;
import chat.PcGirlCallbackAdapter;
import app.match.view.MatchCallbacks;
import app.match.view.MatchPresenter;
import app.match.view.MatchPresenter2;
import app.discover.match.PcGirlCallPopup;
import app.util.Navigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverOnePFragment extends MainActivity.AbstractMainFragment
		implements MatchCallbacks {

	private static final Logger LOG = LoggerFactory.getLogger(DiscoverOnePFragment.class);

	/**
	 * Created in onCreate and cleared in onDestroy. The main content page and the listeners of
	 * both call popups all share this one instance.
	 */
	private MatchPresenter2 discoverPresenter;

	private FragDiscoverOnePBinding binding;

	private Handler handler;

	private DiscoverVerticalViewPagerAdapter pagerAdapter;//创建垂直滚动的Fragment适配器对象

	/**
	 * Built in setupViews, so it stays null until a view exists and again after onDestroy.
	 */
	private AbstractDiscoverMainFragment mainContentFragment;
	/**
	 * Created in onCreate before any view exists, so it is ready by the time setupViews hands it
	 * to the pager adapter.
	 */
	private AbstractDiscoverContentFragment maskFragment;

	/**
	 * Stays null until initContent runs once. After that, its being non-null is what makes
	 * onCreateView build the pages.
	 */
	private Boolean initialVisible;
	/**
	 * interceptBackPress returns the negation of this flag, so with the default true it returns
	 * false.
	 */
	private boolean backHandled = true;
	/**
	 * Applied to the pager in onViewCreated.
	 */
	private boolean swipeEnabled = false;
	private PcGirlCallPopup pcGirlVideoCallController;
	private VideoCallPanel videoCallNewController;
	DiscoverFragment discoverFragment;
	/**
	 * Fallback returned by getMainActivity when the fragment has no attached activity.
	 */
	private MainActivity mainActivity;

	/**
	 * Needs binding and discoverPresenter to exist already. Each ViewStub can be inflated only
	 * once because inflate() replaces the stub, so this must run exactly once per inflated view.
	 */
	private void setupViews(View root, boolean visible) {

		DiscoverMainFragment mainFragment;
		if (visible) {
			mainFragment = new DiscoverMainFragment();
		} else {
			mainFragment = new DiscoverMainFragment();
		}
		mainContentFragment = mainFragment;
		mainFragment.setHost(this);
		// The presenters are set on the content page before attachView so that the page is fully
		// wired when the presenter first reaches it.
		mainContentFragment.setMatchPresenter(discoverPresenter);
		mainContentFragment.setPresenter(this);
		mainContentFragment.attachActivity(getMainActivity());
		// getMainActivity falls back to the activity passed to setMainActivity when none is
		// attached yet.
		discoverPresenter.attachView(mainContentFragment, getMainActivity());

		pagerAdapter = new DiscoverVerticalViewPagerAdapter(getChildFragmentManager(),
				mainContentFragment, maskFragment);
		binding.discoverPager.setAdapter(pagerAdapter);
		DiscoverVerticalViewPagerListener pagerListener = new DiscoverVerticalViewPagerListener(binding.discoverPager);
		binding.discoverPager.setOnPageChangeListener(pagerListener);

		// After inflate() the stub is gone from the hierarchy, and the returned view is what the
		// popup controller drives.
		View videoCallNewView = ((ViewStub) root.findViewById(R.id.stub_video_call_new)).inflate();
		videoCallNewController = new VideoCallPanel(videoCallNewView);
		videoCallNewController.setListener(new ConversationCallbackAdapter(discoverPresenter));

		View pcGirlViewNew = ((ViewStub) root.findViewById(R.id.stub_video_call_pc_girl)).inflate();
		pcGirlVideoCallController = new PcGirlCallPopup(pcGirlViewNew);
		pcGirlVideoCallController.setListener(new PcGirlCallbackAdapter(discoverPresenter));
	}

	/**
	 * Only the first call does anything. When onCreate calls it, getView() is still null, so it
	 * just records the flag and onCreateView performs the setup.
	 */
	private void initContent(Boolean visible) {
		if (initialVisible != null) return;
		initialVisible = visible;
		if (getView() != null) {
			setupViews(getView(), initialVisible);
		}
	}

	public void resetDiscoverState(){
		if (discoverPresenter != null && discoverPresenter.isInBackground()){
			discoverPresenter.handleCallResult(true, "");
		}
	}

	public void notifyMainContentVisible() {
		if (mainContentFragment != null) {
			mainContentFragment.showNoMoreUsers();
		}
	}

	/**
	 * handler is created in onCreate, so a call that comes before then does nothing.
	 */
	@Override
	public void refreshContent() {
		LOG.debug("onDiscoverFragment onViewDidAppear");
		if (handler == null) return;
		// The 100 ms delay runs on the handler's thread. The checks repeat inside the runnable
		// because the activity or page may have changed by the time it runs.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!Navigator.isActivityInvalid(getMainActivity())) {
					if (mainContentFragment != null && mainContentFragment.isVisible()) {
						mainContentFragment.refreshContent();
						refreshMainContent();
					}
				}
			}

		}, 100);
	}

	public void stopMainContent() {
		if (mainContentFragment != null) {
			mainContentFragment.hideContent();
		}
	}

	/**
	 * 选择上一页
	 */
	public synchronized void selectPreviousPage() {
		// Needs binding, so call it only after onCreateView. On page 0 it does nothing, and from
		// page 1 it moves to page 0.
		final int current = binding.discoverPager.getCurrentItem();
		if (current == 0) return;
		binding.discoverPager.setCurrentItem(current - 1);

	}

	public void applyPornBan(PornBanInfo banInfo) {
		if (discoverPresenter != null) {
			discoverPresenter.handleBan(banInfo);
		}
	}

	/**
	 * Content is hidden right away, while the page's own hide callback follows 100 ms later under
	 * the same checks as refreshContent.
	 */
	@Override
	public void onMainTabHidden() {
		LOG.debug("onDiscoverFragment onViewDidDisappear");
		stopMainContent();
		if (handler == null) return;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!Navigator.isActivityInvalid(getMainActivity())) {
					if (mainContentFragment != null && mainContentFragment.isVisible()) {
						mainContentFragment.onMainTabHidden();
					}
				}
			}
		}, 100);
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter and the mask page must exist before initContent, because setupViews reads
		// both when onCreateView later calls it.
		discoverPresenter = new MatchPresenter2();
		maskFragment = new DiscoverMaskFragment();
		maskFragment.setHost(this);
		initContent(true);
		// Created last. refreshContent and onMainTabHidden return early until it is set.
		handler = new Handler();
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		LOG.debug("DiscoverOnePFragment onCreateView");
		// binding must be assigned before setupViews, which reads binding.discoverPager.
		binding = FragDiscoverOnePBinding.inflate(inflater, container, false);
		if (initialVisible != null) {
			setupViews(binding.getRoot(), initialVisible);
		}
		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		// Clearing these turns the null-checked forwarding methods into no-ops after destruction.
		mainContentFragment = null;
		maskFragment = null;
		discoverPresenter = null;
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		LOG.debug("onHiddenChanged :{}", hidden);
		super.onHiddenChanged(hidden);
		// Only hiding is relayed here; showing the fragment triggers nothing in this method.
		if (hidden) {
			onMainTabHidden();
		}
	}

	@Override
	public boolean interceptBackPress() {
		if (mainContentFragment != null) {
			// The content page is given the back press every time, and the return value depends
			// only on backHandled.
			mainContentFragment.handleBackPress();
		}
		return !backHandled;
	}

	public void releasePcGirlCall() {
		if (pcGirlVideoCallController == null) {
			return;
		}
		pcGirlVideoCallController.hide();
	}

	public void endCurrentCall() {
		if (discoverPresenter != null) {
			discoverPresenter.retryConnect();
		}
	}

	public void startCall() {
		if (discoverPresenter != null) {
			discoverPresenter.restartMatch();
		}
	}

	public void showPcGirlCallInfo(CombinedConversationWrapper wrapper, String channelName, String callId, String uuid) {

		// The popup exists only after setupViews, so before a view is built this returns without
		// doing anything.
		if (pcGirlVideoCallController == null) {
			return;
		}
		pcGirlVideoCallController.bind(wrapper, channelName, callId, uuid);
		pcGirlVideoCallController.showWithTimeout();
	}

	public void releaseVideoCallNew() {
		if (videoCallNewController == null) {
			return;
		}
		videoCallNewController.hide();
	}

	public void showVideoCallNewInfo(CombinedConversationWrapper wrapper,
									 String channelName,
									 String callId,
									 String uuid) {
		if (videoCallNewController == null) {
			return;
		}
		videoCallNewController.bindConversation(wrapper, channelName, callId, uuid);
		videoCallNewController.show();
	}

	public void setDiscoverFragment(DiscoverFragment fragment) {
		this.discoverFragment = fragment;
	}

	public void setBackHandled(boolean backHandled) {
		this.backHandled = backHandled;
	}

	/**
	 * Has no null check, so mainContentFragment must already be set. refreshContent only calls it
	 * after checking that.
	 */
	public void refreshMainContent() {
		mainContentFragment.showEmptyState();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		binding.discoverPager.setEnableSwipe(this.swipeEnabled);
	}

	/** Kept for the time before this fragment is attached, when getActivity() is still null. */
	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public MainActivity getMainActivity() {
		// Prefers the attached activity, which covers the time after attach. The stored reference
		// covers the time before it.
		MainActivity attached = super.getMainActivity();
		return attached != null ? attached : mainActivity;
	}

	public DiscoverFragment getDiscoverFragment() {
		return discoverFragment;
	}

	public void switchToTab() {
		// Any exception is swallowed, including a NullPointerException when no activity is known.
		try {
			getMainActivity().selectTab(2);
		} catch (Exception e) {

		}
	}
}
