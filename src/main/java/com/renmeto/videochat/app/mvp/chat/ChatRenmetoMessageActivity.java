/*
 * Hosts the chat screen for one conversation. The conversation arrives as JSON in the intent
 * extras: readIntentExtras parses it, and showChatMessage hands it to a new ChatMessageFragment
 * along with the entry type and whether to hide the video call entry. A later intent with a
 * different conversation replaces the fragment, and activity results and back presses go to the
 * fragment first. The activity closes at once without extras or a conversation, and on destroy it
 * opens the welcome screen when no MainActivity instance is alive.
 */
package com.renmeto.videochat.app.mvp.chat;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.chat3.ConversationManager;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.VoicePlayer;

import com.renmeto.videochat.app.ActivityLifecycleTracker;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.app.mvp.chatmessage.ChatMessageFragment;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.lite.R;

import com.gyf.immersionbar.ImmersionBar;

import event.EmptyState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatRenmetoMessageActivity extends BaseAgoraActivity {

    private static final Logger LOGGER = LoggerFactory.getLogger(ChatRenmetoMessageActivity.class);
    private ChatMessageFragment chatFragment;
    private CombinedConversationWrapper conversation;
    private boolean fromVideoCall;

    private String chatEnterType;
    private AdsBannerView adsBannerView;

    /**
     * Extras must be non-null. The conversation is replaced only when the JSON string is
     * non-empty, so an intent without one keeps the current conversation, while the entry type and
     * the video-call flag are always overwritten.
     */
    private void readIntentExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        final String conversationString = extras.getString("NEW_CHAT_MESSAGE_CONVERSATION");
        chatEnterType = extras.getString("FROM");
        fromVideoCall = "video_call".equals(chatEnterType);
        if (!TextUtils.isEmpty(conversationString)) {

            conversation = GsonUtils.fromJson(conversationString, CombinedConversationWrapper.class);
        }
    }

    private void addFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_container, fragment);
        // Commits even after state has been saved, where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showChatMessage(CombinedConversationWrapper conversation) {
        Bundle bundle = new Bundle();
        bundle.putString("NEW_CHAT_MESSAGE_CONVERSATION", GsonUtils.toJson(conversation));
        bundle.putString("CHAT_MSG_ENTER_TYPE", chatEnterType);
        bundle.putBoolean("HIDE_VIDEO_CALL", fromVideoCall);
        chatFragment = ChatMessageFragment.newInstance();
        chatFragment.setActivity(this);
        chatFragment.setArguments(bundle);
        addFragment(chatFragment);
    }

    @Override
    public  void finish(){
        super.finish();
        overridePendingTransition(R.anim.exit_stop_original_place, R.anim.exit_to_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatFragment != null && chatFragment.isAdded()) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        if(null != chatFragment && chatFragment.handleBackPressed()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.black15).init();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        setContentView(R.layout.activity_chat_message);
        // Without extras there is nothing to show, so the activity closes before reading them.
        if(getIntent() == null || getIntent().getExtras() == null){
            finish();
            return;
        }
        readIntentExtras(getIntent());
        if (conversation != null) {
            showChatMessage(conversation);
        }
        // A missing or empty conversation string also closes the screen, though the banner view is
        // still looked up below.
        if (conversation == null) {
            finish();
        }
        adsBannerView = findViewById(R.id.ads_banner_view);
    }

    @Override
    protected void onDestroy() {
        VoicePlayer.getInstance().release();
        EventBus.getDefault().post(new EmptyState());
        // A configuration change recreates the activity, so the welcome screen opens only on a
        // real close with no MainActivity alive.
        if(!isChangingConfigurations() && !ActivityLifecycleTracker.Companion.isActivityAlive(MainActivity.class)){
            Navigator.openWelcomeDefault();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CombinedConversationWrapper shown = conversation;
        setIntent(intent);
        readIntentExtras(intent);
        // A conversation read from the new intent replaces the fragment already shown.
        if (conversation != shown) {
            if (chatFragment != null) {
                // Removing the old fragment first keeps a single chat fragment in the container.
                getSupportFragmentManager().beginTransaction().remove(chatFragment).commitAllowingStateLoss();
            }
            showChatMessage(conversation);
        }
    }

    @Override
    protected void onPause() {
        // The banner is destroyed on every pause; onResume loads one again only when a fragment is
        // shown.
        adsBannerView.destroyBanner();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(conversation != null) {
            // Removes the shown conversation from ConversationManager on each resume.
            ConversationManager.getInstance().deleteConversation(conversation);
        }

        // Without a fragment, the fragment resume, the pending card and the ad load are all
        // skipped.
        if(chatFragment == null){
            return;
        }
        chatFragment.onResume();
        onFragmentResumed();
        adsBannerView.loadAdIfFree();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the saved state keeps the system from restoring fragments on recreation, so
        // onCreate rebuilds the screen from the intent alone.
        outState.clear();
    }

    private void onFragmentResumed(){
        // Requires chatFragment to be non-null, which onResume checks before calling this.
        chatFragment.resumePendingCard();
    }

    public void closeActivity(){
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();

    }
}
