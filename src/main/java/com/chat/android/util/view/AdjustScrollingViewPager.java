package com.chat.android.util.view;

import android.content.Context;
import android.util.AttributeSet;

import com.chat.android.util.HackyViewPager;

/**
 * The pager of the media about to be sent; a pinch inside a page doesn't break its paging.
 */
public class AdjustScrollingViewPager extends HackyViewPager {

    public AdjustScrollingViewPager(Context context) {
        super(context);
    }

    public AdjustScrollingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
