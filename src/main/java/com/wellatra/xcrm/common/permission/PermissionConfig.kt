package com.wellatra.xcrm.common.permission

import com.wellatra.xcrm.common.permission.enity.PermissionScene

/**
 * 各业务场景的权限说明配置
 */
object PermissionConfig {
    /**
     *呼叫中心
     */
    //呼叫中心，【手机直拨外呼】权限场景
    val SCENE_CALL_CENTER_SYSTEM_CALL_OUT = PermissionScene(
        "SCENE_CALL_CENTER_SYSTEM_CALL_OUT",
        "PERMISSION_SYSTEM_CALL_OUT",
        "示例应用被禁止访问您的“电话”，无法正常发起外呼。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许“电话”权限。"
    )

    //呼叫中心，【PC外呼】权限场景
    val SCENE_CALL_CENTER_PC_CALL_OUT = PermissionScene(
        "SCENE_CALL_CENTER_PC_CALL_OUT",
        "PERMISSION_PC_CALL_OUT",
        "示例应用被禁止访问您的{desc}，无法正常发起外呼，并获取到对应的通话记录和通话录音。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许{name}权限。"
    )

    //呼叫中心，【PC外呼】权限场景，安卓，Android11
    val SCENE_CALL_CENTER_PC_CALL_OUT_ANDROID11 = PermissionScene(
        "SCENE_CALL_CENTER_PC_CALL_OUT_ANDROID11",
        "PERMISSION_PC_CALL_OUT_ANDROID11",
        "示例应用被禁止访问您的{desc}，无法正常发起外呼，并获取到对应的通话记录和通话录音。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许{name}权限。"
    )

    //呼叫中心，【小号外呼】权限场景
    val SCENE_CALL_CENTER_SMALL_CALL_OUT = PermissionScene(
        "SCENE_CALL_CENTER_SMALL_CALL_OUT",
        "PERMISSION_PHONE",
        "示例应用被禁止访问您的“电话”，无法正常发起外呼，并获取到对应的通话记录和通话录音。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许“电话”权限。"
    )

    /**
     *组织架构
     */
    //组织架构-添加成员，【加载手机通讯录】权限场景
    val SCENE_ORGANIZATION_READ_CONTACT = PermissionScene(
        "SCENE_ORGANIZATION_READ_CONTACT",
        "PERMISSION_READ_CONTACTS",
        "示例应用被禁止访问您的“通讯录”，无法使用通讯录导入联系人到组织架构。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许“通讯录”权限。"
    )

    /**
     * 定位签到
     */
    val SCENE_SIGN_IN_LOCATION = PermissionScene(
        "SCENE_SIGN_IN_LOCATION",
        "PERMISSION_LOCATION",
        "示例应用被禁止访问您的“位置”，将无法使用定位签到、记录跟进。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许“位置”权限。"
    )

    /**
     * 客户/线索，记录跟进定位
     */
    val SCENE_FOLLOW_RECORD_LOCATION = PermissionScene(
        "SCENE_FOLLOW_RECORD_LOCATION",
        "PERMISSION_LOCATION",
        "示例应用被禁止访问您的“位置”，将无法使用定位签到、记录跟进。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许“位置”权限。"
    )
    /**
     * Shares PERMISSION_LOCATION with the sign-in and follow-record scenes but has its own text,
     * so each scene needs a distinct first-argument key even when the permission key repeats. The
     * PC call-out scenes instead carry {desc} and {name} placeholders rather than fixed wording,
     * and the Android 11 variant has its own permission key with the same text. Every message uses
     * <br/> line breaks, so it must be shown by something that renders that tag. Storage prompts
     * for album, file download, poster saving and updates all use PERMISSION_PHOTO, so changing
     * that key's meaning affects all four.
     */
    val SCENE_CREATE_ENTERPRISE_LOCATION = PermissionScene(
        "SCENE_CREATE_ENTERPRISE_LOCATION",
        "PERMISSION_LOCATION",
        "示例应用被禁止访问您的“位置”，将不能正常展示附近企业相关信息。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许“位置”权限。"
    )

    /**
     * 客户/线索，拍照
     */
    val SCENE_FOLLOW_RECORD_TAKE_PHOTO = PermissionScene(
        "SCENE_FOLLOW_RECORD_TAKE_PHOTO",
        "PERMISSION_CAMERA",
        "示例应用被禁止访问您的“相机”，将无法拍摄照片、视频应用于记录跟进。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许“相机”权限。"
    )

    /**
     * 客户/线索，从相册选择
     */
    val SCENE_FOLLOW_RECORD_GO_ALBUM = PermissionScene(
        "SCENE_FOLLOW_RECORD_GO_ALBUM",
        "PERMISSION_PHOTO",
        "示例应用被禁止访问您设备上的照片和媒体内容，将无法从相册中选择图片、视频上传至应用内记录跟进。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许访问“存储”内容。"
    )

    /**
     * 客户/线索，语音
     */
    val SCENE_FOLLOW_RECORD_AUDIO = PermissionScene(
        "SCENE_FOLLOW_RECORD_AUDIO",
        "PERMISSION_RECORD_AUDIO",
        "示例应用被禁止访问您的“麦克风”，将无法使用语音录入跟进。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许“麦克风”权限。"
    )

    /**
     * 客户列表，客户文件下载
     */
    val SCENE_FOLLOW_RECORD_READ_FILE = PermissionScene(
        "SCENE_FOLLOW_RECORD_READ_FILE",
        "PERMISSION_PHOTO",
        "示例应用被禁止访问您的“存储”，将无法下载文件、进行浏览。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许“存储”权限。"
    )

    /**
     * 加入企业/公司
     */
    val SCENE_JOIN_COMPANY_ENTERPRISE = PermissionScene(
        "SCENE_JOIN_COMPANY_ENTERPRISE",
        "PERMISSION_CAMERA",
        "示例应用被禁止访问您的“相机”，无法使用相机通过扫码的方式加入企业。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许“相机”权限。"
    )

    /**
     * 首页保存海报
     */
    val SCENE_HOME_HOT_SAVE_POSTER = PermissionScene(
        "SCENE_HOME_HOT_SAVE_POSTER",
        "PERMISSION_PHOTO",
        "示例应用被禁止访问您设备上的照片和媒体内容，将无法保存您需要的形成图片的名片，产品，动态，海报和资讯内容。也将无法从相册中选择图片、视频上传头像，产品图片，动态和海报背景到应用内。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许访问“存储”内容。"
    )

    /**
     * 版本更新
     */
    val SCENE_VERSION_UPDATE = PermissionScene(
        "SCENE_VERSION_UPDATE",
        "PERMISSION_PHOTO",
        "示例应用被禁止访问您的“存储”，将无法下载更新。<br/><br/>如需使用，请在“系统设置”或授权对话框中允许“存储”权限。"
    )
}
