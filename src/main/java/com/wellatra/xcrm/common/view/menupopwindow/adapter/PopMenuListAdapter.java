/*
 * Binds PopMenuInfo entries into the rows of a popup menu list and reuses recycled rows through a
 * ViewHolder kept in each row's tag. Every getView call applies the shared style fields again:
 * text size and color, side margins, row minimum height and centering. A setter therefore shows
 * only on rows bound after it, which is why callers follow setters with notifyDataSetChanged. Rows
 * without an icon URL hide the image view, and the last row hides its divider line.
 */
package com.wellatra.xcrm.common.view.menupopwindow.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.library.groups.uis.adapter.CustomBaseAdapter;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.menupopwindow.model.PopMenuInfo;

public class PopMenuListAdapter extends CustomBaseAdapter<PopMenuInfo> {

	/**
	 * TextView.setTextSize reads this bare float as sp.
	 */
	private float menuTxtSize = 14;
	private int menuTxtColor = Color.parseColor("#333333");
	/**
	 * The margins and minimum height are pixel values, written straight into layout params and
	 * setMinimumHeight.
	 */
	private int marginLeftRight = DensityUtil.dp2px(20);
	private int minHeight = DensityUtil.dp2px(45);
	private boolean center=false;

	/**
	 * Holds a row's child views so that a recycled row skips findViewById. It is created only in
	 * getView and stored as the row's tag.
	 */
	public static class ViewHolder {
		public RelativeLayout menuItemReLay;
		public LinearLayout menuLinLay;
		public ImageView menuIconImgView;
		public TextView menuTxtView;
		public View bottomLine;

		protected ViewHolder() {
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.uis_adapter_pop_menu_list_item, null);
			holder.menuItemReLay = (RelativeLayout) convertView.findViewById(R.id.menuItemReLay);
			holder.menuLinLay = (LinearLayout) convertView.findViewById(R.id.menuLinLay);
			holder.menuIconImgView = (ImageView) convertView.findViewById(R.id.menuIconImgView);
			holder.menuTxtView = (TextView) convertView.findViewById(R.id.menuTxtView);
			holder.bottomLine = convertView.findViewById(R.id.bottomLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PopMenuInfo menuInfo = dataList.get(position);
		// A null or empty URL hides the icon with GONE so the text takes its space. Both branches
		// set the visibility because a recycled row may carry the other state.
		if (TextUtils.isEmpty(menuInfo.getIconUrl())) {
			holder.menuIconImgView.setVisibility(View.GONE);
		} else {
			holder.menuIconImgView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(menuInfo.getIconUrl(), holder.menuIconImgView, null);
		}

		RelativeLayout.LayoutParams  params=(RelativeLayout.LayoutParams) holder.menuLinLay.getLayoutParams();
		// The margins are written only when they differ from the stored value, so an already
		// styled recycled row keeps its params unchanged.
		if(params.leftMargin!=marginLeftRight||params.rightMargin!=marginLeftRight){
			params.leftMargin=marginLeftRight;
			params.rightMargin=marginLeftRight;
		}
		if(center){
			params.removeRule(RelativeLayout.CENTER_IN_PARENT);
			// -1 is RelativeLayout.TRUE, so this centers the text block in the row. Removing the
			// rule first leaves a single copy of it.
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		}

		holder.menuItemReLay.setMinimumHeight(minHeight);
		holder.menuTxtView.setTextColor(menuTxtColor);
		holder.menuTxtView.setTextSize(menuTxtSize);
		holder.menuTxtView.setText(menuInfo.getName());
		// Only the final position hides the divider. With 3 items, position 2 hides it and
		// positions 0 and 1 show it.
		if (position == getCount() - 1) {
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public float getMenuTxtSize() {
		return menuTxtSize;
	}

	public void setMenuTxtSize(float menuTxtSize) {
		this.menuTxtSize = menuTxtSize;
	}

	public int getMenuTxtColor() {
		return menuTxtColor;
	}

	public void setMenuTxtColor(int menuTxtColor) {
		this.menuTxtColor = menuTxtColor;
	}

	public int getMarginLeftRight() {
		return marginLeftRight;
	}

	public void setMarginLeftRight(int marginLeftRight) {
		this.marginLeftRight = marginLeftRight;
	}

	public int getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	public boolean isCenter() {
		return center;
	}

	public void setCenter(boolean center) {
		this.center = center;
	}
}
