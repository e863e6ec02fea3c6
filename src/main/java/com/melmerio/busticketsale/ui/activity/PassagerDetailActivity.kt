/*
 * Opens the shared web page screen on the passenger query page for one user name, under a fixed
 * title.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.melmerio.busticketsale.http.HttpAddress

/**
 * 乘客信息：以当前登录用户名打开乘客信息查询网页（HttpAddress.PASSAGER_BASE_PATH）。
 */
class PassagerDetailActivity : ShowWebViewActivity() {

    companion object {
        fun startPassagerDetailActivity(mContext: Context, userName: String) {
            val intent = Intent(mContext, PassagerDetailActivity::class.java)
            intent.putExtra("title", "乘客信息")
            // The name is escaped with Uri.encode and added after an ampersand, so the base path
            // is expected to carry a query already.
            intent.putExtra("url", "${HttpAddress.PASSAGER_BASE_PATH}&userName=${Uri.encode(userName)}")
            mContext.startActivity(intent)
        }
    }
}
