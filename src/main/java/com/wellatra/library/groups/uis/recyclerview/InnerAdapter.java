/*
 * Wraps another RecyclerView adapter and adds up to three extra rows around its items: a
 * pull-to-refresh row at position 0 when enabled, an optional header row right after it, and a
 * load-more row at the last position when enabled. Every position-based method checks the extra
 * rows in the same order (refresh, header, footer). Any other position is shifted by
 * getRealPosition and passed to the wrapped adapter. The extra rows use negative view types so
 * they cannot collide with the wrapped adapter's types, which must be zero or greater. Holder
 * lifecycle callbacks are routed by holder class, and data observers are registered on both
 * adapters.
 */
package com.wellatra.library.groups.uis.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.library.groups.uis.recyclerview.headerfooter.HeaderFooterViewHolder;
import com.wellatra.library.groups.uis.recyclerview.refresh.RefreshView;
import com.wellatra.library.groups.uis.recyclerview.refresh.RefreshViewHolder;

import java.util.List;

/**
 * 包装类，包装一层RefreshView和其他View
 *
 */
public class InnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 下拉刷新的View的类型<br/>
     * 会与原有的adapter的类型做区分<br/>
     * 所以必须小于0，这样不会与原有的adapter产生冲突
     */
    public static final int TYPE_HEADER_REFRESH = -1;

    /**
     * 加载更多View的类型<br/>
     * 会与原有的adapter的类型做区分<br/>
     * 所以必须小于0，这样不会与原有的adapter产生冲突
     */
    public static final int TYPE_FOOTER_LOAD_MORE = -2;
    /**
     * View type and item id of the optional header row; like the public types it is negative, so
     * it stays apart from the wrapped adapter's types.
     */
    private final int TYPE_HEADER = -3;
    /**
     * 原有的adapter
     */
    private RecyclerView.Adapter originAdapter;
    /**
     * 是否启用下拉刷新？
     */
    private boolean enableHeaderRefresh;
    /**
     * 下拉刷新的view
     */
    private View mHeaderRefreshView;
    /**
     * 是否启用上拉加载？
     */
    private boolean enableFooterLoadMore;
    /**
     * 加载更多的view
     */
    private View mFooterRefreshView;

    /**
     * Optional header row; null means no header row, which is what getHeadersCount checks.
     */
    private View mHeaderView;

    /**
     * The refresh and load-more views must be RefreshView instances because onCreateViewHolder
     * casts them, while the enable flags alone decide whether their rows exist in the count.
     */
    public InnerAdapter(RecyclerView.Adapter originAdapter, boolean enableHeaderRefresh, View mHeaderRefreshView, boolean enableFooterLoadMore, View mFooterRefreshView,View mHeaderView) {
        this.originAdapter = originAdapter;
        this.enableHeaderRefresh = enableHeaderRefresh;
        this.mHeaderRefreshView = mHeaderRefreshView;
        this.enableFooterLoadMore = enableFooterLoadMore;
        this.mFooterRefreshView = mFooterRefreshView;
        this.mHeaderView = mHeaderView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each extra-row holder wraps the single view instance stored in this adapter rather than
        // inflating a new one, so parent is only used for the wrapped adapter's types.
        if (viewType == TYPE_HEADER_REFRESH) {
            // When getAnimResId returns -1, the row gets full width and a height of 1 pixel, so
            // the position stays in the list but is nearly invisible.
            if (((RefreshView) mHeaderRefreshView).getAnimResId() == -1) {
                this.mHeaderRefreshView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            return new RefreshViewHolder(mHeaderRefreshView);

        } else if (viewType == TYPE_FOOTER_LOAD_MORE) {

            if (((RefreshView) mFooterRefreshView).getAnimResId() == -1) {
                this.mFooterRefreshView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            return new RefreshViewHolder(mFooterRefreshView);
        }else if(viewType == TYPE_HEADER){
          return new HeaderFooterViewHolder(mHeaderView);
        }
        return originAdapter.onCreateViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With no extra rows, positions match the wrapped adapter one-to-one, so binding is passed
        // straight through.
        if (!enableHeaderRefresh && !enableFooterLoadMore && getHeadersCount() == 0) {
            originAdapter.onBindViewHolder(holder, position);
            return;
        }
        // Extra rows hold fixed views, so they are left unbound.
        if (isHeaderRefresh(position))
            return;

        if (isHeader(position))
            return;

        if (isFooterLoadMore(position))
            return;

        final int realPos = getRealPosition(position);

        originAdapter.onBindViewHolder(holder, realPos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        if (!enableHeaderRefresh && !enableFooterLoadMore && getHeadersCount() == 0) {
            originAdapter.onBindViewHolder(holder, position, payloads);
            return;
        }
        if (isHeaderRefresh(position))
            return;

        if (isHeader(position))
            return;

        if (isFooterLoadMore(position))
            return;

        final int realPos = getRealPosition(position);

        originAdapter.onBindViewHolder(holder, realPos, payloads);
    }

    /**
     * 是否是加载更多的View？
     *
     * @param position
     * @return
     */
    private boolean isFooterLoadMore(int position) {
        // Uses the current total count, so the footer always follows the last wrapped item; e.g. 5
        // wrapped items with refresh, header and footer give a total of 8, and position 7 is the
        // footer.
        return enableFooterLoadMore && position == getItemCount() - 1;
    }

    /**
     * 是否是下拉刷新的View？
     *
     * @param position
     * @return
     */
    private boolean isHeaderRefresh(int position) {
        return enableHeaderRefresh && position == 0;
    }

  private boolean isHeader(int position){
    // The header follows the refresh row when that row is enabled, otherwise it takes position 0.
    if(getHeadersCount()>0){
      if(enableHeaderRefresh) {
        return position == 1;
      }else{
        return position == 0;
      }
    }
    return false;
  }
    /**
     * 获取真正的position,用于集成原有的Adapter时候使用
     *
     * @param position
     * @return
     */
    public int getRealPosition(int position) {
        // Subtracts one slot for each leading extra row; with refresh and header both present,
        // position 2 maps to wrapped position 0. The footer needs no adjustment because it comes
        // after every wrapped item.
        if (enableHeaderRefresh) {
            position -= 1;
        }
        position -= getHeadersCount();
        return position;
    }

    public int getHeadersCount() {
        return mHeaderView == null ? 0 : 1;
    }
    /**
     * 返回包含额外的View的数量后的itemCount
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Adds one slot per enabled refresh or load-more row plus the header slot, e.g. 5 wrapped
        // items with all three extras gives 8.
        int count = 0;
        if (enableHeaderRefresh && enableFooterLoadMore) {
            count = 2;
        } else if (enableHeaderRefresh || enableFooterLoadMore) {
            count = 1;
        }
        return originAdapter.getItemCount() + count+getHeadersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderRefresh(position))
            return TYPE_HEADER_REFRESH;

        if (isHeader(position))
            return TYPE_HEADER;

        if (isFooterLoadMore(position))
            return TYPE_FOOTER_LOAD_MORE;

        final int realPos = getRealPosition(position);

        int viewType = originAdapter.getItemViewType(realPos);
        // Negative types mark the extra rows, so a negative type from the wrapped adapter would be
        // taken for one of them in onCreateViewHolder; it is rejected here instead.
        if (viewType < 0) {
            throw new IllegalStateException("RecyclerView require itemViewType should be greater or equal to 0 ");
        }
        return viewType;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Only the wrapped adapter's flag is set; super is not called, so this adapter's own
        // stable-id setting is left unchanged.
        originAdapter.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // Extra rows reuse their negative view-type constants as ids, while ids from the wrapped
        // adapter must be zero or greater so they never match those.
        if (isHeaderRefresh(position))
            return TYPE_HEADER_REFRESH;

        if (isHeader(position))
            return TYPE_HEADER;

        if (isFooterLoadMore(position))
            return TYPE_FOOTER_LOAD_MORE;

        final int realPos = getRealPosition(position);

        long viewId = originAdapter.getItemId(realPos);
        if (viewId < 0) {
            throw new IllegalStateException("RecyclerView require itemId should be greater or equal to 0 ");
        }
        return viewId;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        // Holders created for extra rows go to the base implementation; every other holder came
        // from the wrapped adapter and goes back to it.
        if (holder instanceof RefreshViewHolder || holder instanceof HeaderFooterViewHolder) {
            super.onViewRecycled(holder);
            return;
        }
        originAdapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        if (holder instanceof RefreshViewHolder || holder instanceof HeaderFooterViewHolder) {
            return super.onFailedToRecycleView(holder);
        }
        return originAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof RefreshViewHolder || holder instanceof HeaderFooterViewHolder) {
            super.onViewAttachedToWindow(holder);
            return;
        }
        originAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof RefreshViewHolder || holder instanceof HeaderFooterViewHolder) {
            super.onViewDetachedFromWindow(holder);
            return;
        }
        originAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // The observer is registered on both adapters, so change notifications raised directly by
        // the wrapped adapter also reach it.
        super.registerAdapterDataObserver(observer);
        originAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        originAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        originAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        originAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Changes getHeadersCount and every position mapping, but this method sends no change
     * notification itself.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }
}
