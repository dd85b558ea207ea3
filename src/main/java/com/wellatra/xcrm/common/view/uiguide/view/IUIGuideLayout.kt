package com.wellatra.xcrm.common.view.uiguide.view

/**
 * UI引导Layout接口
 */
interface IUIGuideLayout {

    var  groupCode: String  //设置UI引导组标识
    var uniqueIdentify: String  //设置唯一标识

    /**
     * Values are the constants below.
     */
    var guideType: Int //0默认UI引导图标 1自定义UI引导图标

    companion object{
        const val GUIDE_TYPE_DEFAULT = 0  //默认UI引导图标
        const val GUIDE_TYPE_CUSTOM = 1  //自定义UI引导图标
    }
}
