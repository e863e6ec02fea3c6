/*
 * Shows the logged-in operator's organization, account and remaining reserve balance, loaded with
 * request 2022 through ReserveBalancePresenter.
 */
package com.melmerio.busticketsale.ui.activity

import android.widget.TextView
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2022.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.ReserveBalanceContact
import com.melmerio.busticketsale.mvp.presenter.ReserveBalancePresenter

class ReserveBalanceActivity : BaseActivity(), ReserveBalanceContact.View {

    private lateinit var mPresenter: ReserveBalancePresenter

    /**
     * The presenter is created and attached in the constructor, before any lifecycle callback, so
     * start can use it; onDestroy detaches it.
     */
    init {
        mPresenter = ReserveBalancePresenter()
        mPresenter.attachView(this)
    }

    override fun initData() {
        setTitleContent(R.string.reserve_payment)
    }

    override fun start() {
        // operId!! throws if no operator is set.
        mPresenter.getResponse2022(BaseApplication.instance.operId!!)
    }

    /**
     * Any response with a head shows its message, success or not; the three fields are filled only
     * for AppConstants.RSP_CODE.
     */
    override fun onResponse2022(root2022: Root) {
        if (root2022.head != null) {
            showToast(root2022.head.rspMsg)
            if (AppConstants.RSP_CODE == root2022.head.rspCode) {
                findViewById<TextView>(R.id.tv_org_name).text = root2022.body.rsP2022.orgName
                findViewById<TextView>(R.id.tv_account).text = root2022.body.rsP2022.userId
                findViewById<TextView>(R.id.tv_reserve_balance).text = root2022.body.rsP2022.surplusAmount
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun initView() {
    }

    override fun layoutId(): Int = R.layout.activity_reserve_balance
}
