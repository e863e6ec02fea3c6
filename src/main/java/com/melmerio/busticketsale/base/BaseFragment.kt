package com.melmerio.busticketsale.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melmerio.busticketsale.utils.UmengUtils

/**
 * Base of the app's fragments: inflates getLayoutId(), calls initView() once the view exists and
 * lazyLoad() once, the first time the view exists while the fragment is visible to the user (a page
 * of a ViewPager loads when it is first shown). Loading and errors go to the hosting activity.
 */
abstract class BaseFragment : Fragment(), BaseView {

    private var isViewPrepare = false
    private var hasLoadData = false

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun lazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepare = true
        initView()
        lazyLoadDataIfPrepared()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewPrepare = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared()
        }
    }

    private fun lazyLoadDataIfPrepared() {
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            hasLoadData = true
            lazyLoad()
        }
    }

    override fun onResume() {
        super.onResume()
        UmengUtils.onResumeToFragment(requireContext())
    }

    override fun onPause() {
        super.onPause()
        UmengUtils.onPauseToFragment(requireContext())
    }

    /** The fragment's view; throws when it has none yet (or any more). */
    fun requireView(): View {
        return view ?: throw IllegalStateException("Fragment $this has no view")
    }

    fun startOtherActivity(clazz: Class<*>) {
        startActivity(Intent(activity, clazz))
    }

    override fun showLoading(content: String) {
        (activity as? BaseView)?.showLoading(content)
    }

    override fun dismissLoading() {
        (activity as? BaseView)?.dismissLoading()
    }

    override fun onRequestError(errorMsg: String, errorCode: Int) {
        // Posted to the main looper so presenters can report errors from a background thread.
        Handler(Looper.getMainLooper()).post {
            context?.showToast(errorMsg)
        }
    }
}
