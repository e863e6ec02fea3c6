/*
 * Holds one transaction result as thirty String fields. They cover the response code and message,
 * card and amount data, date and time, merchant and terminal identifiers, and several trace
 * numbers. Nothing is parsed, so every value stays exactly as the caller set it. toString prints
 * all the fields in declaration order.
 */
package com.melmerio.busticketsale.bean.json;

public class RongHeBean {
    private String TransType;
    /**
     * RspCode and RspMessage are set independently. No code here derives the message from the
     * code.
     */
    private String RspCode;
    private String RspMessage;
    /**
     * CardNo and ShieldCardNo are two separate fields, and neither is computed from the other in
     * this class.
     */
    private String CardNo;
    private String ShieldCardNo;
    /**
     * Amount and TipAmount are text, so comparing them as strings goes character by character:
     * "100" sorts before "20". Arithmetic needs parsing first, which fails on null or non-numeric
     * text.
     */
    private String Amount;
    private String TipAmount;
    /**
     * TransTime and TransDate are stored apart. Building a single timestamp means combining and
     * parsing both values outside this class.
     */
    private String TransTime;
    private String TransDate;
    private String PayChannelCode;
    private String PayChannelName;
    private String ExpDate;
    private String ReferNo;
    private String AuthNo;
    /**
     * TerminalId, MerchantId and YLMerchantId are kept as separate identifiers with no link
     * between them.
     */
    private String TerminalId;
    private String MerchantId;
    private String YLMerchantId;
    private String InstallmentTimes;
    private String MerchantNameEng;
    private String MerchantNameChs;
    /**
     * TerminalTraceNo, WTrace, MisTraceNo and HostTraceNo are four distinct trace values. None is
     * computed from another, so each must be set on its own.
     */
    private String TerminalTraceNo;
    private String TerminalBatchNo;
    private String BankName;
    private String TransName;
    private String CardType;
    private String Remark;
    private String WTrace;
    private String MisTraceNo;
    private String HostTraceNo;
    private String HintMsg;


    public String getTransType() {
        return TransType;
    }

    public void setTransType(String TransType) {
        this.TransType = TransType;
    }

    public String getRspCode() {
        return RspCode;
    }

    public void setRspCode(String RspCode) {
        this.RspCode = RspCode;
    }

    public String getRspMessage() {
        return RspMessage;
    }

