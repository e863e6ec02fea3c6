/*
 * Drives a Bluetooth printing screen. It switches the adapter on, lets the user pick a bonded
 * printer and connects through one of two printer SDKs, chosen by the prefix of the device name
 * saved in BaseApplication. It then prints one of many slip layouts, selected by the "type" extra,
 * using arguments from the "bundle" extra. Connection state is split between BaseApplication
 * (connectBluetoothName, connectBluetoothAddr) and the isBluetoothOpen, isBluetoothConnect and
 * isNeedPrint flags, which gate both the print button and the automatic print after a connect.
 * Each job runs on a new Thread and reports to a PrintStatusListener: success and failed close
 * caller screens, set a result and call exit, while noPaper reissues the print with the same
 * listener.
 */
package com.melmerio.busticketsale.ui.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.BatchPayDifPriceChargeInfo
import com.melmerio.busticketsale.bean.BluetoothDeviceInfo
import com.melmerio.busticketsale.bean.RentCarOrderPrintBean
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.bean.res.res2009.RSP2009
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro
import com.melmerio.busticketsale.bean.res.res2019.RSP2019
import com.melmerio.busticketsale.bean.res.res2019.Root
import com.melmerio.busticketsale.bean.res.res2040.PayTypeStatics
import com.melmerio.busticketsale.bean.res.res2040.SaleRecord
import com.melmerio.busticketsale.bean.res.res2040.SaleTypeStatics
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary
import com.melmerio.busticketsale.bean.res.res7004.RSP7004
import com.melmerio.busticketsale.bean.res.res7007.Statistics
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.permission.PermissionHelper
import com.melmerio.busticketsale.permission.PermissionInterface
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintUploadInfoBean
import com.melmerio.busticketsale.pos.tscprint.print.TscBatchChangeTicketPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscBatchDifPricePrint
import com.melmerio.busticketsale.pos.tscprint.print.TscBoatTicketPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscChangeTicketPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscDifPricePrint
import com.melmerio.busticketsale.pos.tscprint.print.TscDoubleBuyTicketPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscFreeTypeTicketPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscKouAnTicketPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscNetBxVoucherPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscNetTicketPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscOtherGoodsRecordPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscRefundPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscRentCarOrderPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscSaleOtherGoodsTicketPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscScheduleInfoPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscSingleBuyTicketPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscSingleTicketWithRentalPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscTestPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscTraceDetailPrint
import com.melmerio.busticketsale.pos.tscprint.print.TscUploadInfoPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpBatchChangeTicketPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpBatchDifPricePrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpBoatTicketPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpChangeTicketPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpDifPricePrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpDoubleBuyTicketPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpFreeTypeTicketPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpKouAnTicketPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpNetBxVoucherPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpNetTicketPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpOtherGoodsRecordPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpRefundPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpRentCarOrderPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpSaleOtherGoodsTicketPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpScheduleInfoPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpSingleBuyTicketPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpSingleTicketWithRentalPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpTestPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpTraceDetailPrint
import com.melmerio.busticketsale.pos.zpprint.print.ZpUploadInfoPrint
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import kotlinx.android.synthetic.main.activity_blue_tooth_print.*
import zpSDK.zpSDK.BluetoothSocket

/**
 * Implements PermissionInterface so PermissionHelper can ask for the permissions from
 * getPermissions and report back through requestPermissionsSuccess or requestPermissionsFail. That
 * outcome, stored in mBtOpenSilent, decides both how openBluetooth switches the adapter on and
 * whether the print button works at all.
 */
class BluetoothPrintActivity : BaseActivity(), PermissionInterface {
    /**
     * Looked up once when the activity is created. openBluetooth treats a null value as a device
     * without Bluetooth hardware and finishes the activity. The dialog, discovery and
     * bonded-device code call methods on it directly.
     */
    private val btAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Request code for the ACTION_REQUEST_ENABLE prompt. onActivityResult compares against it to
     * pick out the user's answer to that prompt from any other result delivered to this activity.
     */
    private var REQUEST_BT_ENABLE = 0
    /**
     * Print kind copied from the "type" extra in initData. toPrint dispatches on it, and many
     * listeners compare it again to decide which caller screens to finish and what result to hand
     * back, so it must stay unchanged while a job runs.
     */
    private var type = ""
    /**
     * Name and address pairs of bonded devices. getBondedDevices rebuilds it from scratch each
     * time. showBluetooth shows the names and maps the chosen row index back into this list to get
     * the address.
     */
    private val bluetoothDevices = ArrayList<BluetoothDeviceInfo>()
    /**
     * Arguments for the print job, taken from the "bundle" extra. Every print method except
     * testPrint dereferences it with !!, so every type other than the test print needs a start
     * helper that supplies a bundle.
     */
    private var bundle: Bundle? = null
    /**
     * Set when the adapter is already on, when enable() is requested directly, or when the user
     * accepts the system prompt. Cleared when the prompt is cancelled. The print button refuses to
     * start while it is false.
     */
    private var isBluetoothOpen: Boolean = false
    /**
     * True only after a ConnectPrinter call returns true. A failed connect or the disconnect
     * button resets it. The print button requires it, while the automatic print inside the connect
     * methods relies on that same successful call instead.
     */
    private var isBluetoothConnect: Boolean = false
    /**
     * When true, a successful connect starts the job for the current type at once. initView sets
     * it for the automatic reconnect to the saved printer, and the print button sets it too.
     * Choosing a device in the dialog clears it, so picking a printer only connects.
     */
    private var isNeedPrint: Boolean = false

    /**
     * Returned by getPermissions, so these two storage permissions are what PermissionHelper
     * requests. Their grant or denial, not a Bluetooth permission, is what sets mBtOpenSilent.
     */
    private val PERMISSIONS_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    // 是否可以静默打开蓝牙（权限请求是否成功）
    private var mBtOpenSilent: Boolean = false
    // 权限助手
    private var mPermissionHelper: PermissionHelper? = null
    /**
     * The three start helpers all put the print kind under "type". The last two also put the job's
     * arguments under "bundle". These are exactly the keys that initData reads back.
     */
    companion object{
        /**
         * Supplies no bundle, so the bundle field stays null. Only testPrint, which reads nothing
         * from it, can run when the activity is opened this way.
         */
        fun startBluetoothPrintActivityByType(mContext: Context,type:String){
            val intent = Intent(mContext,BluetoothPrintActivity::class.java)
            intent.putExtra("type",type)
            mContext.startActivity(intent)
        }
        /**
         * The argument Bundle travels as one nested extra. initData takes it back with
         * getBundleExtra, and the print methods read their own keys from it.
         */
        fun startBluetoothPrintActivityWithBundle(mContext: Context,type: String,bundle: Bundle){
            val intent = Intent(mContext,BluetoothPrintActivity::class.java)
            intent.putExtra("type",type)
            intent.putExtra("bundle",bundle)
            mContext.startActivity(intent)
        }
        /**
         * The Int named resultCode is used as the request code of startActivityForResult. The
         * intents that many listeners pass to setResult with RESULT_OK reach the caller's
         * onActivityResult under this code.
         */
        fun startBluetoothPrintActivityWithBundleForResult(mContext: Activity, type: String, bundle: Bundle,resultCode:Int){
            val intent = Intent(mContext,BluetoothPrintActivity::class.java)
            intent.putExtra("type",type)
            intent.putExtra("bundle",bundle)
            mContext.startActivityForResult(intent,resultCode)
        }
    }
    /**
     * Starts the permission request, routes the three buttons to onClick, and reconnects to a
     * printer already saved in BaseApplication. For that reconnect, isNeedPrint is set first, so a
     * successful connect prints straight away without a tap on the print button.
     */
    override fun initView() {
        // 请求权限
        mPermissionHelper = PermissionHelper(this, this)
        // The outcome arrives later through requestPermissionsSuccess or requestPermissionsFail.
        // Each of them calls openBluetooth, so switching Bluetooth on always waits for the
        // permission answer.
        mPermissionHelper!!.requestPermissions()

        btn_connect_bluetooth.setOnClickListener(this)
        btn_unconnect_bluetooth.setOnClickListener(this)
        btn_to_print.setOnClickListener(this)

        // TextUtils.isEmpty is true for both null and empty strings, so a first run with no saved
        // address skips the automatic connect. This path does not check isBluetoothOpen or
        // mBtOpenSilent the way the print button does. It depends only on the saved address and
        // the saved name's prefix.
        if (!TextUtils.isEmpty(BaseApplication.instance.connectBluetoothAddr)){
            isNeedPrint = true
            connectBluetoothDevicesWithDifBluetooth(BaseApplication.instance.connectBluetoothAddr)
        }
    }

    /**
     * type and bundle are the fields that toPrint and all the listeners read, so they must be
     * filled from the intent before any job starts.
     */
    override fun initData() {
        setTitleContent(R.string.bluetooth_print)
        type = intent.getStringExtra("type")
        bundle = intent.getBundleExtra("bundle")
    }

