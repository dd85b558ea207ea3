/*
 * Refreshes the Wechat process list after a sort choice is saved in the sort dialog, passing the
 * presenter's unionId with the chosen values. It does nothing if the presenter has no such
 * fragment.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter

import com.wellatra.xcrm.modules.client.view.WechatSortDialog

/**
 * 企微进程按钮点击监听
 */
internal class TabReselectedWechatSortListener(
    private val presenter: PageDetailPresenter,
) : WechatSortDialog.OnProjectButtonClickListener {
    override fun onSave(mDataType: String?, mFollowUser: String?, externalUserId: String?) {
        val weChatProcessListFragment = presenter.weChatProcessListFragment ?: return
        //底部事件刷新
        presenter.detailBinding.detailPageUitablyout.post {
            // mDataType must hold a decimal integer, for example "2" gives 2. It is parsed only
            // when the posted block runs.
            weChatProcessListFragment.getPresenter()?.refreshList(
                presenter.unionId,
                mFollowUser,
                Integer.parseInt(mDataType),
                externalUserId
            )
        }
    }
}
