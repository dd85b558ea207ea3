/*
 * Gives ListView and GridView adapters a shared list-backed model. Subclasses fill the public
 * dataList and implement getView, while count, item lookup and ids come straight from that list.
 * The inflater is fixed at construction, from the given Context or, when it is null, from the
 * application object.
 */
package com.wellatra.library.groups.uis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.wellatra.library.groups.common.ApplicationWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 适配器基类: 数据在 {@link #dataList}，子类实现 getView 并用 {@link #inflater} 创建条目
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {

    public List<T> dataList = new ArrayList<>();

    protected LayoutInflater inflater;

    public CustomBaseAdapter() {
        this(null);
    }

    /**
     * context 为空时用 Application 的
     */
    public CustomBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context != null ? context : ApplicationWrapper.getAInstance().getApplication());
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // inserted into or removed from dataList.
        return position;
    }
}
