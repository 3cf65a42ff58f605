/*
 * Shows a card's cover image through Glide and keeps loadState in step with the load. setCard
 * starts loadCover when the card changes, or when the same card's last load failed. The Glide
 * callbacks ignore results that belong to a card that is no longer current. A non-null player
 * provider retries a failed cover, and a null one ends a load still in progress. finishLoad
 * computes a load time and moves a loading state back to none.
 */
package com.renmeto.videochat.app.mvp.velrivex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView;
import com.renmeto.videochat.lite.R;

import java.io.File;

import model.CardData;

public class ImageCardView extends RelativeLayout implements CardView2 {
    ImageView coverView;
    protected CardData card;
    private int loadState; // -1 加载失败， 0：无状态, 1：正在加载， 2： 加载成功
    /**
     * Set true here and only read by this class; it gates the load-time bookkeeping.
     */
    private boolean loadEnabled = true;
    /**
     * Wall-clock milliseconds when the current cover load started, or 0 when no load is being
     * timed.
     */
    private long loadStartTime = 0;

    /**
     * Ends a load that is still in progress as unsuccessful, but only while a card is set.
     */
    private void resetLoadState() {
        if (this.isLoadEnabled() && this.loadState == 1) {
            if (this.card != null) {
                this.finishLoad(false, false);
            }
        }

    }

    // 加载结束
    private void finishLoad(boolean succ, boolean fromCache) {
        // 如果是从缓存中获取的，则不算加载时间
        long loadTime = fromCache || this.loadStartTime <= 0 ? 0 : System.currentTimeMillis() - this.loadStartTime;
        // Cleared so that a second finish for the same load counts 0.
        loadStartTime = 0;

        // onResourceReady sets state 2 before calling this, so a success keeps state 2 while a
        // failure or an abandoned load moves state 1 back to 0.
        if (this.loadState == 1) {
            this.setLoadState(0);
        }

    }

    @Override
    public void setPlayerProvider(PlayerProvider provider) {
        // A provider arriving is the signal to retry a cover that failed; without a card there is
        // nothing to retry.
        if (provider != null) {
            if (this.isLoadFailed() && this.card != null) {
                this.loadCover(card);
            }
        } else {
            this.resetLoadState();
        }

    }

    // 创建ImageCardView
    public ImageCardView(Context context) {
        super(context);
        this.initView(context, null, 0, 0);
    }

    /**
     * Inflates this card's layout into the view itself. Subclasses override it to use another
     * layout, which must still contain cover_view for bindViews.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.lt_image_card_view, this);
        this.bindViews();
    }

    // 加载封面
    protected void loadCover(CardData card) {
        // 1. 获取封面地址
        String primaryUrl = card.getCoverUrl();
        // An empty URL starts no request and leaves the state at none.
        if (TextUtils.isEmpty(primaryUrl)) {
            this.setLoadState(0);
        } else {
            this.setLoadState(1);
            if (this.isLoadEnabled()) {
                this.loadStartTime = System.currentTimeMillis();
            }

            // 2 支持远端和本地两种方式
            Uri uri = primaryUrl.startsWith("http") ? Uri.parse(card.getCoverUrl()) : Uri.fromFile(new File(primaryUrl));
            // 3.加载封面 Glide
            Glide.with(this.getContext()).load(uri).apply((new RequestOptions()).priority(Priority.IMMEDIATE)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The card captured by this request is compared by identity with the current
                    // one. Returning true for a stale card tells Glide the event is handled, so
                    // the cover view is not updated.
                    if (card != ImageCardView.this.card) {
                        return true;
                    } else {
                        int oldState = loadState;
                        ImageCardView.this.setLoadState(2);
                        if (ImageCardView.this.isLoadEnabled() && oldState == 1) {
                            // Any source other than REMOTE, such as memory, disk cache or a local
                            // file, counts as cached and so gives a load time of 0.
                            ImageCardView.this.finishLoad(true, dataSource != DataSource.REMOTE);
                        }

                        return false;
                    }
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A stale failure is swallowed in the same way, so it neither marks the
                    // current card as failed nor reaches the view.
                    if (card != ImageCardView.this.card) {
                        return true;
                    } else {
                        ImageCardView.this.setLoadState(-1);
                        return false;
                    }
                }
            }).into(this.coverView);
        }

    }

    @Override
    public void setCard(CardData card) {
        CardData oldCard = this.card;
        this.card = card;
        if (card == null) {
            // Clearing the Glide request stops a pending load for the old card from filling the
            // view later.
            Glide.with(this.getContext()).clear(this.coverView);
            this.setLoadState(0);
            this.coverView.setImageDrawable(null);
            if (this.isLoadEnabled() && (oldCard != null && this.loadState == 1)) {
                this.finishLoad(false, false);
            }

        } else {
            // Cards are compared with equals, so an equal card is loaded again only when its
            // previous load failed.
            if (!card.equals(oldCard)) {
                // A load still running for the old card is ended as a failure before the new
                // card's load starts.
                if (this.isLoadEnabled() && oldCard != null && this.loadState == 1) {
                    this.finishLoad(false, false);
                }

                this.loadCover(card);
            } else if (this.loadState == -1) {
                this.loadCover(card);
            }

        }
    }

    public CardData getCard() {
        return this.card;
    }

    @Override
    public int getType() {
        // Type code for image cards; VideoCardView returns 2.
        return 1;
    }

    protected void bindViews() {
        this.coverView = this.findViewById(R.id.cover_view);
    }

    public boolean isLoadEnabled() {
        return this.loadEnabled;
    }

    private boolean isLoadFailed() {
        return this.loadState == -1;
    }

    private void setLoadState(int state) {
        this.loadState = state;
    }

    @Override
    public void onPlayerState(CustomPlayerView player, int state) {
    }

    @Override
    public void reset() {
    }
}
