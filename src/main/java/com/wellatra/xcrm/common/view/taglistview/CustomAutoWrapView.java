/*
 * Lays out its children left to right in rows that wrap at the view's width, and can cut the list
 * off after the second row so that only the views tagged "Ellipsis" and "Edit" follow. onMeasure
 * gives each child the configured padding and measures it. measureHeight then groups the children
 * into ViewLineInfo rows held in mLineInfoList and records mEllipsisIndex. onLayout reads those
 * rows back in the same child order and places each view centred on its row's middle line.
 * dispatchDraw can then stroke a rounded border around each child in a colour stored under
 * TAG_KEY, so onLayout and dispatchDraw both depend on the rows from the last measure.
 */
package com.wellatra.xcrm.common.view.taglistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.ViewUtils;
import com.wellatra.xcrm.common.R;

import java.util.ArrayList;

/**
 * 一个自定义的流式布局View
 * 支持超出两行时用省略号显示
 */
public class CustomAutoWrapView extends LinearLayout {
    /**
     * Resource id used purely as the key for setTag and getTag. addDefaultTxtView stores the
     * border colour under it as a string and changeBorderColor stores it as an Integer;
     * dispatchDraw reads either through toString.
     */
    private final int TAG_KEY = R.drawable.uis_add_icon;//存储边框信息可根据情况更改

    private final int FORCE_FILL_LINE_COUNT = 1;
    /**
     * Rebuilt on every measureHeight call; each entry holds one row's child count, summed width
     * and tallest height, and onLayout consumes children in that order.
     */
    private ArrayList<ViewLineInfo> mLineInfoList = new ArrayList<>();    //存储行信息
    private int horizontalSpaceMargin = 0;                          //横向间隔
    private int verticalSpaceMargin = 4;                              //纵向间隔
    private boolean isForceFillLine = false;                        //是否平均填充每行空余宽度
    private int childPaddingLeft = 0;                               //子控件左间隔
    private int childPaddingRight = 0;                               //子控件右间隔
    private int childPaddingTop = 0;                               //子控件上间隔
    private int childPaddingBottom = 0;                               //子控件下间隔

    private Paint borderPaint = new Paint();                             //边框样式
    private int radius = 0;                                           //边框的圆角

    /**
     * When set, measureHeight drops ordinary children once the second row would no longer leave
     * room for the ellipsis and add views, and onLayout skips those children.
     */
    boolean isEllipsis = true;
    /**
     * Not read here; TagListView uses it to decide whether to append the view tagged "Edit".
     */
    boolean isAdd = false;

    /**
     * 设置OnItemClickLisenter
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 是否绘制边框
     */
    private boolean isDrawBorder;

    public CustomAutoWrapView(Context context) {
        super(context);
        init();
    }

    public CustomAutoWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAutoWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            // Any exception from requesting a hardware layer is logged and ignored, so
            // construction continues.
            setLayerType(LAYER_TYPE_HARDWARE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        radius = dp2px(4);
        borderPaint.setStrokeWidth(dp2px(1));    // 设置画笔宽度
        borderPaint.setStyle(Paint.Style.STROKE);    // 设置画笔类型
        borderPaint.setAntiAlias(true);        // 抗锯齿设置
        // Defaults that onMeasure applies to every child; setChildPadding or the single setters
        // replace them before the next measure.
        childPaddingRight = childPaddingLeft = dp2px(13);
        childPaddingTop = childPaddingBottom = dp2px(5);
    }


