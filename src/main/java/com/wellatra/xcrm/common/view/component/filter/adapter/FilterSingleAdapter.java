/*
 * Renders each item as a single-line tag TextView, sized to a third of the usable screen width,
 * and reports taps by position. Items are read as FilterTagModel. The checked flag picks the
 * pressed look and can widen the tag for long text, and a model's own colors, when present,
 * override the built-in styles. getCount caps the rows at the maximum given to setMaxCount. This
 * adapter only reports the tapped position; changing checked flags is left to the caller.
 */
package com.wellatra.xcrm.common.view.component.filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.common.util.ViewUtils;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.component.filter.model.FilterTagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户筛选的多选适配器
 *
 */
public class FilterSingleAdapter<T> extends BaseAdapter{
	
	class ViewHolder{
		public LinearLayout filterContentRootView ;
		public TextView filterContent ;
	}

	/**
	 * Never null after construction, because a null list passed in is replaced with an empty one.
	 */
	private List<T> list = null ;
	private Context mContext = null ;
	private OnItemClickListener onItemClickListener;
	/**
	 * 最大展示的数量
	 */
	private int count = 0 ; 

	/**
	 * 设置为true则多选是另外一种样式，false 默认样式
	 */
	private boolean isMultipleViewType = false;
	
	/**
	 * count starts at Integer.MAX_VALUE, so every item is shown until setMaxCount lowers it.
	 */
	public FilterSingleAdapter(Context context,List<T> list){
		this.list = list ;
		if(this.list ==null){
			this.list = new ArrayList<T>();
		}
		count = Integer.MAX_VALUE;
		mContext = context ;
	}
	
	/**
	 * 动态改变数据的最大展示数量
	 * @param count
	 */
	public void setMaxCount(int count){
		// Does not refresh the adapter itself; a count of 0 shows no rows.
		this.count = count ;
	}
	
	public void setMultipleViewType(boolean isMultipleViewType){
		this.isMultipleViewType = isMultipleViewType;
	}
	
	public List<T> getDataList(){
		if(list==null){
			return new ArrayList<>();
		}
		// Returns the adapter's own list rather than a copy.
		return list ;
	}

