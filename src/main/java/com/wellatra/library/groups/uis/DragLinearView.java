/*
 * Keeps the photo cells in itemViewList, whose order is the display order, and rebuilds the
 * visible grid from that list in relayout(). Each rebuild discards all row LinearLayouts and
 * stacks new horizontal rows of maxRowsItemCount cells in this vertical layout. Every mutation
 * (adding, deleting, drag swaps, size or limit changes) ends in relayout. Each cell is a
 * FrameLayout tagged with its element's tag, holding the image at child 0 and the delete button at
 * child 1. Listener fields are read when each event fires, so they can be set at any time.
 */
package com.wellatra.library.groups.uis;

import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片宫格: 每行 maxRowsItemCount 格、最多 maxRows 行，图片之后是"添加"格；每张图可带删除按钮，
 * 长按可拖到另一格交换位置 (可关闭)。图片的加载交给 {@link OnItemViewListener#onAddItem}
 */
public class DragLinearView extends LinearLayout {

    private final List<View> itemViewList = new ArrayList<>();
    /**
     * One add cell is reused across rebuilds. It is appended after the images, never stored in
     * itemViewList, so it never counts as an item.
     */
    private final ImageView addImgView;
    private int maxRowsItemCount = 4;
    private int maxRows = 1;
    private int itemWidth;
    private int itemHeight;
    private final int itemMargin;
    private boolean showAddImg = true;
    private boolean showDelBtn = true;
    private boolean disableDrag;
    private OnClickListener onAddClickListener;
    private OnItemChangeListener onItemChangeListener;
    private OnItemViewListener onItemViewListener;

    public DragLinearView(Context context) {
        this(context, null);
    }

    public DragLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemMargin = dp(4);
        // Cells default to 80dp square with a 4dp margin on every side.
        itemWidth = itemHeight = dp(80);
        addImgView = new ImageView(context);
        addImgView.setScaleType(ImageView.ScaleType.CENTER);
        addImgView.setImageResource(R.drawable.uis_drag_add);
        addImgView.setOnClickListener(v -> {
            if (onAddClickListener != null) onAddClickListener.onClick(v);
        });
        // Builds the first grid, which with no images holds only the add cell.
        relayout();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 一张图片: 已有的图 image (可为空，由 onAddItem 去加载) 与其标记 tag (如图片地址)
     */
    public static class ImageTagElement {
        public Drawable image;
        public Object tag;

        public ImageTagElement(Drawable image, Object tag) {
            this.image = image;
            this.tag = tag;
        }
    }

    public interface OnItemChangeListener {
        void onItemChange(int count);
    }

    public interface OnItemViewListener {
        void onDelItem(View itemView, Object tag);

        void onAddItem(ImageView imageView, Object tag);

        void onItemClick(View itemView, Object tag);
    }

    /**
     * 依次加入图片 (超过 maxRows * maxRowsItemCount 的不加)
     *
     * @param isAnim 新加入的图片是否淡入
     */
    public void addMutilItemView(List<ImageTagElement> elements, boolean isAnim) {
        for (ImageTagElement element : elements) {
            // The cap is checked per element, so a list may be only partly added. With the default
            // 1 row of 4 and 3 images present, only the first new one goes in.
            if (itemViewList.size() >= maxRows * maxRowsItemCount) break;
            View itemView = createItemView(element);
            itemViewList.add(itemView);
            if (isAnim) {
                itemView.setAlpha(0f);
                // Fades in over 200 ms from fully transparent.
                itemView.animate().alpha(1f).setDuration(200).start();
            }
        }
        // One rebuild and one count notification follow the loop, even when nothing was added.
        relayout();
        notifyItemChange();
    }

    /**
     * 移除全部图片
     */
    public void removeItemView() {
        // onDelItem is not called for the removed views; only the count listener hears of this.
        itemViewList.clear();
        relayout();
        notifyItemChange();
    }

    private View createItemView(ImageTagElement element) {
        FrameLayout itemView = new FrameLayout(getContext());
        itemView.setTag(element.tag);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null image leaves the cell blank for onAddItem to fill.
        if (element.image != null) imageView.setImageDrawable(element.image);
        itemView.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView delBtn = new ImageView(getContext());
        delBtn.setImageResource(R.drawable.uis_drag_del);
        delBtn.setVisibility(showDelBtn ? VISIBLE : GONE);
        // The 20dp delete button is pinned top-end. setShowDelBtn finds it as child 1, so it must
        // stay the second child.
        itemView.addView(delBtn, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
        delBtn.setOnClickListener(v -> {
            // The cell is removed and the grid rebuilt before onDelItem runs, so the listener sees
            // the grid without this cell.
            itemViewList.remove(itemView);
            relayout();
            if (onItemViewListener != null) onItemViewListener.onDelItem(itemView, itemView.getTag());
            notifyItemChange();
        });
        itemView.setOnClickListener(v -> {
            if (onItemViewListener != null) onItemViewListener.onItemClick(itemView, itemView.getTag());
        });
        itemView.setOnLongClickListener(v -> !disableDrag
                && v.startDragAndDrop(ClipData.newPlainText("", ""), new DragShadowBuilder(v), v, 0));
        itemView.setOnDragListener((target, event) -> {
            if (event.getAction() == DragEvent.ACTION_DROP && event.getLocalState() instanceof View) {
                // Swaps rather than moves: dropping A onto C in [A, B, C] gives [C, B, A]. A drop
                // onto its own cell, or of a view not in the list, changes nothing. Order changes
                // reach no listener; read getItemViewList instead.
                int from = itemViewList.indexOf((View) event.getLocalState());
                int to = itemViewList.indexOf(target);
                if (from >= 0 && to >= 0 && from != to) {
                    itemViewList.set(from, target);
                    itemViewList.set(to, (View) event.getLocalState());
                    relayout();
                }
            }
            // Returning false at drag start opts this cell out of the rest of that drag, so a
            // disabled grid receives no drop.
            return !disableDrag;
        });
        // onAddItem runs while the cell is not yet in the list or on screen, and only if a
        // listener is already set.
        if (onItemViewListener != null) onItemViewListener.onAddItem(imageView, element.tag);
        return itemView;
    }

    private void notifyItemChange() {
        if (onItemChangeListener != null) onItemChangeListener.onItemChange(itemViewList.size());
    }

    /**
     * 按当前顺序把图片和"添加"格重新排进各行
     */
    private void relayout() {
        // Each item view is detached from its old row first, because a view that still has a
        // parent cannot be added to a new one.
        for (int i = 0; i < getChildCount(); i++) {
            ((LinearLayout) getChildAt(i)).removeAllViews();
        }
        removeAllViews();
        List<View> cells = new ArrayList<>(itemViewList);
        // The add cell is shown only below the cap. Lowering the cap later drops no items, since
        // all of itemViewList is still laid out.
        if (showAddImg && itemViewList.size() < maxRows * maxRowsItemCount) cells.add(addImgView);
        LinearLayout row = null;
        for (int i = 0; i < cells.size(); i++) {
            // A new row starts every maxRowsItemCount cells: 5 images plus the add cell, at 4 per
            // row, give rows of 4 and 2.
            if (i % maxRowsItemCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            // Fresh params for every cell, so a size set by setItemSize reaches all cells.
            LayoutParams lp = new LayoutParams(itemWidth, itemHeight);
            lp.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            row.addView(cells.get(i), lp);
        }
    }

    public void setShowAddImg(boolean showAddImg) {
        this.showAddImg = showAddImg;
        relayout();
    }

    public void setShowDelBtn(boolean showDelBtn) {
        this.showDelBtn = showDelBtn;
        // Updates existing cells; cells created later read showDelBtn in createItemView.
        for (View itemView : itemViewList) {
            ((FrameLayout) itemView).getChildAt(1).setVisibility(showDelBtn ? VISIBLE : GONE);
        }
    }

    public int getMaxRowsItemCount() {
        return maxRowsItemCount;
    }

    public void setMaxRowsItemCount(int maxRowsItemCount) {
        // Kept at least 1, which also stops i % maxRowsItemCount in relayout from dividing by
        // zero.
        this.maxRowsItemCount = Math.max(1, maxRowsItemCount);
        relayout();
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = Math.max(1, maxRows);
        relayout();
    }

    /**
     * 每格占的宽高 (含四周边距)
     */
    public void setItemSize(int width, int height) {
        // Takes the outer size and subtracts both margins: 100px with an 8px margin leaves an 84px
        // cell. Never goes below 0.
        this.itemWidth = Math.max(0, width - 2 * itemMargin);
        this.itemHeight = Math.max(0, height - 2 * itemMargin);
        relayout();
    }

    public void setDisableDrag(boolean disableDrag) {
        // Read at each long press and drag, so no rebuild is needed.
        this.disableDrag = disableDrag;
    }

    public void setOnAddClickListener(OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        this.onItemViewListener = onItemViewListener;
    }

    public int getItemCount() {
        return itemViewList.size();
    }

    public List<View> getItemViewList() {
        // Returns the list itself, not a copy; changes made through it show only after the next
        // relayout.
        return itemViewList;
    }
}
