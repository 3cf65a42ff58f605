package app.viewinfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bytedance.applog.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@TargetApi(12)
public class ViewInfoUtils {

    public static SparseArray<String> resourceNameCache;

    public static Set<Integer> failedResourceIds;

    public static LruCache<Class, String> simpleNameCache = new LruCache<>(100);

    public static String getClassName(Class viewClass) {
        String className = simpleNameCache.get(viewClass);
        if (TextUtils.isEmpty(className)) {
            className = viewClass.getSimpleName();
            if (TextUtils.isEmpty(className)) {
                className = "Anonymous";
            }
            simpleNameCache.put(viewClass, className);
            if (!ViewTypeHelper.recyclerDisabled && !ViewTypeHelper.recyclerChecked && !ViewTypeHelper.recyclerFound) {
                if (className.contains("RecyclerView")) {
                    try {
                        Class adapterClass = ViewTypeHelper.getAdapterClass(viewClass);
                        if (adapterClass != null && ViewTypeHelper.adapterField != null) {
                            ViewTypeHelper.recyclerClass = viewClass;
                            ViewTypeHelper.recyclerFound = true;
                        }
                    } catch (Exception e) {
                        TrackLogger.error("U SHALL NOT PASS!", e);
                    }
                }
            }
        }
        return className;
    }

