/*
 * Runs a boat ticket search screen. It loads the route list with the 2053 request and derives a
 * start-station list and, for each start port, its arrive routes. The user picks stations from
 * drop-downs and a date from a calendar dialog, then a sailing query goes through the buy-ticket
 * presenter and results appear in a dialog. Picking a sailing opens the single-ticket submit
 * screen, unless the return box is checked. In that case the outbound sailing is stored and the
 * screen switches to return mode, and the next pick opens the double-ticket submit screen with
 * both sailings. The action field holds which of these two modes is active.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2053.Root
import com.melmerio.busticketsale.bean.res.res2053.TurbojetList
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.BoatTicketView
import com.melmerio.busticketsale.mvp.contract.BuyTicketContact
import com.melmerio.busticketsale.mvp.presenter.BoatTicketPresenter
import com.melmerio.busticketsale.mvp.presenter.BuyTicketPresenter
import com.melmerio.busticketsale.ui.adapter.BoatStationListAdapter
import com.melmerio.busticketsale.ui.adapter.BusShiftAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import kotlinx.android.synthetic.main.activity_boat_ticket.*

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Both contract views are implemented because two presenters report here: one for the route list,
 * one for sailing lists.
 */
class BoatTicketActivity : BaseActivity(), BoatTicketView,BuyTicketContact.View {


    companion object {

        const val ACTION_BOAT_GO = "action_boat_go"
        const val ACTION_BOAT_BACK = "action_boat_back"

        /**
         * Puts the mode under the "action" key, which initData reads back; any value other than
         * ACTION_BOAT_GO is handled as the return leg when a sailing is picked.
         */
        fun startActivity(mContext: Context, action: String) {
            val intent = Intent(mContext, BoatTicketActivity::class.java)
            intent.putExtra("action", action)
            mContext.startActivity(intent)
        }
    }
    /**
     * The start selection's from-side fields and the arrive selection's to-side fields and
     * routeType are the ones read by the query and by the sailing pick.
     */
    private var selectStartStation: TurbojetList?=null
    private var selectArriveStation:TurbojetList?=null
    private var backBusInfo:BusInfoList?=null
    /**
     * Set when an outbound sailing is picked with the return box checked; read when the return
     * sailing is picked.
     */
    private var goBusInfo:BusInfoList?=null
    /**
     * Starts as the intent's mode and is toggled between the two ACTION_ values by
     * showBusListDialog.
     */
    private lateinit var action: String
    private val boatPresenter = BoatTicketPresenter()
    private val queryPresenter = BuyTicketPresenter()
    /**
     * Replaced as a whole on each successful 2053 response; getArriveStationList filters it.
     */
    private var routeData= ArrayList<TurbojetList>()//邮轮线路列表
    private var startStationList = ArrayList<TurbojetList>()//获取邮轮线路的 起始站

    override fun layoutId(): Int {
        return R.layout.activity_boat_ticket
    }

    /**
     * Both presenters are attached before the 2053 request is sent. The default date is today in
     * yyyy-MM-dd, the pattern the date click parses and the query strips dashes from.
     */
    override fun initView() {
        boatPresenter.attachView(this)
        queryPresenter.attachView(this)
        boatPresenter.onRequest2053()
        tv_start_station.setOnClickListener(this)
        tv_arrive_station.setOnClickListener(this)
        tv_startTime.setOnClickListener(this)
        btn_query_ticket.setOnClickListener(this)
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
    }

    override fun initData() {
        setTitleContent("喷射飞航")
        // Needs the extra that startActivity sets, since action is a non-null lateinit String.
        action = intent.getStringExtra("action")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_start_station -> {
                showDropDown(v,startStationList)
            }
            R.id.tv_arrive_station -> {
               // selectStartStation is null until a successful 2053 response, so tapping here
               // earlier shows nothing.
               selectStartStation?.let { showDropDown(v,getArriveStationList(it.fromPort)) }

            }
            R.id.tv_startTime -> {
                val date_SDF = SimpleDateFormat("yyyy-MM-dd")
                // Parsing works only while the label keeps the yyyy-MM-dd form, so the calendar
                // result written below must use that form too.
                val date = date_SDF.parse(tv_startTime.text.toString())
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                //指定日历选择器结束日期时间
                endDate.set(2049, Calendar.DECEMBER, 31)
                val calendar = MyCalendarMaterialDialog(this,date, startDate, endDate, object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        tv_startTime.text = dateStr
                    }
                })

