/*
 * Stacks a header, a scrollable content view made by the subclass, and a footer along the pull
 * axis, with negative padding hiding the header and footer. onInterceptTouchEvent takes over a
 * drag once the content is at the matching end and the finger has moved past the touch slop.
 * onTouchEvent then feeds each move to pullEvent, which scrolls the container and moves the state
 * from PULL_TO_REFRESH to RELEASE_TO_REFRESH. Releasing past the threshold enters REFRESHING,
 * which parks the header or footer fully in view and calls the listener; onRefreshComplete returns
 * to RESET. setState is the one place that changes the label text and animates the scroll
 * position.
 */
package com.wellatra.library.groups.uis.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.library.groups.uis.R;

/**
 * 下拉(上拉)刷新容器: 包住子类创建的可滚动 View ({@link #createRefreshableView})，
 * 在它滚到顶 ({@link #isReadyForPullStart}) 或到底 ({@link #isReadyForPullEnd}) 时接着拖动，
 * 露出头部/尾部提示；拖过提示高度后松手即进入刷新并回调 {@link OnRefreshListener}，
 * 刷新完由 {@link #onRefreshComplete()} 收回
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 拖动距离与头部移动距离之比
     */
    static final float FRICTION = 2.0f;
    /**
     * Length of each animation that setState starts, back to rest or to the refreshing position.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * DISABLED and MANUAL_REFRESH_ONLY turn off touch pulling, yet MANUAL_REFRESH_ONLY still adds
     * the footer view; BOTH shows both the header and the footer.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * Touch moves through RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING;
     * OverscrollHelper sets OVERSCROLLING while a fling shows the header or footer.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        /**
         * @param refreshView 触发刷新的容器; {@link #getCurrentMode()} 表示是从头部还是尾部拉动的
         */
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Side of the current or last pull, never BOTH; it picks the view whose label setState changes
     * and the sign of the scroll values.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;

    /**
     * Header and footer are plain TextViews whose text shows the state.
     */
    private TextView mHeaderLayout;
    private TextView mFooterLayout;
    /**
     * Thickness of the header and footer in pixels (60dp); a pull must also exceed this distance
     * before release starts a refresh.
     */
    private final int mLoadingSize;
    private final int mTouchSlop;
    /**
     * True once a move has been claimed as a pull; release, cancel and RESET clear it.
     */
    private boolean mIsBeingDragged;
    /**
     * The initial values are the DOWN point and stay fixed, and pullEvent measures the pull from
     * them. The last values hold the DOWN point until a drag starts, then the newest position.
     */
    private float mInitialMotionX, mInitialMotionY, mLastMotionX, mLastMotionY;
    /**
     * Kept so that a new animation can cancel the one still running.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both values must exist before init runs, because updateUIForMode uses mLoadingSize.
        mLoadingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // init calls the abstract getPullToRefreshScrollDirection and createRefreshableView while
        // this constructor runs, before a subclass's own fields are initialised, so overrides must
        // not depend on those fields.
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        // Rebuilds the header and footer only if the mode differs from the default
        // PULL_FROM_START.
        setMode(mode);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout orientation follows the pull axis, so the header, content and footer line up
        // along it.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.VERTICAL ? VERTICAL : HORIZONTAL);
        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderLayout = createLoadingLayout(context);
        mFooterLayout = createLoadingLayout(context);
        // Weight 1 gives the content all the space the header and footer leave.
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        // Runs after the content is added, so the header goes in front of it at index 0 and the
        // footer after it.
        updateUIForMode();
    }

    private TextView createLoadingLayout(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.uis_pull_to_refresh);
        return view;
    }

    /**
     * 按模式加入头部/尾部，并用负内边距把它们藏在可见区之外
     */
    private void updateUIForMode() {
        // Removes both views first, so a mode change does not add them twice.
        removeView(mHeaderLayout);
        removeView(mFooterLayout);
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        int w = vertical ? ViewGroup.LayoutParams.MATCH_PARENT : mLoadingSize;
        int h = vertical ? mLoadingSize : ViewGroup.LayoutParams.MATCH_PARENT;
        int hidden = 0, hiddenEnd = 0;
        if (mMode.showHeaderLoadingLayout()) {
            addView(mHeaderLayout, 0, new LayoutParams(w, h));
            // Negative padding of one loading size pushes the header just outside the visible
            // area: with 180px it starts at -180, and scrolling the container to -180 shows it
            // fully. Any padding set earlier on that edge is replaced.
            hidden = -mLoadingSize;
        }
        if (mMode.showFooterLoadingLayout()) {
            addView(mFooterLayout, new LayoutParams(w, h));
            hiddenEnd = -mLoadingSize;
        }
        if (vertical) {
            setPadding(getPaddingLeft(), hidden, getPaddingRight(), hiddenEnd);
        } else {
            setPadding(hidden, getPaddingTop(), hiddenEnd, getPaddingBottom());
        }
        // BOTH starts on the header side until a drag picks a side.
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    /**
     * Called during construction; it decides the layout axis and which touch coordinate counts.
     */
    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Gates pulls toward the header: only while this returns true can a drag away from the start
     * reveal the header.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Gates pulls toward the footer in the same way, at the content's end.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Extra calls outside a refresh do nothing.
     */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    final void setState(State state) {
        mState = state;
        // The footer's label changes only for pulls from the end; every other mode changes the
        // header's label.
        TextView loading = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case RESET:
                // Ends any drag and animates the container back to 0.
                mIsBeingDragged = false;
                loading.setText(R.string.uis_pull_to_refresh);
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                loading.setText(R.string.uis_pull_to_refresh);
                break;
            case RELEASE_TO_REFRESH:
                loading.setText(R.string.uis_release_to_refresh);
                break;
            case REFRESHING:
                loading.setText(R.string.uis_refreshing);
                // Parks at exactly one loading size, so the header (negative value) or the footer
                // (positive value) is fully shown, then calls the listener at once on this thread.
                smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? mLoadingSize : -mLoadingSize);
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(this);
                }
                break;
            case OVERSCROLLING:
                // Text and position stay as OverscrollHelper sets them.
                break;
        }
    }

    /**
     * 头部露出 -value (value<0) 或尾部露出 value (value>0)，限制在一个提示高度的两倍以内
     */
    final void setHeaderScroll(int value) {
        // Clamps to twice the loading size: with 180px, a value of -500 becomes -360.
        int max = mLoadingSize * 2;
        value = Math.max(-max, Math.min(max, value));
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            // Scrolls the container itself, which moves the header, content and footer together.
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    private int getHeaderScroll() {
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL ? getScrollY() : getScrollX();
    }

    private void smoothScrollTo(int value) {
        // Cancels the running animation so that two never drive the scroll at once.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // Starts from the current position on the pull axis, so an interrupted animation continues
        // from where it stopped.
        mScrollAnimator = ValueAnimator.ofInt(getHeaderScroll(), value).setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(animation -> setHeaderScroll((Integer) animation.getAnimatedValue()));
        mScrollAnimator.start();
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            // DISABLED and MANUAL_REFRESH_ONLY never allow a pull.
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        final int action = event.getAction();
        // A finished gesture ends any drag and is never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a pull has started, the rest of the gesture is taken from the content.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // During a refresh, moves are intercepted so the content cannot scroll.
                if (isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    final float y = event.getY(), x = event.getX();
                    boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
                    // mLastMotion still holds the DOWN point here, so diff is the total motion
                    // along the pull axis since DOWN.
                    final float diff = vertical ? y - mLastMotionY : x - mLastMotionX;
                    final float oppositeDiff = vertical ? x - mLastMotionX : y - mLastMotionY;
                    // The motion must exceed the touch slop and beat the cross-axis motion: on a
                    // vertical pull, 20px down and 5px sideways with a 16px slop starts a pull.
                    if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
                        // Moving down or right while at the start reveals the header; moving up or
                        // left while at the end reveals the footer.
                        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    // Recorded only when a pull could start; otherwise the previous values remain.
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
        }
        // True hands the rest of the gesture to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        // While refreshing, every event is consumed and the position does not change.
        if (isRefreshing()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    // Claims the gesture when a pull could start, so later events come here.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Releasing past the threshold starts the refresh; otherwise RESET slides the
                    // header or footer back out of view.
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        final float initial = vertical ? mInitialMotionY : mInitialMotionX;
        final float last = vertical ? mLastMotionY : mLastMotionX;
        final int newScrollValue;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            // Pulls from the end count only upward or leftward motion and give positive values;
            // pulls from the start count only downward or rightward motion and give negative ones.
            // Dividing by FRICTION halves the finger distance.
            newScrollValue = Math.round(Math.max(initial - last, 0) / FRICTION);
        } else {
            newScrollValue = Math.round(Math.min(initial - last, 0) / FRICTION);
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0) {
            // With a 180px loading size, 300px down gives -150, which moves to or stays in
            // PULL_TO_REFRESH. 400px down gives -200 and switches to RELEASE_TO_REFRESH, and
            // moving back under 180 returns to PULL_TO_REFRESH. A value of 0 leaves the state
            // unchanged.
            if (mState != State.PULL_TO_REFRESH && mLoadingSize >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && mLoadingSize < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }
}