    /**
     * 把dp值转换为px值
     *
     * @param value 需要转换的dp值
     * @return 转换后的px值
     */
    private int dp2px(float value) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: with density 1.5, 5dp gives 7.5 + 0.5 = 8.0, truncated to
        // 8.
        return (int) (value * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //为TextView设置padding
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Overwrites any padding the child set itself, so the child padding fields are what
            // count at measure time.
            childView.setPadding(childPaddingLeft, childPaddingTop, childPaddingRight, childPaddingBottom);
            // A positive layout width is measured exactly; WRAP_CONTENT and MATCH_PARENT are
            // negative constants and fall to the other branch. A spec of 0 means UNSPECIFIED, so
            // the child takes its natural height, and there its natural width too.
            if (childView.getLayoutParams() != null && childView.getLayoutParams().width > 0) {
                int captureWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childView.getLayoutParams().width, MeasureSpec.EXACTLY);
                childView.measure(captureWidthMeasureSpec, 0);
            } else {
                childView.measure(0, 0);
            }
        }

        // Fills mLineInfoList and may change child visibility and layout params, so it must run
        // after the children above are measured.
        int measureHeight = measureHeight(width);
        // 自适应高度只要测量的高度不超过父布局，均认为测量的高度是准确的，所以记为准确模式
        int resultHeightMode = MeasureSpec.EXACTLY;
        int resultHeight;
        // An exact parent height wins, an AT_MOST limit caps the row total, and an unspecified one
        // takes it as is. The width is the spec size whatever its mode.
        if (heightMode == resultHeightMode) {
            resultHeight = height;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            resultHeight = Math.min(measureHeight, height);
        } else {
            resultHeight = measureHeight;
        }
        setMeasuredDimension(width, resultHeight);
    }

    //布局时当前子控件的索引
    private int onLayoutChildIndex = 0;
    //开始被省略的子控件索引
    protected int mEllipsisIndex = -1;

    /**
     * Used by onLayout for rows after the first. Views tagged "Edit" or "Ellipsis" are returned as
     * they are. Once onLayoutChildIndex reaches mEllipsisIndex, any other view is passed over by
     * advancing the shared index and trying the next child. The result is null when the index runs
     * past the last child, because getChildAt returns null out of range.
     */
    private View findCustomView(View v) {
        if (v == null) return null;
        if (("Edit".equals(v.getTag())) || ("Ellipsis".equals(v.getTag()))) {
            return v;
        }
        if (mEllipsisIndex == -1) {
            return v;
        } else {
            if (onLayoutChildIndex >= mEllipsisIndex) {
                // Advancing the field keeps onLayout's walk in step, so the skipped child is not
                // visited again.
                onLayoutChildIndex++;
                return findCustomView(getChildAt(onLayoutChildIndex));
            }
        }
        return v;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are assigned to rows purely by position, so the index restarts at 0 on each
        // layout and runs through mLineInfoList in the order measureHeight built it.
        onLayoutChildIndex = 0;
        int t1 = 0;//纵坐标
        for (int i = 0; i < mLineInfoList.size(); i++) {
            ViewLineInfo lineInfo = mLineInfoList.get(i);
            if (i != 0) {
                t1 += verticalSpaceMargin;//纵向行间距
            }
            // Each child is vertically centred on this line, in a row as tall as its tallest
            // child.
            int centerLine = t1 + lineInfo.height / 2;//计算本行中线位置
            int avgWidth = 0;
            if (isForceFillLine) {
                //强制填充时平均分配本行空余宽度
                int leftWidth = getMeasuredWidth() - lineInfo.sumWidth;
                if (lineInfo.viewCount != 0) {
                    avgWidth = leftWidth / lineInfo.viewCount;
                }
            }
            int l1 = 0;
            for (int viewIndex = 0; viewIndex < lineInfo.viewCount; viewIndex++) {
                View childView = getChildAt(onLayoutChildIndex);
                if (isEllipsis && i >= 1) {
                    childView = findCustomView(childView);
                }
                // Null means no child remains for this slot; the slot is passed over without
                // advancing the index.
                if (childView == null) {
                    continue;
                }
                int childViewHeight = getChildHeight(childView);
                onLayoutChildIndex++;
                if (viewIndex != 0) {
                    // Only a VISIBLE child gets the gap before it.
                    l1 += (childView.getVisibility() == VISIBLE ? horizontalSpaceMargin : 0);//子控件间横向间距
                }
                int childViewWidth = getChildWidth(childView);
                // A row holding one view keeps its natural width. Otherwise the widened width is
                // written into the child's layout params and the child is re-measured exactly, so
                // its contents fill the new bounds.
                if (isForceFillLine && lineInfo.viewCount > 1) {
                    childViewWidth += avgWidth;
                    childView.getLayoutParams().width = childViewWidth;
                    int captureWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childView.getLayoutParams().width, MeasureSpec.EXACTLY);
                    childView.measure(captureWidthMeasureSpec, 0);
                }
                childView.layout(l1, centerLine - childViewHeight / 2,
                        l1 + childViewWidth, centerLine + childViewHeight / 2);
                l1 += childViewWidth;
            }
            // Moves to the row's bottom; with an odd height the integer halves drop a pixel, e.g.
            // 17 gives 8 + 8 = 16.
            t1 = centerLine + lineInfo.height / 2;
        }
    }

    private int getChildHeight(View childView) {
        // GONE children count as zero size in both the row sums and the layout.
        return childView.getVisibility() == GONE ? 0 : childView.getMeasuredHeight();
    }

    private int getChildWidth(View childView) {
        return childView.getVisibility() == GONE ? 0 : childView.getMeasuredWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Borders are drawn after the children so the stroke sits on top of them.
        super.dispatchDraw(canvas);
        if (isDrawBorder) {
            // Turns on anti-aliasing and bitmap filtering for the canvas while the borders are
            // drawn.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                Rect rect = new Rect();
                // The hit rect is the child's bounds in this view's coordinates; pulling it in by
                // the stroke width on each side keeps the stroke inside the child.
                childView.getHitRect(rect);
                RectF rectF = new RectF(rect);
                rectF.left += borderPaint.getStrokeWidth();
                rectF.right -= borderPaint.getStrokeWidth();
                rectF.top += borderPaint.getStrokeWidth();
                rectF.bottom -= borderPaint.getStrokeWidth();

                //解析边框颜色
                try {
                    // A child with no value under TAG_KEY, or one that is not an integer, throws
                    // here and gets no border. A value of 0 keeps whatever colour the paint last
                    // had, so that child reuses the previous border colour.
                    int borderColor = Integer.parseInt(childView.getTag(TAG_KEY).toString());
                    if (borderColor != 0) {
                        borderPaint.setColor(borderColor);
                    }
                    canvas.drawRoundRect(rectF, radius, radius, borderPaint);    // 画圆角矩形
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    // 测量控件的高度
    private int measureHeight(int width) {
        // Only rows of the current children may be kept, since onLayout walks this list to place
        // children.
        mLineInfoList.clear();
        int maxLineWidth = width;//最大宽度
        int sumViewWidthCount = 0;//一行控件宽度总和
        int lineMaxHeight = 0;//一行高度最大值
        int sumLineHeightCount = 0;//所有行高度总和
        int viewCountInLine = 0;//每一行包含控件个数
        int ellipsisLength = 0;//省略号宽度
        int editLength = 0;//+宽度
        // line stays 1, so the ellipsis checks below act only while exactly one row has been
        // stored, that is, on the second row.
        int line = 1;
        boolean hasViewOneLine = false; //记录第二行是否有正常View被省略, 使得可以在有省略号时, 设置可见

        // Widths come from the measure pass in onMeasure; they are reserved on the second row so
        // the ellipsis and add views still fit.
        if (ellipsisView != null) {
            ellipsisLength = ellipsisView.getMeasuredWidth();
        }
        if (addView != null) {
            editLength = addView.getMeasuredWidth();
        }


        for (int i = 0; i < getChildCount(); i++) {
            if (i >= getChildCount()) {
                break;
            }
            View nowView = getChildAt(i);

            int nowViewWidth = getChildWidth(nowView);

            if (isEllipsis) {
                if (mLineInfoList.size() == line) {
                    // Example: width 300, second row at 150, next view 80, ellipsis 30, add 40 and
                    // gap 5 give 305 >= 300, so this view is dropped from the rows.
                    if (maxLineWidth <= (sumViewWidthCount + nowViewWidth + ellipsisLength + editLength + horizontalSpaceMargin)) {
                        // Keeps the first child that overflowed; onLayout skips ordinary children
                        // from this index on in later rows.
                        if (mEllipsisIndex == -1) {
                            mEllipsisIndex = i;
                        }
                        if ("Ellipsis".equals(nowView.getTag())) {
                            nowView.setVisibility(VISIBLE);
                        }
                        // Only ordinary children are dropped; the ellipsis and add views fall
                        // through and are placed in the row.
                        if (!("Edit".equals(nowView.getTag())) && !("Ellipsis".equals(nowView.getTag()))) {
                            hasViewOneLine = true;
                            // A skipped view is never counted. If it is the last child, the final
                            // row is stored here before skipping.
                            if (i == getChildCount() - 1) {
                                mLineInfoList.add(new ViewLineInfo(viewCountInLine, sumViewWidthCount, lineMaxHeight));
                                sumLineHeightCount += lineMaxHeight;
                            }
                            continue;
                        }
                    }
                }
                // 第二行有正常View被省略时, 设置省略号可见
                if (mLineInfoList.size() == line) {
                    // Shows the ellipsis only when an ordinary view was dropped before it;
                    // otherwise it keeps its current visibility.
                    if ("Ellipsis".equals(nowView.getTag()) && hasViewOneLine) {
                        nowView.setVisibility(VISIBLE);
                    }
                }
            }


            int nowViewHeight = getChildHeight(nowView);

            //如果单个子控件宽度超过最大，则让其布满一样
            if (nowViewWidth >= width) {
                nowViewWidth = width - nowView.getPaddingLeft() - nowView.getPaddingRight();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(nowViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                nowView.setLayoutParams(lp);
            }
            //添加到非首部时，横向间距变为了控件间距，需要往当前行加入控件宽度，而高度应该是控件高度与原高度最大值
            if (sumViewWidthCount == 0) {
                sumViewWidthCount = nowViewWidth;
                lineMaxHeight = nowViewHeight;
                viewCountInLine++;
            } else if (sumViewWidthCount + horizontalSpaceMargin + nowViewWidth > maxLineWidth) {//换行
                ViewLineInfo lineInfo = new ViewLineInfo(viewCountInLine, sumViewWidthCount, lineMaxHeight);
                mLineInfoList.add(lineInfo);
                sumLineHeightCount += lineMaxHeight;
                //重置参数
                lineMaxHeight = nowViewHeight;//更新高度
                sumViewWidthCount = nowViewWidth;//更新总宽度
                viewCountInLine = 1;//单行控件数更新
            } else {
                sumViewWidthCount += nowViewWidth + horizontalSpaceMargin;//宽度累加
                lineMaxHeight = Math.max(lineMaxHeight, nowViewHeight);//更新高度
                viewCountInLine++;
            }
            // The last child closes whatever row is open; with no children the list stays empty
            // and the height is 0.
            if (i == getChildCount() - 1) {//处理最后一行
                ViewLineInfo lineInfo = new ViewLineInfo(viewCountInLine, sumViewWidthCount, lineMaxHeight);
                mLineInfoList.add(lineInfo);
                sumLineHeightCount += lineMaxHeight;
            }
        }
        // Gaps go only between rows: two rows of 20 with a gap of 5 give 20 + 20 + 5 = 45.
        int inset = Math.max(0, mLineInfoList.size() - 1) * verticalSpaceMargin;
        return sumLineHeightCount + inset;
    }

    /**
     * 增加一个子view
     *
     * @param text 文本
     * @param obj  对应这个view的对象,可以在onclick时候返回,可为空
     * @return 返回添加的TextView
     */
    public TextView addDefaultTxtView(Object obj, String text, float textSize, int textColor, int backgroundResource) {
        return addDefaultTxtView(-1, obj, text, textSize, textColor, getResources().getDrawable(backgroundResource));
    }

    /**
     * 增加一个子view
     *
     * @param text 文本
     * @param obj  对应这个view的对象,可以在onclick时候返回,可为空
     * @return 返回添加的TextView
     */
    public TextView addDefaultTxtView(Object obj, String text, float textSize, int textColor, Drawable backgroundDrawable) {
        return addDefaultTxtView(-1, obj, text, textSize, textColor, backgroundDrawable);
    }

    /**
     * 增加一个子view
     *
     * @param text 文本
     * @param obj  对应这个view的对象,可以在onclick时候返回,可为空
     * @return 返回添加的TextView
     */
    public TextView addDefaultTxtView(int index, Object obj, String text, float textSize, int textColor, int backgroundResource) {
        return addDefaultTxtView(index, obj, text, textSize, textColor, getResources().getDrawable(backgroundResource));
    }

    /**
     * 增加一个子view
     *
     * @param text 文本
     * @param obj  对应这个view的对象,可以在onclick时候返回,可为空
     * @return 返回添加的TextView
     */
    public TextView addDefaultTxtView(int index, Object obj, String text, float textSize, int textColor, Drawable backgroundDrawable) {
        // Passes -1 as the border value, which dispatchDraw treats as a nonzero colour and
        // applies.
        return addDefaultTxtView(index, obj, text, textSize, textColor, backgroundDrawable, -1);
    }

    /**
     * 增加一个子view,带边框颜色
     *
     * @param text 文本
     * @param obj  对应这个view的对象,可以在onclick时候返回,可为空
     * @return 返回添加的TextView
     */
    public TextView addDefaultTxtView(int index, Object obj, String text, float textSize, int textColor, Drawable backgroundDrawable, int childsrc) {
        TextView tmpTextView = new TextView(getContext());
        tmpTextView.setId(ViewUtils.generateViewId());
        // Stored as text so dispatchDraw can parse it back to a colour.
        tmpTextView.setTag(TAG_KEY, String.valueOf(childsrc));
        // The plain tag is what the click handler passes to onItemClickListener.
        tmpTextView.setTag(obj);
        tmpTextView.setSingleLine(true);
        tmpTextView.setEllipsize(TextUtils.TruncateAt.END);
        tmpTextView.setBackgroundDrawable(backgroundDrawable);
        // The same padding fields are reapplied to every child in onMeasure.
        tmpTextView.setPadding(childPaddingLeft, childPaddingTop, childPaddingRight, childPaddingBottom);
        tmpTextView.setTextColor(textColor);
        tmpTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tmpTextView.setGravity(Gravity.CENTER);
        tmpTextView.setText(text);

        tmpTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, v.getTag());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // An index of -1 appends to the end, as the shorter overloads do.
        addView(tmpTextView, index);
        return tmpTextView;
    }

    /**
     * 改变添加的View的边框颜色
     */
    public void changeBorderColor(View textView, int childsrc) {
        if (textView == null) {
            return;
        }
        // Ignored unless borders are on and the view belongs to this layout; only a redraw is
        // requested because the colour does not affect size.
        if (isDrawBorder && indexOfChild(textView) != -1) {
            textView.setTag(TAG_KEY, childsrc);
            invalidate();
        }
    }


    /**
     * 纵向行间距
     */
    public int getVerticalSpaceMargin() {
        return verticalSpaceMargin;
    }

    public void setVerticalSpaceMargin(int verticalSpaceMargin) {
        // Takes effect at the next measure and layout; none of the setters here request one.
        this.verticalSpaceMargin = verticalSpaceMargin;
    }

    /**
     * 设置横向控件间间距
     */
    public int getHorizontalSpaceMargin() {
        return horizontalSpaceMargin;
    }

    public void setHorizontalSpaceMargin(int horizontalSpaceMargin) {
        this.horizontalSpaceMargin = horizontalSpaceMargin;
    }

    public void setIsEllipsis(boolean ellipsis) {
        isEllipsis = ellipsis;
    }

    /**
     * 设置子控件横向和纵向内边距
     */
    public void setChildPadding(int hpadding, int vpadding) {
        // Sets both sides of each axis to the same value.
        childPaddingRight = childPaddingLeft = hpadding;
        childPaddingBottom = childPaddingTop = vpadding;
    }

    public int getChildPaddingLeft() {
        return childPaddingLeft;
    }

    public void setChildPaddingLeft(int childPaddingLeft) {
        this.childPaddingLeft = childPaddingLeft;
    }

    public int getChildPaddingRight() {
        return childPaddingRight;
    }

    public void setChildPaddingRight(int childPaddingRight) {
        this.childPaddingRight = childPaddingRight;
    }

    public int getChildPaddingTop() {
        return childPaddingTop;
    }

    public void setChildPaddingTop(int childPaddingTop) {
        this.childPaddingTop = childPaddingTop;
    }

    public int getChildPaddingBottom() {
        return childPaddingBottom;
    }

    public void setChildPaddingBottom(int childPaddingBottom) {
        this.childPaddingBottom = childPaddingBottom;
    }

    /**
     * 设置item的回调
     */
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 是否填充整行
     */
    public boolean isForceFillLine() {
        return isForceFillLine;
    }

    public void setIsForceFillLine(boolean isFillLine) {
        this.isForceFillLine = isFillLine;
    }

    /**
     * 是否加载边框
     */
    public boolean isDrawBorder() {
        return isDrawBorder;
    }

    public void setDrawBorder(boolean drawBorder) {
        isDrawBorder = drawBorder;
    }

    /**
     * 定义一个行信息实体类，存储一行将要排布的控件信息
     */
    private class ViewLineInfo {
        /**
         * onLayout takes this many child positions for the row, in child order.
         */
        public int viewCount;
        /**
         * Summed child widths plus the gaps between them, with no leading or trailing gap.
         */
        public int sumWidth;
        /**
         * Tallest child in the row; onLayout centres every child on the middle of it.
         */
        public int height;

        public ViewLineInfo(int number, int width, int height) {
            this.height = height;
            this.sumWidth = width;
            this.viewCount = number;
        }
    }

    /**
     * item单击事件回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Object obj);
    }


    /**
     * Set by subclasses; measureHeight reserves their measured widths on the second row, and
     * reserves nothing while they are null.
     */
    protected View ellipsisView;
    protected View addView;

}
