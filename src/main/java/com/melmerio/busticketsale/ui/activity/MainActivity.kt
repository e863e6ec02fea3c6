/*
 * Hosts the main tabbed screen: a bottom tab bar switches between up to five fragments in one
 * container, hiding all of them and then showing or adding the chosen one in a single transaction.
 * On setup it attaches a MainPresenter, asks it for an update check and a notice list, and starts
 * KouAnUploadBusService, which onDestroy stops again. Presenter replies come back through the
 * MainContact.View methods and open an update dialog, a notice dialog or a toast. The selected tab
 * index is saved in the state bundle and read back before super.onCreate. A user menu, a
 * change-password dialog and a two-press back exit dialog also hang off this activity.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res0103.Root
import com.melmerio.busticketsale.bean.res.res2021.NoticeList
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.StartTimeEvent
import com.melmerio.busticketsale.mvp.contract.MainContact
import com.melmerio.busticketsale.mvp.model.bean.TabEntity
import com.melmerio.busticketsale.mvp.presenter.MainPresenter
import com.melmerio.busticketsale.service.KouAnUploadBusService
import com.melmerio.busticketsale.ui.adapter.NotifyAdapter
import com.melmerio.busticketsale.ui.fragment.BillFlowFragment
import com.melmerio.busticketsale.ui.fragment.BuyTicketFragment
import com.melmerio.busticketsale.ui.fragment.CollectionTicketFragment
import com.melmerio.busticketsale.ui.fragment.MoreFragment
import com.melmerio.busticketsale.ui.fragment.QueryTicketFragment
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.MDCoderUtil
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.utils.UpdateManager
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.popup.AdapterItem
import com.melmerio.busticketsale.view.popup.XUISimplePopup

import kotlinx.android.synthetic.main.activity_main.*

import kotlin.properties.Delegates

import org.greenrobot.eventbus.EventBus

/**
 * 主界面
 */
class MainActivity : BaseActivity(), MainContact.View {

    /**
     * Tab labels filled in initData; their count (5 or 4) sets the number of tabs and the indices
     * that switchFragment and switchFragment2 may receive.
     */
    private var mTitles: Array<String>? = null
    /**
     * Selected and unselected icon ids run parallel to mTitles: entry i of each array belongs to
     * tab i, so all three must keep the same length.
     */
    private var mIconSelectIds: IntArray? = null
    private var mIconUnSelectIds: IntArray? = null
    /**
     * Index of the tab currently shown; saved under "currTabIndex", read back in onCreate, and
     * reused by onNewIntent to show the same tab again.
     */
    private var mIndex = 0
    private val mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * Each stays null until its tab is first shown, or is recovered by tag in initView after
     * recreation, so an existing fragment is reused instead of being added twice.
     */
    private var queryTicketFragment: QueryTicketFragment? = null
    private var buyTicketFragment: BuyTicketFragment? = null
    private var collectionTicketFragment: CollectionTicketFragment? = null
    private var billFlowFragment: BillFlowFragment? = null
    private var moreFragment: MoreFragment? = null

    /**
     * Time in milliseconds of the back press that opened the current two-press exit window.
     */
    private var firstTime: Long = 0

    private lateinit var presenter: MainPresenter


    /**
     * Chooses between the five-tab layout with the buy tab and the four-tab layout without it; it
     * decides both the titles in initData and which switch method a tab click uses.
     */
    private var isAllAccount = true

    private var mMenuPopup: XUISimplePopup? = null
    private var menuItems: Array<AdapterItem>? = null

    /**
     * Backing list for mAdapter, which is built on first access.
     */
    private var noticees = ArrayList<NoticeList>()
    private val mAdapter by lazy { NotifyAdapter(this, noticees, R.layout.item_notify) }

    override fun layoutId() = R.layout.activity_main

