/*
 * Drives the free-message VIP banner in chat. It binds the stub view and shows it only while the
 * remote config reports a nonzero free message count. It writes a limit text from PrimeManager
 * with the number colored. Clicks are tracked and forwarded to an optional FreeMsgClickListener.
 * After destroy the root view is null, so refresh and hide must not be called again.
 */
package app.chat.vipmsg;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.databinding.StubChatVipFreeMsgBinding;
import com.renmeto.videochat.lite.R;

import app.util.ImageViewUtils;
import app.util.ResourceUtils;

import app.config.RemoteConfigManager2;

import prime.PrimeManager;

public class VipFreeMsgHolder implements Disposable {

    private View rootView;
    private StubChatVipFreeMsgBinding binding;
    private FreeMsgClickListener clickListener;

    public VipFreeMsgHolder(View view) {
        this.rootView = view;
        binding = StubChatVipFreeMsgBinding.bind(view);
        // The button handler is set once; the listener it forwards to is read at click time, so
        // setClickListener may be called later.
        binding.vipButton.setOnClickListener(this::onItemClicked);
    }

    private void updateLimitText() {
        if (binding.freeMsgText == null) {
            return;
        }
        int limit = PrimeManager.getInstance().getSendMessageCount();
        String fullText = ResourceUtils.getFormattedString(R.string.message_free_limit, limit);
        // Only the first occurrence of the digits is colored: with limit 5 and a text of "Send 5
        // free messages", indexOf gives 5 and the span covers 5 to 6.
        String limitStr = String.valueOf(limit);
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        // Highlight the limit number inside the text
        builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColorValue(R.color.yellow_ffc100)),
            fullText.indexOf(limitStr), fullText.indexOf(limitStr) + limitStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.freeMsgText.setText(builder);
    }

    private void onItemClicked(View v) {
        // The click is tracked even when no listener is set.
        Tracker.onClick(v);
        if (clickListener != null) {
            clickListener.onFreeMsgClick();
        }
    }

    @Override
    public void destroy() {
        hide();
        rootView = null;
    }

    public void refresh() {
        // The text is still updated when the banner is hidden.
        ImageViewUtils.setVisibleOrGone(rootView, RemoteConfigManager2.getInstance().getFreeMsgCount() != 0L);
        updateLimitText();
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void setClickListener(FreeMsgClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface FreeMsgClickListener {

        void onFreeMsgClick();

    }

}
