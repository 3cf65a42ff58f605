/*
 * A title bar inflated from a view binding, with a left button, a centered title and a right
 * button. XML attributes set the colors, texts and drawables once at construction through the same
 * public setters callers use later. Clicks on either button are reported to Tracker and then
 * forwarded to the single NavigationListener, if one is set.
 */
package com.renmeto.videochat.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.lite.R;
import com.renmeto.videochat.databinding.ViewCustomTitleBinding;
import com.renmeto.videochat.lite.R;

import app.util.DimenUtils;

public class CustomTitleView extends RelativeLayout {


    /**
     * Holds at most one listener. Setting a new one replaces the old one, and null silences
     * clicks.
     */
    private NavigationListener navigationListener;

    private ViewCustomTitleBinding binding;

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * The attributes are read before inflation, but the setters need binding, so inflation must
     * come before any setter call.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleView, defStyleAttr, 0);
        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout.
        binding = ViewCustomTitleBinding.inflate(LayoutInflater.from(context), this, true);

        // Missing attributes fall back to color resources, main_text for both texts and
        // white_normal for the background.
        int titleTextColor = typedArray.getColor(R.styleable.CustomTitleView_ctv_titleTextColor, getResources().getColor(R.color.main_text));
        int rightTextColor = typedArray.getColor(R.styleable.CustomTitleView_ctv_rightTextColor, getResources().getColor(R.color.main_text));
        int backgroundColor = typedArray.getColor(R.styleable.CustomTitleView_ctv_backgroundColor, getResources().getColor(R.color.white_normal));


        binding.getRoot().setBackgroundColor(backgroundColor);

        binding.tvCustomTitleInfo.setTextColor(titleTextColor);
        setTitle(typedArray.getString(R.styleable.CustomTitleView_ctv_titleText), typedArray.getDrawable(R.styleable.CustomTitleView_ctv_titleDrawable));


        binding.tvCustomTitleRight.setTextColor(rightTextColor);
        setRightButton(typedArray.getString(R.styleable.CustomTitleView_ctv_rightText), typedArray.getDrawable(R.styleable.CustomTitleView_ctv_rightDrawable));

        // The left button reuses the title color, because there is no separate left-color
        // attribute.
        binding.tvCustomTitleBack.setTextColor(titleTextColor);
        setLeftButton(typedArray.getString(R.styleable.CustomTitleView_ctv_leftText), typedArray.getDrawable(R.styleable.CustomTitleView_ctv_leftDrawable));

        // The TypedArray is recycled only after every attribute has been read. Reading it
        // afterwards is not allowed.
        typedArray.recycle();
        binding.tvCustomTitleBack.setOnClickListener(this::handleLeftClick);
        binding.tvCustomTitleRight.setOnClickListener(this::handleRightClick);

    }

    /**
     * Tracker records the click first, then the listener is notified.
     */
    private void handleLeftClick(View view) {
        Tracker.onClick(view);
        notifyLeftClick();
    }

    private void handleRightClick(View view) {
        Tracker.onClick(view);
        notifyRightClick();
    }

    /**
     * Public, so callers can trigger the same listener path as a real tap. It does nothing when no
     * listener is set.
     */
    public void notifyLeftClick() {
        if (navigationListener != null) {
            navigationListener.onLeftClick();
        }
    }

    public void notifyRightClick() {
        if (navigationListener != null) {
            navigationListener.onRightClick();
        }
    }

    public void setOnNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    /**
     * Sets the background of the right view, not its compound drawable, so it can sit alongside
     * the drawable from setRightButton.
     */
    public void setRightDrawable(int resId) {
        binding.tvCustomTitleRight.setBackgroundResource(resId);
    }

    /**
     * Null or empty text clears the label. A null drawable removes any existing start icon, so
     * passing null resets the button.
     */
    public void setLeftButton(String text, Drawable drawable) {
        setLeftBtnText(text);

        if (drawable != null) {
            int drawableSize =  drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawableSize);
            // Relative placement puts the icon on the start side, which is the left in
            // left-to-right layouts and mirrors in right-to-left ones.
            binding.tvCustomTitleBack.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        } else {
            binding.tvCustomTitleBack.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * As with the left button, but the icon goes on the end side, after the text.
     */
    public void setRightButton(String text, Drawable drawable) {
        setRightBtnText(text);

        if (drawable != null) {
            int drawableSize = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawableSize);
            binding.tvCustomTitleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        } else {
            binding.tvCustomTitleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }


    public void setTilteColor(int titleColor) {
        binding.tvCustomTitleInfo.setTextColor(titleColor);
    }

    /**
     * GONE, not INVISIBLE, so a hidden right button takes no space in the layout.
     */
    public void setRightDrawableVisible(boolean isVisible) {
        binding.tvCustomTitleRight.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * The title icon goes after the text with a 6dp gap. Removing the icon also resets the gap to
     * 0, so no stray padding remains.
     */
    public void setTitle(String text, Drawable drawable) {
        setTitleText(text);

        if (drawable != null) {
            int drawableSize =  drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawableSize);
            binding.tvCustomTitleInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            binding.tvCustomTitleInfo.setCompoundDrawablePadding(DimenUtils.dpToPx(6.0F));
        } else {
            binding.tvCustomTitleInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            binding.tvCustomTitleInfo.setCompoundDrawablePadding(0);
        }
    }

    /**
     * Empty or null text is normalized to "" before setText.
     */
    public void setLeftBtnText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        binding.tvCustomTitleBack.setText(text);
    }

    public void setRightBtnText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        binding.tvCustomTitleRight.setText(text);
    }

    public void setTitleText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        binding.tvCustomTitleInfo.setText(text);
    }


    public interface NavigationListener {
        void onLeftClick();

        void onRightClick();

        /**
         * Supplies a no-op onRightClick, so subclasses only have to implement onLeftClick.
         */
        abstract class NavigationListenerAdapter implements NavigationListener {

            @Override
            public void onRightClick() {

            }
        }

    }


}
