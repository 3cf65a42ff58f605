package com.renmeto.videochat.app.mvp.common.adapter;

/**
 * @Description : RecyclerView 每个 item 需要实现这个接口来更新自己
 */
public interface RecyclerViewItem<T, A> {

    /**
     * 更新 item
     *
     * @param data              该 item 需要展示的数据
     * @param position          该 item 在 recyclerView 中的位置
     * @param additionalObject  需要额外数据进行展示时传入这个，否则传 null
     */
    void update(T data, int position, A additionalObject);
}
