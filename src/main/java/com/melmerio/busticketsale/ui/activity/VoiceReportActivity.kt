/*
 * Lets the user pick a departure and arrival city, query the buses leaving that day, narrow them
 * to buses that pass the application's start station, and submit a voice report for a chosen bus.
 * initData loads the city list and the remembered city codes from shared preferences. initView
 * depends on the list that initData loads: it turns the remembered codes into list positions and
 * falls back to the first entry when a code is not found. Clicks go through onClick to the city
 * pickers or to the presenter's 6001 query. The presenter answers through onResponse6001, which
 * opens the bus list dialog, and through onResponseVoiceReport, which closes the report dialog
 * held in reportDialog.
 */
package com.melmerio.busticketsale.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.json.VoiceReportBean
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res6001.Root
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.VoiceReportView
import com.melmerio.busticketsale.mvp.presenter.VoiceReportPresenter
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.popupview.ChooseCityView
import kotlinx.android.synthetic.main.activity_voice_report.*

class VoiceReportActivity : BaseActivity(), VoiceReportView {

    // Created and attached in initView and detached in onDestroy; onClick uses it, so it must be
    // initialised before any click is handled.
    private lateinit var mPresenter: VoiceReportPresenter
    // The arrival list is not fixed: it is rebuilt from the start city's cityTypeCode each time
    // the start city changes.
    private var startCityList: ArrayList<CityList>? = null
    private var endCityList: ArrayList<CityList>? = null

    // Both codes are empty until read from preferences; after initView they hold codes taken from
    // the current lists, and the query sends whatever they hold.
    private var startCityCode = ""
    private var endCityCode = ""
    // Replaced each time a bus is tapped in the list, so onResponseVoiceReport only dismisses the
    // most recent report dialog.
    var reportDialog: MyMaterialDialog? = null//展示语音汇报的弹出框

    override fun layoutId(): Int {
        return R.layout.activity_voice_report
    }

    override fun initData() {
        setTitleContent(R.string.voice_report)//设置标题

        // initView and onClick dereference this with !!, so a null list from the application makes
        // them throw.
        startCityList = BaseApplication.instance.cityList

        // An empty default means no remembered city; the lookup in initView then finds no match
        // and uses the first city.
        startCityCode = SpUtils.getSharedPreferences(
            "VoiceReportActivity_startCityCode",
            ""
        ) as String
        endCityCode = SpUtils.getSharedPreferences(
            "VoiceReportActivity_endCityCode",
            ""
        ) as String
    }

    override fun initView() {
        mPresenter = VoiceReportPresenter()
        mPresenter.attachView(this)
        tv_start_city.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)
        b_check.setOnClickListener(this)

        // A linear search that leaves index at the matching position, or at size when nothing
        // matches; for a list of 3 with no match, index reaches 3 and is reset to 0.
        var index = 0
        loop@ for (item in 0 until startCityList!!.size) {
            if (startCityList?.get(item)?.cityCode == startCityCode) {
                break@loop
            }
            index++
        }
        if (index >= startCityList!!.size)
            index = 0
        //设置出发城市
        tv_start_city.text = startCityList?.get(index)?.cityName
        // Requires a non-empty list with a non-null code, since the !! throws otherwise.
        startCityCode = startCityList?.get(index)?.cityCode!!
        val cityTypeCode = startCityList?.get(index)?.cityTypeCode!!
        //查询 到达城市
        endCityList = DataUtils.getArriveCityList(cityTypeCode)

        // Same lookup and fallback as above, matched against the remembered arrival code.
        index = 0
        loop@ for (item in 0 until endCityList!!.size) {
            if (endCityList?.get(item)?.cityCode == endCityCode) {
                break@loop
            }
            index++
        }
        if (index >= endCityList!!.size)
            index = 0

        //设置到达城市
        tv_arrive_city.text = endCityList?.get(index)?.cityName
        endCityCode = endCityList?.get(index)?.cityCode!!

