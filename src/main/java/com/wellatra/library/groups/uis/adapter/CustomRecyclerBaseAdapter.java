/*
 * Gives RecyclerView adapters a list-backed model: item count and lookup come from the public
 * dataList. Subclasses create holders with inflater and report clicks through onItemClickListener,
 * which this class only stores. The no-arg constructor starts with an application-context inflater
 * and swaps it for the RecyclerView's Context once attached; a Context passed in explicitly is
 * kept.
 */
package com.wellatra.library.groups.uis.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.library.groups.common.ApplicationWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类: 数据在 {@link #dataList}，条目数即其大小；子类用 {@link #inflater} 创建条目，
 * 点击时回调 {@link #onItemClickListener}
 */
public abstract class CustomRecyclerBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> dataList = new ArrayList<>();

    protected LayoutInflater inflater;

    protected OnItemClickListener onItemClickListener;

    /**
     * 无 Context 时先用 Application 的，挂到 RecyclerView 上后换成它的 Context
     */
    private boolean hasOwnContext;

    public CustomRecyclerBaseAdapter() {
        inflater = LayoutInflater.from(ApplicationWrapper.getAInstance().getApplication());
    }

    public CustomRecyclerBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        hasOwnContext = true;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Replaced only when no Context was given, so later inflation uses the Context of the
        // RecyclerView this adapter is attached to.
        if (!hasOwnContext) {
            inflater = LayoutInflater.from(recyclerView.getContext());
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    public T getItem(int position) {
        // A position outside dataList fails with the exception thrown by List.get, the same as
        // getItemCount's bounds imply.
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 条目点击
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position, long id);
    }
}
