package com.wellatra.xcrm.modules.callcenter.adapter

import com.wellatra.xcrm.model.CallDialItemInfo
import com.wellatra.xcrm.modules.callcenter.R

/**
 * 拨号面板数据: 数字键, 末行为空位、拨打与删除
 */
val CALL_DIAL_DATA = mutableListOf(
    CallDialItemInfo("1", " "),
    CallDialItemInfo("2", "ABC"),
    CallDialItemInfo("3", "DEF"),
    CallDialItemInfo("4", "GHI"),
    CallDialItemInfo("5", "JKL"),
    CallDialItemInfo("6", "MNO"),
    CallDialItemInfo("7", "PQRS"),
    CallDialItemInfo("8", "TUV"),
    CallDialItemInfo("9", "WXYZ"),
    CallDialItemInfo("*"),
    CallDialItemInfo("0", "+"),
    CallDialItemInfo("#"),
    CallDialItemInfo(action = CallDialItemInfo.ACTION_NONE),
    CallDialItemInfo(bgColor = "#2BC26E", iconResId = R.drawable.callcenter_sdk_ic_dial_call, action = CallDialItemInfo.ACTION_CALL),
    CallDialItemInfo(bgColor = "#F4F7F9", iconResId = R.drawable.callcenter_sdk_ic_dial_del, action = CallDialItemInfo.ACTION_DEL)
)
