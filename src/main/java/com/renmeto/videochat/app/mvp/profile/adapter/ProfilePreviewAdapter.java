/*
 * Shows CommUrlBean URLs in the same ProfilePicItemBinding rows as the profile picture list. One
 * entry is highlighted, locked entries are blurred and show a lock icon, and taps are passed to
 * the host Activity. Selection lives in the adapter as a reference to one item. onBindItem copies
 * the selected flag and the listener into the ViewHolder, then calls bind. The constructor casts
 * the Activity to OnItemClickListener, so the host must implement it.
 */
package com.renmeto.videochat.app.mvp.profile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.user.CommUrlBean;
import com.renmeto.videochat.app.mvp.common.BaseRVAdapter;
import com.renmeto.videochat.databinding.ProfilePicItemBinding;
import com.renmeto.videochat.lite.R;

import app.util.ImageViewUtils;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.MultiTransformation;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ProfilePreviewAdapter extends BaseRVAdapter<CommUrlBean, ProfilePreviewAdapter.ViewHolder> {
    /**
     * Same object as activity, cast in the constructor.
     */
    private final OnItemClickListener previewClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Held by reference. Until something sets it, the first isItemSelected call fills it with the
     * item at index 1.
     */
    private CommUrlBean selectedItem;
    private Activity activity;

    public ProfilePreviewAdapter(Activity activity) {
        this.activity = activity;
        // A host that does not implement OnItemClickListener fails here with ClassCastException.
        this.previewClickListener = (OnItemClickListener) activity;
    }

    private boolean isItemSelected(final CommUrlBean item) {
        if (selectedItem == null) {
            // With no selection yet, the second entry (index 1) becomes selected, not the first.
            selectedItem = getItem(1);
        }
        return item == selectedItem;
    }

    @Override
    protected void onBindItem(ViewHolder holder, CommUrlBean item, int position) {
        // bind reads these two values, so they are set first.
        holder.setSelectedState(isItemSelected(item));
        holder.setClickListener(previewClickListener);
        holder.bind(item, position);
    }

    @Override
    protected ViewHolder createItemViewHolder(final ViewGroup parent, final int viewType) {
        ProfilePicItemBinding binding = ProfilePicItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, activity);
    }

    public void selectItem(final int position) {
        // A full refresh clears the old highlight, since its position is not remembered.
        selectedItem = getItem(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public CommUrlBean getItem(int position) {
        return super.getItem(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private Activity activity;
        private ProfilePicItemBinding binding;

        /**
         * Chooses between the highlighted and the dimmed selectIcon drawable in bind.
         */
        boolean selected;

        OnItemClickListener clickListener;

        /**
         * Locked items get an extra transformation. Both option sets use
         * ic_profile_placeholder_min as placeholder and error image.
         */
        private RequestOptions defaultOptions = new RequestOptions().circleCrop().placeholder(R.drawable.ic_profile_placeholder_min).error(R.drawable.ic_profile_placeholder_min);
        // lock 图片加载配置
        private RequestOptions lockedOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(16, 22)))
                .placeholder(R.drawable.ic_profile_placeholder_min)
                .error(R.drawable.ic_profile_placeholder_min);

        public ViewHolder(final ProfilePicItemBinding binding, Activity activity) {
            super(binding.getRoot());
            this.activity = activity;
            this.binding = binding;
        }

        private void onItemClicked(final int position, final View view) {
            Tracker.onClick(view);
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        }

        public void bind(final CommUrlBean item, final int position) {
            // Null entries leave the recycled view's previous content and listener in place.
            if (item != null) {
                ImageViewUtils.setVisibleOrGone(binding.lockIcon, item.isLocked());
                binding.selectIcon.setImageResource(selected ? R.drawable.icon_profile_photo_bg : R.drawable.shape_corner_8dp_black_4c000000_solid);
                // Any exception from starting the load is caught and ignored, so the click
                // listener below is still attached.
                try {
                    Glide.with(activity)
                            .load(item.getUrl())
                            .apply(item.isLocked() ? lockedOptions : defaultOptions)
                            .into(binding.photo);
                } catch (Exception e) {
                }

                // Reports the position captured when this row was bound.
                binding.photo.setOnClickListener(v -> onItemClicked(position, v));
            }
        }

        public void setClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setSelectedState(boolean selected) {
            this.selected = selected;
        }
    }
}
