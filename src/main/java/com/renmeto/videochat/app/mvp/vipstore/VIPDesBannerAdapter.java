/*
 * Feeds a looping banner with one page per VIPDescription, building each page from its image,
 * title and text. Entries keyed "coin" take week, month or quarter wording from the current
 * period, and every other entry uses its plain title and content. Both setPeriod and
 * setDescriptions trigger a redraw.
 */
package com.renmeto.videochat.app.mvp.vipstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.renmeto.videochat.app.data.VIPDescription;
import com.renmeto.videochat.lite.R;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class VIPDesBannerAdapter extends LoopPagerAdapter {
    private int period = 1; // 1--周，2--月，3--季
    /**
     * Null until setDescriptions runs, which makes getRealCount report 0 pages.
     */
    private VIPDescription[] descriptions;
    private Context context;

    public VIPDesBannerAdapter(Context context, RollPagerView viewPager) {
        super(viewPager);
        this.context = context;
    }

    @Override
    public int getRealCount() {
        return descriptions == null ? 0 : descriptions.length;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // position indexes descriptions within the real count, and each entry's key must be
        // non-null for the equals check below.
        VIPDescription des = descriptions[position];
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_vip_description_layout, container, false);
        ImageView banner = view.findViewById(R.id.iv_banner);
        TextView title = view.findViewById(R.id.vip_banner_title);
        TextView content = view.findViewById(R.id.vip_banner_desc);
        // The image loads asynchronously through Glide, tied to the context given at construction.
        Glide.with(context).load(des.getImage()).into(banner);
        if(des.getKey().equals("coin")){
            switch (period){
                case 1:
                    title.setText(des.getWeekTitle());
                    content.setText(des.getWeekContent());
                    break;
                case 2:
                    title.setText(des.getMonthTitle());
                    content.setText(des.getMonthContent());
                    break;
                case 3:
                    title.setText(des.getQuarterTitle());
                    content.setText(des.getQuarterContent());
                    break;
                // Any period outside 1 to 3 falls back to the generic title and content.
                default:
                    title.setText(des.getTitle());
                    content.setText(des.getContent());
                    break;
            }
        }else{
            title.setText(des.getTitle());
            content.setText(des.getContent());
        }
        return view;
    }

    public void setPeriod(int period) {
        this.period = period;
        notifyDataSetChanged();
    }

    public void setDescriptions(VIPDescription[] descriptions){
        this.descriptions = descriptions;
        // Replacing the array redraws the pages, and getRealCount follows the new length.
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // destroyItem casts the key object to a View and removes it, so pages are matched by
        // identity.
        return view == object;
    }
}
