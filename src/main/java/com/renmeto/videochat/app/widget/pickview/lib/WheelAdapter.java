package com.renmeto.videochat.app.widget.pickview.lib;

/** The items a WheelView shows. */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
