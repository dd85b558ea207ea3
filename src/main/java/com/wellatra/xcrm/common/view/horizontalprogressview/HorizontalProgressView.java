/*
 * Shows a sales pipeline as a horizontally scrolling row of stage cells, each with a circular
 * progress ring, connecting lines, a rich-text title and an optional task arrow. setProgressInfo
 * is the entry point: it discards the old cells, finds the current and previous stage by id,
 * inflates one fixed-width cell per stage, then colours them in renderView and scrolls the current
 * cell into view. The indices from findProgressIndex and the mLinearLayouts list are shared state
 * that renderView and scrollToPosition read, so they are rebuilt together on every call. Taps go
 * to two optional listeners, one for the stage and one for its task box.
 */
package com.wellatra.xcrm.common.view.horizontalprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.circularprogressview.CircularProgressView;
import com.wellatra.xcrm.model.client.ProgressInfo;
import com.wellatra.xcrm.model.client.SalesStageInfo;

import java.util.ArrayList;

public class HorizontalProgressView extends HorizontalScrollView {
    private Context mContext;
    /**
     * Read once when the view is created, so four cells fill one screen width; on a 1080 px wide
     * screen each cell is 270 px, and a fifth stage starts the scrolling.
     */
    private int itemWidth = DensityUtil.getScreenWidth() / 4;
    private ProgressInfo mProgressInfo;
    /**
     * Holds one cell per list entry in list order, so position i here matches position i of
     * mProgressInfo.getList(); renderView and scrollToPosition depend on that match.
     */
    private ArrayList<LinearLayout> mLinearLayouts = new ArrayList<>();
    /**
     * Position of the current stage in the list, or -1 when no stage matches; in normal mode every
     * cell at or before it is painted as reached.
     */
    private int mProgressIndex = -1;
    /**
     * Position of the previous stage, used only when the current stage is a lost stage; it then
     * marks where the blue, reached part of the row ends.
     */
    private int mPreviousSaleStage = -1;
    /**
     * Set when the current stage has stage process id 3, which switches renderView to the red
     * lost-stage colouring.
     */
    private boolean mIsLostProgress = false;
    private String stage;

    private OnItemClickListener mOnItemClickListener;
    //一些参数
    private int lineSelectColor = R.color.color_ccd6f6;
    /**
     * These colour fields hold resource ids, not colour values; lines and titles resolve them
     * through getResources().getColor, while the progress ring receives the id itself.
     */
    private int lineUnSelectColor = R.color.lineColor;
    private int processSelectColor = R.color.color_4F7AFD;
    private int processUnSelectColor = R.color.grey8;
    private int processUnSelectColorText = R.color.grey9;

    private int processLostColor = R.color.color_ff4266;
    private int processLostBgColor = R.color.color_ffeaee;