	/**
	 * 返回设置的最大展示数量
	 */
	@Override
	public int getCount() {
		// Example: with 10 items and a maximum of 6, only the first 6 rows are shown; with 4 items
		// all 4 are shown.
		return Math.min(count, list.size());
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ;
		if (convertView == null) {
			// The TextView itself is the whole row; no layout is inflated.
			convertView  = new TextView(mContext);
			holder = new ViewHolder();
			holder.filterContent = (TextView)convertView ;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

        // All styling is applied again on each bind, because a recycled TextView still carries the
        // look of the item it showed before.
        holder.filterContent.setTextSize(13);
		holder.filterContent.setLines(1);
		holder.filterContent.setEllipsize(TextUtils.TruncateAt.END);
		holder.filterContent.setClickable(false);
		holder.filterContent.setTextColor(mContext.getResources().getColor(R.color.wallet_balance_font));
		holder.filterContent.setGravity(Gravity.CENTER);
		int itemWidth = ((DensityUtil.getScreenWidth() -(DensityUtil.dp2px(20)) * 2) - ( DensityUtil.dp2px(12) * 2)) / 3;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth,DensityUtil.dp2px(34));
		// Items must be FilterTagModel instances whatever T is; anything else throws
		// ClassCastException here.
		FilterTagModel objModel = (FilterTagModel)list.get(position);
		holder.filterContent.setText(objModel.getName());
		if(objModel.isChecked()){
			// Wrap content lets the measurement below report the width that the full text needs.
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			int textViewWidth = getRealWidth(holder.filterContent);
			getRealHeight(holder.filterContent);
			// 选中项文字过宽时按文字宽度加两侧边距展示
			if(textViewWidth>itemWidth-DensityUtil.dp2px(20)*2){
				// Example: with itemWidth 296 and dp2px(20) at 60, the limit is 176. Text
				// measuring 200 gets width 320, and text measuring 150 keeps 296.
				params.width = textViewWidth+ DensityUtil.dp2px(20)*2;
			}else {
				params.width = itemWidth;
			}
			// A model background color takes priority over the built-in styles. If either color
			// fails to parse, the exception is caught and whatever look was already applied
			// remains.
			if (!TextUtils.isEmpty(objModel.getBackgroundColor())){
				try {
					GradientDrawable gradientDrawable = new GradientDrawable();
					gradientDrawable.setColor(Color.parseColor(objModel.getBackgroundColor()));
					gradientDrawable.setCornerRadius(DensityUtil.dp2px(2));
					holder.filterContent.setBackground(gradientDrawable);
					holder.filterContent.setTextColor(Color.parseColor(objModel.getColor()));

				}catch (Exception e){
					e.printStackTrace();
				}

			}else {
				// The multiple-view style uses its own background, with the same blue text color
				// as the default pressed style.
				if (isMultipleViewType) {
					holder.filterContent.setBackgroundResource(R.drawable.client_filter_screen);
					holder.filterContent.setTextColor(mContext.getResources().getColor(R.color.color_4F7AFD));
				} else {
					holder.filterContent.setBackgroundResource(R.drawable.filter_tag_pressed);
					holder.filterContent.setTextColor(mContext.getResources().getColor(R.color.color_4F7AFD));
				}
			}
		}else{
			params.width = itemWidth;
			holder.filterContent.setBackgroundResource(R.drawable.filter_tag_normal);
			holder.filterContent.setTextColor(mContext.getResources().getColor(R.color.wallet_balance_font));
		}

		holder.filterContent.setLayoutParams(params);
		// A new listener is set on every bind and captures this row's position, so a recycled view
		// reports the item it currently shows.
		holder.filterContent.setOnClickListener(v -> {
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(position);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		return convertView;
	}

	/**
	 * Replaces the first character with "#1F": "#4F7AFD" becomes "#1F4F7AFD". Null or empty input
	 * is returned unchanged.
	 */
	private String getAplaColor(String color){
		if (!TextUtils.isEmpty(color)){
			color = "#1F"+color.substring(1);
		}
		return  color;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * 设置选项点击事件
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 判断文本框的宽度是否可以全部展示字母和省略号
	 * @param content
	 * @return
	 */
	private boolean isNeedShowAll(TextView content,float maxWidth,String text) {
		// Adds up single-character widths and returns true once the total plus three dot widths
		// reaches maxWidth. Example: with 10 px characters, 5 px dots and a maxWidth of 100, the
		// ninth character makes it true, because 90 + 15 ≥ 100.
		float ellipsizeWidth = getCharWidth(content, '.');
		int textViewWidth = 0;
		for (int i = 0; i < text.length(); i++) {
			textViewWidth += (int) getCharWidth(content, text.charAt(i));
			if (textViewWidth + 3 * ellipsizeWidth >= maxWidth) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取字符的测量宽度
	 * @param ch
	 * @return
	 */
	private float getCharWidth(TextView content,char ch) {
		float fWidth = 0;
		// Replaces the view's text in order to measure one character, so the caller must set the
		// real text again afterwards.
		content.setText(String.valueOf(ch));
		content.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		fWidth = content.getMeasuredWidth();
		return fWidth;
	}

	/**
	 * 获取真实的宽度
	 * @param view
	 * @return
	 */
	private int getRealWidth(View view){
		// Reads the measured width that ViewUtils.measureView leaves on the view.
		ViewUtils.measureView(view);
		return view.getMeasuredWidth();
	}

	/**
	 * 获取真实的高度
	 * @param view
	 * @return
	 */
	private int getRealHeight(View view){
		ViewUtils.measureView(view);
		return view.getMeasuredHeight();
	}
	
}
