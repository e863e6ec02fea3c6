/*
 * Runs the sign-in screen. It takes an account and password, can remember the account in shared
 * preferences, and asks LoginPresenter for login 2001. A successful reply fills shared state on
 * BaseApplication, such as the session, organisation, pay types and hidden menu indexes, and
 * starts the 2003 city request. That reply either reuses a station list saved today or asks for
 * stations again; goMainActivity then starts dictionary loading on a thread, opens the next screen
 * and finishes. Permissions are requested from initView: a grant opens the xUtils database kept in
 * the companion object, a refusal fills a default more-tab list. The activity registers with
 * EventBus when constructed and unregisters in onDestroy, so a printer-ready event can update the
 * title bar text.
 */
package com.melmerio.busticketsale.ui.activity

import android.Manifest
import android.os.Environment
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2001.PayType
import com.melmerio.busticketsale.bean.res.res2001.Root
import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.AppConstants.BIRDGE_TICKET_DIR_NAME
import com.melmerio.busticketsale.constants.AppConstants.DB_FILE_NAME
import com.melmerio.busticketsale.constants.AppConstants.DB__NAME
import com.melmerio.busticketsale.constants.AppConstants.DB__VERSION
import com.melmerio.busticketsale.constants.AppConstants.DEFAULT_OPEN_PRINT
import com.melmerio.busticketsale.constants.AppConstants.ERR_DIR_NAME
import com.melmerio.busticketsale.constants.AppConstants.OVERNIGHT_TICKET_DIR_NAME
import com.melmerio.busticketsale.constants.AppConstants.RSP_CODE
import com.melmerio.busticketsale.constants.AppConstants.TICKET_DIR_NAME
import com.melmerio.busticketsale.constants.AppConstants.TICKET_SPECIAL_DIR_NAME
import com.melmerio.busticketsale.constants.AppConstants.USER_NAME
import com.melmerio.busticketsale.constants.AppConstants.checkTicketData
import com.melmerio.busticketsale.constants.AppConstants.loginStationData
import com.melmerio.busticketsale.constants.AppConstants.selectHolidayCheckBusNo
import com.melmerio.busticketsale.eventBus.PrintInitEventBus
import com.melmerio.busticketsale.mvp.contract.LoginContact
import com.melmerio.busticketsale.mvp.model.MyModel
import com.melmerio.busticketsale.mvp.model.bean.MoreTabEntity
import com.melmerio.busticketsale.mvp.presenter.LoginPresenter
import com.melmerio.busticketsale.permission.PermissionHelper
import com.melmerio.busticketsale.permission.PermissionInterface
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.xutils.BatchCheckTicketInfoManager
import com.melmerio.busticketsale.xutils.CheckTicketInfoManager
import com.melmerio.busticketsale.xutils.MoreTabManager

import java.io.File
import java.util.Collections

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.DbManager
import org.xutils.x

/**
 * 登录界面
 */
class LoginActivity : BaseActivity(), PermissionInterface, LoginContact.View {

    /**
     * Shared by every instance so other screens can reach the more-tab database; initDb sets both
     * only once, because it skips setup when daoConfig is already non-null.
     */
    companion object {
        var daoConfig: DbManager.DaoConfig? = null    //more tab菜单数据库配置
        var dbManager: DbManager? = null   //more tab菜单数据库
    }