    override fun layoutId() = R.layout.activity_blue_tooth_print
    /**
     * Request code that PermissionHelper uses for the storage permissions.
     * onRequestPermissionsResult offers every result to the helper before the framework default
     * runs.
     */
    override fun getPermissionsRequestCode() = 10000
    override fun getPermissions(): Array<String> = PERMISSIONS_STORAGE

    /**
     * On a grant, mBtOpenSilent becomes true. openBluetooth can then turn the adapter on directly,
     * and the print button passes its first check.
     */
    override fun requestPermissionsSuccess() {
        LogUtils.e("请求权限成功")
        mBtOpenSilent = true
        openBluetooth()
    }

    /**
     * On a denial, the user sees a toast and openBluetooth falls back to the system enable prompt.
     * mBtOpenSilent stays false, so the print button keeps stopping at its first check for as long
     * as this activity lives.
     */
    override fun requestPermissionsFail() {
        showToast(this, getString(R.string.bluetooth_cannot_use))
        mBtOpenSilent = false
        openBluetooth()
    }


    /**
     * super.onClick runs first so BaseActivity can react to its own views. The when branch covers
     * connect, disconnect, print and the toolbar cancel, and does nothing for any other id,
     * including a null view.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            // The bonded list is refreshed before the dialog is built, because showBluetooth
            // copies the names from bluetoothDevices at that moment.
            R.id.btn_connect_bluetooth->{
                getBondedDevices()
                showBluetooth()
            }
            R.id.btn_unconnect_bluetooth->{
                // Closes the zpSDK socket, then clears the connected flag and both labels.
                // Afterwards the print button needs a fresh connection through the dialog or a
                // later reconnect.
                BluetoothSocket.getInstance().disconnect()
                isBluetoothConnect = false
                tv_bluetooth_name.text = ""
                tv_bluetooth_status.text = getString(R.string.unconnect)
            }
            R.id.btn_to_print->{
                // The three checks run in this order, so the first unmet one decides the message.
                // The permission outcome comes first, then whether Bluetooth is on, then whether a
                // printer is connected. For example, a user who denied the permission sees the
                // enable-first message even with a printer connected.
                if (!mBtOpenSilent){
                    showToast(this, getString(R.string.enable_bluetooth_first))
                    return
                }
                if (!isBluetoothOpen){
                    showToast(this, getString(R.string.open_bluetooth_first))
                    return
                }
                if (!isBluetoothConnect){
                    showToast(this, getString(R.string.choose_bluetooth_first))
                    return
                }
                // The job runs on a new Thread so the SDK print calls stay off the main thread.
                // The loading dialog stays up until exit dismisses it. Setting isNeedPrint also
                // means a later successful connect in this activity would start the job again.
                isNeedPrint = true
                showLoading(resources.getString(R.string.printing_ticket))
                Thread { toPrint(type) }.start()
            }
            // The toolbar cancel goes through exit, so it disconnects and closes the same way as
            // the end of a job or the back key.
            R.id.tv_toolbar_cancle->{
                exit()
            }
        }
    }
    /**
     * Chooses the SDK from the saved device name, not from the address argument. A name beginning
     * "CC2" goes to the zpSDK socket and a name beginning "RF" goes to the com.selmevia.printSdk
     * socket. The name must be stored in BaseApplication before this call, as showBluetooth does.
     */
    private fun connectBluetoothDevicesWithDifBluetooth(address:String){
        // A name with neither prefix matches neither line. In that case nothing is connected, no
        // label changes and no toast appears. The two prefixes cannot both match, so at most one
        // connect runs.
        if (BaseApplication.instance.connectBluetoothName.startsWith("CC2")) connectBluetoothDevices(address)
        if (BaseApplication.instance.connectBluetoothName.startsWith("RF")) connectBluetoothDevicesRF(address)
    }
    /**
     * Connects through the com.selmevia.printSdk socket on the calling thread, which is the main
     * thread for both callers here. An empty address returns with no UI change. On success, the
     * saved name is shown and, if isNeedPrint is set, the job for the current type starts on a new
     * Thread behind the loading dialog.
     */
    private fun connectBluetoothDevicesRF(address: String) {
        if (address.isEmpty()){
            return
        }
        // A false return counts as failure. The SDK's ErrorMessage is shown when it is not empty,
        // and a generic unconnected message otherwise. Either way, the flag and labels go back to
        // the unconnected state.
        if (!com.selmevia.printSdk.BluetoothSocket.getInstance().ConnectPrinter(address)) {
            isBluetoothConnect = false
            val errMsg = com.selmevia.printSdk.BluetoothSocket.ErrorMessage
            if (!TextUtils.isEmpty(errMsg)){
                showToast(this@BluetoothPrintActivity,errMsg)
            }else{
                showToast(this, getString(R.string.unconnect_bluetooth))
            }
            tv_bluetooth_name.text = ""
            tv_bluetooth_status.text = getString(R.string.unconnect)
        } else {
            isBluetoothConnect = true
            tv_bluetooth_name.text = BaseApplication.instance.connectBluetoothName
            tv_bluetooth_status.text = getString(R.string.connected)
            // isNeedPrint is true when initView started this connect or the print button was
            // pressed earlier. It is false after a manual pick in the dialog, so choosing a
            // printer alone does not print.
            if (isNeedPrint) {
                showLoading(resources.getString(R.string.printing_ticket))
                Thread{
                    toPrint(type)
                }.start()
            }
        }
    }

    private fun reloadPrinter():Boolean{
        if (BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            return  com.selmevia.printSdk.BluetoothSocket.getInstance().reloadPrinter()
        }
        return true
    }

    /**
     * Same flow as connectBluetoothDevicesRF but through the zpSDK socket, whose static
     * ErrorMessage is read on failure. connectBluetoothDevicesWithDifBluetooth chooses between the
     * two by name prefix, so changes to the UI handling belong in both.
     */
    private fun connectBluetoothDevices(address: String) {
        if (address.isEmpty()){
            return
        }
        // ConnectPrinter runs on the calling thread. Only the later print job is moved to a
        // background Thread.
        if (!BluetoothSocket.getInstance().ConnectPrinter(address)) {
            isBluetoothConnect = false
            val errMsg = BluetoothSocket.ErrorMessage
            if (!TextUtils.isEmpty(errMsg)){
                showToast(this@BluetoothPrintActivity,errMsg)
            }else{
                showToast(this, getString(R.string.unconnect_bluetooth))
            }
            tv_bluetooth_name.text = ""
            tv_bluetooth_status.text = getString(R.string.unconnect)
        } else {
            isBluetoothConnect = true
            tv_bluetooth_name.text = BaseApplication.instance.connectBluetoothName
            tv_bluetooth_status.text = getString(R.string.connected)
            if (isNeedPrint) {
                showLoading(resources.getString(R.string.printing_ticket))
                Thread{
                    toPrint(type)
                }.start()
            }
        }

    }

