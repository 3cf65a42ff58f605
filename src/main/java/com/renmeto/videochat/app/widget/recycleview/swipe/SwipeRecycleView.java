/*
 * Lets a row inside this list take leftward horizontal swipes. During each gesture it adds up how
 * far the finger has moved horizontally and vertically, and it stops this list and its ancestors
 * from intercepting once horizontal travel is larger and the finger is moving left. Vertical
 * flings are also slowed to 70 percent of their measured speed.
 */
package com.renmeto.videochat.app.widget.recycleview.swipe;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item can be horizontal scrolled RecyclerView
 *
 */
public class SwipeRecycleView extends RecyclerView {
    // 滚动时触摸坐标的初始值
    private float lastX;
    private float lastY;

    // 滚动时X和Y轴偏移量
    private float horizontalDistance;
    private float verticalDistance;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts the totals from zero, so travel from earlier gestures
                // cannot affect this decision.
                verticalDistance = 0;
                horizontalDistance = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float newX = ev.getX();
                float newY = ev.getY();
                // Each move adds only the change since the previous event. The absolute values
                // make both totals only grow during a gesture.
                float dX = Math.abs(newX - lastX);
                float dY = Math.abs(newY - lastY);

                horizontalDistance += dX;
                verticalDistance += dY;

                // For example, moves of (-10, +3) then (-8, +2) give 18 horizontal against 5
                // vertical, and the last step goes left, so interception is disallowed.
                if (horizontalDistance > verticalDistance && newX - lastX < 0)
                    // 向左滑动且水平移动距离大于垂直移动距离时，SwipeRecycleView不拦截触摸事件，由子View自己处理
                    requestDisallowInterceptTouchEvent(true);

                // Storing the new position here means the next move measures only its own step and
                // does not count earlier steps again.
                lastX = newX;
                lastY = newY;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    // 仅修改RecyclerView的fling速度
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // For example, a vertical fling of 1000 px/s becomes 700. The horizontal velocity is
        // passed through unchanged.
        return super.fling(velocityX, (int) (velocityY * 0.7));
    }

    protected SwipeRecycleView() {
        super(null);
    }
}
