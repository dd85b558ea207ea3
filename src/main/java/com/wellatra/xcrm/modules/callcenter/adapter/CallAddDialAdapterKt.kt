package com.wellatra.xcrm.modules.callcenter.adapter

import com.wellatra.xcrm.model.CallDialItemInfo

/**
 * 拨号数据
 */
val CALL_ADD_DIAL_DATA = mutableListOf(
    CallDialItemInfo("1", " "),
    CallDialItemInfo("2", "ABC"),
    CallDialItemInfo("3", "DEF"),
    CallDialItemInfo("4", "GHI"),
    CallDialItemInfo("5", "JKL"),
    CallDialItemInfo("6", "MNO"),
    CallDialItemInfo("7", "PQRS"),
    CallDialItemInfo("8", "TUV"),
    CallDialItemInfo("9", "WXYZ"),
    CallDialItemInfo("＊"),
    CallDialItemInfo("0", "+"),
    CallDialItemInfo("#")
)
