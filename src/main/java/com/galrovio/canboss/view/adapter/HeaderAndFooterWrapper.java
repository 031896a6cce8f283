package com.galrovio.canboss.view.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * The app's name for the header wrapper; it is the library's (com.zhy) wrapper.
 */
public class HeaderAndFooterWrapper<T> extends com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<T> {

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
