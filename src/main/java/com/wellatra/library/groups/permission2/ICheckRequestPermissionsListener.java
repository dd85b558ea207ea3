package com.wellatra.library.groups.permission2;

/**
 * 一般权限的申请结果回调。
 * Written in Java: the String[] parameters let Kotlin implementers declare either
 * Array<String> or Array<out String>, as the callers across the app do.
 */
public interface ICheckRequestPermissionsListener {

    /**
     * 权限全部已授权（或申请后全部被授权）
     */
    void onPermissionGranted(String[] permissions);

    /**
     * 有权限被拒绝
     */
    void onPermissionDenied(String[] refusedPermissions);

    /**
     * 有权限被拒绝且系统不再弹出申请框（"不再询问"），需引导用户去设置界面
     */
    void onPermissionShouldRationale(String[] permissions);
}
