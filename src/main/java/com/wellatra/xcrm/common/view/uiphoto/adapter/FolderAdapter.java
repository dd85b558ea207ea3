/*
 * Binds a list of Albums to list rows, each showing the album name, its count in parentheses, a
 * cover thumbnail and a marker for the selected album. Callers fill the list returned by
 * getDataList and set the selected album, and getView reads both on every bind. Covers load
 * through the shared ImageLoader with display options built once in the constructor.
 */
package com.wellatra.xcrm.common.view.uiphoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.image.pojo.Albums;
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.uiphoto.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Backing list, returned as is by getDataList, so changes made by callers appear on the next
     * bind. Positions index straight into it.
     */
    private ArrayList<Albums> dataList = new ArrayList<>();
    /**
     * Compared by reference in getView, so only the very Albums instance held in dataList gets the
     * marker, not an equal copy.
     */
    private Albums selectedAlbum;
    private LayoutInflater mInflater;
    private DisplayImageOptions displayImageOptions;
    private boolean isAndroidQ = VersionUtils.isAndroidQ();

    public FolderAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // Thumbnails are decoded to a 40dp square target, kept in the memory cache only and shown
        // without a fade.
        displayImageOptions = new DisplayImageOptions.Builder(context)
                .fadeDuration(0)
                .cacheOnDisk(false)
                .cacheInMemory(true)
                .targetSize(DensityUtil.dp2px(40.0F), DensityUtil.dp2px(40.0F))

                .build();
    }

    public List<Albums> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Albums getItem(int position) {
        return dataList.get(position);
    }


    public Albums getSelectedAlbum() {
        return selectedAlbum;
    }

    public void setSelectedAlbum(Albums selectedAlbum) {
        this.selectedAlbum = selectedAlbum;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an album's id changes when the list is reordered
        // or shrunk.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a row is inflated and its holder stored as the view tag only when no
        // old row is passed in. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.uis_adapter_folder, parent, false);
            holder = new ViewHolder(convertView);
            holder.ivImage = convertView.findViewById(R.id.iv_image);
            holder.ivSelect = convertView.findViewById(R.id.iv_select);
            holder.tvFolderName = convertView.findViewById(R.id.tv_folder_name);
            holder.tvFolderSize = convertView.findViewById(R.id.tv_folder_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Albums photoInfo = dataList.get(position);
        holder.tvFolderName.setText(photoInfo.getName());
        // Reference comparison against selectedAlbum decides whether the marker shows, and a row
        // that no longer matches is hidden again, which matters for recycled rows.
        holder.ivSelect.setVisibility(selectedAlbum == photoInfo ? View.VISIBLE : View.GONE);
        // A count of 12 is shown as (12).
        holder.tvFolderSize.setText("(" + photoInfo.getCount() + ")");
        String path = photoInfo.getCoverImgPath();

        // local absolute paths need a file scheme for the image loader
        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            path = "file://" + path;
        }
        ImageLoader.getInstance().displayImage(path, holder.ivImage, displayImageOptions);
        return convertView;
    }

    /**
     * Holds the four child views of a row, so recycled rows skip the view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivSelect;
        TextView tvFolderName;
        TextView tvFolderSize;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivSelect = itemView.findViewById(R.id.iv_select);
            tvFolderName = itemView.findViewById(R.id.tv_folder_name);
            tvFolderSize = itemView.findViewById(R.id.tv_folder_size);
        }
    }
}
