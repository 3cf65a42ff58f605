/*
 * Builds styled text for TextViews with Android spans: HTML rendering, coin and price-off icons in
 * place of bracketed placeholders, strikethrough and colour for prices, colour or size changes on
 * substrings, and clickable terms and privacy links. Placeholders are found with String.indexOf on
 * the plain text. Image spans are laid over the placeholder characters, so the text stays in the
 * string but is drawn as the icon. Two ImageSpan subclasses centre their drawable vertically in
 * the line. setHtmlText and setPriceText report failures to Crashlytics instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.renmeto.videochat.lite.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;

/**
 * @desc: span 工具类
 */
public class SpanUtils {

    /**
     * 设置HTML格式文本，并把[coin]替换为金币图标
     */
    public static void setHtmlText(TextView tv, String content) {
        try {
            // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tv.setText(Html.fromHtml(content));
            }
            // Runs after setText, so placeholders are matched in the rendered text rather than the
            // raw HTML; the icon is square, sized to the text size in pixels.
            SpanUtils.replaceTextWithDrawable(tv, "[coin]", R.drawable.icon_coin_40, (int) tv.getTextSize(), (int) tv.getTextSize());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Image span drawn centred between the line's top and bottom, which also reports font metrics
     * so that the line height fits the drawable.
     */
    public static class CenteredImageSpan extends ImageSpan {

        public CenteredImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
                         int y,
                         int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            // E.g. top 0, bottom 60 and a 40px-high drawable give transY 10, leaving 10px above
            // and below.
            int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fontMetricsInt) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            // Metrics are adjusted only when the layout passes an object to fill; the width is
            // returned either way.
            if (fontMetricsInt != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                // Reserves a box as tall as the drawable and centred a quarter of the font height
                // above the baseline. E.g. drHeight 40 and fontHeight 48 give top 8 and bottom 32,
                // so ascent is -32, descent is 8 and the centre is at -12.
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fontMetricsInt.ascent = -bottom;
                fontMetricsInt.top = -bottom;
                fontMetricsInt.bottom = top;
                fontMetricsInt.descent = top;
            }
            // Width is the right edge of the bounds, so the bounds must be set before measuring;
            // with unset bounds this is 0.
            return rect.right;
        }
    }

    /**
     * 补齐对应的[coinpic]
     */
    public static void setPriceText(TextView tv, String content, int amount, boolean showOff, int amountId,
                                    int amountOff, int coinPicWidth, int priceOffWidth) {
        // Null or empty content leaves the TextView untouched.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        try {
            // Each placeholder kind is looked up once, so only its first occurrence becomes an
            // icon; "a[coinpic]b[coinpic]" gets an icon at index 1 only.
            int indexPic = content.indexOf("[coinpic]");
            if (indexPic != -1) {
                Drawable img = tv.getResources().getDrawable(R.drawable.icon_coin_40);
                img.setBounds(0, 0, coinPicWidth, coinPicWidth);
                CenteredImageSpan imageSpan = new CenteredImageSpan(img);
                spannableString.setSpan(imageSpan, indexPic, indexPic + "[coinpic]".length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            int indexPicDis = content.indexOf("[coinpic_dis]");
            if (indexPicDis != -1) {
                Drawable img = tv.getResources().getDrawable(R.drawable.icon_coin_disable);
                img.setBounds(0, 0, coinPicWidth, coinPicWidth);
                CenteredImageSpan imageSpan = new CenteredImageSpan(img);
                spannableString.setSpan(imageSpan, indexPicDis, indexPicDis + "[coinpic_dis]".length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // [coin] and [coin_dis] differ from [coinpic] and [coinpic_dis] at the fifth
            // character, so each check matches only its own tag.
            int indexPicOldVersion = content.indexOf("[coin]");
            if (indexPicOldVersion != -1) {
                Drawable img = tv.getResources().getDrawable(R.drawable.icon_coin_40);
                img.setBounds(0, 0, coinPicWidth, coinPicWidth);
                CenteredImageSpan imageSpan = new CenteredImageSpan(img);
                spannableString.setSpan(imageSpan, indexPicOldVersion, indexPicOldVersion + "[coin]".length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            int indexPicOldVersionDisable = content.indexOf("[coin_dis]");
            if (indexPicOldVersionDisable != -1) {
                Drawable img = tv.getResources().getDrawable(R.drawable.icon_coin_disable);
                img.setBounds(0, 0, coinPicWidth, coinPicWidth);
                CenteredImageSpan imageSpan = new CenteredImageSpan(img);
                spannableString.setSpan(imageSpan, indexPicOldVersionDisable,
                        indexPicOldVersionDisable + "[coin_dis]".length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            int indexPicPriceOff = content.indexOf("[off]");
            if (indexPicPriceOff != -1) {
                Drawable img = tv.getResources().getDrawable(R.drawable.icon_price_off);
                // The price-off icon has its own square size, priceOffWidth, rather than
                // coinPicWidth.
                img.setBounds(0, 0, priceOffWidth, priceOffWidth);
                CenteredImageSpan imageSpan = new CenteredImageSpan(img);
                spannableString.setSpan(imageSpan, indexPicPriceOff, indexPicPriceOff + "[off]".length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // Strikes through the whole content, icon placeholders included.
            if (showOff) {
                spannableString
                        .setSpan(new StrikethroughSpan(), 0, content.length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            if (amountOff > 0) {
                // Marks the first occurrence of amountId's decimal text, e.g. amountId 120 in "120
                // [coin] 100" greys and strikes characters 0 to 3.
                int index = content.indexOf(String.valueOf(amountId));
                if (index != -1) {
                    int length = String.valueOf(amountId).length();
                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColorValue(R.color.white60)),
                            index, index + length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString
                            .setSpan(new StrikethroughSpan(), index, index + length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // Spans set before the failure are kept, and the text is still applied below.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        tv.setText(spannableString);
    }

    public static CharSequence colorSubstring(String msg, String substring, int color) {
        // Returns msg unchanged when either string is empty or the substring is absent; only the
        // first occurrence is coloured.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(substring) || !msg.contains(substring)) {
            return msg;
        }

        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(new ForegroundColorSpan(color), msg.indexOf(substring),
                msg.indexOf(substring) + substring.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    public static CharSequence colorTwoSubstrings(String msg,
                                                  String substring1,
                                                  String substring2,
                                                  int color1, int color2) {
        // Both substrings must be present; if either is missing or empty, neither is coloured.
        if (TextUtils.isEmpty(msg)) {
            return msg;
        } else if (TextUtils.isEmpty(substring1) || !msg.contains(substring1)) {
            return msg;
        } else if (TextUtils.isEmpty(substring2) || !msg.contains(substring2)) {
            return msg;
        }

        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(new ForegroundColorSpan(color1), msg.indexOf(substring1),
                msg.indexOf(substring1) + substring1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // If the two substrings overlap, both colour spans cover the overlap.
        spannableString.setSpan(new ForegroundColorSpan(color2), msg.indexOf(substring2),
                msg.indexOf(substring2) + substring2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    public static CharSequence shrinkSubstring(String msg, String substring) {
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(substring) || !msg.contains(substring)) {
            return msg;
        }

        SpannableString spannableString = new SpannableString(msg);
        // 0.8 of the surrounding size, e.g. 20sp text becomes 16sp for the substring.
        spannableString.setSpan(new RelativeSizeSpan(0.8f), msg.indexOf(substring),
                msg.indexOf(substring) + substring.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    public static CharSequence replaceWithDrawable(
            CharSequence msg, String placeholder, @DrawableRes int resourceId, int width, int height) {
        // Returns msg as given when the resource id is 0 or either text is empty.
        if (resourceId == 0 || TextUtils.isEmpty(placeholder) || TextUtils.isEmpty(msg)) {
            return msg;
        }

        SpannableString spannableString = new SpannableString(msg);
        Drawable drawable = ResourceUtils.getDrawableById(resourceId);
        drawable.setBounds(0, 0, width, height);

        // Unlike setPriceText, every non-overlapping occurrence is replaced, because the search
        // resumes past each match: "[coin]x[coin]" gets spans at 0-6 and 7-13. All spans share one
        // Drawable and its bounds.
        int start = 0;
        while (true) {
            int index = msg.toString().indexOf(placeholder, start);
            if (index != -1) {
                WeakDrawableSpan imageSpan = new WeakDrawableSpan(drawable);
                spannableString.setSpan(imageSpan, index, index + placeholder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = index + placeholder.length();
            } else {
                break;
            }
        }
        return spannableString;
    }

    public static void replaceTextWithDrawable(
            TextView tv, String placeholder, @DrawableRes int resourceId, int width, int height) {
        if (resourceId == 0 || TextUtils.isEmpty(placeholder) || TextUtils.isEmpty(tv.getText())) {
            return;
        }
        // Wrapping the current text keeps the spans already on it, such as those from
        // Html.fromHtml.
        SpannableString spannableString = new SpannableString(tv.getText());
        Drawable drawable = tv.getResources().getDrawable(resourceId);
        int indexPic;
        int start = 0;
        drawable.setBounds(0, 0, width, height);
        while (true) {
            // Same all-occurrences loop as replaceWithDrawable, run over the TextView's plain
            // text.
            indexPic = tv.getText().toString().indexOf(placeholder, start);
            if (indexPic != -1) {
                WeakDrawableSpan imageSpan = new WeakDrawableSpan(drawable);
                spannableString.setSpan(imageSpan, indexPic, indexPic + placeholder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = indexPic + placeholder.length();
            } else {
                break;
            }
        }
        tv.setText(spannableString);
    }

    /**
     * Image span that reaches its drawable through a weak reference, fetching it again via
     * getDrawable() whenever the reference is empty or cleared, and draws it centred between the
     * line's top and bottom.
     */
    public static class WeakDrawableSpan extends ImageSpan {

        private WeakReference<Drawable> drawableRef;

        public WeakDrawableSpan(@NonNull Drawable drawable) {
            super(drawable);
        }

        private Drawable getCachedDrawable() {
            Drawable d = (drawableRef != null) ? drawableRef.get() : null;
            if (d == null) {
                d = getDrawable();
                drawableRef = new WeakReference<>(d);
            }
            return d;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            Drawable b = getCachedDrawable();
            canvas.save();

            // Same centring formula as CenteredImageSpan; getSize is not overridden, so the width
            // comes from ImageSpan.
            int transY = top + (bottom - top - b.getBounds().bottom) / 2;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 用户协议
     */
    public static class TermsSpan extends ClickableSpan {
        private Activity activity;

        public TermsSpan(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            String url = "https://app-site.example/terms.html";
            //点击后清除背景颜色
            view.setBackgroundColor(Color.TRANSPARENT);
            // Opens the terms page in the web view, titled with the localized terms_of_service
            // string.
            Navigator.openWebView(activity, url, ResourceUtils.getStringById(R.string.terms_of_service));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the paint's link colour and an underline; the colour is then replaced
            // and the underline kept.
            super.updateDrawState(ds);
            //设置链接超链接的颜色
            ds.setColor(ResourceUtils.getColorValue(R.color.gray_534d62));
        }
    }

    /**
     * 隐私协议
     */
    public static class PrivacySpan extends ClickableSpan {

        private final Activity activity;

        public PrivacySpan(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the link colour set by super.
            ds.setColor(ResourceUtils.getColorValue(R.color.gray_534d62));
            ds.setUnderlineText(true);//添加下划线
        }

        @Override
        public void onClick(@NonNull View view) {
            String url = "https://app-site.example/privacy.html";
            // Opens the privacy page in the web view, titled with the localized privacy_policy
            // string.
            Navigator.openWebView(activity, url,
                    ResourceUtils.getStringById(R.string.privacy_policy));
        }
    }
}
