/*
 * Wraps the Umeng analytics calls the app uses: one-time setup through UMConfigure, session
 * tracking through MobclickAgent's resume and pause, and sign-in and sign-off of a user profile.
 * The activity and fragment variants make the same calls.
 */
package com.melmerio.busticketsale.utils

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UmengUtils {

    /**
     * 友盟注册
     */
    fun initUmeng(context: Context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "4.3.17")
    }


    fun onResumeToActivity(context: Context) {
        MobclickAgent.onResume(context)
    }

    fun onPauseToActivity(context: Context) {
        MobclickAgent.onPause(context)
    }

    fun onResumeToFragment(context: Context) {
        MobclickAgent.onResume(context)
    }

    fun onPauseToFragment(context: Context) {
        MobclickAgent.onPause(context)
    }

    fun onLogin(userId: String) {
        MobclickAgent.onProfileSignIn(userId)
    }

    fun onLogout() {
        MobclickAgent.onProfileSignOff()
    }

}
