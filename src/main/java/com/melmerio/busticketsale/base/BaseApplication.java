/*
 * Keeps the shared state as plain instance fields reached through the static instance, which is
 * null until onCreate has run, so nothing may read it from code that runs earlier, such as a
 * static initialiser. Getters return the live objects rather than copies, and setters swap the
 * reference that every caller then reads. No access is synchronised, so a value written on a
 * background thread is not guaranteed to be seen on another thread. No method here resets the
 * fields, so values stay until a setter overwrites them or the process ends.
 */
package com.melmerio.busticketsale.base;

import android.app.Application;
import android.content.Context;

import com.melmerio.busticketsale.bean.CartTicketOrder;
import com.melmerio.busticketsale.bean.PortBusInfo;
import com.melmerio.busticketsale.bean.res.ResHead;
import com.melmerio.busticketsale.bean.res.res2001.PayType;
import com.melmerio.busticketsale.bean.res.res2001.RSP2001;
import com.melmerio.busticketsale.bean.res.res2003.CityList;
import com.melmerio.busticketsale.bean.res.res6016.Dict;
import com.melmerio.busticketsale.mvp.model.bean.MoreTabEntity;
import com.melmerio.busticketsale.mvp.model.bean.PaperEntity;
import com.melmerio.busticketsale.utils.CrashHandler;
import com.melmerio.busticketsale.utils.FileDataUtils;
import com.melmerio.busticketsale.utils.UmengUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application: holds the process-wide state that the screens share (the logged-in operator
 * from 2001, the dictionaries from 6016, cities and stations from 2003, the saved settings copied
 * in by the splash screen, device flags). Written in Java with a Kotlin-style {@code Companion} so
 * that Java callers ({@code BaseApplication.Companion.getInstance()}) and Kotlin callers
 * ({@code BaseApplication.instance}, {@code BaseApplication.getInstance()},
 * {@code BaseApplication.context}, and both {@code x.language} and {@code x.getLanguage()}) all
 * reach the same members.
 */
public class BaseApplication extends Application {

    /**
     * Assigned in onCreate; getInstance, Companion.getInstance and this field all give the same
     * object.
     */
    public static BaseApplication instance;
    /**
     * The application context, set in onCreate; it lives as long as the process, so holding it
     * statically keeps no activity alive.
     */
    public static Context context;
    /**
     * Created when the class is loaded, before onCreate, and holds no state of its own.
     */
    public static final Companion Companion = new Companion();

    public static BaseApplication getInstance() {
        return instance;
    }

    public static final class Companion {
        /**
         * Reads the static field on every call rather than caching it, so it returns null before
         * onCreate and the application afterwards.
         */
        public BaseApplication getInstance() {
            return instance;
        }
    }

    /** 登录返回的操作员信息 (RSP2001) */
    private RSP2001 userInfo;
    /**
     * Null until set, unlike the String fields after it, which start empty so they can be shown or
     * compared without a null check.
     */
    private ResHead loginHead;
    private String session = "";
    private String userName = "";
    private String operId = "";
    private String branchID = "";
    private String orgNo = "";
    private String orgType = "";
    /**
     * false until setLogin(true); isLogin and getLogin both read this one field.
     */
    private boolean login;

    /**
     * These start empty, 0 or false; anything read before the settings are copied in sees those
     * defaults, not the saved values.
     */
    private String language = "";
    private int printCount;
    private int mixedCheck;
    private boolean showAllTickets;
    private boolean icbcPay;
    private boolean canICBCTrans;
    private boolean posPrint;
    private boolean posPrintFinish;
    private boolean androidPos;
    /**
     * Starts at 0, so before setPosType an unset type cannot be told apart from a real type 0.
     */
    private int posType;
    /**
     * sn and imei1 start empty; imei1 has the same name as the field SdkRequestBase1002 sends, but
     * nothing here copies one to the other.
     */
    private String sn = "";
    private String imei1 = "";

    private String startCityCode = "";
    private String arriveCityCode = "";
    private String startStationCode = "";
    private String startStationCodeName = "";
    private String selectCompanyId = "";
    /**
     * connectBluetoothName and connectBluetoothAddr start empty and are set separately, so one can
     * be updated without the other.
     */
    private String connectBluetoothName = "";
    private String connectBluetoothAddr = "";
    private String couponNo = "";
    private String rentalCouponNo = "";
    private String ticketUrl = "";
    private String busTempSeatCount = "";
    private int crashPosition;

