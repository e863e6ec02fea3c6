/*
 * Shows the settings screen: a three-column grid of option tabs, where each tab opens a dialog or
 * another screen for one setting. Most dialogs preselect the stored value and write the new choice
 * to SpUtils preferences when the positive button is pressed; some also mirror it into fields on
 * BaseApplication.instance so running code sees it at once. The presenter is created and attached
 * in the constructor and detached in onDestroy, and server replies come back through the
 * SettingContact.View callbacks. Refreshing stations is a two-step chain: the city list reply
 * triggers the station list request, and that reply writes the station file.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.EditText
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2002.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.SettingContact
import com.melmerio.busticketsale.mvp.model.MyModel
import com.melmerio.busticketsale.mvp.model.bean.MoreTabEntity
import com.melmerio.busticketsale.mvp.presenter.SettingPresenter
import com.melmerio.busticketsale.ui.adapter.MoreTabAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.xutils.MoreTabManager
import kotlinx.android.synthetic.main.activity_setting.*
import kotlin.properties.Delegates

/**
 * Acts as the view half of the setting contract. It also exposes itself through the companion
 * instance so that other code can reach the current settings activity.
 */
class SettingActivity : BaseActivity(), SettingContact.View {
    companion object {
        /**
         * Delegates.notNull throws IllegalStateException if this is read before any
         * SettingActivity has been constructed. The init block sets it, so it holds the most
         * recently created instance even after that one is destroyed.
         */
        var instance: Activity by Delegates.notNull()
    }

    /**
     * This is assigned in init before any lifecycle method runs, so the lateinit is always set by
     * the time the callbacks use it.
     */
    lateinit var mPresenter: SettingPresenter

    /**
     * These are the tab entries the adapter shows. initData fills the list, and the adapter reads
     * it lazily, so initData has to run before the adapter is first bound.
     */
    private val moreTabs: ArrayList<MoreTabEntity> = ArrayList()

    /**
     * Built only on first access in initView. Because it shares moreTabs by reference, entries
     * added earlier by initData are visible to it.
     */
    private val moreTabAdapter: MoreTabAdapter by lazy { MoreTabAdapter(this, moreTabs, R.layout.item_more_tab) }

    /**
     * Runs at construction, before onCreate. Presenter replies can therefore reach this view from
     * the first request onward.
     */
    init {
        mPresenter = SettingPresenter()
        mPresenter.attachView(this)
        instance = this
    }

    override fun layoutId(): Int = R.layout.activity_setting

    /**
     * The third constructor argument of each tab matches a branch key in the click handler in
     * start, so that number decides which setting a tab opens. No tab here carries 6 or 15.
     */
    override fun initData() {
        val set_default_station = MoreTabEntity(getString(R.string.set_default_station), R.mipmap.setting, 0, true, false)
        val set_language = MoreTabEntity(getString(R.string.set_language), R.mipmap.set_language, 1, true, false)
        val reset_password = MoreTabEntity(getString(R.string.reset_password), R.mipmap.reset_password, 2, true, false)
        val set_print = MoreTabEntity(getString(R.string.set_print), R.mipmap.set_print, 3, true, false)
        val pay_setting = MoreTabEntity(getString(R.string.set_pay), R.mipmap.pay_setting, 4, true, false)
        val set_server = MoreTabEntity(getString(R.string.set_server), R.mipmap.set_server, 5, true, false)
        val set_ticket_check_type = MoreTabEntity(getString(R.string.set_ticket_check_type), R.mipmap.ticket, 7, true, false)
        val set_ticket_check_special = MoreTabEntity(getString(R.string.set_ticket_check_special), R.mipmap.check_special, 8, true, false)
        val set_single_ticket_check = MoreTabEntity(getString(R.string.set_single_ticket_check), R.mipmap.single_upload, 9, true, false)
        val reset = MoreTabEntity(getString(R.string.update_stations), R.mipmap.reset, 10, true, false)
        val speech_set = MoreTabEntity(getString(R.string.set_speech), R.mipmap.speach_set, 11, true, false)
        val currency = MoreTabEntity(getString(R.string.set_currency), R.mipmap.icon_currency, 12, true, false)
        val menus = MoreTabEntity(getString(R.string.set_used_menu), R.mipmap.icon_menus, 13, true, false)
        val bluetooth_device = MoreTabEntity(getString(R.string.set_used_bluetooth_device), R.mipmap.set_bluetooth, 14, true, false)
        val print = MoreTabEntity(getString(R.string.set_can_print), R.mipmap.icon_set_print, 16, true, false)
        // Tabs are added in display order, which differs from numeric order. The currency tab (12)
        // sits right after the server tab (5), so grid position and branch key are not the same
        // thing.
        moreTabs.add(set_default_station)
        moreTabs.add(set_language)
        moreTabs.add(reset_password)
        moreTabs.add(set_print)
        moreTabs.add(pay_setting)
        moreTabs.add(set_server)
        moreTabs.add(currency)
        moreTabs.add(set_ticket_check_type)
        moreTabs.add(set_ticket_check_special)
        moreTabs.add(set_single_ticket_check)
        moreTabs.add(reset)
        moreTabs.add(speech_set)
        moreTabs.add(menus)
        moreTabs.add(bluetooth_device)
        moreTabs.add(print)
    }

