/*
 * Holds compile-time string keys for stored settings, grouped into three nested objects: AUTH for
 * login identity and server values, Service for outbound dialing limits and SIM choice, and LOCAL
 * for recording setup, the base URL and the last call's state. Because const vals are inlined
 * where they are used, changing a key's text changes which stored entry every reader looks up.
 * Values saved under the old text are then no longer found.
 */
package com.lorveno.project.constant

/**
 * @description 用于常量SP
 */
object SPConfig {

    /**
     * Its first constant's text drops the word name from the constant's own name. Every key below
     * it matches its constant name in lower case.
     */
    object AUTH {
        //固定节点
        const val SP_NAME_AUTH_INFO_PREFS = "sp_auth_info_prefs"

        /**
         * These keys must stay distinct from each other and from the other groups' keys, since two
         * equal strings in one store would overwrite each other's values.
         */
        const val SP_E_ID = "sp_e_id"
        const val SP_LOGIN_ID = "sp_login_id"
        const val SP_APP_ID = "sp_app_id"
        const val SP_APP_TOKEN = "sp_app_token"
        const val SP_LOGIN_VERIFY = "sp_login_verify"
        const val SP_ENTERPRISE_SERVER = "sp_enterprise_server"
        const val SP_SDK_NET_MODE = "sp_sdk_net_mode"
        const val SP_DOMAIN_POINT = "sp_domain_point"
    }

    /**
     * Keys for dialing limits and SIM selection. The value types are not fixed here; each reader
     * and writer must agree on them.
     */
    object Service {
        //外呼限制：打开
        const val SP_DIAL_LIMIT_OPEN = "sp_dial_limit_open"

        //外呼限制：操作模式
        const val SP_DIAL_LIMIT_MODE = "sp_dial_limit_mode"

        //外呼限制：同一个号码呼叫间隔
        const val SP_DIAL_LIMIT_SPACE = "sp_dial_limit_space"

        //外呼限制：超速外呼检测
        const val SP_DIAL_OVERCLOCKING_DETECTION = "sp_dial_overclocking_detection"

        //外呼限制：同一号码一分钟内拨打次数
        const val SP_DIAL_LIMIT_MINUTE_1 = "sp_dial_limit_minute_1"

        //外呼限制：同一号码半小时内拨打次数
        const val SP_DIAL_LIMIT_MINUTE_30 = "sp_dial_limit_minute_30"

        //外呼限制：同一号码一小时内间隔
        const val SP_DIAL_LIMIT_MINUTE_60 = "sp_dial_limit_minute_60"

        //外呼限制：同一号码一天内拨打次数
        const val SP_DIAL_LIMIT_DAY_1 = "sp_dial_limit_day_1"

        //外呼通话 SIM卡设置：自动选卡外呼
        const val SP_DIAL_CARD_AUTOMATIC = "sp_dial_card_automatic"

        //外呼通话 SIM卡设置：默认外呼卡（1：SIM卡1，2：SIM卡2）
        const val SP_DIAL_DEFAULT_CARD = "sp_dial_default_card"
    }

    /**
     * SP_CALL_TYPE and SP_CALL_PHONE_TIME are meant to be read together as a pair describing one
     * earlier call.
     */
    object LOCAL {
        //录音配置：路由地址
        const val SP_RECORD_CONFIG_ROUTE = "sp_record_config_route"

        //录音配置：URL1
        const val SP_RECORD_CONFIG_URL1 = "sp_record_config_url1"

        //录音配置：URL2
        const val SP_RECORD_CONFIG_URL2 = "sp_record_config_url2"

        //录音配置：URL3
        const val SP_RECORD_CONFIG_URL3 = "sp_record_config_url3"

        //录音配置：自动开关态
        const val SP_RECORD_AUTOMATIC_SWITCH = "sp_record_automatic_switch"

        //基础接口地址
        const val SP_BASE_URL = "sp_base_url"

        //上次的电话状态 1：电话拨出；2：电话呼入
        const val SP_CALL_TYPE = "sp_call_type"

        //上次的电话时间 毫秒
        const val SP_CALL_PHONE_TIME = "sp_call_phone_time"
    }
}
