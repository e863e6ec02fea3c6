/*
 * Static checks and requests for Android runtime permissions, each gated on API level 23 (M).
 * Below that level every permission counts as granted and nothing is requested.
 * getDeniedPermissions picks out the missing permissions, and requestPermissions asks the Activity
 * for them; the answer arrives later through the Activity's permission-result callback.
 */
package com.melmerio.busticketsale.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Build.VERSION_CODES;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *   权限相关方法
 */

public class PermissionUtil {

    /**
     * 检测某一个权限是否已经授予了
     * @param permission 要检测的权限
     * @return 返回true表示该权限已经被授予了
     */
    public static boolean hasPermission(Context context,String permission) {
        // api level 只有在大于等于23时才使用検測权限api
        return Build.VERSION.SDK_INT < VERSION_CODES.M || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检测某几个个权限是否已经授予了
     * @param permission 要检测的权限
     * @return 返回true表示权限已经被授予了
     */
    public static boolean hasPermissions(Context context,String[] permission){
        // Stops at the first missing permission. An empty array returns true.
        for (String s : permission) {
            if (!hasPermission(context,s)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 请求多个权限
     * @param activity   Activity对象
     * @param permissions 要检测的权限
     * @param requestCode 请求码
     */
    public static void requestPermissions(Activity activity,String[] permissions,int requestCode){
        // Below API 23 the call is skipped, so no result callback follows it.
        if (Build.VERSION.SDK_INT >= VERSION_CODES.M) {
            activity.requestPermissions(permissions,requestCode);
        }
    }


    /**
     * 获取多个未通过的其中权限
     * @param context   Activity对象
     * @param permissions 要检测的权限
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions){

        // 请求权限 >= api23 才需要进行权限申请
        if(Build.VERSION.SDK_INT >= VERSION_CODES.M) {
            List<String> requetLst = new ArrayList<>();
            for (String permission : permissions) {
                // Input order is kept, so the denied array lists permissions in the order they
                // were passed in.
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requetLst.add(permission);
                }
            }

            // Returns null rather than an empty array when all permissions are granted, so callers
            // must test for null before reading the length.
            return (requetLst.size() > 0) ? requetLst.toArray(new String[requetLst.size()]) : null;
        }

        return null;
    }

}