    override fun initView() {
        setTitleContent(R.string.setting)
        // With three columns, the fifteen tabs fill five full rows.
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView.adapter = moreTabAdapter
    }

    override fun start() {
        // Dispatch uses the clicked entity's position value rather than its index in the grid.
        // Reordering the adds in initData therefore moves tabs without changing what they open.
        moreTabAdapter.setOnTagItemClickListener {
            when (it.position) {
                0 -> {
                    startActivity(SetDefaultStationActivity::class.java)
                }
                1 -> {
                    setLanguage()
                }
                2 -> {
                    resetPswDialog()
                }
                3 -> {
                    setPrintCount()
                }
                4 -> {
                    setPay()
                }
                5 -> {
                    SetServerActivity.startSetServerActivity(this, SetServerActivity.action_setting)
                }
                6 -> {
                    setMixedCheck()
                }
                7 -> {
                    setTicketCheck()
                }
                8 -> {
                    setTicketCheckSpecial()
                }
                9 -> {
                    setSingleCheckTicket()
                }
                10 -> {//更新车站信息 重新下载城市文件
                    // Only the city request starts here. getAllCity requests the stations once the
                    // city reply succeeds, so a failed city reply stops the chain before the
                    // station file is touched.
                    mPresenter.cityList2003("Y")
                    // The 6016 dictionary fetch runs on a separate plain thread. It proceeds
                    // alongside the presenter's city and station requests, with no ordering
                    // between them.
                    Thread { MyModel().getDict6016(this) }.start()
                }
                11 -> {//语言合成
                    setSpeech()
                }
                12 -> {//默认货币
                    setCurrency()
                }
                13 -> {//常用菜单
                    setUsedMenu()
                }
                14 -> {//使用蓝牙设备
                    // On builds where this flag is false, the tab only shows a toast and the
                    // Bluetooth dialog never opens.
                    if (AppConstants.isPhoneApk) {
                        setUseBluetoothDevice()
                    } else {
                        ToastUtils.showToast(this, getString(R.string.phone_app_function))
                    }

                }
                16 ->{
                    setPosPrint()
                }
            }
        }
    }

    /**
     * Handles the reply to the password change started in resetPswDialog. The server's message is
     * toasted whatever the response code is, and a reply with a null head is ignored silently.
     */
    override fun onResponse2002(root2002: Root) {
        if (root2002.head != null) {
            showToast(this, root2002.head.rspMsg)
            if (AppConstants.RSP_CODE.equals(root2002.head.rspCode)) {
                //修改密码成功

            }
        }
    }

    /**
     * The city list is stored on the application only when the code equals AppConstants.RSP_CODE.
     * Any other code toasts the server's message and ends the refresh. A null head ends it without
     * any feedback.
     */
    override fun getAllCity(rootCity2003: com.melmerio.busticketsale.bean.res.res2003.Root) {
        if (rootCity2003.head != null) {
            if (AppConstants.RSP_CODE.equals(rootCity2003.head.rspCode)) {
                // This is set before the station request goes out, so city data is already in
                // place when getAllStation runs.
                BaseApplication.instance.cityList = rootCity2003.body.rsP2003.cityList
                mPresenter.stationList2003("Y")
            } else showToast(this, rootCity2003.head.rspMsg)
        }
    }