    /**
     * The saved index is read before the super call; with no saved state mIndex stays 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            mIndex = it.getInt("currTabIndex")
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * In the four-tab branch the buy tab is left out and each later tab moves down one index, e.g.
     * collection is index 2 with five tabs but index 1 with four.
     */
    override fun initData() {
        if (isAllAccount) {
            mTitles = Array(5, { "" })
            mTitles!![0] = resources.getString(R.string.query_ticket)
            mTitles!![1] = resources.getString(R.string.buy_ticket)
            mTitles!![2] = resources.getString(R.string.collection_ticket)
            mTitles!![3] = resources.getString(R.string.bill_flow)
            mTitles!![4] = resources.getString(R.string.more)

            mIconUnSelectIds = intArrayOf(R.mipmap.query, R.mipmap.cash, R.mipmap.net, R.mipmap.manage, R.mipmap.more)
            mIconSelectIds = intArrayOf(R.mipmap.query_pres, R.mipmap.cash_pres, R.mipmap.net_press, R.mipmap.manage_pres, R.mipmap.more_pres)

        } else {
            mTitles = Array(4, { "" })
            mTitles!![0] = resources.getString(R.string.query_ticket)
            mTitles!![1] = resources.getString(R.string.collection_ticket)
            mTitles!![2] = resources.getString(R.string.bill_flow)
            mTitles!![3] = resources.getString(R.string.more)

            mIconUnSelectIds = intArrayOf(R.mipmap.query, R.mipmap.net,  R.mipmap.manage, R.mipmap.more)
            mIconSelectIds = intArrayOf(R.mipmap.query_pres, R.mipmap.net_press,  R.mipmap.manage_pres, R.mipmap.more_pres)
        }
    }

    override fun initView() {
        // The presenter is attached first because the two requests further down reply into this
        // view; instance then publishes this activity through the companion.
        presenter = MainPresenter()
        presenter.attachView(this)
        instance = this

        // After a recreation the fragment manager still holds fragments added earlier under these
        // tags; picking them up here stops switchFragment from adding a second copy.
        queryTicketFragment = supportFragmentManager.findFragmentByTag("queryTicket") as? QueryTicketFragment
        buyTicketFragment = supportFragmentManager.findFragmentByTag("buyTicket") as? BuyTicketFragment
        collectionTicketFragment = supportFragmentManager.findFragmentByTag("collectionTicket") as? CollectionTicketFragment
        billFlowFragment = supportFragmentManager.findFragmentByTag("billFlow") as? BillFlowFragment
        moreFragment = supportFragmentManager.findFragmentByTag("more") as? MoreFragment

        // initTab reads mTitles and the icon arrays through !!, so initData must already have
        // filled them; switchFragment(mIndex) then shows the restored or default tab.
        initTab()
        switchFragment(mIndex)

        val userNames = BaseApplication.instance.userName
        // userName is forced non-null here, so a null user name throws.
        setLeftAndRightText(userNames!!, "V:4.3.17")

        // Each click rebuilds the menu from preferences before showing it below the clicked view,
        // so a changed USED_MENU value takes effect at once.
        this.simple_tv_user.setOnClickListener {
            initMenuPopup()
            mMenuPopup!!.showDown(it)
        }

        // The reply to this update check, sent with BaseApplication's sn, arrives in
        // updateApp0103.
        presenter.updateApp0103("4.3.17", BaseApplication.instance.sn)

        // The notice list reply arrives in onResponse2021.
        presenter.getResponse2021()

        // Started here and stopped in onDestroy, so the service is tied to this activity's
        // lifetime.
        val intent = Intent(this, KouAnUploadBusService::class.java)
        startService(intent)
    }

