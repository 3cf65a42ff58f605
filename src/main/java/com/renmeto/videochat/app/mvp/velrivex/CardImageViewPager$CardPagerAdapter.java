/*
 * Pages through at most three of a user's pictures, each circle-cropped and loaded by Glide into
 * an ImageView. instantiateItem takes an ImageView from a pool of views from destroyed pages, or
 * makes a new one, starts the load, adds the view to the container and returns the view itself as
 * the page key. isViewFromObject compares by identity, and destroyItem removes the view and
 * returns it to the pool.
 */
package com.renmeto.videochat.app.mvp.velrivex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.renmeto.videochat.app.data.response.UserPicture;
import com.renmeto.videochat.lite.R;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CardImageViewPager$CardPagerAdapter extends PagerAdapter {
   /**
    * Views from destroyed pages, taken again from the front of the list.
    */
   private LinkedList<ImageView> recycledViews;
   private List<UserPicture> pictures;
   /**
    * A value of 0 gives the first page a high-priority load; any other value loads every page at
    * normal priority.
    */
   private int priorityMode = 0;
   private Context context;

   public CardImageViewPager$CardPagerAdapter(Context context, List<UserPicture> imageViewDataSource, int priorityMode) {
      this.recycledViews = new LinkedList();
      this.context = context;
      this.pictures = imageViewDataSource;
      this.priorityMode = priorityMode;
   }

   public Context getContext() {
      return this.context;
   }

   @Override
   @NotNull
   public Object instantiateItem(@NotNull ViewGroup container, int position) {
      ImageView imageView = this.obtainView();
      // The position is always below getCount, so it is a valid index into the list.
      String url = this.pictures.get(position).getFullSize();
      RequestOptions option;
      // only the first picture of a high-priority pager is loaded with high priority
      if (this.priorityMode == 0 && position == 0) {
         option = (new RequestOptions()).placeholder(R.color.purple_1c162e).priority(Priority.HIGH).circleCrop();
      } else {
         option = (new RequestOptions()).placeholder(R.color.purple_1c162e).circleCrop();
      }

      // Calling into() on a reused view replaces its earlier request, and the placeholder shows
      // until the new picture arrives.
      Glide.with(this.getContext()).load(url).apply(option).into(imageView);
      container.addView(imageView);
      return imageView;
   }

   @Override
   public int getCount() {
      // Caps the pager at three pages, so five pictures still give three pages and two pictures
      // give two.
      return Math.min(this.pictures.size(), 3);
   }

   @Override
   public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
      return view == object;
   }

   @Override
   public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
      // Only ImageViews are removed and pooled, which matches what instantiateItem returns.
      if (object instanceof ImageView) {
         container.removeView((View)object);
         this.recycleView((ImageView)object);
      }

   }

   private ImageView obtainView() {
      if (!this.recycledViews.isEmpty()) {
         return this.recycledViews.removeFirst();
      } else {
         return new ImageView(this.getContext());
      }
   }

   private void recycleView(ImageView view) {
      this.recycledViews.add(view);
   }
}
