/*
 * Profile card layout. Its left and right tap zones step a supplied ViewPager back or forward one
 * page, and setData shows a circle-cropped avatar through Glide. A null pager disables paging.
 */
package profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.lite.R;

import com.bumptech.glide.request.RequestOptions;

public class ProfileCardView extends FrameLayout{

	private ViewPager pager;
	/**
	 * Because inflate is given this as parent, it attaches the layout and returns this view, so
	 * root is the card itself.
	 */
	public View root;
	
	public ProfileCardView(@NonNull Context context, ViewPager pager) {
		super(context);
		this.pager = pager;
		initViews(context);
	}
	
	private void initViews(Context context){
		root = LayoutInflater.from(context).inflate(R.layout.view_profile_card,this);
		root.findViewById(R.id.view_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the click to the tracker before any paging logic runs.
				Tracker.onClick(v);

				if(pager==null)return;
				// Counts attached child views rather than adapter pages; with one child or fewer,
				// nothing pages.
				if(pager.getChildCount() <= 1){
					return;
				}
				int current = pager.getCurrentItem();
				// Stops at page 0: with current 0 the click does nothing.
				if(current>0){
					pager.setCurrentItem(current-1);
				}
			}
		});
		
		root.findViewById(R.id.view_right).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);

				if(pager==null)return;
				if(pager.getChildCount() <= 1){
					return;
				}
				try {
					int current = pager.getCurrentItem();
					// Moves only while a later page exists: with 4 pages, current 3 stays put, and
					// a null adapter throws an exception that the catch swallows.
					if(current<pager.getAdapter().getCount()-1){
						pager.setCurrentItem(current+1);
					}
				}catch (Exception e){}
			}
		});
	}
	
	/**
	 * Looks up the avatar inside root, which initViews filled during construction.
	 */
	public void setData(String url){
		ImageView ivAvatar = root.findViewById(R.id.iv_avatar);
		RequestOptions requestOptions = new RequestOptions().dontAnimate().circleCrop();

		Glide.with(getContext())
			.load(url)
			.apply(requestOptions)
			.into(ivAvatar);
	}
	
}
