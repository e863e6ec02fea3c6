/*
 * Shows notices returned by NotifyPresenter in a list, and opens a dialog that renders a tapped
 * notice's HTML in a WebView. The presenter is created and attached when the activity is
 * constructed. start asks it for data, and it answers through onResponse2021, which fills the
 * adapter or shows the empty view. onDestroy detaches the presenter.
 */
package com.melmerio.busticketsale.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2021.NoticeList
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.NotifyContact
import com.melmerio.busticketsale.mvp.presenter.NotifyPresenter
import com.melmerio.busticketsale.ui.adapter.NotifyAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.bean.res.res2021.Root
import kotlinx.android.synthetic.main.activity_notify.*
import kotlinx.android.synthetic.main.layout_notify.view.*

import java.util.ArrayList

class NotifyActivity : BaseActivity(),
    NotifyContact.View {
    /**
     * Attached in init, before any lifecycle method, so the presenter already holds this view when
     * start runs.
     */
    private lateinit var mPresenter: NotifyPresenter
    private var noticees: java.util.ArrayList<NoticeList> = ArrayList()
    private val mAdapter: NotifyAdapter by lazy { NotifyAdapter(this, noticees, R.layout.item_notify) }

    init {
        mPresenter = NotifyPresenter()
        mPresenter.attachView(this)
    }

    override fun initData() {
        setTitleContent(R.string.notify)
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(item: Any?, position: Int) {
                // Items are cast to NoticeList; a notice with a null title or content throws here.
                val noticeList = item as NoticeList
                showNotifyDialog(noticeList.titleName!!, noticeList.noticeContent!!)
            }

        })
    }

    override fun start() {
        mPresenter.getResponse2021()
    }

    override fun onResponse2021(root2021: Root) {
        // If head is null nothing happens: no toast and no change to the views.
        if (root2021.head != null) {
            if (AppConstants.RSP_CODE == root2021.head!!.rspCode) {
                // totalNum arrives as a string and is parsed as an integer, e.g. "0" shows the
                // empty view and "5" loads the notice list.
                if (Integer.parseInt(root2021.body!!.rsP2021!!.totalNum!!) > 0) {
                    ll_emptyView.visibility = View.GONE
                    mAdapter.setData(root2021.body!!.rsP2021!!.noticeList)
                }  else {
                    ll_emptyView.visibility = View.VISIBLE
                }
            } else {
                // A response code other than RSP_CODE shows the empty view and the server's
                // message.
                ll_emptyView.visibility = View.VISIBLE
                showToast(root2021.head!!.rspMsg!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    private fun showNotifyDialog(title: String, content: String) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_notify, null)
        contentView.wv_notify.settings.defaultTextEncodingName = "UTF-8"
        // With a null encoding the content is not treated as base64. The charset in the MIME type
        // and the WebView's default encoding are both set to UTF-8.
        contentView.wv_notify.loadData(content, "text/html; charset=UTF-8",null)
        // Passing false to customView keeps the WebView out of a wrapping scroll view. The only
        // button closes the dialog.
        MaterialDialog.Builder(this)
            .title(title)
            .customView(contentView, false)
            .negativeText(R.string.close)
            .build().show()
    }

    override fun layoutId() = R.layout.activity_notify
}