    public static ArrayList<String> getViewTexts(View view, String subText) {
        ArrayList<String> textList = null;
        String text = null;
        Object tag = view.getTag(R.id.applog_tracker_id);
        if (tag != null) {
            text = String.valueOf(tag);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            textList = new ArrayList<>(count);
            View child = null;
            for (int i = 0; i < count; ++i) {
                child = viewGroup.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                ArrayList<String> list = getViewTexts(viewGroup.getChildAt(i), null);
                textList.addAll(list);
            }

        } else if (view instanceof EditText) {
            // 密码类的不采集
            if (view.getTag(R.id.applog_px) != null) {
                EditText editText = (EditText) view;
                int inputType = editText.getInputType();
                boolean isPassword = false;
                int ty = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
                if (ty == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        || ty == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                        || ty == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                        || ty == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) {
                    isPassword = true;
                }
                if (!isPassword) {
                    CharSequence cs = null;
                    try {
                        Field f = TextView.class.getDeclaredField("mText");
                        f.setAccessible(true);
                        cs = (CharSequence) f.get(editText);
                    } catch (Throwable e) {
                        TrackLogger.error("U SHALL NOT PASS!", e);
                    }
                    // 取不到内容时记为空串
                    text = cs != null ? cs.toString() : "";
                }
            }
        } else if (view instanceof RatingBar) {
            float rating = ((RatingBar) view).getRating();
            text = String.valueOf(rating);

        } else if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            Object item = spinner.getSelectedItem();
            if (item instanceof String) {
                text = (String) item;
            } else {
                View spinnerCurView = spinner.getSelectedView();
                if (spinnerCurView instanceof TextView) {
                    TextView curView = (TextView) spinnerCurView;
                    if (curView.getText() != null) {
                        text = curView.getText().toString();
                    }
                }
            }

        } else if (view instanceof SeekBar) {
            int progress = ((SeekBar) view).getProgress();
            text = String.valueOf(progress);

        } else if (view instanceof RadioGroup) {
            RadioGroup radioGroup = (RadioGroup) view;
            View radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
            if (radioButton != null && radioButton instanceof RadioButton) {
                if (((RadioButton) radioButton).getText() != null) {
                    text = ((RadioButton) radioButton).getText().toString();
                }
            }

        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv.getText() != null) {
                text = tv.getText().toString();
            }

        } else if (view instanceof ImageView) {
            if (!TextUtils.isEmpty(subText)) {
                text = subText;
            }

        } else if (view instanceof WebView && !isWebViewDestroyed((WebView) view)) {
            text = ((WebView) view).getUrl();
            if (text == null) {
                text = "";
            }
        } else if(ViewTypeHelper.isWebView(view)) {
            text = ((com.tencent.smtt.sdk.WebView) view).getUrl();
            if(text == null) {
                text = "";
            }
        }

        if (textList == null) {
            if (TextUtils.isEmpty(text)) {
                // use content description
                if (subText == null && view.getContentDescription() != null) {
                    subText = view.getContentDescription().toString();
                }

                // cut
                text = truncate(subText);
            }

            textList = new ArrayList<>(1);
            if (!TextUtils.isEmpty(text)) {
                textList.add(text);
            }
        }

        return textList;
    }

    public static boolean isWebViewDestroyed(WebView webView) {
        try {
            Field mProviderField = WebView.class.getDeclaredField("mProvider");
            mProviderField.setAccessible(true);
            Object mProvider = mProviderField.get(webView);

            if ("android.webkit.WebViewClassic".equals(mProvider.getClass().getName())) {
                Field mWebViewCoreField = mProvider.getClass().getDeclaredField("mWebViewCore");

                mWebViewCoreField.setAccessible(true);
                Object mWebViewCore = mWebViewCoreField.get(mProvider);

                //mWebViewCore == null，web view 已经被 destroy 了
                if (mWebViewCore == null) {
                    return true;
                }
            } else {//chromium
                Field mAwContentsField = mProvider.getClass().getDeclaredField("mAwContents");

                mAwContentsField.setAccessible(true);
                Object mAwContents = mAwContentsField.get(mProvider);

                Method isDestroyed = mAwContents.getClass().getDeclaredMethod("isDestroyed", int.class);

                isDestroyed.setAccessible(true);
                Object isDestroyedValue = isDestroyed.invoke(mAwContents, 0);

                if (isDestroyedValue instanceof Boolean) {
                    return (boolean) isDestroyedValue;
                }
            }
        } catch (Exception e) {
            TrackLogger.warn("isDestroyed(): ", e);

            // 其他异常返回 false
            return false;
        }

        return false;
    }


    public static int getDisplayId(View v) {
        if (v == null) {
            return 0;
        }
        Display display = v.getDisplay();
        return display != null ? display.getDisplayId() : 0;
    }

    public static String getViewResourceName(View view, boolean ignorePathAndParams) {
        Object tag = view.getTag(R.id.applog_tracker_view_id_name);
        if (tag != null && tag instanceof String) {
            return (String) tag;
        }

        if (ignorePathAndParams) {
            return null;
        }

        String resourceName = null;
        if (resourceNameCache == null) {
            resourceNameCache = new SparseArray<>();
        }
        if (failedResourceIds == null) {
            failedResourceIds = new HashSet<>();
        }

        int id = view.getId();
        if (id > 0x7f000000 &&
                !failedResourceIds.contains(id)) {
            resourceName = resourceNameCache.get(id);
            if (resourceName != null) {
                return resourceName;
            }
            try {
                Resources resources = view.getResources();
                resourceName = resources.getResourceEntryName(id);
                resourceNameCache.put(id, resourceName);
            } catch (Exception e) {
                failedResourceIds.add(id);
            }
        }

        return resourceName;
    }


    /**
     * 对text类型的属性截断到20个字符
     */
    public static String truncate(String text) {
        if (text == null) {
            return "";
        }

        if (!TextUtils.isEmpty(text) && text.length() > 20) {
            text = text.substring(0, 20);
        }
        return text;
    }

    public static boolean isDefaultDisplay(Context context, int display) {
        try {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display[] displays = displayManager.getDisplays();
            if (displays[0].getDisplayId() == display) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // 出错时按默认显示器处理
        }
        return true;
    }

    public static boolean isIgnored(View v) {
        return v == null || v.getTag(R.id.applog_tag_ignore) != null;
    }

    public static boolean isClickableView(View view) {
        boolean viewClickable = view.isClickable() || view instanceof AbsSeekBar;
        if (view.getParent() instanceof AdapterView) {
            AdapterView parent = (AdapterView) view.getParent();
            viewClickable |= parent.isClickable() ||
                    parent.getOnItemClickListener() != null ||
                    parent.getOnItemSelectedListener() != null;
        }
        return viewClickable;
    }

}
