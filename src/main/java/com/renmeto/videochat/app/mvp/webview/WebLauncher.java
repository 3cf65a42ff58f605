/*
 * Builds the final address for a web page and opens it either in the in-app WebViewActivity or in
 * an outside app through ACTION_VIEW. open makes a launcher that holds only the URL. launch then
 * falls back to the current activity, and buildUrl derives the display style and the external flag
 * from the URL's own query. Hash-routed URLs skip buildUrl and get the token and language appended
 * as text. The display style and title reach the WebView screen as intent extras.
 */
package com.renmeto.videochat.app.mvp.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmeto.videochat.app.CCApplication;
import app.config.SessionManager;
import app.util.DeviceUtils;
import app.util.Navigator;
import util.ToastUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WebLauncher {

	private String url;
	private Activity activity;
	private String titleText;
	private WebViewActivity.DisplayStyle displayStyle;
	private Boolean external;
	private int requestCode;
	private HashMap<String, String> extraParams;
	private static final Logger logger = LoggerFactory.getLogger("WebLauncher");

	private WebLauncher(@NonNull String url) {
		this.url = url;
	}

	public String buildUrl(@NonNull String rawUrl, @Nullable HashMap<String, String> extra) {
		Uri parsedUri = Uri.parse(rawUrl);
		HashMap<String, String> queryParams = new HashMap<>();
		Set<String> keys = parsedUri.getQueryParameterNames();
		if (keys != null) {
			for (String key : keys) {
				queryParams.put(key, parsedUri.getQueryParameter(key));
			}
		}
		if (displayStyle == null) {
			if (TextUtils.isEmpty(queryParams.get("actdialog"))
					|| "fullScreen".equals(queryParams.get("actdialog"))) {
				displayStyle = WebViewActivity.DisplayStyle.Normal;
			} else {
				displayStyle = WebViewActivity.DisplayStyle.Trans;
			}
		}
		if (external == null) {
			external = "1".equals(queryParams.get("hg_app_external"));
		}
		// The internal flag is consumed here and is never forwarded to the page.
		queryParams.remove("hg_app_external");
		if (extra != null) {
			queryParams.putAll(extra);
		}
		String token = SessionManager.getInstance().getStoredToken();
		if (!TextUtils.isEmpty(token) && !external) {
			queryParams.put("token", token);
		}
		queryParams.put("lang", DeviceUtils.getLanguageCode());
		Uri.Builder uriBuilder = parsedUri.buildUpon().clearQuery();
		Set<Map.Entry<String, String>> entries = queryParams.entrySet();
		for (Map.Entry<String, String> entry : entries) {
			if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
				uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
			}
		}
		return uriBuilder.build().toString();
	}


	public void launch() {
		Activity activity = this.activity;
		// Without a caller activity the launcher uses the current one, and nothing opens if none
		// is valid.
		if (activity == null) {
			activity = CCApplication.getInstance().getCurrentActivity();
		}
		if (activity == null || Navigator.isActivityInvalid(activity)) {
			return;
		}

		if (TextUtils.isEmpty(url)) {
			logger.error("empty rawUrl = {}", url, new IllegalArgumentException());
			return;
		}
		String loadUrl;

		if (url.contains("/#/")) {
			FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("contain # url: " + url));
			if (url.contains("token=") || url.contains("lang=")) {
				loadUrl = url;
			} else {
				String token = SessionManager.getInstance().getStoredToken();
				loadUrl = url + (url.substring(url.indexOf("/#/")).contains("?") ? "&" : "?") + "token=" + token + "&lang=" + DeviceUtils.getLanguageCode();
			}
		} else {
			loadUrl = buildUrl(url, extraParams);
		}

		// The identity check is true only when external was derived as true, so null counts as
		// in-app.
		if (Boolean.TRUE == external) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl));
				activity.startActivity(intent);
			} catch (Exception e) {
				logger.error("open external error: url = {}", loadUrl, e);
				ToastUtils.show("launch failed");
			}
		} else {
			if (!loadUrl.startsWith("http")) {
				FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("webview不接受非http链接:" + loadUrl));
				return;
			}
			Intent intent = new Intent(activity, WebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("LOAD_URL", loadUrl);
			bundle.putString("TITLE_TEXT", titleText);
			bundle.putSerializable("style", displayStyle);
			intent.putExtras(bundle);

			// A positive request code lets the caller receive this screen's result, such as the
			// CONFIG_STATE extras set on payment.
			if (requestCode > 0) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	public static void open(String url) {
		(new WebLauncher(url)).launch();
	}
}