    private fun initMenuPopup() {
        menuItems = getSetMenus()
        // Items are matched by their title text, so a stored title matching none of these branches
        // does nothing when picked.
        mMenuPopup = XUISimplePopup(this, menuItems).create(0) { _, item, _ ->
            when (item.title) {
                "退出" -> {
                    // Confirming clears the login flag, opens LoginActivity and finishes this
                    // activity, so back does not return to it.
                    MaterialDialog.Builder(this)
                            .title("是否退出？")
                            .titleColor(Color.parseColor("#000000"))
                            .positiveText(R.string.sure)
                            .negativeText(R.string.close)
                            .onPositive { _, _ ->
                                BaseApplication.instance.login = false
                                startActivity(Intent(this, LoginActivity::class.java))
                                finish()
                            }
                            .show()
                }
                "设置默认站点" -> startActivity(SetDefaultStationActivity::class.java)
                "修改密码" -> resetPswDialog()
                "吉单" -> startActivity(JiCarSubmitOrderActivity::class.java)
                "租车" -> startActivity(RentCarMenuActivity::class.java)
                "口岸南行售票" -> KouAnSellTicketActivity.startKouAnSellTicketActivity(this, "1")
                "口岸南行验票" -> startActivity(KouAnCheckTicketActivity::class.java)
            }
        }
    }


    private fun getSetMenus(): Array<AdapterItem> {
        // Builds the menu from the comma-separated USED_MENU preference followed by three fixed
        // entries; e.g. "租车,吉单" gives 租车, 吉单, 设置默认站点, 修改密码, 退出, while an empty value gives only
        // the three fixed ones.
        val usedMenus = SpUtils.getSharedPreferences(AppConstants.USED_MENU, "") as String
        if (TextUtils.isEmpty(usedMenus)) {
            return arrayOf(AdapterItem("设置默认站点"), AdapterItem("修改密码"), AdapterItem("退出"))
        } else {
            val listData = usedMenus.split(",")
            val mList: ArrayList<AdapterItem> = ArrayList()
            listData.forEach {
                mList.add(AdapterItem(it))
            }
            mList.add(AdapterItem("设置默认站点"))
            mList.add(AdapterItem("修改密码"))
            mList.add(AdapterItem("退出"))
            return mList.toTypedArray()
        }
    }

    /**
     * 初始化TabView
     */
    private fun initTab() {
        // One TabEntity per title index, paired with the icons at the same index; an icon array
        // shorter than mTitles throws here.
        for (i in 0 until mTitles!!.size) {
            mTabEntities.add(TabEntity(mTitles!![i], mIconSelectIds!![i], mIconUnSelectIds!![i]))
        }

        this.tab_layout.setTabData(mTabEntities)
        // Tab clicks go to switchFragment or switchFragment2 by layout, because the same position
        // means a different fragment in each.
        this.tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                if (isAllAccount) {
                    switchFragment(position)
                } else {
                    switchFragment2(position)
                }
                this@MainActivity.tv_title.text = mTitles!![position]
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }


    /**
     * 切换Fragment
     */
    private fun switchFragment(index: Int) {
        // Hides every known fragment, then shows the chosen one or creates, stores and adds it
        // under its tag, all in one transaction. index must be below mTitles.size, since the title
        // lookup throws otherwise. commitAllowingStateLoss lets this run after state has been
        // saved, such as from onNewIntent, at the cost that the change may not survive a
        // recreation.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        hideFragments(fragmentTransaction)

        when (index) {
            0 -> {
                // The ?: branch runs only when the reference is null, because show returns a
                // non-null transaction and so the let result is never null.
                queryTicketFragment?.let { fragmentTransaction.show(it) } ?: QueryTicketFragment.getInstance().let {
                    queryTicketFragment = it
                    fragmentTransaction.add(R.id.fl_container, it, "queryTicket")
                }
            }
            1 -> {
                buyTicketFragment?.let { fragmentTransaction.show(it) } ?: BuyTicketFragment.getInstance().let {
                    buyTicketFragment = it
                    fragmentTransaction.add(R.id.fl_container, it, "buyTicket")
                }
            }
            2 -> {
                collectionTicketFragment?.let { fragmentTransaction.show(it) } ?: CollectionTicketFragment.getInstance().let {
                    collectionTicketFragment = it
                    fragmentTransaction.add(R.id.fl_container, it, "collectionTicket")
                }
            }
            3 -> {
                billFlowFragment?.let { fragmentTransaction.show(it) } ?: BillFlowFragment.getInstance().let {
                    billFlowFragment = it
                    fragmentTransaction.add(R.id.fl_container, it, "billFlow")
                }
            }
            4 -> {
                moreFragment?.let { fragmentTransaction.show(it) } ?: MoreFragment.getInstance().let {
                    moreFragment = it
                    fragmentTransaction.add(R.id.fl_container, it, "more")
                }
            }
        }

        // Setting tab_layout.currentTab keeps the bar in step when the switch comes from code
        // rather than a click.
        mIndex = index
        this@MainActivity.tab_layout.currentTab = mIndex
        this@MainActivity.tv_title.text = mTitles!![mIndex]
        fragmentTransaction.commitAllowingStateLoss()
        // Posts StartTimeEvent only when index 1, the buy ticket tab in this layout, is the one
        // now shown.
        setBuyTicketFragmentStartTime(1)
    }

