/*
 * Header block shared by the City2003Bean and Login2001Bean envelopes. It carries identifiers,
 * message numbering, work date and time, and the response code and message. Each property is a
 * plain field with a getter and setter, and nothing is validated or converted.
 */
package com.melmerio.busticketsale.bean.entity;

public class HEADBean {
    private String DestID;
    private String SrcID;
    /**
     * WorkTime, WorkDate and the other int fields default to 0 when never set, so an unset value
     * cannot be told from a real 0.
     */
    private int WorkTime;
    private String Session;
    private String Reserve;
    private int TermID;
    private int Ver;
    /**
     * MsgID is a long while MsgRef is an int. A caller copying a large MsgID into MsgRef by cast
     * wraps it, for example (int) 3000000000L gives -1294967296.
     */
    private long MsgID;
    private int MsgRef;
    private int MsgCode;
    private String OperID;
    private String App;
    private int WorkDate;
    private String RspMsg;
    /**
     * RspCode is kept as text, unlike the numeric MsgCode, so comparing it with a number needs
     * conversion first.
     */
    private String RspCode;

    public String getSrcID() {
        return SrcID;
    }

    /**
     * These setters assign straight to the field because the lower-case parameter name does not
     * shadow it.
     */
    public void setSrcID(String srcID) {
        SrcID = srcID;
    }

    public int getVer() {
        return Ver;
    }

    public void setVer(int ver) {
        Ver = ver;
    }

    public int getTermID() {
        return TermID;
    }

    public void setTermID(int termID) {
        TermID = termID;
    }

    public String getRspCode() {
        return RspCode;
    }

    public void setRspCode(String rspCode) {
        RspCode = rspCode;
    }

    public String getApp() {
        return App;
    }

    public void setApp(String app) {
        App = app;
    }

    public String getRspMsg() {
        return RspMsg;
    }

    public void setRspMsg(String rspMsg) {
        RspMsg = rspMsg;
    }

    public long getMsgID() {
        return MsgID;
    }

    public void setMsgID(long msgID) {
        MsgID = msgID;
    }

    public int getMsgRef() {
        return MsgRef;
    }

    public void setMsgRef(int msgRef) {
        MsgRef = msgRef;
    }

    public int getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(int msgCode) {
        MsgCode = msgCode;
    }

    public int getWorkTime() {
        return WorkTime;
    }

    public void setWorkTime(int workTime) {
        WorkTime = workTime;
    }

    public int getWorkDate() {
        return WorkDate;
    }

    public void setWorkDate(int workDate) {
        WorkDate = workDate;
    }

    public String getDestID() {
        return DestID;
    }

    public void setDestID(String destID) {
        DestID = destID;
    }

    public String getSession() {
        return Session;
    }

    public void setSession(String session) {
        Session = session;
    }

    public String getReserve() {
        return Reserve;
    }

    public void setReserve(String reserve) {
        Reserve = reserve;
    }

    public String getOperID() {
        return OperID;
    }

    public void setOperID(String operID) {
        OperID = operID;
    }
}
