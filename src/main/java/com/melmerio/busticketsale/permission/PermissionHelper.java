/*
 * Runs a runtime permission request for one Activity. The caller starts it with requestPermissions
 * and then passes the Activity's permission-result callback into requestPermissionResult. The
 * interface supplies the permission list and the request code, and it receives the outcome through
 * its success or fail method. Results that carry any other request code are left for the caller to
 * handle.
 */
package com.melmerio.busticketsale.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

/**
 *
 * 权限帮助类
 */
public class PermissionHelper {
    /**
     * Both references are held for the helper's lifetime. The interface is asked for the request
     * code on each call, so it must return the same code again in requestPermissionResult, or the
     * result will not be matched.
     */
    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(@NonNull Activity activity, @NonNull PermissionInterface permissionInterface) {
        this.mActivity = activity;
        this.mPermissionInterface = permissionInterface;
    }

    /**
     * 开始请求权限
     */
    public void requestPermissions() {
        // getDeniedPermissions returns null when nothing is missing and also below API 23. In both
        // cases success is reported at once, with no system dialog.
        String[] permissions = PermissionUtil.getDeniedPermissions(mActivity,mPermissionInterface.getPermissions());
        if (permissions != null && permissions.length > 0) {
            PermissionUtil.requestPermissions(mActivity, permissions, mPermissionInterface.getPermissionsRequestCode());
        } else {
            // 全部权限均已获取
            mPermissionInterface.requestPermissionsSuccess();
        }
    }

    /**
     * 请求权限回调
     */
    public boolean requestPermissionResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        // Returns false for other request codes so the Activity can route those results elsewhere.
        // True means this helper consumed the result.
        if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {
            boolean hasAllGranted = grantResults.length > 0;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                // An empty grantResults array means the request was cancelled, so the flag starts
                // false and the loop never runs.
                if (grant == PackageManager.PERMISSION_DENIED) {
                    hasAllGranted = false;
                    break;
                }
            }
            if (hasAllGranted) {
                // 所有的权限都已授予
                mPermissionInterface.requestPermissionsSuccess();
            } else {
                // 有权限被拒绝
                mPermissionInterface.requestPermissionsFail();
            }
            return true;
        }
        return false;
    }

}
