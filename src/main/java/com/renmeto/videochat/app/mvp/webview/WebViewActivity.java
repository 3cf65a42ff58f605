/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge named nativeClient. Through it the
 * page closes the screen, starts purchases, opens profiles, chats, gifts, deep links and other
 * pages, and reports payment results. Bridge calls arrive off the UI thread, so several of them
 * post their work to it. Native events flow back into the page by loading javascript: URLs for pay
 * success, follow success and re-appearance. Payment outcomes also leave as activity results and
 * as a failure report on destroy, and a file chooser request waits in filePathCallback until
 * onActivityResult answers it.
 */
package com.renmeto.videochat.app.mvp.webview;

import app.service.UserService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.BackendStoreParamsBean;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.PayInfo;
import com.renmeto.videochat.app.data.ProductDetailsWrapper;
import com.renmeto.videochat.app.data.PurchaseResult;
import com.renmeto.videochat.app.data.user.User;
import app.analytics.EventTracker;
import backpack.BackpackManager;
import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;
import app.config.ClientEventTrigger;
import app.config.PaymentPageManager;
import app.config.SessionManager;
import follow.FollowActions;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import payment.googleplay.GooglePlayPurchaseHelper;
import payment.googleplay.ResultCallback;
import app.selveren.PcHelper;
import app.util.AnalyticsManager;
import app.util.CollectionUtils;
import app.util.DeepLinkHelper;
import app.util.DeviceUtils;
import app.util.DimenUtils;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.PayReporter;
import app.util.ProgressDialogFactory;
import app.util.TaskScheduler;
import util.ToastUtils;
import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.databinding.ActWebViewBinding;
import com.renmeto.videochat.lite.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebViewActivity extends BaseTwoPInviteActivity {

	public enum DisplayStyle {
		Normal,
		Trans,
	}

	Logger logger = LoggerFactory.getLogger(WebViewActivity.class);
	/**
	 * Created lazily on the first page start, and only when shouldShowLoading allows it; later
	 * pages reuse it.
	 */
	private Dialog loadingDialog;

	/**
	 * Pending file-chooser answer for the page. At most one is held, and it is cleared once
	 * delivered.
	 */
	private ValueCallback<Uri[]> filePathCallback;

	/**
	 * Set by the page through openwebView. When true, back presses run the page's goHomeButton()
	 * instead of navigating.
	 */
	private boolean goHomeEnabled;
	private ActWebViewBinding binding;
	/**
	 * Lets onResume skip the resume that follows onCreate, so webViewwillAppear fires only when
	 * the user returns to this screen.
	 */
	private boolean firstResume = true;
	/**
	 * Order ID reported by the page. Together with festivalMode and paySucceeded it decides
	 * whether onDestroy sends a failure report.
	 */
	private String webOrderId = "";
	private boolean paySucceeded = false;
	private boolean festivalMode;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstResume = true;
		String url = getIntent().getExtras().getString("LOAD_URL", "");
		//是否沉浸式
		if (!TextUtils.isEmpty(Uri.parse(url).getQueryParameter("immersive"))) {
			// Any non-empty immersive query value, e.g. ?immersive=1, draws the content under a
			// transparent status bar.
			ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.transparent).init();
		}
		binding = ActWebViewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		if (getIntent().getExtras() == null) {
			finish();
			return;
		}

		binding.webViewTitle.setOnNavigationListener(navigationListener);
		setupWebView();
		loadUrl(url);
	}

	private void goBackInWebView() {
		// Walks the page history first. Only when there is no history does it fall to the base
		// back handling, which bypasses this class's override so goHomeEnabled is not checked
		// again.
		if (binding.webView != null && binding.webView.canGoBack()) {
			binding.webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	private void loadUrl(String loadUrl) {
		//显示标题
		if (!TextUtils.isEmpty(getIntent().getExtras().getString("TITLE_TEXT"))) {
			// The title bar and its separator stay hidden unless a non-empty TITLE_TEXT extra was
			// passed.
			binding.webViewTitle.setTitleText(getIntent().getExtras().getString("TITLE_TEXT"));
			binding.webViewTitle.setVisibility(View.VISIBLE);
			binding.separateLine.setVisibility(View.VISIBLE);
		}
		// Loading goes through the tracker wrapper rather than WebView.loadUrl, as every load in
		// this class does.
		Tracker.loadUrl(binding.webView, loadUrl);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("all")
	private void setupWebView() {
		WebView.setWebContentsDebuggingEnabled(false);
		WebView mWebView = binding.webView;

		mWebView.setInitialScale(25); //为25%

		// Festival pages get a transparent WebView and container plus a software layer; all other
		// pages get a hardware layer below.
		boolean isFestivalPage = getIntent().getExtras().getBoolean("IS_FESTIVAL_WEB", false);
		festivalMode = isFestivalPage;
		if (isFestivalPage) {
			mWebView.setBackgroundColor(0);
			mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
			binding.container.setBackgroundColor(Color.TRANSPARENT);
		}

		WebSettings webSettings = mWebView.getSettings();
		// Only the last cache mode set applies, so pages load with LOAD_DEFAULT.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);                 //Dom storage API是HTML5提供的新特性
		webSettings.setDatabaseEnabled(true);                   //是否保存数据到数据库
		webSettings.setAllowFileAccess(true);                   // 是否允许访问文件
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		if (!isFestivalPage) {
			mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
		}

		// The page reaches NativeBridge as window.nativeClient, and only methods marked
		// @JavascriptInterface are callable from it.
		mWebView.addJavascriptInterface(new NativeBridge(), "nativeClient");

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				try {
					// Dismissal is skipped while finishing, and any exception it throws is
					// ignored, so a late page-finish never crashes the screen.
					if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
						loadingDialog.dismiss();
					}
				} catch (Exception ignored) {

				}
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Page starts after the activity is gone are ignored, so no dialog is shown on a
				// dead window.
				if (Navigator.isActivityInvalid(WebViewActivity.this)) {
					return;
				}
				// Subclasses that return false from shouldShowLoading never get a dialog, so the
				// show below is skipped too.
				if (loadingDialog == null && shouldShowLoading()) {
					loadingDialog = ProgressDialogFactory.getInstance()
							.createProgressDialog(WebViewActivity.this);
				}
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				logger.debug("shouldOverrideUrlLoading：{}", url);
				if (url.startsWith("mailto:")) {
					MailTo mailTo = MailTo.parse(url);
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("message/rfc822");
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
					intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
					// EXTRA_CC is set to null when the mailto link has no cc.
					intent.putExtra(Intent.EXTRA_CC, mailTo.getCc() == null ? null : new String[]{mailTo.getCc()});
					intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
					startActivity(intent);
					view.reload();
					return true;
				} else if (url.startsWith("market://")) {
					Navigator.openUrl(WebViewActivity.this, url);
					return true;
				} else if (url.startsWith("renmeto://")) {
					handleDeepLink(url);
					return true;
				}
				return false;
			}
		});
		mWebView.setWebChromeClient(chromeClient);
	}

	private WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public boolean onShowFileChooser(
				WebView webView, ValueCallback<Uri[]> filePathCallback,
				WebChromeClient.FileChooserParams fileChooserParams) {
			// Only one chooser can be pending, so an earlier unanswered one is completed with null
			// before the new callback is stored.
			if (WebViewActivity.this.filePathCallback != null) {
				WebViewActivity.this.filePathCallback.onReceiveValue(null);
			}
			WebViewActivity.this.filePathCallback = filePathCallback;
			// onActivityResult's case 105 delivers the answer to the stored callback.
			Navigator.pickImage(WebViewActivity.this);
			// Returning true tells the WebView the chooser is handled, so the callback must
			// eventually be called.
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			Tracker.onProgressChanged(this, view, newProgress);
			super.onProgressChanged(view, newProgress);
		}
	};

	private void notifyPaySuccess() {
		WebView webView = binding.webView;
		if (webView != null) {
			// Runs the page's global onPaySuccess() function.
			String url = "javascript:onPaySuccess()";
			Tracker.loadUrl(webView, url);
		}
	}

	private void notifyWillAppear() {
		WebView webView = binding.webView;
		if (webView != null) {
			String url = "javascript:webViewwillAppear()";
			Tracker.loadUrl(webView, url);
		}
	}

	/**
	 * Purchase and activity-result callbacks may come from any thread, so the page call is moved
	 * to the UI thread, where WebView must be used.
	 */
	private void dispatchPaySuccess() {
		logger.debug("onPaySuccess ");
		TaskScheduler.runOnUiThread(this::notifyPaySuccess);
	}

	private class NativeBridge {

		@JavascriptInterface
		public void closeBrower() {
			// When PaymentPageManager still holds a PayInfo, closing also fires eventThree.
			// closeBrowser below finishes without it.
			if (PaymentPageManager.getInstance().getPayInfo() != null) {
				ClientEventTrigger.INSTANCE.triggerEvent(ClientEventTrigger.eventThree);
			}
			WebViewActivity.this.finish();
		}

		@JavascriptInterface
		public void closeBrowser() {
			WebViewActivity.this.finish();
		}

		private void finishHost() {
			WebViewActivity.this.finish();
		}

		@JavascriptInterface
		public void closeHotWeb() {
			// Unlike closeBrowser, the finish is posted to the UI thread instead of being called
			// from the bridge thread.
			TaskScheduler.postOnUiThread(this::finishHost);
		}

		@JavascriptInterface
		public String getCurrentUserBaseInfo() {
			// Returns the user's web info as JSON with version, language and app_id 4 added. Any
			// failure yields an empty string.
			try {
				Map<String, String> attrMap = SessionManager.getInstance().getCurrentUser()
						.getWebBaseUserInfo();
				attrMap.put("version", "2.41.0");
				attrMap.put("language", DeviceUtils.getSystemLanguage());
				attrMap.put("app_id", String.valueOf(4));
				return GsonUtils.toJson(attrMap);
			} catch (Throwable e) {
				return "";
			}
		}

		@JavascriptInterface
		public int getAppId() {
			return 4;
		}

		/**
		 * Last gem count sent by the page. paySuccess returns it as CONFIG_DATA when it is
		 * non-empty.
		 */
		String gemCount;

		@JavascriptInterface
		public void setGemCount(String gemCount) {
			this.gemCount = gemCount;
		}

		@JavascriptInterface
		public void launchGoogleBuy(String productId, String dollarPrice, String storeChannel) {
			logger.debug("launchGoogleBuy: productId = {},dollarPrice = {}", productId, dollarPrice);

			// Queries details for productId only and buys the first result. An empty list stops
			// silently, and a finished purchase runs onPaySuccess() in the page. A storeChannel of
			// "x" tags both the pay info and its backend source as "H5_callback_x".
			GooglePlayPurchaseHelper.getInstance().queryProducts(false, new FetchCallback<List<ProductDetailsWrapper>>() {
				@Override
				public void onFetched(List<ProductDetailsWrapper> skuDetailsList) {
					if (CollectionUtils.isEmpty(skuDetailsList)) return;
					ProductDetailsWrapper productDetailsWrapper = skuDetailsList.get(0);
					if (productDetailsWrapper != null) {
						PayInfo payInfo = new PayInfo();
						payInfo.setProductDetailsWrapper(productDetailsWrapper);
						payInfo.setProductId(productDetailsWrapper.getProductId());
						payInfo.setStoreChannelStr("H5_callback_" + storeChannel);
						BackendStoreParamsBean backendStoreParamsBean = new BackendStoreParamsBean();
						backendStoreParamsBean.setFrom("H5_callback_" + storeChannel);
						payInfo.setBackendStoreSourceParams(GsonUtils.toJson(backendStoreParamsBean));
						GooglePlayPurchaseHelper.getInstance().buyProduct(WebViewActivity.this, payInfo,
								new FinishCallback<PurchaseResult>() {
									@Override
									public void onFinished(PurchaseResult purchaseResult) {
										WebViewActivity.this.dispatchPaySuccess();
									}

									@Override
									public void onError(String error) {

									}
								});
					}
				}

				@Override
				public void onError(String error) {
					logger.error("launchGoogleBuy -> queryDetails :error"
							+ error);
				}
			}, productId);
		}

		@JavascriptInterface
		public void noticeEventReward(String type, String createAt) {
			logger.debug("noticeEventReward type = {},createAt = {}", type, createAt);
			// The user is refreshed on every reward notice. The backpack is notified only when
			// type is a reward type, which is then parsed as an int.
			refreshUserInfo();
			BackpackManager backpackManager = BackpackManager.INSTANCE;
			if (backpackManager.isRewardType(type)) {
				backpackManager.notifyReward(Integer.parseInt(type));
			}
		}

		@JavascriptInterface
		public void toUrl(String url) {
			// Opens another page through WebLauncher, so it gets the token, lang and the
			// WebView-or-external choice. Empty URLs are ignored.
			TaskScheduler.postOnUiThread(() -> openUrl(url));
		}

		private static void openUrl(String url) {
			if (!TextUtils.isEmpty(url)) {
				WebLauncher.open(url);
			}
		}

		@JavascriptInterface
		public void toOutUrl(String url) {
			// Hands the URL to Navigator.openUrl on the UI thread without adding token or lang.
			TaskScheduler.postOnUiThread(() -> openOutUrl(url));
		}

		private void openOutUrl(String url) {
			if (!TextUtils.isEmpty(url)) {
				Navigator.openUrl(WebViewActivity.this, url);
			}
		}

		@JavascriptInterface
		public void toNativeUrl(String url) {
			// Treats the URL as a deep link handled by DeepLinkHelper.
			TaskScheduler.postOnUiThread(() -> openNativeUrl(url));
		}

		private static void openNativeUrl(String url) {
			if (!TextUtils.isEmpty(url)) {
				DeepLinkHelper.INSTANCE.handleDeepLink(url);
			}
		}

		@JavascriptInterface
		public void showGirlProfile(String targetUid, String entrance) {
			openUserProfile(targetUid, entrance);
		}

		private void notifyFollowSuccess(boolean unFollow) {
			WebView webView = binding.webView;
			if (webView != null) {
				// The page's followUserSuccess() is called only when unFollow is true.
				if (unFollow) {
					String followUserSuccess = "javascript:followUserSuccess()";
					Tracker.loadUrl(webView, followUserSuccess);
				}
			}
		}

		/**
		 * Returns null as the Kotlin Unit so it can serve as the follow completion lambda; the
		 * page call is moved to the UI thread.
		 */
		private Unit onFollowUser(boolean unFollow) {
			TaskScheduler.runOnUiThread(() -> notifyFollowSuccess(unFollow));
			return null;
		}

		/**
		 * Logs FOLLOW_BUTTON_CLICK with source and receiver_id, then follows. A non-numeric
		 * otherUid throws from Long.parseLong after the event is logged and before the follow
		 * starts.
		 */
		@JavascriptInterface
		public void followUser(String otherUid, boolean unFollow, String from) {
			Map<String, String> map = new HashMap<>();
			map.put("source", from);
			map.put("receiver_id", otherUid);
			EventTracker.track("FOLLOW_BUTTON_CLICK", map);
			FollowActions.Companion.getInstance().follow(Long.parseLong(otherUid), null, () -> {
				return onFollowUser(unFollow);
			});
		}

		@JavascriptInterface
		public void PcCall(String targetUid, String referrer) {
			logger.debug("PcCall():girlUid = {}, source = {}", targetUid, referrer);
			openChat(targetUid, referrer);
		}

		@JavascriptInterface
		public void googlePay() {
			logger.debug("googlePay");
			// Returns RESULT_OK with CONFIG_STATE 10000 to the activity that started this screen
			// for a result, then closes.
			setResult(Activity.RESULT_OK, (new Intent()).putExtra("CONFIG_STATE", 10000));
			finish();
		}

		@JavascriptInterface
		public void webOrderCreate(String orderId) {
			logger.debug("webOrderCreate : " + orderId);
			webOrderId = orderId;
		}

		@JavascriptInterface
		public void paySuccess() {
			logger.debug("paySuccess");
			// Marking success first stops onDestroy from reporting this order as failed. The
			// result carries CONFIG_STATE 10001 and, if it was set, the gem count.
			paySucceeded = true;
			PaymentPageManager.getInstance().clearPayInfo();
			Intent res = new Intent();
			res.putExtra("CONFIG_STATE", 10001);
			if (!TextUtils.isEmpty(gemCount)) {
				res.putExtra("CONFIG_DATA", gemCount);
			}
			setResult(Activity.RESULT_OK, res);
			finish();
			// finish() only schedules the close, so eventThree still fires after it.
			ClientEventTrigger.INSTANCE.triggerEvent(ClientEventTrigger.eventThree);
		}

		@JavascriptInterface
		public void refreshUserInfo() {
			logger.debug("refreshUserInfo");
			// The empty callback means nothing here waits on the reload.
			SessionManager.getInstance().refreshUser();
			SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
				@Override
				public void onUserLoaded(OldUser currentUser) {
				}
			});
		}

		@JavascriptInterface
		public String getUserinfoTrackParam() {
			String result = GsonUtils.toJson(AnalyticsManager.getInstance().buildUserPropertiesWithoutPrefix(SessionManager.getInstance().getCurrentUser()));
			logger.debug("getUserinfoTrackParam {},createAt = {}", result);
			return result;
		}

		@JavascriptInterface
		public void openwebView(boolean isShouldHideOpenButton) {
			logger.debug("openwebView :{}", isShouldHideOpenButton);
			goHomeEnabled = isShouldHideOpenButton;
		}

		@JavascriptInterface
		public void onAvatarClick(String uid) {
			openUserProfile(uid, "");
		}

		@JavascriptInterface
		public void showGiftPage(String targetUid, boolean isFestivalPage, String source) {
			// Runs on the UI thread, where a non-numeric targetUid makes Long.parseLong throw.
			TaskScheduler.runOnUiThread(() -> openGiftPage(targetUid, isFestivalPage, source));
		}

		private void openGiftPage(String targetUid, boolean isFestivalPage, String source) {
			if (binding.webView != null) {
				Navigator.openGiftDialog(WebViewActivity.this, Long.parseLong(targetUid), isFestivalPage, source);
			}
		}

		@JavascriptInterface
		public void enableBackground(boolean enable) {
			TaskScheduler.runOnUiThread(() -> setBackgroundEnabled(enable));
		}

		private void setBackgroundEnabled(boolean enable) {
			logger.debug("enableBackground:enable = {}", enable);
			// enable=true gives a white container, and false gives a transparent one.
			binding.container.setBackgroundColor(enable ? Color.WHITE : Color.TRANSPARENT);
		}

		@JavascriptInterface
		public void launchNativeBrowser(String targetUrl) {
			TaskScheduler.runOnUiThread(() -> launchExternalBrowser(targetUrl));
		}

		private void launchExternalBrowser(String targetUrl) {
			logger.debug("launchNativeBrowser:_targetUrl = {}", targetUrl);
			try {
				// Any failure to start the viewer, such as no app able to handle the URL, is
				// logged and shown as a toast.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
				startActivity(intent);
			} catch (Exception e) {
				logger.error("open external error: url = {}", targetUrl, e);
				ToastUtils.show("launch failed");
			}
		}

		// region Android Safe area

		@JavascriptInterface
		public String getSafeHeight() {
			// Returns JSON such as {"topHeight": 24,"bottomHeight": 48}, built from the status bar
			// and navigation bar heights.
			return "{\"topHeight\": " + DimenUtils.getStatusBarHeight(WebViewActivity.this) + ",\"bottomHeight\": " + DimenUtils.getNavigationBarHeight() + "}";
		}

		// endregion

	}

	private void openChat(String targetUid, String from) {
		// A non-numeric uid or a fetch error is swallowed, so the page gets no feedback. On
		// success, a call starts with page code 33 and the h5_activity channel.
		try {
			long uid = Long.parseLong(targetUid);
			UserService.getInstance().getUser(uid, new ResultCallback<User>() {
				@Override
				public void onResult(User user) {
					PcHelper.Companion.createBuilder(user).setPageCode(33).setStoreChannel(AppConstants.ChatActionListener.h5_activity)
							.setPcSource(from).setBackendStoreSource(AppConstants.ChatActionListener.h5_activity.getTag()).build().startCall(WebViewActivity.this);
				}

				@Override
				public void onError(Throwable e) {

				}
			});
		} catch (Exception e) {
		}
	}

	private void openUserProfile(String targetUid, String from) {
		// Uses the same lookup as openChat but opens the profile with the given entrance. Parse
		// errors and fetch errors are ignored.
		try {
			long uid = Long.parseLong(targetUid);
			UserService.getInstance().getUser(uid, new ResultCallback<User>() {
				@Override
				public void onResult(User user) {
					Navigator.openProfile(WebViewActivity.this, user, from);
				}

				@Override
				public void onError(Throwable e) {

				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 105:
				// A result that arrives with no pending chooser is ignored.
				if (filePathCallback == null) {
					break;
				}
				Uri result = null;
				if (data != null && resultCode == RESULT_OK) {
					result = data.getData();
				}
				// Cancelled or empty picks still answer null so the page's chooser finishes. The
				// callback is then cleared for the next request.
				if (result != null) {
					filePathCallback.onReceiveValue(new Uri[]{result});
				} else {
					filePathCallback.onReceiveValue(null);
				}
				filePathCallback = null;
				break;
			case 111:
				// A successful result for request 111 is passed to the page as onPaySuccess().
				if (resultCode == Activity.RESULT_OK) {
					dispatchPaySuccess();
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// When the page asked for it through openwebView, back runs the page's goHomeButton() and
		// stays on this screen.
		if (binding.webView != null && goHomeEnabled) {
			binding.webView.evaluateJavascript("goHomeButton();", null);
		} else {
			goBackInWebView();
		}
	}

	@Override
	protected void onDestroy() {
		// A festival page that reported an order but never called paySuccess is reported as a
		// failed web payment, e.g. order "A1" when the user backs out before paying.
		if (webOrderId != null && !TextUtils.isEmpty(webOrderId) && festivalMode && !paySucceeded) {
			PayReporter.INSTANCE.reportPayFailed("web", webOrderId);
		}
		navigationListener = null;
		// Dismissing here keeps the dialog from outliving the activity's window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume after the first, e.g. returning from a profile or purchase screen, is
		// reported to the page through webViewwillAppear().
		if (!firstResume) {
			TaskScheduler.runOnUiThread(this::notifyWillAppear);
		} else {
			firstResume = false;
		}
	}

	CustomTitleView.NavigationListener navigationListener = new CustomTitleView.NavigationListener.NavigationListenerAdapter() {
		@Override
		public void onLeftClick() {
			// The left title button follows the same back rules as the system back press, and the
			// right one always closes the screen.
			onBackPressed();
		}

		@Override
		public void onRightClick() {
			WebViewActivity.this.finish();
		}
	};

	/**
	 * Subclasses return false to suppress the page loading dialog, as OtherWebViewActivity does.
	 */
	protected boolean shouldShowLoading() {
		return true;
	}
}
