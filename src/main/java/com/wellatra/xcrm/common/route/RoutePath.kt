/*
 * Builds router paths that carry their arguments as one URL-encoded JSON query value named param,
 * and lists the route strings the app navigates to. RoutePath.withParam serializes an object with
 * WJSON and appends it to a bare path. String.addRouteParam reads back any param already on a
 * route, adds or replaces one key, and rebuilds the route through withParam. The top-level
 * addRouteParam(route, name, value) only forwards to the extension; its JvmName keeps it apart on
 * the JVM from the extension, which compiles to the same parameter list. All routes are const
 * vals, so their strings are inlined into callers at compile time.
 */
package com.wellatra.xcrm.common.route

import android.net.Uri

import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import java.net.URLEncoder

/**
 * 路由参数为单独存在时，可通过该方法添加
 */
fun String.addRouteParam(name: String, value: Any?): String {
    // A null value returns the route unchanged, so in a chain a null field adds no key at all
    // rather than a JSON null.
    if (value == null) return this
    // Stays null when the route has no param or the param fails to parse, and is then replaced by
    // an empty object.
    var wjsonObject: WJSONObject? = null
    // Reads the query of the whole route string into a map of names to values through UriUtil.
    val urlMap: MutableMap<String, String> =
        UriUtil.getUrlParam(this, true)
    // With an empty map there is no param to read, so a fresh object is used.
    if (!urlMap.isEmpty()) {
        // Only the param entry is read; any other query names are lost, because the result is
        // rebuilt from the path alone.
        val param = urlMap["param"]
        if (!param.isNullOrEmpty()) {
            try {
                // Keys already present in param are kept; on a parse error the error is printed
                // and the earlier keys are dropped in favour of an empty object.
                wjsonObject = WJSON.parseWJSONObject(param)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // From here on the object is non-null: a route "/x" with no query starts from {} and ends up
    // holding only the key being added.
    wjsonObject = wjsonObject ?: WJSONObject()
    // An existing key with the same name is overwritten: param {"id":1} plus ("id", 2) gives
    // {"id":2}.
    wjsonObject[name] = value

    // Uri.path drops the scheme, host, query and fragment, so "/action/client/planremind?param=x"
    // becomes "/action/client/planremind" before the new param is added.
    val path = Uri.parse(this).path
    // A route without a path yields "" here, so the result is just "?param=...".
    return RoutePath.withParam(path ?: "", wjsonObject)
}

/**
 * [addRouteParam] with the route as first argument, as many callers write it.
 */
@JvmName("addRouteParamTo")
fun addRouteParam(route: String, name: String, value: Any?): String = route.addRouteParam(name, value)

/**
 * 多模块根定位路径列表
 */
object RoutePath {


    // Takes a Map of parameters and hands it to the generic overload below, which does the actual
    // work.
    @JvmStatic
    fun withParam(path: String, map: Map<String, Any>): String {
        // The cast to Any is needed: with a Map argument, Kotlin would pick this more specific
        // overload again and recurse until the stack overflows.
        return withParam(path, map as Any)
    }

    /** 将参数序列化为JSON并URL编码后拼接到路径的param参数上 */
    @JvmStatic
    fun <T> withParam(path: String, map: T): String {
        // Serializes the argument through WJSON, so a Map, the WJSONObject built by addRouteParam,
        // or any other object WJSON can write all work here.
        val jsonString = WJSON.toJSONString(map)
        // URLEncoder turns the JSON into query-safe text: {"id":5} becomes %7B%22id%22%3A5%7D. The
        // path is appended as given and '?' is always added, so the path should not already hold a
        // query.
        return path + "?param=" + URLEncoder.encode(jsonString, "UTF-8")
    }

    // Startup and main-screen routes; the two startup pages sit under /startup/ and the rest under
    // /main/.
    object Main{
        /** 主页启动界面 */
        const val STARTUP_INDEX = "/startup/index"

        /** 引导页 */
        const val STARTUP_GUIDE = "/startup/guide"


        /**
         * A single lower-case segment under /main/, the same shape as INDEX below.
         */
        const val PUBLISH_ANNOUNCEMENT = "/main/publishannouncement"


        /**
         * INDEX also exists in Scan, Login and Web with other values, so always refer to it
         * through its object, as in Main.INDEX.
         */
        const val INDEX = "/main/index"

    }

    // Every value here starts with /action/, like the other *Action objects apart from H5Action;
    // CopyAction shows the pattern of building such a route and calling navigation() on it.
    object MainAction {
        /** 底部tab点击的action */
        const val ACTION_TAB_CLICK = "/action/tabclick"

        /** 应用更新的action */
        const val ACTION_VERSION = "/action/version"

        /** 引导弹窗的action */
        const val ACTION_GUIDE_DIALOG = "/action/guidedialog"

        /** 用户引导action  */
        const val ACTION_USER_GUIDE = "/action/userguide"

        /** 版本套餐action  */
        const val ACTION_USER_PACKAGE = "/action/userpackage"

        /** 获取金牌入口action  */
        const val ACTION_JINPAI_ENTRY = "/action/jinpaientry"

        /** 获取金牌报名action  */
        const val ACTION_JINPAI_REWARD = "/action/jinpaireward"

        /** 客服action  */
        const val ACTION_CUSTOMER_SERVICE = "/action/customerservice"

        /** 每日海报action  */
        const val ACTION_DAILY_POSTER = "/action/daily/poster"

        /** 获取超时弹窗action  */
        const val ACTION_SALESMASS_DIALOG = "/action/salesmass"


        /** 获取mgm任务单  */
        const val ACTION_MGM_REWARD = "/action/mgmreward"
    }

    /**
     * 注册
     */
    object Register {

    }

    /**
     * 保留注册页
     */
    object EnterpriseAction {

        /**
         * 注册并加入保留邀请码方法
         */
        const val ACTION_REGISTER_RETAIN = "/action/register/retain"
        /**
         * Its last segment, isUserExist, is camel case, unlike the lower-case segments around it.
         */
        const val ACTION_ENTERPRISE_IS_USER_EXIST = "/action/enterprise/isUserExist"
    }


    // Two scanner routes that share the /scan/ prefix; Scan.INDEX differs from Main.INDEX and
    // Login.INDEX.
    object Scan {

        /** 扫码页面 */
        const val INDEX = "/scan/index"

        /** 扫码结果 */
        const val RESULT = "/scan/result"
    }

    /**
     * 登录相关
     */
    object Login {


        /** 登录欢迎页登录页 */
        const val INDEX = "/login/index"

        /** 验证码登录页 */
        const val VERIFICATION_CODE = "/login/verificationcode"

        /** 密码登录页 */
        const val PASSWORD_LOGIN = "/login/password"

        /** 绑定手机页 */
        const val BIND_PHONE = "/login/bindphone"


    }

    // A single action route whose last segment, privacyPolicy, is camel case.
    object LoginAction {
        /** 展示隐私协议页 */
        const val ACTION_PRIVACY = "/action/privacyPolicy"
    }

    /**
     * 消息List
     */
    object Message {

        /** 消息列表页 */
        const val MSG_LIST = "/message/list"

        /** 消息二级页 */
        const val MSG_SECOND_LIST = "/message/secondlist"


        /**
         * Follows the /tab/<section>/index pattern used by the TAB_INDEX constants in Home,
         * Client, Personal, Application and Web.
         */
        const val TAB_INDEX = "/tab/message/index"

    }

    // All values sit under /action/message/; the socket dialog routes use hyphens inside the last
    // segment, so each hyphenated name is one segment.
    object MessageAction {
        /** 刷新消息列表 */
        const val ACTION_REFRESH_MSG_LIST = "/action/message/refresh"

        /** SOCKET弹框 */
        const val ACTION_SOCKET_ALERT_DIALOG = "/action/message/socket-alertdialog"

        /** SOCKET弹框-重新获取Token */
        const val ACTION_SOCKET_ALERT_DIALOG_CHANGE_TOKEN = "/action/message/socket-alertdialog-changetoken"

        /** SOCKET弹框-坐席绑定被关闭 */
        const val ACTION_SOCKET_ALERT_DIALOG_SEATCLOSED = "/action/message/socket-alertdialog-seatclosed"

        /** SOCKET弹框-转化结果提醒卡 */
        const val ACTION_SOCKET_TRANSFORM_RESULT_DIALOG = "/action/message/socket-dialog-transform-result"

        /** 判断企业通信权限 */
        const val ACTION_JUDGE_AUTH = "/action/message/judgeAuth"
    }

    // RECEIVE and ASSIGN share the /action/customclue/ prefix and differ only in the last segment.
    object CustomClueAction {
        /** 自定义客户下模拟数据操作 */
        const val RECEIVE = "/action/customclue/receive"

        /** 自定义客户下模拟数据操作 */
        const val ASSIGN = "/action/customclue/assign"
    }

    /**
     * 首页相关
     */
    object Home {

        /** 首页 */
        const val TAB_INDEX = "/tab/home/index"
    }

    // Declares no constants; it is an empty namespace beside Home.
    object HomeAction {


    }

    /**
     * S2C
     */
    object Client {

        /** 客户页 */
        const val TAB_INDEX = "/tab/client/index"

        /** 二级客户列表页 */
        const val CLIENT_LIST = "/client/list"


        /** 客户详情 */
        const val DETAIL = "/client/deatil"

        /**
         * A page route under /client/, next to DETAIL; like the others in Client, it has no /tab/
         * or /action/ prefix.
         */
        const val CLIENT_PLAN_LIST = "/client/planlist"

        /** 客户搜索页 */
        const val CLIENT_SEARCH = "/client/search"

        /** 客户查企业 */
        const val CLIENT_LOOKOVER = "/client/lookover"

        /** 客户选择页，可多选、单选 */
        const val CLIENT_SELECT = "/client/select"

        /** 群发短信客户选择页 */
        const val CLIENT_SELECT_SMS = "/client/select/sms"

        /** 选择客户页面搜索页 */
        const val SELECT_CLIENT_SEARCH = "/client/select/search"


        /** 企业微信新建客户指引页面 */
        const val CLIENT_ASSOCIATE_GUIDE = "/client/associate/guide"

        /** 企业微信新建客户选择 */
        const val CLIENT_FOLLOWING_SELECT = "/client/following/select"

        /** 客户分组选择页 */
        const val CLIENT_CHOOSE_GROUP = "/client/group/choose"

        /** 变更销售阶段（独立页） */
        const val CHANGE_SALES_STAGE = "/client/salephase"

        /** 详情详细编辑（独立页） */
        const val PAGE_DETAIL_EDIT = "/client/private/edit"

        /** 详情关联联系人 */
        const val PAGE_ASSOCCONTACT = "/client/private/assocContact"

        /** 私海列表选择联系人页 */
        const val PAGE_RELATION_CONTACTS = "/client/private/selectrelationcontacts"

        /** 新建客户页 */
        const val CREATE_PAGE = "/client/private/create"

        /** 公海 */
        const val PUBLIC_SEA = "/client/publicsea"

        /** 新建跟进页*/
        const val CREATE_CREATEFOLLOW = "/client/private/createfollow"

        /** 进权益中心*/
        const val PRIVATESEA_TRANSFORM = "/client/privateseatransform"

        /**
         * A page route under /client/, separate from CommonAction.ACTION_PREVIEW_PIC at
         * /action/preview/pic. Further down, PAGE_DETAIL_LIST holds the same string as
         * PAGE_PROCESS_LIST, and TRADE_PAGE_DETAIL_EDIT the same as TRADE_PAGE_EDIT, so each pair
         * names one route. The PAGE_* values start with /page/, not /client/.
         */
        const val PREVIEW_PIC = "/client/pre-image"

        /** 过程记录*/
        const val PAGE_PROCESS_LIST = "/page/process/list"

        /** 轨迹列表*/
        const val PAGE_TRACKS_LIST = "/page/tracks/list"

        /** 过程记录详情*/
        const val PAGE_DETAIL_LIST = "/page/process/list"

        /** 交易新建页 */
        const val TRADE_CREATE_PAGE = "/client/trade/create"

        /** 交易编辑页 */
        const val TRADE_PAGE_EDIT = "/client/trade/edit"

        /** 交易详情页 */
        const val TRADE_PAGE_DETAIL_EDIT = "/client/trade/edit"
    }

    // Client action routes; the values sit under /action/client/, some with a further private/ or
    // publicsea/ segment.
    object ClientAction {

        /**
         * 公海领取客户
         */
        const val ACTION_CLIENT_APPLY = "/action/client/publicsea/apply"

        /**
         * 公海分配客户
         */
        const val ACTION_CLIENT_ASSIGN = "/action/client/publicsea/assign"


        /**
         * 变更客户归属人
         */
        const val ACTION_CLIENT_CHANGE_OWNER = "/action/client/private/changeowner"

        /**
         * 变更销售阶段
         */
        const val ACTION_CHANGE_SALES_STAGE = "/action/client/salephase"


        /**
         * 放弃客户
         */
        const val ACTION_CLIENT_GIVE_UP = "/action/client/private/giveup"


        /**
         * 取消放弃客户
         */
        const val ACTION_CLIENT_CANCEL = "/action/client/private/cancel"

            /**
         * 删除私海客户
         */
        const val ACTION_CLIENT_DELETE = "/action/client/private/delete"


        /**
         * The follow/ segment sets this apart from ACTION_CLIENT_DELETE, which sits under
         * private/.
         */
        const val ACTION_CLIENT_FOLLOW_DELETE = "/action/client/follow/delete"
        /**
         * 切换公海
         */
        const val ACTION_CLIENT_CHANGE_PUBLICSEA = "/action/client/changesea"

        /**
         * 成交订单
         */
        const val ACTION_CLIENT_TRANSACTION_ORDER = "/action/client/private/transactionorder"

        /**
         * 标签详情
         */
        const val ACTION_CLIENT_TAT_DETAIL = "/action/client/tagdetail"


        /**
         * 创建企业微信的动作弹窗
         */
        const val ACTION_CLIENT_PRIVATE_ENTERPRISEWECHAT = "/action/client/private/enterprisewechat"

        /**
         * 订单复制
         */
        const val ACTION_CLIENT_ORDER_COPY = "/action/client/ordercopy"

        /**
         * Three segments below /action/client/, order/create/confirm, where
         * ACTION_CLIENT_ORDER_NULLIFY has two and ACTION_CLIENT_ORDER_COPY has one.
         */
        const val ACTION_CLIENT_ORDER_CREATE_CONFIRM = "/action/client/order/create/confirm"

        /**
         * 云销订单作废
         */
        const val ACTION_CLIENT_ORDER_NULLIFY = "/action/client/order/nullify"

        /**
         *计划提醒
         */
        const val ACTION_CLIENT_PLAN_REMIND = "/action/client/planremind"

        /**
         *绑定外部联系人
         */
        const val ACTION_CLIENT_BIND_EXTERNAL = "/action/client/bindexternal"
        /**
         *解绑外部联系人
         */
        const val ACTION_CLIENT_UNBIND_EXTERNAL = "/action/client/unbindexternal"


        /**
         *判断列表权限
         */
        const val ACTION_JUDGE_LIST_AUTH = "/action/client/judgelistauth"


        /**
         * The constant name and its path word, operationlogbyid, differ, so search by value as
         * well as by name when tracing callers.
         */
        const val ACTION_RECORD_DIALOG = "/action/client/operationlogbyid"

        /**
         *线索提醒弹窗
         */
        const val ACTION_CLIENT_CLUE_TIPS = "/action/client/cluetips"

        /**
         *企业点位关联
         */
        const val ACTION_ASSOCIATE = "/action/client/associate"

        /**
         *企业点位关联客户
         */
        const val ACTION_ASSOCIATE_CLIENT = "/action/client/associateclient"

        /**
         * 订阅企业
         */
        const val ACTION_ENTERPRISE_SUBSCRIBE = "/action/client/enterprise/subscribe"

        /**
         * 取消订阅企业
         */
        const val ACTION_ENTERPRISE_UNSUBSCRIBE = "/action/client/enterprise/unsubscribe"

        /**
         * 商机
         */
        const val ACTION_CLIENT_COM_BUSINESS = "/action/client/combusiness"


        /**
         * A plain /action/client/ route with a single final segment.
         */
        const val ACTION_CLIENT_COLLABORATOR = "/action/client/collaborator"

        /**
         * 创建跟进页
         */
        const val ACTION_CREATE_DIALOG = "/action/client/createdialog"

        /**
         * 项目类型弹窗
         */
        const val CREATE_ACTION_PROJECT_DIALOG = "/action/client/createprojectdialog"

        /**
         * action添加企微排序标记
         */
        const val CREATE_ACTION_WECHAT_SORT_DIALOG = "/action/client/createActionWechatSortDialog"

    }

    /**
     * 企业创建相关
     */
    object Enterprise {

        /** 选择创建/加入企业页 */
        const val SELECT_WAY = "/enterprise/selectway"

        /** 创建企业页 */
        const val CREATE = "/enterprise/create"

        /** 加入企业页 */
        const val JOIN_APPLY = "/enterprise/joinapply"

        /** 二维码图片 */
        const val QRCODE = "/enterprise/qrcode"

        /** 创建企业成功页 */
        const val CREATE_CORP_SUCCESS = "/enterprise/createsuccess"

        /** 企业空页面 */
        const val EMPTY = "/enterprise/empty"

        /** 企业切换页 */
        const val CORP_SELECT = "/enterprise/select"

        /** 申请加入提交成功页 */
        const val APPLY_JOIN_SUCCESS = "/enterprise/applyjoinsuccess"

        /**
         * Enterprise page routes share /enterprise/ with one lower-case segment each; APPLY_JOIN
         * and APPLY_JOIN_SUCCESS are separate routes.
         */
        const val APPLY_JOIN = "/enterprise/applyjoin"

        const val APPLY_RECORD = "/enterprise/applyrecord"

        /**
         * INVITE_COLLEAGUES and INVITE_MATE_GUIDE, further down, are two different /enterprise/
         * routes.
         */
        const val INVITE_COLLEAGUES = "/enterprise/invitecolleagues"

        const val MANAGEMENT = "/enterprise/management"

        /**
         * 被邀请加入企业
         */
        const val BE_INVITED_JOIN = "/enterprise/beinvitedjoin"


        /**
         * 设置企业密码
         */
        const val CORP_SETTING_PWD = "/enterprise/corpsettingpwd"

        /**
         * 输入企业密码页
         */
        const val CORP_PWD_TIP = "/enterprise/corppwdtip"

        /**
         * 非内部员工进入企业空页面
         */
        const val CORP_NO_JOIN = "/enterprise/corpnojoin"

        /**
         * 邀请同事指引页
         */
        const val INVITE_MATE_GUIDE = "/enterprise/invitemateguide"
    }

    /**
     * 个人
     */
    object Personal {

        /** 个人页 */
        const val TAB_INDEX = "/tab/personal/index"

        /** 设置页 */
        const val SETTING = "/personal/setting"

        /** 功能介绍视频选择页 */
        const val PERSONAL_INTRO_SELECT = "/personal/introvideoselect"

        /** 视频播放页 */
        const val VIDEO_PLAYER = "/personal/videoplayer"

    }

    // Holds the action counterpart of Personal.PERSONAL_INTRO_SELECT.
    object PersonalAction {

        /**
         * Has the same last segment as Personal.PERSONAL_INTRO_SELECT but sits under
         * /action/personal/, so the two strings name different routes.
         */
        const val ACTION_PERSONAL_INTRO_SELECT = "/action/personal/introvideoselect"
    }

    /**
     * 工作台
     */
    object Application {

        /** 工作台页 */
        const val TAB_INDEX = "/tab/application/index"
    }

    // ASSISTANT_PAGE sits under /assistant/ but SMS_SEND under /sms/; AssistantAction has its own
    // SMS_SEND at /action/sms/send, so qualify the object when using either.
    object Assistant {
        /** 云销小助手主页面 */
        const val ASSISTANT_PAGE = "/assistant/index"

        /** 云销小助-群发短信 */
        const val SMS_SEND = "/sms/send"
    }

    // Action routes for the assistant; ASSISTANT_CLEAN_RESULT holds the path that CopyAction
    // builds from a literal, and ASSISTANT_CLUE_TIP uses the joined segment assistantclue.
    object AssistantAction {
        /** 弹出云销小助手不可评估客户提示 */
        const val ASSISTANT_TIP = "/action/assistant/tip"

        /** 弹出云销小助: 本月待清理结果 */
        const val ASSISTANT_CLEAN_RESULT = "/action/assistant/cleanresult"

        /** 弹出云销小助: 线索列表 */
        const val ASSISTANT_CLUE_LIST = "/action/assistant/cluelist"

        /** 线索二级页面提醒 */
        const val ASSISTANT_CLUE_TIP = "/action/assistantclue/tip"

        /** 按照筛选条件, 进行群发短信操作 */
        const val SMS_SEND = "/action/sms/send"

    }

    /**
     * web页面
     */
    object Web {

        /** web页面 */
        const val TAB_INDEX = "/tab/web/index"

        /** HTTPS-web页面 */
        const val INDEX = "/web/index"

        /** HTTP-web页面 */
        const val INDEX_HTTP = "/webhttp/index"

        /** 客户查企业 */
        const val TCX = "/web/txc"

    }

    /**
     * H5 销售推送页面
     */
    object H5SalesPush {

        /**
         * All three values sit under /h5/salespush/; customerList is the only camel-case segment
         * among them.
         */
        const val SALES_PUSH_CARD = "/h5/salespush/card"

        const val SALES_PUSH_CUSTOMER_LIST = "/h5/salespush/customerList"

        const val SALES_PUSH_THRED = "/h5/salespush/thread"
    }

    /**
     * H5页面
     */
    object H5 {

        /**
         * H5 routes all start with /h5/, followed by a section such as client, call or enterprise;
         * the constants are listed in alphabetical order of name, so routes of one section can be
         * spread apart.
         */
        const val ACCESSORY_PREVIEW = "/h5/client/accessory-preview"

        /**
         * Its name starts with ACTION_, but its value is an /h5/ route, not an /action/ one.
         */
        const val ACTION_CLIENT_FOLLOW_CREATE = "/h5/client/follow-create"

        const val ACTIVITY_INVITE = "/h5/treasure/invite"

        const val APPROVAL_DETAIL = "/h5/approve/detail"

        const val APPROVE = "/h5/approve/list"

        const val ARTICLE_SELF = "/h5/salespush/articleSelf"

        /**
         * Different from SIP_ACCOUNT further down: this value ends in call-sip-account-setting,
         * and that one in call-sip-account.
         */
        const val A_SIP_ACCOUNT = "/h5/call/call-sip-account-setting"

        const val BRIEFCASE = "/h5/briefcase/main"

        const val CALL_BIND_CUR_PHONE = "/h5/call/call-bind-phone"

        const val CALL_CALLER_MANAGE = "/h5/call/caller-manage"

        /**
         * An /h5/call/ route; the native call-center routes are in CallCenter and
         * CallCenterAction.
         */
        const val CALL_CENTER = "/h5/call/call-center"

        const val CALL_CENTER_BOTH_WAY_BIND = "/h5/call/both-way-bind-phone"

        /**
         * Its name says CONTACT, but its value is the index of the /h5/call/ section.
         */
        const val CALL_CONTACT = "/h5/call/index"

        const val CALL_ClOUD_COMMUNICATION_CONFIG = "/h5/call/call-two-way-callback-setting"

        const val CALL_IP_CONFIG = "/h5/call/call-ip-account-setting"

        const val CALL_SMART_TRUMPET_CONFIG = "/h5/call/call-smart-trumpet-setting"

        const val CALL_WORK_SMALL_CARD_SELECT = "/h5/call/call-working-trumpet-select"

        const val CALL_WORK_SMALL_CARD_SETTING = "/h5/call/call-working-trumpet-setting"

        const val CHANGE_OWNERS = "/h5/client/change-owners"

        const val CHAT_RECORD = "/h5/client/chat-record"

        /** 客户行为规则页 */
        const val CLIENT_ACTION_RULE = "/h5/client/action-rule"

        /** 客户编辑tag页 */
        const val CLIENT_EDIT_TAG = "/h5/client/client-edit-tag"

        /** 客户点位页面 */
        const val CLIENT_GUEST = "/h5/client/client-guest"

        /**
         * Shares its name with Client.CLIENT_LIST, whose value is /client/list; this one has two
         * segments, list/container, under /h5/client/.
         */
        const val CLIENT_LIST = "/h5/client/list/container"

        const val CLIENT_PLAN = "/h5/client/plan-create-edit"

        const val CLIENT_REPEAT_RESULT = "/h5/client/repeat-result"

        const val CLIENT_SALE_STAGE_SELECT = "/h5/client/sale-stage-select"

        const val CLIENT_TAG_EDIT_SELECT = "/h5/client/client-tag-edit-select"

        const val COMMON_PAY = "/h5/common/pay"

        /**
         * CORD_POSTER, CORPORATE_WEBSITE and RECORD_LIST all sit under /h5/sms/.
         */
        const val CORD_POSTER = "/h5/sms/card-poster"

        const val CORPORATE_WEBSITE = "/h5/sms/corporate-website"

        const val CRM_CLIENT = "/h5/client/home"

        const val DASHBORD_LIST = "/h5/dashbord/list"

        const val EDIT_CARD = "/h5/salespush/cardEdit"

        const val EDIT_CARDCODE = "/h5/salespush/cardCode"

        /**
         * Enterprise H5 routes sit under /h5/enterprise/, except ENTERPRISE_REGISTER_INFO under
         * /h5/treasure/ and ENTERPRISE_WECHAT_INTRODUCTION under /h5/client/.
         */
        const val ENTERPRISE_CHANGE_ENTERPRISE = "/h5/enterprise/change-enterprise"

        const val ENTERPRISE_CHOOSE_ZONE = "/h5/enterprise/choose-zone"

        const val ENTERPRISE_COMPILE = "/h5/enterprise/compile"

        /**
         * The value ends in address-book, a word not found in the constant name.
         */
        const val ENTERPRISE_EMPLOYEE_MANAGER = "/h5/enterprise/address-book"

        const val ENTERPRISE_REGISTER_INFO = "/h5/treasure/enterprise-register-info"

        const val ENTERPRISE_SELECT_SRAFFS = "/h5/enterprise/select-staffs"

        const val ENTERPRISE_STAFF_INFO_DETAIL = "/h5/enterprise/staff-info-detail"

        const val ENTERPRISE_STAFF_INFO_MANAGE = "/h5/enterprise/staff-info-manage"

        const val ENTERPRISE_WECHAT_INTRODUCTION = "/h5/client/import-client"

        const val EXTERNAL_CONTACK = "/h5/client/external-contact"

        /**
         * One of five /h5/system-setting/ routes, along with PRIVACY_POLICY, PRIVACY_SETTING,
         * SYSTEM_SETTING and USER_AGREEMENT.
         */
        const val FORGET_PASSWORD = "/h5/system-setting/forget-password"

        /**
         * The value sits under /h5/treasure/, the section shared with TREASURE_HOME, TREASURE_LIST
         * and others.
         */
        const val HOME_FIND = "/h5/treasure/app-home"

        const val INVITE_CODE = "/h5/treasure/enter-invitation-code"

        /**
         * Its /h5/map-merchant/ section is used by no other constant here.
         */
        const val MAP_MERCHANT_LIST = "/h5/map-merchant/list"

        const val MY_INFORMATIO = "/h5/information/my-information"

        const val ORDER_LIST = "/h5/order/order-list"

        /**
         * PACKAGE_PLUG_DETAIL, PACKAGE_PLUG_INTERCEPTION and PACKAGE_PLUG_LIST share the
         * /h5/package-plug/ section.
         */
        const val PACKAGE_PLUG_DETAIL = "/h5/package-plug/detail"

        const val PACKAGE_PLUG_INTERCEPTION = "/h5/package-plug/interception"

        const val PACKAGE_PLUG_LIST = "/h5/package-plug/list"

        const val PC_PLACEHOLDER = "/h5/pc/placeholder"

        const val PERSON_DETAIL = "/h5/personal-setting/detail"

        /**
         * PRIVACY_POLICY here is an /h5/ page; LoginAction.ACTION_PRIVACY is a separate /action/
         * route.
         */
        const val PRIVACY_POLICY = "/h5/system-setting/privacy-policy"

        const val PRIVACY_SETTING = "/h5/system-setting/privacy-setting"

        const val PRIVIEW_LIVE_CODE = "/h5/client/preview-live-code"

        /**
         * PRODUCT_CHOOSE and PRODUCT_MANAGER share /h5/client-product/.
         */
        const val PRODUCT_CHOOSE = "/h5/client-product/choose"

        const val PRODUCT_MANAGER = "/h5/client-product/manager"

        const val RECORD_LIST = "/h5/sms/record-list"

        const val SEARCH_CLIENT = "/h5/search-client/list"

        /**
         * Uses the commonv2 section, apart from the /h5/common/ section used by COMMON_PAY and
         * VERSION_TIP.
         */
        const val SELECT_CITY = "/h5/commonv2/select-city"

        const val SIP_ACCOUNT = "/h5/call/call-sip-account"

        const val STAFF_MULTI_COMPONENTS = "/h5/staff-department-components/staff-multi-select"

        const val SUBSCRIBE_RADAR = "/h5/treasure/subscribe-radar"

        const val SYSTEM_SETTING = "/h5/system-setting/detail"

        const val TREASURE_HOME = "/h5/treasure/treasure-home"

        const val TREASURE_LIST = "/h5/treasure/treasure-list"

        const val USER_AGREEMENT = "/h5/system-setting/user-agreement"

        /**
         * The last entry; its /h5/common/ section is shared with COMMON_PAY.
         */
        const val VERSION_TIP = "/h5/common/version-tip"
    }


    /**
     * 云外数据池
     */
    object Visit {
        /**
         * The constant name is lower case, unlike the rest; callers write RoutePath.Visit.index.
         */
        const val index = "/visit/index"

        /**
         * Kept in Visit, but its value sits under /action/maps/ rather than under /visit/.
         */
        const val ACTION_NAVGATION = "/action/maps/direction"

    }



    /***
     * 通用页面路由
     */
    object Common {

        /** 选择图片 */
        const val IMAGE_SELECT = "/common/imageselect"

        /** 高德地图重选定页面 */
        const val LOCATION_AJUST = "/common/location/ajust"

        /** 时间选择 */
        const val DATE_SELECT = "/common/dateselect"

        /** 多tab筛选页（透明） */
        const val SELECT_LIST_TRANSPARENT = "/common/selectlisttransparent"

        /** 标签选择器 */
        const val TAG_SELECT = "/common/tagselect"

        /** 选择框 */
        const val SELECT_ITEM = "/common/selectitem"


        /** 展示视频界面 */
        const val VIDEO_PLAYER = "/common/videoplayer"

        /** 播放音频 */
        const val VIOCE_PLAYER = "/common/voiceplayer"

        /** 文件选择 */
        const val FILE_SELECT = "/common/fileSelector"

        /** 文件预览 */
        const val PRE_FILE = "/common/prefile"


    }

    // CommonAction routes all sit under /action/, and ACTION_PREVIEW_FILE and ACTION_PREVIEW_PIC
    // share /action/preview/. PreviewFileAction builds Common.PRE_FILE, /common/prefile, as a
    // literal, which is a route apart from both.
    object CommonAction {

        /** 文件预览 */
        const val ACTION_PREVIEW_FILE = "/action/preview/file"
        /** 图片预览 */
        const val ACTION_PREVIEW_PIC = "/action/preview/pic"
        /** 文本复制 */
        const val ACTION_COPY = "/action/common/copy"

    }

    /**
     * JSBridge
     */
    object H5Action {
        /**
         * 文件预览
         */
        const val ACTION_PRE_FILE = "/native-crm-prefile"

        /** 跳转页面并携带返回值 */
        const val ACTION_NAVIGATION_WITH_RESULT = "/native-navigation-with-result"

        /** 刷新客户列表 */
        const val ACTION_REFRESH_CLIENT_LIST = "/native-refresh-clientlist"

        /** 刷新客户详情 */
        const val ACTION_REFRESH_CLIENT_DETAIL = "/native-refresh-clientdetail"

        /** 图片预览（跟进） */
        const val ACTION_PREVIEW_PICTURE_FOLLOW = "/native-previewpicture-follow"

        /** 图片预览 */
        const val ACTION_PREVIEW_PICTURE_NEW = "/native-previewpicture-new"

        /** 获取自动换卡Model配置列表 */
        const val NATIVE_GET_AUTOMATIC_SWITCH_CARD = "/native-get-automatic-switch-card"

        /** 设置录音自动上传 */
        const val NATIVE_CALLCENTER_AUTO_UPLOAD = "/native-callcenter-auto-upload"

        /** 设置自动换卡Model配置 */
        const val NATIVE_SET_AUTOMATIC_SWITCH_CARD = "/native-set-automatic-switch-card"

        /** 获取sip拨号配置 */
        const val NATIVE_GET_SIP_AON_CONFIG = "/native-get-sip-aon-selected-config"

        /** 设置sip拨号配置 */
        const val NATIVE_SET_SIP_CONFIG = "/native-set-sip-selected-config"

        /** 获取二号小名片配置
         * */
        const val NATIVE_GET_WORK_SMALL_CARD_CONFIG = "/native-get-second-card-config"

        /** 已登录用户重新登录 */
        const val LOGIN_UPDATE_USER = "/native-login-updateuser"

        /** 登出 */
        const val LOGOUT = "/native-login-logout"
        /** 登录 */
        const val LOGIN_USER = "/native-login-user"

        /** 设置二号小名片配置
         * */
        const val NATIVE_SET_WORK_SMALL_CARD_CONFIG = "/native-set-second-card-config"

        /** 隐私弹窗，更新开关状态*/
        const val UPDATE_PRIVACY_SWITCH_ACTION = "/native-update-privacy-switch"
        /** 获取SIM卡信息 */
        const val NATIVE_SIM_CARD_INFO = "/native-sim-card-info"
        /** 获取所有关联通信企业的开关状态 */
        const val NATIVE_SYNC_COMPANY_CONFIG = "/native-get-dialup-sync-company-config"

        /** 唤醒录音上传检测框 */
        const val ACTION_RECORD_POP = "/native-recordpop"

        /** webview层级不是最上层，回调给H5 */
        const val ACTION_CHECK_TAB_VIEW = "/native-check-tab-webview"

        /** 热更新分享action */
        const val ACTION_HOT_SHARE_DIALOG_ACTION = "/native-hot-share-dialog"

        /** 选择图片 */
        const val SELECT_PIC = "/native-selectpic"

        /** 选择地址 */
        const val ADDRESS_PICKER = "/native-addresspicker"

        /** 跳转地址资源页 */
        const val LOCATION_JUST = "/native-location-ajust"

        /** 切换企业 */
        const val NATIVE_PERSONAL_CHANGECORP = "/native-personal-changecorp"


        /** H5 Native接口检测入口 */
        const val ACTION_WEB_SYSTEM = "/action/web/system"

        /** 展示Toast和弹窗，监控原生拨打电话失败 */
        const val WEB_ALERT = "/native-webAlert"

        /** 底部选择面板 */
        const val NATIVE_ACTIONSHEET= "/native-actionsheet"

        /** 获取距离app进入后台时间 */
        const val GET_PERMISSION_INTERVAL = "/native-permissioninterval"

        /** 访客列表滚动到顶部 */
        const val GUEST_SCROLL_TOP = "/native-guest-scroll-top"

        /** native信息collect */
        const val WEB_PROCESS = "/native-web-process"

        /** 客户筛选弹窗 */
        const val ACTION_CLIENT_FILTER_DIALOG = "/native-client-filter-dialog"

        /** 客户选择页 */
        const val ACTION_CLIENT_SELECT = "/native-select-client"

        /** 客户列表批量操作 */
        const val ACTION_CLIENT_BATCH_ACTION = "/native-client-batch-action"

        /** 云销通呼叫中心 录音上传 */
        const val NATIVE_CALLCENTER_UPLOAD = "/native-callcenter-upload"

        /** 云销通呼叫中心 录音上传监听 */
        const val NATIVE_CALLCENTER_UPLOAD_LISTENER = "/native-callcenter-upload-listener"

        /** 云销通呼叫中心 来电权限 */
        const val NATIVE_CALL_INCOMING_PERMISSION = "/native-callcenter-incoming-permission"

        /** 取消呼叫转移 */
        const val NATIVE_CALL_DIVERT_CANCEL = "/native-cancel-call-forwarding"

        /** 获取呼叫转移配置 */
        const val NATIVE_CALL_DIVERT_GET_CONFIG = "/native-get-call-forwarding-config"

        /** 保存呼叫转移配置 */
        const val NATIVE_CALL_DIVERT_SAVE_CONFIG = "/native-set-call-forwarding-config"

        /** H5 文件选择 */
        const val ACTION_FILE_SELECT = "/native-file-select"

        /** 企微聊天消息列表 */
        const val ACTION_GET_CHAT_LIST = "/native-get-card-message-list"

        /** 企微聊天消息读取 */
        const val ACTION_CHAT_UPDATE_READ = "/native-get-card-message-read"

        /** 企微聊天获取未读消息数量 */
        const val ACTION_CHAT_UNREAD_COUNT = "/native-get-card-message-unread-count"

        /** 云销通 二次确认H5弹窗通知 */
        const val NATIVE_ENTERPRISE_PERMISSIONPROMPT = "/native-enterprise-permissionprompt"

        /** 云销通 获取云通信配置开关 */
        const val NATIVE_GET_ClOUD_COMMUNICATION_CONFIG = "/native-get-cloud-communication-config"

        /** 云销通 配置云通信开关 */
        const val NATIVE_SET_ClOUD_COMMUNICATION_CONFIG = "/native-set-cloud-communication-config"

        /** 云销通 设置SIP/IP拨号切换开关状态 */
        const val NATIVE_SET_SMART_TRUMPET_CONFIG = "/native-set-smart-trumpet-config"

        /** 云销通 获取SIP/IP拨号切换开关状态 */
        const val NATIVE_GET_SMART_TRUMPET_CONFIG = "/native-get-smart-trumpet-config"

        /** 云销通 设置IP号码选线开关状态 */
        const val NATIVE_SET_IP_SELECTED_CONFIG = "/native-set-ip-selected-config"

        /**
         *日志上传同步
         */
        const val NATIVE_WEB_UPLOAD_LOG = "/native-web-upload-log"

        /** 获取最新app版本 */
        const val NEWEST_APP_VERSION = "/native-newestappversion"

        /**
         * 跳转登录
         */
        const val ACTION_GO_LOGIN = "/native-go-login"

        /**
         * 客户列表SDK调用 打电话弹框
         */
        const val NATIVE_CALLCENTER_CREATE_CLIENT_DIALOG = "/native-callcenter-create-client-dialog"

        /**
         * 呼叫中心重新注册单窗
         */
        const val NATIVE_CALLCENTER_RECONNECT = "/native-callcenter-reconnect"



        /**
         * 一次连拨相关接口 start
         */

        /** 批量外呼动作面板 */
        const val ACTION_CALL_CENTER_CALL_BATCH = "/native-callcenter-batchcall"

        /** 批量外呼启动、暂停、取消操作 */
        const val ACTION_CALL_CENTER_CALL_BATCH_CHANGE_STATUS = "/native-callcenter-batchcall-changestatus"

        /**
         * 一次连拨相关接口 end
         */


        /**
         * SIP电话外呼录音 start
         */

        /** SIP账号创建 */
        const val ACTION_CALL_CENTER_SIP_ACCOUNT_CREATE = "/native-callcenter-sip-account-add"

        /** SIP账号删除 */
        const val ACTION_CALL_CENTER_SIP_ACCOUNT_DELETE = "/native-callcenter-sip-account-remove"

        /** SIP账号编辑 */
        const val ACTION_CALL_CENTER_SIP_ACCOUNT_UPDATE = "/native-callcenter-sip-account-modify"

        /** SIP账号列表 */
        const val ACTION_CALL_CENTER_SIP_ACCOUNT_RETRIEVE = "/native-callcenter-sip-account-all"

        /**
         * SIP电话外呼录音 end
         */

        /** ReYun埋点上报 */
        const val RE_YUN_TRACK_ACTION = "/native-reYun-track"

        /** 使用AON选择接收短信手机进行校验 */
        const val NATIVE_GET_AUTH_AON = "/native-check-user-auth-with-aon"

        /** 生成验证码Dialog*/
        const val NATIVE_CAPTCHA_DIALOG = "/native-captcha-dialog"

        /**验证码通过回调*/
        const val NATIVE_CAPTCHA_SUCCESS = "/native-captcha-success"

        /*验证码ticket使用后将其从列表中移除*/
        const val NATIVE_CAPTCHA_REMOVETICKET = "/native-captcha-removeticket"

        /** 统一红色弹窗 */
        const val NATIVE_CRM_ALERT_DIALOG = "/native-crm-alertdialog"

        /** H5页面加载完成 */
        const val ACTION_H5_LOAD_SUCCESS = "/native-h5-loadsuccess"

        /** 底部Tab 状态变化 */
        const val ACTION_MAIN_TABUI_CHANGE = "/native-main-tabui-change"
    }

    /**
     * 呼叫中心
     */
    object CallCenter {

        /**
         * Native call-center page routes share the /callcenter/ prefix, with no /action/ part.
         */
        const val PHONE_DIAL = "/callcenter/calldial"

        const val PHONE_WINDOW = "/callcenter/callphonewindow"

        const val SIP_PHONE_WINDOW_NEW = "/callcenter/sipwindow"
    }

    // Every value sits under /action/callcenter/, and the constants are in alphabetical order of
    // name.
    object CallCenterAction {

        const val ACTION_CALL_CENTER_CALL_AXB_PHONE = "/action/callcenter/callaxbphone"

        const val ACTION_CALL_CENTER_CALL_BOTH_WAY = "/action/callcenter/callbothway"

        const val ACTION_CALL_CENTER_CALL_OPEN_API = "/action/callcenter/callopenapi"

        const val ACTION_CALL_CENTER_CALL_OUT = "/action/callcenter/callout"

        const val ACTION_CALL_CENTER_CALL_SIP = "/action/callcenter/callsip"

        const val ACTION_CALL_CENTER_CALL_SMALL_PHONE = "/action/callcenter/callsmallphone"

        const val ACTION_CALL_CENTER_CALL_TXZS_APP = "/action/callcenter/calltxzs"

        const val ACTION_CALL_CENTER_GET_DEVICE_INFO = "/action/callcenter/getdeviceinfo"

        const val ACTION_CALL_PHONE = "/action/callcenter/callphone"

        const val ACTION_CALL_PHONE_DIALOG = "/action/callcenter/callphonedialog"

        /**
         * Differs from ACTION_CALL_PHONE only by the pc prefix in its last segment, pccallphone.
         */
        const val ACTION_PC_CALL_PHONE = "/action/callcenter/pccallphone"

        const val ACTION_SMS = "/action/callcenter/sms"
    }


}