    //设置卖票页面开始起止时间
    private fun setBuyTicketFragmentStartTime(index: Int) {
        // Compares against mIndex, which switchFragment has just set to the shown tab.
        if (mIndex == index) {
            EventBus.getDefault().post(StartTimeEvent())
        }
    }

    private fun switchFragment2(index: Int) {
        // Four-tab variant: same show-or-add logic, but indices map to query, collection, bill
        // flow and more, and no StartTimeEvent is posted.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        hideFragments(fragmentTransaction)
        when (index) {
            0 -> {
                queryTicketFragment?.let { fragmentTransaction.show(it) } ?: QueryTicketFragment.getInstance().let {
                    queryTicketFragment = it
                    fragmentTransaction.add(R.id.fl_container, it, "queryTicket")
                }
            }

            1 -> {
                collectionTicketFragment?.let { fragmentTransaction.show(it) } ?: CollectionTicketFragment.getInstance().let {
                    collectionTicketFragment = it
                    fragmentTransaction.add(R.id.fl_container, it, "collectionTicket")
                }
            }

            2 -> {
                billFlowFragment?.let { fragmentTransaction.show(it) } ?: BillFlowFragment.getInstance().let {
                    billFlowFragment = it
                    fragmentTransaction.add(R.id.fl_container, it, "billFlow")
                }
            }

            3 -> {
                moreFragment?.let { fragmentTransaction.show(it) } ?: MoreFragment.getInstance().let {
                    moreFragment = it
                    fragmentTransaction.add(R.id.fl_container, it, "more")
                }
            }
        }

        mIndex = index
        this@MainActivity.tab_layout.currentTab = mIndex
        this@MainActivity.tv_title.text = mTitles!![mIndex]
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * 隐藏所有Fragment
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        // Only fragments already referenced are hidden; a null one has not been added yet.
        queryTicketFragment?.let { transaction.hide(it) }
        buyTicketFragment?.let { transaction.hide(it) }
        collectionTicketFragment?.let { transaction.hide(it) }
        billFlowFragment?.let { transaction.hide(it) }
        moreFragment?.let { transaction.hide(it) }
    }

    override fun updateApp0103(root0103: Root) {
        // A success code with a non-empty packegUrl opens the update dialog through UpdateManager;
        // success without a URL shows resMsg if present; any other code shows the body's resMsg,
        // falling back to head.rspMsg. A null head is ignored.
        if (root0103.head != null) {
            if (AppConstants.RSP_CODE == root0103.head.rspCode && root0103.body != null) {
                if (!TextUtils.isEmpty(root0103.body.rsP0103.packegUrl)) {
                    val updateManager = UpdateManager(this@MainActivity, root0103.body.rsP0103.packegUrl)
                    updateManager.showNoticeDialog()
                } else {
                    if (!TextUtils.isEmpty(root0103.body.rsP0103.resMsg))
                        showToast(this@MainActivity, root0103.body.rsP0103.resMsg)
                }
            } else {
                showToast(this@MainActivity, root0103.body?.rsP0103?.resMsg ?: root0103.head.rspMsg)
            }
        }
    }

