/*
 * Inflates the VIP free-message view from its stub on the first request and sends its clicks to
 * the lifecycle listener. It also tracks the view so release can destroy it and drop the host and
 * listener references.
 */
package app.match.dialog;

import android.view.View;
import android.view.ViewStub;

import com.renmeto.videochat.lite.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.vipmsg.Disposable;
import app.chat.vipmsg.VipFreeMsgHolder;
import app.conversation2.ConversationLifecycle;
import app.conversation2.ConversationView;
import app.vipmsg.VipFreeMsgClickListener;

public class VipFreeMessageHelper {

  private ConversationView host;
  private List<Disposable> views = new ArrayList<>();
  private ConversationLifecycle listener;
  private VipFreeMsgHolder vipView;

  public VipFreeMessageHelper(ConversationView host, ConversationLifecycle listener) {
    this.host = host;
    this.listener = listener;
  }

  public void release() {
    for (Disposable view : views) {
      view.destroy();
    }
    listener = null;
    host = null;
  }

  public VipFreeMsgHolder getVipFreeView() {
    // Cached because a ViewStub can be inflated only once; the first call needs host, so it must
    // come before release.
    if(vipView == null) {
      View view = ((ViewStub)host.findViewById(R.id.stub_vip_free_msg)).inflate();
      vipView = new VipFreeMsgHolder(view);
      vipView.setClickListener(new VipFreeMsgClickListener(listener));
      views.add(vipView);
    }
    return vipView;
  }

}
