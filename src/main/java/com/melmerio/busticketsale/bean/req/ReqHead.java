/*
 * Builds the header block sent with each request. The constructor takes only the message code and
 * fills the rest from the current time, fixed constants and values read from the BaseApplication
 * singleton. It leaves RspCode and RspMsg null until their setters are called. ReqRoot pairs this
 * head with a ReqBody subclass, and the remaining members are plain getters and setters with no
 * checks.
 */
package com.melmerio.busticketsale.bean.req;

import com.google.gson.Gson;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class ReqHead extends Bean {

    private String App = "bus";//"":"bus",
    private String Ver = "1000";// "":"1000",
    /**
     * Field initializers run before the constructor body, so both IDs are stamped when the object
     * is created. MsgID has only second resolution, so heads built within one second share it,
     * while MsgRef's pattern adds a sub-second part.
     */
    private String MsgID = DateUtils.getCurDate("MMddHHmmss");//"":"消息标识",
    private String MsgRef = DateUtils.getCurDate("MMddHHmmssSS");//"":"原请求的消息编号",
    private String MsgCode;// "":"0100",
    private String WorkDate;// "":"请求日期", //类型:YYYYMMDD
    private String WorkTime;// "":"请求时间",   //类型:HHMMSS
    private String SrcID;// "":"请求方标识(终端IP)",
    private String DestID;//"":"应答方标识(服务器IP)",
    private String TermID;// "":"终端号",
    private String OperID;//"":"操作员号",
    private String OperNO;//"":"平台操作员工号",
    private String BranchID;// "":"站点编号",
    private String Session;// "":"会话编码",
    private String SellWay;//""：""    //销售渠道

    private String RspCode;//"":"跟服务器通信状态",
    private String RspMsg;//"":"跟服务器通信状态说明",
    private String Reserve;// JSON: {"ver":..., "sn":...}

    /**
     * msgCode is stored unchecked; the req packages are named after these codes, so code 0100 goes
     * with req0100.Body.
     */
    public ReqHead(String msgCode) {
        MsgCode = msgCode;
        // WorkDate and WorkTime come from separate clock reads, so a head built across midnight
        // can pair one day's date with the next day's time.
        WorkDate = DateUtils.getCurDate("yyyyMMdd");
        WorkTime = DateUtils.getCurDate("HHmmss");
        // These three IDs are constants rather than values read from the device; per-request
        // values need the setters.
        SrcID = "192.168.137.94";
        DestID = "203.0.113.10";
        TermID = "1001";

        // Values are copied from the BaseApplication instance once, so a head built before login
        // or before a session change keeps the earlier values.
        OperID = BaseApplication.Companion.getInstance().getOperId();
        OperNO = BaseApplication.Companion.getInstance().getUserName();
        BranchID = BaseApplication.Companion.getInstance().getBranchID();

        Session = BaseApplication.Companion.getInstance().getSession();

        SellWay = "0001";

        // Gson turns the map into a JSON object with keys ver and sn. HashMap fixes no iteration
        // order, so the key order inside Reserve may vary.
        Map map = new HashMap<>();
        map.put("ver", "4.3.17".replace("-debug",""));
        map.put("sn", BaseApplication.Companion.getInstance().getSn());
        Reserve = new Gson().toJson(map);
    }

    public String getOperNO() {
        return OperNO;
    }

    public void setOperNO(String operNO) {
        OperNO = operNO;
    }

    public String getRspCode() {
        return RspCode;
    }

    public void setRspCode(String rspCode) {
        RspCode = rspCode;
    }

    public String getRspMsg() {
        return RspMsg;
    }

    public void setRspMsg(String rspMsg) {
        RspMsg = rspMsg;
    }

    public String getReserve() {
        return Reserve;
    }

    public void setReserve(String reserve) {
        Reserve = reserve;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getApp() {
        return App;
    }

    public void setApp(String app) {
        App = app;
    }

    public String getVer() {
        return Ver;
    }

    public void setVer(String ver) {
        Ver = ver;
    }

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public String getMsgRef() {
        return MsgRef;
    }

    public void setMsgRef(String msgRef) {
        MsgRef = msgRef;
    }

    public String getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(String msgCode) {
        MsgCode = msgCode;
    }

    public String getWorkDate() {
        return WorkDate;
    }

    public void setWorkDate(String workDate) {
        WorkDate = workDate;
    }

    public String getWorkTime() {
        return WorkTime;
    }

    public void setWorkTime(String workTime) {
        WorkTime = workTime;
    }

    public String getSrcID() {
        return SrcID;
    }

    public void setSrcID(String srcID) {
        SrcID = srcID;
    }

    public String getDestID() {
        return DestID;
    }

    public void setDestID(String destID) {
        DestID = destID;
    }

    public String getTermID() {
        return TermID;
    }

    public void setTermID(String termID) {
        TermID = termID;
    }

    public String getOperID() {
        return OperID;
    }

    public void setOperID(String operID) {
        OperID = operID;
    }

    public String getSession() {
        return Session;
    }

    public void setSession(String session) {
        Session = session;
    }

    public String getSellWay() {
        return SellWay;
    }

    public void setSellWay(String sellWay) {
        SellWay = sellWay;
    }
}
