/*
 * Binds FilterTagModel items to rows that show either an add tile or a person's name on a light
 * rounded chip. Tapping the add tile asks the listener to add people. Tapping anywhere on a name
 * chip asks it to delete that person. Rows are recycled through a ViewHolder stored in the row's
 * tag, and events reach the listener only after setOnCorreltionOnItemClickListener has supplied
 * one.
 */
package com.wellatra.xcrm.common.view.component.filter.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.uis.adapter.CustomBaseAdapter;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.component.filter.model.FilterTagModel;

/**
 * 授权高级筛选列表适配器
 *
 */
public class FilterCorreltionAdapterV2 extends CustomBaseAdapter<FilterTagModel> implements OnClickListener{
	
	/**
	 * Caches the chip, its name label, the delete image and the add tile for recycled rows.
	 */
	class ViewHolder{
		LinearLayout userRootView;
		TextView userName;
		ImageView deleteImgView ;
		LinearLayout addLayout ;
	}
	
	/**
	 * 授权选项点击事件
	 *
	 */
	public interface OnCorreltionOnItemClickListener{
		/**
		 * 添加相关人item事件
		 */
		public void onAddCorreltionItemListener();
		
		/**
		 * 删除相关人item事件
		 */
		public void onDeleteCorreltionItemListener(FilterTagModel model);
	}
	/**
	 * Stays null until a listener is registered; until then taps are only tracked.
	 */
	private OnCorreltionOnItemClickListener listener = null ;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null ;
		ViewHolder holder = null ;
		if(convertView==null){
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_filter_correltion_v2, null);
			holder.userRootView = view.findViewById(R.id.userRootView);
			holder.userName = view.findViewById(R.id.userName);
			holder.deleteImgView = view.findViewById(R.id.deleteImgView);
			holder.addLayout = view.findViewById(R.id.addLayout);
			view.setTag(holder);
		}else{
			view = convertView ; 
			holder = (ViewHolder)view.getTag();
		}
		
		FilterTagModel model = dataList.get(position) ;
		holder.userName.setText(model!= null ? model.getName() : "");
		// A new background drawable with a dp2px(2) corner radius is made for every bind.
		GradientDrawable gradientDrawable = new GradientDrawable();
		try{
			gradientDrawable.setColor(Color.parseColor("#EBF0FE"));
		}catch (Exception e){
			e.printStackTrace();
		}
		gradientDrawable.setCornerRadius(DensityUtil.dp2px(2));
		holder.userRootView.setBackground(gradientDrawable);

		// Both visibilities are set in each branch, so a recycled row never shows the add tile and
		// a name chip together.
		if(model.isShowAdd()){
			holder.addLayout.setVisibility(View.VISIBLE);
			holder.userRootView.setVisibility(View.GONE);
			holder.addLayout.setOnClickListener(this);
		}else{
			holder.userRootView.setVisibility(View.VISIBLE);
			holder.addLayout.setVisibility(View.GONE);
			holder.userRootView.setOnClickListener(this);
			// The whole chip carries its model and acts as the delete trigger, not only the delete
			// image.
			holder.userRootView.setTag(model);
		}
		
		return view;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id: the add tile asks for new people, and the name chip hands its
		// tagged model to deleteItem.
		if(v.getId()==R.id.addLayout){
			if(listener!=null) listener.onAddCorreltionItemListener();
		}else if(v.getId()==R.id.userRootView){
			deleteItem((FilterTagModel)v.getTag());
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * 执行删除操作
	 * @param model
	 */
	private void deleteItem(FilterTagModel model){
		if(listener!=null) listener.onDeleteCorreltionItemListener(model);
	}
	
	public void setOnCorreltionOnItemClickListener(OnCorreltionOnItemClickListener listener){
		this.listener = listener ;
	}

}
