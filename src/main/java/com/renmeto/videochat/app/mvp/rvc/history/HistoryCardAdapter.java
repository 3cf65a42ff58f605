/*
 * Turns MatchHistory records into cards. Each ViewHolder inflates a card binding and keeps the
 * activity, plus the ItemActionListener that was current when the holder was created. bind fills
 * in the avatar, name, flag, duration and time. It then routes delete, report and card taps to
 * that listener with the bound record, logging the delete and report taps through Tracker first.
 */
package com.renmeto.videochat.app.mvp.rvc.history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.response.MatchHistory;
import com.renmeto.videochat.app.mvp.common.BaseRVAdapter;
import com.renmeto.videochat.databinding.HistoryItemCardBinding;

import app.analytics.ViewExtsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.util.ImageViewUtils;

public class HistoryCardAdapter extends BaseRVAdapter<MatchHistory , HistoryCardAdapter.ViewHolder>{

    /**
     * Holders copy this reference when they are created, so it must be set before the adapter
     * creates any holder. Later changes do not reach holders that already exist.
     */
    private ItemActionListener actionListener;
    private final Activity  activity;


    public HistoryCardAdapter(Activity activity) {
         this.activity = activity;
    }

    @Override
    protected ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        HistoryItemCardBinding binding = HistoryItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return  new ViewHolder(binding, this.activity,this.actionListener);
    }

    @Override
    protected void onBindItem(ViewHolder holder, MatchHistory item, int index) {
        holder.bind(item, index);
    }

    public void setActionListener(ItemActionListener actionListener){

        this.actionListener = actionListener;
    }

    /**
     * Every callback receives the record that was bound to the tapped card.
     */
    public interface ItemActionListener{
        void onDelete(MatchHistory record);
        void onReport(MatchHistory record);
        void onProfileClick(MatchHistory record);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Each holder builds its own options for a circular, unanimated avatar.
         */
        RequestOptions requestOptions=new RequestOptions().circleCrop()
                .dontAnimate();
        private HistoryItemCardBinding binding;
        private Activity activity;
        private ItemActionListener actionListener;
        public ViewHolder(HistoryItemCardBinding binding, Activity activity, ItemActionListener actionListener) {
            super(binding.getRoot());
            this.activity = activity;
            this.actionListener = actionListener;
            this.binding = binding;
        }

        /**
         * A rebound holder's click listeners are replaced because setOnClickListener keeps only
         * the latest listener, so taps always carry the current record.
         */
        public void bind(MatchHistory record, int index){
            try {
                // Any exception from Glide, such as one thrown for an activity that is already
                // destroyed, is swallowed so that the text fields below still get bound.
                Glide.with(activity).load(record.getAvatar()).apply(requestOptions).into(binding.ivPhoto);
            }catch ( Exception e){

            }

            binding.tvName.setText(record.getName());
            // The nation code is used directly as a drawable resource id, and a null code hides
            // the flag view.
            Integer flagRes = record.getNationCode();
            if (flagRes != null){
                ImageViewUtils.setVisibleOrGone(binding.countryFlag, true);
                binding.countryFlag.setBackgroundResource(flagRes);
            }else {
                ImageViewUtils.setVisibleOrGone(binding.countryFlag, false);
            }
            // A duration of 42 is shown as "42s".
            binding.tvDuration.setText(record.getDuration()+"s");
            binding.tvTime.setText(record.getTextTime());

            binding.ivDelete.setOnClickListener(v -> this.onDeleteClick(record, v));

            binding.ivReportCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    actionListener.onReport(record);
                }
            });

            // The tap is throttled with an interval of 300 passed to setThrottledClickListener,
            // and it is forwarded only when a listener is set.
            ViewExtsKt.setThrottledClickListener(binding.cardView, 300, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    if (actionListener != null){
                        actionListener.onProfileClick(record);
                    }
                    return null;
                }
            });

        }

        private void onDeleteClick(MatchHistory record, View v) {

            Tracker.onClick(v);
            if (actionListener != null) {
                actionListener.onDelete(record);
            }
        }


    }

}
