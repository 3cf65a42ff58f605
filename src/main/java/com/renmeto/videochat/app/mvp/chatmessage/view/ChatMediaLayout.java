/*
 * Full-view media panel for one chat message. For message types 1 and 3 it loads the full-size
 * image with Glide into an ImageView. For types 2 and 4 it shows a looping, unmuted video that
 * starts as soon as it is ready. setConversationMessage picks the branch and remembers the
 * message, so release can later stop the player or clear the Glide request for the same type.
 */
package com.renmeto.videochat.app.mvp.chatmessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView;
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.VideoPlayer;
import com.renmeto.videochat.app.widget.progressbar.CircleProgressBar;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.OldConversationMessage;

import com.bumptech.glide.request.RequestOptions;

public class ChatMediaLayout extends FrameLayout {
  CustomPlayerView playerView;
  CircleProgressBar progressBar;
  FrameLayout videoContainer;
  ImageView imageView;
  private Context context;

  /**
   * Set by setConversationMessage; release does nothing until this is non-null.
   */
  private OldConversationMessage conversationMessage;
  private RequestOptions glideOptions;

  public ChatMediaLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    View view = LayoutInflater.from(context).inflate(R.layout.chat_media_layout, this);
    playerView = view.findViewById(R.id.video_player);
    progressBar = view.findViewById(R.id.circle_progress);
    videoContainer = view.findViewById(R.id.fl_media_video);
    imageView = view.findViewById(R.id.iv_media_image);
    // Images are fitted inside the view over a black placeholder, without a fade.
    glideOptions = new RequestOptions().fitCenter().dontAnimate().placeholder(R.color.black_normal);
  }

  private void setupVideoPlayer(String url) {
    // The spinner shows until the player reports onPrepared, which hides it.
    progressBar.setVisibility(VISIBLE);
    playerView.setPlayerFocusChanged(focus -> onPlayerFocusChanged(focus));
    playerView.setResizeMode(3);
    playerView.setPlayWhenReady(true);
    playerView.setLooping(true);
    playerView.setMute(false);
    playerView.setSource(url);

    playerView.setInfoListener(
        new VideoPlayer.PlaybackListener() {
          @Override
          public void onPrepared() {
            if (progressBar.getVisibility() == VISIBLE) {
              progressBar.setVisibility(GONE);
            }
          }

          @Override
          public void onVideoSizeChanged(int width, int height) {}
        });

    playerView.setStateListener(
        new VideoPlayer.BufferListener() {
          @Override
          public void onBufferingUpdate(VideoPlayer player, int percent) {

          }
        });

    // Started last, after the source and both listeners are in place.
    playerView.startPlayback();
  }

  private static void onPlayerFocusChanged(boolean focus) {}

  public void release() {
    // If called before any message was set, there is nothing to stop or clear.
    if(conversationMessage==null){
      return;
    }
    // Types 1 and 3 are photos, 2 and 4 are videos
    switch (conversationMessage.getMediaParameter().getMessageType()) {
      case 2:
      case 4:
        playerView.stopPlayback();
        break;
      case 1:
      case 3:
        Glide.with(context).clear(imageView);
        break;
    }
  }

  public void setConversationMessage(@NonNull OldConversationMessage conversationMessage) {
    this.conversationMessage = conversationMessage;
    // A type outside 1 to 4 changes neither view's visibility and loads nothing.
    if (conversationMessage.getMediaParameter().getMessageType() == 1||conversationMessage.getMediaParameter().getMessageType() == 3) {
      videoContainer.setVisibility(GONE);
      imageView.setVisibility(VISIBLE);

      Glide.with(context)
          .load(
              conversationMessage
                  .getMediaParameter()
                  .getFullSize())
          .apply(glideOptions)
          .into(imageView);
    } else if (conversationMessage.getMediaParameter().getMessageType() == 2||conversationMessage.getMediaParameter().getMessageType() == 4) {
      videoContainer.setVisibility(VISIBLE);
      imageView.setVisibility(GONE);

      // Each call runs the full player setup again with the new URL.
      setupVideoPlayer(conversationMessage.getMediaParameter().getVideoUrl());
    }
  }
}
