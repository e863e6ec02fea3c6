package com.melmerio.busticketsale.permission;

/**
 *
 * 权限回调接口
 */
public interface PermissionInterface {

    /**
     * 获取权限
     */
    String[] getPermissions();

    /**
     * 返回请求码
     */
    int getPermissionsRequestCode();

    /**
     * 所需权限已全部获取
     */
    void requestPermissionsSuccess();

    /**
     * 请求权限失败
     */
    void requestPermissionsFail();
}
