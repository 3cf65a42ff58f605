/*
 * Binds UserPictureCurt items into ProfilePicItemBinding rows, highlighting one selected item and
 * showing a lock icon and blurred image for locked pictures. Taps go to the hosting Activity. The
 * adapter owns the selection and compares items by reference. It hands the selected flag and the
 * listener to each ViewHolder before that holder's bind runs. selectItem replaces the selection
 * and redraws every row. The Activity passed in must implement OnItemClickListener, because the
 * constructor casts it.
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
import com.renmeto.videochat.app.data.response.UserPictureCurt;
import com.renmeto.videochat.app.mvp.common.BaseRVAdapter;
import com.renmeto.videochat.databinding.ProfilePicItemBinding;
import com.renmeto.videochat.lite.R;

import app.util.ImageViewUtils;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.MultiTransformation;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ProfilePicAdapter extends BaseRVAdapter<UserPictureCurt, ProfilePicAdapter.ViewHolder> {
    /**
     * Set by casting the constructor's Activity, so it is the same object as the activity field.
     */
    private final OnItemClickListener pictureClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Compared by reference, not equals. It stays null until the first bind or selectItem.
     */
    private UserPictureCurt selectedItem;
    private Activity activity;

    public ProfilePicAdapter(final Activity activity) {
        this.activity = activity;
        // Throws ClassCastException if the Activity does not implement OnItemClickListener.
        this.pictureClickListener = (OnItemClickListener) activity;
    }

    private boolean isItemSelected(final UserPictureCurt item) {
        if (selectedItem == null) {
            // Lazy default: the first bind selects index 1, the second item, not index 0. With a
            // three-item list, the middle row starts highlighted.
            selectedItem = getItem(1);
        }
        return item == selectedItem;
    }

    @Override
    protected void onBindItem(final ViewHolder holder, final UserPictureCurt item, final int position) {
        // Order matters: bind reads the selected flag and the listener, so both must be set before
        // it runs.
        holder.setSelectedState(isItemSelected(item));
        holder.setClickListener(pictureClickListener);
        holder.bind(item, position);
    }

    @Override
    protected ViewHolder createItemViewHolder(final ViewGroup parent, final int viewType) {
        ProfilePicItemBinding binding = ProfilePicItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, activity);
    }

    public void selectItem(final int position) {
        // All rows are redrawn because the previously selected row must lose its highlight and its
        // position is not kept.
        selectedItem = getItem(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public UserPictureCurt getItem(int position) {
        return super.getItem(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private Activity activity;
        private ProfilePicItemBinding binding;

        /**
         * Written by setSelectedState just before each bind; it picks the selectIcon drawable.
         */
        boolean selected;

        OnItemClickListener clickListener;

        /**
         * Locked items use a separate option set that adds a transformation. Both sets use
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

        public void bind(final UserPictureCurt item, final int position) {
            // For a null item nothing is touched, so a recycled row keeps its old image, icons and
            // click listener.
            if (item != null) {
                ImageViewUtils.setVisibleOrGone(binding.lockIcon, item.isLocked());

                binding.selectIcon.setImageResource(selected ? R.drawable.icon_profile_photo_bg : R.drawable.shape_corner_8dp_black_4c000000_solid);
                // Exceptions thrown while starting the Glide request are swallowed, so binding
                // goes on and the click listener is still set.
                try {
                    Glide.with(activity)
                            .load(item.getPicUrl())
                            .apply(item.isLocked() ? lockedOptions : defaultOptions)
                            .into(binding.photo);
                } catch (Exception e) {
                }

                // The lambda captures the position given at bind time, and that value is what the
                // listener reports.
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
