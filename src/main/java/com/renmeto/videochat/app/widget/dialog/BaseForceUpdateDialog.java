/*
 * Managed dialog for an app update prompt: a message or a list of version notes, an update button
 * and, for optional updates, a cancel button. Callers set the message, display infos, optional
 * flag and confirm listener, and onViewCreated then fills the binding from these fields.
 * setDisplayInfos turns server display entries into ForceUpdateItem rows for a RecyclerView, and
 * that list hides the plain message. The back key closes an optional update. For a mandatory
 * update, a second press within 2000 ms finishes a MainActivity host.
 */
package com.renmeto.videochat.app.widget.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.response.GetAppVersionInfoResponse;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.mvp.update.ForceUpdateAdapter;
import com.renmeto.videochat.databinding.DialogBaseForceUpdateBinding;
import com.renmeto.videochat.lite.R;

import app.util.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import model.ForceUpdateItem;

public class BaseForceUpdateDialog extends BaseManagedDialog {
    private DialogBaseForceUpdateBinding binding;
    private List<ForceUpdateItem> displayItems;
    private String message;
    private boolean updateOptional;
    private ConfirmListener confirmListener;
    /**
     * -1 means there was no earlier back press; the current time minus -1 is far above 2000, so
     * the first press only starts the window.
     */
    private long lastBackPressTime = -1;

    @Nullable
    @Override
    protected ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        binding = DialogBaseForceUpdateBinding.inflate(inflater);
        return binding;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The message is set first; populateList then hides it in favour of the list if items were
        // given.
        binding.content.setText(message);
        loadBackgroundImage();
        populateList();
        bindClickListeners();

        // Route the back key to onBackPressed().
        this.setCancelOnBack(true);
    }

    private void bindClickListeners() {
        binding.update.setOnClickListener(this::onConfirmClicked);
        binding.cancel.setOnClickListener(this::onCancelClicked);
    }

    private void loadBackgroundImage() {

        int resourceId =  R.drawable.kit_update_bg;
        RequestOptions requestOptions = new RequestOptions()
            .circleCrop();

        if (getActivity() != null) {
            Glide.with(getActivity())
                .asBitmap().load(resourceId).apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (binding.title == null) {
                            return;
                        }
                        // Scales the loaded bitmap to the title view's measured width once Glide
                        // delivers it.
                        ImageViewUtils.setScaledBitmap(resource, binding.title, binding.title.getMeasuredWidth());
                    }
                });
        }
        // The cancel button is visible only for optional updates.
        binding.cancel.setVisibility(updateOptional ? View.VISIBLE: View.GONE);
    }

    private void populateList() {
        // Called from setDisplayInfos and again from onViewCreated. Before the view exists binding
        // is null and the method returns, so the list is built once the view is created.
        if (binding == null || binding.updateContent == null || binding.content == null || displayItems == null) {
            return;
        }
        binding.updateContent.setVisibility(View.VISIBLE);
        binding.content.setVisibility(View.GONE);
        binding.updateContent.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.updateContent.setNestedScrollingEnabled(false);
        // The adapter gets the current displayItems list; the rows are whatever setDisplayInfos
        // built before this call.
        ForceUpdateAdapter updateAdapter = new ForceUpdateAdapter(getContext(), displayItems);
        binding.updateContent.setAdapter(updateAdapter);
    }

    private void onCancelClicked(View view) {
        // Reports the click to the Tracker before closing.
        Tracker.onClick(view);
        dismiss();
    }

    @Override
    protected void onBackPressed() {
        if (updateOptional) {
            // Optional updates close on back like any other dialog.
            dismiss();
        } else {
            // Without updateOptional, back never closes the dialog. Two presses within 2000 ms finish
            // the activity, but only a MainActivity. Presses at t=0 and t=1500 finish it. Presses
            // at t=0 and t=2500 only restart the window at 2500.
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    getActivity().finish();
                }
            } else {
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    private void onConfirmClicked(View view) {
        Tracker.onClick(view);
        // Confirm does not dismiss the dialog; the listener decides what happens next.
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    public void setUpdateOptional(boolean updateOptional) {
        this.updateOptional = updateOptional;
    }

    public void setMessage(String message) {
        // Once list items exist the message is ignored, because the list hides the message view
        // anyway.
        if (displayItems != null && displayItems.size() > 0) {
            return;
        }
        this.message = message;
    }

    private void setDisplayItems(List<ForceUpdateItem> items) {
        this.displayItems = items;
        populateList();
    }

    public void setDisplayInfos(List<GetAppVersionInfoResponse.VersionUpdate.DisplayInfo> displayInfos) {
        // Null or empty input returns early and leaves any earlier items untouched.
        if (displayInfos == null || displayInfos.size() == 0) {
            return;
        }
        Log.e("setDisPlayInfos", displayInfos.toString());
        List<ForceUpdateItem> items = new ArrayList<>();
        for (int i = 0; i < displayInfos.size(); i++ ) {
            GetAppVersionInfoResponse.VersionUpdate.DisplayInfo displayInfo = displayInfos.get(i);
            // Entries with no type, or with a type other than list, text or image, add no rows.
            if (displayInfo.type == null) {
                continue;
            }
            if (displayInfo.type.equals("list")) {
                // Each string in a list entry becomes its own row tagged with its position k; a
                // value of three strings yields rows with index 0, 1 and 2.
                List<String> texts = (List<String>) displayInfo.value;
                for (int k = 0; k < texts.size(); k++) {
                    String text = texts.get(k);
                    ForceUpdateItem forceUpdateItem = new ForceUpdateItem();
                    forceUpdateItem.text = text;
                    forceUpdateItem.type = displayInfo.type;
                    forceUpdateItem.index = k;
                    items.add(forceUpdateItem);
                    Log.e("setDisPlayInfos LIST",forceUpdateItem.toString());
                }
            } else if (displayInfo.type.equals("text")) {
                String text = (String) displayInfo.value;
                ForceUpdateItem forceUpdateItem = new ForceUpdateItem();
                forceUpdateItem.text = text;
                forceUpdateItem.type = displayInfo.type;
                items.add(forceUpdateItem);
                Log.e("setDisPlayInfos TEXT",forceUpdateItem.toString());
            } else if (displayInfo.type.equals("image")) {
                // Image entries carry a URL in imageUrl instead of text.
                String url = (String) displayInfo.value;
                ForceUpdateItem forceUpdateItem = new ForceUpdateItem();
                forceUpdateItem.imageUrl = url;
                forceUpdateItem.type = displayInfo.type;
                items.add(forceUpdateItem);
                Log.e("setDisPlayInfos IMAGE",forceUpdateItem.toString());
            }
        }
        // Stores the rows and, if the view already exists, fills the list right away.
        setDisplayItems(items);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.DialogSlideFromTopToMiddleAnimation;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
