/*
 * Lets the user choose a default departure city, departure station, arrival city and company, and
 * runs a location-based sign-in. The presenter's cityList2003 request answers through getCityList,
 * which calls getNextData to resolve the start city and station and then getArriveCitys to rebuild
 * the arrival choices. Choices made in the popups only change the code fields here. The set button
 * copies them to SharedPreferences and BaseApplication, posts SetDefaultStationEventBus and
 * finishes, while the clear button blanks them and resets the company to "1". The right title text
 * starts a single AMap fix whose coordinates are confirmed in a dialog before getResponse6010
 * sends them.
 */
package com.melmerio.busticketsale.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res2003.Root
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.SetDefaultStationEventBus
import com.melmerio.busticketsale.mvp.contract.SetDefaultStationContact
import com.melmerio.busticketsale.mvp.presenter.SetDefaultStationPresenter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.popupview.ChooseCityView
import com.melmerio.busticketsale.view.popupview.ChooseStationView
import kotlinx.android.synthetic.main.activity_set_default_station.*

import org.greenrobot.eventbus.EventBus

class SetDefaultStationActivity : BaseActivity(), SetDefaultStationContact.View, AMapLocationListener {

    /**
     * Every city from the last successful 2003 response; it feeds the start-city popup and the
     * lookups in getNextData.
     */
    private val cityLists = ArrayList<CityList>()
    /**
     * Stations of the current start city, rebuilt by getNextData each time the start city changes.
     */
    private val stationLists = ArrayList<StationList>()
    /**
     * Arrival cities allowed for the current start city, rebuilt by getArriveCitys from the start
     * city's cityTypeCode.
     */
    private val arriveCitys = ArrayList<CityList>()

    private var startCity: CityList? = null
    private var arriveCity: CityList? = null

    private var startStation: StationList? = null

    /**
     * The code fields hold the current on-screen choice; they reach storage only when the set
     * button is pressed.
     */
    private var startCityCode = ""

    private var arriveCityCode = ""

    private var startStationCode = ""

    private var companyId = ""

    private lateinit var mPresenter: SetDefaultStationPresenter

    private var locationClient: AMapLocationClient? = null

    private var locationClientOption: AMapLocationClientOption? = null

    /**
     * Coordinates of the last successful fix, 0.0 until one arrives; both the dialog text and the
     * 6010 request read them.
     */
    private var longitude: Double = 0.0

    private var latitude: Double = 0.0

    override fun initData() {
        setTitleContent(R.string.set_default_station)
        setRightTextData(R.string.location_and_sign, R.color.Black)
    }

