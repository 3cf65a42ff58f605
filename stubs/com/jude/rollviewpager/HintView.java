// Stand-in for RollViewPager (com.jude.rollviewpager, not served): the page indicator a
// RollPagerView shows.
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