    /**
     * The lists and the map start empty rather than null, so they can be iterated before any reply
     * fills them; a setter given null gives that up.
     */
    private ArrayList<PayType> payTypes = new ArrayList<>();
    /**
     * cityList and stationList share the CityList type but are separate lists; filling one leaves
     * the other as it was.
     */
    private ArrayList<CityList> cityList = new ArrayList<>();
    private ArrayList<CityList> stationList = new ArrayList<>();
    /**
     * Its empty start value only lasts until onCreate replaces it with the list FileDataUtils
     * returns.
     */
    private ArrayList<CartTicketOrder> cartTicketOrders = new ArrayList<>();
    private ArrayList<PortBusInfo> portBusList = new ArrayList<>();
    private ArrayList<PaperEntity> papers = new ArrayList<>();
    /**
     * The ids are boxed, so remove(Integer.valueOf(id)) removes a value, while remove(id) with an
     * int removes by position.
     */
    private ArrayList<Integer> unNeedMoreMenuIds = new ArrayList<>();
    private ArrayList<MoreTabEntity> moreTabList = new ArrayList<>();

    /**
     * A second put under the same key replaces the earlier list, and get on an absent key gives
     * null, not an empty list; key iteration order is not fixed.
     */
    private HashMap<String, ArrayList<Dict>> discMap = new HashMap<>();
    /**
     * Nothing in this class ties these lists to discMap or to each other; each is replaced only
     * through its own setter.
     */
    private ArrayList<Dict> companyList = new ArrayList<>();
    private ArrayList<Dict> checkCompanyList = new ArrayList<>();
    private ArrayList<Dict> allPayTypes = new ArrayList<>();
    private ArrayList<Dict> kouAnBus = new ArrayList<>();
    private ArrayList<Dict> overnightBus = new ArrayList<>();
    private ArrayList<Dict> busFilterList = new ArrayList<>();
    private ArrayList<Dict> ticketTypes = new ArrayList<>();
    private ArrayList<Dict> busLines = new ArrayList<>();
    private ArrayList<Dict> gaoPrintHeads = new ArrayList<>();
    private ArrayList<Dict> busUploadRemarks = new ArrayList<>();