    /**
     * Maps the type string to one print method, and several type values share a method whose
     * listeners then tell them apart. A type with no branch does nothing, so no listener fires,
     * the loading dialog stays shown and the activity does not exit. It runs on the Thread started
     * by onClick or by a connect method.
     */
    private fun toPrint(type: String) {
        when(type){
            BluetoothConstants.bluetooth_action_0->{//测试打印
                testPrint()
            }
            // bluetooth_action_1 and bluetooth_action_34 print the same layout.
            // singleBuyTicketPrint's listeners use the type to choose which submit screen to
            // finish.
            BluetoothConstants.bluetooth_action_1,BluetoothConstants.bluetooth_action_34->{//单程售票打印
                singleBuyTicketPrint()
            }
            // bluetooth_action_2 and bluetooth_action_35 share doubleBuyTicketPrint. Its listeners
            // finish different screen pairs for each, and only when actionFrom is
            // "doubleTicketSubmit".
            BluetoothConstants.bluetooth_action_2,BluetoothConstants.bluetooth_action_35->{//往返票打印
                doubleBuyTicketPrint()
            }
            BluetoothConstants.bluetooth_action_3->{//一票多托
                boatTicketPrint()
            }
            BluetoothConstants.bluetooth_action_4->{//换票打印
                changeTicketPrint()
            }
            BluetoothConstants.bluetooth_action_5->{//账务流水打印
                billFlowPrint()
            }
            BluetoothConstants.bluetooth_action_6->{//寇安打印
                KouAnTicketPrint()
            }
            BluetoothConstants.bluetooth_action_7->{//批量改签打印
                batchChangeTicketDetailPrint()
            }
            BluetoothConstants.bluetooth_action_8->{//赠票打印
                freeTicketPrint()
            }
            BluetoothConstants.bluetooth_action_9->{//积分兑换打印
                integralExchangePrint()
            }
            BluetoothConstants.bluetooth_action_10->{//退款凭条打印
                refundPrint()
            }
            BluetoothConstants.bluetooth_action_11->{//取票打印
                collectionTicketPrint()
            }
            BluetoothConstants.bluetooth_action_12->{//保险凭条打印
                bxVoucherPrint()
            }
            BluetoothConstants.bluetooth_action_13->{//非客运商品
                otherGoodsSalePrint()
            }
            BluetoothConstants.bluetooth_action_14->{//销售记录
                otherGoodsRecordPrint()
            }
            // Nine type values share one slip layout. ticketPayDifPricePrint's listeners sort them
            // into four groups: 15, 16, 18, 19 and 21; 17; 20 and 22; and 26. Each group returns a
            // different result.
            BluetoothConstants.bluetooth_action_15,BluetoothConstants.bluetooth_action_16,BluetoothConstants.bluetooth_action_17,BluetoothConstants.bluetooth_action_18,BluetoothConstants.bluetooth_action_19,BluetoothConstants.bluetooth_action_20,BluetoothConstants.bluetooth_action_21, BluetoothConstants.bluetooth_action_22, BluetoothConstants.bluetooth_action_26 ->{// 加价票购票或改签支付凭条
                ticketPayDifPricePrint()
            }
            // Four type values share the rental order slip. Only bluetooth_action_24 and
            // bluetooth_action_28 set RESULT_OK for the caller; 23 and 27 only exit.
            BluetoothConstants.bluetooth_action_23,BluetoothConstants.bluetooth_action_24,BluetoothConstants.bluetooth_action_27,BluetoothConstants.bluetooth_action_28->{//租车订单打印
                rentCarSubmitOrderPrint()
            }
            BluetoothConstants.bluetooth_action_25->{//单程单托打印
                singleBoatTicketPrint()
            }
            BluetoothConstants.bluetooth_action_29->{//班次打印
                printScheduleInfo()
            }
            // Both upload types print the same bean and return the same empty RESULT_OK intent.
            BluetoothConstants.bluetooth_action_31,BluetoothConstants.bluetooth_action_32->{//上传班次统计
                printUploadBusInfo()
            }
            BluetoothConstants.bluetooth_action_30->{//班次打印汇总
                printScheduleInfoTotal()
            }
            BluetoothConstants.bluetooth_action_33->{//单票打印
                singleTicketWithRentalPrint()
            }
            BluetoothConstants.bluetooth_action_36->{//批量加价凭条打印
                batchTicketPayDifPricePrint()
            }
        }
    }