    /**
     * This is the last step of the station refresh. The success path records today's date, writes
     * the stations to a file and replaces the in-memory list, all keyed by the logged-in user
     * name.
     */
    override fun getAllStation(rootStation2003: com.melmerio.busticketsale.bean.res.res2003.Root) {
        if (rootStation2003.head != null) {
            if (AppConstants.RSP_CODE.equals(rootStation2003.head.rspCode)) {
                // The preference key is the user name followed by AppConstants.loginStationData,
                // so each user keeps their own refresh date, stored as an eight-digit
                // year-month-day string. The !! throws a NullPointerException if no user name is
                // set.
                SpUtils.putSharedPreferences(BaseApplication.instance.userName!! + AppConstants.loginStationData, DateUtils.getCurDate("yyyyMMdd"))
                // The stations reach the file from the reply's cityList field of the 2003 body,
                // the same field name the city reply used.
                FileDataUtils.saveStationToFile(this, rootStation2003.body.rsP2003.cityList, BaseApplication.instance.userName!!)
                //动态修改 StationList
                BaseApplication.instance.stationList = rootStation2003.body.rsP2003.cityList
                showToast(this, getString(R.string.reset_stations_success))
            } else showToast(this, rootStation2003.head.rspMsg)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here matches the attach in init. Replies that arrive after this point no
        // longer have this view attached to the presenter.
        mPresenter.detachView()
    }

    fun setLanguage() {
        // DataUtils maps the stored language code to a row of R.array.set_language, and that row
        // is preselected in the dialog.
        val position = DataUtils.getLanguagePosition(BaseApplication.instance.language)

        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(resources.getString(R.string.set_language))
                        .titleColor(Color.parseColor("#000000"))
                        .items(R.array.set_language)
                        .widgetColor(Color.RED)
                        .positiveText(resources.getString(R.string.sure))
                        .negativeText(R.string.close)
                        .itemsCallbackSingleChoice(position) { dialog, view, which, text ->
                            false
                        }
                        .onPositive { dialog, _ ->
                            when (dialog.selectedIndex) {
                                // Row 0 selects ZH_CN and row 1 selects ZH_HK. Each is written
                                // both to preferences and to BaseApplication. Any other index
                                // leaves the language unchanged, but the restart below still
                                // happens.
                                0 -> {
                                    SpUtils.putSharedPreferences(AppConstants.language, AppConstants.ZH_CN)
                                    BaseApplication.instance.language = AppConstants.ZH_CN
                                }
                                1 -> {
                                    SpUtils.putSharedPreferences(AppConstants.language, AppConstants.ZH_HK)
                                    BaseApplication.instance.language = AppConstants.ZH_HK
                                }
                            }
                            // Tab titles stored in the database are overwritten from
                            // R.array.more_tabs on a background thread. LoginActivity.dbManager!!
                            // throws on that thread if the manager is null. The restart below does
                            // not wait for this thread.
                            Thread {
                                val titles = resources.getStringArray(R.array.more_tabs)
                                MoreTabManager.updateMoreTabTitles(LoginActivity.dbManager!!, titles)
                            }.start()
                            //重启
                            val intent = Intent(this, MainActivity::class.java)
                            // NEW_TASK together with CLEAR_TASK wipes the whole back stack, this
                            // activity included, so every screen is rebuilt from MainActivity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        }
        ).show()
    }

    fun setPrintCount() {
        // Rows map to copy counts: row 0 stores 2 and row 1 stores 3. For example, picking the
        // second row saves printCount 3 to both preferences and BaseApplication.
        val position = DataUtils.getPrintCountPosition(BaseApplication.instance.printCount)

        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(resources.getString(R.string.set_print))
                        .titleColor(Color.parseColor("#000000"))
                        .items(R.array.print_count)
                        .widgetColor(Color.RED)
                        .positiveText(resources.getString(R.string.sure))
                        .negativeText(R.string.close)
                        .itemsCallbackSingleChoice(position) { dialog, view, which, text ->
                            false
                        }
                        .onPositive { dialog, _ ->
                            when (dialog.selectedIndex) {
                                0 -> {
                                    SpUtils.putSharedPreferences(AppConstants.printCount, 2)
                                    BaseApplication.instance.printCount = 2
                                }
                                1 -> {
                                    SpUtils.putSharedPreferences(AppConstants.printCount, 3)
                                    BaseApplication.instance.printCount = 3
                                }
                            }
                            // Any other selected index closes the dialog without changing
                            // anything.
                            dialog.dismiss()
                        }
        ).show()
    }

