/*
 * Wraps both of ViewPager's touch entry points in the same catch, so the failing event is dropped
 * and paging carries on with the next event.
 */
package com.wellatra.library.groups.uis.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放 PhotoView 的 ViewPager: 双指缩放时 ViewPager 可能因 pointer index 越界抛 IllegalArgumentException，
 * 此处吞掉该异常，当作未拦截/未处理
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting lets the event continue to the child, such as a PhotoView handling
            // the pinch.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
