/*
 * Holds fifteen String fields of a reply header, each exposed through a plain getter and setter
 * that store the value unchanged. Nothing is parsed, validated or defaulted, so absent elements
 * read as null. Field names are capitalised, and the bean-style accessors follow them, for example
 * getRspCode for RspCode.
 */
package com.melmerio.busticketsale.bean.res;

import com.melmerio.busticketsale.bean.Bean;

/**
 * HEAD of every reply; element names as in the request HEAD (ReqHead). Only RspCode, RspMsg and Session are read.
 */
public class ResHead extends Bean {

    private String App;
    private String Ver;
    /**
     * Message id and reference are separate fields, and nothing here links a reply to its request.
     */
    private String MsgID;
    private String MsgRef;
    private String MsgCode;
    /**
     * Work date and time are plain text, and no format is parsed here.
     */
    private String WorkDate;
    private String WorkTime;
    private String SrcID;
    private String DestID;
    private String TermID;
    private String OperID;
    /**
     * The session is stored as received; copying it anywhere else is up to the caller.
     */
    private String Session;
    /**
     * The response code is kept as text, so a caller comparing it must use string equality and
     * handle null when the element was missing.
     */
    private String RspCode;
    /**
     * The message text that goes with the response code; it may be null or empty.
     */
    private String RspMsg;
    /**
     * Carried through untouched.
     */
    private String Reserve;

    public String getApp() {
        return App;
    }

    public void setApp(String App) {
        this.App = App;
    }

    public String getVer() {
        return Ver;
    }

    public void setVer(String Ver) {
        this.Ver = Ver;
    }

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID(String MsgID) {
        this.MsgID = MsgID;
    }

    public String getMsgRef() {
        return MsgRef;
    }

    public void setMsgRef(String MsgRef) {
        this.MsgRef = MsgRef;
    }

    public String getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(String MsgCode) {
        this.MsgCode = MsgCode;
    }

    public String getWorkDate() {
        return WorkDate;
    }

    public void setWorkDate(String WorkDate) {
        this.WorkDate = WorkDate;
    }

    public String getWorkTime() {
        return WorkTime;
    }

    public void setWorkTime(String WorkTime) {
        this.WorkTime = WorkTime;
    }

    public String getSrcID() {
        return SrcID;
    }

    public void setSrcID(String SrcID) {
        this.SrcID = SrcID;
    }

    public String getDestID() {
        return DestID;
    }

    public void setDestID(String DestID) {
        this.DestID = DestID;
    }

    public String getTermID() {
        return TermID;
    }

    public void setTermID(String TermID) {
        this.TermID = TermID;
    }

    public String getOperID() {
        return OperID;
    }

    public void setOperID(String OperID) {
        this.OperID = OperID;
    }

    public String getSession() {
        return Session;
    }

    public void setSession(String Session) {
        this.Session = Session;
    }

    public String getRspCode() {
        return RspCode;
    }

    public void setRspCode(String RspCode) {
        this.RspCode = RspCode;
    }

    public String getRspMsg() {
        return RspMsg;
    }

    public void setRspMsg(String RspMsg) {
        this.RspMsg = RspMsg;
    }

    public String getReserve() {
        return Reserve;
    }

    public void setReserve(String Reserve) {
        this.Reserve = Reserve;
    }

}
