/*
 * Runs the swipe gesture of a card stack laid out by CardLayoutManager. Only left and right swipes
 * are allowed. Each draw reports the dragged card's progress to a SwipeCallback, and a finished
 * swipe removes the card from SwipeCardAdapter and reports it. onChildDraw divides the horizontal
 * offset by getSwipeThreshold times the RecyclerView width, so the progress ratio and
 * ItemTouchHelper's own swipe test share the 0.2 factor. The listener is optional, and each call
 * to it is skipped while it is null.
 */
package com.renmeto.videochat.app.mvp.swipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeto.videochat.app.data.user.CardUserInfo;
import com.renmeto.videochat.app.mvp.carddiscover.view.CardLayoutManager;

import callback.SwipeCallback;

import app.util.DimenUtils;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    //滑动时卡片旋转和缩放的系数
    private final float MOVE_DISTANCE = 0.0F;
    /**
     * Gates only the progress reports in onChildDraw; onSwiped reports the selected card whatever
     * this value is.
     */
    private boolean enabled = true;
    private SwipeCardAdapter adapter;
    private SwipeCallback<T> listener;

    public CardItemTouchHelperCallback(@NonNull SwipeCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return super.getMoveThreshold(viewHolder);
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A fling faster than DimenUtils.dp(100) per second can complete a swipe before the card
        // passes the 0.2 distance threshold.
        return DimenUtils.dp(100);
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // A card counts as swiped after moving 0.2 of its width; getSwipeDistance reuses this
        // factor, so changing it also rescales the ratio sent to the listener.
        return 0.2F;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        return DimenUtils.dp(1000);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, no drag flags in getMovementFlags and onMove returning false,
        // cards can be swiped but not reordered.
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        return false;
    }


    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // onChildDraw rotates the swiped view, so rotation is put back to 0 before the view is
        // reused.
        viewHolder.itemView.setRotation(0.0F);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Under any other layout manager swiping is disabled.
        return makeMovementFlags(0, recyclerView.getLayoutManager() instanceof CardLayoutManager ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        // Only swipe drawing drives rotation, scaling and listener updates.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Example: a RecyclerView 1000 px wide gives a swipe distance of 200, so dX -100
            // yields -0.5 and dX 300 yields 1.5, which is clamped to 1.
            float ratio = dX / this.getSwipeDistance(recyclerView, viewHolder);
            if (ratio > 1.0F) {
                ratio = 1.0F;
            } else if (ratio < -1.0F) {
                ratio = -1.0F;
            }

            // With MOVE_DISTANCE at 0, this rotation stays 0 and the scales set below stay 1 for
            // any ratio; only the translation varies.
            itemView.setRotation(ratio * this.MOVE_DISTANCE);
            int itemCount = recyclerView.getChildCount();
            int i;
            float currentScale;
            if (itemCount > 1) {
                // Children 0 and itemCount-1 are left alone. Example with 4 children, i = 1 (depth
                // 2), height 800 and ratio 0.5: translationY = (2 - 0.5) * 800 / 40000 = 0.03 px,
                // falling to 0.02 at ratio 1.
                for (i = 1; i < itemCount - 1; ++i) {
                    View child = recyclerView.getChildAt(i);
                    currentScale = 1.0F - (float) (itemCount - i - 1) * this.MOVE_DISTANCE;
                    child.setScaleX(currentScale + Math.abs(ratio) * this.MOVE_DISTANCE);
                    child.setScaleY(currentScale + Math.abs(ratio) * this.MOVE_DISTANCE);
                    child.setTranslationY(((float) (itemCount - i - 1) - Math.abs(ratio)) * (float) itemView.getMeasuredHeight() / 40000.0F);
                }
            } else {
                for (i = 0; i < itemCount - 1; ++i) {
                    View child = recyclerView.getChildAt(i);
                    currentScale = 1.0F - (float) (itemCount - i - 1) * this.MOVE_DISTANCE;
                    child.setScaleX(currentScale + Math.abs(ratio) * this.MOVE_DISTANCE);
                    child.setScaleY(currentScale + Math.abs(ratio) * this.MOVE_DISTANCE);
                    child.setTranslationY(((float) (itemCount - i - 1) - Math.abs(ratio)) * (float) itemView.getMeasuredHeight() / 40000.0F);
                }
            }
            if (listener != null && enabled) {
                // A ratio of exactly 0 is reported with UP, a negative one with LEFT and a
                // positive one with RIGHT; the last argument is always false from here.
                if (ratio == 0f) {
                    listener.onItemSwiped(viewHolder, ratio, ItemTouchHelper.UP, false);
                } else {
                    int type = 0;
                    if (ratio < 0f) {
                        type = ItemTouchHelper.LEFT;
                    } else {
                        type = ItemTouchHelper.RIGHT;
                    }
                    listener.onItemSwiped(viewHolder, ratio, type, false);
                }

            }

        }
    }


    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The touch listener and the holder's RemetoView are released before the card leaves the
        // adapter.
        viewHolder.itemView.setOnTouchListener(null);
        SwipeCardAdapter.MyViewHolder holder = (SwipeCardAdapter.MyViewHolder) viewHolder;
        holder.getRemetoView().release();
        // The position is read before removal, and the data changes before notifyItemRemoved, as
        // RecyclerView expects; notifyItemChanged(0) then rebinds whichever card is now first.
        int adapterPosition = viewHolder.getAdapterPosition();
        CardUserInfo cartUser = adapter.removeCardAt(adapterPosition);
        adapter.notifyItemRemoved(adapterPosition);
        adapter.notifyItemChanged(0);
        holder.resetItem();
        if (listener != null) {
            // LEFT maps to 1 and every other direction to 4; given the movement flags, that other
            // direction is RIGHT.
            listener.onCardSelected(cartUser, direction == ItemTouchHelper.LEFT ? 1 : 4);
        }
        // onReset follows the removal of the last card.
        if(adapter.getItemCount() == 0 && listener != null){
            listener.onReset();
        }
    }

    private float getSwipeDistance(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return (float) recyclerView.getWidth() * this.getSwipeThreshold(viewHolder);
    }

    public void setSwipeListener(SwipeCallback<T> listener) {
        this.listener = listener;
    }

}
