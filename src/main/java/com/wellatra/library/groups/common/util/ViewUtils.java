/*
 * Measures views outside a normal layout pass and hands out runtime view ids. The ListView helper
 * measures every adapter row and writes the sum into the list's layout params. measureView
 * measures one view with an unconstrained height. generateViewId draws from an atomic counter
 * shared across threads.
 */
package com.wellatra.library.groups.common.util;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>功能描述：View相关方法
 */
public class ViewUtils {

    /**
     * <p>描述：根据ListView的子项动态计算ListView的高度，便于包裹内容。</p>
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the list's height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        //获取listView宽度
        int width = listView.getWidth();

        //适配器统计高度
        int totalHeight = 0;
        // The previous row is passed back as the convertView so the adapter can reuse it rather
        // than inflate a new view for each row.
        View preView = null;
        //宽度测量规格
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View view = listAdapter.getView(i, preView, listView); // item初始化    //利用填充器返回view
            // Layout params are set only on the first view returned; later rows are measured with
            // whatever params the adapter gives them.
            if (i == 0) {
                //item宽高
                view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A height spec of 0 means size 0 with mode UNSPECIFIED, so each row reports its
            // natural height.
            view.measure(widthMeasureSpec, 0); // 计算子项View 的宽高
            preView = view;
            totalHeight += view.getMeasuredHeight(); // 统计所有子项的总高度 view.getMeasuredHeight():获取子项View的高度
        }

        //给ListView设置  高度（总高度+分割线高度）
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Dividers sit only between rows. For example, 3 rows of 100px with a 2px divider give 300
        // + 2 * 2 = 304.
        layoutParams.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); // listView.getDividerHeight():获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(layoutParams);
        // requestLayout makes the new height take effect on the next layout pass.
        listView.requestLayout();
    }

    /**
     * <p>描述：测量view</p>
     */
    public static void measureView(View child) {
        try {
            ViewGroup.LayoutParams p = child.getLayoutParams();
            if (p == null) {
                p = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Parent spec 0 is unspecified with no padding, so a fixed width is measured exactly,
            // and MATCH_PARENT or WRAP_CONTENT is measured unspecified.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                    0 + 0, p.width);
            int lpHeight = p.height;
            int childHeightSpec;
            // Only a positive fixed height is exact; MATCH_PARENT, WRAP_CONTENT and 0 all measure
            // unspecified.
            if (lpHeight > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
        } catch (Exception e) {
            // Measurement errors are printed and swallowed, so the view keeps its previous
            // measured size.
            e.printStackTrace();
        }
    }

    /**
     * Starts at 1, so 0, which is not a valid id for setId, is never returned.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // 获取当前ID结果,下一步进行CAS原子操作
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // Worked example: when result is 0x00FFFFFF, that value is returned and 1 is stored
            // for the next caller.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            // If another thread changed the counter between get and compareAndSet, the loop
            // retries, so no two callers receive the same value.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                // CAS结果返回true，当前线程的CAS操作成功，返回结果值
                return result;
            }
        }
    }

}
