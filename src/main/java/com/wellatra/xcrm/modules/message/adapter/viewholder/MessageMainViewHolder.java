/*
 * Binds one MsgMain row of the first-level list and wires its three taps. setData must run on
 * every bind, because it replaces all text, the badge state and the listeners that a recycled view
 * still holds for its previous row.
 */
package com.wellatra.xcrm.modules.message.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.model.MsgMain;
import com.wellatra.xcrm.modules.message.adapter.MessageMainAdapter;
import com.wellatra.xcrm.modules.message.databinding.AdapterMessageMainBinding;

/**
 * 一级消息列表的条目：图标、名称、未读数、时间、摘要；点击进入 appUrl，左滑菜单可屏蔽、删除
 */
public class MessageMainViewHolder extends RecyclerView.ViewHolder {

    private final AdapterMessageMainBinding binding;

    public MessageMainViewHolder(@NonNull View itemView) {
        super(itemView);
        // DataBindingUtil.bind attaches the generated binding to an already inflated view, so the
        // item layout must be a data binding layout.
        binding = DataBindingUtil.bind(itemView);
    }

    public void setData(boolean leftSlideMenuEnable, int position, MsgMain msgMain,
                        MessageMainAdapter.IMsgMainDelete iMsgMainDelete,
                        MessageMainAdapter.IMsgMainShield iMsgMainShield) {
        // When leftSlideMenuEnable is false, the row cannot be swiped open to reach shield and
        // delete.
        binding.uiSwipeMenuLayout.setSwipeEnable(leftSlideMenuEnable);
        ImageLoader.getInstance().displayImage(msgMain.getIconUrl(), binding.iconImg, null);
        binding.titleTxt.setText(msgMain.getMessageTypeName());
        binding.timeTxt.setText(msgMain.getMessageDate());
        binding.shortContentTxt.setText(msgMain.getMessageContent());
        Integer number = msgMain.getMessageNumber();
        // A null, zero or negative count hides the badge. Larger counts are capped: 5 shows 5, and
        // 150 shows 99+.
        if (number == null || number <= 0) {
            binding.badgeTxt.setVisibility(View.GONE);
        } else {
            binding.badgeTxt.setVisibility(View.VISIBLE);
            binding.badgeTxt.setText(number > 99 ? "99+" : String.valueOf(number));
        }
        binding.clickLinLay.setOnClickListener(v -> {
            // A null or empty appUrl makes the tap do nothing.
            if (!TextUtils.isEmpty(msgMain.getAppUrl())) {
                WRouter.getInstance().build(msgMain.getAppUrl()).navigation();
            }
        });
        binding.shieldTxtView.setOnClickListener(v -> {
            // Both menu callbacks are optional; when one is null, its button does nothing.
            if (iMsgMainShield != null) {
                iMsgMainShield.iShield(position, msgMain);
            }
        });
        binding.delTxtView.setOnClickListener(v -> {
            if (iMsgMainDelete != null) {
                iMsgMainDelete.iDelete(position, msgMain);
            }
        });
    }
}
