/*
 * Runs the second-level message list for one messageType read from the launching intent. The same
 * type goes to the view model, the adapter and every refresh or load-more call. Pages arrive
 * through setMessageList: page 1 replaces the rows and later pages append. On the last page the
 * footer switches to no-more, and a tips row may be added.
 */
package com.wellatra.xcrm.modules.message.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener;
import com.wellatra.xcrm.model.Message;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.message.adapter.MessageAdapter;
import com.wellatra.xcrm.modules.message.databinding.ActivityMessageBinding;
import com.wellatra.xcrm.modules.message.viewmodel.MessageViewModel;

import java.util.List;

/**
 * 二级消息列表（/message/secondlist?messageType=x）：下拉刷新、上拉加载更多
 */
public class MessagePresenter extends BasePresenter<ActivityMessageBinding> implements MessagePresenterView {

    private MessageViewModel viewModel;
    private MessageAdapter adapter;
    /**
     * This stays 0 when the intent has no messageType or the value is not an integer.
     */
    private int messageType = 0;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        setPresenterView(this);
        viewModel = getViewModel(MessageViewModel.class);

        // The type is read as a string extra, so a messageType put as an int extra reads as null
        // here.
        String type = getContext() instanceof Activity
                ? ((Activity) getContext()).getIntent().getStringExtra("messageType") : null;
        if (!TextUtils.isEmpty(type)) {
            try {
                // "5" gives 5; "abc" leaves 0 in place.
                messageType = Integer.parseInt(type);
            } catch (NumberFormatException ignored) {
            }
        }
        viewModel.onCreate(messageType);

        adapter = new MessageAdapter(getContext());
        adapter.setMsgType(messageType);
        adapter.setViewModel(viewModel);
        databinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        databinding.recyclerView.enableHeaderRefresh(true);
        databinding.recyclerView.enableFooterRefresh(true);
        databinding.recyclerView.setAdapter(adapter);
        databinding.recyclerView.setOnRefreshListener(new IOnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh(messageType);
            }

            @Override
            public void onLoadMore() {
                viewModel.loadMore(messageType);
            }
        });
        // Only the first load shows the progress indicator; pull-down refreshes do not.
        viewModel.onShowProgress();
        viewModel.refresh(messageType);
    }

    @Override
    public void setMessageList(List<Message> messageList, int page, int totalPage, boolean hasArchivingData) {
        // Page 1 clears the old rows first, so a pull-down refresh replaces the list instead of
        // appending to it.
        if (page == 1) {
            adapter.getDataList().clear();
        }
        if (messageList != null) {
            adapter.getDataList().addAll(messageList);
        }
        databinding.recyclerView.onRefreshComplete();
        // For example, page 3 of 3 ends paging, while page 2 of 3 leaves load-more on; a totalPage
        // of 0 also counts as the end.
        if (page >= totalPage) {
            // 最后一页：有归档消息时在底部加一条提示
            if (hasArchivingData) {
                Message bottom = new Message();
                // The tips row is an otherwise blank Message, which the adapter tells apart by its
                // view type alone.
                bottom.setViewType(MessageAdapter.VIEW_TYPE_BOTTOM_TIPS);
                adapter.getDataList().add(bottom);
            }
            databinding.recyclerView.onLoadNoMoreComplete();
        } else {
            databinding.recyclerView.onLoadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }
}