    /*重置密码*/
    fun resetPswDialog() {
        // The layout is inflated with no parent because MaterialDialog adopts it through
        // customView.
        val content = LayoutInflater.from(this).inflate(R.layout.layout_reset_psw, null)
        val etUserName = content.findViewById<ClearEditText>(R.id.et_username)
        // The field is prefilled with the logged-in user, but it stays editable.
        etUserName.setText(BaseApplication.instance.userName)
        val etOldPsw = content.findViewById<EditText>(R.id.et_old_password)
        val etNewPsw = content.findViewById<EditText>(R.id.et_new_password)

        // With cancelable(false) and autoDismiss(false), the dialog stays open after a failed
        // check. The user can then fix the input without retyping the other fields.
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(R.string.reset_password)
                        .titleGravity(GravityEnum.CENTER)
                        .titleColor(Color.parseColor("#000000"))
                        .customView(content, false)
                        .cancelable(false)
                        .autoDismiss(false)
                        .positiveText(R.string.reset_password)
                        .negativeText(R.string.close)
                        .onPositive { dialog, _ ->
                            when {
                                // The checks run in this order: user name, old password, new
                                // password, then complexity. Only the first failing check is
                                // toasted.
                                TextUtils.isEmpty(etUserName.text.toString()) -> {
                                    showToast(this, getString(R.string.input_username))
                                }
                                TextUtils.isEmpty(etOldPsw.text.toString()) -> {
                                    showToast(this, getString(R.string.input_Pass))
                                }
                                TextUtils.isEmpty(etNewPsw.text.toString()) -> {
                                    showToast(this, getString(R.string.input_newPass))
                                }
                                // Complexity is checked only on the new password. The old one only
                                // has to be non-empty.
                                !StringUtils.isPasswordComplex(etNewPsw.text.toString()) -> {
                                    showToast(this@SettingActivity, getString(R.string.password_verify))
                                }
                                else -> {
                                    // The dialog closes before the request is sent. The result
                                    // shows up later as a toast from onResponse2002, not inside
                                    // this dialog.
                                    dialog.dismiss()
                                    // The last argument is a password type that DataUtils derives
                                    // from the device's posType. The same input therefore sends a
                                    // different type on different POS types.
                                    mPresenter.getResponse2002(etUserName.text.toString(),
                                            etOldPsw.text.toString(), etNewPsw.text.toString(),
                                            DataUtils.getPassType(BaseApplication.instance.posType))
                                }
                            }
                        }
                        .onNegative { dialog, _ -> dialog.dismiss() }
        ).show()
    }

    /*设置银行卡支付 工行*/
    fun setPay() {
        // The preselected row comes from DataUtils without an argument, unlike the other dialogs,
        // which pass the stored value in.
        val position = DataUtils.getPaySetPosition()
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(resources.getString(R.string.set_pay))
                        .titleColor(Color.parseColor("#000000"))
                        .content(R.string.is_set_icbc_pay)
                        .contentGravity(GravityEnum.CENTER)
                        .items(R.array.pay_set)
                        .widgetColor(Color.RED)
                        .positiveText(resources.getString(R.string.sure))
                        .negativeText(R.string.close)
                        .itemsCallbackSingleChoice(position) { dialog, view, which, text ->
                            false
                        }
                        .onPositive { dialog, _ ->
                            when (dialog.selectedIndex) {
                                // R.array.pay_set is reused by several yes/no dialogs. Here, as in
                                // those, row 0 means off (false) and row 1 means on (true).
                                0 -> {
                                    SpUtils.putSharedPreferences(AppConstants.icbcPay, false)
                                    BaseApplication.instance.icbcPay = false
                                }
                                1 -> {
                                    SpUtils.putSharedPreferences(AppConstants.icbcPay, true)
                                    BaseApplication.instance.icbcPay = true
                                }
                            }
                            dialog.dismiss()
                        }
        ).show()
    }

    /*混合检票 暗码*/
    fun setMixedCheck() {
        // The stored word starts as an empty string when none has been saved, and it is used as
        // the prefill of the input field.
        val countWord = SpUtils.getSharedPreferences(AppConstants.checkCheckWord, "") as String
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(resources.getString(R.string.set_mixed_check_count))
                        .titleColor(Color.parseColor("#000000"))
                        .content(R.string.set_check_word)
                        .contentGravity(GravityEnum.CENTER)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .canceledOnTouchOutside(false)
                        .inputRange(0, 40)
                        .autoDismiss(false)
                        .negativeText(R.string.close)
                        .onNegative { dialog, _ -> dialog.dismiss() }
                        .input("", countWord, true) { dialog, input ->
                            when {
                                // The input is accepted if it is empty or if
                                // StringUtils.verifyString passes. Saving an empty input stores an
                                // empty string. A rejected value leaves the dialog open because
                                // autoDismiss is false.
                                TextUtils.isEmpty(input.toString()) || StringUtils.verifyString(input.toString()) -> {
                                    SpUtils.putSharedPreferences(AppConstants.checkCheckWord, input.toString())
                                    // The input field is cleared before the dialog is dismissed.
                                    dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
                                    dialog.dismiss()
                                }
                                else -> showToast(this@SettingActivity, getString(R.string.set_check_word_wrong))
                            }
                        }
        ).show()
    }

    /*检票显示所有车票*/
    fun setTicketCheck() {
        // When the key is absent, the default is true, meaning all tickets are shown.
        val isShowAllTicket = SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean
        val position = DataUtils.getTicketCheckSetPosition(isShowAllTicket)
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(resources.getString(R.string.check_show_all_tickets))
                        .titleColor(Color.parseColor("#000000"))
                        .items(R.array.ticket_check_show_all)
                        .widgetColor(Color.RED)
                        .positiveText(resources.getString(R.string.sure))
                        .negativeText(R.string.close)
                        .itemsCallbackSingleChoice(position) { dialog, view, which, text ->
                            false
                        }
                        .onPositive { dialog, _ ->
                            when (dialog.selectedIndex) {
                                // Row 0 maps to true and row 1 maps to false. The order is
                                // opposite to the yes/no rows of pay_set, which matches this
                                // dialog's own item array.
                                0 -> {
                                    SpUtils.putSharedPreferences(AppConstants.isShowAllTicket, true)
                                    BaseApplication.instance.showAllTickets = true
                                }
                                1 -> {
                                    SpUtils.putSharedPreferences(AppConstants.isShowAllTicket, false)
                                    BaseApplication.instance.showAllTickets = false
                                }
                            }
                            dialog.dismiss()
                        }
        ).show()
    }

    /*检票是否使用特殊检票*/
    fun setTicketCheckSpecial() {
        // When the key is absent, the default is false. The choice is saved only to preferences,
        // and no BaseApplication field changes here, so whatever uses it has to read the
        // preference.
        val isShowSpecialCheck = SpUtils.getSharedPreferences(AppConstants.isShowSpecialCheck, false) as Boolean
        val position = DataUtils.getCheckSpecialPosition(isShowSpecialCheck)
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(resources.getString(R.string.check_ticket_use_special))
                        .titleColor(Color.parseColor("#000000"))
                        .items(R.array.pay_set)
                        .widgetColor(Color.RED)
                        .positiveText(resources.getString(R.string.sure))
                        .negativeText(R.string.close)
                        .itemsCallbackSingleChoice(position) { dialog, view, which, text ->
                            false
                        }
                        .onPositive { dialog, _ ->
                            when (dialog.selectedIndex) {
                                // Row 0 stores false and row 1 stores true, following the pay_set
                                // row order.
                                0 -> SpUtils.putSharedPreferences(AppConstants.isShowSpecialCheck, false)
                                1 -> SpUtils.putSharedPreferences(AppConstants.isShowSpecialCheck, true)
                            }
                            dialog.dismiss()
                        }
        ).show()
    }

    /*检票是否单张上传检票*/
    fun setSingleCheckTicket() {
        // This reuses DataUtils.getCheckSpecialPosition to turn the stored boolean into a row. The
        // same boolean-to-row mapping serves every pay_set dialog below.
        val isShowSpecialCheck = SpUtils.getSharedPreferences(AppConstants.isSingleCheckTicket, AppConstants.DEFAULT_SINGLE_CHECK_TICKET) as Boolean
        val position = DataUtils.getCheckSpecialPosition(isShowSpecialCheck)
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(R.string.check_ticket_sigle_check)
                        .titleColor(Color.parseColor("#000000"))
                        .items(R.array.pay_set)
                        .widgetColor(Color.RED)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.close)
                        .itemsCallbackSingleChoice(position) { dialog, view, which, text ->
                            false
                        }
                        .onPositive { dialog, _ ->
                            when (dialog.selectedIndex) {
                                // As in the other pay_set dialogs, only preferences change here.
                                0 -> SpUtils.putSharedPreferences(AppConstants.isSingleCheckTicket, false)
                                1 -> SpUtils.putSharedPreferences(AppConstants.isSingleCheckTicket, true)
                            }
                            dialog.dismiss()
                        }
        ).show()
    }

    /*是否语音合成*/
    fun setSpeech() {
        // When nothing is stored, AppConstants.DEFAULT_OPEN_SPEAK decides the preselected row.
        val isOpenSpeech = SpUtils.getSharedPreferences(AppConstants.isOpenSpeak, AppConstants.DEFAULT_OPEN_SPEAK) as Boolean
        val position = DataUtils.getCheckSpecialPosition(isOpenSpeech)
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(R.string.check_ticket_isOpen_speak)
                        .titleColor(Color.parseColor("#000000"))
                        .items(R.array.pay_set)
                        .widgetColor(Color.RED)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.close)
                        .itemsCallbackSingleChoice(position) { dialog, view, which, text ->
                            false
                        }
                        .onPositive { dialog, _ ->
                            when (dialog.selectedIndex) {
                                0 -> SpUtils.putSharedPreferences(AppConstants.isOpenSpeak, false)
                                1 -> SpUtils.putSharedPreferences(AppConstants.isOpenSpeak, true)
                            }
                            dialog.dismiss()
                        }
        ).show()
    }

    /*默认 币种  */
    fun setCurrency() {
        // Currency is stored as a code string, with "1" as the default. DataUtils converts that
        // code to the preselected row.
        val defaultCurrency = SpUtils.getSharedPreferences(AppConstants.defaultCurrency, "1") as String
        val position = DataUtils.getCurrencySetPosition(defaultCurrency)
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(resources.getString(R.string.set_currency))
                        .titleColor(Color.parseColor("#000000"))
                        .items(R.array.currency_set)
                        .widgetColor(Color.RED)
                        .positiveText(resources.getString(R.string.sure))
                        .negativeText(R.string.close)
                        .itemsCallbackSingleChoice(position) { dialog, view, which, text ->
                            false
                        }
                        .onPositive { dialog, _ ->
                            when (dialog.selectedIndex) {
                                // Rows map to non-consecutive codes. Row 0 stores "1", row 1
                                // stores "2" and row 2 stores "4", so picking the third row saves
                                // "4", not "3".
                                0 -> SpUtils.putSharedPreferences(AppConstants.defaultCurrency, "1")
                                1 -> SpUtils.putSharedPreferences(AppConstants.defaultCurrency, "2")
                                2 -> SpUtils.putSharedPreferences(AppConstants.defaultCurrency, "4")
                            }
                            dialog.dismiss()
                        }
        ).show()
    }

    fun setUsedMenu() {
        // The saved menu list is one string written by DataUtils.arrayListToString. An empty
        // string means nothing was chosen.
        val setUsedMenus = SpUtils.getSharedPreferences(AppConstants.USED_MENU, "") as String
        val items = setAllMenus()
        // The stored string is turned into the indices to pre-check in the multi-choice list.
        val checkData = getFirstMenus(setUsedMenus, items)
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(resources.getString(R.string.choose_used_menu))
                        .titleGravity(GravityEnum.CENTER)
                        .titleColor(Color.parseColor("#000000"))
                        .items(items)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.close)
                        .itemsCallbackMultiChoice(checkData) { dialog, which, text ->
                            false
                        }
                        .onPositive { dialog, _ ->
                            val newData = ArrayList<String>()
                            // The !! throws if no index array is returned. Labels are collected in
                            // the order of the returned indices.
                            for (i in dialog.selectedIndices!!) {
                                newData.add(items[i])
                            }
                            val menus = DataUtils.arrayListToString(newData)
                            // The stored string contains labels, not indices. If a label is
                            // renamed in setAllMenus, saved choices no longer match it.
                            SpUtils.putSharedPreferences(AppConstants.USED_MENU, menus)
                        }
        ).show()
    }

    /**
     * The four menu labels are fixed strings here. They are not taken from resources, so they do
     * not change with the language setting.
     */
    private fun setAllMenus(): ArrayList<String> {
        val items = ArrayList<String>()
        items.add("吉单")
        items.add("租车")
        items.add("口岸南行售票")
        items.add("口岸南行验票")
        return items
    }

    /**
     * An empty or null setting gives a zero-length array, so nothing is pre-checked. Otherwise the
     * string is split on commas and each piece is mapped to its index in allItems. For example, a
     * string holding the second and fourth labels joined by a comma gives [1, 3], and a piece that
     * matches no label gives -1.
     */
    private fun getFirstMenus(setUsedMenus: String?, allItems: ArrayList<String>): Array<Int?> {
        return if (TextUtils.isEmpty(setUsedMenus)) arrayOfNulls(0)
        else {
            val split = setUsedMenus!!.split(",")
            arrayOfNulls<Int>(split.size).also {
                for (i in split.indices) {
                    it[i] = allItems.indexOf(split[i])
                }
            }
        }
    }

    /*使用蓝牙设备*/
    fun setUseBluetoothDevice() {
        // When nothing is stored, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE decides the
        // preselected row.
        val isUserBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
        val position = DataUtils.getCheckSpecialPosition(isUserBluetoothDevice)
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(R.string.is_used_bluetooth_device)
                        .titleColor(Color.parseColor("#000000"))
                        .items(R.array.pay_set)
                        .widgetColor(Color.RED)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.close)
                        .neutralText(R.string.print_demo_ticket)
                        .itemsCallbackSingleChoice(position) { dialog, view, which, text ->
                            false
                        }
                        .onPositive { dialog, _ ->
                            when (dialog.selectedIndex) {
                                0 -> SpUtils.putSharedPreferences(AppConstants.isUseBluetoothDevice, false)
                                1 -> SpUtils.putSharedPreferences(AppConstants.isUseBluetoothDevice, true)
                            }
                            dialog.dismiss()
                        }
                        .onNeutral { dialog, _ ->
                            BluetoothPrintActivity.startBluetoothPrintActivityByType(this, BluetoothConstants.bluetooth_action_0)
                            dialog.dismiss()
                        }
        ).show()
    }

    /*设置车辆载客数*/
    private fun resetBusPassengerNum() {
        // The stored value is read as an Int, and the cast fails if the preference was saved with
        // another type.
        val busPassengerNum = SpUtils.getSharedPreferences(AppConstants.busPassengerNum, AppConstants.DEFAULT_BUS_PASSENGER_NUM) as Int
        // This dialog is shown directly from the builder, without the MyMaterialDialog wrapper the
        // other dialogs use.
        MaterialDialog.Builder(this)
                .title(R.string.set_bus_passenger_num)
                .inputType(InputType.TYPE_CLASS_PHONE)
                .canceledOnTouchOutside(false)
                .inputRange(0, 2)
                .autoDismiss(false)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .input(getString(R.string.set_bus_passenger_num), busPassengerNum.toString(), false) { dialog, input -> }
                .onPositive { dialog, _ ->
                    if (!TextUtils.isEmpty(dialog.inputEditText!!.text.toString())) {
                        val input = dialog.inputEditText!!.text.toString()
                        val parseInt = input.toInt()
                        SpUtils.putSharedPreferences(AppConstants.busPassengerNum, parseInt)
                        dialog.dismiss()
                    } else showToast(this, getString(R.string.input_data_can_not_null))
                }
                .onNegative { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    /*是否打开pos打印*/
    fun setPosPrint() {
        // When nothing is stored, AppConstants.DEFAULT_OPEN_PRINT decides the preselected row.
        val isOpenPrint = SpUtils.getSharedPreferences(AppConstants.isOpenPrint, AppConstants.DEFAULT_OPEN_PRINT) as Boolean
        val position = DataUtils.getCheckSpecialPosition(isOpenPrint)
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(R.string.isOpen_print)
                        .titleColor(Color.parseColor("#000000"))
                        .items(R.array.pay_set)
                        .widgetColor(Color.RED)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.close)
                        .itemsCallbackSingleChoice(position) { dialog, view, which, text ->
                            false
                        }
                        .onPositive { dialog, _ ->
                            when (dialog.selectedIndex) {
                                // Like the pay and print-count dialogs, this writes both the
                                // preference and BaseApplication.instance.posPrint, so running
                                // code sees the change without a restart.
                                0 -> {
                                    SpUtils.putSharedPreferences(AppConstants.isOpenPrint, false)
                                    BaseApplication.instance.posPrint = false
                                }
                                1 -> {
                                    SpUtils.putSharedPreferences(AppConstants.isOpenPrint, true)
                                    BaseApplication.instance.posPrint = true
                                }
                            }
                            dialog.dismiss()
                        }
        ).show()
    }
}
