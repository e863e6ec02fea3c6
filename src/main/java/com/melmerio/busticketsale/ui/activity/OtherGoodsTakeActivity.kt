/*
 * Looks up offline pickup orders by a take code that is typed in or scanned, then shows the
 * matching orders or an empty view. Both entry paths end in the same presenter call,
 * onRequestSearchOrderDetail. The search button sends the typed text. A scan result is first
 * written into et_takeNo and then sent from there. onResponseSearchOrderDetail decides between the
 * list and the empty view. On failure it also shows the server message in tv_label and in a toast.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.json.OtherGoodsTakeOrderBean
import com.melmerio.busticketsale.mvp.contract.OtherGoodsTakeView
import com.melmerio.busticketsale.mvp.presenter.OtherGoodsTakePresenter
import com.melmerio.busticketsale.ui.adapter.OtherGoodsTakeOrderAdapter
import kotlinx.android.synthetic.main.activity_other_goods_take.*

class OtherGoodsTakeActivity : BaseActivity(), OtherGoodsTakeView {
    // onActivityResult handles only results that carry this request code.
    private val REQUEST_CODE: Int = 1
    private var mPresenter = OtherGoodsTakePresenter()

    override fun layoutId(): Int = R.layout.activity_other_goods_take

    // Nothing is prepared here, because all setup happens in initView.
    override fun initData() {
    }

    override fun initView() {
        mPresenter.attachView(this)
        setTitleContent("线下取货")
        // The activity is the click listener for both buttons, and onClick routes by view id.
        b_sao.setOnClickListener(this)
        b_search.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.b_sao -> {
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_CODE)
            }
            R.id.b_search -> {
                // Checks for a null or zero-length take code. The text is not trimmed, so a blank
                // of only spaces is still sent.
                if (TextUtils.isEmpty(et_takeNo.text)) {
                    showToast(this@OtherGoodsTakeActivity, "请输入取货码或者使用扫一扫查询")
                    return
                }
                mPresenter.onRequestSearchOrderDetail(et_takeNo.text.toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Scans that are cancelled or return no data are ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE -> {
                    val bundle = data.getStringExtra("result")
                    if (bundle != null && bundle.isNotEmpty()) {
                        // the scan result may carry extra fields after a comma; only the take code is used
                        et_takeNo.setText(bundle.split(",")[0])
                        // Reads the code back from the field, so the search uses the same value
                        // the user sees.
                        mPresenter.onRequestSearchOrderDetail(et_takeNo.text.toString())
                    }
                }
            }
        }
    }

    override fun onResponseSearchOrderDetail(otherGoodsTakeOrderBean: OtherGoodsTakeOrderBean) {
        // The code is compared as the string "200". Any other value counts as failure.
        if (otherGoodsTakeOrderBean.code == "200") {
            if (!otherGoodsTakeOrderBean.data.allOrder.isEmpty()) {
                ll_emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                // Each successful search sets a new layout manager and adapter, so earlier results
                // are replaced, not added to.
                recyclerView.layoutManager = LinearLayoutManager(this@OtherGoodsTakeActivity)
                recyclerView.adapter = OtherGoodsTakeOrderAdapter(this@OtherGoodsTakeActivity, otherGoodsTakeOrderBean.data.allOrder)
            } else {
                // On an empty result tv_label is left unchanged, so it may still show an earlier
                // error message.
                ll_emptyView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            }
        } else {
            ll_emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            // On failure the server message appears both in the empty view's label and in a toast.
            tv_label.text = otherGoodsTakeOrderBean.msg
            showToast(this@OtherGoodsTakeActivity, otherGoodsTakeOrderBean.msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops presenter responses from reaching this destroyed activity.
        mPresenter.detachView()
    }
}
