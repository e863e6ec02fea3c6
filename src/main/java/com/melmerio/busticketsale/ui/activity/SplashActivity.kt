/*
 * Runs once at startup to prepare the app before moving on. initView creates the device instance
 * and sets the HTTP base path, then starts a worker thread and calls goNextActivity straight away
 * without waiting for it. The worker copies saved settings into the BaseApplication singleton and,
 * on the first start of a new day, deletes the stored check-ticket files. Screens opened right
 * after this one may therefore run before the worker has filled the singleton.
 */
package com.melmerio.busticketsale.ui.activity

import android.text.TextUtils
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.mvp.model.bean.PaperEntity
import com.melmerio.busticketsale.pos.PosInit
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.SpUtils

class SplashActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {

    }

    override fun initView() {
        PosInit.initPos(this)         //创建pos实例
        //初始化接口地址 DEFAULT_HTTP_PATH
        HttpAddress.HTTP_PATH = SpUtils.getSharedPreferences(AppConstants.SERVER_ADDRESS, HttpAddress.DEFAULT_HTTP_PATH) as String
        // Settings load first, then the daily cleanup, both off the main thread so the file
        // deletions do not hold up the UI.
        Thread(Runnable {
            initConfig()
            initCheckTicket()
        }).start()
        // Runs while the worker may still be busy, because nothing joins the thread.
        goNextActivity()
    }


    /**
     * Each value has a default, so a first run with empty preferences still fills every field.
     */
    private fun initConfig():Unit {
        initPapers()
        // 从配置文件中获取班次信息
        BaseApplication.instance.portBusList = FileDataUtils.getPortBusListFromFile(this)
        //初始化语言
        BaseApplication.instance.language = SpUtils.getSharedPreferences(AppConstants.language, AppConstants.ZH_CN) as String
        //打印次数
        BaseApplication.instance.printCount = SpUtils.getSharedPreferences(AppConstants.printCount, AppConstants.DEFAULT_PRINT_COUNT) as Int
        //混检数量
        BaseApplication.instance.mixedCheck = SpUtils.getSharedPreferences(AppConstants.mixedCheckCount, AppConstants.DEFAULT_MIXED_CHECK_COUNT) as Int
        //是否显示全票
        BaseApplication.instance.showAllTickets = SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, AppConstants.DEFAULT_SHOW_ALL_TICKET) as Boolean

        BaseApplication.instance.icbcPay = SpUtils.getSharedPreferences(AppConstants.icbcPay, false) as Boolean


        BaseApplication.instance.startCityCode = SpUtils.getSharedPreferences(AppConstants.startCityCode, "") as String
        BaseApplication.instance.arriveCityCode = SpUtils.getSharedPreferences(AppConstants.arriveCityCode, "") as String
        BaseApplication.instance.startStationCode = SpUtils.getSharedPreferences(AppConstants.startStationCode, "") as String
        BaseApplication.instance.startStationCodeName = SpUtils.getSharedPreferences(AppConstants.startStationCodeName, "") as String


        // When no company has been chosen, the id "1" is used.
        BaseApplication.instance.selectCompanyId = SpUtils.getSharedPreferences(AppConstants.selectCompanyId, "1") as String


    }

    private fun initPapers() {
        // Clearing first stops the list from growing with duplicates when the splash runs again in
        // the same process.
        BaseApplication.instance.papers.clear()
        var paperNames = resources.getStringArray(R.array.papers)
        var i = 0
        val length = paperNames.size
        while (i < length) {
            // The id is the array index as a string, so the third name gets the id "2".
            BaseApplication.instance.papers.add(PaperEntity(i.toString(), paperNames[i]))
            i++
        }
    }

    private fun initCheckTicket() {
        // The format keeps only the day, so the comparison below changes once per calendar day.
        var nowDate = DateUtils.getCurDate("yyyyMMdd")
        var checkTicketDate = SpUtils.getSharedPreferences(AppConstants.checkTicketData, "") as String
        // On a first run the stored value is empty and never matches today, so the cleanup runs.
        if (!TextUtils.equals(nowDate, checkTicketDate)) {
            //删除本地存储检票数据
            FileDataUtils.deleteAllTicketFile(this, AppConstants.TICKET_DIR_NAME)
            FileDataUtils.deleteAllTicketFile(this, AppConstants.BIRDGE_TICKET_DIR_NAME)
            FileDataUtils.deleteAllTicketFile(this, AppConstants.KOUAN_TICKET_DIR_NAME)
            FileDataUtils.deleteAllTicketFile(this, AppConstants.TICKET_SPECIAL_DIR_NAME)
            FileDataUtils.deleteAllTicketFile(this, AppConstants.OVERNIGHT_TICKET_DIR_NAME)
            FileDataUtils.deleteAllTicketFile(this, AppConstants.ERR_DIR_NAME)

            //清空手动点击检票号
            SpUtils.putSharedPreferences(AppConstants.selectHolidayCheckBusNo, "")

            // Today is written only after the cleanup, so the deletions run at most once per day.
            SpUtils.putSharedPreferences(AppConstants.checkTicketData, nowDate)
        }
    }

    private fun goNextActivity() {
        //判断本地是否存储登陆状态
        if (!BaseApplication.instance.isLogin) {
            // A logged-in user gets no new activity here. The splash just finishes.
            startActivity(LoginActivity::class.java)
        }
        finish()
    }

}