    /** 身份证读卡 SDK (idcard/a90comm) */
    private String sdkUrl;
    /**
     * These start null and port at 0, unlike the empty-string defaults above.
     */
    private String cid;
    private String ip;
    private int port;
    private String LICENSE;
    private String BASEDAT;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and context are set before any helper starts, so anything those helpers reach
        // through these statics is already in place.
        instance = this;
        context = getApplicationContext();
        // Set up before Umeng and the cart load, so whatever it installs is already active while
        // they run.
        CrashHandler.Companion.getInstance().init(this);
        UmengUtils.INSTANCE.initUmeng(this);
        // the ticket cart outlives the process: orders put in the cart are read back from its file
        cartTicketOrders = FileDataUtils.INSTANCE.getCartTicketOrderFromFile(this);
    }

    /**
     * Null until setUserInfo is called.
     */
    public RSP2001 getUserInfo() { return userInfo; }
    public void setUserInfo(RSP2001 userInfo) { this.userInfo = userInfo; }
    public ResHead getLoginHead() { return loginHead; }
    public void setLoginHead(ResHead loginHead) { this.loginHead = loginHead; }
    public String getSession() { return session; }
    public void setSession(String session) { this.session = session; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getOperId() { return operId; }
    public void setOperId(String operId) { this.operId = operId; }
    public String getBranchID() { return branchID; }
    public void setBranchID(String branchID) { this.branchID = branchID; }
    public String getOrgNo() { return orgNo; }
    public void setOrgNo(String orgNo) { this.orgNo = orgNo; }
    public String getOrgType() { return orgType; }
    public void setOrgType(String orgType) { this.orgType = orgType; }
    /** Kotlin callers read it as {@code isLogin} and write it as {@code login}. */
    public boolean isLogin() { return login; }
    /**
     * Same field as isLogin, for callers that use the get form.
     */
    public boolean getLogin() { return login; }
    /**
     * Setting false does not clear session, userInfo or the other login fields.
     */
    public void setLogin(boolean login) { this.login = login; }

    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public int getPrintCount() { return printCount; }
    public void setPrintCount(int printCount) { this.printCount = printCount; }
    public int getMixedCheck() { return mixedCheck; }
    public void setMixedCheck(int mixedCheck) { this.mixedCheck = mixedCheck; }
    /**
     * A boolean getter named get..., so Kotlin sees it as a property named after the field
     * (showAllTickets), not as isShowAllTickets.
     */
    public boolean getShowAllTickets() { return showAllTickets; }
    public void setShowAllTickets(boolean showAllTickets) { this.showAllTickets = showAllTickets; }
    public boolean getIcbcPay() { return icbcPay; }
    public void setIcbcPay(boolean icbcPay) { this.icbcPay = icbcPay; }
    public boolean getCanICBCTrans() { return canICBCTrans; }
    public void setCanICBCTrans(boolean canICBCTrans) { this.canICBCTrans = canICBCTrans; }
    /** Kotlin callers read it as {@code isPosPrint} and write it as {@code posPrint}. */
    public boolean isPosPrint() { return posPrint; }
    /**
     * Same field as isPosPrint, kept for the get form.
     */
    public boolean getPosPrint() { return posPrint; }
    public void setPosPrint(boolean posPrint) { this.posPrint = posPrint; }
    public boolean getPosPrintFinish() { return posPrintFinish; }
    public void setPosPrintFinish(boolean posPrintFinish) { this.posPrintFinish = posPrintFinish; }
    /**
     * Only the is form exists, so Kotlin reads and writes this as the property isAndroidPos.
     */
    public boolean isAndroidPos() { return androidPos; }
    public void setAndroidPos(boolean androidPos) { this.androidPos = androidPos; }
    public int getPosType() { return posType; }
    public void setPosType(int posType) { this.posType = posType; }
    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public String getImei1() { return imei1; }
    public void setImei1(String imei1) { this.imei1 = imei1; }

    public String getStartCityCode() { return startCityCode; }
    public void setStartCityCode(String startCityCode) { this.startCityCode = startCityCode; }
    public String getArriveCityCode() { return arriveCityCode; }
    public void setArriveCityCode(String arriveCityCode) { this.arriveCityCode = arriveCityCode; }
    public String getStartStationCode() { return startStationCode; }
    public void setStartStationCode(String startStationCode) { this.startStationCode = startStationCode; }
    public String getStartStationCodeName() { return startStationCodeName; }
    public void setStartStationCodeName(String startStationCodeName) { this.startStationCodeName = startStationCodeName; }
    public String getSelectCompanyId() { return selectCompanyId; }
    public void setSelectCompanyId(String selectCompanyId) { this.selectCompanyId = selectCompanyId; }
    public String getConnectBluetoothName() { return connectBluetoothName; }
    public void setConnectBluetoothName(String connectBluetoothName) { this.connectBluetoothName = connectBluetoothName; }
    public String getConnectBluetoothAddr() { return connectBluetoothAddr; }
    public void setConnectBluetoothAddr(String connectBluetoothAddr) { this.connectBluetoothAddr = connectBluetoothAddr; }
    public String getCouponNo() { return couponNo; }
    public void setCouponNo(String couponNo) { this.couponNo = couponNo; }
    public String getRentalCouponNo() { return rentalCouponNo; }
    public void setRentalCouponNo(String rentalCouponNo) { this.rentalCouponNo = rentalCouponNo; }
    public String getTicketUrl() { return ticketUrl; }
    public void setTicketUrl(String ticketUrl) { this.ticketUrl = ticketUrl; }
    public String getBusTempSeatCount() { return busTempSeatCount; }
    public void setBusTempSeatCount(String busTempSeatCount) { this.busTempSeatCount = busTempSeatCount; }
    public int getCrashPosition() { return crashPosition; }
    public void setCrashPosition(int crashPosition) { this.crashPosition = crashPosition; }

    public ArrayList<PayType> getPayTypes() { return payTypes; }
    /**
     * Stores the caller's list by reference, so later changes the caller makes to it show up here
     * too.
     */
    public void setPayTypes(ArrayList<PayType> payTypes) { this.payTypes = payTypes; }
    public ArrayList<CityList> getCityList() { return cityList; }
    public void setCityList(ArrayList<CityList> cityList) { this.cityList = cityList; }
    public ArrayList<CityList> getStationList() { return stationList; }
    public void setStationList(ArrayList<CityList> stationList) { this.stationList = stationList; }
    /**
     * Returns the list built in onCreate, or whatever setCartTicketOrders last stored.
     */
    public ArrayList<CartTicketOrder> getCartTicketOrders() { return cartTicketOrders; }
    /**
     * Changes only the in-memory cart; nothing in this class writes it back to the file onCreate
     * reads from.
     */
    public void setCartTicketOrders(ArrayList<CartTicketOrder> cartTicketOrders) { this.cartTicketOrders = cartTicketOrders; }
    public ArrayList<PortBusInfo> getPortBusList() { return portBusList; }
    public void setPortBusList(ArrayList<PortBusInfo> portBusList) { this.portBusList = portBusList; }
    public ArrayList<PaperEntity> getPapers() { return papers; }
    public void setPapers(ArrayList<PaperEntity> papers) { this.papers = papers; }
    public ArrayList<Integer> getUnNeedMoreMenuIds() { return unNeedMoreMenuIds; }
    public void setUnNeedMoreMenuIds(ArrayList<Integer> unNeedMoreMenuIds) { this.unNeedMoreMenuIds = unNeedMoreMenuIds; }
    public ArrayList<MoreTabEntity> getMoreTabList() { return moreTabList; }
    public void setMoreTabList(ArrayList<MoreTabEntity> moreTabList) { this.moreTabList = moreTabList; }

    public HashMap<String, ArrayList<Dict>> getDiscMap() { return discMap; }
    /**
     * Replaces the whole map; the Dict lists held elsewhere in this class are left as they were.
     */
    public void setDiscMap(HashMap<String, ArrayList<Dict>> discMap) { this.discMap = discMap; }
    public ArrayList<Dict> getCompanyList() { return companyList; }
    public void setCompanyList(ArrayList<Dict> companyList) { this.companyList = companyList; }
    public ArrayList<Dict> getCheckCompanyList() { return checkCompanyList; }
    public void setCheckCompanyList(ArrayList<Dict> checkCompanyList) { this.checkCompanyList = checkCompanyList; }
    public ArrayList<Dict> getAllPayTypes() { return allPayTypes; }
    public void setAllPayTypes(ArrayList<Dict> allPayTypes) { this.allPayTypes = allPayTypes; }
    public ArrayList<Dict> getKouAnBus() { return kouAnBus; }
    public void setKouAnBus(ArrayList<Dict> kouAnBus) { this.kouAnBus = kouAnBus; }
    public ArrayList<Dict> getOvernightBus() { return overnightBus; }
    public void setOvernightBus(ArrayList<Dict> overnightBus) { this.overnightBus = overnightBus; }
    public ArrayList<Dict> getBusFilterList() { return busFilterList; }
    public void setBusFilterList(ArrayList<Dict> busFilterList) { this.busFilterList = busFilterList; }
    public ArrayList<Dict> getTicketTypes() { return ticketTypes; }
    public void setTicketTypes(ArrayList<Dict> ticketTypes) { this.ticketTypes = ticketTypes; }
    public ArrayList<Dict> getBusLines() { return busLines; }
    public void setBusLines(ArrayList<Dict> busLines) { this.busLines = busLines; }
    public ArrayList<Dict> getGaoPrintHeads() { return gaoPrintHeads; }
    public void setGaoPrintHeads(ArrayList<Dict> gaoPrintHeads) { this.gaoPrintHeads = gaoPrintHeads; }
    public ArrayList<Dict> getBusUploadRemarks() { return busUploadRemarks; }
    public void setBusUploadRemarks(ArrayList<Dict> busUploadRemarks) { this.busUploadRemarks = busUploadRemarks; }

    public String getSdkUrl() { return sdkUrl; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    /**
     * 0 until setPort runs.
     */
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public void setLICENSE(String LICENSE) { this.LICENSE = LICENSE; }
    public void setBASEDAT(String BASEDAT) { this.BASEDAT = BASEDAT; }
}
