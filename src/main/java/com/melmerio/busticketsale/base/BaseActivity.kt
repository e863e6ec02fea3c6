/*
 * Base screen for the app: onCreate applies the saved language, inflates the subclass layout,
 * wires the shared title bar and then runs the subclass hooks initData, initView and start in that
 * order. Subclass layouts must include the title bar views that the setters here show, hide and
 * fill. It also implements BaseView with a loading dialog that can be used before it is set up,
 * toast error reporting, and reports each pause and resume to UmengUtils.
 */
package com.melmerio.busticketsale.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.utils.UmengUtils
import com.melmerio.busticketsale.view.LoadingDialog
import com.zhy.autolayout.AutoLayoutActivity

import java.util.Locale

abstract class BaseActivity : AutoLayoutActivity(), View.OnClickListener, BaseView {

    /**
     * Created in initBaseView, but showLoading and dismissLoading check isInitialized, so they
     * still work if a presenter calls them before onCreate has reached that step.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    private var savedInstanceState: Bundle? = null

    abstract fun layoutId(): Int
    abstract fun initView()
    abstract fun initData()

    open fun start() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState

        // Runs before setContentView so the layout and every string it inflates are resolved with
        // the chosen locale.
        changeLanguage()

        Log.d(BaseActivity::class.java.name, "BaseActivity -->> 进入页面：${BaseActivity::class.java.name}")
        setContentView(layoutId())
        // Must follow setContentView: the layout has to contain simple_iv_back and
        // simple_tv_right, otherwise findViewById yields null and setting the listener fails.
        initBaseView()
        // Subclasses can rely on whatever initData prepares being ready when initView runs, and on
        // both having run before start.
        initData()
        initView()
        start()
    }

    private fun initBaseView() {
        findViewById<View>(R.id.simple_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.simple_tv_right).setOnClickListener(this)
        mLoadingDialog = LoadingDialog(this, R.style.Theme_Light_LoadingDialog)

    }

    override fun onClick(v: View?) {
        // Only the back icon is handled, closing the screen; a click on simple_tv_right also
        // arrives here but does nothing unless a subclass overrides onClick.
        when (v?.id) {
            R.id.simple_iv_back -> {
                finish()
            }
        }
    }

    /**
     * 隐藏rela_layout布局
     */
    fun setRelaGone() {
        val rela_layout = findViewById<RelativeLayout>(R.id.rela_layout)
        rela_layout.visibility = View.GONE
    }

    /**
     * 设置标题内容
     */
    fun setTitleContent(resId: Int) {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = resources.getString(resId)
    }

    /**
     * 设置标题内容
     */
    fun setTitleContent(content: String) {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = content
    }


    /**
     * 隐藏后退按钮
     */
    fun setLeftImageGone() {
        val simple_iv_back = findViewById<ImageView>(R.id.simple_iv_back)
        simple_iv_back.visibility = View.GONE
    }

    /**
     * 隐藏右边文字
     */
    fun setRightTextGone() {
        val simple_tv_right = findViewById<TextView>(R.id.simple_tv_right)
        simple_tv_right.visibility = View.GONE
    }

    /**
     * 设置右边文字
     */
    fun setRightTextData(resId: Int, color: Int) {
        val simple_tv_right = findViewById<TextView>(R.id.simple_tv_right)
        simple_tv_right.visibility = View.VISIBLE
        simple_tv_right.text = resources.getString(resId)
        // -1 leaves the current text color; any other value is read as a color resource id, not a
        // raw ARGB value.
        if (-1 != color) {
            simple_tv_right.setTextColor(ContextCompat.getColor(this, color))
        }
    }

    /**
     * 左边图标 右边文字
     */
    fun setLeftIconAndRightText(rightRes: String) {
        // Swaps the back arrow for the user icon, so this header no longer offers the back click
        // handled in onClick.
        findViewById<View>(R.id.simple_iv_back).visibility = View.GONE
        findViewById<View>(R.id.simple_iv_user).visibility = View.VISIBLE
        findViewById<TextView>(R.id.simple_tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.simple_tv_right).text = rightRes
    }

    /**
     * 左右都是文字
     */
    fun setLeftAndRightText(leftRes: String, rightRes: String) {
        findViewById<View>(R.id.simple_iv_back).visibility = View.GONE
        // The left label gets no click listener from initBaseView.
        findViewById<View>(R.id.simple_tv_user).visibility = View.VISIBLE
        findViewById<View>(R.id.simple_tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.simple_tv_user).text = leftRes
        findViewById<TextView>(R.id.simple_tv_right).text = rightRes
    }

    override fun onPause() {
        super.onPause()
        UmengUtils.onPauseToActivity(this)
    }

    override fun onResume() {
        super.onResume()
        UmengUtils.onResumeToActivity(this)
    }

    fun changeLanguage() {
         val language = BaseApplication.instance.getLanguage()

        val locale: Locale =  when {
            // Only ZH_CN selects simplified Chinese; ZH_HK, any other value and an unset value all
            // fall back to traditional Chinese.
            TextUtils.equals(language, AppConstants.ZH_CN) -> Locale.SIMPLIFIED_CHINESE
            TextUtils.equals(language, AppConstants.ZH_HK) -> Locale.TRADITIONAL_CHINESE
            else -> Locale.TRADITIONAL_CHINESE
        }

        val dm = resources.displayMetrics
        val config = resources.configuration
        config.locale = locale
        // Writes the locale into this activity's Resources, so strings loaded afterwards use it;
        // views inflated earlier keep their text.
        resources.updateConfiguration(config, dm)

    }

    /**
     * Launches the given activity class with a bare intent, without extras or flags.
     */
    fun startActivity(classes: Class<*>) {
        val intent = Intent(this, classes)
        this.startActivity(intent)
    }

    override fun dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden, so calling it twice
        // is harmless.
        if (::mLoadingDialog.isInitialized){
            if (mLoadingDialog.isShowing) {
                mLoadingDialog.dismiss()
            }
        }

    }

    override fun showLoading(content: String) {
        if (::mLoadingDialog.isInitialized) {
            mLoadingDialog.setContent(content)
        } else {
            // Creates the dialog on first use when called before initBaseView.
            mLoadingDialog = LoadingDialog(this, R.style.Theme_Light_LoadingDialog)
            mLoadingDialog.setContent(content)
        }

        mLoadingDialog.show()
    }

    override fun onRequestError(errorMsg: String, errorCode: Int) {
        // Posting to the main looper lets presenters report errors from a background thread; the
        // toast is then shown on the UI thread.
        Handler(Looper.getMainLooper()) .post{
            showToast(errorMsg)
        }
    }

    fun hideSoftInput(view: View) {
        // Uses the given view's window token, so the view must be attached to a window for the
        // keyboard to close.
        val im = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
