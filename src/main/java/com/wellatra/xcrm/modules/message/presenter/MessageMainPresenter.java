/*
 * Runs the first-level message list. The view model fetches rows and reports back through
 * MessageMainPresenterView, and this class refills the adapter and ends the refresh spinner.
 * setPresenterView(this) runs before the view model's onCreate, so results have a receiver from
 * the first load. The list reloads on every resume, on pull-down and on RefreshMsgListEvent. A
 * delete goes to the view model, and only the msgId reported back is removed locally.
 */
package com.wellatra.xcrm.modules.message.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener;
import com.wellatra.xcrm.common.event.RefreshMsgListEvent;
import com.wellatra.xcrm.model.MsgMain;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.message.adapter.MessageMainAdapter;
import com.wellatra.xcrm.modules.message.databinding.FragmentMessageMainBinding;
import com.wellatra.xcrm.modules.message.viewmodel.MessageMainViewModel;

import java.util.Iterator;
import java.util.List;

/**
 * 一级消息列表（各类消息的入口）：刷新、左滑删除；收到 RefreshMsgListEvent 时重新拉取
 */
public class MessageMainPresenter extends BasePresenter<FragmentMessageMainBinding> implements MessageMainPresenterView {

    private MessageMainViewModel viewModel;
    private MessageMainAdapter adapter;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        setPresenterView(this);
        viewModel = getViewModel(MessageMainViewModel.class);
        viewModel.onCreate(0);

        adapter = new MessageMainAdapter(getContext()).setLeftSlideMenuEnable(true);
        // A swipe delete sends only the msgId; the row stays until onDeleteMsgSuccess reports it.
        adapter.setiMsgMainDelete((position, msgMain) -> viewModel.deleteMainMsg(msgMain.getMsgId()));
        databinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        databinding.recyclerView.enableHeaderRefresh(true);
        databinding.recyclerView.setAdapter(adapter);
        databinding.recyclerView.setOnRefreshListener(new IOnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();
            }

            @Override
            public void onLoadMore() {
                viewModel.loadMore();
            }
        });
        RxBus.registerCommonBindLifecycle(RefreshMsgListEvent.class, owner, event -> viewModel.refresh());
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        // Returning to this page always reloads the list.
        viewModel.refresh();
    }

    @Override
    public void setMessageMainList(List<MsgMain> msgMainList) {
        // Replaces the whole list; a null list simply clears it.
        adapter.getDataList().clear();
        if (msgMainList != null) {
            adapter.getDataList().addAll(msgMainList);
        }
        adapter.notifyDataSetChanged();
        databinding.recyclerView.onRefreshComplete();
    }

    @Override
    public void onDeleteMsgSuccess(String msgId) {
        Iterator<MsgMain> iterator = adapter.getDataList().iterator();
        while (iterator.hasNext()) {
            MsgMain msgMain = iterator.next();
            // Removes every row carrying that id, so duplicates all go; a null msgId removes
            // nothing.
            if (msgId != null && msgId.equals(msgMain.getMsgId())) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }
}
