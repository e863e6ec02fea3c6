/*
 * Shows mall categories in a list, lets the user pick a category to see its products in a dialog,
 * and opens a detail screen for the chosen product. Control runs through three presenter requests
 * in turn. initView fires 7001, and its response fills the category list. A category tap fires
 * 7002, and its response fills the dialog adapter and opens the dialog. A product tap fires 7003,
 * and its response starts OtherGoodsSaleSublistActivity. The only state shared between these steps
 * is dialogTitle, set by the category tap, and the dialog built in showDialog.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res7001.MallCategoryInfo
import com.melmerio.busticketsale.bean.res.res7001.Root
import com.melmerio.busticketsale.bean.res.res7002.ProductInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.OtherGoodsSaleView
import com.melmerio.busticketsale.mvp.presenter.OtherGoodsSalePresenter
import com.melmerio.busticketsale.ui.adapter.OtherGoodsAdapter
import com.melmerio.busticketsale.ui.adapter.OtherGoodsInfoAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import kotlinx.android.synthetic.main.activity_other_goods_sale.*
import java.io.Serializable
import java.util.ArrayList

class OtherGoodsSaleActivity : BaseActivity(), OtherGoodsSaleView {
    /**
     * The presenter is attached in initView and detached in onDestroy.
     */
    private var mPresenter: OtherGoodsSalePresenter = OtherGoodsSalePresenter()
    private var adapter: OtherGoodsAdapter? = null
    /**
     * One adapter is reused for every dialog, and each successful 7002 response replaces its data.
     */
    private var dialogAdapter: OtherGoodsInfoAdapter? = null
    /**
     * Holds the name of the last tapped category. showDialog reads it with !!, so a dialog can
     * only open after a category tap has set it.
     */
    private var dialogTitle: String? = null
    /**
     * Assigned only in showDialog. The product click listener that dismisses it can only fire from
     * rows inside that dialog.
     */
    private lateinit var dialog: MaterialDialog

    override fun layoutId(): Int = R.layout.activity_other_goods_sale

    override fun initData() {
        setTitleContent(R.string.other_goods)

        adapter = OtherGoodsAdapter(this@OtherGoodsSaleActivity, ArrayList(), R.layout.item_other_goods)
        dialogAdapter = OtherGoodsInfoAdapter(this@OtherGoodsSaleActivity, ArrayList(), R.layout.item_other_goods_info)
        recyclerView.layoutManager = LinearLayoutManager(this@OtherGoodsSaleActivity)
        recyclerView.adapter = adapter
    }

    override fun initView() {
        mPresenter.attachView(this)
        mPresenter.onRequest7001()
        // The safe calls mean the listeners attach only if initData has already created the
        // adapters.
        adapter?.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                // The cast holds because this adapter is filled only from the 7001 category list.
                obj as MallCategoryInfo
                mPresenter.onRequest7002(obj.categoryId)
                dialogTitle = obj.categoryName
            }
        }
        dialogAdapter?.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                obj as ProductInfo
                mPresenter.onRequest7003(obj.productId)
                // Requests the product details and closes the product dialog at once. The next
                // screen opens only when the 7003 response succeeds.
                dialog.dismiss()
            }
        }
    }

    private fun showDialog() {
        val dialogBuilder = MaterialDialog.Builder(this@OtherGoodsSaleActivity)
        // Builds a new dialog on every successful 7002 response around the shared dialogAdapter.
        // Outside taps, or the close button with autoDismiss, close it.
        dialog = dialogBuilder.title(dialogTitle!!).titleGravity(GravityEnum.CENTER)
                .adapter(dialogAdapter!!, LinearLayoutManager(this@OtherGoodsSaleActivity))
                .canceledOnTouchOutside(true)
                .autoDismiss(true)
                .negativeText(R.string.close)
                .build()
        dialog.show()
    }

    override fun onResponse7001(root7001: Root) {
        // A response without a head is ignored, with no list update and no toast.
        if (root7001.head != null) {
            if (AppConstants.RSP_CODE == root7001.head.rspCode) {
                //成功
                adapter?.setData(root7001.body.rsP7001.mallCategoryInfo)
            } else {
                showToast(this@OtherGoodsSaleActivity, root7001.head.rspMsg)
            }
        }
    }

    override fun onResponse7002(root7002: com.melmerio.busticketsale.bean.res.res7002.Root) {
        if (root7002.head != null) {
            if (AppConstants.RSP_CODE == root7002.head.rspCode) {
                //成功
                dialogAdapter?.setData(root7002.body.rsP7002.productInfo)
                // The dialog opens only after its adapter holds the new product list.
                showDialog()
            } else {
                showToast(this@OtherGoodsSaleActivity, root7002.head.rspMsg)
            }
        }
    }

    override fun onResponse7003(root7003: com.melmerio.busticketsale.bean.res.res7003.Root) {
        if (root7003.head != null) {
            if (AppConstants.RSP_CODE == root7003.head.rspCode) {
                //成功
                val intent = Intent(this@OtherGoodsSaleActivity, OtherGoodsSaleSublistActivity::class.java)
                // The body is cast to Serializable so it can travel as an Intent extra under the
                // key "rsp7003".
                intent.putExtra("rsp7003", root7003.body.rsP7003 as Serializable)
                startActivity(intent)
            } else {
                showToast(this@OtherGoodsSaleActivity, root7003.head.rspMsg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
