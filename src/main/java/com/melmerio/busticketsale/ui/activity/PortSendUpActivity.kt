/*
 * Collects the driver name, plate number and bus company for one bus record, then either stores it
 * locally or uploads it with the 6014 request. A caller opens the screen through
 * startPortSendUpActivity, passing an action string and a serialized PortBusInfo. initData reads
 * these extras and initView shows them. When the button is pressed, setPortBusInfo stamps a batch
 * number and encoded form values onto the record. saveData then appends the record to the
 * application's in-memory list, writes that list to a file and posts a PortSaveEventBus. An upload
 * saves the record only after the presenter reports the success response code.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.PortBusInfo
import com.melmerio.busticketsale.bean.res.res6014.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.PortSaveEventBus
import com.melmerio.busticketsale.mvp.contract.PortSendUpContact
import com.melmerio.busticketsale.mvp.presenter.PortSendUpPresenter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyMaterialDialog
import java.io.Serializable
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class PortSendUpActivity : BaseActivity(), PortSendUpContact.View{
    companion object {
        /**
         * These two values are compared in initView and onClick, and any action other than
         * action_save_local takes the upload path.
         */
        val action_save_local: String = "saveLocal"
        val action_send_up:String = "sendUp"

        fun startPortSendUpActivity(mContext: Context, action: String, portBusInfo: PortBusInfo) {
            var intent = Intent(mContext, PortSendUpActivity::class.java)
            intent.putExtra("action", action)
            // The cast to Serializable requires PortBusInfo to implement it, otherwise it throws
            // ClassCastException.
            intent.putExtra("portBusInfo", portBusInfo as Serializable)
            mContext.startActivity(intent)
        }
    }

    private var portBusInfo: PortBusInfo? = null
    private var action:String = ""
    private var canpanylist:ArrayList<String> = arrayListOf()
    /**
     * Replaced in initData by the first company's dictCode, this value ends up in the batch number
     * only when no start station code is set.
     */
    private var selectCompanyId:String = "1"

    override fun layoutId(): Int {
        return R.layout.activity_port_sendup
    }

    override fun initData() {
        setTitleContent(R.string.offline_send_up)
        //get intent value
        action = intent.getStringExtra("action")
        // The result is cast without a null check, so starting the screen without this extra
        // throws here.
        portBusInfo = intent.getSerializableExtra("portBusInfo") as PortBusInfo
        canpanylist = DataUtils.getCompanyNameList()
        var tvCompany = findViewById<TextView>(R.id.tv_company)
        // Index 0 assumes at least one company, and it assumes the name list and companyList share
        // the same order, so that the shown name matches selectCompanyId.
        tvCompany.text = canpanylist.get(0)
        selectCompanyId = BaseApplication.getInstance().companyList[0].dictCode
    }

    override fun initView() {
        var tvStartBusNo = findViewById<TextView>(R.id.tv_start_bus_no)
        tvStartBusNo.text = portBusInfo?.scheduBusNo

        var tvStartDate = findViewById<TextView>(R.id.tv_start_date)
        tvStartDate.text = portBusInfo?.departTime

        var tvRealNum = findViewById<TextView>(R.id.tv_real_num)
        tvRealNum.text = portBusInfo?.verifyTicketCount

        if (TextUtils.equals(action, action_save_local)) {
            findViewById<Button>(R.id.ok_btn).text = getString(R.string.deposit_location)
        }else{
            findViewById<Button>(R.id.ok_btn).text = getString(R.string.offline_send_up)
        }

        findViewById<TextView>(R.id.tv_company).setOnClickListener(this)
        findViewById<Button>(R.id.ok_btn).setOnClickListener(this)
    }

    private var mPresenter: PortSendUpPresenter = PortSendUpPresenter()
    /**
     * The presenter is attached in the constructor, before any lifecycle callback, and it is
     * detached in onDestroy.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_company -> {
                MyMaterialDialog(
                    MaterialDialog.Builder(this).title(
                        resources.getString(R.string.choose_company)
                    )
                        .titleColor(
                            Color.parseColor("#000000")
                        )
                        .items(
                           canpanylist
                        )
                        .widgetColor(
                            Color.RED
                        )
                        .negativeText(
                            resources.getString(R.string.cancel)
                        )
                        .itemsCallbackSingleChoice(
                            0, object : MaterialDialog.ListCallbackSingleChoice {
                                override fun onSelection(
                                    dialog: MaterialDialog?,
                                    itemView: View?,
                                    which: Int,
                                    text: CharSequence?
                                ): Boolean {
                                    findViewById<TextView>(R.id.tv_company).text = text
                                    // which indexes companyList directly, so a name list ordered
                                    // differently from companyList would store the wrong code.
                                    selectCompanyId = BaseApplication.getInstance().companyList[which].dictCode
                                    return true
                                }
                            })
                ).show()
            }

            R.id.ok_btn -> {
                // The local path fills, saves, confirms and closes without any network call.
                if (TextUtils.equals(action, action_save_local)) {
                    setPortBusInfo()
                    saveData(portBusInfo!!, action_save_local)
                    showToast(this, getString(R.string.has_saved))
                    finish()
                }else{
                    val dataArray = Gson().toJson(portBusInfo?.tickets)
                    setPortBusInfo()
                    // Departure time is sent with dashes removed, so "yyyy-MM-dd" becomes
                    // "yyyyMMdd", and the ticket count is the size of the tickets list.
                    mPresenter.offlineSurvey6014(
                        portBusInfo!!.scheduBusNo,
                        dataArray,
                        portBusInfo!!.departTime.replace("-", ""),
                        portBusInfo!!.batchNo,
                        portBusInfo!!.plateNum,
                        portBusInfo!!.dirverName,
                        portBusInfo!!.busCompany,
                        portBusInfo!!.tickets.size.toString(),
                        portBusInfo!!.onStationId
                    )

                }
            }
        }
    }

    override fun offlineSurvey6014(root6014: Root) {
        // With a null head nothing happens and the screen stays open. Otherwise it closes whether
        // or not the upload succeeded.
        if (root6014.head != null) {
            if (root6014.head.rspCode != null && AppConstants.RSP_CODE == root6014.head.rspCode) {
                // Only a matching success code marks the record as sent before saving it, and a
                // failure shows the server message and saves nothing.
                portBusInfo?.setIsSendUp("1")
                saveData(portBusInfo!!, action_send_up)
            }else{
                showToast(this, root6014.head.rspMsg)
            }
            finish()
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    private fun saveData(portBusInfo: PortBusInfo, action: String) {
        //lai xian fashi juhao date-/
        portBusInfo.departTime = portBusInfo.departTime.replace("-", "")
        var newPortBusList:ArrayList<PortBusInfo> = ArrayList()
        // The existing list is copied and the record is appended with no duplicate check.
        newPortBusList.addAll(BaseApplication.getInstance().portBusList)
        newPortBusList.add(portBusInfo)
        BaseApplication.getInstance().setPortBusList(newPortBusList)
        // The file is written from the new list after the in-memory list is replaced. The event is
        // posted last, carrying the action so listeners can tell a local save from an upload.
        FileDataUtils.savePortBusListToFile(this, newPortBusList)
        EventBus.getDefault().post(PortSaveEventBus(action, 1))
    }

    private fun setPortBusInfo() {
        //set batchNo
        var batchNo:String = ""
        var stationId:String = ""
        batchNo = findViewById<TextView>(R.id.tv_start_bus_no).text.toString()
        if (TextUtils.isEmpty(BaseApplication.getInstance().startStationCode)) {
            // The batch number is the bus number, a millisecond timestamp, "-" and a suffix, so
            // bus "K12" with company code "1" gives "K12" followed by 17 digits, then "-1".
            batchNo = batchNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" + selectCompanyId
        }else{
            batchNo = batchNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" + BaseApplication.getInstance().startStationCode
            // stationId stays empty unless a start station code is set, and then the same code
            // also becomes the batch suffix.
            stationId = BaseApplication.getInstance().startStationCode
        }


        portBusInfo?.batchNo = batchNo
        portBusInfo?.onStationId = stationId
        // The form values are URL-encoded before storage, so both the saved record and the upload
        // carry encoded text.
        portBusInfo?.dirverName = StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_driverName).text.toString(), "")
        portBusInfo?.plateNum = StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_carNo).text.toString(), "")
        portBusInfo?.busCompany = StringUtils.getURLEncodeString(findViewById<TextView>(R.id.tv_company).text.toString(), "")
    }

}
