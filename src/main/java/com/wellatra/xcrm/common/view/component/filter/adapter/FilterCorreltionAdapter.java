/*
 * Binds FilterTagModel items from the base adapter's dataList to rows that are either action tiles
 * (add or more) or person tiles with a circular head image and a delete button. Row views are
 * recycled through a ViewHolder kept in each row's tag. Taps on the add image or the delete button
 * come back to this adapter's onClick, which forwards them to the OnCorreltionOnItemClickListener
 * if one has been set. With no listener, taps are only tracked.
 */
package com.wellatra.xcrm.common.view.component.filter.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.library.groups.uis.adapter.CustomBaseAdapter;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.component.filter.model.FilterTagModel;

/**
 * 授权高级筛选列表适配器
 *
 */
public class FilterCorreltionAdapter extends CustomBaseAdapter<FilterTagModel> implements OnClickListener{
	
	/**
	 * Caches a row's three image views so a recycled row does not look them up again.
	 */
	class ViewHolder{
		ImageView iconImgView ;
		ImageView deleteImgView ;
		ImageView addImgView ;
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
	 * Receives add and delete events; it stays null until setOnCorreltionOnItemClickListener is
	 * called.
	 */
	private OnCorreltionOnItemClickListener listener = null ;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null ;
		ViewHolder holder = null ;
		// A row is inflated only when no recycled view is offered; otherwise the holder stored in
		// the view's tag is reused.
		if(convertView==null){
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_filter_correltion, null);
			holder.iconImgView = (ImageView)view.findViewById(R.id.iconImgView);
			holder.deleteImgView = (ImageView)view.findViewById(R.id.deleteImgView);
			holder.addImgView = (ImageView)view.findViewById(R.id.addImgView);
			view.setTag(holder);
		}else{
			view = convertView ; 
			holder = (ViewHolder)view.getTag();
		}
		
		FilterTagModel model = dataList.get(position) ;

		// Requests circular images; the options are built again for every bound row.
		DisplayImageOptions options = new DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().getApplication()).circle(true).build();

		if (TextUtils.isEmpty(model.getHeadImgUrl())){
			String url = "res://drawable/" + R.drawable.default_headimg;
			ImageLoader.getInstance().displayImage(url, holder.iconImgView,options);
		}else {
			ImageLoader.getInstance().displayImage(model.getHeadImgUrl(), holder.iconImgView,options);
		}
		// Each branch sets the visibility of all three views, because a recycled row may still
		// show the layout of a different kind of item. The add flag wins over the more flag.
		if(model.isShowAdd()){
			holder.addImgView.setVisibility(View.VISIBLE);
			holder.addImgView.setBackgroundResource(R.drawable.btn_screen_add_person);
			holder.iconImgView.setVisibility(View.GONE);
			holder.deleteImgView.setVisibility(View.GONE);
			holder.addImgView.setOnClickListener(this);
		}else if(model.isShowMore()){
			holder.addImgView.setVisibility(View.VISIBLE);
			holder.addImgView.setBackgroundResource(R.drawable.btn_screen_more);
			holder.iconImgView.setVisibility(View.GONE);
			holder.deleteImgView.setVisibility(View.GONE);
			// Add and more tiles use the same addImgView, so onClick treats both as an add
			// request.
			holder.addImgView.setOnClickListener(this);
		}else{
			holder.iconImgView.setVisibility(View.VISIBLE);
			holder.deleteImgView.setVisibility(View.VISIBLE);
			holder.addImgView.setVisibility(View.GONE);
			holder.deleteImgView.setOnClickListener(this);
			// The model is stored on the delete button, so onClick knows which item to remove
			// without needing the row position.
			holder.deleteImgView.setTag(model);
		}
		
		return view;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id: the add image asks for new people, and the delete
		// button passes its tagged model to deleteItem.
		if(v.getId()==R.id.addImgView){
			if(listener!=null) listener.onAddCorreltionItemListener();
		}else if(v.getId()==R.id.deleteImgView){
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
