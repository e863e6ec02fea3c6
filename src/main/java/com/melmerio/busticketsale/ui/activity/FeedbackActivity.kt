/*
 * Feedback form: the button validates title, content and poser, passes them to the presenter, and
 * the 2097 reply comes back through onResponse2097, which shows its message and closes the screen
 * on a matching code.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2097.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.FeedbackContact
import com.melmerio.busticketsale.mvp.presenter.FeedbackPresenter
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity(), FeedbackContact.View {

    // Attached while the activity is constructed and detached in onDestroy.
    private var mPresenter: FeedbackPresenter? = FeedbackPresenter().apply {
        attachView(this@FeedbackActivity)
    }

    override fun initData() {
        setTitleContent(R.string.feedback)
        // The !! throws if no user name is stored.
        et_feedback_poser.setText(BaseApplication.instance.userName!!)
    }

    override fun initView() {
        btn_feedback.setOnClickListener {
            val title = et_feedback_title.text.toString()
            val content = et_feedback_content.text.toString()
            val poser = et_feedback_poser.text.toString()
            // Only the first failing check shows a toast; a 51-character title stops here.
            if (title.length > 50 || title.isEmpty()) {
                showToast(getString(R.string.input_50_title))
                return@setOnClickListener
            }
            // Content must be 1 to 300 characters.
            if (content.length > 300 || content.isEmpty()) {
                showToast(getString(R.string.input_300_content))
                return@setOnClickListener
            }
            if (poser.isEmpty()) {
                showToast(getString(R.string.input_poser))
                return@setOnClickListener
            }
            mPresenter?.getResponse2097(title, content, poser)
        }
    }

    override fun onResponse2097(root2097: Root) {
        // With no head nothing is shown and the screen stays open.
        if (root2097.head != null) {
            showToast(root2097.head.rspMsg)
            // Any other or null code keeps the form open for another try.
            if (AppConstants.RSP_CODE.equals(root2097.head.rspCode)) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }

    override fun layoutId(): Int = R.layout.activity_feedback
}