    override fun initView() {
        mPresenter = SetDefaultStationPresenter()
        mPresenter.attachView(this)
        // Saved codes are loaded here so that getCityList can pass startCityCode, and getNextData
        // startStationCode, to the DataUtils lookups that preselect the city and station.
        startCityCode = SpUtils.getSharedPreferences(AppConstants.startCityCode, "") as String
        startStationCode = SpUtils.getSharedPreferences(AppConstants.startStationCode, "") as String
        arriveCityCode = SpUtils.getSharedPreferences(AppConstants.arriveCityCode, "") as String
        // The company comes from BaseApplication, not from the saved preference, so the label
        // shows the company currently in use.
        companyId = BaseApplication.instance.selectCompanyId
        tv_set_company.text = DataUtils.getCompanyName(companyId)
        tv_start_city.setOnClickListener(this)
        tv_start_station.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)
        tv_set_company.setOnClickListener(this)
        btn_set_default_staion.setOnClickListener(this)
        btn_clear_default_staion.setOnClickListener(this)
    }


    override fun start() {
        mPresenter.cityList2003()
    }

    override fun layoutId(): Int {
        return R.layout.activity_set_default_station
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if (view == null) return
        when (view.id) {
            R.id.simple_tv_right -> {
                // Signing in needs a saved default station
                if (TextUtils.isEmpty(BaseApplication.instance.startStationCode)) {
                    val string = getString(R.string.set_default_site_first)
                    showToast(this, string)
                    return
                }
                location()
            }
            R.id.tv_start_city -> {
                showCityList(view, cityLists)
            }
            R.id.tv_start_station -> {
                showStationList(view)
            }
            R.id.tv_arrive_city -> {
                showCityList(view, arriveCitys)
            }
            R.id.tv_set_company -> {
                showCompany()
            }
            // Values are written both to SharedPreferences and to BaseApplication, so the running
            // process and later launches see the same default; the station name is taken from the
            // label text.
            R.id.btn_set_default_staion -> {
                SpUtils.putSharedPreferences(AppConstants.startCityCode, startCityCode)
                SpUtils.putSharedPreferences(AppConstants.arriveCityCode, arriveCityCode)
                SpUtils.putSharedPreferences(AppConstants.startStationCode, startStationCode)
                SpUtils.putSharedPreferences(AppConstants.startStationCodeName, tv_start_station.text.toString())
                SpUtils.putSharedPreferences(AppConstants.selectCompanyId, companyId)
                BaseApplication.instance.startCityCode = startCityCode
                BaseApplication.instance.startStationCode = startStationCode
                BaseApplication.instance.arriveCityCode = arriveCityCode
                BaseApplication.instance.startStationCodeName = tv_start_station.text.toString()
                BaseApplication.instance.selectCompanyId = companyId
                EventBus.getDefault().post(SetDefaultStationEventBus())
                finish()
            }
            // Clearing blanks every code but sets the company to "1" instead of leaving it empty.
            R.id.btn_clear_default_staion -> {
                SpUtils.putSharedPreferences(AppConstants.startCityCode, "")
                SpUtils.putSharedPreferences(AppConstants.arriveCityCode, "")
                SpUtils.putSharedPreferences(AppConstants.startStationCode, "")
                SpUtils.putSharedPreferences(AppConstants.startStationCodeName, "")
                SpUtils.putSharedPreferences(AppConstants.selectCompanyId, "1")
                BaseApplication.instance.startCityCode = ""
                BaseApplication.instance.startStationCode = ""
                BaseApplication.instance.arriveCityCode = ""
                BaseApplication.instance.startStationCodeName = ""
                BaseApplication.instance.selectCompanyId = "1"
                EventBus.getDefault().post(SetDefaultStationEventBus())
                finish()
            }
        }
    }

    override fun getCityList(rootCity2003: Root) {
        // Only a response whose rspCode equals AppConstants.RSP_CODE replaces the city list; on
        // any other code the message is shown and every list keeps its old contents.
        if (rootCity2003.head.rspCode != null && AppConstants.RSP_CODE == rootCity2003.head.rspCode) {
            cityLists.clear()
            cityLists.addAll(rootCity2003.body.rsP2003.cityList)
            getNextData(startCityCode, cityLists)
        } else {
            showToast(this, rootCity2003.head.rspMsg)
        }
    }

    override fun onResponse6010(root6010: com.melmerio.busticketsale.bean.res.res6010.Root) {
        if (root6010.head != null) {
            // "9999" is handled as a failed sign-in: its message is shown and the screen closes.
            // Any other code shows signResDesc, and a null head shows nothing.
            if (null != root6010.head.rspCode && "9999" == root6010.head.rspCode) {
                showToast(this, root6010.head.rspMsg)
                finish()
            } else {
                showToast(this, root6010.body.rsP6010.signResDesc)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        // Releases the location client so it cannot call back into this finished activity.
        locationClient?.onDestroy()
        locationClient = null
    }

    private fun location() {
        //初始化定位
        locationClient?.onDestroy()
        locationClient = AMapLocationClient(applicationContext)
        //获取默认定位参数
        locationClientOption = getDefaultOption()
        //设置定位参数
        locationClient?.setLocationOption(locationClientOption)
        // 设置定位监听
        locationClient?.setLocationListener(this)
        // 启动定位
        locationClient?.startLocation()
    }

    override fun onLocationChanged(aMapLocation: AMapLocation) {
        // An errorCode of 0 means the fix succeeded; any other value only shows the failure toast.
        if (aMapLocation.errorCode == 0) {
            latitude = aMapLocation.latitude
            longitude = aMapLocation.longitude
            // A latitude of exactly 0.0 counts as no usable fix, so the client is kept alive and
            // only a non-zero latitude stops it.
            if (latitude != 0.0) {
                locationClient?.stopLocation()
                locationClient?.onDestroy()
            }
            val myMaterialDialog = MyMaterialDialog(MaterialDialog.Builder(this)
                    .title(R.string.location_and_sign)
                    .titleGravity(GravityEnum.CENTER)
                    .content("${getString(R.string.location_longitude)}$longitude\n" +
                            "${getString(R.string.location_latitude)}$latitude")
                    .positiveText(R.string.sure)
                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            // The date and time are taken when the user confirms, not when the fix
                            // arrived; userName is forced non-null and throws if it is null.
                            mPresenter.getResponse6010(BaseApplication.instance.startStationCode, BaseApplication.instance.userName!!, longitude.toString(), latitude.toString(), DateUtils.getCurDate("yyyyMMdd"), DateUtils.getCurDate("HHmmss"))
                        }
                    }))
            myMaterialDialog.show()
        } else {
            showToast(this, "定位失败！")
        }
    }

    /**
     * 默认的定位参数
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        // A fresh option object is built on every call: high-accuracy mode with GPS first, a
        // single fix, and mock locations turned off.
        val mOption = AMapLocationClientOption()
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy//可选，设置定位模式
        mOption.isGpsFirst = true//可选，设置是否gps优先
        mOption.httpTimeOut = 30000//可选，设置网络请求超时时间
        mOption.isNeedAddress = true//可选，设置是否返回逆地理地址信息
        mOption.isOnceLocation = true//可选，设置是否单次定位
        mOption.isWifiActiveScan = true//可选，设置是否开启wifi扫描
        mOption.isMockEnable = false//可选，设置是否使用模拟位置
        mOption.interval = 2000//可选，设置定位间隔
        return mOption
    }

    /**
     * One popup serves both city views, and view.id picks which fields the choice updates. Only
     * the start-city choice cascades through getNextData, which replaces the station and the
     * arrival city.
     */
    private fun showCityList(view: View, theCityLists: ArrayList<CityList>) {
        ChooseCityView.chooseCityListLinear(this, view, theCityLists, object : ChooseCityView.CityListListener {
            override fun chooseCity(it: CityList) {
                when (view.id) {
                    R.id.tv_start_city -> {
                        tv_start_city.text = it.cityName
                        startCityCode = it.cityCode
                        getNextData(startCityCode, theCityLists)
                    }
                    R.id.tv_arrive_city -> {
                        arriveCityCode = it.cityCode
                        tv_arrive_city.text = it.cityName
                    }
                }
            }

        })
    }

    private fun showStationList(view: View) {
        // The popup gets a copy, so nothing it does to its list changes stationLists.
        val theLists = ArrayList<StationList>()
        theLists.addAll(stationLists)
        ChooseStationView.chooseStationListLinear(this, view, theLists, object : ChooseStationView.StationListListener {
            override fun chooseStation(it: StationList) {
                tv_start_station.text = it.stationName
                startStationCode = it.stationCode
            }
        })
    }

    /**
     * The city returned by the lookup must be non-null, or the !! throws; its code then replaces
     * startCityCode. For example, after the user picks a new city, startStationCode still holds
     * the old city's station code. getStartStation receives that code with the new station list,
     * and whatever station it returns replaces it.
     */
    private fun getNextData(theStartCityCode: String, cityLists: ArrayList<CityList>) {
        startCity = DataUtils.getStartCity(theStartCityCode, cityLists)
        startCityCode = startCity!!.cityCode
        this.stationLists.clear()
        this.stationLists.addAll(DataUtils.getStartStationList(startCity!!.stationList))
        startStation = DataUtils.getStartStation(startStationCode, this.stationLists)
        startStationCode = startStation!!.stationCode
        tv_start_city.text = startCity?.cityName
        tv_start_station.text = startStation?.stationName
        // The arrival city is always recomputed after this, so the arriveCityCode loaded in
        // initView is overwritten by the pick from getArriveCity.
        getArriveCitys(startCity!!)
    }

    /**
     * getArriveCity receives only the list and no saved code, so the arrival city falls back to
     * that helper's default each time the start city changes.
     */
    private fun getArriveCitys(startCity: CityList) {
        this.arriveCitys.clear()
        this.arriveCitys.addAll(DataUtils.getArriveCityList(startCity.cityTypeCode))
        arriveCity = DataUtils.getArriveCity(this.arriveCitys)
        arriveCityCode = arriveCity!!.cityCode
        tv_arrive_city.text = arriveCity!!.cityName
    }

    private fun showCompany() {
        val items = DataUtils.setCompany()
        // The index of the current company is preselected in the single-choice list.
        val companyIndex = DataUtils.getCompanyId(companyId)
        val builder = MaterialDialog.Builder(this)
                .title(getString(R.string.set_company_1))
                .titleColor(Color.parseColor("#000000"))
                .items(items.map { it.name }).positiveText(R.string.sure).neutralText(R.string.cancel)
                .itemsCallbackSingleChoice(companyIndex) { _, _, _, _ -> false }
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    // Only companyId on this screen changes here; it is saved only when the set
                    // button is pressed.
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        tv_set_company.text = items[dialog.selectedIndex].name
                        companyId = items[dialog.selectedIndex].id
                    }

                })
        val myMaterialDialog = MyMaterialDialog(builder, 18f, 14f)
        myMaterialDialog.show()
    }
}
