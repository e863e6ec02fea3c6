/*
 * Shows one web page in a WebView under a title, with both passed by the caller as intent extras.
 * initData copies the extras and uses an empty string for a missing one. initView then loads the
 * stored URL, so initData has to run first. Links open in the same WebView, and the back key walks
 * its history before leaving the screen.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import kotlinx.android.synthetic.main.activity_show_web_view.*

/**
 * 显示网页：标题和网址由启动方传入（口岸统计、车票查询的“更多查询”、乘客信息）。
 */
open class ShowWebViewActivity : BaseActivity() {

    companion object {
        fun startShowWebViewActivity(mContext: Context, title: String, url: String?) {
            val intent = Intent(mContext, ShowWebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            mContext.startActivity(intent)
        }
    }

    private var url = ""

    override fun layoutId() = R.layout.activity_show_web_view

    override fun initData() {
        setTitleContent(intent.getStringExtra("title") ?: "")
        url = intent.getStringExtra("url") ?: ""
    }

    override fun initView() {
        val setting = webView.settings
        setting.javaScriptEnabled = true
        setting.useWideViewPort = true
        setting.loadWithOverviewMode = true
        setting.defaultTextEncodingName = "utf-8"
        //网页中的链接在当前webview中打开，不跳转到浏览器
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadUrl(request?.url.toString())
                return true
            }
        }
        webView.loadUrl(url)
    }

    // Back goes to the previous page while one exists, and only on the first page does it close
    // the screen.
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Blanks the page and clears history before destroy, and does all of it before
        // super.onDestroy while the view is still usable.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()
        webView.destroy()
        super.onDestroy()
    }
}
