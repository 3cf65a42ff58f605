package com.renmeto.videochat.app.mvp.chat.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ChatTabPagerAdapter extends FragmentPagerAdapter {

  private List<Fragment> fragments;
  private List<String> titles;

  /**
   * Both lists are stored as given. titles, if present, must be at least as long as fragments.
   */
  public ChatTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
    super(fm);
    this.fragments = fragments;
    this.titles = titles;
  }

  /**
   * Return the number of views available.
   */
  @Override
  public int getCount() {
    // A null fragment list gives zero pages, so getItem is never asked for a position.
    return fragments != null ? fragments.size() : 0;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  /**
   * Returns the title for the given page, or the default title when no
   * titles were given.
   *
   * @param position The position of the title requested
   * @return A title for the requested page
   */
  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return titles != null ? titles.get(position) : super.getPageTitle(position);
  }
}