    public void setRspMessage(String RspMessage) {
        this.RspMessage = RspMessage;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public String getShieldCardNo() {
        return ShieldCardNo;
    }

    public void setShieldCardNo(String ShieldCardNo) {
        this.ShieldCardNo = ShieldCardNo;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getTipAmount() {
        return TipAmount;
    }

    public void setTipAmount(String TipAmount) {
        this.TipAmount = TipAmount;
    }

    public String getTransTime() {
        return TransTime;
    }

    public void setTransTime(String TransTime) {
        this.TransTime = TransTime;
    }

    public String getTransDate() {
        return TransDate;
    }

    public void setTransDate(String TransDate) {
        this.TransDate = TransDate;
    }

    public String getPayChannelCode() {
        return PayChannelCode;
    }

    public void setPayChannelCode(String PayChannelCode) {
        this.PayChannelCode = PayChannelCode;
    }

    public String getPayChannelName() {
        return PayChannelName;
    }

    public void setPayChannelName(String PayChannelName) {
        this.PayChannelName = PayChannelName;
    }

    public String getExpDate() {
        return ExpDate;
    }

    public void setExpDate(String ExpDate) {
        this.ExpDate = ExpDate;
    }

    public String getReferNo() {
        return ReferNo;
    }

    public void setReferNo(String ReferNo) {
        this.ReferNo = ReferNo;
    }

    public String getAuthNo() {
        return AuthNo;
    }

    public void setAuthNo(String AuthNo) {
        this.AuthNo = AuthNo;
    }

    public String getTerminalId() {
        return TerminalId;
    }

    public void setTerminalId(String TerminalId) {
        this.TerminalId = TerminalId;
    }

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String MerchantId) {
        this.MerchantId = MerchantId;
    }

    /**
     * The accessor keeps the YL prefix in capitals, so JavaBeans introspection names the property
     * YLMerchantId rather than decapitalising it.
     */
    public String getYLMerchantId() {
        return YLMerchantId;
    }

    public void setYLMerchantId(String YLMerchantId) {
        this.YLMerchantId = YLMerchantId;
    }

    public String getInstallmentTimes() {
        return InstallmentTimes;
    }

    public void setInstallmentTimes(String InstallmentTimes) {
        this.InstallmentTimes = InstallmentTimes;
    }

    public String getMerchantNameEng() {
        return MerchantNameEng;
    }

    public void setMerchantNameEng(String MerchantNameEng) {
        this.MerchantNameEng = MerchantNameEng;
    }

    public String getMerchantNameChs() {
        return MerchantNameChs;
    }

    public void setMerchantNameChs(String MerchantNameChs) {
        this.MerchantNameChs = MerchantNameChs;
    }


    public String getTerminalTraceNo() {
        return TerminalTraceNo;
    }

    public void setTerminalTraceNo(String TerminalTraceNo) {
        this.TerminalTraceNo = TerminalTraceNo;
    }

    public String getTerminalBatchNo() {
        return TerminalBatchNo;
    }

    public void setTerminalBatchNo(String TerminalBatchNo) {
        this.TerminalBatchNo = TerminalBatchNo;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getTransName() {
        return TransName;
    }

    public void setTransName(String TransName) {
        this.TransName = TransName;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }


    /**
     * The getWTrace and setWTrace pair exposes a property named WTrace, because a name whose first
     * two letters are capitals is not decapitalised.
     */
    public String getWTrace() {
        return WTrace;
    }

    public void setWTrace(String WTrace) {
        this.WTrace = WTrace;
    }

    public String getMisTraceNo() {
        return MisTraceNo;
    }

    public void setMisTraceNo(String MisTraceNo) {
        this.MisTraceNo = MisTraceNo;
    }

    public String getHostTraceNo() {
        return HostTraceNo;
    }

    public void setHostTraceNo(String HostTraceNo) {
        this.HostTraceNo = HostTraceNo;
    }

    public String getHintMsg() {
        return HintMsg;
    }

    public void setHintMsg(String HintMsg) {
        this.HintMsg = HintMsg;
    }

    /**
     * Concatenates every field in the order of the declarations, and a field never set prints as
     * null. For example, a bean with only RspCode set to "A1" starts "RongHeBean [TransType=null,
     * RspCode=A1, RspMessage=null".
     */
    @Override
    public String toString() {
        return "RongHeBean [TransType=" + TransType + ", RspCode=" + RspCode + ", RspMessage=" + RspMessage
                + ", CardNo=" + CardNo + ", ShieldCardNo=" + ShieldCardNo + ", Amount=" + Amount + ", TipAmount="
                + TipAmount + ", TransTime=" + TransTime + ", TransDate=" + TransDate + ", PayChannelCode="
                + PayChannelCode + ", PayChannelName=" + PayChannelName + ", ExpDate=" + ExpDate + ", ReferNo="
                + ReferNo + ", AuthNo=" + AuthNo + ", TerminalId=" + TerminalId + ", MerchantId=" + MerchantId
                + ", YLMerchantId=" + YLMerchantId + ", InstallmentTimes=" + InstallmentTimes + ", MerchantNameEng="
                + MerchantNameEng + ", MerchantNameChs=" + MerchantNameChs + ", TerminalTraceNo=" + TerminalTraceNo
                + ", TerminalBatchNo=" + TerminalBatchNo + ", BankName=" + BankName + ", TransName=" + TransName
                + ", CardType=" + CardType + ", Remark=" + Remark + ", WTrace=" + WTrace + ", MisTraceNo=" + MisTraceNo
                + ", HostTraceNo=" + HostTraceNo + ", HintMsg=" + HintMsg + "]";
    }


}
