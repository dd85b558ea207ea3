/*
 * Extends RecyclerView with pull-to-refresh at the top, load-more at the bottom and an optional
 * header view, by wrapping the caller's adapter in an InnerAdapter that carries the refresh views.
 * The enable methods belong before setAdapter, because the wrapper is built there from the flags
 * and views current at that moment. Moves in onTouchEvent drive the header view's onMove, and a
 * release may fire onRefresh. A scroll listener added in init checks, each time scrolling goes
 * idle, whether the last visible item is near the end, and if so fires onLoadMore. The caller
 * reports back through onRefreshComplete, onLoadMoreComplete or onLoadNoMoreComplete, which set
 * the footer state read by the next idle check.
 */
package com.wellatra.library.groups.uis.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.common.util.FloatRoute;
import com.wellatra.library.groups.common.util.L;
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.ExGridLayoutManager;
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.ILayoutSafeCompleted;
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.OnLayoutChildrenListener;
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.OnLayoutCompletedListener;
import com.wellatra.library.groups.uis.recyclerview.refresh.FooterRefreshView;
import com.wellatra.library.groups.uis.recyclerview.refresh.HeaderRefreshView;
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener;
import com.wellatra.library.groups.uis.recyclerview.refresh.RefreshView;
import com.wellatra.library.groups.uis.util.RecyclerViewUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ExRecyclerView extends RecyclerView {

    //region 默认值

    /**
     * 默认的头部向下拉动时候用的动画
     */
    public static int defaultHeaderAnimResId = -1;

    /**
     * 头部ImgView
     */
    public static ImageView.ScaleType defaultHeaderScaleType = ImageView.ScaleType.FIT_XY;

    /**
     * 头部ImgView宽度
     */
    public static int defaultHeaderImgViewWidth = -1;

    /**
     * 头部ImgView高度
     */
    public static int defaultHeaderImgViewHeight = DensityUtil.dp2px(75.0F);

    /**
     * 头部容器顶部padding
     */
    public static int defaultHeaderContainerPaddingTop = 0;

    /**
     * 头部容器底部padding
     */
    public static int defaultHeaderContainerPaddingBottom = 0;

    /**
     * 默认的尾部加载时候用的动画
     */
    public static int defaultFooterAnimResId = -1;

    /**
     * 尾部ImgView宽度
     */
    public static int defaultFooterImgViewWidth = -1;

    /**
     * 尾部ImgView高度
     */
    public static int defaultFooterImgViewHeight = DensityUtil.dp2px(75.0F);

    /**
     * 默认可加载的尾部可见位置
     * 剩最后一项的时候可以加载更多
     */
    public static int defaultFooterVisiblePosition = 1;

    //endregion

    /**
     * 用于跟踪触摸事件是否下拉
     */
    private FloatRoute touchFloatRoute = new FloatRoute();

    /**
     * Set during a move once isReadyForPullStart succeeds, and kept true for the rest of the
     * gesture so the checks are not rerun. It is cleared when the gesture ends in the default
     * branch of onTouchEvent.
     */
    private boolean isStartPull;

    /**
     * 是否启用下拉刷新
     */
    private boolean enableHeaderRefresh;

    /**
     * 是否启用加载更多
     */
    private boolean enableFooterRefresh;

    /**
     * 头部刷新view
     */
    private RefreshView mHeaderRefreshView;

    /**
     * 尾部刷新view
     */
    private RefreshView mFooterRefreshView;

    /**
     * 尾部可显示布局的位置，当剩此规定项不可见时即可触发加载更多，为0使用默认值
     */
    private int footerVisiblePosition = 0;

    /**
     * 下拉事件操作
     */
    private OnPullListener pullListener;

    /**
     * 下拉头部自定义view
     */
    private View mHeaderView;

    /**
     * Wrapper built in setAdapter around the caller's adapter, and null until an adapter is set.
     * The enable methods treat a non-null value here as being called too late.
     */
    private InnerAdapter innerAdapter;

    /**
     * onLayoutCompletedListener
     */
    private OnLayoutCompletedListener onLayoutCompletedListener;

    /**
     * OnLayoutChildrenListener
     */
    private OnLayoutChildrenListener onLayoutChildrenListener;

    /**
     * Receives onRefresh after a qualifying release and onLoadMore when scrolling goes idle near
     * the end. While it is null, neither callback fires.
     */
    private IOnRefreshListener onRefreshListener;

    /**
     * Every event reaching onTouchEvent is passed to these listeners, in the order they were
     * added, before this view handles it.
     */
    private List<OnTouchListener> touchListenerList = new ArrayList<>();

    /**
     * Mirrors the listeners registered with RecyclerView. The add, remove and clear overrides keep
     * it in step so getEXScrollListenerList can expose them.
     */
    private List<OnScrollListener> mEXScrollListenerList = new ArrayList<>();

    public ExRecyclerView(Context context) {
        super(context);
        init();
    }

    /**
     * Logs at verbose level through L.v, tagged with the runtime class's simple name.
     */
    private void logE(String msg) {
        L.v(this.getClass().getSimpleName(), msg);
    }

    public ExRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Registers the listener that runs the load-more check. It goes through the overridden
     * addOnScrollListener, so it also lands in mEXScrollListenerList, and clearOnScrollListeners
     * drops it along with the rest.
     */
    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                scorllChangeForLoadingMore(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * 添加滚动监听
     * {@inheritDoc}
     */
    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        super.addOnScrollListener(listener);

        mEXScrollListenerList.add(listener);
    }

    @Override
    public void removeOnScrollListener(OnScrollListener listener) {
        super.removeOnScrollListener(listener);
        mEXScrollListenerList.remove(listener);
    }

    @Override
    public void clearOnScrollListeners() {
        super.clearOnScrollListeners();
        mEXScrollListenerList.clear();
    }

    /**
     * 滚动状态改变的时候回调方法
     *
     * @param newState 滚动的状态
     */
    private void scorllChangeForLoadingMore(int newState) {
        // The footer must exist and be in neither state 1, which is set just before onLoadMore,
        // nor state 3, which onLoadNoMoreComplete sets. A second load therefore cannot start until
        // the caller reports that the first has completed.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                //需要开启加载更多
                && enableFooterRefresh
                //未在加载任何内容
                && mFooterRefreshView != null
                && mFooterRefreshView.getState() != 1
                //非已加载全部
                && mFooterRefreshView.getState() != 3
                //监听器非空
                && onRefreshListener != null
                //是否绑定成功
                && getAdapter() != null) {
            int lastItem = RecyclerViewUtil.findLastVisibleItemPosition(this);

            // Example: with footerVisiblePosition 0 the default of 1 applies, so with 20 items the
            // last visible position must be at least 19. The count comes from the adapter given to
            // super, which is the InnerAdapter wrapper. It must also exceed getChildCount, so a
            // list whose items all fit as children never loads more. A header, if present, must be
            // in state 0 or 3.
            if (getChildCount() > 0
                            //记录了最后可见的项，比总项少一 就是到底了，直接触发加载
                            && lastItem >= getAdapter().getItemCount() - (footerVisiblePosition > 0 ? footerVisiblePosition : defaultFooterVisiblePosition)

                            //对于不填满一页时不加载的情况。总函数大于子项个数，说明有子项没有添加到视图
                            && getAdapter().getItemCount() > getChildCount()

                            //未在刷新或加载
                            && (mHeaderRefreshView == null || (mHeaderRefreshView != null
                            && (mHeaderRefreshView.getState() == 0 || mHeaderRefreshView.getState() == 3)))) {
                // Set before the callback, so a listener that reports completion synchronously
                // leaves state 2 in place. Later idle checks skip while the state stays 1.
                mFooterRefreshView.setState(1);
                onRefreshListener.onLoadMore();
            }
        }
    }

    /**
     * Does nothing unless the layout manager implements ISmoothScroll; scrollToPositionWithOffset
     * follows the same rule.
     */
    public void smoothScrollToPositionFromTop(int position, int offset) {
        if (getLayoutManager() instanceof ISmoothScroll) {
            ((ISmoothScroll) getLayoutManager()).smoothScrollToPositionFromTop(this, position, offset);
        }
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (getLayoutManager() instanceof ISmoothScroll) {
            ((ISmoothScroll) getLayoutManager()).scrollToPositionOffset(position, offset);
        }
    }

    /**
     * 在 requestLayout() 或 forceLayout() 调用无效时，通过反射解除布局拦截并直接调用 dispatchLayout 强制重新布局
     */
    public void reForceLayout() {
        /** 调用forceLayout */
        forceLayout();

        /**反射将mEatRequestLayout设为false*/
        try {
            // Walks up from the runtime class to RecyclerView itself, because getDeclaredField and
            // getDeclaredMethod only see members declared on that exact class, not inherited ones.
            Class rvClass = this.getClass();
            while (rvClass != RecyclerView.class) {
                rvClass = rvClass.getSuperclass();
            }
            try {
                Field mEatRequestLayout = rvClass.getDeclaredField("mEatRequestLayout");
                mEatRequestLayout.setAccessible(true);
                // If writing a boolean is rejected, an int 0 is written instead. A missing field
                // is logged, and the remaining steps still run.
                try {
                    mEatRequestLayout.set(this, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mEatRequestLayout.set(this, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            /**反射将mInterceptRequestLayoutDepth设置为默认值0*/
            try {
                // Each field is cleared in its own try, so one failed lookup does not stop the
                // others or the final dispatchLayout call.
                Field mInterceptRequestLayoutDepth = rvClass.getDeclaredField("mInterceptRequestLayoutDepth");
                mInterceptRequestLayoutDepth.setAccessible(true);
                mInterceptRequestLayoutDepth.set(this, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            /**反射将mLayoutFrozen设为false*/
            try {
                Field mLayoutFrozen = rvClass.getDeclaredField("mLayoutFrozen");
                mLayoutFrozen.setAccessible(true);
                mLayoutFrozen.set(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            /**反射调用dispatchLayout*/
            Method dispatchLayout = rvClass.getDeclaredMethod("dispatchLayout");
            dispatchLayout.setAccessible(true);
            // dispatchLayout runs synchronously here, bypassing the request queue. If its own
            // lookup throws, the call is skipped after logging.
            dispatchLayout.invoke(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region 上拉加载更多/下拉刷新相关

    /**
     * 设置是否启用下拉刷新
     *
     * @return ExRecyclerView
     */
    public ExRecyclerView enableHeaderRefresh(boolean enable) {
        // Uses the shared defaultHeaderAnimResId, so changing that static before this call affects
        // every view enabled afterwards; the footer overload works the same way.
        return enableHeaderRefresh(enable, defaultHeaderAnimResId);
    }

    /**
     * 设置是否启用上拉加载
     *
     * @return ExRecyclerView
     */
    public ExRecyclerView enableFooterRefresh(boolean enable) {
        return enableFooterRefresh(enable, defaultFooterAnimResId);
    }

    /**
     * 设置是否启用下拉刷新
     *
     * @return ExRecyclerView
     */
    public ExRecyclerView enableHeaderRefresh(boolean enable, int resId) {
        // Only logs. The flag and the view are still changed here, but a wrapper that already
        // exists received the old values when setAdapter ran.
        if (innerAdapter != null) {
            logE("enableHeaderRefresh 必须在 setAdapter 之前调用");
        }

        // Disabling only clears the flag and keeps any existing mHeaderRefreshView. Each call with
        // enable true builds a new HeaderRefreshView.
        enableHeaderRefresh = enable;

        if (enableHeaderRefresh) {
            mHeaderRefreshView = new HeaderRefreshView(getContext(), resId);
        }

        return this;
    }

    /**
     * 设置是否启用上拉加载
     *
     * @return ExRecyclerView
     */
    public ExRecyclerView enableFooterRefresh(boolean enable, int resId) {
        if (innerAdapter != null) {
            logE("enableFooterRefresh 必须在 setAdapter 之前调用");
        }

        // Same rule as the header: disabling keeps the old footer view, and each enabling call
        // builds a new FooterRefreshView.
        enableFooterRefresh = enable;

        if (enableFooterRefresh) {
            mFooterRefreshView = new FooterRefreshView(getContext(), resId);
        }

        return this;
    }

    /**
     * 设置是否启用下拉刷新
     *
     * @param enable             是否
     * @param customRefreshView 自定义的刷新View
     * @return ExRecyclerView
     */
    public ExRecyclerView enableHeaderRefresh(boolean enable, RefreshView customRefreshView) {
        if (innerAdapter != null) {
            logE("enableHeaderRefresh 必须在 setAdapter 之前调用");
        }

        this.enableHeaderRefresh = enable;

        if (enableHeaderRefresh) {
            // Replaces any earlier header refresh view, including one built from a resource id.
            mHeaderRefreshView = customRefreshView;
        }

        return this;
    }

    /**
     * 设置是否启用上拉加载
     *
     * @param enable             是否
     * @param customFooterView 自定义的底部View
     * @return ExRecyclerView
     */
    public ExRecyclerView enableFooterRefresh(boolean enable, RefreshView customFooterView) {
        if (innerAdapter != null) {
            logE("enableFooterRefresh 必须在 setAdapter 之前调用");
        }

        this.enableFooterRefresh = enable;

        if (enableFooterRefresh) {
            mFooterRefreshView = customFooterView;
        }

        return this;
    }

    /**
     * 设置头部View
     */
    public void setHeaderView(View view) {
        this.mHeaderView = view;

        // Before setAdapter, only the field is stored, and the wrapper picks it up when it is
        // built. After setAdapter, the wrapper is updated and fully rebound with
        // notifyDataSetChanged.
        if (innerAdapter != null) {
            innerAdapter.setHeaderView(view);
            innerAdapter.notifyDataSetChanged();
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * 清除HeaderView
     */
    public void removeHeaderView() {
        if (innerAdapter != null) {
            innerAdapter.setHeaderView(null);
            innerAdapter.notifyDataSetChanged();
        }

        // Cleared after the wrapper update, so a later setAdapter builds the wrapper without a
        // header.
        mHeaderView = null;
    }

    /**
     * @param adp 设置recycler view
     */
    @Override
    public void setAdapter(Adapter adp) {
        // The wrapper captures the enable flags, refresh views and header view as they are now. A
        // null adapter clears the wrapper, which also stops the enable methods from warning.
        if (adp != null) {
            innerAdapter = new InnerAdapter(adp,
                    enableHeaderRefresh, mHeaderRefreshView,
                    enableFooterRefresh, mFooterRefreshView,
                    mHeaderView);
        } else {
            innerAdapter = null;
        }

        // Only a layout manager already set at this point receives the wrapper; setLayoutManager
        // does not pass it on later.
        if (getLayoutManager() instanceof ExGridLayoutManager) {
            ((ExGridLayoutManager) getLayoutManager()).setInnerAdapter(innerAdapter);
        }

        // From here on, getAdapter returns the wrapper rather than adp, and the load-more check
        // counts the wrapper's items.
        super.setAdapter(innerAdapter);
    }

    //endregion

    //region 下拉刷新相关

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Listeners see every event, including moves that this method later keeps from reaching
        // RecyclerView.
        notifyTouchListener(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchFloatRoute.setDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // When the stored down Y is 0, this move is recorded as the down point. A gesture
                // whose ACTION_DOWN was not seen here still gets a starting point.
                if (touchFloatRoute.getDownY() == 0) {
                    touchFloatRoute.setDown(event.getX(), event.getY());
                }

                // The delta is read before setCurrent stores this event's position.
                float deltaY = touchFloatRoute.getDeltaY();
                touchFloatRoute.setCurrent(event.getX(), event.getY());

                if (!isStartPull) {
                    // Rechecked on each move until it succeeds, because the 5-pixel downward
                    // threshold in isReadyForPullStart is often not met on the first move.
                    isStartPull = isReadyForPullStart();
                }

                //startXXX是该函数竞争的结果，如果失败的，我们不会把任何移动记录下来
                if (isStartPull) {
                    // isStartPull only becomes true through isReadyForPullStart, which requires a
                    // non-null header view that has a parent.
                    mHeaderRefreshView.onMove(deltaY);

                    if (mHeaderRefreshView.getVisibleHeight() > 0 &&
                            mHeaderRefreshView.getState() < 2) {
                        // Returning false skips super.onTouchEvent, so the list does not scroll
                        // while the header is visible and its state is below 2.
                        return false;
                    }
                }

                break;
            default:
                // Every action other than down and move ends here, UP and CANCEL included. The
                // route is reset, and a release may start a refresh.
                touchFloatRoute.reset();
                //松手会出现已经开始刷新, 做一个判断,防止刷新时不能下滑
                if (isStartPull && mHeaderRefreshView.releaseAction() && onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }

                // Cleared only after the release check, which needs it to know that a pull was in
                // progress.
                isStartPull = false;
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * recyclerview是否到达顶部或左边
     */
    private boolean isReadyForPullStart() {
        if (enableHeaderRefresh && mHeaderRefreshView != null && mHeaderRefreshView.getParent() != null) {
            // Example: a finger that has drifted 12 pixels sideways fails here even after a long
            // downward pull, and one that has moved only 3 pixels down fails the next check.
            if (Math.abs(touchFloatRoute.getTotalDeltaX()) > 10) return false; //大于一定程度的横向移动忽略
            if (touchFloatRoute.getTotalDeltaY() < 5) return false;    //向下走最少移动一定点数才能认为它处于下拉
            // A pull listener that returns true vetoes the pull. With no listener set, the pull
            // may start.
            if (pullListener == null || !pullListener.readyPullStartInterceptor(mHeaderRefreshView, touchFloatRoute))
                return true;
        }

        return false;
    }

    /**
     * Refresh Complete
     */
    public void onRefreshComplete() {
        if (mHeaderRefreshView != null) {
            mHeaderRefreshView.refreshComplete();
        }

        // Also puts the footer in state 2, so load-more works again after a refresh, even if the
        // previous load reported no more data.
        setNoMore(false);
    }

    /**
     * 加载更多完毕
     */
    public void onLoadMoreComplete() {
        setNoMore(false);
    }

    /**
     * 加载更多完毕，但没有更多数据
     */
    public void onLoadNoMoreComplete() {
        // State 3 blocks the load-more check until onRefreshComplete or onLoadMoreComplete sets
        // state 2.
        if (mFooterRefreshView != null) {
            setNoMore(true);
        }
    }

    /**
     * Maps true to footer state 3 and false to state 2. Without a footer, nothing happens.
     */
    private void setNoMore(boolean noMore) {
        if (mFooterRefreshView != null) {
            mFooterRefreshView.setState(noMore ? 3 : 2);
        }
    }

    private void loadMoreComplete() {
        if (mFooterRefreshView != null) {
            mFooterRefreshView.setState(2);
        }
    }

    //endregion

    //region Touch 相关

    /**
     * notify TouchListener
     */
    private void notifyTouchListener(MotionEvent ev) {
        for (OnTouchListener onTouchListener : touchListenerList) {
            onTouchListener.onTouchEvent(ev);
        }
    }

    public void addTouchListener(OnTouchListener onTouchListener) {
        touchListenerList.add(onTouchListener);
    }

    public void removeTouchListener(OnTouchListener onTouchListener) {
        touchListenerList.remove(onTouchListener);
    }

    public interface OnTouchListener {
        void onTouchEvent(MotionEvent ev);
    }

    //endregion

    //region 布局等改变监听

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);

        // Only the completed listener is handed over here, even if it is null. The layout-children
        // listener reaches a layout manager only through setOnLayoutChildrenListener.
        if (layout instanceof ILayoutSafeCompleted) {
            ((ILayoutSafeCompleted) layout).setOnLayoutCompletedListener(onLayoutCompletedListener);
        }
    }

    public OnLayoutCompletedListener getOnLayoutCompletedListener() {
        // When nothing has been stored, adopts the layout manager's own listener and caches it, so
        // later calls return it even after the layout manager changes.
        if (onLayoutCompletedListener == null
                && getLayoutManager() != null
                && getLayoutManager() instanceof ILayoutSafeCompleted) {
            onLayoutCompletedListener = ((ILayoutSafeCompleted) getLayoutManager()).getOnLayoutCompletedListener();
        }

        return onLayoutCompletedListener;
    }

    public void setOnLayoutCompletedListener(OnLayoutCompletedListener OnLayoutCompletedListener) {
        this.onLayoutCompletedListener = OnLayoutCompletedListener;

        // The value is stored even without a compatible layout manager, so setLayoutManager can
        // pass it on later.
        if (getLayoutManager() != null && getLayoutManager() instanceof ILayoutSafeCompleted) {
            ((ILayoutSafeCompleted) getLayoutManager()).setOnLayoutCompletedListener(OnLayoutCompletedListener);
        }
    }

    public OnLayoutChildrenListener getOnLayoutChildrenListener() {
        if (onLayoutChildrenListener == null
                && getLayoutManager() != null
                && getLayoutManager() instanceof ILayoutSafeCompleted) {
            onLayoutChildrenListener = ((ILayoutSafeCompleted) getLayoutManager()).getOnLayoutChildrenListener();
        }

        return onLayoutChildrenListener;
    }

    public void setOnLayoutChildrenListener(OnLayoutChildrenListener onLayoutChildrenListener) {
        // Stored locally. Unlike the completed listener, setLayoutManager does not reapply it.
        this.onLayoutChildrenListener = onLayoutChildrenListener;

        if (getLayoutManager() != null && getLayoutManager() instanceof ILayoutSafeCompleted) {
            ((ILayoutSafeCompleted) getLayoutManager()).setOnLayoutChildrenListener(onLayoutChildrenListener);
        }
    }

    public IOnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    public void setOnRefreshListener(IOnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 获取下拉事件操作
     *
     * @return 下拉事件
     */
    public OnPullListener getPullListener() {
        return pullListener;
    }

    /**
     * 设置下拉事件
     *
     * @param pullListener 下拉事件
     */
    public void setPullListener(OnPullListener pullListener) {
        this.pullListener = pullListener;
    }

    /**
     * Returns the live list itself. Changing it does not change RecyclerView's own registrations.
     */
    public List<OnScrollListener> getEXScrollListenerList() {
        return mEXScrollListenerList;
    }

    public int getFooterVisiblePosition() {
        return footerVisiblePosition;
    }

    /**
     * A value of 0 or below makes the load-more check fall back to defaultFooterVisiblePosition.
     */
    public void setFooterVisiblePosition(int footerVisiblePosition) {
        this.footerVisiblePosition = footerVisiblePosition;
    }

    /**
     * Consulted on each move until a pull starts. It receives the header refresh view and the
     * touch route.
     */
    public interface OnPullListener {
        /**
         * 准备下拉事件拦截器
         *
         * @param mainLayout    头部刷新view
         * @param floatRoute 浮动过程记录器
         * @return 是否拦截下拉. true:拦截，false:不拦截
         */
        boolean readyPullStartInterceptor(View mainLayout, FloatRoute floatRoute);
    }
    //endregion
}
