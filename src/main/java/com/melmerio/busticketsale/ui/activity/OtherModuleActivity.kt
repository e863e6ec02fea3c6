/*
 * Shows a three-column grid of four extra-feature tabs and opens the matching screen when one is
 * tapped. initData fills the tab list, and initView binds the lazily built adapter to that same
 * list. initView also installs a click listener that picks the target by the clicked item's
 * position.
 */
package com.melmerio.busticketsale.ui.activity

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.mvp.model.bean.MoreTabEntity
import com.melmerio.busticketsale.ui.adapter.MoreTabAdapter
import kotlinx.android.synthetic.main.activity_setting.*

class OtherModuleActivity : BaseActivity() {


    // This list backs the adapter, so the entries added to it are what the grid shows.
    private val moreTabs = ArrayList<MoreTabEntity>()

    private val moreTabAdapter:MoreTabAdapter by lazy {
        MoreTabAdapter(this,moreTabs,R.layout.item_more_tab)
    }

    override fun layoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {
        // Each tab gets a label, an icon and an index from 0 to 3 in the third argument, and the
        // tabs are added in that order.
        val reservePaymentEntity = MoreTabEntity(getString(R.string.reserve_payment),R.mipmap.reserve_payment,0,true,false)
        val feedbackEntity = MoreTabEntity(getString(R.string.feedback),R.mipmap.feedback,1,true,false)
        val aboutMeEntity = MoreTabEntity(getString(R.string.about_me),R.mipmap.about_me,2,true,false)
        val voiceReportEntity = MoreTabEntity(getString(R.string.voice_report),R.mipmap.voice_report,3,true,false)
        moreTabs.add(reservePaymentEntity)
        moreTabs.add(feedbackEntity)
        moreTabs.add(aboutMeEntity)
        moreTabs.add(voiceReportEntity)
    }

    override fun initView() {
        setTitleContent(R.string.other_modules)
        // With three columns, the four tabs fill one full row and leave one tab on the second row.
        mRecyclerView.layoutManager = GridLayoutManager(this,3)
        mRecyclerView.adapter = moreTabAdapter
        moreTabAdapter.setOnTagItemClickListener {
            if(it.position == 0) {
                // TextUtils.equals accepts null, so any isReserves value other than "1", null
                // included, shows the not_reserve toast instead of opening the balance screen.
                if (!TextUtils.equals("1",BaseApplication.instance.getUserInfo()!!.isReserves)){//是否进入预约余额查询或预付账户处理界面
                    showToast(this@OtherModuleActivity,this.getString(R.string.not_reserve))
                } else {
                    startActivity(ReserveBalanceActivity::class.java)
                }
            } else if (it.position == 1) {
                startActivity(FeedbackActivity::class.java)
            } else if (it.position == 2) {
                startActivity(AboutMeActivity::class.java)
            } else if (it.position == 3) {
                this@OtherModuleActivity.startActivity(VoiceReportActivity::class.java)
            }
        }
    }

}