    override fun onResponse2021(root2021: com.melmerio.busticketsale.bean.res.res2021.Root) {
        // Shows the list only on success with totalNum above zero and when the MD5 of the list's
        // JSON differs from the one stored when the user last confirmed it, so an unchanged list
        // appears once and any change shows it again. A non-numeric totalNum makes parseInt throw.
        if (root2021.head != null && AppConstants.RSP_CODE == root2021.head.rspCode && Integer.parseInt(root2021.body.rsP2021.totalNum) > 0) {
            val notifyData = SpUtils.getSharedPreferences(AppConstants.NOTIFY_DATA, "") as String
            val s = Gson().toJson(root2021.body.rsP2021.noticeList)
            val md5 = MDCoderUtil.MD5(s)
            if (!TextUtils.equals(notifyData, md5)) {
                showNotifyListDialog(root2021.body.rsP2021.noticeList)
            }
        }
    }

    override fun onResponse2002(root2002: com.melmerio.busticketsale.bean.res.res2002.Root) {
        // Reports the change-password result by showing head.rspMsg.
        if (root2002.head != null) {
            showToast(this@MainActivity, root2002.head.rspMsg)
        }
    }


    /**
     * 显示通知列表对话框
     */
    private fun showNotifyListDialog(noticeList: ArrayList<NoticeList>) {
        // autoDismiss is off, so tapping an item opens its detail while the list stays open; only
        // the positive and neutral buttons close it. The neutral button stores the list's MD5,
        // computed the same way as in onResponse2021, which keeps the unchanged list from showing
        // again.
        MyMaterialDialog(MaterialDialog.Builder(this)
                .title(getString(R.string.notify))
                .titleColor(Color.parseColor("#000000"))
                .contentGravity(GravityEnum.CENTER)
                .items(noticeList.map { it.titleName })
                .positiveText(R.string.cancel)
                .neutralText(R.string.sure_notify)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .itemsCallback { _, _, position, _ ->
                    showNotifyDialog(noticeList[position])

                }
                .onPositive { materialDialog, _ ->
                    materialDialog.dismiss()
                }
                .onNeutral { materialDialog, _ ->
                    materialDialog.dismiss()
                    SpUtils.putSharedPreferences(AppConstants.NOTIFY_DATA, MDCoderUtil.MD5(Gson().toJson(noticeList)))
                }, 18f, 14f).show()
    }


    /**
     * 显示通知详情对话框
     */
    private fun showNotifyDialog(noticeList: NoticeList) {
        // Loads noticeContent as HTML into the inflated layout's WebView, with UTF-8 given both as
        // default encoding and in the MIME type, and shows it with only a close button.
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_notify, null)
        val wv = contentView.findViewById<View>(R.id.wv_notify) as WebView
        val settings = wv.settings
        // 设置默认编码
        settings.defaultTextEncodingName = "UTF-8"
        wv.loadData(noticeList.noticeContent, "text/html; charset=UTF-8", null)

