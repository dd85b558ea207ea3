/*
 * Binds PopMenuInfo entries from the inherited dataList into rows of adapter_float_pop_menu_item,
 * each showing the entry's name and an icon. An icon with a URL is loaded through ImageLoader;
 * without one, a bundled placeholder drawable is shown. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.wellatra.xcrm.common.view.floatmenuview.adpter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.library.groups.uis.adapter.CustomBaseAdapter;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.menupopwindow.model.PopMenuInfo;

public class FloatPopMenuAdapter extends CustomBaseAdapter<PopMenuInfo> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a fresh row is inflated and its child views are cached in a new
        // holder, while a recycled row already carries its holder as the tag set below.
        ViewHolder viewHolder = null;
        View view = convertView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_float_pop_menu_item, null);
            viewHolder.floatItemImgView = (ImageView) view.findViewById(R.id.floatItemImgView);
            viewHolder.floatItemTexView = (TextView) view.findViewById(R.id.floatItemTexView);
            viewHolder.itemClickLayout = (LinearLayout) view.findViewById(R.id.itemClickLayout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PopMenuInfo item = dataList.get(position);
        viewHolder.floatItemTexView.setText(item.getName());
        // The else branch must set an image because a recycled row may still show the previous
        // item's icon.
        if(item.getIconUrl() !=null){
            ImageLoader.getInstance().displayImage(item.getIconUrl(), viewHolder.floatItemImgView, null);
        }else{
            viewHolder.floatItemImgView.setImageResource(R.drawable.uis_pull_zwtx_circle);
        }

        return view;
    }

    class ViewHolder {
        ImageView floatItemImgView;
        TextView floatItemTexView;
        LinearLayout itemClickLayout;
    }
}