    /**
     * 测试打印
     */
    private fun testPrint() {
        // Every print method repeats this pair of prefix checks on the saved device name. The Zp
        // class serves "CC2" names and the Tsc class serves "RF" names. A name with neither prefix
        // prints nothing, and then no listener calls exit. The test job reads nothing from bundle,
        // so it also works when the activity was started without one.
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpTestPrint.print(this, "测试打印", "25012100047-1",
                object : PrintStatusListener {
                    override fun success() {
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        exit()
                    }

                    // On the Zp side the test starts with print, and a paper-out switches to
                    // print2 with the reported index. The listener passes itself as this, so the
                    // same handlers stay in charge and a further paper-out repeats the cycle from
                    // the new index.
                    override fun noPaper(index: Int) {
                        ZpTestPrint.print2(
                            this@BluetoothPrintActivity,
                            "测试打印",
                            "25012100047-1",
                            index,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            // The Tsc side calls print2 from the start with an index of 0. Its noPaper handler
            // repeats exactly that call with the reported index in place of 0.
            TscTestPrint.print2(this, "测试打印", "25012100047-1", 0,object :PrintStatusListener{
                override fun success() {
                    exit()
                }

                override fun failed(msg: String) {
                    showToast(this@BluetoothPrintActivity, msg)
                    exit()
                }

                override fun noPaper(index: Int) {
                    TscTestPrint.print2(
                        this@BluetoothPrintActivity,
                        "测试打印",
                        "25012100047-1",
                        index,
                        this
                    )
                }

            })
        }
    }

    /**
     * 单程打印
     */
    private fun singleBuyTicketPrint(){
        // Reads printTicketInfo, orderNo and payType. The cast to ArrayList throws on the print
        // thread if printTicketInfo is missing or holds another type. The two strings may be null
        // and are passed on unchecked.
        val printTicketInfo = bundle!!.getSerializable("printTicketInfo") as ArrayList<PrintTicketInfo>
        val orderNo = bundle!!.getString("orderNo")
        val payType = bundle!!.getString("payType")
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            // The first call starts at index 0. noPaper repeats the call with the reported index
            // and the same list, order number and pay type. For example, a report of 2 reissues
            // the print with 2 as the start index.
            ZpSingleBuyTicketPrint.print(
                this,
                printTicketInfo,
                orderNo,
                payType,
                0,
                object : PrintStatusListener {
                    // Success and failure finish the same submit screen,
                    // SingleTicketSubmitActivity for bluetooth_action_1 or
                    // GAoSingleTicketSubmitActivity for bluetooth_action_34, and then exit. The
                    // sale flow therefore ends whether or not the slip printed. Failure differs
                    // only by the toast with the SDK message.
                    override fun success() {
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_1,
                                type
                            )
                        ) {
                            SingleTicketSubmitActivity.instance.finish()
                        }
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_34,
                                type
                            )
                        ) {
                            GAoSingleTicketSubmitActivity.instance.finish()
                        }
                        exit()
                    }

                    // The failure path closes the same caller screen as success, so a failed print
                    // cannot be retried from the submit screen this job came from.
                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_1,
                                type
                            )
                        ) {
                            SingleTicketSubmitActivity.instance.finish()
                        }
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_34,
                                type
                            )
                        ) {
                            GAoSingleTicketSubmitActivity.instance.finish()
                        }
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        ZpSingleBuyTicketPrint.print(
                            this@BluetoothPrintActivity,
                            printTicketInfo,
                            orderNo,
                            payType,
                            index,
                            this
                        )
                    }

                })
        }
        // The Tsc branch mirrors the Zp branch line for line, so any change to which screens close
        // or what exit does has to be made in both.
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscSingleBuyTicketPrint.print(
                this,
                printTicketInfo,
                orderNo,
                payType,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_1,
                                type
                            )
                        ) {
                            SingleTicketSubmitActivity.instance.finish()
                        }
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_34,
                                type
                            )
                        ) {
                            GAoSingleTicketSubmitActivity.instance.finish()
                        }
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_1,
                                type
                            )
                        ) {
                            SingleTicketSubmitActivity.instance.finish()
                        }
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_34,
                                type
                            )
                        ) {
                            GAoSingleTicketSubmitActivity.instance.finish()
                        }
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscSingleBuyTicketPrint.print(
                            this@BluetoothPrintActivity,
                            printTicketInfo,
                            orderNo,
                            payType,
                            index,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 往返打印
     */
    private fun doubleBuyTicketPrint(){
        // Prints every round-trip ticket in nPrintTicketInfos as one job. actionFrom does not
        // change what is printed, only which screens the listeners close.
        val nPrintTicketInfos = bundle!!.getSerializable("nPrintTicketInfos") as ArrayList<PrintTicketInfo>
        // When actionFrom is null or any other value, the listeners below only exit and leave
        // every caller screen open.
        val actionFrom = bundle!!.getString("actionFrom")
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpDoubleBuyTicketPrint.print(
                this,
                nPrintTicketInfos,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        // For bluetooth_action_2 coming from "doubleTicketSubmit", both
                        // BuyBackTicketActivity and DoubleTicketSubmitActivity are finished before
                        // exit. TextUtils.equals also tolerates a null actionFrom.
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_2,
                                type
                            ) && TextUtils.equals(
                                "doubleTicketSubmit",
                                actionFrom
                            )
                        ) {
                            BuyBackTicketActivity.instance.finish()
                            DoubleTicketSubmitActivity.instance.finish()
                        }
                        // bluetooth_action_35 closes the GAo pair under the same actionFrom rule.
                        // A type can match only one of the two blocks, so at most one pair is
                        // finished.
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_35,
                                type
                            ) && TextUtils.equals("doubleTicketSubmit", actionFrom)
                        ) {
                            GAoBackTicketActivity.instance.finish()
                            GAoDoubleTicketSubmitActivity.instance.finish()
                        }
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_2,
                                type
                            ) && TextUtils.equals(
                                "doubleTicketSubmit",
                                actionFrom
                            )
                        ) {
                            BuyBackTicketActivity.instance.finish()
                            DoubleTicketSubmitActivity.instance.finish()
                        }
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_35,
                                type
                            ) && TextUtils.equals("doubleTicketSubmit", actionFrom)
                        ) {
                            GAoBackTicketActivity.instance.finish()
                            GAoDoubleTicketSubmitActivity.instance.finish()
                        }
                        exit()
                    }

                    // Resumes with the reported index and the same ticket list, reusing this
                    // listener.
                    override fun noPaper(index: Int) {
                        ZpDoubleBuyTicketPrint.print(
                            this@BluetoothPrintActivity,
                            nPrintTicketInfos,
                            index,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscDoubleBuyTicketPrint.print(
                this,
                nPrintTicketInfos,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_2,
                                type
                            ) && TextUtils.equals(
                                "doubleTicketSubmit",
                                actionFrom
                            )
                        ) {
                            BuyBackTicketActivity.instance.finish()
                            DoubleTicketSubmitActivity.instance.finish()
                        }
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_35,
                                type
                            ) && TextUtils.equals("doubleTicketSubmit", actionFrom)
                        ) {
                            GAoBackTicketActivity.instance.finish()
                            GAoDoubleTicketSubmitActivity.instance.finish()
                        }
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_2,
                                type
                            ) && TextUtils.equals(
                                "doubleTicketSubmit",
                                actionFrom
                            )
                        ) {
                            BuyBackTicketActivity.instance.finish()
                            DoubleTicketSubmitActivity.instance.finish()
                        }
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_35,
                                type
                            ) && TextUtils.equals("doubleTicketSubmit", actionFrom)
                        ) {
                            GAoBackTicketActivity.instance.finish()
                            GAoDoubleTicketSubmitActivity.instance.finish()
                        }
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscDoubleBuyTicketPrint.print(
                            this@BluetoothPrintActivity,
                            nPrintTicketInfos,
                            index,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 一票多托
     */
    private fun boatTicketPrint(){
        // Prints the outbound list first, and the return list only after the outbound job reports
        // success. Both lists and order numbers come from the bundle and share one payType. The
        // casts throw if goPrintInfos or backPrintInfos is missing.
        val goPrintInfos = bundle!!.getSerializable("goPrintInfos") as ArrayList<PrintTicketInfo>
        val backPrintInfos = bundle!!.getSerializable("backPrintInfos") as ArrayList<PrintTicketInfo>
        val goOrderNo = bundle!!.getString("goOrderNo")
        val backOrderNo = bundle!!.getString("backOrderNo")
        val payType = bundle!!.getString("payType")
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpBoatTicketPrint.print(
                this,
                goPrintInfos,
                goOrderNo,
                payType,
                0,
                object : PrintStatusListener {
                    // Success chains to the return leg instead of exiting. Closing
                    // BoatDoubleTicketSubmitActivity and calling exit happen in printBackTicket's
                    // listener once that leg ends.
                    override fun success() {
                        printBackTicket(backPrintInfos, backOrderNo, payType)
                    }

                    // A failed outbound leg skips the return leg entirely. It closes the submit
                    // screen and exits, so only part of a round trip may have printed.
                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        BoatDoubleTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    // The retry keeps the outbound arguments, so a paper-out during the first leg
                    // never jumps ahead to the return leg.
                    override fun noPaper(index: Int) {
                        ZpBoatTicketPrint.print(
                            this@BluetoothPrintActivity,
                            goPrintInfos,
                            goOrderNo,
                            payType,
                            index,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscBoatTicketPrint.print(
                this,
                goPrintInfos,
                goOrderNo,
                payType,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        printBackTicket(backPrintInfos, backOrderNo, payType)
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        BoatDoubleTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscBoatTicketPrint.print(
                            this@BluetoothPrintActivity,
                            goPrintInfos,
                            goOrderNo,
                            payType,
                            index,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 返程票打印
     */
    private fun printBackTicket(
        backPrintInfos: ArrayList<PrintTicketInfo>,
        backOrderNo: String,
        payType: String
    ) {
        // The second half of boatTicketPrint. It runs inside the outbound leg's success callback,
        // on the thread that delivered that callback, and picks the Zp or Tsc class by the same
        // name prefix as the first leg.
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpBoatTicketPrint.print(
                this,
                backPrintInfos,
                backOrderNo,
                payType,
                0,
                object : PrintStatusListener {
                    // Both outcomes of the return leg close BoatDoubleTicketSubmitActivity and
                    // exit, which ends the whole round-trip flow.
                    override fun success() {
                        BoatDoubleTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        BoatDoubleTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    // Reprints the return list from the reported index. The outbound slips are not
                    // sent again.
                    override fun noPaper(index: Int) {
                        ZpBoatTicketPrint.print(
                            this@BluetoothPrintActivity,
                            backPrintInfos,
                            backOrderNo,
                            payType,
                            index,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscBoatTicketPrint.print(
                this,
                backPrintInfos,
                backOrderNo,
                payType,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        BoatDoubleTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        BoatDoubleTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscBoatTicketPrint.print(
                            this@BluetoothPrintActivity,
                            backPrintInfos,
                            backOrderNo,
                            payType,
                            index,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 换票打印
     */
    private fun changeTicketPrint(){
        // Prints one exchange slip from an RSP2009 stored under "rsp2009". Both outcomes finish
        // ChangeTicketSuccessActivity and exit, and only success shows the print-success toast.
        val rsp2009 = bundle!!.getSerializable("rsp2009") as RSP2009
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpChangeTicketPrint.print(this, rsp2009, 0, object : PrintStatusListener {
                // The success toast uses a string resource, while the other-goods jobs further
                // down show a fixed text.
                override fun success() {
                    showToast(this@BluetoothPrintActivity, getString(R.string.print_success))
                    ChangeTicketSuccessActivity.instance.finish()
                    exit()
                }

                override fun failed(msg: String) {
                    showToast(this@BluetoothPrintActivity, msg)
                    ChangeTicketSuccessActivity.instance.finish()
                    exit()
                }

                // Retries with the same RSP2009 and the reported index, keeping this listener.
                override fun noPaper(index: Int) {
                    ZpChangeTicketPrint.print(this@BluetoothPrintActivity, rsp2009, index, this)
                }

            })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscChangeTicketPrint.print(this, rsp2009, 0, object : PrintStatusListener {
                override fun success() {
                    showToast(this@BluetoothPrintActivity, getString(R.string.print_success))
                    ChangeTicketSuccessActivity.instance.finish()
                    exit()
                }

                override fun failed(msg: String) {
                    showToast(this@BluetoothPrintActivity, msg)
                    ChangeTicketSuccessActivity.instance.finish()
                    exit()
                }

                override fun noPaper(index: Int) {
                    TscChangeTicketPrint.print(this@BluetoothPrintActivity, rsp2009, index, this)
                }

            })
        }
    }

    /**
     * 账务流水打印
     */
    private fun billFlowPrint(){
        // Collects the pay-type and sale-type statistics, the sale records and the time range.
        // Bundle.getBoolean returns false when "isPrintRecord" is absent, so the records section
        // is then treated as not requested.
        val payTypeStaticses = bundle!!.getSerializable("payTypeStaticses") as ArrayList<PayTypeStatics>
        val saleTypeStaticses = bundle!!.getSerializable("saleTypeStaticses") as ArrayList<SaleTypeStatics>
        val saleRecords = bundle!!.getSerializable("saleRecords") as ArrayList<SaleRecord>
        val startTime = bundle!!.getString("startTime")
        val endTime = bundle!!.getString("endTime")
        // isPrintRecord is passed through unchanged. Whether the records list is printed is
        // decided inside the trace print classes.
        val isPrintRecord = bundle!!.getBoolean("isPrintRecord")

        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            // print2 here takes no start index. noPaper therefore repeats the identical call, and
            // the reported index is not used.
            ZpTraceDetailPrint.print2(
                this,
                startTime,
                endTime,
                payTypeStaticses,
                saleTypeStaticses,
                isPrintRecord,
                saleRecords,
                object : PrintStatusListener {
                    override fun success() {
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        exit()
                    }

                    // The whole statement is sent again on a paper-out, with the same time range
                    // and lists.
                    override fun noPaper(index: Int) {
                        ZpTraceDetailPrint.print2(
                            this@BluetoothPrintActivity,
                            startTime,
                            endTime,
                            payTypeStaticses,
                            saleTypeStaticses,
                            isPrintRecord,
                            saleRecords,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscTraceDetailPrint.print2(
                this,
                startTime,
                endTime,
                payTypeStaticses,
                saleTypeStaticses,
                isPrintRecord,
                saleRecords,
                object : PrintStatusListener {
                    override fun success() {
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscTraceDetailPrint.print2(
                            this@BluetoothPrintActivity,
                            startTime,
                            endTime,
                            payTypeStaticses,
                            saleTypeStaticses,
                            isPrintRecord,
                            saleRecords,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 寇安打印
     */
    private fun KouAnTicketPrint(){
        // Reads the same three values as singleBuyTicketPrint plus "name". No caller screen is
        // closed: both outcomes just exit, and failure shows a toast first.
        val printTicketInfo = bundle!!.getSerializable("printTicketInfo") as ArrayList<PrintTicketInfo>
        val orderNo = bundle!!.getString("orderNo")
        val payType = bundle!!.getString("payType")
        // name may be null and is passed to the print class as it is.
        val name = bundle!!.getString("name")
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpKouAnTicketPrint.print(
                this,
                printTicketInfo,
                orderNo,
                payType,
                name,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        ZpKouAnTicketPrint.print(
                            this@BluetoothPrintActivity,
                            printTicketInfo,
                            orderNo,
                            payType,
                            name,
                            index,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscKouAnTicketPrint.print(
                this,
                printTicketInfo,
                orderNo,
                payType,
                name,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscKouAnTicketPrint.print(
                            this@BluetoothPrintActivity,
                            printTicketInfo,
                            orderNo,
                            payType,
                            name,
                            index,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 批量改签明细打印
     */
    private fun batchChangeTicketDetailPrint(){
        // The key is "rsP2019", with that exact capitalisation, since Bundle keys are
        // case-sensitive. Both outcomes finish BatchChangeTicketDetailActivity and exit.
        val rsP2019 = bundle!!.getSerializable("rsP2019") as RSP2019
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpBatchChangeTicketPrint.print(
                this,
                rsP2019,
                0,
                object : PrintStatusListener {
                    // Success and failure close the same detail screen, so the batch flow ends
                    // whatever the printer reports.
                    override fun success() {
                        BatchChangeTicketDetailActivity.instance.finish()
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        BatchChangeTicketDetailActivity.instance.finish()
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        ZpBatchChangeTicketPrint.print(
                            this@BluetoothPrintActivity,
                            rsP2019,
                            index,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscBatchChangeTicketPrint.print(
                this,
                rsP2019,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        BatchChangeTicketDetailActivity.instance.finish()
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        BatchChangeTicketDetailActivity.instance.finish()
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscBatchChangeTicketPrint.print(
                            this@BluetoothPrintActivity,
                            rsP2019,
                            index,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 赠票打印
     */
    private fun freeTicketPrint(){
        // Needs setTicketInfo and setTicketPro as serialized values, plus orderNo and payType. The
        // two strings are forced non-null with !! on the first call, so a bundle missing either
        // throws before anything prints.
        val setTicketInfo = bundle!!.getSerializable("setTicketInfo") as ArrayList<SetTicketInfo>
        val pro = bundle!!.getSerializable("setTicketPro") as SetTicketPro
        val orderNo = bundle!!.getString("orderNo")
        val payType = bundle!!.getString("payType")
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            // The !! checks on the first call let the noPaper retry pass orderNo and payType
            // without them, since both are stable local vals.
            ZpFreeTypeTicketPrint.print(
                this,
                setTicketInfo,
                pro,
                orderNo!!,
                payType!!,
                0,
                object : PrintStatusListener {
                    // Returns setTicketInfo to the caller with RESULT_OK on both success and
                    // failure, so the caller cannot tell the two apart from the result. Inside
                    // this block the local bundle shadows the activity field.
                    override fun success() {
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putSerializable("setTicketInfo", setTicketInfo)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putSerializable("setTicketInfo", setTicketInfo)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    // The retry passes the reported index with unchanged ticket data.
                    override fun noPaper(index: Int) {
                        ZpFreeTypeTicketPrint.print(
                            this@BluetoothPrintActivity,
                            setTicketInfo,
                            pro,
                            orderNo,
                            payType,
                            index,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscFreeTypeTicketPrint.print(
                this,
                setTicketInfo,
                pro,
                orderNo!!,
                payType!!,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putSerializable("setTicketInfo", setTicketInfo)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putSerializable("setTicketInfo", setTicketInfo)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscFreeTypeTicketPrint.print(
                            this@BluetoothPrintActivity,
                            setTicketInfo,
                            pro,
                            orderNo,
                            payType,
                            index,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 积分兑换打印
     */
    private fun integralExchangePrint(){
        // Uses the free-ticket layout but passes the fixed payType "9" instead of a bundle value.
        // It returns finalAmount, which may be null, under the same key on both outcomes.
        val setTicketInfo = bundle!!.getSerializable("setTicketInfo") as ArrayList<SetTicketInfo>
        val pro = bundle!!.getSerializable("setTicketPro") as SetTicketPro
        val orderNo = bundle!!.getString("orderNo")
        val finalAmount = bundle!!.getString("finalAmount")
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            // orderNo is forced non-null here. finalAmount is only read inside the listeners, so a
            // missing finalAmount does not stop printing.
            ZpFreeTypeTicketPrint.print(
                this,
                setTicketInfo,
                pro,
                orderNo!!,
                "9",
                0,
                object : PrintStatusListener {
                    // Both outcomes set RESULT_OK with finalAmount, so the caller resumes the same
                    // way after a failed print.
                    override fun success() {
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putString("finalAmount", finalAmount)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putString("finalAmount", finalAmount)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        ZpFreeTypeTicketPrint.print(
                            this@BluetoothPrintActivity,
                            setTicketInfo,
                            pro,
                            orderNo,
                            "9",
                            index,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscFreeTypeTicketPrint.print(
                this,
                setTicketInfo,
                pro,
                orderNo!!,
                "9",
                0,
                object : PrintStatusListener {
                    override fun success() {
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putString("finalAmount", finalAmount)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putString("finalAmount", finalAmount)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscFreeTypeTicketPrint.print(
                            this@BluetoothPrintActivity,
                            setTicketInfo,
                            pro,
                            orderNo,
                            "9",
                            index,
                            this
                        )
                    }

                })
        }
    }

    /**
     *退款打印
     */
    private fun refundPrint(){
        // All five strings are forced non-null on the first call. The bundle must supply
        // refundAmt, handingCharge, currency, payType and extPayDateTime, or the print thread
        // throws before printing.
        val refundAmt = bundle!!.getString("refundAmt")
        val handingCharge = bundle!!.getString("handingCharge")
        val currency = bundle!!.getString("currency")
        val payType = bundle!!.getString("payType")
        val extPayDateTime = bundle!!.getString("extPayDateTime")
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpRefundPrint.print(
                this,
                refundAmt!!,
                handingCharge!!,
                currency!!,
                payType!!,
                extPayDateTime!!,
                object : PrintStatusListener {
                    // Only success finishes RefundActivity. On failure, the toast is shown and
                    // just this screen closes, so the refund screen stays open behind it.
                    override fun success() {
                        RefundActivity.instance.finish()
                        exit()
                    }

                    // Unlike most jobs here, failure leaves the caller screen running.
                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        exit()
                    }

                    // No index is passed on, so a paper-out prints the whole refund slip again.
                    override fun noPaper(index: Int) {
                        ZpRefundPrint.print(
                            this@BluetoothPrintActivity,
                            refundAmt,
                            handingCharge,
                            currency,
                            payType,
                            extPayDateTime,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscRefundPrint.print(
                this,
                refundAmt!!,
                handingCharge!!,
                currency!!,
                payType!!,
                extPayDateTime!!,
                object : PrintStatusListener {
                    override fun success() {
                        RefundActivity.instance.finish()
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscRefundPrint.print(
                            this@BluetoothPrintActivity,
                            refundAmt,
                            handingCharge,
                            currency,
                            payType,
                            extPayDateTime,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 取票打印
     */
    private fun collectionTicketPrint(){
        // Prints the fetched tickets in thePrintTicket for theOrderNo. The same list is returned
        // to the caller with RESULT_OK on both outcomes.
        val thePrintTicket = bundle!!.getSerializable("thePrintTicket") as ArrayList<SelledTicketInfo>
        val theOrderNo = bundle!!.getString("theOrderNo")
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpNetTicketPrint.print(
                this,
                thePrintTicket,
                theOrderNo,
                object : PrintStatusListener {
                    // The caller gets the list back under the same key it used to send it, whether
                    // or not printing succeeded.
                    override fun success() {
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putSerializable("thePrintTicket", thePrintTicket)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putSerializable("thePrintTicket", thePrintTicket)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    // The reported index is not passed on, so the retry sends the whole ticket
                    // list again.
                    override fun noPaper(index: Int) {
                        ZpNetTicketPrint.print(
                            this@BluetoothPrintActivity,
                            thePrintTicket,
                            theOrderNo,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscNetTicketPrint.print(
                this,
                thePrintTicket,
                theOrderNo,
                object : PrintStatusListener {
                    override fun success() {
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putSerializable("thePrintTicket", thePrintTicket)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putSerializable("thePrintTicket", thePrintTicket)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscNetTicketPrint.print(
                            this@BluetoothPrintActivity,
                            thePrintTicket,
                            theOrderNo,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 保险打印
     */
    private fun bxVoucherPrint(){
        // Reads the same two keys as collectionTicketPrint but uses the voucher classes, which
        // take a start index. No result is set, and both outcomes just exit.
        val thePrintTicket = bundle!!.getSerializable("thePrintTicket") as ArrayList<SelledTicketInfo>
        val theOrderNo = bundle!!.getString("theOrderNo")
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpNetBxVoucherPrint.print(
                this,
                thePrintTicket,
                theOrderNo,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        exit()
                    }

                    // Resumes the voucher job from the reported index.
                    override fun noPaper(index: Int) {
                        ZpNetBxVoucherPrint.print(
                            this@BluetoothPrintActivity,
                            thePrintTicket,
                            theOrderNo,
                            index,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscNetBxVoucherPrint.print(
                this,
                thePrintTicket,
                theOrderNo,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscNetBxVoucherPrint.print(
                            this@BluetoothPrintActivity,
                            thePrintTicket,
                            theOrderNo,
                            index,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 其他商品销售
     */
    private fun otherGoodsSalePrint(){
        // Prints one RSP7004. Success shows a fixed success text and exits. Failure shows the SDK
        // message and exits.
        val rsp7004 =bundle!!.getSerializable("rsp7004") as RSP7004
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpSaleOtherGoodsTicketPrint.print(this, rsp7004, 0, object : PrintStatusListener {
                // No result is set, so a caller waiting for one gets the RESULT_CANCELED that
                // Android reports by default.
                override fun success() {
                    showToast(this@BluetoothPrintActivity, "打印成功")
                    exit()
                }

                override fun failed(msg: String) {
                    showToast(this@BluetoothPrintActivity, msg)
                    exit()
                }

                override fun noPaper(index: Int) {
                    ZpSaleOtherGoodsTicketPrint.print(this@BluetoothPrintActivity, rsp7004, index, this)
                }

            })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscSaleOtherGoodsTicketPrint.print(this, rsp7004, 0, object : PrintStatusListener {
                override fun success() {
                    showToast(this@BluetoothPrintActivity, "打印成功")
                    exit()
                }

                override fun failed(msg: String) {
                    showToast(this@BluetoothPrintActivity, msg)
                    exit()
                }

                override fun noPaper(index: Int) {
                    TscSaleOtherGoodsTicketPrint.print(this@BluetoothPrintActivity, rsp7004, index, this)
                }

            })
        }
    }

    /**
     * 其他商品销售记录
     */
    private fun otherGoodsRecordPrint(){
        // Prints the statistics list for startDate to endDate. Both dates may be null and are
        // passed through as they are.
        val statistics =bundle!!.getSerializable("statistics") as ArrayList<Statistics>
        val startDate = bundle!!.getString("startDate")
        val endDate = bundle!!.getString("endDate")
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpOtherGoodsRecordPrint.print(
                this,
                startDate,
                endDate,
                statistics,
                object : PrintStatusListener {
                    override fun success() {
                        showToast(this@BluetoothPrintActivity, "打印成功")
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        exit()
                    }

                    // This print call takes no start index, so a paper-out repeats the whole
                    // record job.
                    override fun noPaper(index: Int) {
                        ZpOtherGoodsRecordPrint.print(
                            this@BluetoothPrintActivity,
                            startDate,
                            endDate,
                            statistics,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscOtherGoodsRecordPrint.print(
                this,
                startDate,
                endDate,
                statistics,
                object : PrintStatusListener {
                    override fun success() {
                        showToast(this@BluetoothPrintActivity, "打印成功")
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscOtherGoodsRecordPrint.print(
                            this@BluetoothPrintActivity,
                            startDate,
                            endDate,
                            statistics,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 加价票的凭条打印
     */
    private fun ticketPayDifPricePrint(){
        // Reads four required strings, which are forced non-null when printing starts. A missing
        // payType, chargeOrderNo, chargeAmt or currency throws on the print thread.
        val payType = bundle!!.getString("payType")
        val chargeOrderNo = bundle!!.getString("chargeOrderNo")
        val chargeAmt = bundle!!.getString("chargeAmt")
        val currency = bundle!!.getString("currency")

        // feeDesc is optional. When the key is absent it becomes an empty string, so the !! below
        // accepts it.
        val feeDesc = if (bundle!!.containsKey("feeDesc")) bundle!!.getString("feeDesc") else ""

        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpDifPricePrint.print(
                this, payType!!, chargeOrderNo!!, chargeAmt!!, currency!!, feeDesc!!, object : PrintStatusListener {
                    override fun success() {
                        // Types 15, 16, 18, 19 and 21 return an empty RESULT_OK intent. The four
                        // if blocks cover disjoint groups, and each routed type appears in exactly
                        // one, so exit runs once per outcome.
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_15)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_16)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_18)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_19)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_21)
                        ) {
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        // Type 17 returns the res2019 Root stored under "rsp2019". Each such if
                        // block declares a local bundle for the result intent.
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_17)) {
                            // Here bundle still means the activity field, because the local bundle
                            // is declared on a later line of this block.
                            val rsp2019 = bundle!!.getSerializable("rsp2019") as Root
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable("rsp2019", rsp2019)
                            intent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        // Types 20 and 22 return a res2009 Root, a different class from the
                        // res2019 Root imported for type 17. The cast must match what the caller
                        // stored under "rsp2009".
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_20)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_22)
                        ) {
                            val rsp2009 =
                                bundle!!.getSerializable("rsp2009") as com.melmerio.busticketsale.bean.res.res2009.Root
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable("rsp2009", rsp2009)
                            intent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        // Type 26 sets no result and only exits.
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_26)) {
                            exit()
                        }
                    }

                    // Failure repeats every success branch after the toast, so each type's caller
                    // receives the same result either way.
                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_15)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_16)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_18)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_19)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_21)
                        ) {
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_17)) {
                            val rsp2019 = bundle!!.getSerializable("rsp2019") as Root
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable("rsp2019", rsp2019)
                            intent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_20)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_22)
                        ) {
                            val rsp2009 =
                                bundle!!.getSerializable("rsp2009") as com.melmerio.busticketsale.bean.res.res2009.Root
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable("rsp2009", rsp2009)
                            intent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_26)) {
                            exit()
                        }
                    }

                    // The index is not used. The retry prints the full slip again with the same
                    // strings.
                    override fun noPaper(index: Int) {
                        ZpDifPricePrint.print(
                            this@BluetoothPrintActivity,
                            payType,
                            chargeOrderNo,
                            chargeAmt,
                            currency,
                            feeDesc,
                            this
                        )
                    }
                })
        }
        // The Tsc listener repeats the four type groups exactly, so a new type added to toPrint's
        // shared branch needs a block in both listeners, or no branch will call exit.
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscDifPricePrint.print(
                this, payType!!, chargeOrderNo!!, chargeAmt!!, currency!!, feeDesc!!, object : PrintStatusListener {
                    override fun success() {
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_15)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_16)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_18)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_19)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_21)
                        ) {
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_17)) {
                            val rsp2019 = bundle!!.getSerializable("rsp2019") as Root
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable("rsp2019", rsp2019)
                            intent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_20)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_22)
                        ) {
                            val rsp2009 =
                                bundle!!.getSerializable("rsp2009") as com.melmerio.busticketsale.bean.res.res2009.Root
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable("rsp2009", rsp2009)
                            intent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_26)) {
                            exit()
                        }
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_15)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_16)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_18)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_19)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_21)
                        ) {
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_17)) {
                            val rsp2019 = bundle!!.getSerializable("rsp2019") as Root
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable("rsp2019", rsp2019)
                            intent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_20)
                            || TextUtils.equals(type, BluetoothConstants.bluetooth_action_22)
                        ) {
                            val rsp2009 =
                                bundle!!.getSerializable("rsp2009") as com.melmerio.busticketsale.bean.res.res2009.Root
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable("rsp2009", rsp2009)
                            intent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        if (TextUtils.equals(type, BluetoothConstants.bluetooth_action_26)) {
                            exit()
                        }
                    }

                    override fun noPaper(index: Int) {
                        TscDifPricePrint.print(
                            this@BluetoothPrintActivity,
                            payType,
                            chargeOrderNo,
                            chargeAmt,
                            currency,
                            feeDesc,
                            this
                        )
                    }
                })
        }
    }

    /**
     * 租车下单凭条打印
     */
    private fun rentCarSubmitOrderPrint(){
        // The order bean comes from the bundle, while orgName comes from the logged-in user in
        // BaseApplication.
        val rentCarOrderPrintBean = bundle!!.getSerializable("rentCarOrderPrintBean") as RentCarOrderPrintBean
        // userInfo!! throws when no user is stored, before anything prints.
        val userInfo = BaseApplication.instance.userInfo!!
        val orgName = userInfo.orgName
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpRentCarOrderPrint.print(
                this,
                rentCarOrderPrintBean,
                orgName,
                object : PrintStatusListener {
                    override fun success() {
                        // Types 24 and 28 report RESULT_OK with an empty intent.
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_24,
                                type
                            ) || TextUtils.equals(
                                BluetoothConstants.bluetooth_action_28,
                                type
                            )
                        ) {
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        // Types 23 and 27 exit without setting a result, which Android reports to
                        // a waiting caller as RESULT_CANCELED.
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_23,
                                type
                            ) || TextUtils.equals(
                                BluetoothConstants.bluetooth_action_27,
                                type
                            )
                        ) {
                            exit()
                        }
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_24,
                                type
                            ) || TextUtils.equals(
                                BluetoothConstants.bluetooth_action_28,
                                type
                            )
                        ) {
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_23,
                                type
                            ) || TextUtils.equals(
                                BluetoothConstants.bluetooth_action_27,
                                type
                            )
                        ) {
                            exit()
                        }
                    }

                    // No index is passed, so the whole order slip is printed again after a
                    // paper-out.
                    override fun noPaper(index: Int) {
                        ZpRentCarOrderPrint.print(
                            this@BluetoothPrintActivity,
                            rentCarOrderPrintBean,
                            orgName,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscRentCarOrderPrint.print(
                this,
                rentCarOrderPrintBean,
                orgName,
                object : PrintStatusListener {
                    override fun success() {
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_24,
                                type
                            ) || TextUtils.equals(
                                BluetoothConstants.bluetooth_action_28,
                                type
                            )
                        ) {
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_23,
                                type
                            ) || TextUtils.equals(
                                BluetoothConstants.bluetooth_action_27,
                                type
                            )
                        ) {
                            exit()
                        }
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_24,
                                type
                            ) || TextUtils.equals(
                                BluetoothConstants.bluetooth_action_28,
                                type
                            )
                        ) {
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            exit()
                        }
                        if (TextUtils.equals(
                                BluetoothConstants.bluetooth_action_23,
                                type
                            ) || TextUtils.equals(
                                BluetoothConstants.bluetooth_action_27,
                                type
                            )
                        ) {
                            exit()
                        }
                    }

                    override fun noPaper(index: Int) {
                        TscRentCarOrderPrint.print(
                            this@BluetoothPrintActivity,
                            rentCarOrderPrintBean,
                            orgName,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 单程单托打印
     */
    private fun singleBoatTicketPrint(){
        // Reuses the boat ticket classes for a single leg. The key is "printTicketInfos" (plural),
        // unlike the "printTicketInfo" key in singleBuyTicketPrint.
        val printTicketInfos = bundle!!.getSerializable("printTicketInfos") as ArrayList<PrintTicketInfo>
        val orderNo = bundle!!.getString("orderNo")
        val payType = bundle!!.getString("payType")
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpBoatTicketPrint.print(
                this,
                printTicketInfos,
                orderNo,
                payType,
                0,
                object : PrintStatusListener {
                    // Both outcomes finish BoatTicketSubmitActivity and exit.
                    override fun success() {
                        BoatTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        BoatTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        ZpBoatTicketPrint.print(
                            this@BluetoothPrintActivity,
                            printTicketInfos,
                            orderNo,
                            payType,
                            index,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscBoatTicketPrint.print(
                this,
                printTicketInfos,
                orderNo,
                payType,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        BoatTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        BoatTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscBoatTicketPrint.print(
                            this@BluetoothPrintActivity,
                            printTicketInfos,
                            orderNo,
                            payType,
                            index,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 发车日志打印
     */
    private fun printScheduleInfo(){
        // Prints one SubmitScheduleInfo and returns no result. Both outcomes exit, and failure
        // shows a toast first.
        val scheduleInfo = bundle!!.getSerializable("scheduleInfo") as SubmitScheduleInfo
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpScheduleInfoPrint.print(this, scheduleInfo, object : PrintStatusListener {
                override fun success() {
                    exit()
                }

                override fun failed(msg: String) {
                    showToast(this@BluetoothPrintActivity, msg)
                    exit()
                }

                // print takes no index here, so the schedule slip is printed whole again.
                override fun noPaper(index: Int) {
                    ZpScheduleInfoPrint.print(this@BluetoothPrintActivity, scheduleInfo, this)
                }

            })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscScheduleInfoPrint.print(this, scheduleInfo, object : PrintStatusListener {
                override fun success() {
                    exit()
                }

                override fun failed(msg: String) {
                    showToast(this@BluetoothPrintActivity, msg)
                    exit()
                }

                override fun noPaper(index: Int) {
                    TscScheduleInfoPrint.print(this@BluetoothPrintActivity, scheduleInfo, this)
                }

            })
        }
    }

    /**
     * 收班汇总打印
     */
    private fun printScheduleInfoTotal(){
        // Uses printTotal on the same schedule classes, passing startDate and the summary list
        // read under "submitScheduleSummary".
        val startDate = bundle!!.getString("startDate")
        val submitScheduleSummary = bundle!!.getSerializable("submitScheduleSummary") as ArrayList<SubmitScheduleInfoSummary>
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpScheduleInfoPrint.printTotal(this, startDate, submitScheduleSummary, object : PrintStatusListener {
                override fun success() {
                    exit()
                }

                override fun failed(msg: String) {
                    showToast(this@BluetoothPrintActivity, msg)
                    exit()
                }

                // Reprints the full summary with the same date and list.
                override fun noPaper(index: Int) {
                    ZpScheduleInfoPrint.printTotal(
                        this@BluetoothPrintActivity,
                        startDate,
                        submitScheduleSummary,
                        this
                    )
                }

            })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscScheduleInfoPrint.printTotal(this, startDate, submitScheduleSummary, object : PrintStatusListener {
                override fun success() {
                    exit()
                }

                override fun failed(msg: String) {
                    showToast(this@BluetoothPrintActivity, msg)
                    exit()
                }

                override fun noPaper(index: Int) {
                    TscScheduleInfoPrint.printTotal(
                        this@BluetoothPrintActivity,
                        startDate,
                        submitScheduleSummary,
                        this
                    )
                }

            })
        }
    }

    /**
     * 上传班次打印
     */
    private fun printUploadBusInfo(){
        // Reads the bean under "printUploadInfoBean". Both outcomes return an empty RESULT_OK
        // intent, so the upload flow continues after either one.
        val uploadBusInfo = bundle!!.getSerializable("printUploadInfoBean") as PrintUploadInfoBean
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpUploadInfoPrint.print(this, uploadBusInfo, object : PrintStatusListener {
                // The empty intent carries no data, so the caller can only tell that this screen
                // has closed.
                override fun success() {
                    val intent = Intent()
                    setResult(Activity.RESULT_OK, intent)
                    exit()
                }

                override fun failed(msg: String) {
                    showToast(this@BluetoothPrintActivity, msg)
                    val intent = Intent()
                    setResult(Activity.RESULT_OK, intent)
                    exit()
                }

                override fun noPaper(index: Int) {
                    ZpUploadInfoPrint.print(this@BluetoothPrintActivity, uploadBusInfo, this)
                }

            })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscUploadInfoPrint.print(this, uploadBusInfo, object : PrintStatusListener {
                override fun success() {
                    val intent = Intent()
                    setResult(Activity.RESULT_OK, intent)
                    exit()
                }

                override fun failed(msg: String) {
                    showToast(this@BluetoothPrintActivity, msg)
                    val intent = Intent()
                    setResult(Activity.RESULT_OK, intent)
                    exit()
                }

                override fun noPaper(index: Int) {
                    TscUploadInfoPrint.print(this@BluetoothPrintActivity, uploadBusInfo, this)
                }

            })
        }
    }

    /**
     * 联票打印
     */
    private fun singleTicketWithRentalPrint(){
        // Handles only bluetooth_action_33. Both outcomes finish GAoSingleTicketSubmitActivity,
        // and noPaper reprints the whole job because print takes no index.
        val printTicketInfo = bundle!!.getSerializable("printTicketInfo") as ArrayList<PrintTicketInfo>
        val orderNo = bundle!!.getString("orderNo")
        val payType = bundle!!.getString("payType")
        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpSingleTicketWithRentalPrint.print(
                this,
                printTicketInfo,
                orderNo,
                payType,
                object : PrintStatusListener {
                    // Closes the same submit screen as bluetooth_action_34 in
                    // singleBuyTicketPrint.
                    override fun success() {
                        GAoSingleTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        GAoSingleTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        ZpSingleTicketWithRentalPrint.print(
                            this@BluetoothPrintActivity,
                            printTicketInfo,
                            orderNo,
                            payType,
                            this
                        )
                    }

                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscSingleTicketWithRentalPrint.print(
                this,
                printTicketInfo,
                orderNo,
                payType,
                object : PrintStatusListener {
                    override fun success() {
                        GAoSingleTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        GAoSingleTicketSubmitActivity.instance.finish()
                        exit()
                    }

                    override fun noPaper(index: Int) {
                        TscSingleTicketWithRentalPrint.print(
                            this@BluetoothPrintActivity,
                            printTicketInfo,
                            orderNo,
                            payType,
                            this
                        )
                    }

                })
        }
    }

    /**
     * 批量支付加价缴退费打印
     */
    private fun batchTicketPayDifPricePrint(){
        // Reads payType and the chargeInfos list. The cast throws when chargeInfos is missing, and
        // payType is forced non-null on the first call.
        val payType = bundle!!.getString("payType")
        val chargeInfos = bundle!!.getSerializable("chargeInfos") as ArrayList<BatchPayDifPriceChargeInfo>

        // An absent "feeDesc" becomes an empty string, in the same way as in
        // ticketPayDifPricePrint.
        val feeDesc = if (bundle!!.containsKey("feeDesc")) bundle!!.getString("feeDesc") else ""

        if(BaseApplication.instance.connectBluetoothName.startsWith("CC2")) {
            ZpBatchDifPricePrint.print(
                this,
                payType!!,
                chargeInfos,
                feeDesc!!,
                object : PrintStatusListener {
                    // Both outcomes set an empty RESULT_OK intent and exit.
                    override fun success() {
                        val intent = Intent()
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        val intent = Intent()
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    // The retry passes the reported index through the named start parameter, while
                    // the first call leaves start at its default.
                    override fun noPaper(index: Int) {
                        ZpBatchDifPricePrint.print(
                            this@BluetoothPrintActivity,
                            payType,
                            chargeInfos,
                            feeDesc,
                            this,
                            start = index
                        )
                    }
                })
        }
        if(BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
            TscBatchDifPricePrint.print(
                this,
                payType!!,
                chargeInfos,
                feeDesc!!,
                object : PrintStatusListener {
                    override fun success() {
                        val intent = Intent()
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    override fun failed(msg: String) {
                        showToast(this@BluetoothPrintActivity, msg)
                        val intent = Intent()
                        setResult(Activity.RESULT_OK, intent)
                        exit()
                    }

                    // Same resume rule on the Tsc side: start carries the index from noPaper.
                    override fun noPaper(index: Int) {
                        TscBatchDifPricePrint.print(
                            this@BluetoothPrintActivity,
                            payType,
                            chargeInfos,
                            feeDesc,
                            this,
                            start = index
                        )
                    }
                })
        }
    }

    /**
     * Builds a single-choice dialog over bluetoothDevices. The row for the saved device name is
     * preselected. With autoDismiss off, a press on any button leaves the dialog open unless its
     * handler dismisses it: rescan keeps it open, and the positive handler closes it only after a
     * row was chosen.
     */
    private fun showBluetooth() {
        // DataUtils computes the preselected row from the saved name and the current list.
        val selectedIndex = DataUtils.getCurBluetoothDeviceIndex(BaseApplication.instance.connectBluetoothName,bluetoothDevices)
        // items receives a copy of the names made now. onPositive reads the name and address from
        // bluetoothDevices at click time using the selected row index.
        val builder = MaterialDialog.Builder(this)
            .title(getString(R.string.choose_devices))
            .titleColor(Color.parseColor("#000000"))
            .items(bluetoothDevices.map { it.name })
            .positiveText(R.string.sure)
            .neutralText(R.string.rescan)
            .negativeText(R.string.cancel)
            .autoDismiss(false)
            .itemsCallbackSingleChoice(selectedIndex) { _, _, _, _ -> true }
            .onNegative { dialog, _ -> dialog.dismiss() }
            .onNeutral(object : MaterialDialog.SingleButtonCallback {
                // Rescan restarts discovery and rebuilds the bonded list. The dialog stays open.
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    searchBluetoothDevices()
                }
            })
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    // -1 means no row is chosen. A hint is shown and the dialog stays open.
                    if (dialog.getSelectedIndex() == -1) {
                        showToast(this@BluetoothPrintActivity,getString(R.string.choose_bluetooth_first))
                        return
                    }
                    // Discovery started by rescan is stopped before the connect attempt.
                    if (btAdapter.isDiscovering()) {
                        btAdapter.cancelDiscovery()
                    }
                    // Both values come from the same row of bluetoothDevices, so the name used for
                    // the SDK choice and the address always belong to one device.
                    val name = bluetoothDevices[dialog.getSelectedIndex()].name
                    val connectAddr = bluetoothDevices[dialog.getSelectedIndex()].address

                    // Name and address are saved before connecting.
                    // connectBluetoothDevicesWithDifBluetooth and every print method branch on the
                    // saved name, and initView uses the saved address to reconnect on a later
                    // visit.
                    BaseApplication.instance.connectBluetoothName = name
                    BaseApplication.instance.connectBluetoothAddr = connectAddr
                    // Clearing isNeedPrint makes a manual pick connect only. Printing waits for
                    // the print button.
                    isNeedPrint = false
                    connectBluetoothDevicesWithDifBluetooth(connectAddr)
                    // The connect runs on the main thread first, so the dialog closes only after
                    // ConnectPrinter returns.
                    dialog.dismiss()
                }
            })
        MyMaterialDialog(builder, 18f, 18f, 14f).show()
    }

    /**
     * 搜索蓝牙列表
     */
    private fun searchBluetoothDevices() {
        // If Bluetooth is off, rescan only asks for it to be turned on and returns, so
        // startDiscovery is called on a running adapter when rescan is tapped again.
        if (!btAdapter.isEnabled()) {
            openBluetooth()
            return
        }
        if (btAdapter.isDiscovering()) {
            btAdapter.cancelDiscovery()
        }
        // startDiscovery returns before discovery finishes. The list is then rebuilt from the
        // bonded set only.
        btAdapter.startDiscovery()
        // Because of autoDismiss(false), the open dialog keeps the names it was built with, while
        // the positive handler reads from this rebuilt list.
        getBondedDevices()
    }

    private fun getBondedDevices() {
        // Clearing first stops repeated taps from adding duplicate entries.
        bluetoothDevices.clear()
        // Reads only devices already paired in the system settings.
        val devices = btAdapter.bondedDevices
        /**
         * 已配对设备
         */
        if (devices.size > 0) {
            for (device in devices) {
                val devicesName = device.name
                val devicesAddr = device.address
                bluetoothDevices.add(BluetoothDeviceInfo(devicesName,devicesAddr))
            }
        }
    }

    /**
     * 打开蓝牙
     */
    private fun openBluetooth() {
        // A null adapter means no Bluetooth hardware, and the activity finishes at once.
        if (btAdapter == null) {
            ToastUtils.showToast(this, getString(R.string.no_found_bluetooth_hardware))
            finish()
            return
        }
        // When the adapter is off, mBtOpenSilent decides the route. Without it, the system prompt
        // is shown and onActivityResult sets the flag. With it, enable() is requested and
        // isBluetoothOpen is set at once.
        if (!btAdapter.isEnabled) {
            if (!mBtOpenSilent){// 如果蓝牙开启权限没有，则直接打开出现手机蓝牙开启界面
                val intentOpenBluetooth = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(intentOpenBluetooth, REQUEST_BT_ENABLE)
            }else{
                // 直接打开蓝牙
                btAdapter.enable()
                // isBluetoothOpen is set as soon as enable() is requested, without waiting for the
                // adapter to report that it is on.
                isBluetoothOpen = true
                ToastUtils.showToast(this, getString(R.string.bluetooth_open))
            }
        } else {
            // An adapter that is already on only sets the flag and shows the toast.
            isBluetoothOpen = true
            ToastUtils.showToast(this, getString(R.string.bluetooth_open))
        }
    }


    /**
     * Only REQUEST_BT_ENABLE is handled. RESULT_OK marks Bluetooth open. RESULT_CANCELED marks it
     * closed and leaves through exit. Any other code changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes pass through untouched after super.
        if (requestCode == REQUEST_BT_ENABLE) {
            if (resultCode == Activity.RESULT_OK) {
                isBluetoothOpen = true
                ToastUtils.showToast(this, getString(R.string.bluetooth_open))
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Declining the prompt ends this screen, since no job can run without Bluetooth.
                isBluetoothOpen = false
                ToastUtils.showToast(this, getString(R.string.bluetooth_open_fail))
                exit()
            }
        }
    }

    /**
     * The common way out, used at the end of every job and by back and cancel. It disconnects,
     * dismisses the loading dialog shown before printing, and finishes the activity.
     */
    fun exit() {
        btAdapter?.isEnabled

        // Only a saved name beginning "CC2" disconnects the zpSDK socket here.
        if (BaseApplication.instance.connectBluetoothName.startsWith("CC2")) BluetoothSocket.getInstance().disconnect()
        if (BaseApplication.instance.connectBluetoothName.startsWith("RF")) {
        }

        // Dismisses the loading dialog from onClick or a connect method before finishing.
        dismissLoading()
        finish()
    }

    /**
     * Back is routed through exit, so leaving by back disconnects and dismisses loading like every
     * other exit. The event is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            exit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The helper gets the first look at every permission result.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A true return means the helper handled the result, so the framework default is skipped.
        if (mPermissionHelper!!.requestPermissionResult(requestCode, permissions, grantResults)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
