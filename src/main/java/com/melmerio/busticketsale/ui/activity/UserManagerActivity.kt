/*
 * Shows extra modules as a three-column grid and opens the one that is tapped. initData adds two
 * entries to moreTabs, and initView sets the title, layout manager and adapter. The click handler
 * switches on the item's position: 0 opens the integral exchange screen, and 1 opens WebActivity
 * with the member-register action.
 */
package com.melmerio.busticketsale.ui.activity

import android.support.v7.widget.GridLayoutManager

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.mvp.model.bean.MoreTabEntity
import com.melmerio.busticketsale.ui.adapter.MoreTabAdapter
import kotlinx.android.synthetic.main.activity_setting.*

import java.util.ArrayList

/*
* 其他应用管理
* */
class UserManagerActivity: BaseActivity(){

    private val moreTabs = ArrayList<MoreTabEntity>()

    /**
     * Built on first access from moreTabs and the item layout.
     */
    private val moreTabAdapter by lazy { MoreTabAdapter(this, moreTabs, R.layout.item_more_tab) }

    override fun initData() {
        //积分兑换
        val moreTab1 = MoreTabEntity(getString(R.string.integral), R.mipmap.integral, 0, true, false)

        //注册会员
        val moreTab2 = MoreTabEntity(getString(R.string.member_register), R.mipmap.member_register, 1, true, false)

        moreTabs.add(moreTab1)
        moreTabs.add(moreTab2)
    }

    override fun initView() {
        setTitleContent(R.string.other_modules)
        // Three columns per row, so the two entries share one partly filled row.
        mRecyclerView.layoutManager = GridLayoutManager(this@UserManagerActivity,3)
        mRecyclerView.adapter = moreTabAdapter
        moreTabAdapter.setOnTagItemClickListener {
            // Any position other than 0 or 1 does nothing, because the when has no else branch.
            when(it.position){
                //积分兑换
                0 -> startActivity(IntegralExchangeActivity::class.java)
                //注册会员
                1 -> WebActivity.startActivity(this@UserManagerActivity,WebActivity.ACTION_MEMBER_REGISTER)
            }
        }
    }
    override fun layoutId() = R.layout.activity_setting
}
