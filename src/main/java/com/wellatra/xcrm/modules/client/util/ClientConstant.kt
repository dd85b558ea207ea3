/*
 * Groups the client module's integer codes into nested objects: page types, filter field types,
 * tip types and bottom button types. The values are plain Int constants, and within each group no
 * two codes share a value.
 */
package com.wellatra.xcrm.modules.client.util

object ClientConstant {

    /**
     * The sea kinds use 1 to 3 and the screen modes start at 9001, so the two ranges never
     * collide.
     */
    object PageType{
        const val PAGE_TYPE_PUBLIC_SEA = 1 // 1，公海
        const val PAGE_TYPE_PRIVATE_SEA = 2 // 2，私海
        const val PAGE_TYPE_ORIGINAL = 3    // 3，原始客户

        const val PAGE_TYPE_SEARCH = 9001           //搜索
        const val PAGE_TYPE_SELECT_LIST_SINGLE = 9002      //单选
        const val PAGE_TYPE_SELECT_LIST_MULTIPE = 9003     //多选
        const val PAGE_TYPE_READONLY = 9004   //只读
        const val PAGE_TYPE_SELECT_SMS = 9005   //群发短信

    }

    /**
     * 分组类型
     */
    object FilterType {
        /**
         * Field type codes skip 4 and 11, so code handling them should not assume a contiguous
         * range.
         */
        const val TEXT = 1
        const val RADIO = 2
        const val CHECKBOX = 3
        const val INTEGRAL = 5
        const val REALNO = 6
        const val DATETYPE = 7
        const val TELEPHONE = 8
        const val EMAIL = 9
        const val WEBSITE = 10
        const val PERCENT = 12//百分数
        const val BOOLEAN = 13//是/否
        const val ASSOCIATION = 14//关联
    }

    /**
     * 温馨提示类型
     */
    object TipsType {
        /**
         * Tip codes run from 10085 to 10089 and do not overlap the page, filter or button codes.
         */
        const val TIP_PRIVATE_ADD = 10085//滨上的会员进入您的新增客户私海
        const val TIP_PUBLICSEA = 10086//客户会在一段时间未跟进后,会自动进入公海
        const val TIP_MP_CUS = 10087//您还未有客户，请添加客户
        const val TIP_ARROUND_CUSTOM = 10088//查看你周围 送货上门 的顾客
        const val TIP_LOOK_CUS = 10089//查看 送货上门 的客户
    }

    /**
     * B1按钮类型
     */
    object BottomBtnType {
        /**
         * Button codes run from 101 to 110 with no gaps.
         */
        const val TYPE_DELETE = 101//删除
        const val TYPE_CREATE_PLAN = 102//创建计划
        const val TYPE_GIVE_UP = 103//放弃客户
        const val TYPE_PRIVATE_ASSIGN = 104//私海转移
        const val TYPE_PUBLICSEA_ASSIGN = 105//公海分配
        const val TYPE_PUBLICSEA_APPLY = 106//申请转入
        const val TYPE_SEND_SMS = 107//发消息
        const val TYPE_COLLABORATORS = 108//协作人
        const val TYPE_GROUP = 109 //客戶分組
        const val TYPE_CHANGE_PUBLICSEA = 110 //转入公海
    }
}
