/*
 * Lists upload records read from files in the AppConstants.KOUAN_UPLOAD_DIR_NAME directory,
 * showing only those whose category matches the "dataForm" extra, with pull-to-refresh. The
 * companion starter puts that extra. initData reads it and picks the screen title. initView wires
 * the refresh listener and the adapter, then loads once. getKouAnUploadBusList reads the files,
 * filters them through resetUploadBusNoList, ends a running refresh and toggles between the empty
 * view and the list. dataForm is state shared by the title choice and the filter, so it must be
 * set before any load runs.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.bean.KouAnUploadBusNo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.ui.adapter.KouanUploadBusAdapter
import com.melmerio.busticketsale.utils.FileDataUtils
import kotlinx.android.synthetic.main.activity_kouan_upload_info.*

import java.util.ArrayList

class KouAnUploadInfoActivity : BaseActivity() {
    private var kouAnUploadBusList: ArrayList<KouAnUploadBusNo> = ArrayList()
    /**
     * Built lazily around the initial empty list; later loads hand their result to the adapter
     * through setData.
     */
    private val kouAnUploadBusAdapter: KouanUploadBusAdapter by lazy {
        KouanUploadBusAdapter(
                this,
                kouAnUploadBusList,
                R.layout.item_kouan_upload
        )
    }

    /**
     * Set once the user pulls to refresh, so that loads started by a pull end the refresh
     * animation.
     */
    private var isRefresh: Boolean = false
    private var dataForm = ""

    override fun initData() {
        dataForm = intent.getStringExtra("dataForm")
        when {
            // Any value other than 1 to 4 or 6 leaves the title as it was.
            TextUtils.equals("2", dataForm) || TextUtils.equals("4", dataForm) || TextUtils.equals("6", dataForm)-> {
                setTitleContent(R.string.bus_upload_busInfo)
            }
            TextUtils.equals("1", dataForm) -> {
                setTitleContent(R.string.kouan_upload_busInfo)
            }
            TextUtils.equals("3", dataForm) -> {
                setTitleContent(R.string.overnight_upload_busInfo)
            }
        }
    }

    override fun initView() {
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener {
            isRefresh = true
            getKouAnUploadBusList()
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = kouAnUploadBusAdapter
        kouAnUploadBusAdapter.setOnTagItemClickListener {

        }

        getKouAnUploadBusList()
    }

    /**
     * 获取上传班次信息
     */
    private fun getKouAnUploadBusList() {
        // Takes no input from the screen, so every refresh re-reads the whole directory.
        val tempBusNoList = FileDataUtils.getKouAnUploadBusList(this, AppConstants.KOUAN_UPLOAD_DIR_NAME)
        val busNoList = resetUploadBusNoList(tempBusNoList)

        if (isRefresh) {
            mRefreshLayout.finishRefresh()
        }
        // On an empty result only visibility changes: the adapter keeps whatever rows it held
        // before and they are just hidden.
        if (busNoList.isEmpty()) {
            ll_emptyView.visibility = View.VISIBLE
            mRecyclerView.visibility = View.GONE
        } else {
            ll_emptyView.visibility = View.GONE
            mRecyclerView.visibility = View.VISIBLE
            kouAnUploadBusList = busNoList
            kouAnUploadBusAdapter.setData(kouAnUploadBusList)
        }
    }

    /**
     * Keeps the records whose own dataForm equals the screen's, using TextUtils.equals, so null
     * values compare equal only to null. For example, with dataForm "3" and records tagged "1",
     * "3", "3", two records are kept. An empty input list or an empty dataForm returns the input
     * list unchanged.
     */
    private fun resetUploadBusNoList(kouAnUploadBusNoList: java.util.ArrayList<KouAnUploadBusNo>): java.util.ArrayList<KouAnUploadBusNo> {
        if (kouAnUploadBusNoList.isEmpty()) {
            return kouAnUploadBusNoList
        }
        if (!TextUtils.isEmpty(dataForm)) {
            val kouAnList = ArrayList<KouAnUploadBusNo>()
            kouAnUploadBusNoList.forEach {
                if (TextUtils.equals(it.dataForm, dataForm)) {
                    kouAnList.add(it)
                }
            }
            return kouAnList
        } else {
            return kouAnUploadBusNoList
        }

    }

    companion object {
        /**
         * Starts the screen for one category; the value passed here is the one the title and the
         * filter use.
         */
        fun startKouAnUploadInfoActivity(mContext: Context, dataForm: String) {
            val intent = Intent(mContext, KouAnUploadInfoActivity::class.java)
            intent.putExtra("dataForm", dataForm)
            mContext.startActivity(intent)
        }
    }

    override fun layoutId() = R.layout.activity_kouan_upload_info
}
