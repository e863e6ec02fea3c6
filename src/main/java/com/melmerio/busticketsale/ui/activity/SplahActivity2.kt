/*
 * Prepares the device and shared application state at launch, then hands off to login. onCreate
 * initialises the POS, sets the global HTTP base path from preferences, loads saved settings and
 * document types into the BaseApplication singleton, and wipes ticket files left from an earlier
 * day. It then starts LoginActivity and finishes itself.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.mvp.model.bean.PaperEntity
import com.melmerio.busticketsale.pos.PosInit
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.zhy.autolayout.AutoLayoutActivity

class SplahActivity2 : AutoLayoutActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PosInit.initPos(this)
        // Falls back to DEFAULT_HTTP_PATH when no server address has been saved.
        HttpAddress.HTTP_PATH = SpUtils.getSharedPreferences(AppConstants.SERVER_ADDRESS, HttpAddress.DEFAULT_HTTP_PATH) as String
        initConfig()
        initCheckTicket()
        val login = Intent(this, LoginActivity::class.java)
        startActivity(login)
        // Finishing removes this screen from the back stack, so pressing back from login does not
        // return here.
        finish()
    }

    private fun initConfig() {
        initPapers()
        BaseApplication.instance.portBusList = FileDataUtils.getPortBusListFromFile(this)
        // Each stored value must have the same type as its default, or the as-cast throws
        // ClassCastException.
        BaseApplication.instance.language = SpUtils.getSharedPreferences(AppConstants.language, AppConstants.ZH_CN) as String
        BaseApplication.instance.printCount = SpUtils.getSharedPreferences(AppConstants.printCount, AppConstants.DEFAULT_PRINT_COUNT) as Int
        BaseApplication.instance.mixedCheck = SpUtils.getSharedPreferences(AppConstants.mixedCheckCount, AppConstants.DEFAULT_MIXED_CHECK_COUNT) as Int
        BaseApplication.instance.showAllTickets = SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, AppConstants.DEFAULT_SHOW_ALL_TICKET) as Boolean
        BaseApplication.instance.icbcPay = SpUtils.getSharedPreferences(AppConstants.icbcPay, false) as Boolean
        BaseApplication.instance.startCityCode = SpUtils.getSharedPreferences(AppConstants.startCityCode, "") as String
        BaseApplication.instance.arriveCityCode = SpUtils.getSharedPreferences(AppConstants.arriveCityCode, "") as String
        BaseApplication.instance.startStationCode = SpUtils.getSharedPreferences(AppConstants.startStationCode, "") as String
        BaseApplication.instance.startStationCodeName = SpUtils.getSharedPreferences(AppConstants.startStationCodeName, "") as String
        BaseApplication.instance.selectCompanyId = SpUtils.getSharedPreferences(AppConstants.selectCompanyId, "1") as String
    }

    /**
     * 初始化证件集合
     */
    private fun initPapers() {
        // Cleared first so a repeated launch in the same process does not append duplicate
        // entries.
        BaseApplication.instance.papers.clear()
        val papers = resources.getStringArray(R.array.papers)
        for (i in papers.indices) {
            // Each paper's id is its array index as a string, so the third entry gets id "2".
            BaseApplication.instance.papers.add(PaperEntity(i.toString(), papers[i]))
        }
    }

    private fun initCheckTicket() {
        val curDate = DateUtils.getCurDate("yyyyMMdd")
        val checkTicketData = SpUtils.getSharedPreferences(AppConstants.checkTicketData, "") as String
        // When the stored yyyyMMdd stamp differs from today's, including the empty default on
        // first run, all five ticket directories are wiped and the holiday bus selection is reset.
        if (!TextUtils.equals(curDate, checkTicketData)) {
            FileDataUtils.deleteAllTicketFile(this, AppConstants.TICKET_DIR_NAME)
            FileDataUtils.deleteAllTicketFile(this, AppConstants.BIRDGE_TICKET_DIR_NAME)
            FileDataUtils.deleteAllTicketFile(this, AppConstants.KOUAN_TICKET_DIR_NAME)
            FileDataUtils.deleteAllTicketFile(this, AppConstants.OVERNIGHT_TICKET_DIR_NAME)
            FileDataUtils.deleteAllTicketFile(this, AppConstants.ERR_DIR_NAME)
            SpUtils.putSharedPreferences(AppConstants.selectHolidayCheckBusNo, "")
            // Today's stamp is written last, so cleanup runs once per day and runs again on the
            // next launch if an earlier step throws.
            SpUtils.putSharedPreferences(AppConstants.checkTicketData, curDate)
        }

    }
}