        MaterialDialog.Builder(this)
                .title(noticeList.titleName)
                .customView(contentView, false)
                .negativeText(R.string.close)
                .build()
                .show()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the key onCreate reads back.
        outState.putInt("currTabIndex", mIndex)
    }

    /**
     * The persistable-state variant writes the same key, guarded by the tab layout being present.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        if (this@MainActivity.tab_layout != null) {
            outState.putInt("currTabIndex", mIndex)
        }
    }

    override fun onDestroy() {
        // Undoes initView: detaches the presenter and stops the upload service started there.
        super.onDestroy()
        presenter.detachView()

        val intent = Intent(this, KouAnUploadBusService::class.java)
        stopService(intent)
    }

    /**
     * 处理双击退出事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 判断按键为back，并且没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            // A first press only records the time; a second within 2000 ms opens the exit dialog.
            // E.g. presses at 10000 and 11500 differ by 1500, so the dialog opens; at 10000 and
            // 12500 the gap is 2500, so 12500 becomes the new first press. The back key-down is
            // consumed in both cases.
            val secondTime = System.currentTimeMillis()
            if (secondTime - firstTime > 2000) { //2次点击时间间隔大于2秒，记录本次时间
                firstTime = System.currentTimeMillis()
            } else { //两次点击时间不大于2秒，弹出退出对话框
                showExitAppDialog()
            }
            return true  //拦截
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * 显示退出对话框
     */
    private fun showExitAppDialog() {
        // Confirming clears the login flag, finishes the activity and ends the process with
        // System.exit(0); cancelling only dismisses the dialog.
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_exit, null)
        val materialDialog = MyMaterialDialog(MaterialDialog.Builder(this).customView(contentView, false))
        materialDialog.show()

        contentView.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            BaseApplication.instance.login = false
            this@MainActivity.finish()
            System.exit(0)
        }
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            materialDialog.dismiss()

        }
    }


    /**
     * 显示修改密码对话框
     */
     fun resetPswDialog() {

        // The user name field is prefilled with the logged-in name. autoDismiss is off, so a
        // failed check keeps the dialog open: an empty field, or a new password rejected by
        // StringUtils.isPasswordComplex, shows a toast and returns. Only when all checks pass is
        // the dialog dismissed and the change sent with a type derived from posType; the reply
        // arrives in onResponse2002.
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_reset_psw, null)
        val etUserName = contentView.findViewById<ClearEditText>(R.id.et_username)
        etUserName.setText(BaseApplication.instance.userName)
        val etOldPsw = contentView.findViewById<EditText>(R.id.et_old_password)
        val etNewPsw = contentView.findViewById<EditText>(R.id.et_new_password)

        val builder = MaterialDialog.Builder(this)
                .title(R.string.reset_password)
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .customView(contentView, false)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.reset_password)
                .negativeText(R.string.close)
                .onPositive { materialDialog, _ ->
                    if (TextUtils.isEmpty(etUserName.text.toString())) {
                        showToast(this, getString(R.string.input_username))
                        return@onPositive
                    }
                    if (TextUtils.isEmpty(etOldPsw.text.toString())) {
                        showToast(this, getString(R.string.input_Pass))
                        return@onPositive
                    }
                    if (TextUtils.isEmpty(etNewPsw.text.toString())) {
                        showToast(this, getString(R.string.input_newPass))
                        return@onPositive
                    }
                    if (!StringUtils.isPasswordComplex(etNewPsw.text.toString())) {
                        showToast(this, getString(R.string.password_verify))
                        return@onPositive
                    }

                    materialDialog.dismiss()

                    presenter.getResponse2002(etUserName.text.toString(), etOldPsw.text.toString(), etNewPsw.text.toString()
                            , DataUtils.getPassType(BaseApplication.instance.posType))

                }
                .onNegative { materialDialog, _ -> materialDialog.dismiss() }

        val materialDialog = MyMaterialDialog(builder)
        materialDialog.show()

    }


    /**
     * A non-empty couponNo extra is stored on BaseApplication, then the current tab is shown
     * again; setIntent makes later getIntent calls return this new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val couponNo = intent.getStringExtra("couponNo")
        if (!TextUtils.isEmpty(couponNo)) {
            BaseApplication.instance.couponNo = couponNo
        }
        switchFragment(mIndex)
        setIntent(intent)
    }

    companion object {

        /**
         * Delegates.notNull throws if this is read before initView assigns it.
         */
        var instance: Activity by Delegates.notNull()
    }
}
