/*
 * Routes a launch Intent, from a push or a deep link, to the screen it asks for. normalizeExtras
 * first turns a push's numeric "type" string and JSON "data" extra into typed keys, chiefly
 * DIRECT_TYPE_AFTER_LOGIN. dispatchActivity then checks, in order, the tp1 and tp2 flags, the
 * browser link and that direct type. Outcomes arrive through the callback, some only after an
 * asynchronous conversation or call lookup.
 */
package com.renmeto.videochat.app.mvp.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.mvp.common.BaseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import app.analytics.EventTracker;
import app.callback.FetchCallback;
import app.chat3.ConversationManager;
import app.selveren.PcCallback;
import app.selveren.PcHelper;
import app.config.VideoCallPushManager;
import app.util.GlobalFlag;
import app.util.GsonUtils;
import app.util.Navigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntentDispatcher {
	
	private static final Logger LOG = LoggerFactory.getLogger(IntentDispatcher.class);
	
	public interface DispatchCallback {
		void onStart();
		void onResult(boolean isSuccess);//true:有跳转操作 false:不需要做跳转
	}

	/**
	 * intent is dereferenced by normalizeExtras before any null check here, so it must be
	 * non-null, and callback must be non-null too.
	 */
	public static void dispatchActivity(final Activity activity, Intent intent, final DispatchCallback callback) {
		final Bundle extra = normalizeExtras(intent);
		LOG.debug("dispatchActivity:{}", extra);

		// With no extras this is a plain launch, so only the main screen opens.
		if(extra == null) {
			Navigator.openMain(activity);
			LOG.debug("dispatchActivity:finish");
			callback.onResult(true);
			return;
		}
		
		// getInt returns 0 for an absent key, so this matches only when normalizeExtras flagged a
		// type 109 push; tp2 works the same way for type 97.
		if(1010 == extra.getInt("tp1")) {
			Navigator.openMainWithFlag(activity, "tp1");
			callback.onResult(true);
			return;
		}
		
		if(1010 == extra.getInt("tp2")) {
			Navigator.openMainWithFlag(activity, "tp2");
			callback.onResult(true);
			return;
		}
		
		// When this activity is the task root, the browser link falls through to the direct-type
		// switch like any other launch.
		if(intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW) &&
				intent.getData() != null && intent.getData().toString().equals("renmeto://browser")) {
			if(!activity.isTaskRoot()) {
				// renmeto:// link while the app is already running: nothing more to open
				callback.onResult(true);
				return;
			}
		}
		
		// An absent key gives 0, which lands in default.
		final int directType = extra.getInt("DIRECT_TYPE_AFTER_LOGIN");
		switch (directType) {
		case 122:
			GlobalFlag.INSTANCE.setEnabled(true);
			if(!Navigator.isActivityInvalid(activity)) {
				Navigator.openMain(activity);
				callback.onResult(true);
			} else {
				callback.onResult(false);
			}
			break;
		// Default also takes direct types 8 and 9, which normalizeExtras writes but no case
		// handles, so those pushes just open the main screen.
		default:
			if(!Navigator.isActivityInvalid(activity)){
				Navigator.openMain(activity);
				callback.onResult(true);
			} else {
				callback.onResult(false);
			}
			break;
			case 10:
				if(!Navigator.isActivityInvalid(activity)){
					Navigator.openMainAutoStart(activity, "GO_TO_LIST", true);
					callback.onResult(true);
				} else {
					callback.onResult(false);
				}
				break;
			case 110:
				// Needs a BaseActivity because PcHelper starts the call on it, and it needs the
				// data JSON that normalizeExtras writes for type 110.
				if(!Navigator.isActivityInvalid(activity) && activity instanceof BaseActivity && null != extra.getString("data")) {
					callback.onStart();
					OldMatchUser matchUser = GsonUtils.fromJson(extra.getString("data"), OldMatchUser.class);
					User user = new User();
					user.setId(matchUser.getUid());
					user.setFirstName(matchUser.getFirstName());
					// The literal "null" check matters because normalizeExtras stores
					// String.valueOf of a missing icon_mini, which is that text; in that case the
					// full avatar is used.
					if (null == matchUser.getMiniAvatar() || matchUser.getMiniAvatar().isEmpty() || "null".equals(matchUser.getMiniAvatar()))
						user.setMiniAvatar(matchUser.getAvatar());
					else if (!matchUser.getMiniAvatar().isEmpty())
						user.setMiniAvatar(matchUser.getMiniAvatar());
					user.setSelveRenFee(matchUser.getSelveRenFee());
					user.setIsSelveRenFee(matchUser.getIsSelveRenFee());
					// The result, which finishes this screen, comes once PcHelper has loaded the user and
					// found the balance enough (as the chat case waits for its conversation); a low balance
					// keeps this screen for the first-recharge offer or the store PcHelper shows on it.
					PcHelper.Companion.createBuilder(user)
							.setPageCode(15)
							.setPcSource("talent_call")
							.setPcCallback(new PcCallback() {
								@Override
								public void onBalanceLow() {
								}

								@Override
								public void onBalanceEnough() {
									callback.onResult(true);
								}
							})
							.build()
							.startCall((BaseActivity) activity);
					// With the extras replaced by direct type 6 and no conv_id, a later dispatch
					// of this same intent takes the chat-tab path instead of starting the call
					// again.
					Bundle bundle = new Bundle();
					bundle.putInt("DIRECT_TYPE_AFTER_LOGIN", 6);
					if (null != intent) intent.replaceExtras(bundle);
				} else {
					callback.onResult(false);
				}
				break;
			// Incoming call fields come from a type 10 push. The pending call is cleared first,
			// and the answer screen opens only once the caller's conversation loads.
			case 1:
				final String channelKey = extra.getString("channel_key");
				final String channelName = extra.getString("channel_name");
				final String accept_path = extra.getString("ACCEPT_PATH");
				final long uid = extra.getLong("uid");
				VideoCallPushManager.getInstance().clearPendingCall();

				LOG.debug("TAG____ VIDEO_ANSWER uid:{}", uid);
				ConversationManager.getInstance().loadConversationByUid(uid, new FetchCallback<CombinedConversationWrapper>() {
					@Override
					public void onFetched(final CombinedConversationWrapper wrapper) {
						if (!Navigator.isActivityInvalid(activity)) {
							Navigator.openVideoAnswerFromPush(activity, wrapper, channelKey, channelName, false, accept_path);
							callback.onResult(true);
						} else {
							callback.onResult(false);
						}
					}

					@Override
					public void onError(String err) {
						LOG.warn(err);
						callback.onResult(false);
					}
				});
				break;
			case 6:
				// A tap on a suspend push is logged and reported to the application before any
				// navigation.
				if("hang_push".equals(extra.getString("NEW_CHAT_MESSAGE_CONVERSATION_FROM"))) {
					EventTracker.logEvent("SUSPEND_PUSH_CLICK", "action", "push");
					CCApplication.getApp().onSuspendPushClick();
				}
				
				final String convId = extra.getString("conv_id");
				LOG.debug("TAG____ SEND_MESSAGE convId:{}", convId);

				// The chat tab opens regardless; a conversation is opened on top only when conv_id
				// is present, otherwise the chat tab alone is the result.
				Navigator.openMainTarget(activity, "GO_TO_CHAT");
				if (!TextUtils.isEmpty(convId)) {
					ConversationManager.getInstance().getConversationById(convId, true, new FetchCallback<CombinedConversationWrapper>() {
						@Override
						public void onFetched(final CombinedConversationWrapper wrapper) {
							if(!Navigator.isActivityInvalid(activity)) {
								if(wrapper.isHollaTeam()) {
									Navigator.openNotificationCenter(activity, wrapper);
								} else {
									Navigator.openChatFrom(activity, wrapper, "push_chat");
								}
								callback.onResult(true);
							} else {
								callback.onResult(false);
							}
						}
						
						@Override
						public void onError(String err) {
							LOG.warn(err);
							callback.onResult(false);
						}
						
					});
				} else {
					callback.onResult(true);
				}
				break;
		}
			
	}
	
	/**
	 * Returns null when the intent has no extras, and the extras untouched when there is no type.
	 * Otherwise keys are added per type, and unknown types add nothing. Any parse failure is
	 * logged and the bundle still returns with whatever keys were put before it.
	 */
	public static Bundle normalizeExtras(Intent intent) {
		Bundle dest = intent.getExtras();
		if(dest == null) {
			return null;
		}
		
		String type = dest.getString("type");
		if(type == null) {
			return dest;
		}
		
		try {
			switch (Integer.parseInt(type)) {
			case 122:
				dest.putInt("DIRECT_TYPE_AFTER_LOGIN", 122);
				break;
			// A chat-message push carries a flat string map. For example, data
			// {"fromuser_id":"42","conv_id":"c1"} gives uid 42, conv_id "c1" and direct type 6.
			case 1:
			{
				Map<String, String> params = GsonUtils.fromJsonType(dest.getString("data"), new TypeToken<Map<String, String>>() {}.getType());
				if(params == null) {
					// A null map jumps to the catch before any key is written for this type.
					throw new IllegalStateException();
				}
				
				// A missing fromuser_id becomes the text "null" through String.valueOf, and
				// parseLong rejects it into the catch.
				final long uid = Long.parseLong(String.valueOf(params.get("fromuser_id")));
				dest.putLong("uid", uid);
				dest.putString("conv_id", params.get("conv_id"));
				dest.putInt("DIRECT_TYPE_AFTER_LOGIN", 6);
				break;
			}
				case 97:
					dest.putInt("tp2", 1010);
					break;
			
				case 109:
					dest.putInt("tp1", 1010);
					break;
				case 116:
					dest.putInt("DIRECT_TYPE_AFTER_LOGIN", 10);
					break;
				// These types map to direct type 9 and so reach dispatchActivity's default.
				case 30:
				case 31:
				case 101:
				case 102:
				{

					Map<String, String> params = GsonUtils.fromJsonType(dest.getString("data"), new TypeToken<Map<String, String>>() {
					}.getType());
					if(params == null) {
						throw new IllegalStateException();
					}

					final long uid = Long.parseLong(String.valueOf(params.get("fromuser_id")));
					dest.putLong("uid", uid);
					dest.putInt("DIRECT_TYPE_AFTER_LOGIN", 9);
					break;
				}
				case 10:
				{
					// Gson reads untyped JSON numbers as Double, hence the double parse and long
					// cast: a uid of 12345 arrives as 12345.0 and becomes 12345.
					Map<String, Object> map = GsonUtils.fromJson(dest.getString("data"), Map.class);

					Map<String, Object> user = (Map<String, Object>) map.get("user");
					final long uid = (long) Double.parseDouble(String.valueOf(user.get("uid")));
					dest.putInt("DIRECT_TYPE_AFTER_LOGIN", 1);
					dest.putLong("uid", uid);
					dest.putString("channel_key", (String) map.get("media_key"));
					dest.putString("channel_name", String.valueOf(map.get("room_id")));
					// String.valueOf turns an absent room_id or accept_path into the text "null"
					// rather than leaving the key out.
					dest.putString("ACCEPT_PATH", String.valueOf(map.get("accept_path")));
					break;
				}
				case 11:
				case 104:
				{

					Map<String, Object> map = GsonUtils.fromJson(dest.getString("data"), Map.class);
					final long uid = (long) Double.parseDouble(String.valueOf(((Map<String, Object>) map.get("user")).get("uid")));
					dest.putLong("uid", uid);
					dest.putInt("DIRECT_TYPE_AFTER_LOGIN", 9);
					break;
				}
				// Flattens the nested user object into an OldMatchUser and reserializes it into
				// data, which dispatchActivity's case 110 reads back.
				case 110:
				{
					Map<String, Object> map = GsonUtils.fromJson(dest.getString("data"), Map.class);
					Map<String, Object> user = (Map<String, Object>) map.get("user");
					OldMatchUser matchUser = new OldMatchUser();
					matchUser.setUid((long) Double.parseDouble(String.valueOf(user.get("uid"))));
					matchUser.setFirstName(String.valueOf(user.get("first_name")));
					matchUser.setMiniAvatar(String.valueOf(user.get("icon_mini")));
					matchUser.setAvatar(String.valueOf(user.get("icon")));
					// The fee goes through double and is truncated, so 30.0 becomes 30.
					matchUser.setSelveRenFee((int) Double.parseDouble(String.valueOf(user.get("private_call_fee"))));
					matchUser.setIsSelveRenFee(Boolean.parseBoolean(String.valueOf(user.get("is_private_call_fee"))));
					dest.putString("data", GsonUtils.toJson(matchUser));
					dest.putInt("DIRECT_TYPE_AFTER_LOGIN", 110);
					break;
				}
				// Writes the same call fields as type 10 but with direct type 8, so
				// dispatchActivity sends it to default.
				case 103:
				{
					Map<String, Object> map = GsonUtils.fromJson(dest.getString("data"), Map.class);
					final long uid = (long) Double.parseDouble(String.valueOf(((Map<String, Object>) map.get("user")).get("uid")));
					dest.putInt("DIRECT_TYPE_AFTER_LOGIN", 8);
					dest.putLong("uid", uid);
					dest.putString("channel_key", (String) map.get("media_key"));
					dest.putString("channel_name", String.valueOf(map.get("room_id")));
					dest.putString("ACCEPT_PATH", String.valueOf(map.get("accept_path")));
					break;
				}
			}
		} catch (Exception e) {
			LOG.error("failed to intercept intent extra data", e);
		}
		return dest;
	}
	
}
