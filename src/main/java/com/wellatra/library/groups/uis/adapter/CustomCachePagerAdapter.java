/*
 * Recycles ViewPager page views. destroyItem detaches a page and adds it to cacheViews, and
 * instantiateItem passes the first parentless cached page to instantiateItemWrapped for rebinding.
 * It then attaches whatever comes back to the current container and tags it with its position. The
 * container is recorded in startUpdate and again in instantiateItem, because addViewAndCache reads
 * the field rather than taking it as an argument. getItemPosition always answers POSITION_NONE, so
 * every notifyDataSetChanged destroys and re-creates all pages, and they pass through the cache.
 */
package com.wellatra.library.groups.uis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.uis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面 View 的 PagerAdapter: 移出的页面进缓存，下一页通过 {@link #instantiateItemWrapped} 的
 * itemView 参数拿到它重新绑定 (为空时新建)
 */
public abstract class CustomCachePagerAdapter<T> extends PagerAdapter {

    public List<T> dataList = new ArrayList<>();

    protected LayoutInflater inflater;

    /**
     * Holds pages removed by destroyItem; an entry stays until getCachedView hands it out, and the
     * same view is never added twice.
     */
    private final List<View> cacheViews = new ArrayList<>();

    /**
     * 正在更新的容器 (ViewPager 在 instantiateItem 前通过 startUpdate 交来)
     */
    private ViewGroup container;

    public CustomCachePagerAdapter() {
        this(null);
    }

    /**
     * context 为空时用 Application 的
     */
    public CustomCachePagerAdapter(Context context) {
        inflater = LayoutInflater.from(context != null ? context : ApplicationWrapper.getAInstance().getApplication());
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * @param itemView 可复用的旧页面，没有时为空
     */
    public abstract View instantiateItemWrapped(ViewGroup container, View itemView, int position);

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        this.container = container;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        this.container = container;
        // The cached view may be null, and the subclass must then inflate a new page; whatever it
        // returns is the object isViewFromObject later compares against.
        View view = instantiateItemWrapped(container, getCachedView(), position);
        addViewAndCache(view, position);
        return view;
    }

    /**
     * 取一个已移出容器的缓存页面，没有时为空
     */
    public View getCachedView() {
        for (int i = 0; i < cacheViews.size(); i++) {
            View view = cacheViews.get(i);
            // Only a page without a parent is reused, so a cached view that is still attached
            // somewhere is skipped and left in the list.
            if (view.getParent() == null) {
                cacheViews.remove(i);
                return view;
            }
        }
        return null;
    }

    /**
     * 把页面放进当前容器，并记下它的位置 (tag view_pager_cache_id)
     */
    public void addViewAndCache(View view, int position) {
        if (view == null) return;
        view.setTag(R.id.view_pager_cache_id, position);
        // A view already in this container is not added again, since addView throws for a child
        // that has a parent; one attached to another ViewGroup is detached first for the same
        // reason.
        if (view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (container != null) {
                container.addView(view);
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        if (!cacheViews.contains(view)) {
            cacheViews.add(view);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * 数据变化时重建所有页面
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
