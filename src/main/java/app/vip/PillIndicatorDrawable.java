/*
 * Supplies the ShapeHintView with pill-shaped indicator drawables, each 33dp wide and 2dp tall
 * with 3dp rounded corners, filled with x for normal pages and y for the selected one. Each getter
 * builds a fresh GradientDrawable, so the two shapes never share mutable state.
 */
package app.vip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.util.DimenUtils;

import com.jude.rollviewpager.hintview.ShapeHintView;

public class PillIndicatorDrawable extends ShapeHintView {
	
	private int x;
	private int y;

	public PillIndicatorDrawable(Context context, int x, int y) {
		super(context);
		this.x = x;
		this.y = y;
	}

	@Override
	public Drawable getNormalDrawable() {
		GradientDrawable shape =  new GradientDrawable();
		shape.setColor(x);
		shape.setCornerRadius(DimenUtils.dp2px(getContext(), 3f));
		shape.setSize(DimenUtils.dp2px(getContext(), 33f), DimenUtils.dp2px(getContext(), 2f));
		return shape;
	}

	@Override
	public Drawable getSelectedDrawable() {
		GradientDrawable shape =  new GradientDrawable();
		shape.setColor(y);
		shape.setCornerRadius(DimenUtils.dp2px(getContext(), 3f));
		shape.setSize(DimenUtils.dp2px(getContext(), 33f), DimenUtils.dp2px(getContext(), 2f));
		return shape;
	}
}
