/*
 * Hosts a WebView that loads a page only after a token request succeeds. initData reads the action
 * extra and attaches a WebPresenter. For the member-register action it sets the title and asks the
 * presenter for a token. The presenter answers through getToken, which builds the url and loads
 * it. JavaScript is switched on in onResume and off in onStop. onDestroy blanks, clears and
 * destroys the WebView, then detaches the presenter.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res0104.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.WebContact
import com.melmerio.busticketsale.mvp.presenter.WebPresenter
import com.melmerio.busticketsale.utils.DataUtils
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity(), WebContact.View {

    companion object {
        const val ACTION_MEMBER_REGISTER = "action_member_register"

        /**
         * Puts the action under the "action" key, the same key initData reads back.
         */
        fun startActivity(mContext: Context, action: String) {
            val intent = Intent(mContext, WebActivity::class.java)
            intent.putExtra("action",action)
            mContext.startActivity(intent)
        }
    }


    private lateinit var action: String
    private lateinit var presenter: WebPresenter


    // Stays empty until getToken sets it from a successful response.
    private var url = ""
    private var token: String = ""

    override fun initData() {
        action = intent.getStringExtra("action")
        presenter = WebPresenter()
        presenter.attachView(this)

        actionToDo()
    }

    override fun initView() {
        val setting = webView.settings
        setting.javaScriptEnabled = true
        setting.useWideViewPort = true
        setting.loadWithOverviewMode = true
        setting.setSupportZoom(false)
        setting.builtInZoomControls = false
        setting.displayZoomControls = false
        // Loads skip the cache, so each visit fetches the page fresh.
        setting.cacheMode = WebSettings.LOAD_NO_CACHE
        setting.allowFileAccess = true
        //支持通过JS打开新窗口
        setting.javaScriptCanOpenWindowsAutomatically=true
        //设置自动加载图片
        setting.loadsImagesAutomatically=true
        //设置默认编码
        setting.defaultTextEncodingName = "utf-8"

    }

    override fun onResume() {
        super.onResume()
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
    }

    override fun onStop() {
        super.onStop()
        val webSettings = webView.settings
        // Turns JavaScript off while the screen is hidden; onResume turns it back on.
        webSettings.javaScriptEnabled = false
    }

    override fun onDestroy() {
        if (webView != null) {
            // Loads a blank page before the history is cleared and the view destroyed, so the old
            // content is dropped first.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            webView.destroy()
        }
        // Requires initData to have set presenter, since reading an unset lateinit property
        // throws.
        presenter.detachView()
        super.onDestroy()
    }

    override fun getToken(root0104: Root) {
        // A null head means the response is ignored; a head whose rspCode differs from
        // AppConstants.RSP_CODE shows its rspMsg as a toast instead.
        if (root0104.head != null) {
            if (AppConstants.RSP_CODE.equals(root0104.head.rspCode)) {
                token = root0104.body.rsP0104.token
                // DataUtils.isFormalAddress picks between two addresses; only the first carries
                // the token as a query parameter.
                url = if (DataUtils.isFormalAddress()){
                    "https://m.ticketing.example/ow-ticket-hk/management/management?recommender=&token=$token"
                } else {
                    "http://test.ticketing.example/ow-ticket-hk/management/management"
                }
                loadUrl()
            } else {
                showToast(root0104.head.rspMsg)
            }
        }
    }

    private fun actionToDo() {
        // An empty action, or one that no branch matches, requests no token, so nothing is ever
        // loaded.
        if (action.isNotEmpty()) {
            when (action) {
                ACTION_MEMBER_REGISTER -> {
                    setTitleContent("注册会员")
                    presenter.getToken()
                }
            }
        }
    }

    override fun layoutId() = R.layout.activity_web

    private fun loadUrl() {
        webView.loadUrl(url)

        //当网页中有链接网址的时候,再次点击不是跳转到浏览器而是跳转到当前webview页面
        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Every link loads its own url in this WebView, and returning true keeps an
                // external browser from opening.
                request?.url?.toString()?.let { view?.loadUrl(it) }
                return true
            }
        })
    }
}
