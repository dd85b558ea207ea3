/*
 * Builds a drop-down list menu: a ListView backed by PopMenuListAdapter inside a
 * CustomPopupWindow, sized to fit its rows before each show and animated by scaling the content
 * view. Callers fill or edit the menu through the add, replace and clear methods and style it
 * through setters that forward to the adapter. They then call showDrawDownMenu with an anchor.
 * Picking a row reports it to the item listener and dismisses the menu. On dismiss, the popup runs
 * hiddenAnim through its before-dismiss hook and closes only after the delay set at construction,
 * after which the dismiss listener fires.
 */
package com.wellatra.xcrm.common.view.menupopwindow.popwindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.menupopwindow.adapter.PopMenuListAdapter;
import com.wellatra.xcrm.common.view.menupopwindow.model.PopMenuInfo;

import java.util.List;

public class MenuListPopWindow{
    /**
     * Default animation length in milliseconds.
     */
    private final long ANIM_DURATION = 250;

	private PopMenuListAdapter menuListAdapter;
	private OnItemClickListener onItemClickListener;
	private CustomPopupWindow menuPopupWindow;
	private View contentView;
	private ListView popMenuListView;

	/**
	 * -1 means no minimum width, since Math.max with any measured width of 0 or more ignores it.
	 * For minHeight, only positive values count.
	 */
	private int minWidth = -1;
	private int minHeight = -1;
	/**
	 * Height cap of three quarters of the screen height, read once at construction. For example, a
	 * 2000 px screen gives 1500.
	 */
	private int maxHeight = DensityUtil.getScreenHeight() * 3 / 4;
	/**
	 * -1 tells showAnim to choose the pivot itself.
	 */
	private float pivotX = -1;
	private long duration = ANIM_DURATION; // 显示和隐藏的动画时长

    private OnDismissListener onDismissListener;

	public MenuListPopWindow() {
		this(null);
	}

	public MenuListPopWindow(PopMenuListAdapter adapter) {
		this.menuListAdapter = adapter;
		// A null adapter is replaced by a default one, so every later method works on a non-null
		// adapter.
		if (menuListAdapter == null) {
			menuListAdapter = new PopMenuListAdapter();
		}
		init();
	}

	private void init() {
		Context context;
		// Inflation uses the application object as context, so no activity is needed to build the
		// menu.
		context = ApplicationWrapper.getAInstance().getApplication();
		contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_more_menu, null, false);
		popMenuListView = (ListView) (contentView.findViewById(R.id.menuListView));
		popMenuListView.setAdapter(menuListAdapter);
		popMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (onItemClickListener != null) {
                    // The listener receives the clicked item and its position before the popup
                    // starts dismissing.
                    onItemClickListener.onItemClick(menuListAdapter.getItem(position), position);
                }
                dismissPopWin();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

		menuPopupWindow = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopupWindow.setElevation(10);
		// Style 0 turns off the window animation, so only the animators in showAnim and hiddenAnim
		// move the content.
		menuPopupWindow.setAnimationStyle(0);
		// A drawable with no bitmap draws nothing but keeps the popup's background non-null.
		menuPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		menuPopupWindow.setOutsideTouchable(true);
		menuPopupWindow.setFocusable(true);
		// The delay is copied from duration once, here, so the hide animation and the wait before
		// the real dismissal have the same length at construction.
		menuPopupWindow.setDelayDismiss(duration);

		menuPopupWindow.setOnDismissBeforeListener(new CustomPopupWindow.OnDismissBeforeListener() {
			@Override
			public void onDismissBefore() {
				// This runs as dismiss begins, while the popup is still on screen, so the shrink
				// animation is visible.
				hiddenAnim();
			}
		});

        menuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This fires only after the framework dismissal, which happens after the posted
                // delay.
                if(onDismissListener!=null){
                    onDismissListener.onDismiss();
                }
            }
        });
	}

	private void showAnim() {
        // An explicit pivotX wins. Otherwise the pivot sits 18 dp in from the right edge, using
        // the width showDrawDownMenu has just set. For example, a 600 px width with 18 dp equal to
        // 54 px gives a pivot of 546.
        if(pivotX!=-1){
            contentView.setPivotX(pivotX);
        }else {
            int width = menuPopupWindow.getWidth();
            float xPos = width - DensityUtil.dp2px(18);
            contentView.setPivotX(xPos);
        }
        // A pivot on the top edge makes the menu unfold downward from the anchor.
        contentView.setPivotY(0);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(contentView, "scaleX", 0, 1);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(contentView, "scaleY", 0, 1);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(contentView, "alpha", 0.2f, 1);
        set.playTogether(animatorScaleX, animatorScaleY, animatorAlpha);
        set.setDuration(duration);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        set.start();
	}

	private void hiddenAnim() {
		AnimatorSet set = new AnimatorSet();
		// Mirrors showAnim and keeps the pivot that showAnim last set.
		ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(contentView, "scaleX", 1, 0);
		ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(contentView, "scaleY", 1, 0);
		ObjectAnimator aniamtoalpha = ObjectAnimator.ofFloat(contentView, "alpha", 1, 0.2f);
		set.playTogether(animatorScaleX, animatorScaleY, aniamtoalpha);
		set.setDuration(duration);
		set.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

            }

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		set.start();
	}

	public void showDrawDownMenu(final View anchorView) {
		showDrawDownMenu(anchorView,0,0);
	}

	public void showDrawDownMenu(final View anchorView,int xOff, int yOff) {
		// Width is max(measured, minWidth). Height is clamped by the cap. Example: measured 270
		// with minHeight 400 and a cap of 1500 gives 400, and a measured 2000 gives 1500. When
		// minHeight is 0 or less, only the cap applies.
		int[] measureSize = this.getMaxWidthOfMenu();
		int maxWidth = Math.max(measureSize[0], minWidth);
		int maxHeight = 0;

		if (minHeight > 0) {
			maxHeight = Math.min(Math.max(measureSize[1], minHeight), this.maxHeight);
		} else {
			maxHeight = Math.min(measureSize[1], this.maxHeight);
		}

		menuPopupWindow.setWidth(maxWidth);
		menuPopupWindow.setHeight(maxHeight);
		menuPopupWindow.showAsDropDown(anchorView, xOff, yOff);

		// The animation starts after the popup is shown, so the content begins at scale 0 already
		// inside the window.
		showAnim();
	}

	/**
	 * Measures every row by binding it into one reused view and measuring it with unspecified
	 * specs (0, 0). It keeps the widest width and the sum of heights. An empty adapter returns
	 * {-1, 0}.
	 */
	private int[] getMaxWidthOfMenu() {
		int[] maxWidthAndHeight = new int[] { -1, 0 };
		int count = menuListAdapter.getCount();
		View itemView = null;
		for (int i = 0; i < count; i++) {
			// Passing the previous row back as convertView means only the first call inflates.
			// Later rows rebind that same view.
			itemView = menuListAdapter.getView(i, itemView, popMenuListView);
			itemView.measure(0, 0);
			if (itemView.getMeasuredWidth() > maxWidthAndHeight[0]) {
				maxWidthAndHeight[0] = itemView.getMeasuredWidth();
			}
			maxWidthAndHeight[1] += itemView.getMeasuredHeight();
		}
		return maxWidthAndHeight;
	}

	public void dismissPopWin() {
        if(menuPopupWindow!=null){
            menuPopupWindow.dismiss();
        }
	}

	public void addAllMenu(List<PopMenuInfo> popMenuInfoLIst) {
	    if(menuListAdapter!=null){
            // Changes the adapter's list in place, then refreshes the ListView.
            menuListAdapter.getDataList().addAll(popMenuInfoLIst);
            menuListAdapter.notifyDataSetChanged();
        }
	}

	public void addMenu(PopMenuInfo popMenuInfo) {
        if(menuListAdapter!=null){
            menuListAdapter.getDataList().add(popMenuInfo);
            menuListAdapter.notifyDataSetChanged();
        }
	}

	public void addMenu(int index, PopMenuInfo popMenuInfo) {
        if(menuListAdapter!=null){
            // Out-of-range indexes are clamped. With 3 items, index 5 appends at 3, index -2
            // inserts at 0, and index 1 inserts before the old item 1.
            if(index >= menuListAdapter.getCount()) {
                menuListAdapter.getDataList().add(popMenuInfo);
            } else if(index <= 0) {
                menuListAdapter.getDataList().add(0, popMenuInfo);
            } else {
                menuListAdapter.getDataList().add(index, popMenuInfo);
            }
            menuListAdapter.notifyDataSetChanged();
        }
	}

	/**
	 * Negative indexes insert at the front and indexes past the end append; 0 to count-1 replace.
	 */
	public void replaceMenu(int index, PopMenuInfo popMenuInfo) {
        if(menuListAdapter!=null){
            if(index >= menuListAdapter.getCount()) {
                menuListAdapter.getDataList().add(popMenuInfo);
            } else if(index < 0) {
                menuListAdapter.getDataList().add(0, popMenuInfo);
            } else {
                menuListAdapter.getDataList().set(index, popMenuInfo);
            }
            menuListAdapter.notifyDataSetChanged();
        }
	}

	/**
	 * Without reflesh, the new style reaches rows only when they are next bound. The next
	 * showDrawDownMenu measurement binds rows through getView, so the size it computes already
	 * uses the new style.
	 */
	public void setMenuTxtSize(float menuTxtSize, boolean reflesh) {
        if(menuListAdapter!=null){
            menuListAdapter.setMenuTxtSize(menuTxtSize);
            if (reflesh) {
                menuListAdapter.notifyDataSetChanged();
            }
        }
	}

	public void setMenuTxtColor(int menuTxtColor, boolean reflesh) {
        if(menuListAdapter!=null) {
            menuListAdapter.setMenuTxtColor(menuTxtColor);
            if (reflesh) {
                menuListAdapter.notifyDataSetChanged();
            }
        }
	}

	public void setMarginLeftRight(int marginLeftRight, boolean reflesh) {
        if(menuListAdapter!=null) {
            menuListAdapter.setMarginLeftRight(marginLeftRight);
            if (reflesh) {
                menuListAdapter.notifyDataSetChanged();
            }
        }
	}

    public void setMenuCenter(boolean center, boolean reflesh) {
        if(menuListAdapter!=null) {
            menuListAdapter.setCenter(center);
            if (reflesh) {
                menuListAdapter.notifyDataSetChanged();
            }
        }
    }

	public void setMenuMinHeight(int miniHeight, boolean reflesh) {
        if(menuListAdapter!=null) {
            menuListAdapter.setMinHeight(miniHeight);
            if (reflesh) {
                menuListAdapter.notifyDataSetChanged();
            }
        }
	}

	public void clearMenu() {
        if(menuListAdapter!=null){
            menuListAdapter.getDataList().clear();
            menuListAdapter.notifyDataSetChanged();
        }
	}

    /**
     * The mask flag is read when the popup is shown, so it must be set before showDrawDownMenu.
     */
    public void setShowMask(boolean isShow) {
        if(menuPopupWindow!=null){
            menuPopupWindow.setShowMask(isShow);
        }
    }

    public int getContentWidth() {
        // Uses the same width rule as showDrawDownMenu and measures all rows again on each call.
        return Math.max(getMaxWidthOfMenu()[0], minWidth);
    }

	public int getMinWidth() {
		return minWidth;
	}

	public MenuListPopWindow setMinWidth(int minwidth) {
		this.minWidth = minwidth;
		return this;
	}

	public int getMinHeight() {
		return minHeight;
	}

	public MenuListPopWindow setMinHeight(int minHeight) {
		this.minHeight = minHeight;
		return this;
	}

	public void setBackgroundResource(int reourceId) {
		if (contentView != null) {
			contentView.setBackgroundResource(reourceId);
		}
	}

    public Drawable getBackground() {
        if (contentView != null) {
            return contentView.getBackground();
        }
        return null;
    }

	public void setListViewMargin(int left, int top, int right, int bottom) {
        if(popMenuListView!=null){
            // The cast requires the ListView's parent in the inflated layout to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popMenuListView.getLayoutParams();
            params.leftMargin = left;
            params.topMargin = top;
            params.rightMargin = right;
            params.bottomMargin = bottom;
        }
	}

	public float getPivotX() {
		return pivotX;
	}

	public void setPivotX(float pivotX) {
		this.pivotX = pivotX;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnItemClickListener {
        void onItemClick(PopMenuInfo menuInfo, int position);
    }

    public interface OnDismissListener{
        void onDismiss();
    }
}