        // Shows today's date; the query later strips the dashes, so "yyyy-MM-dd" is sent as
        // "yyyyMMdd".
        tv_currentDate.text = DateUtils.getCurDate("yyyy-MM-dd")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_start_city//点击出发城市
            -> {
                chooseCityList(v, startCityList!!)//选择出发站
            }
            R.id.tv_arrive_city//点击到达城市
            -> {
                chooseCityList(v, endCityList!!)//选择到达城市
            }
            R.id.b_check//发车查询
            -> {
                // The checkbox is read when the query is made. When checked, the current pair is
                // stored; when unchecked, both keys are emptied so the next launch falls back to
                // the first cities.
                val cb_remenber = findViewById<CheckBox>(R.id.cb_remenber)
                if (cb_remenber.isChecked){
                    //选中保存默认出发城市与到达城市
                    SpUtils.putSharedPreferences(
                        "VoiceReportActivity_startCityCode",
                        startCityCode
                    )
                    SpUtils.putSharedPreferences(
                        "VoiceReportActivity_endCityCode",
                        endCityCode
                    )
                }
                else{
                    //不选中，清楚默认出发城市与到达城市
                    SpUtils.putSharedPreferences(
                        "VoiceReportActivity_startCityCode",
                        ""
                    )
                    SpUtils.putSharedPreferences(
                        "VoiceReportActivity_endCityCode",
                        ""
                    )
                }



                val cDate = tv_currentDate.text.toString().replace("-", "")
                // The bus number is sent as typed and may be empty. The "N" flag is passed through
                // unchanged.
                mPresenter.onRequest6001(
                    startCityCode, endCityCode, cDate
                    , et_busNo.text.toString(), "N"
                )
            }
        }

    }

    // One listener serves both fields; the id of the tapped view decides which city is being set.
    private fun chooseCityList(view: View, cityLists: ArrayList<CityList>) {
        ChooseCityView.chooseCityListLinear(
            this,
            view,
            cityLists,
            object : ChooseCityView.CityListListener {
                override fun chooseCity(it: CityList) {
                    when (view.id) {
                        R.id.tv_arrive_city//到达城市
                        -> {
                            tv_arrive_city.text = it.cityName
                            endCityCode = it.cityCode

                        }
                        R.id.tv_start_city//出发城市
                        -> {
                            tv_start_city.text = it.cityName
                            startCityCode = it.cityCode
                            // Changing the start city rebuilds the arrival list and resets the
                            // arrival to its first entry, because the old arrival may not belong
                            // to the new list; an empty list makes the !! throw.
                            endCityList = DataUtils.getArriveCityList(it.cityTypeCode!!)
                            tv_arrive_city.text = endCityList?.get(0)?.cityName
                            endCityCode = endCityList?.get(0)?.cityCode!!
                        }
                    }
                }
            })
    }

    /**
     * 展示查询结果的车次列表
     */
    private fun showBusListDialog(scheduBusList: java.util.ArrayList<ScheduBusInfo>) {
        // The same adapter feeds the list dialog and carries the tap listener that opens the
        // report dialog.
        val adapter = BusCheckBusAdapter(this, scheduBusList, R.layout.item_check_bus_no)
        // This list dialog is not stored and closes only through its close button, so it stays
        // open while reports are made.
        MyMaterialDialog(
            MaterialDialog.Builder(this)
                .title(
                    getString(R.string.busList)
                )
                .titleColorRes(R.color.Black)
                .canceledOnTouchOutside(false)
                .negativeText(R.string.close)
                .adapter(adapter, LinearLayoutManager(this))
        )
            .show()

        // The form is inflated once per bus list and reused by every report dialog opened from it.
        // Values typed for one bus therefore remain when another bus is tapped, except the plate
        // and gate fields, which are cleared after each submit.
        val dialogContent = LayoutInflater.from(this).inflate(
            R.layout.layout_voice_report, null
        )
        val tv_busCode = dialogContent.findViewById<TextView>(
            R.id.tv_busCode
        )
        val tv_siteNum = dialogContent.findViewById<TextView>(
            R.id.tv_siteNum
        )
        val et_startTime = dialogContent.findViewById<ClearEditText>(
            R.id.et_startTime
        )
        val et_plateNum = dialogContent.findViewById<ClearEditText>(
            R.id.et_plateNum
        )
        val et_checkNum = dialogContent.findViewById<ClearEditText>(
            R.id.et_checkNum
        )
        adapter.setOnTagItemClickListener { it: ScheduBusInfo ->
            val startStationCode = BaseApplication.instance.startStationCode
            // Without a start station there is nothing to report against, so a toast is shown and
            // no dialog opens.
            if (startStationCode.isBlank()) {
                showToast(this@VoiceReportActivity, getString(R.string.check_default_site))//查询默认站点失败
                return@setOnTagItemClickListener
            }

            val scheduBusNo = it.scheduBusNo
            val stationCode = BaseApplication.instance.startStationCode
            val departDateTime = it.departDateTime

            tv_busCode.text = "车次号:" + scheduBusNo
            tv_siteNum.text = "站点编号:" + stationCode
            // Takes the last five characters as the start time; a departDateTime ending in "08:30"
            // prefills "08:30". It needs at least five characters.
            val substring = departDateTime.substring(departDateTime.length - 5)
            et_startTime.setText(substring)
            //语音汇报
            reportDialog = MyMaterialDialog(
                MaterialDialog.Builder(this@VoiceReportActivity)
                    .title(
                        getString(R.string.voice_report)
                    )
                    .customView(dialogContent, false)
                    .autoDismiss(false)
                    .canceledOnTouchOutside(false)
                    .onAny(MaterialDialog.SingleButtonCallback { dialog, which ->
                        when (which) {
                            DialogAction.POSITIVE//确定发车
                            -> {
                                if (et_startTime.text.isNullOrBlank()) {
                                    showToast(this@VoiceReportActivity, "请输入发车时间")
                                    return@SingleButtonCallback
                                }
                                val startTimeStr = et_startTime.text.toString()
                                // The hour may be 0–9, 00–19 or 20–23 and the minutes 00–59;
                                // "7:05" and "23:59" pass, while "24:00" and "7:5" fail.
                                if (!startTimeStr.matches("(\\d{1}|0\\d{1}|1\\d{1}|2[0-3]):([0-5]\\d{1})".toRegex())) {
                                    showToast(this@VoiceReportActivity, "发车时间格式不正确")
                                    return@SingleButtonCallback
                                }
                                if (et_plateNum.text.isNullOrBlank()) {
                                    showToast(this@VoiceReportActivity, "请输入车牌号码")
                                    return@SingleButtonCallback
                                }

                                if (et_checkNum.text.isNullOrBlank()) {
                                    showToast(this@VoiceReportActivity, "请输入检票口号")
                                    return@SingleButtonCallback
                                }

                                // The dialog stays open here; onResponseVoiceReport closes it once
                                // the server reports success.
                                mPresenter.onRequestVoiceReport(
                                    scheduBusNo, et_startTime.text.toString(),
                                    stationCode, et_plateNum.text.toString(),
                                    et_checkNum.text.toString()
                                )

                                // Plate and gate are cleared as soon as the request is sent,
                                // before any response arrives; the start time is kept.
                                et_plateNum.setText("")
                                et_checkNum.setText("")
                            }
                            DialogAction.NEGATIVE//关闭弹出框
                            -> {
                                dialog.dismiss()
                            }
                            else -> {}
                        }
                    })
                    .positiveText(R.string.sure)
                    .negativeText(R.string.close)
            )
            reportDialog?.show()
        }
    }

    // A response with a null head is ignored and shows nothing.
    override fun onResponse6001(root6001: Root) {
        root6001.head?.let {
            if (AppConstants.RSP_CODE == root6001.head.rspCode) {

                // The bus count is compared as the string "0", not as a number.
                if (root6001.body.rsP6001.scheduBusNum.equals("0")) {
                    showToast(
                        this@VoiceReportActivity, getString(R.string.no_bus_message)//没有可售车次
                    )
                } else {
                    val scheduBusList = ArrayList<ScheduBusInfo>()
                    // With no start station every bus is listed; otherwise only buses whose
                    // busViaSites contains the station code are kept.
                    if (TextUtils.isEmpty(BaseApplication.instance.startStationCode)) {
                        //查询默认站点失败，则全部加入
                        scheduBusList.addAll(root6001.body.rsP6001.scheduBusInfo)
                    } else {

                        //查询默认站点成功，则查询经过站点中包含此站点的车次信息
                        for (busInfo in root6001.body.rsP6001.scheduBusInfo) {
                            val busViaSites = busInfo.busViaSites

                            val contains = busViaSites
                                .contains(BaseApplication.instance.startStationCode)
                            if (contains) {
                                scheduBusList.add(busInfo)
                            }
                        }
                    }
                    // Filtering can remove every bus even when the server returned some, so this
                    // case gets its own message and no dialog.
                    if (scheduBusList.size == 0) {
                        //筛选后没有本站点车次，弹出提示
                        showToast(
                            this@VoiceReportActivity,
                            getString(R.string.no_bus_message) + "," +
                                    getString(R.string.check_default_site)
                        )
                        return
                    }
                    showBusListDialog(scheduBusList)
                }
            } else {
                showToast(
                    this@VoiceReportActivity, root6001.head.rspMsg
                )
            }
        }
    }


    // Only code "000000" counts as success and dismisses the current report dialog; any other code
    // keeps it open and shows the server's message.
    override fun onResponseVoiceReport(voiceReportBean: VoiceReportBean) {
        //语音汇报提交成功
        if (voiceReportBean.code.equals("000000")) {
            reportDialog?.dismiss()
        } else {
            showToast(this, voiceReportBean.message)//语音汇报提交失败
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in initView.
        mPresenter.detachView()
    }
}
