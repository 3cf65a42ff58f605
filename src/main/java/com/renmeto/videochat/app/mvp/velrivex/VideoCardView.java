/*
 * Plays a card's video over its cover image, using a player view taken from a PlayerProvider.
 * preparePlayer creates the player once and sets its source. Remote URLs are resolved through the
 * app's ProxyCache on a worker thread, and the source is then set on the UI thread. onPlayerState
 * moves playState from none to waiting to started. setCard, setPlayerProvider and reset tie the
 * player's life to the card and the provider, and the cover loading is left to ImageCardView.
 */
package com.renmeto.videochat.app.mvp.velrivex;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cache.ProxyCache;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView;
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.ThreadHelper;
import com.renmeto.videochat.lite.R;

import app.util.StringTrimUtils;

import model.CardData;

public class VideoCardView extends ImageCardView {
    private CustomPlayerView player;
    /**
     * 0 means idle, 1 means waiting after player state 2, and 2 means started after player state
     * 4.
     */
    private int playState;
    private long playStartTime;
    private CardView2.PlayerProvider playerProvider;
    /**
     * True for a local path, or when the proxy already holds the URL; a cached start counts a load
     * time of 0.
     */
    private boolean fromCache;

    /**
     * Separate from the parent's private method of the same name; it ends pending playback as
     * unsuccessful only while a card is set.
     */
    private void resetLoadState() {
        if (this.isLoadEnabled() && this.playState == 1) {
            if (this.card != null) {
                this.finishPlayback(false, this.fromCache);
            }
        }

    }

    /**
     * When called on the main thread it re-dispatches itself to ThreadHelper, so the proxy lookups
     * never run on the UI thread. The player and card are checked both before posting and inside
     * the posted Runnable, because either can change between the worker step and the UI step.
     */
    private void loadRemoteVideo(CardData card, String sourceUrl) {
        if (ThreadHelper.isMainThread()) {
            ThreadHelper.execute(new Runnable() {
                @Override
                public void run() {
                    VideoCardView.this.loadRemoteVideo(card, sourceUrl);
                }
            });
        } else {
            // Spaces are encoded first, so the cache lookup and the proxy URL use the same string.
            final String url = StringTrimUtils.encodeSpaces(sourceUrl);
            ProxyCache proxyCache = CCApplication.getInstance().getProxyCache();
            final String playUri = proxyCache.getProxyUrl(url);
            this.fromCache = proxyCache.isCached(url);
            if (this.player != null && card == VideoCardView.this.card) {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (VideoCardView.this.player != null && card == VideoCardView.this.card) {
                            VideoCardView.this.player.setSource(playUri);
                            VideoCardView.this.player.startPlayback();
                        }

                    }
                });
            }
        }

    }

    /**
     * Uses the same load-time rule as the parent: a cached start or no start time gives 0.
     * onPlayerState sets 2 before a successful finish, so only a state of 1 drops back to 0.
     */
    private void finishPlayback(boolean success, boolean fromCache) {
        if (this.isLoadEnabled()) {
            long playStartTime = this.playStartTime;
            long loadTime = fromCache || playStartTime <= 0 ? 0 : System.currentTimeMillis() - playStartTime;
            this.playStartTime = 0;
            if (this.playState == 1) {
                this.setLoadState(0);
            }

        }
    }

    @Override
    public void setPlayerProvider(CardView2.PlayerProvider provider) {
        // The parent runs first, so a failed cover is retried before the player is prepared.
        super.setPlayerProvider(provider);
        this.playerProvider = provider;
        if (provider != null) {
            this.preparePlayer();
        } else {
            // Without a provider the player is only paused, not released, so a later provider can
            // reuse it.
            if (this.player != null) {
                this.player.pausePlayback();
            }

            this.resetLoadState();
        }

    }

    @Override
    public void onPlayerState(CustomPlayerView player, int playerState) {
        // Only player states 2 and 4 change anything. For example, 2 followed by 4 moves playState
        // from 0 to 1 to 2 and records a successful finish.
        switch(playerState) {
            case 1:
            default:
                break;
            case 2:
                if (this.playState == 0) {
                    this.playStartTime = System.currentTimeMillis();
                    this.setLoadState(1);
                }
                break;
            case 3:
                break;
            case 4:
                if (this.playState == 1) {
                    this.setLoadState(2);
                    this.finishPlayback(true, this.fromCache);
                }
        }

    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.lt_video_card_view, this);
        this.bindViews();
    }

    /**
     * Does nothing without both a provider and a card. The player is created only once and added
     * as the last child, so it sits over the cover. A null player from the provider stops here,
     * and an empty video URL leaves the player without a source.
     */
    public void preparePlayer() {
        if (this.playerProvider != null) {
            if (this.card != null) {
                if (this.player == null) {
                    CustomPlayerView playerView = this.playerProvider.createPlayerView();
                    if (playerView == null) {
                        return;
                    }

                    this.player = playerView;
                    this.addView(this.player);
                }

                String url = this.card.getVideoUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                if (url.startsWith("http")) {
                    this.loadRemoteVideo(this.card, url);
                } else {
                    // A local path is treated as already cached and played directly, with no
                    // proxy.
                    this.fromCache = true;
                    this.player.setSource(url);
                    this.player.startPlayback();
                }

            }
        }
    }

    @Override
    public void reset() {
        // Stops, removes and drops the player, so the next preparePlayer asks the provider for a
        // new one.
        super.reset();
        this.releasePlayer();
    }

    public void releasePlayer() {
        if (this.player != null) {
            this.player.stopPlayback();
            this.removeView(this.player);
            this.player = null;
        }
    }

    @Override
    public void setCard(CardData card) {
        // playState returns to none before the parent loads the new cover; the player keeps its
        // old source until preparePlayer runs again.
        this.setLoadState(0);
        CardData oldCard = this.card;
        if (oldCard != null) {
            if (!oldCard.equals(card) && this.isLoadEnabled() && this.playState == 1) {
                this.finishPlayback(false, false);
            }
        }

        super.setCard(card);
    }

    public VideoCardView(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return 2;
    }

    /**
     * Writes playState. The parent's setLoadState is private, so calls in this class reach this
     * method and the parent's loadState stays separate.
     */
    private void setLoadState(int state) {
       this.playState = state;
    }

}