                calendar.showCalendar()
            }
            // Each elvis return makes the click do nothing if a selection is missing. The date
            // goes out as yyyyMMdd, with yyyy-MM-dd turned into yyyyMMdd.
            R.id.btn_query_ticket -> {
               //开始查询车次
                queryPresenter.queryBusList(
                        selectStartStation?.fromCity ?: return,
                        selectArriveStation?.toCity ?: return,
                        tv_startTime.text.toString().replace("-", ""),
                        "",
                        selectStartStation?.fromPort ?: return,
                        selectArriveStation?.toPort ?: return)

            }
        }
    }


    /*******************************Presenter callback********************************/
    override fun onResponse2053(root2053: Root) {
        // A null head ends the callback without any message.
        root2053.head?.let {
            if (AppConstants.RSP_CODE == it.rspCode) {
                root2053.body.rsP2053.turbojetList.let {
                    routeData = it
                    //1.初始化 起始站 目的站 默认显示第一个
                    startStationList = routeData.distinctBy {
                        it.fromPort
                    } as ArrayList<TurbojetList>
                    // distinctBy keeps the first route seen for each fromPort, so each start
                    // station appears once, in response order. An empty turbojetList leaves the
                    // selections unset. The ArrayList cast throws
                    // ClassCastException if the returned List is not an ArrayList.
                    selectStartStation = startStationList.firstOrNull() ?: return@let
                    // Index 0 always exists here: the start route came from routeData with this
                    // fromPort, so the filter returns at least that route. For routes A->B, A->C
                    // and D->B, the start list is [A->B, D->B], and both selections default to
                    // A->B.
                    selectArriveStation = getArriveStationList(selectStartStation!!.fromPort)[0]
                    tv_start_station.text = selectStartStation?.fromPortName
                    tv_arrive_station.text = selectArriveStation?.toPortName


                }
            } else {
                //失败
               showToast(this,it.rspMsg)
            }
        }
    }

    /**
     * The response message is toasted whether or not the code matches; the sailing dialog opens
     * only on a match.
     */
    override fun getBusList(root2004: com.melmerio.busticketsale.bean.res.res2004.Root) {
        root2004.head?.let {
            showToast(this,it.rspMsg)
            if(AppConstants.RSP_CODE==root2004.head.rspCode){
                showBusListDialog(root2004.body.rsP2004.busInfoList)
            }

        }
    }
    /****************************** end Presenter callback********************************/


    /**
     *  获取每个起始站 的目的站
     * @param fromPort 起始站编码
     *
     */
    private fun getArriveStationList(fromPort:String):ArrayList<TurbojetList>{
        // Keeps the response order of routes leaving fromPort; the first one becomes the default
        // arrive selection.
        return  routeData.filter {
            it.fromPort == fromPort
        }as ArrayList<TurbojetList>
    }


    /**
     *  @param stationList 需要展示的数据
     *  @param anchor 展示数据的view
     */
    private fun showDropDown(anchor:View,stationList: ArrayList<TurbojetList>){
        // With an empty list no popup is shown.
        if(stationList.isEmpty()){
            return
        }
        val inflate = LayoutInflater.from(this).inflate(R.layout.adapter_droplist,null)
        val droplist_recyclerView = inflate.findViewById<RecyclerView>(R.id.droplist_recyclerView)
        droplist_recyclerView.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        val adapter = if(anchor.id==R.id.tv_start_station) BoatStationListAdapter(this,stationList,true)
        else BoatStationListAdapter(this,stationList,false)
        droplist_recyclerView.adapter = adapter
        //  创建一个PopuWidow对象  高一定要用-2
        val mPopWindow = PopupWindow(inflate, anchor.width, ViewGroup.LayoutParams.WRAP_CONTENT,true)
        mPopWindow.isOutsideTouchable = true
        // A background drawable is set along with outside-touchable so that touches outside the
        // popup dismiss it.
        mPopWindow.setBackgroundDrawable(BitmapDrawable())
        mPopWindow.showAsDropDown(anchor)

        adapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(obj: Any?, position: Int) {
                // Choosing a new start resets the arrive selection to that port's first route, so
                // the arrive selection never belongs to another start port.
                if(anchor.id==R.id.tv_start_station){
                   selectStartStation = obj as TurbojetList
                   tv_start_station.text= selectStartStation?.fromPortName
                   selectArriveStation = getArriveStationList(selectStartStation!!.fromPort)[0]
                   tv_arrive_station.text = selectArriveStation?.toPortName
                }else{
                   // Arrive choices come only from getArriveStationList for the current start
                   // port.
                   selectArriveStation = obj as TurbojetList
                   tv_arrive_station.text = selectArriveStation?.toPortName
                }
                mPopWindow.dismiss()
            }
        })
    }


    /**
     * Relies on selectStartStation being set, which holds because the query click returns early
     * without it.
     */
    private fun showBusListDialog(busInfoList: java.util.ArrayList<BusInfoList>) {
        val adapter = BusShiftAdapter(this, busInfoList, R.layout.item_bus_list)
        //设置起始站编码
        adapter.setStationCode(selectStartStation!!.fromPort)
        adapter.setShowViaPort(false)
        val dialog = MaterialDialog.Builder(this)
                .title(resources.getString(R.string.bus_shift_info))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(tv_start_station.text.toString()+"  ->  "+tv_arrive_station.text.toString())
                .contentGravity(GravityEnum.CENTER)
                .negativeText(R.string.close)
                .adapter(adapter, LinearLayoutManager(this))
                .build()
        dialog.show()
        // The tapped sailing object is filled in place with codes and names from both selections
        // before it is passed on.
        adapter.setOnTagItemClickListener {
            dialog.dismiss()
            it.departureCityCode = selectStartStation!!.fromCity
            it.arrivalCityCode = selectArriveStation!!.toCity
            it.departureStationCode= selectStartStation!!.fromPort
            it.arrivalStationCode= selectArriveStation!!.toPort
            it.departureStationName= selectStartStation!!.fromPortName
            it.arrivalStationName = selectArriveStation!!.toPortName
            //根据线路类型设置实名类型
            when(selectArriveStation!!.routeType){
                "PRC"->{
                       // Route types other than the three listed leave realNameType as it already
                       // is.
                       it.realNameType = 1
                }
                "Se"->{
                      it.realNameType = 2
                }
                "Tu"->{
                    // For "Tu" routes, allowEBoarding "Y" or "G" gives 1, and any other value
                    // gives 0.
                    if(selectArriveStation!!.allowEBoarding=="Y"||
                            selectArriveStation!!.allowEBoarding=="G"){
                                      it.realNameType = 1
                    }else{
                        it.realNameType = 0
                    }

                }
            }

            // In go mode with the box checked, the outbound sailing is kept and the UI switches to
            // return mode. Station selections are not swapped, so the user sets them for the
            // return query.
            if(action == ACTION_BOAT_GO){
                //需要购买返程车票
                if(cb_buy_back_ticket.isChecked){
                    goBusInfo = it
                    cb_buy_back_ticket.visibility = View.GONE
                    tv_dateText.text = "返程日期:"
                    btn_query_ticket.text = "查询返程班次"
                    action = ACTION_BOAT_BACK
                    setTitleContent("选择返程")
                    showToast(this,"请选择返程线路")
                }else{
                    //直接购买 跳转到 下单页
                    BoatTicketSubmitActivity.startActivity(this, it)
                }

            }else{
                //应该去下单
                backBusInfo =it
                // Restores go-mode labels and action before opening the double-ticket screen.
                // goBusInfo!! holds an outbound sailing because return mode is only entered
                // through the checked-box path above.
                cb_buy_back_ticket.visibility=View.VISIBLE
                tv_dateText.setText(R.string.start_date)
                btn_query_ticket.setText(R.string.btn_check)
                action = ACTION_BOAT_GO
                setTitleContent("喷射飞航")
                BoatDoubleTicketSubmitActivity.startActivity(this@BoatTicketActivity,goBusInfo!!,it)
            }
        }
    }



    /**
     * Pairs with the attachView calls in initView, detaching both presenters once the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        boatPresenter.detachView()
        queryPresenter.detachView()
    }


}
