// Stand-in for AndroidSwipeLayout (com.daimajia.swipe, not served): an adapter whose rows hold a
// SwipeLayout.
package com.daimajia.swipe.interfaces;

public interface SwipeAdapter {
    /** The id of the SwipeLayout inside the row at this position. */
    int getSwipeLayoutResourceId(int position);
}
