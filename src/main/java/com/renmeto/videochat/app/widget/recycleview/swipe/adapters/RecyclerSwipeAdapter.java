/*
 * Abstract RecyclerView adapter base that holds a public swipe item manager built around itself.
 * Nothing here binds views, so subclasses must call the manager from their own binding code.
 */
package com.renmeto.videochat.app.widget.recycleview.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapter;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> implements SwipeAdapter {

    public SwipeItemMangerImpl swipeItemManager = new SwipeItemMangerImpl(this);

}