    private OnStageTaskItemClickListener onStageTaskItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(SalesStageInfo item);
    }

    public interface OnStageTaskItemClickListener{
        void onTaskItemClick(SalesStageInfo item);
    }

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs once whichever
     * constructor the layout inflater or code uses.
     */
    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
     * The old cells are removed first, so repeated calls never stack rows. A null info, a null
     * list or an empty list hides the view, and the lookup, inflation, rendering and scrolling run
     * only when there is at least one stage.
     */
    public void setProgressInfo(ProgressInfo progressInfo) {
        this.mProgressInfo = progressInfo;
        cleanView();
        if (progressInfo == null || progressInfo.getList() == null || progressInfo.getList().size() <= 0) {
            setVisibility(GONE);
        } else {
            // Runs before the cells are built so mProgressIndex is ready for the click guards and
            // for renderView.
            findProgressIndex();
            setVisibility(VISIBLE);
            LinearLayout mLinearLayout = new LinearLayout(mContext);
            mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            mLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // Each lambda captures its own final copy of i and reads the progressInfo argument, so
            // a tap reports the stage object of the cell that was tapped.
            for (int i = 0; i < progressInfo.getList().size(); i++) {
                final int index = i;
                LinearLayout mLinearLayout_items = new LinearLayout(mContext);
                LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLp.gravity = Gravity.CENTER_HORIZONTAL;
                mLinearLayout_items.setLayoutParams(mLp);
                mLinearLayout_items.setOrientation(LinearLayout.VERTICAL);
                LayoutInflater.from(mContext).inflate(R.layout.item_detail_process, mLinearLayout_items, true);
                mLinearLayout.addView(mLinearLayout_items);
                SalesStageInfo item = progressInfo.getList().get(index);
                // 判断是否显示任务
                if(item != null && item.getShowTask() != null && item.getShowTask() == 1){
                    // 任务盒子分离
                    mLinearLayout_items.findViewById(R.id.topView).setOnClickListener(v -> {
                        // Tapping the cell of the current stage does nothing, because the listener
                        // is only called when index differs from mProgressIndex; with no current
                        // stage (-1) every cell can be tapped.
                        if (null != mOnItemClickListener && mProgressIndex != index) {
                            mOnItemClickListener.onItemClick(progressInfo.getList().get(index));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    });
                    mLinearLayout_items.findViewById(R.id.bottomView).setOnClickListener(v -> {
                        // Task taps have no current-stage guard, so the task box of the current
                        // stage still reports its tap.
                        if(null != onStageTaskItemClickListener){
                            onStageTaskItemClickListener.onTaskItemClick(progressInfo.getList().get(index));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }else{
                    mLinearLayout_items.setOnClickListener(v -> {
                         if (null != mOnItemClickListener && mProgressIndex != index) {
                             mOnItemClickListener.onItemClick(progressInfo.getList().get(index));
                         }
                         SensorsDataAutoTrackHelper.trackViewOnClick(v);

                     });
                }

                mLinearLayouts.add(mLinearLayout_items);
            }
            addView(mLinearLayout);
            // Must run after the loop because renderView walks mLinearLayouts and expects one cell
            // per list entry.
            renderView();
            scrollToPosition();
        }
    }


    /**
     * Only scrolls when the current stage is past the first cell; index 0 already sits at the left
     * edge and -1 means there is nothing to show.
     */
    public void scrollToPosition() {
        if (mLinearLayouts.size() > 0&&(mProgressIndex>0&&mProgressIndex<mLinearLayouts.size())) {
            // The 100 ms delay gives layout time to run, since getLeft() is 0 before the cells are
            // measured and placed. With index 3 and 270 px cells, the row scrolls to x = 810.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because setProgressInfo can run during the delay and replace
                    // mProgressIndex and the cell list.
                    if (mProgressIndex >= 0 && mProgressIndex < mLinearLayouts.size()) {
                        LinearLayout linearLayout = mLinearLayouts.get(mProgressIndex);
                        scrollTo(linearLayout.getLeft(), 0);
                    }
                }
            }, 100L);
        }
    }


    /**
     * Matches items to the current and previous stage ids by string equality. If ids repeat, the
     * last match wins. An index is -1 when no item matches, so a missing current stage leaves
     * mProgressIndex at -1.
     */
    private void findProgressIndex() {
        // The lost flag and both indices are reset on each call. The indices are only
        // overwritten when a match is found.
        mIsLostProgress = false;
        mProgressIndex = -1;
        mPreviousSaleStage = -1;
        for (int i = 0; i < mProgressInfo.getList().size(); i++) {
            if (mProgressInfo.getSalesStage() != null && !mProgressInfo.getSalesStage().isEmpty() && mProgressInfo.getSalesStage().equals(mProgressInfo.getList().get(i).getId())) {
                mProgressIndex = i;
                // 判断是否是流失阶段
                if (mProgressInfo.getList().get(i).getStageProcessId() != null && 3 == mProgressInfo.getList().get(i).getStageProcessId()) {
                    mIsLostProgress = true;
                }

            }
            if (mProgressInfo.getPreviousSaleStage() != null && !mProgressInfo.getPreviousSaleStage().isEmpty() && mProgressInfo.getPreviousSaleStage().equals(mProgressInfo.getList().get(i).getId())) {
                mPreviousSaleStage = i;
            }

        }
    }

    /**
     * Paints each cell from its position relative to the stored indices. Normal mode: cells before
     * the current one have both lines selected, the current one has a selected left line and a
     * plain right line, later ones are grey. A first cell's left line and a last cell's right line
     * are hidden; cells are re-inflated on every setProgressInfo call, so hidden lines never need
     * showing again.
     */
    private void renderView() {
        if (!mIsLostProgress) {
            for (int i = 0; i < mLinearLayouts.size(); i++) {
                LinearLayout childAt = mLinearLayouts.get(i);
                View view_line_left = childAt.findViewById(R.id.view_line_left);
                CircularProgressView image_status_process = (CircularProgressView) childAt.findViewById(R.id.image_status_process);
                View view_line_right = childAt.findViewById(R.id.view_line_right);
                TextView view_title_text = (TextView) childAt.findViewById(R.id.view_title_text);
                image_status_process.setProgress(mProgressInfo.getList().get(i).getStagePercent());
                ImageView rightArrow = childAt.findViewById(R.id.rightArrow);
                int resArrow = R.drawable.ic_drop_down_gray;
                // With mProgressIndex at -1 no cell is below or equal to it, so every cell falls
                // to the grey branch.
                if (i < mProgressIndex) {//线色：蓝色；进度没有色；已完成
                    if (i == 0) {
                        view_line_left.setVisibility(GONE);
                    }
                    view_line_left.setBackgroundColor(mContext.getResources().getColor(lineSelectColor));
                    view_line_right.setBackgroundColor(mContext.getResources().getColor(lineSelectColor));
                    image_status_process.setProgColor(processSelectColor);
                    image_status_process.setTextColor(processSelectColor);
                    view_title_text.setTextColor(getContext().getResources().getColor(processSelectColor));
                    resArrow = R.drawable.ic_drop_down_blue;
                } else if (i==mProgressIndex){
                    if (i == 0) {
                        view_line_left.setVisibility(GONE);
                    }
                    view_line_left.setBackgroundColor(mContext.getResources().getColor(lineSelectColor));
                    view_line_right.setBackgroundColor(mContext.getResources().getColor(lineUnSelectColor));
                    image_status_process.setProgColor(processSelectColor);
                    image_status_process.setTextColor(processSelectColor);
                    view_title_text.setTextColor(getContext().getResources().getColor(processSelectColor));
                    resArrow = R.drawable.ic_drop_down_blue;
                }else if(i>mProgressIndex){//灰色
                    if (i == 0) {
                        view_line_left.setVisibility(GONE);
                    }
                    view_line_left.setBackgroundColor(mContext.getResources().getColor(lineUnSelectColor));
                    view_line_right.setBackgroundColor(mContext.getResources().getColor(lineUnSelectColor));
                    image_status_process.setProgColor(processUnSelectColor);
                    image_status_process.setTextColor(processUnSelectColorText);
                    view_title_text.setTextColor(getContext().getResources().getColor(processUnSelectColorText));
                }

                if (i == mLinearLayouts.size() - 1) {
                    view_line_right.setVisibility(GONE);
                }
                // The arrow appears only for stages whose task box is shown; it stays grey unless
                // the stage is reached or current.
                if(mProgressInfo.getList().get(i).getShowTask() != null && mProgressInfo.getList().get(i).getShowTask() == 1){
                    rightArrow.setVisibility(VISIBLE);
                    rightArrow.setImageResource(resArrow);
                } else {
                    rightArrow.setVisibility(GONE);
                }
                ImageLoader.getInstance().displayRichText(mProgressInfo.getList().get(i).getStageName(), view_title_text, null);
            }
        } else {//如果是流失，按照流失处理业务逻辑
            for (int i = 0; i < mLinearLayouts.size(); i++) {
                LinearLayout childAt = mLinearLayouts.get(i);
                View view_line_left = childAt.findViewById(R.id.view_line_left);
                CircularProgressView image_status_process = (CircularProgressView) childAt.findViewById(R.id.image_status_process);
                View view_line_right = childAt.findViewById(R.id.view_line_right);
                TextView view_title_text = (TextView) childAt.findViewById(R.id.view_title_text);
                image_status_process.setProgress(mProgressInfo.getList().get(i).getStagePercent());
                ImageView rightArrow = childAt.findViewById(R.id.rightArrow);
                int resArrow = R.drawable.ic_drop_down_gray;
                // The branches are tested in order, so a lost stage placed before the previous
                // stage would be painted blue here, not red. With no previous stage (-1) no cell
                // is blue.
                if (i < mPreviousSaleStage) {//线色：蓝色；进度没有色；已完成
                    if (i == 0) {
                        view_line_left.setVisibility(GONE);
                    }
                    view_line_left.setBackgroundColor(mContext.getResources().getColor(lineSelectColor));
                    view_line_right.setBackgroundColor(mContext.getResources().getColor(lineSelectColor));
                    image_status_process.setProgColor(processSelectColor);
                    image_status_process.setTextColor(processSelectColor);
                    view_title_text.setTextColor(getContext().getResources().getColor(processSelectColor));
                    resArrow = R.drawable.ic_drop_down_blue;
                } else if(i == mPreviousSaleStage){
                    if (i == 0) {
                        view_line_left.setVisibility(GONE);
                    }
                    view_line_left.setBackgroundColor(mContext.getResources().getColor(lineSelectColor));
                    view_line_right.setBackgroundColor(mContext.getResources().getColor(lineUnSelectColor));
                    image_status_process.setProgColor(processSelectColor);
                    image_status_process.setTextColor(processSelectColor);
                    view_title_text.setTextColor(getContext().getResources().getColor(processSelectColor));
                    resArrow = R.drawable.ic_drop_down_blue;
                } else if(i == mProgressIndex){//红色，以流失；流失进度是原来的流失进度；
                    if (i == 0) {
                        view_line_left.setVisibility(GONE);
                    }
                    view_line_left.setBackgroundColor(mContext.getResources().getColor(lineUnSelectColor));
                    view_line_right.setBackgroundColor(mContext.getResources().getColor(lineUnSelectColor));
                    image_status_process.setProgColor(processLostColor);
                    image_status_process.setBackColor(processLostBgColor);
                    image_status_process.setTextColor(processLostColor);
                    view_title_text.setTextColor(getContext().getResources().getColor(processLostColor));
                } else {//灰色
                    if (i == 0) {
                        view_line_left.setVisibility(GONE);
                    }
                    view_line_left.setBackgroundColor(mContext.getResources().getColor(lineUnSelectColor));
                    view_line_right.setBackgroundColor(mContext.getResources().getColor(lineUnSelectColor));
                    image_status_process.setProgColor(processUnSelectColor);
                    image_status_process.setTextColor(processUnSelectColorText);
                    view_title_text.setTextColor(getContext().getResources().getColor(processUnSelectColorText));
                }

                if (i == mLinearLayouts.size() - 1) {
                    view_line_right.setVisibility(GONE);
                }
                if(mProgressInfo.getList().get(i).getShowTask() != null && mProgressInfo.getList().get(i).getShowTask() == 1){
                    rightArrow.setVisibility(VISIBLE);
                    rightArrow.setImageResource(resArrow);
                } else {
                    rightArrow.setVisibility(GONE);
                }
                ImageLoader.getInstance().displayRichText(mProgressInfo.getList().get(i).getStageName(), view_title_text, null);
            }
        }
    }

    /**
     * Clearing mLinearLayouts along with the child views keeps list positions in line with the new
     * stage list; without it, old cells would shift every index.
     */
    private void cleanView() {
        removeAllViews();
        mLinearLayouts.clear();
    }

    public void setOnItemClickListener(OnItemClickListener pOnItemClickListener) {
        this.mOnItemClickListener = pOnItemClickListener;
    }

    public void setOnStageTaskItemClickListener(OnStageTaskItemClickListener onStageTaskItemClickListener) {
        this.onStageTaskItemClickListener = onStageTaskItemClickListener;
    }
}
