/*
 * Shows a searchable list of ticket products taken from response 2016, keeping only those whose
 * isOut is "1". A tap on a row opens FreeTicketDetailActivity for that product. The search button
 * passes the typed name and the loaded list to the presenter. The presenter is attached when the
 * activity object is constructed and detached in onDestroy.
 */
package com.melmerio.busticketsale.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2016.Root
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.FreeTicketContact
import com.melmerio.busticketsale.mvp.presenter.FreeTicketPresenter
import com.melmerio.busticketsale.ui.adapter.FreeTicketAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import kotlinx.android.synthetic.main.activity_free_ticket.*
import java.util.ArrayList

class FreeTicketActivity : BaseActivity(), FreeTicketContact.View {

    /**
     * Backing list shared by the adapter and the search call; onResponse2016 appends to it without
     * clearing it first.
     */
    private var setTicketPros: ArrayList<SetTicketPro> = ArrayList()
    /**
     * Lazy, so the adapter is built on first use in initView, with this activity as its context.
     */
    private val setTicketAdapter: FreeTicketAdapter by lazy {
        FreeTicketAdapter(this, setTicketPros, R.layout.item_free_ticket)
    }
    private var mPresenter: FreeTicketPresenter = FreeTicketPresenter()

    /**
     * Attaching in init binds the view before any lifecycle callback, so the presenter already has
     * it when start() runs.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int = R.layout.activity_free_ticket

    override fun initData() {
        setTitleContent(R.string.freeType_ticket)
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = setTicketAdapter
        setTicketAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                // The clicked item is cast to SetTicketPro, so the adapter must hold only that
                // type.
                FreeTicketDetailActivity.startFreeTicketDetailActivity(this@FreeTicketActivity, obj as SetTicketPro)
            }
        })
        iv_query.setOnClickListener {
            val ticketName = et_ticketName.text.toString()
            mPresenter.searchTypeList(ticketName, setTicketPros);
        }
    }

    override fun start() {
        mPresenter.getResponse2016("", "")
    }

    override fun onResponse2016(root2016: Root) {
        // A null head is dropped silently, with no toast and no list update.
        if (null != root2016.head) {
            if (AppConstants.RSP_CODE == root2016.head.rspCode) {
                val size = root2016.body.rsP2016.setTicketPro.size
                // For a size of 3 this visits 0, 1 and 2; a size of 0 gives an empty range.
                for (i in 0..size - 1) {
                    // TextUtils.equals handles null, so products with a null isOut are skipped
                    // rather than throwing.
                    if (TextUtils.equals(root2016.body.rsP2016.setTicketPro[i].isOut, "1")) {
                        setTicketPros.add(root2016.body.rsP2016.setTicketPro[i])
                    }
                }
                setTicketAdapter.setData(setTicketPros)
            } else {
                // Any code other than RSP_CODE shows the server's message and leaves the list as
                // it was.
                showToast(this, root2016.head.rspMsg)
            }
        }
    }

    override fun getTypeList(typeList: ArrayList<SetTicketPro>) {
        // Replaces the adapter's rows with the given list; setTicketPros itself is left untouched
        // here.
        setTicketAdapter.setData(typeList)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