    /**
     * Registers at construction, before any view exists, so the PrintInitEventBus subscriber is
     * live from the start; onDestroy removes it.
     */
    init {
        EventBus.getDefault().register(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {
        setTitleContent(R.string.app_name)
        setLeftImageGone()
    }

    /**
     * Created and attached in initView; onClick, the reply callbacks and onDestroy all need
     * initView to have run first.
     */
    private lateinit var mPresenter: LoginPresenter
    private var mPermissionHelper: PermissionHelper? = null

    /**
     * Mirrors the remember-account image; only setMark changes it, and the login button reads it
     * to decide whether to store or clear USER_NAME.
     */
    private var isMark = false

    override fun initView() {
        mPresenter = LoginPresenter()
        mPresenter.attachView(this)

        //显示app版本
        version.text = getString(R.string.version) + "4.3.17"

        var textId = 0
        var colorId = 0

        // The ready state passes -1 instead of a colour resource, while the not-ready state uses
        // red; setRightTextData decides how each is drawn.
        if (BaseApplication.instance.posPrintFinish) {
            textId = R.string.pos_can_print
            colorId = -1
        } else {
            textId = R.string.pos_can_not_print
            colorId = R.color.Red
        }

        setRightTextData(textId, colorId)

        login_btn.setOnClickListener(this)
        mark_layout.setOnClickListener(this)
        iv_set.setOnClickListener(this)
        iv_change_pwd_type.setOnClickListener(this)

        // An empty saved account leaves the mark off; any other value turns it on and pre-fills
        // the username field.
        val rememberUserName = SpUtils.getSharedPreferences(USER_NAME, "") as String
        setMark(rememberUserName)

        et_username.setText(Editable.Factory.getInstance().newEditable(rememberUserName))

        //请求权限
        mPermissionHelper = PermissionHelper(this, this)
        // The results come back through onRequestPermissionsResult, which hands them to this
        // helper first.
        mPermissionHelper!!.requestPermissions()
    }

    /**
     * Tracks whether the password is shown as plain text; only the eye icon toggles it.
     */
    private var isShowPwd = false

    override fun onClick(v: View?) {
        super.onClick(v)
        // Both fields are read on every click, even for buttons that ignore them.
        val userName = et_username.text.toString()
        val passWord = et_password.text.toString()
        when (v?.id) {
            R.id.login_btn -> {
                // An empty account or password stops here with a toast; nothing is sent or saved.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
                    showToast(this, getString(R.string.account_and_password_not_empty))
                    return
                }

                // The account is saved or cleared before the request, so the remembered value
                // changes even if the login later fails.
                if (isMark) {
                    SpUtils.putSharedPreferences(USER_NAME, userName)
                } else {
                    SpUtils.putSharedPreferences(USER_NAME, "")
                }

                // The password goes through DataUtils.getPass with the pos type and username, and
                // the password type is chosen by pos type too; the reply arrives in toLogin.
                mPresenter.login2001(userName, DataUtils.getPass(BaseApplication.instance.posType, passWord, userName), DataUtils.getPassType(BaseApplication.instance.posType))
            }

            // Turning the mark on needs a non-empty username. Turning it off only changes the
            // image and flag; preferences are rewritten at the next login.
            R.id.mark_layout, R.id.mark_imageView -> {
                if (isMark) {
                    setMark("")
                } else {
                    if (TextUtils.isEmpty(userName)) {
                        showToast(this, resources.getString(R.string.account_not_empty))
                        return
                    }
                    setMark(et_username.text.toString())
                }
            }

            R.id.iv_set -> {
                SetServerActivity.startSetServerActivity(this, SetServerActivity.action_login)
            }

            R.id.btn_print_test -> {
                PrintAction.printTest(this)
            }

            R.id.iv_change_pwd_type -> {
                if (isShowPwd) {
                    isShowPwd = false
                    iv_change_pwd_type.setImageResource(R.mipmap.icon_pwd_close)
                    // Hiding restores the text class with the password variation, while showing
                    // sets only the visible-password variation.
                    et_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    isShowPwd = true
                    iv_change_pwd_type.setImageResource(R.mipmap.icon_pwd_open)
                    et_password.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
            }
        }
    }

    /**
     * Callback for the login reply. A null head is ignored with no message, and any rspCode other
     * than RSP_CODE shows rspMsg. On success, global user, session and permission data are stored
     * before the city request starts, and later callbacks rely on them.
     */
    override fun toLogin(root2001: Root) {
        if (root2001.head != null) {
            if (RSP_CODE == root2001.head.rspCode) {
                BaseApplication.instance.userInfo = root2001.body.rsP2001

                BaseApplication.instance.loginHead = root2001.head
                BaseApplication.instance.session = root2001.head.session

                /** 登录后保存操作员号  */
                BaseApplication.instance.operId = et_username.text.toString()
                // The operator id and user name come from the input field, not from the reply.
                BaseApplication.instance.userName = et_username.text.toString()

                val data = root2001.body.rsP2001
                BaseApplication.instance.branchID = data.orgNo
                BaseApplication.instance.orgNo = data.orgNo
                // An empty or null updatePower becomes "0".
                BaseApplication.instance.orgType = if (!TextUtils.isEmpty(data.updatePower)) {
                    data.updatePower
                } else {
                    "0"
                }
                // Cleared first so a repeated login does not add to the previous list.
                BaseApplication.instance.payTypes.clear()
                if (!TextUtils.isEmpty(data.payTypeJson)) {
                    val gson = Gson()
                    // payTypeJson is parsed as a list of PayType and passed through
                    // DataUtils.resetPayTypes before it is added.
                    val payTypes = gson.fromJson<Any>(data.payTypeJson, object : TypeToken<List<PayType>>() {

                    }.type) as ArrayList<PayType>

                    BaseApplication.instance.payTypes.addAll(DataUtils.resetPayTypes(payTypes))
                }

                // Ensures at least one pay type: when the JSON is missing or yields nothing, a
                // single entry with code "1" is added, which the next line then looks up.
                if (BaseApplication.instance.payTypes.isEmpty()) {
                    BaseApplication.instance.payTypes.add(PayType("1", "现金支付"))
                }

                //存储当个窗口现金支付
                BaseApplication.instance.crashPosition = DataUtils.getPayTypePosition("1")


                // Cleared so each login rebuilds the hidden set from its own authority data.
                BaseApplication.instance.unNeedMoreMenuIds.clear()
                if (!TextUtils.isEmpty(data.menuAuthority)) {
                    val menuAuthority = data.menuAuthority

                    // menuAuthority is a comma list of tab indexes with every "PS" removed, and
                    // each more_tabs index missing from it is hidden. Example: five tabs and
                    // "PS0,2" give ["0","2"], so 1, 3 and 4 are hidden. Entries are matched as
                    // exact strings, so " 2" would not match 2.
                    val split = menuAuthority.replace("PS", "").split(",")
                    val array = resources.getStringArray(R.array.more_tabs)
                    for (menuIndex in array.indices) {
                        if (!split.contains(menuIndex.toString())) {
                            BaseApplication.instance.unNeedMoreMenuIds.add(menuIndex)
                        }
                    }
                } else {
                    //没有菜单权限数据时隐藏菜单27、28
                    BaseApplication.instance.unNeedMoreMenuIds.add(27)
                    // With no authority data, every tab stays visible except indexes 27 and 28.
                    BaseApplication.instance.unNeedMoreMenuIds.add(28)
                }

                //读取是否打开打印机
                val isOpenPrinter = SpUtils.getSharedPreferences(AppConstants.isOpenPrint, DEFAULT_OPEN_PRINT) as Boolean
                // The printer setting comes from preferences and falls back to DEFAULT_OPEN_PRINT.
                BaseApplication.instance.posPrint = isOpenPrinter

                //获取全部城市数据
                mPresenter.cityList2003("Y")
            } else {
                showToast(this, root2001.head.rspMsg)
            }
        }
    }

    /**
     * Callback for the city request. Stations are reused from the per-user file only when the date
     * saved under userName+loginStationData equals today's yyyyMMdd, the file exists and it holds
     * entries. Otherwise stations are requested again and the reply lands in getAllStation.
     */
    override fun getAllCity(rootCity2003: com.melmerio.busticketsale.bean.res.res2003.Root) {
        if (rootCity2003.head != null) {
            if (RSP_CODE == rootCity2003.head.rspCode) {
                BaseApplication.instance.cityList = rootCity2003.body.rsP2003.cityList

                // userName!! depends on toLogin having set it before this callback runs.
                if (DateUtils.getCurDate("yyyyMMdd") == SpUtils.getSharedPreferences(BaseApplication.instance.userName!! + loginStationData, "") as String && FileDataUtils.stationFileIsExist(this, BaseApplication.instance.userName!!)) {
                    val stationList = FileDataUtils.getStationFromFile(this, BaseApplication.instance.userName!!)
                    if (stationList.isNotEmpty()) {
                        BaseApplication.instance.stationList = stationList
                        goMainActivity()
                    } else {
                        mPresenter.stationList2003("Y")
                    }
                } else {
                    mPresenter.stationList2003("Y")
                }
            } else {
                showToast(this, rootCity2003.head.rspMsg)
            }
        }
    }

    override fun getAllStation(rootStation2003: com.melmerio.busticketsale.bean.res.res2003.Root) {
        if (rootStation2003.head != null) {
            if (RSP_CODE == rootStation2003.head.rspCode) {
                // Stamps today's date and writes the list to the per-user file, so a second login
                // on the same day takes the cached path in getAllCity.
                SpUtils.putSharedPreferences(BaseApplication.instance.userName!! + loginStationData, DateUtils.getCurDate("yyyyMMdd"))
                FileDataUtils.saveStationToFile(this, rootStation2003.body.rsP2003.cityList, BaseApplication.instance.userName!!)
                BaseApplication.instance.stationList = rootStation2003.body.rsP2003.cityList
                goMainActivity()
            } else {
                showToast(this, rootStation2003.head.rspMsg)
            }
        }
    }

    /**
     * 跳转到主页
     */
    private fun goMainActivity() {
        // initDict starts its own thread and is not awaited, so the next activity can open before
        // the dictionaries are loaded.
        initDict()

        BaseApplication.instance.isLogin = true

        // Check-only builds go to the ticket-check screen; all others open MainActivity.
        if (AppConstants.isOnlyCheckPhoneApk) {
            startActivity(BusCheckTicketActivity::class.java)
        } else {
            startActivity(MainActivity::class.java)
        }

        // Finishing removes the login screen from the back stack.
        finish()
    }

    /**
     * 初始化字典数据
     */
    private fun initDict() {
        // File reads, database deletes and the dictionary request all run off the main thread.
        Thread {
            val currentData = DateUtils.getCurDate("yyyyMMdd")
            val dictData = SpUtils.getSharedPreferences(AppConstants.dictData, "") as String
            // The dictionary file is used only when the date saved under AppConstants.dictData is
            // today and the file exists; otherwise MyModel.getDict6016 is called.
            if (currentData == dictData && FileDataUtils.dictFileIsExist(this)) {
                val dictMap = FileDataUtils.getDictsFromFile(this)
                BaseApplication.instance.discMap = dictMap

                // Each key is copied to its field only when present, so a missing key leaves the
                // earlier value in place.
                if (dictMap["6101"] != null) {
                    BaseApplication.instance.checkCompanyList = dictMap["6101"]!!
                }

                //支付方式数据
                if (dictMap["5102"] != null) {
                    BaseApplication.instance.allPayTypes = dictMap["5102"]!!
                }

                //口岸车
                if (dictMap["7128"] != null) {
                    BaseApplication.instance.kouAnBus = dictMap["7128"]!!
                }

                //夜班车
                if (dictMap["7129"] != null) {
                    BaseApplication.instance.overnightBus = dictMap["7129"]!!
                }

                //车辆过滤
                if (dictMap["7001"] != null) {
                    BaseApplication.instance.busFilterList = dictMap["7001"]!!
                }

                // Single-value settings take dictCode from the first item and need a non-empty
                // list.
                if (dictMap["7320"] != null && dictMap["7320"]!!.size > 0) {
                    BaseApplication.instance.busTempSeatCount = dictMap["7320"]!![0].dictCode
                }

                //票种
                if (dictMap["8008"] != null) {
                    BaseApplication.instance.ticketTypes = dictMap["8008"]!!
                }

                //线路信息
                if (dictMap["9993"] != null) {
                    BaseApplication.instance.busLines = dictMap["9993"]!!

                    // Sorts the stored list in place by ascending viewIndex.
                    Collections.sort(BaseApplication.instance.busLines, Comparator<Dict> { o1, o2 -> o1.viewIndex.compareTo(o2.viewIndex) })
                }

                if (dictMap["9989"] != null && dictMap["9989"]!!.size > 0) {
                    BaseApplication.instance.ticketUrl = dictMap["9989"]!![0].dictCode
                }

                // operationType "1" takes list 9988 and "2" takes 9987. Any other type, or a
                // missing key, leaves companyList as it was.
                if (dictMap["9988"] != null && "1" == BaseApplication.instance.userInfo?.operationType) {
                    BaseApplication.instance.companyList = dictMap["9988"]!!
                } else if (dictMap["9987"] != null && "2" == BaseApplication.instance.userInfo?.operationType) {
                    BaseApplication.instance.companyList = dictMap["9987"]!!
                }

                // Falls back to 6100 only while the list is still empty. Example: operationType
                // "3" with an empty list and 6100 present ends with 6100.
                if (BaseApplication.instance.companyList.isEmpty() && dictMap["6100"] != null) {
                    BaseApplication.instance.companyList = dictMap["6100"]!!
                }

                if (dictMap["9711"] != null) {
                    BaseApplication.instance.gaoPrintHeads = dictMap["9711"]!!
                }

                if (dictMap["9712"] != null && dictMap["9712"]!!.size > 0) {
                    BaseApplication.instance.rentalCouponNo = dictMap["9712"]!![0].dictCode
                }

                if (dictMap["9716"] != null) {
                    BaseApplication.instance.busUploadRemarks = dictMap["9716"]!!
                }
            } else {
                MyModel().getDict6016(this)
            }

            // This check runs whether or not the cache was used. When the day changes it clears
            // check-ticket records, the five ticket directories and the holiday bus choice, then
            // stores today under checkTicketData.
            if (currentData != dictData) {
                //当前日期和上次保存的日期不相等，则删除检票数据
                CheckTicketInfoManager.deleteAllCheckTicketInfo(currentData)
                BatchCheckTicketInfoManager.deleteAllCheckTicketInfo(currentData)
                FileDataUtils.deleteAllTicketFile(this, TICKET_DIR_NAME)
                FileDataUtils.deleteAllTicketFile(this, BIRDGE_TICKET_DIR_NAME)
                FileDataUtils.deleteAllTicketFile(this, TICKET_SPECIAL_DIR_NAME)
                FileDataUtils.deleteAllTicketFile(this, OVERNIGHT_TICKET_DIR_NAME)
                FileDataUtils.deleteAllTicketFile(this, ERR_DIR_NAME)

                //删除批量检票选择的车辆
                SpUtils.putSharedPreferences(selectHolidayCheckBusNo, "")
                SpUtils.putSharedPreferences(checkTicketData, currentData)
            }
        }.start()
    }

    // 设置 记住账号 图片
    private fun setMark(rememberUserName: String?) {
        // Only the empty string counts as off; null fails this check and turns the mark on.
        if ("" == rememberUserName) {
            mark_imageView.setBackgroundResource(R.mipmap.mark)
            isMark = false
        } else {
            mark_imageView.setBackgroundResource(R.mipmap.mark_pres)
            isMark = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter so late replies no longer reach this view.
        mPresenter.detachView()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because it updates the title bar; it switches the label to
     * can-print in SteelBlue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(printInitEventBus: PrintInitEventBus) {
        setRightTextData(R.string.pos_can_print, R.color.SteelBlue)
    }

    /**
     * The helper handles the result first; only codes it does not consume go on to the default
     * handling.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        //调用PermissionHelper封装好的方法
        if (mPermissionHelper!!.requestPermissionResult(requestCode, permissions, grantResults)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 需要申请的权限列表
     */
    override fun getPermissions(): Array<String> {
        return arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE
        )
    }

    override fun getPermissionsRequestCode(): Int {
        // Request code the helper uses to match results from its own permission request.
        return 10000
    }

    /**
     * The database is opened only after the permissions are granted.
     */
    override fun requestPermissionsSuccess() {
        //初始化数据库
        initDb()
    }

    override fun requestPermissionsFail() {
        //无法读取more tab菜单列表时加载默认的列表
        val array = resources.getStringArray(R.array.more_tabs)
        // Adds one entry for each more_tabs item, using the item name and its index, without
        // clearing the list first.
        for (menuIndex in array.indices) {
            val tabEntity = MoreTabEntity(array[menuIndex], menuIndex, true, false)
            BaseApplication.instance.moreTabList.add(tabEntity)
        }
        showToast(this, "您拒绝了部分权限，应用可能无法正常运行，请去设置页面修改")
    }

    /**
     * 初始化数据库
     */
    private fun initDb() {
        // 初始化xutils
        x.Ext.init(application)
        // 获取系统内存卡路径的SDCard路径
        val sd: File = Environment.getExternalStorageDirectory()
        // 获取完整的数据路径的名字
        val dbPath = sd.path + DB_FILE_NAME
        // The location is the external storage root plus DB_FILE_NAME; mkdirs creates that
        // directory when it is missing.
        val dbFile = File(dbPath)
        // 目录不存在则创建
        if (!dbFile.exists()) {
            dbFile.mkdirs()
        }
        // 创建daoConfig对象
        if (daoConfig == null) {
            // Built only once per process; later logins reuse the existing config and dbManager.
            daoConfig = DbManager.DaoConfig()
            // 设置daoConfig的属性
            daoConfig?.setDbName(DB__NAME)
                    ?.setDbDir(dbFile)
                    ?.setDbVersion(DB__VERSION)
                    ?.isAllowTransaction = true
            // Any change of DB__VERSION deletes all more-tab rows through MoreTabManager.
            daoConfig?.setDbUpgradeListener { db, oldVersion, newVersion ->
                if (oldVersion != newVersion) {
                    MoreTabManager.deleteAllMoreTab(db)
                }
            }
            // Opens the database with the finished config and keeps it in the companion object for
            // other screens.
            dbManager = x.getDb(daoConfig)
        }
    }

}
