/*
 * Pages through image addresses in dataList. It creates a new full-size PhotoView for every page,
 * passes the page's address to ImageLoader, and removes the view when the pager destroys the page;
 * views are never reused. A tap on any page calls the single ViewTapClick given at construction,
 * which may be null.
 */
package com.wellatra.library.groups.uis.photo.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.library.groups.uis.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览的页: 每页一个 PhotoView，按地址加载图片；单击图片回调 {@link ViewTapClick}
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final List<String> dataList = new ArrayList<>();
    private final ViewTapClick viewTapClick;

    public PhotoPagerAdapter(ViewTapClick viewTapClick) {
        this.viewTapClick = viewTapClick;
    }

    public List<String> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // The tap position and view are ignored; the callback only learns that some page was
        // tapped.
        photoView.setOnViewTapListener((view, x, y) -> {
            if (viewTapClick != null) {
                viewTapClick.itemTapClick();
            }
        });
        ImageLoader.getInstance().displayImage(dataList.get(position), photoView, null);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 单击图片
     */
    public interface ViewTapClick {
        void itemTapClick();
    }
}
