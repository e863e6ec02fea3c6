/*
 * Works out at startup which kind of POS terminal the app runs on and connects to that terminal's
 * printer or payment services. initPos restores the serial number and device type from shared
 * preferences into BaseApplication. Unless the build is the phone variant, it then calls each
 * vendor initializer in turn. A stored type of 0 means no device is known yet, so every vendor is
 * tried, while a stored nonzero type limits the work to that vendor. setPosType records a detected
 * type in preferences and in BaseApplication and posts a PrintInitEventBus event.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.PrintInitEventBus
import com.melmerio.busticketsale.pos.commA90.CommA90Utils
import com.melmerio.busticketsale.pos.icbcA90.ICPrinterAidl
import com.melmerio.busticketsale.pos.n5.N5Init
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil
import com.melmerio.busticketsale.thirdpay.icbc.ICBCTradeAidl
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.MachineUtil
import com.melmerio.busticketsale.utils.SpUtils

import org.greenrobot.eventbus.EventBus

/**
 * describe：初始化设备，参数(根据设备设置 Pos 的类型)
 */
object PosInit {

    val TAG = "PosInit"

    fun initPos(context: Context) {
        //设置设备序列号  给予一个初值
        val sn = MachineUtil.getSerialNumber()
        // The saved SN takes precedence, and the freshly read serial number is used only as the
        // default when nothing has been saved; posType defaults to 0.
        BaseApplication.getInstance().sn = SpUtils.getSharedPreferences(AppConstants.SN, sn) as String
        BaseApplication.getInstance().posType = SpUtils.getSharedPreferences(AppConstants.POS_TYPE, 0) as Int

        LogUtils.d("==设备未初始化前，当前设备类型标识：${BaseApplication.getInstance().posType}")
        //如果是手机的话，直接跳过不用执行
        if (!AppConstants.isPhoneApk) {
            //init 初始化 -- CommA90
            initCommA90Pos(context)
            //init 初始化 -- ICBCA90
            initICBCA90Pos(context)
            //init 初始化 -- SunMi
            initSunMiPos(context)
            //init 初始化 -- init_N5
            initN5Pos(context)
            //init 初始化 -- PAX
            initPaxPos()
        }
    }

    /**
     * 初始化 -- CommA90
     * Pos机器为0：则尝试初始化
     * Pos机器为COMM_A90_POS：则尝试初始化
     */
    private fun initCommA90Pos(context: Context) {
        // Only the CommA90 setup runs on a new background thread; the other vendor connections are
        // started on the caller's thread.
        if (BaseApplication.getInstance().posType == 0 || PosConstants.COMM_A90_POS.equals(BaseApplication.getInstance().posType)) {
            Thread(Runnable {
                CommA90Utils.initCommA90Pos(context)
            }).start()
        }
    }

    /**
     * 初始化 -- ICBCA90
     * ICPrinterAidl--用于连接工商A90打印机
     * ICBCTradeAidl--用于连接工商A90交易服务
     * Pos机器为0：则尝试初始化
     * Pos机器为ICBC_A90_POS：则尝试初始化
     */
    private fun initICBCA90Pos(context: Context) {
        if (BaseApplication.getInstance().posType == 0 || PosConstants.ICBC_A90_POS.equals(BaseApplication.getInstance().posType)) {
            ICPrinterAidl.getInstance().connectPrinterService(context)
            ICBCTradeAidl.getInstance().connectTranService(context)
        }
    }

    /**
     * 初始化 -- Sunmi
     * Pos机器为0：则尝试初始化
     * Pos机器为SUNMI_POS：则尝试初始化
     */
    private fun initSunMiPos(context: Context) {
        if (BaseApplication.getInstance().posType == 0 || PosConstants.SUNMI_POS.equals(BaseApplication.getInstance().posType)) {
            AidlUtil.getInstance().connectPrinterService(context)
        }
    }

    /**
     * 初始化 -- N5_PAX
     * Pos机器为0：则尝试初始化
     * Pos机器为HK_N5_POS(N5)：则尝试初始化
     */
    private fun initN5Pos(context: Context) {
        if (BaseApplication.getInstance().posType == 0 || PosConstants.HK_N5_POS.equals(BaseApplication.getInstance().posType)) {
            N5Init.aviliPos(context)
        }
    }

    /**
     * 初始化 -- PAX
     * 非pax设备但Pos标识为PAX：则重置Pos标识
     * 当前是pax设备，或Pos标识为PAX：则设置为PAX设备
     */
    private fun initPaxPos() {
        // A stored PAX type on a build where isPaxPos is false is cleared to 0 in memory only, and
        // preferences keep 5 until setPosType writes again. Example: with isPaxPos false and a
        // stored 5, the type is reset to 0, so the next check fails and nothing is saved.
        if (!AppConstants.isPaxPos && PosConstants.PAX_A920_POS.equals(BaseApplication.getInstance().posType)) {
            BaseApplication.getInstance().posType = 0
        }

        if (AppConstants.isPaxPos || PosConstants.PAX_A920_POS.equals(BaseApplication.getInstance().posType)) {
            //当前 Pax 设备的 sn 设置
            val sn = MachineUtil.getSerialNumber()
            setPosType(PosConstants.PAX_A920_POS, sn)
        }
    }

    /**
     * 设置 Pos 机器类型
     */
    fun setPosType(posType: Int, sn: String) {
        SpUtils.putSharedPreferences(AppConstants.POS_TYPE, posType)
        SpUtils.putSharedPreferences(AppConstants.SN, sn)
        BaseApplication.getInstance().posType = posType
        BaseApplication.getInstance().sn = sn
        // Besides recording the type, this marks printing as finished and the device as an Android
        // POS before notifying subscribers with PrintInitEventBus.
        BaseApplication.getInstance().setPosPrintFinish(true)
        BaseApplication.getInstance().setAndroidPos(true)
        EventBus.getDefault().post(PrintInitEventBus())
    }

    private fun checkSunmiPosType(): String {
        return ""
    }
}
