/*
 * Lets the user drag a whole screen downward and release to close its activity. attachToActivity
 * moves the window's content view inside this layout. onInterceptTouchEvent takes mostly-downward
 * moves away from the children, and onTouchEvent slides the content by making scrollY negative. On
 * release, scrollBack or scrollOutAndFinish starts a 300 ms Scroller animation, which
 * computeScroll drives frame by frame, finishing the activity once the content sits a full height
 * below its origin.
 */
package app.obralor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 向下滑动退出
 */
public class SwipeDismissLayout extends FrameLayout {
	private Logger logger = LoggerFactory.getLogger(SwipeDismissLayout.class);
	private Activity activity;
	private boolean dragging = false;
	private boolean dismissEnabled = false;
	/**
	 * Y of the previous drag step, or -1 until the first move after a release or cancel.
	 */
	int touchStartY = -1;
	private Scroller scroller;
	
	public SwipeDismissLayout(Context context) {
		this(context, null);
	}
	
	private int lastX;
	private int lastY;
	private int interceptLastX;
	private int interceptLastY;

	/**
	 * Set when a gesture starts; the release handler compares it with the current time to detect a
	 * quick flick.
	 */
	long downTime = 0;

	private void scrollBack() {
		int startY = getScrollY();
		int dy = -getScrollY();
		scroller.startScroll(0, startY, 0, dy, 300);
		invalidate();
	}
	
	/**
	 * Animates to scrollY = -height; e.g. scrollY -400 on a 1200 px view gives dy = 400 - 1200 =
	 * -800, ending at -1200, which computeScroll treats as dismissed.
	 */
	private void scrollOutAndFinish() {
		int startY = getScrollY();
		int dy = -getScrollY() - getHeight();
		scroller.startScroll(0, startY, 0, dy, 300);
		invalidate();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		int x = (int) ev.getX();
		int y = (int) ev.getY();

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downTime = System.currentTimeMillis();
				interceptLastX = x;
				interceptLastY = y;
				break;
			}
			case MotionEvent.ACTION_UP: {
				interceptLastX = 0;
				interceptLastY = 0;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int dx = x - interceptLastX;
				int dy = y - interceptLastY;
				// Only a move of more than 10 px downward that is more vertical than horizontal is
				// taken from the children; upward or sideways moves stay with them.
				if (dy > 10 && (Math.abs(dy) > Math.abs(dx))) {
					intercepted = true;
				}
				interceptLastX = x;
				interceptLastY = y;
				break;
			}
			default:
				break;
		}
		return intercepted;
	}
	public SwipeDismissLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SwipeDismissLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}

	/**
	 * Needs the activity's content to exist: the decor's first child is re-parented under this
	 * layout, which then becomes the decor's child, so the whole screen follows scrollY. It also
	 * enables the finish call in computeScroll.
	 */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		dismissEnabled = true;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

		View child = decor.getChildAt(0);
		decor.removeView(child);
		addView(child);

		decor.addView(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				lastX = x;
				lastY = y;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (touchStartY < 0) {
					touchStartY = (int) event.getY();
				}
				
				int dx = x - lastX;
				int dy = y - lastY;

				if (!dragging && Math.abs(dy) > Math.abs(dx)) {
					dragging = true;
				}

				if (dragging) {
					// A finger moving down (y growing) gives a negative step, so scrollY goes
					// negative and the content slides down.
					scrollBy(0, touchStartY - y);
					touchStartY = y;
				}
		
				lastX = x;
				lastY = y;
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				touchStartY = -1;
				dragging = false;
				lastX = 0;
				lastY = 0;
				scrollBack();
				break;
			}
			case MotionEvent.ACTION_UP: {
				touchStartY = -1;
				dragging = false;
				lastX = 0;
				lastY = 0;

				// A release under 180 ms after touch-down with more than 200 px of drag dismisses.
				// Otherwise, less than a third of the height springs back and anything more
				// dismisses; on a 1200 px view, a slow 350 px drag returns and a 450 px drag
				// dismisses.
				if ((System.currentTimeMillis() - downTime) < 180 &&
						-getScrollY() > 200) {
					scrollOutAndFinish();
				} else if (-getScrollY() < (getHeight()/3)) {
					scrollBack();
				} else {
					scrollOutAndFinish();
				}
				break;
			}
			default:
				break;
		}
		return true;
	}
	
	@Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) { //如果返回true，表示动画还没有结束，所以我们重绘
   
        	scrollTo(0, scroller.getCurrY()); //这是实时获得的当前的scrollY, 我们不断的设置scrollY，让其导致View的重绘，
                								//postInvalidate() 会导致View重绘
            postInvalidate();  
        } else {
          // Reached when no animation is running; only a scroll of at least the full height counts
          // as dismissed.
          if (-getScrollY() >= getHeight()) {
		    if (dismissEnabled) {
			  activity.finish();
		    }
          }
        }
    }
	
	private void initScroller(Context context) {
		scroller = new Scroller(context);
	}
}
