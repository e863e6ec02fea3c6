/*
 * Turns call arguments into XML request strings. Every method except getXmlString2053 creates a
 * new ReqRoot, copies its arguments onto one numbered request bean, wraps that bean in the Body
 * class from the same package, puts on the root a ReqHead built from a six-digit code, and returns
 * XmlBean.bean2xml(root) unchanged. The class keeps no fields, so calls share no state and need no
 * order; the output depends only on the arguments, the beans and the serialiser. Most arguments
 * pass straight through. A few methods test TextUtils.isEmpty or a boolean to choose what is set,
 * and several variants also set the head version to "2000".
 */
package com.melmerio.busticketsale.http;

import android.text.TextUtils;

import com.melmerio.busticketsale.bean.req.ReqHead;
import com.melmerio.busticketsale.bean.req.ReqRoot;
import com.melmerio.busticketsale.bean.req.req0101.Req0101;
import com.melmerio.busticketsale.bean.req.req0102.Req0102;
import com.melmerio.busticketsale.bean.req.req0103.Req0103;
import com.melmerio.busticketsale.bean.req.req0104.Req0104;
import com.melmerio.busticketsale.bean.req.req2001.Req2001;
import com.melmerio.busticketsale.bean.req.req2002.Req2002;
import com.melmerio.busticketsale.bean.req.req2003.Req2003;
import com.melmerio.busticketsale.bean.req.req2004.Req2004;
import com.melmerio.busticketsale.bean.req.req2005.Req2005;
import com.melmerio.busticketsale.bean.req.req2006.Req2006;
import com.melmerio.busticketsale.bean.req.req2007.Req2007;
import com.melmerio.busticketsale.bean.req.req2008.Req2008;
import com.melmerio.busticketsale.bean.req.req2009.Req2009;
import com.melmerio.busticketsale.bean.req.req2010.Req2010;
import com.melmerio.busticketsale.bean.req.req2011.Req2011;
import com.melmerio.busticketsale.bean.req.req2013.Req2013;
import com.melmerio.busticketsale.bean.req.req2014.Req2014;
import com.melmerio.busticketsale.bean.req.req2015.Req2015;
import com.melmerio.busticketsale.bean.req.req2016.Req2016;
import com.melmerio.busticketsale.bean.req.req2017.Req2017;
import com.melmerio.busticketsale.bean.req.req2018.Req2018;
import com.melmerio.busticketsale.bean.req.req2019.Req2019;
import com.melmerio.busticketsale.bean.req.req2020.Req2020;
import com.melmerio.busticketsale.bean.req.req2021.Req2021;
import com.melmerio.busticketsale.bean.req.req2022.Req2022;
import com.melmerio.busticketsale.bean.req.req2024.Req2024;
import com.melmerio.busticketsale.bean.req.req2025.Req2025;
import com.melmerio.busticketsale.bean.req.req2026.Req2026;
import com.melmerio.busticketsale.bean.req.req2034.Req2034;
import com.melmerio.busticketsale.bean.req.req2040.Req2040;
import com.melmerio.busticketsale.bean.req.req2043.Req2043;
import com.melmerio.busticketsale.bean.req.req2049.Req2049;
import com.melmerio.busticketsale.bean.req.req2050.Req2050;
import com.melmerio.busticketsale.bean.req.req2051.Req2051;
import com.melmerio.busticketsale.bean.req.req2058.Req2058;
import com.melmerio.busticketsale.bean.req.req2059.Req2059;
import com.melmerio.busticketsale.bean.req.req2061.Req2061;
import com.melmerio.busticketsale.bean.req.req2097.Req2097;
import com.melmerio.busticketsale.bean.req.req4004.Req4004;
import com.melmerio.busticketsale.bean.req.req4005.Req4005;
import com.melmerio.busticketsale.bean.req.req4006.Req4006;
import com.melmerio.busticketsale.bean.req.req4011.Req4011;
import com.melmerio.busticketsale.bean.req.req4015.Req4015;
import com.melmerio.busticketsale.bean.req.req4016.Req4016;
import com.melmerio.busticketsale.bean.req.req4018.Req4018;
import com.melmerio.busticketsale.bean.req.req4020.Req4020;
import com.melmerio.busticketsale.bean.req.req5001.Req5001;
import com.melmerio.busticketsale.bean.req.req5002.Req5002;
import com.melmerio.busticketsale.bean.req.req5003.Req5003;
import com.melmerio.busticketsale.bean.req.req5004.Req5004;
import com.melmerio.busticketsale.bean.req.req5005.Req5005;
import com.melmerio.busticketsale.bean.req.req5011.Req5011;
import com.melmerio.busticketsale.bean.req.req5012.Req5012;
import com.melmerio.busticketsale.bean.req.req5013.Req5013;
import com.melmerio.busticketsale.bean.req.req5014.Req5014;
import com.melmerio.busticketsale.bean.req.req6001.Req6001;
import com.melmerio.busticketsale.bean.req.req6002.Req6002;
import com.melmerio.busticketsale.bean.req.req6003.Req6003;
import com.melmerio.busticketsale.bean.req.req6004.Req6004;
import com.melmerio.busticketsale.bean.req.req6005.Req6005;
import com.melmerio.busticketsale.bean.req.req6006.Req6006;
import com.melmerio.busticketsale.bean.req.req6009.Req6009;
import com.melmerio.busticketsale.bean.req.req6010.Req6010;
import com.melmerio.busticketsale.bean.req.req6011.Req6011;
import com.melmerio.busticketsale.bean.req.req6012.Req6012;
import com.melmerio.busticketsale.bean.req.req6013.Req6013;
import com.melmerio.busticketsale.bean.req.req6014.Req6014;
import com.melmerio.busticketsale.bean.req.req6016.Req6016;
import com.melmerio.busticketsale.bean.req.req6018.Req6018;
import com.melmerio.busticketsale.bean.req.req6020.Req6020;
import com.melmerio.busticketsale.bean.req.req6021.Req6021;
import com.melmerio.busticketsale.bean.req.req6022.Req6022;
import com.melmerio.busticketsale.bean.req.req6023.Req6023;
import com.melmerio.busticketsale.bean.req.req6024.Req6024;
import com.melmerio.busticketsale.bean.req.req6025.Req6025;
import com.melmerio.busticketsale.bean.req.req6026.Req6026;
import com.melmerio.busticketsale.bean.req.req6027.Req6027;
import com.melmerio.busticketsale.bean.req.req6028.Req6028;
import com.melmerio.busticketsale.bean.req.req6029.Req6029;
import com.melmerio.busticketsale.bean.req.req6030.Req6030;
import com.melmerio.busticketsale.bean.req.req6031.Req6031;
import com.melmerio.busticketsale.bean.req.req6032.Req6032;
import com.melmerio.busticketsale.bean.req.req6033.Req6033;
import com.melmerio.busticketsale.bean.req.req6034.Req6034;
import com.melmerio.busticketsale.bean.req.req7001.Req7001;
import com.melmerio.busticketsale.bean.req.req7002.Req7002;
import com.melmerio.busticketsale.bean.req.req7003.Req7003;
import com.melmerio.busticketsale.bean.req.req7004.Req7004;
import com.melmerio.busticketsale.bean.req.req7005.Req7005;
import com.melmerio.busticketsale.bean.req.req7006.Req7006;
import com.melmerio.busticketsale.bean.req.req7007.Req7007;

/**
 * Every member is static and builds its objects in local variables, so the class needs no instance
 * and concurrent calls share no data here. In every method that builds a bean, the code given to
 * ReqHead ends in the same four digits as that bean's class (for example "202005" with Req2005 and
 * "100101" with Req0101). A new method that follows the same pattern keeps the head code, the bean
 * class and the Body package paired in this way.
 */
public class HttpSetXmlData {
    /**
     * Sends one phone number: telNo goes onto Req0101, and that bean is the only content of the
     * body. A null or empty telNo reaches the setter as it is, because this method does no check
     * of its own.
     */
    public static String getXmlString0101(String telNo)
    {

        String xmlBodyStr;
        ReqRoot root = new ReqRoot();

        Req0101 req0101=new Req0101();
        req0101.setTelNo(telNo);
        com.melmerio.busticketsale.bean.req.req0101.Body body=new com.melmerio.busticketsale.bean.req.req0101.Body();
        body.setREQ0101(req0101);
        ReqHead head=new ReqHead("100101");
        root.setHEAD(head);
        root.setBODY(body);
        // bean2xml runs only after both head and body are on the root, so the returned string is
        // built from both. Nothing in this class catches exceptions, so anything bean2xml throws
        // reaches the caller of each method.
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Follows the same shape as getXmlString0101 with a second field. telNo and smsVeriCode are
     * copied to Req0102 without trimming or validation, so any formatting or length check must
     * already have been done by the caller.
     */
    public static String getXmlString0102(String telNo,String smsVeriCode)
    {
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req0102 req0102=new Req0102();
        req0102.setTelNo(telNo);
        req0102.setSmsVeriCode(smsVeriCode);
        com.melmerio.busticketsale.bean.req.req0102.Body body=new com.melmerio.busticketsale.bean.req.req0102.Body();
        body.setREQ0102(req0102);
        ReqHead head=new ReqHead("100102");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Returns the XML string and stores nothing, even though the name begins with "set".
     * versionNo, machineSN and versionType go onto Req0103 in parameter order, and the head code
     * is "100103".
     */
    public static String setUpdateData(String versionNo,String machineSN,String versionType)
    {
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req0103 req0103 = new Req0103();
        req0103.setVersionNo(versionNo);
        req0103.setMachineSN(machineSN);
        req0103.setVersionType(versionType);
        com.melmerio.busticketsale.bean.req.req0103.Body body = new com.melmerio.busticketsale.bean.req.req0103.Body();
        body.setREQ0103(req0103);
        ReqHead head = new ReqHead("100103");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Takes no input. Req0104 is created and never filled, but it is still wrapped in its Body, so
     * the request carries the head code "100104" together with an unfilled bean rather than a
     * missing body.
     */
    public static String getToken()
    {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req0104 req0104=new Req0104();
        com.melmerio.busticketsale.bean.req.req0104.Body body=new com.melmerio.busticketsale.bean.req.req0104.Body();
        body.setREQ0104(req0104);
        ReqHead head=new ReqHead("100104");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Places loginName, password and type on Req2001 as given. The method does no hashing or
     * encoding of its own, so the password string enters the returned XML exactly as the caller
     * passed it.
     */
    public static String setLoginData(String loginName,String password,String type){
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req2001 req2001=new Req2001();
        req2001.setLoginName(loginName);
        req2001.setPassword(password);
        req2001.setType(type);
        com.melmerio.busticketsale.bean.req.req2001.Body body = new com.melmerio.busticketsale.bean.req.req2001.Body();
        body.setREQ2001(req2001);
        ReqHead head=new ReqHead("202001");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Carries oldPassword and newPassword in one Req2002, together with loginName and type. The
     * two passwords are not compared here, so equal, empty or null values are all sent as they
     * come.
     */
    public static String resetPsw(String loginName, String oldPassword, String newPassword, String type) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2002 req2002=new Req2002();
        req2002.setLoginName(loginName);
        req2002.setOldPassword(oldPassword);
        req2002.setNewPassword(newPassword);
        req2002.setType(type);
        com.melmerio.busticketsale.bean.req.req2002.Body body= new com.melmerio.busticketsale.bean.req.req2002.Body();
        body.setREQ2002(req2002);
        ReqHead head=new ReqHead("202002");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Both parameters are optional. Each one is set only when it has content, which makes this the
     * one place among the early requests where a blank argument leaves a bean field unset instead
     * of being written.
     */
    public static String getLoginCity(String getCityOnly,String dynamicSite) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2003 req2003=new Req2003();
        // TextUtils.isEmpty is true for null and for "", so either one skips the setter and the
        // Req2003 field keeps whatever the bean starts with. For example, getCityOnly "1" is set,
        // while "" or null is not.
        if (!TextUtils.isEmpty(getCityOnly)) {
            req2003.setGetCityOnly(getCityOnly);
        }
        // dynamicSite is tested separately from getCityOnly, so a caller may give either, both or
        // neither. getLoginCity(null, null) still returns a request with an unfilled Req2003 in
        // its body.
        if (!TextUtils.isEmpty(dynamicSite)) {
            req2003.setDynamicSite(dynamicSite);
        }
        com.melmerio.busticketsale.bean.req.req2003.Body body=new com.melmerio.busticketsale.bean.req.req2003.Body();
        body.setREQ2003(req2003);
        ReqHead head=new ReqHead("202003");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Seven search values go onto Req2004 in parameter order. Unlike getLoginCity, none of them is
     * tested for emptiness, so a null timePart or station code is handed to its setter instead of
     * being skipped.
     */
    public static String queryBusList(String departureCityNo, String arrivalCityNo, String departureDate,
                                      String timePart, String onStationCode, String offStationCode, String orgNo) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2004 req2004=new Req2004();
        req2004.setDepartureCityNo(departureCityNo);
        req2004.setArrivalCityNo(arrivalCityNo);
        req2004.setDepartureDate(departureDate);
        req2004.setTimePart(timePart);
        req2004.setOnStationCode(onStationCode);
        req2004.setOffStationCode(offStationCode);
        req2004.setOrgNo(orgNo);
        com.melmerio.busticketsale.bean.req.req2004.Body body=new com.melmerio.busticketsale.bean.req.req2004.Body();
        body.setREQ2004(req2004);
        ReqHead head=new ReqHead("202004");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Copies all fifteen string arguments onto Req2005, one setter per argument.
     * passengerPaperJson arrives as a finished string, so this method neither builds nor checks
     * the JSON. ticketNumStr and preferentialAmount stay strings, so no number parsing or overflow
     * can happen here.
     */
    public static String lockTicket(String busNo, String ticketNumStr, String onStationNo, String offStationNo,
                                    String departureDate, String currency, String preferentialAmount, String orgNo,
                                    String departureCityNo,String arrivalCityNo, String userNickName, String userTelNo,
                                    String couponNo, String passengerPaperJson, String useCarrierCode) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2005 req2005=new Req2005();
        req2005.setBusNo(busNo);
        req2005.setTicketNumStr(ticketNumStr);
        req2005.setOnStationNo(onStationNo);
        req2005.setOffStationNo(offStationNo);
        req2005.setDepartureDate(departureDate);
        req2005.setCurrency(currency);
        req2005.setPreferentialAmount(preferentialAmount);
        req2005.setOrgNo(orgNo);
        req2005.setDepartureCityNo(departureCityNo);
        req2005.setArrivalCityNo(arrivalCityNo);
        req2005.setUserNickName(userNickName);
        req2005.setUserTelNo(userTelNo);
        req2005.setCouponNo(couponNo);
        req2005.setPassengerPaperJson(passengerPaperJson);
        req2005.setUseCarrierCode(useCarrierCode);
        com.melmerio.busticketsale.bean.req.req2005.Body body=new com.melmerio.busticketsale.bean.req.req2005.Body();
        body.setREQ2005(req2005);
        ReqHead head=new ReqHead("202005");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Nine payment-related values for one orderNo are copied onto Req2006 in parameter order. The
     * four ext-prefixed values are written as received, without any date or format check on
     * extPayDateTime.
     */
    public static String singleBuyTicket(String orderNo, String payType, String voucherNo, String sellWay,
                                         String currencyType, String extPayRefNo, String extPayOrderNo,
                                         String extPayDateTime, String extTranDesc) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();

        Req2006 req2006=new Req2006();
        req2006.setOrderNo(orderNo);
        req2006.setPayType(payType);
        req2006.setVoucherNo(voucherNo);
        req2006.setSellWay(sellWay);
        req2006.setCurrencyType(currencyType);
        req2006.setExtPayRefNo(extPayRefNo);
        req2006.setExtPayOrderNo(extPayOrderNo);
        req2006.setExtPayDateTime(extPayDateTime);
        req2006.setExtTranDesc(extTranDesc);
        com.melmerio.busticketsale.bean.req.req2006.Body body=new com.melmerio.busticketsale.bean.req.req2006.Body();
        body.setREQ2006(req2006);
        ReqHead head=new ReqHead("202006");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Sets every lookup value, ticketNo, orderNo and userTelNo, along with both flags, even when
     * some of them are null or empty. Choosing which of these values identifies the ticket happens
     * outside this method.
     */
    public static String queryTicket(String ticketNo,String orderNo,String userTelNo,String isGetOrder,String forPrintFlag) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();

        Req2007 req2007=new Req2007();
        req2007.setTicketNo(ticketNo);
        req2007.setOrderNo(orderNo);
        req2007.setUserTelNo(userTelNo);
        req2007.setIsGetOrder(isGetOrder);
        req2007.setForPrintFlag(forPrintFlag);
        com.melmerio.busticketsale.bean.req.req2007.Body body=new com.melmerio.busticketsale.bean.req.req2007.Body();
        body.setREQ2007(req2007);
        ReqHead head=new ReqHead("202007");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * The setters run forceReturnFlag before confirmFlag, while the parameter list puts
     * confirmFlag third and forceReturnFlag fourth. When editing, match arguments to setters by
     * name rather than by position.
     */
    public static String reticket2008(String ticketNo, String departDate, String confirmFlag,
                                      String forceReturnFlag) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2008 req2008=new Req2008();
        req2008.setTicketNo(ticketNo);
        req2008.setDepartDate(departDate);
        req2008.setForceReturnFlag(forceReturnFlag);
        req2008.setConfirmFlag(confirmFlag);
        com.melmerio.busticketsale.bean.req.req2008.Body body=new com.melmerio.busticketsale.bean.req.req2008.Body();
        body.setREQ2008(req2008);
        ReqHead head=new ReqHead("202008");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * The base form of the 2009 request. It sets no new station fields and no chargePayOrderNo,
     * and leaves the head version as the ReqHead constructor gives it. chang2009V2 uses the same
     * bean class and the same head code.
     */
    public static String chang2009(String originalTicketNo, String newBusNo, String newDepartureDate, String chargeCurrency,
                                   String paymentChargeFlag, String chargePayType) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2009 req2009=new Req2009();
        req2009.setOriginalTicketNo(originalTicketNo);
        req2009.setNewBusNo(newBusNo);
        req2009.setNewDepartureDate(newDepartureDate);
        req2009.setChargeCurrency(chargeCurrency);
        req2009.setPaymentChargeFlag(paymentChargeFlag);
        req2009.setChargePayType(chargePayType);
        com.melmerio.busticketsale.bean.req.req2009.Body body=new com.melmerio.busticketsale.bean.req.req2009.Body();
        body.setREQ2009(req2009);
        ReqHead head=new ReqHead("202009");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Sets the same fields as chang2009 plus newOnStationNo, newOffStationNo and chargePayOrderNo.
     * The two station values sit between newBusNo and newDepartureDate in the parameter list, so
     * callers moving from chang2009 must insert them there.
     */
    public static String chang2009V2(String originalTicketNo, String newBusNo,
                                     String newOnStationNo,String newOffStationNo,String newDepartureDate, String chargeCurrency,
                                     String paymentChargeFlag, String chargePayType,String chargePayOrderNo) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2009 req2009=new Req2009();
        req2009.setOriginalTicketNo(originalTicketNo);
        req2009.setNewBusNo(newBusNo);
        req2009.setNewOnStationNo(newOnStationNo);
        req2009.setNewOffStationNo(newOffStationNo);
        req2009.setNewDepartureDate(newDepartureDate);
        req2009.setChargeCurrency(chargeCurrency);
        req2009.setPaymentChargeFlag(paymentChargeFlag);
        req2009.setChargePayType(chargePayType);
        req2009.setChargePayOrderNo(chargePayOrderNo);
        com.melmerio.busticketsale.bean.req.req2009.Body body=new com.melmerio.busticketsale.bean.req.req2009.Body();
        body.setREQ2009(req2009);
        ReqHead head=new ReqHead("202009");
        // The only difference in the head from chang2009 is this version string. Both methods send
        // "202009" with Req2009, so the version value and the extra fields are what tell the two
        // requests apart.
        head.setVer("2000");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }


    /**
     * Takes the same four parameters in the same order as queryBillFollow2040 and
     * getXmlString2061, and only the bean class and head code differ. The setters run endDate
     * first and startDate last, so check the parameter list rather than the setter order when
     * editing.
     */
    public static String queryTrace2010(String startDate, String endDate, String orgNo, String operNo) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2010 req2010=new Req2010();
        req2010.setEndDate(endDate);
        req2010.setOperNo(operNo);
        req2010.setOrgNo(orgNo);
        req2010.setStartDate(startDate);
        com.melmerio.busticketsale.bean.req.req2010.Body body=new com.melmerio.busticketsale.bean.req.req2010.Body();
        body.setREQ2010(req2010);
        ReqHead head=new ReqHead("202010");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Sends only orderNo. An empty or null orderNo is still passed to the setter, so the request
     * is built even when there is nothing to identify.
     */
    public static String cancelTicket(String orderNo) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2011 req2011=new Req2011();
        req2011.setOrderNo(orderNo);
        com.melmerio.busticketsale.bean.req.req2011.Body body=new com.melmerio.busticketsale.bean.req.req2011.Body();
        body.setREQ2011(req2011);
        ReqHead head=new ReqHead("202011");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * The base 2013 request, with the two site numbers, ticketNo and voucherNo. No charge fields
     * are set, and the head version is left as ReqHead builds it.
     */
    public static String voucher2013(String offSiteNo, String onSiteNo, String ticketNo, String voucherNo) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2013 req2013=new Req2013();
        req2013.setOffSiteNo(offSiteNo);
        req2013.setOnSiteNo(onSiteNo);
        req2013.setTicketNo(ticketNo);
        req2013.setVoucherNo(voucherNo);
        com.melmerio.busticketsale.bean.req.req2013.Body body=new com.melmerio.busticketsale.bean.req.req2013.Body();
        body.setREQ2013(req2013);
        ReqHead head=new ReqHead("202013");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

   /**
    * Adds to voucher2013's four fields chargeOrderNo and the charge currency, pay type, pay order
    * number and payment flag. The setter for chargePayOrderNo runs before chargePayType, which is
    * the reverse of their order in the parameter list.
    */
   public static String voucher2013V2(String offSiteNo, String onSiteNo, String ticketNo, String voucherNo,
                                      String chargeOrderNo,String chargeCurrency,String chargePayType, String chargePayOrderNo, String paymentChargeFlag) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2013 req2013=new Req2013();
        req2013.setOffSiteNo(offSiteNo);
        req2013.setOnSiteNo(onSiteNo);
        req2013.setTicketNo(ticketNo);
        req2013.setVoucherNo(voucherNo);
        req2013.setChargeOrderNo(chargeOrderNo);
        req2013.setChargeCurrency(chargeCurrency);
        req2013.setChargePayOrderNo(chargePayOrderNo);
        req2013.setChargePayType(chargePayType);
        req2013.setPaymentChargeFlag(paymentChargeFlag);
        com.melmerio.busticketsale.bean.req.req2013.Body body=new com.melmerio.busticketsale.bean.req.req2013.Body();
        body.setREQ2013(req2013);
        ReqHead head=new ReqHead("202013");
        // The version "2000" is what separates this request from voucher2013's, because both use
        // head code "202013" and the same Req2013 class.
        head.setVer("2000");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Copies the fst and sec trip values, the user details, coupon and passenger JSON onto
     * Req2014, then lets selected decide the sec departure date and ticket type. Apart from that
     * choice, every string is passed through without checks.
     */
    public static String lockDoubleTicket(String fstBusNo, String secBusNo, String ticketNumStr,
                                          String departureCityNo, String arrivalCityNo, String fstOnStationNo,
                                          String fstOffStationNo, String secOnStationNo, String secOffStationNo,
                                          String fstDepartureDate, String secDepartureDate, String currency,
                                          String userNickName, String userTelNo, String useCarrierCode,
                                          String passengerPaperJson, String preferentialAmount, String couponNo, boolean selected) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2014 req2014=new Req2014();

        req2014.setCurrency(currency);
        req2014.setFstBusNo(fstBusNo);
        req2014.setSecBusNo(secBusNo);
        req2014.setTicketNumStr(ticketNumStr);
        req2014.setDepartureCityNo(departureCityNo);
        req2014.setArrivalCityNo(arrivalCityNo);
        req2014.setFstOnStationNo(fstOnStationNo);
        req2014.setFstOffStationNo(fstOffStationNo);
        req2014.setSecOnStationNo(secOnStationNo);
        req2014.setSecOffStationNo(secOffStationNo);
        req2014.setFstDepartureDate(fstDepartureDate);
        req2014.setUserNickName(userNickName);
        req2014.setUserTelNo(userTelNo);
        req2014.setPreferentialAmount(preferentialAmount);
        req2014.setPassengerPaperJson(passengerPaperJson);
        req2014.setUseCarrierCode(useCarrierCode);
        req2014.setCouponNo(couponNo);
        // When selected is true, the caller's secDepartureDate is discarded and the bean gets ""
        // and secTicketType "1". When it is false, the bean gets secDepartureDate and "0". For
        // example, with secDepartureDate "D", false gives ("D", "0") and true gives ("", "1").
        if (selected) {
            req2014.setSecDepartureDate("");
            req2014.setSecTicketType("1");
        } else {
            req2014.setSecDepartureDate(secDepartureDate);
            req2014.setSecTicketType("0");
        }


        com.melmerio.busticketsale.bean.req.req2014.Body body=new com.melmerio.busticketsale.bean.req.req2014.Body();
        body.setREQ2014(req2014);
        ReqHead head=new ReqHead("202014");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * The first two parameters are named setTicketProductId and setTicketProductNum. They are
     * plain values, not setters, and reach Req2015 through setSetTicketProductId and
     * setSetTicketProductNum. The other seven values, ending with userTelNo, are copied in
     * parameter order.
     */
    public static String free2015(String setTicketProductId, String setTicketProductNum, String currency,
                                  String payType, String extPayOrderNo, String extPayRefNo,
                                  String extPayDateTime, String extTranDesc, String userTelNo) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2015 req2015=new Req2015();
        req2015.setSetTicketProductId(setTicketProductId);
        req2015.setSetTicketProductNum(setTicketProductNum);
        req2015.setCurrency(currency);
        req2015.setPayType(payType);
        req2015.setExtPayOrderNo(extPayOrderNo);
        req2015.setExtPayRefNo(extPayRefNo);
        req2015.setExtPayDateTime(extPayDateTime);
        req2015.setExtTranDesc(extTranDesc);
        req2015.setUserTelNo(userTelNo);
        com.melmerio.busticketsale.bean.req.req2015.Body body=new com.melmerio.busticketsale.bean.req.req2015.Body();
        body.setREQ2015(req2015);
        ReqHead head=new ReqHead("202015");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Sends only the two city numbers, which are copied as given to Req2016 under "202016".
     * Nothing checks whether the departure and arrival numbers are different.
     */
    public static String free2016(String departCityNo, String arriveCityNo) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2016 req2016=new Req2016();
        req2016.setDepartCityNo(departCityNo);
        req2016.setArriveCityNo(arriveCityNo);
        com.melmerio.busticketsale.bean.req.req2016.Body body=new com.melmerio.busticketsale.bean.req.req2016.Body();
        body.setREQ2016(req2016);
        ReqHead head=new ReqHead("202016");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * voucherNo is the only field of Req2017. The same name is one field among several in
     * singleBuyTicket and voucher2013, but here it makes up the whole body.
     */
    public static String voucher2017(String voucherNo) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2017 req2017=new Req2017();
        req2017.setVoucherNo(voucherNo);
        com.melmerio.busticketsale.bean.req.req2017.Body body=new com.melmerio.busticketsale.bean.req.req2017.Body();
        body.setREQ2017(req2017);
        ReqHead head=new ReqHead("202017");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * As in reticket2008, the setters run forceReturnFlag before confirmFlag, while the parameter
     * list puts confirmFlag third. ticketSeq is a string that is passed along with no range or
     * format check.
     */
    public static String reticketDouble2018(String orderNo, String ticketSeq, String confirmFlag, String forceReturnFlag) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2018 req2018=new Req2018();
        req2018.setOrderNo(orderNo);
        req2018.setTicketSeq(ticketSeq);
        req2018.setForceReturnFlag(forceReturnFlag);
        req2018.setConfirmFlag(confirmFlag);
        com.melmerio.busticketsale.bean.req.req2018.Body body=new com.melmerio.busticketsale.bean.req.req2018.Body();
        body.setREQ2018(req2018);
        ReqHead head=new ReqHead("202018");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * originalTicketNoArr is a single string. Any joining of several ticket numbers into it must
     * be done by the caller, because this method sends it untouched. This form sets
     * superResignFlag, which batchChangeTicket2019V2 does not set.
     */
    public static String batchChangeTicket2019(String originalTicketNoArr, String lockSeatsOrderNo,
                                               String superResignFlag, String paymentChargeFlag, String chargeCurrency,
                                               String chargePayType) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2019 req2019=new Req2019();
        req2019.setOriginalTicketNoArr(originalTicketNoArr);
        req2019.setLockSeatsOrderNo(lockSeatsOrderNo);
        req2019.setSuperResignFlag(superResignFlag);
        req2019.setPaymentChargeFlag(paymentChargeFlag);
        req2019.setChargeCurrency(chargeCurrency);
        req2019.setChargePayType(chargePayType);
        com.melmerio.busticketsale.bean.req.req2019.Body body=new com.melmerio.busticketsale.bean.req.req2019.Body();
        body.setREQ2019(req2019);
        ReqHead head=new ReqHead("202019");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Adds the new bus, the station numbers, the departure date, queryFlag and chargePayOrderNo to
     * the base 2019 fields, and drops superResignFlag. lockSeatsOrderNo comes after queryFlag in
     * this parameter list, not second as in batchChangeTicket2019.
     */
    public static String batchChangeTicket2019V2(String originalTicketNoArr, String newBusNo,String newOnStationNo,String newOffStationNo,String newDepartureDate,String queryFlag, String lockSeatsOrderNo,
                                               String paymentChargeFlag, String chargeCurrency,
                                               String chargePayType,String chargePayOrderNo) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2019 req2019=new Req2019();
        req2019.setOriginalTicketNoArr(originalTicketNoArr);
        req2019.setNewBusNo(newBusNo);
        req2019.setNewOnStationNo(newOnStationNo);
        req2019.setNewOffStationNo(newOffStationNo);
        req2019.setNewDepartureDate(newDepartureDate);
        req2019.setQueryFlag(queryFlag);
        req2019.setLockSeatsOrderNo(lockSeatsOrderNo);
        req2019.setPaymentChargeFlag(paymentChargeFlag);
        req2019.setChargeCurrency(chargeCurrency);
        req2019.setChargePayType(chargePayType);
        req2019.setChargePayOrderNo(chargePayOrderNo);
        com.melmerio.busticketsale.bean.req.req2019.Body body=new com.melmerio.busticketsale.bean.req.req2019.Body();
        body.setREQ2019(req2019);
        ReqHead head=new ReqHead("202019");
        // The head code stays "202019", so this version string is what separates the V2 request
        // from batchChangeTicket2019 in the head.
        head.setVer("2000");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Builds Req2020 from the fst and sec trip data. The sec ticket type is derived from oneWay,
     * while all the other values, station numbers and cities included, are copied as given.
     */
    public static String queryBackTicket(String departureCityNo, String arrivalCityNo, String fstBusNo,
                                         String fstOnStationNo,String fstOffStationNo,String fstDepartureDate, String secOnStationNo, String secOffStationNo,
                                         String secDepartureDate, boolean oneWay) {

        String xmlBodyStr;
        ReqRoot root = new ReqRoot();

        Req2020 req2020 = new Req2020();
        req2020.setDepartureCityNo(departureCityNo);
        req2020.setArrivalCityNo(arrivalCityNo);
        req2020.setFstBusNo(fstBusNo);
        req2020.setFstOnStationNo(fstOnStationNo);
        req2020.setFstOffStationNo(fstOffStationNo);
        req2020.setFstDepartureDate(fstDepartureDate);
        req2020.setSecOnStationNo(secOnStationNo);
        req2020.setSecOffStationNo(secOffStationNo);
        // oneWay true gives secTicketType "1" and an empty secDepartureDate, ignoring the caller's
        // date. False gives "0" and the date as passed. This is the same mapping as
        // lockDoubleTicket's selected flag, so a given choice produces matching values in both
        // requests.
        if (oneWay) {
            req2020.setSecTicketType("1");
            req2020.setSecDepartureDate("");
        } else {
            req2020.setSecTicketType("0");
            req2020.setSecDepartureDate(secDepartureDate);
        }
        com.melmerio.busticketsale.bean.req.req2020.Body body = new com.melmerio.busticketsale.bean.req.req2020.Body();
        body.setREQ2020(req2020);
        ReqHead head = new ReqHead("202020");
        root.setHEAD(head);
        root.setBODY(body);

        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Builds the same Req2020 as queryBackTicket, but takes secTicketType directly. To reproduce
     * queryBackTicket with oneWay true, pass "1" and "" as the last two arguments; for false, pass
     * "0" and the date. Nothing here checks that the two values agree.
     */
    public static String query2020(String departureCityNo, String arrivalCityNo, String fstBusNo,
                                         String fstOnStationNo,String fstOffStationNo,String fstDepartureDate,
                                         String secOnStationNo, String secOffStationNo,String secTicketType,
                                         String secDepartureDate) {
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();

        Req2020 req2020 = new Req2020();
        req2020.setDepartureCityNo(departureCityNo);
        req2020.setArrivalCityNo(arrivalCityNo);
        req2020.setFstBusNo(fstBusNo);
        req2020.setFstOnStationNo(fstOnStationNo);
        req2020.setFstOffStationNo(fstOffStationNo);
        req2020.setFstDepartureDate(fstDepartureDate);
        req2020.setSecOnStationNo(secOnStationNo);
        req2020.setSecOffStationNo(secOffStationNo);
        req2020.setSecTicketType(secTicketType);
        req2020.setSecDepartureDate(secDepartureDate);
        com.melmerio.busticketsale.bean.req.req2020.Body body = new com.melmerio.busticketsale.bean.req.req2020.Body();
        body.setREQ2020(req2020);
        ReqHead head = new ReqHead("202020");
        root.setHEAD(head);
        root.setBODY(body);

        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Takes no input. An unfilled Req2021 is still wrapped in its Body and sent under "202021",
     * the same pattern as getToken.
     */
    public static String notice2021() {
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();

        Req2021 req2021 = new Req2021();

        com.melmerio.busticketsale.bean.req.req2021.Body body = new com.melmerio.busticketsale.bean.req.req2021.Body();
        body.setREQ2021(req2021);
        ReqHead head = new ReqHead("202021");
        root.setHEAD(head);
        root.setBODY(body);

        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * operId is the only value set on Req2022. It is copied as given, with no empty check.
     */
    public static String rserver2022 (String operId) {
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();

        Req2022 req2022 = new Req2022();
        req2022.setOperId(operId);
        com.melmerio.busticketsale.bean.req.req2022.Body body = new com.melmerio.busticketsale.bean.req.req2022.Body();
        body.setREQ2022(req2022);
        ReqHead head = new ReqHead("202022");
        root.setHEAD(head);
        root.setBODY(body);

        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Ten trip and user values, as in lockTicket, but without orgNo, coupon, preferential amount,
     * passenger JSON or carrier code. All ten are copied to Req2024 unchecked and in parameter
     * order.
     */
    public static String addTicket2024(String busNo, String ticketNumStr, String onStationNo,
                                       String offStationNo,String departureDate,String currency, String departureCityNo,
                                       String arrivalCityNo, String userNickName, String userTelNo) {
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req2024 req2024 = new Req2024();
        req2024.setBusNo(busNo);
        req2024.setTicketNumStr(ticketNumStr);
        req2024.setOnStationNo(onStationNo);
        req2024.setOffStationNo(offStationNo);
        req2024.setDepartureDate(departureDate);
        req2024.setCurrency(currency);
        req2024.setDepartureCityNo(departureCityNo);
        req2024.setArrivalCityNo(arrivalCityNo);
        req2024.setUserNickName(userNickName);
        req2024.setUserTelNo(userTelNo);
        com.melmerio.busticketsale.bean.req.req2024.Body body = new com.melmerio.busticketsale.bean.req.req2024.Body();
        body.setREQ2024(req2024);
        ReqHead head = new ReqHead("202024");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    //短信发送，使用2034接口
    public static String sendSMS2023(String orderNo, String userTelNo, String userNickName) {
        // The setters run userNickName before userTelNo, while the parameter list has userTelNo
        // second and userNickName third. orderNo comes first in both.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req2034 req2034 = new Req2034();
        req2034.setOrderNo(orderNo);
        req2034.setUserNickName(userNickName);
        req2034.setUserTelNo(userTelNo);
        com.melmerio.busticketsale.bean.req.req2034.Body body = new com.melmerio.busticketsale.bean.req.req2034.Body();
        body.setREQ2034(req2034);
        ReqHead head = new ReqHead("202034");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Five values that name one bus, busNo, on departureDate between two cities, with orgNo last.
     * They are copied onto Req2025 unchanged.
     */
    public static String seatStatus2025(String departureCityNo, String arrivalCityNo, String busNo,
                                        String departureDate, String orgNo) {
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req2025 req2025 = new Req2025();
        req2025.setDepartureCityNo(departureCityNo);
        req2025.setArrivalCityNo(arrivalCityNo);
        req2025.setBusNo(busNo);
        req2025.setDepartureDate(departureDate);
        req2025.setOrgNo(orgNo);
        com.melmerio.busticketsale.bean.req.req2025.Body body = new com.melmerio.busticketsale.bean.req.req2025.Body();
        body.setREQ2025(req2025);
        ReqHead head = new ReqHead("202025");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * ticketSeatJson arrives as a finished string and is neither parsed nor validated here.
     * departDate is copied alongside it.
     */
    public static String changeSeat2026(String departDate, String ticketSeatJson) {
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req2026 req2026 = new Req2026();
        req2026.setDepartDate(departDate);
        req2026.setTicketSeatJson(ticketSeatJson);
        com.melmerio.busticketsale.bean.req.req2026.Body body = new com.melmerio.busticketsale.bean.req.req2026.Body();
        body.setREQ2026(req2026);
        ReqHead head = new ReqHead("202026");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Has the same parameter list as queryTrace2010 and the same setter order (endDate first), but
     * builds Req2040 under "202040". A mix-up between the two methods would still produce a
     * well-formed request, so callers must choose by request code.
     */
    public static String queryBillFollow2040(String startDate, String endDate, String orgNo, String operNo) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2040 req2040=new Req2040();
        req2040.setEndDate(endDate);
        req2040.setOperNo(operNo);
        req2040.setOrgNo(orgNo);
        req2040.setStartDate(startDate);
        com.melmerio.busticketsale.bean.req.req2040.Body body=new com.melmerio.busticketsale.bean.req.req2040.Body();
        body.setREQ2040(req2040);
        ReqHead head=new ReqHead("202040");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Copies departureDate and the two station codes onto Req2043. The station values here are
     * codes, as in queryBusList, not the station numbers used by lockTicket.
     */
    public static String groupCoupon2043(String departureDate, String onStationCode, String offStationCode) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2043 req2043=new Req2043();
        req2043.setDepartureDate(departureDate);
        req2043.setOnStationCode(onStationCode);
        req2043.setOffStationCode(offStationCode);
        com.melmerio.busticketsale.bean.req.req2043.Body body=new com.melmerio.busticketsale.bean.req.req2043.Body();
        body.setREQ2043(req2043);
        ReqHead head=new ReqHead("202043");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * Sends ticketNo alone in Req2049. An empty ticketNo is not filtered out.
     */
    public static String getOperateDetail2049(String ticketNo) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2049 req2049=new Req2049();
        req2049.setTicketNo(ticketNo);
        com.melmerio.busticketsale.bean.req.req2049.Body body=new com.melmerio.busticketsale.bean.req.req2049.Body();
        body.setREQ2049(req2049);
        ReqHead head=new ReqHead("202049");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    /**
     * The only method that builds no bean and never calls setBODY. The root carries only the head
     * with code "202053", so the serialised request has a head and no body content from this
     * class.
     */
    public static String getXmlString2053() {

        String xmlBodyStr;

        ReqRoot root=new ReqRoot();

        ReqHead head=new ReqHead("202053");
        root.setHEAD(head);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    /**
     * Sets startDate, endDate, orgNo and operNo in parameter order. This is the third request in
     * this class that uses this set of four values, along with queryTrace2010 and
     * queryBillFollow2040.
     */
    public static String getXmlString2061(String startDate,String endDate, String orgNo, String operNo) {
        String xmlBodyStr;

        ReqRoot root=new ReqRoot();

        Req2061 req2061 = new Req2061();
        req2061.setStartDate(startDate);
        req2061.setEndDate(endDate);
        req2061.setOrgNo(orgNo);
        req2061.setOperNo(operNo);


        com.melmerio.busticketsale.bean.req.req2061.Body body=new com.melmerio.busticketsale.bean.req.req2061.Body();
        body.setREQ2061(req2061);
        ReqHead head=new ReqHead("202061");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    /**
     * Three free-text strings are copied onto Req2097. No length limit, trimming or escaping is
     * applied here, so any escaping of special characters depends on bean2xml.
     */
    public static String feedback2097(String proposalTitle, String proposalContent, String proposer) {
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req2097 req2097=new Req2097();
        req2097.setProposalTitle(proposalTitle);
        req2097.setProposalContent(proposalContent);
        req2097.setProposer(proposer);
        com.melmerio.busticketsale.bean.req.req2097.Body body=new com.melmerio.busticketsale.bean.req.req2097.Body();
        body.setREQ2097(req2097);
        ReqHead head=new ReqHead("202097");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    //_________________________________优惠券接口_____________________________________________
    public static String getXmlString4005(String userAccount, String couponId,
                                          String requestId) {
        // userAccount, couponId and requestId are copied onto Req4005 in order. requestId is
        // supplied by the caller, so any uniqueness between calls must be ensured outside this
        // method.
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req4005 req4005 =new Req4005();
        req4005.setUserAccount(userAccount);
        req4005.setCouponId(couponId);
        req4005.setRequestId(requestId);
        com.melmerio.busticketsale.bean.req.req4005.Body body=new com.melmerio.busticketsale.bean.req.req4005.Body();
        body.setREQ4005(req4005);
        ReqHead head=new ReqHead("404005");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //4006，'可用优惠券查询'----------------------------------------------------------------------

    public static String getXmlString4006(String userAccount, String onStation,
                                          String offStation, String ticketType, String fstCheckDate,
                                          String secCheckDate, String couponNo) {
        // Sets all seven values on Req4006 without any empty check, including secCheckDate and
        // couponNo. Null arguments are therefore handed to their setters rather than being left
        // out.
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req4006 req4006 =new Req4006();
        req4006.setUserAccount(userAccount);
        req4006.setOnStation(onStation);
        req4006.setOffStation(offStation);
        req4006.setTicketType(ticketType);
        req4006.setFstCheckDate(fstCheckDate);
        req4006.setSecCheckDate(secCheckDate);
        req4006.setCouponNo(couponNo);
        com.melmerio.busticketsale.bean.req.req4006.Body body=new com.melmerio.busticketsale.bean.req.req4006.Body();
        body.setREQ4006(req4006);
        ReqHead head=new ReqHead("404006");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //4011，‘用户基本信息修改’---------------------------------------------------------------------

    public static String getXmlString4011(String memId, String memNo,
                                          String nickName, String picUrl, String sex,
                                          String cerNo, String cerType, String telephoneNo,
                                          String email, String address) {
        // All ten profile values are set unconditionally. A null argument is passed to its setter
        // instead of leaving the field out, so whether a partial update is possible depends on how
        // Req4011 and bean2xml treat nulls.
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req4011 req4011 =new Req4011();
        req4011.setMemId(memId);
        req4011.setMemNo(memNo);
        req4011.setNickName(nickName);
        req4011.setPicUrl(picUrl);
        req4011.setSex(sex);
        req4011.setCerNo(cerNo);
        req4011.setCerType(cerType);
        req4011.setTelephoneNo(telephoneNo);
        req4011.setEmail(email);
        req4011.setAddress(address);
        com.melmerio.busticketsale.bean.req.req4011.Body body=new com.melmerio.busticketsale.bean.req.req4011.Body();
        body.setREQ4011(req4011);
        ReqHead head=new ReqHead("404011");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //4015'绑定微信在线接口'---------------------------------------

    public static String getXmlString4015(String memId, String memNo,
                                          String telephoneNo, String openId) {
        // Copies memId, memNo, telephoneNo and openId onto Req4015 in parameter order, with no
        // empty checks.
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req4015 req4015=new Req4015();
        req4015.setMemId(memId);
        req4015.setMemNo(memNo);
        req4015.setTelephoneNo(telephoneNo);
        req4015.setOpenId(openId);
        com.melmerio.busticketsale.bean.req.req4015.Body body=new com.melmerio.busticketsale.bean.req.req4015.Body();
        body.setREQ4015(req4015);
        ReqHead head=new ReqHead("404015");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //4016'查询微信绑定状态'

    public static String getXmlString4016(String memNo, String telephoneNo,
                                          String wechatNo, String cerNo, String proId) {
        // memNo, telephoneNo, wechatNo and cerNo are copied onto Req4016 in order.
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req4016 req4016=new Req4016();
        req4016.setMemNo(memNo);
        req4016.setTelephoneNo(telephoneNo);
        req4016.setWechatNo(wechatNo);
        req4016.setCerNo(cerNo);
        com.melmerio.busticketsale.bean.req.req4016.Body body=new com.melmerio.busticketsale.bean.req.req4016.Body();
        body.setREQ4016(req4016);
        ReqHead head=new ReqHead("404016");
        // The version "2000" is set on this coupon-group head, the only 40xxxx request here that
        // changes the version.
        head.setVer("2000");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //4018
    public static String getXmlString4018(String memId, String telephoneNo,
                                          String commOrderNo, String productId,
                                          String productName,String exchangeKind,String favCode,
                                          String verifyVal) {
        // Eight values go onto Req4018 in parameter order, from memId to verifyVal. exchangeKind,
        // favCode and verifyVal are written exactly as given.
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req4018 req4018=new Req4018();
        req4018.setMemId(memId);
        req4018.setTelephoneNo(telephoneNo);
        req4018.setCommOrderNo(commOrderNo);
        req4018.setProductId(productId);
        req4018.setProductName(productName);
        req4018.setExchangeKind(exchangeKind);
        req4018.setFavCode(favCode);
        req4018.setVerifyVal(verifyVal);
        com.melmerio.busticketsale.bean.req.req4018.Body body=new com.melmerio.busticketsale.bean.req.req4018.Body();
        body.setREQ4018(req4018);
        ReqHead head=new ReqHead("404018");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //4020----------------------------------------------
    public static String getXmlString4020(String memNo, String telephoneNo,
                                          String startDate, String endDate) {
        // memNo, telephoneNo and the startDate/endDate range are copied onto Req4020 as given. The
        // two dates are not compared, so a reversed range is sent unchanged.
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req4020 req4020=new Req4020();
        req4020.setMemNo(memNo);
        req4020.setTelephoneNo(telephoneNo);
        req4020.setStartDate(startDate);
        req4020.setEndDate(endDate);
        com.melmerio.busticketsale.bean.req.req4020.Body body=new com.melmerio.busticketsale.bean.req.req4020.Body();
        body.setREQ4020(req4020);
        ReqHead head=new ReqHead("404020");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6001,'数据检测接口'--------------------------------------------------
    public static String checkData6001(String departCityNo, String arriveCityNo,
                                       String departDate, String scheduBusNo, String allDayFlag, String informFlag) {
        // Six values are copied onto Req6001. allDayFlag and informFlag are strings, so the caller
        // supplies whatever flag text the request expects.
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req6001 req6001=new Req6001();
        req6001.setDepartCityNo(departCityNo);
        req6001.setArriveCityNo(arriveCityNo);
        req6001.setDepartDate(departDate);
        req6001.setScheduBusNo(scheduBusNo);
        req6001.setAllDayFlag(allDayFlag);
        req6001.setInformFlag(informFlag);
        com.melmerio.busticketsale.bean.req.req6001.Body body=new com.melmerio.busticketsale.bean.req.req6001.Body();
        body.setREQ6001(req6001);
        ReqHead head=new ReqHead("606001");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6002,'车票下载(新接口)'--------------------------------------------------
    public static String load6002(String scheduBusNo, String departDate,
                                  String verifyStatus, String departCityNo,
                                  String arriveCityNo, String isInInform) {
        // Six values in parameter order, ending with isInInform. These are the same fields that
        // load6002V2000 sends, plus isInInform.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6002 req6002 = new Req6002();
        req6002.setScheduBusNo(scheduBusNo);
        req6002.setDepartDate(departDate);
        req6002.setVerifyStatus(verifyStatus);
        req6002.setDepartCityNo(departCityNo);
        req6002.setArriveCityNo(arriveCityNo);
        req6002.setIsInInform(isInInform);
        com.melmerio.busticketsale.bean.req.req6002.Body body = new com.melmerio.busticketsale.bean.req.req6002.Body();
        body.setREQ6002(req6002);
        ReqHead head = new ReqHead("606002");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    public static String load6002V2000(String scheduBusNo, String departDate,
                                  String verifyStatus, String departCityNo,
                                  String arriveCityNo) {
        // Sets five of load6002's six fields and omits isInInform. The same Req6002 class is used,
        // so the omitted field stays at its initial value in the bean.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6002 req6002 = new Req6002();
        req6002.setScheduBusNo(scheduBusNo);
        req6002.setDepartDate(departDate);
        req6002.setVerifyStatus(verifyStatus);
        req6002.setDepartCityNo(departCityNo);
        req6002.setArriveCityNo(arriveCityNo);
        com.melmerio.busticketsale.bean.req.req6002.Body body = new com.melmerio.busticketsale.bean.req.req6002.Body();
        body.setREQ6002(req6002);
        ReqHead head = new ReqHead("606002");
        // This version string and the missing isInInform are the only differences from load6002's
        // request, since the head code "606002" is the same.
        head.setVer("2000");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6003,'单票检票上传'--------------------------------------------------
    public static String singleCheck6003(String departDate, String scheduBusNo,
                                         String ticketNo, String idCardNo, String verifyBatchNo,
                                         String plateNum, String dirverName, String actualDepartTime,
                                         String onStationId, String busCompany, String verifyType,
                                         String verifyExemption) {
        // Copies twelve values onto Req6003. The setter order does not follow the parameter list
        // (for example, ticketNo is set before scheduBusNo and idCardNo near the end), so when
        // editing, pair arguments with setters by name.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6003 req6003 = new Req6003();
        req6003.setDepartDate(departDate);
        req6003.setTicketNo(ticketNo);
        req6003.setScheduBusNo(scheduBusNo);
        req6003.setVerifyBatchNo(verifyBatchNo);
        req6003.setPlateNum(plateNum);
        req6003.setDirverName(dirverName);
        req6003.setActualDepartTime(actualDepartTime);
        req6003.setOnStationId(onStationId);
        req6003.setBusCompany(busCompany);
        req6003.setIdCardNo(idCardNo);
        req6003.setVerifyType(verifyType);
        req6003.setVerifyExemption(verifyExemption);
        com.melmerio.busticketsale.bean.req.req6003.Body body = new com.melmerio.busticketsale.bean.req.req6003.Body();
        body.setREQ6003(req6003);
        ReqHead head = new ReqHead("606003");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6004,'批量检票上传(新接口)'--------------------------------------------------
    public static String sendUp6004(String verifyResJson, String departDate,String scheduBusNo, String verifyBatchNo,
                                    String verifyTicketCount,String busCompany,String actualDepartTime,
                                    String onStationId,String plateNum,String dirverName,String remark1,
                                    String remark2,String remark3,String queryOffSiteFlag) {
        // verifyTicketCount is a string sent as given and is not compared with the number of
        // entries in verifyResJson. The three remark fields are always set, even when null.
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req6004 req6004=new Req6004();
        req6004.setVerifyResJson(verifyResJson);
        req6004.setDepartDate(departDate);
        req6004.setScheduBusNo(scheduBusNo);
        req6004.setVerifyBatchNo(verifyBatchNo);
        req6004.setVerifyTicketCount(verifyTicketCount);
        req6004.setBusCompany(busCompany);
        req6004.setActualDepartTime(actualDepartTime);
        req6004.setOnStationId(onStationId);
        req6004.setPlateNum(plateNum);
        req6004.setDirverName(dirverName);
        req6004.setRemark1(remark1);
        req6004.setRemark2(remark2);
        req6004.setRemark3(remark3);
        // queryOffSiteFlag is the only optional field here. A null or "" value skips the setter,
        // so that field keeps the bean's initial value, while any non-empty value, for example
        // "1", is written.
        if(!TextUtils.isEmpty(queryOffSiteFlag)) {
            req6004.setQueryOffSiteFlag(queryOffSiteFlag);
        }
        com.melmerio.busticketsale.bean.req.req6004.Body body=new com.melmerio.busticketsale.bean.req.req6004.Body();
        body.setREQ6004(req6004);
        ReqHead head=new ReqHead("606004");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6005,'补扩票查询'--------------------------------------------------
    public static String query6005(String departDate)
    {
        // departDate is the only field of Req6005. It is copied as given, with no format check.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6005 req6005 = new Req6005();
        req6005.setDepartDate(departDate);
        com.melmerio.busticketsale.bean.req.req6005.Body body = new com.melmerio.busticketsale.bean.req.req6005.Body();
        body.setREQ6005(req6005);
        ReqHead head = new ReqHead("606005");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6006,'车票下载(老接口)'--------------------------------------------------
    public static String query6006(String departDate, String directCode,String portId, String portTime)
    {
        // departDate, directCode, portId and portTime are copied onto Req6006 in parameter order.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6006 req6006 = new Req6006();
        req6006.setDepartDate(departDate);
        req6006.setDirectCode(directCode);
        req6006.setPortId(portId);
        req6006.setPortTime(portTime);
        com.melmerio.busticketsale.bean.req.req6006.Body body = new com.melmerio.busticketsale.bean.req.req6006.Body();
        body.setREQ6006(req6006);
        ReqHead head = new ReqHead("606006");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6009,'实名制退票联网'--------------------------------------------------
    public static String endorseTicket(String ticketNo, String departDate) {
        // ticketNo and departDate are placed on Req6009 under head code "606009". Despite the
        // method name, the request code in the head is 6009.
        String xmlBodyStr;
		ReqRoot root = new ReqRoot();

		Req6009 req6009 = new Req6009();
		req6009.setTicketNo(ticketNo);
		req6009.setDepartDate(departDate);

		com.melmerio.busticketsale.bean.req.req6009.Body body = new com.melmerio.busticketsale.bean.req.req6009.Body();
		body.setREQ6009(req6009);
		ReqHead head = new ReqHead("606009");
		root.setHEAD(head);
		root.setBODY(body);
		xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //6010,'实名制签到接口'--------------------------------------------------
    public static String setLocation6010(String siteNo,String operNo,String longitude,
                                         String latitude,String signDate,String signTime) {
        // longitude and latitude are strings, so no numeric rounding or range check happens here;
        // the caller decides their precision. signDate and signTime are sent as separate values.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6010 req6010 = new Req6010();
        req6010.setSiteNo(siteNo);
        req6010.setOperNo(operNo);
        req6010.setLongitude(longitude);
        req6010.setLatitude(latitude);
        req6010.setSignDate(signDate);
        req6010.setSignTime(signTime);

        com.melmerio.busticketsale.bean.req.req6010.Body body = new com.melmerio.busticketsale.bean.req.req6010.Body();
        body.setREQ6010(req6010);
        ReqHead head = new ReqHead("606010");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6011,'批量检票上传(老接口)'--------------------------------------------------
    public static String sendUp6011(String verifyResJson, String departDate,String scheduBusNo, String verifyBatchNo,
                                    String verifyTicketCount,String busCompany,String actualDepartTime,
                                    String onStationId,String plateNum,String dirverName,String remark1,
                                    String remark2) {
        // Carries the same first twelve fields as sendUp6004 but has no remark3 and no
        // queryOffSiteFlag. Every value is set unconditionally on Req6011 under "606011".
        String xmlBodyStr ;
        ReqRoot root=new ReqRoot();
        Req6011 req6011=new Req6011();
        req6011.setVerifyResJson(verifyResJson);
        req6011.setDepartDate(departDate);
        req6011.setScheduBusNo(scheduBusNo);
        req6011.setVerifyBatchNo(verifyBatchNo);
        req6011.setVerifyTicketCount(verifyTicketCount);
        req6011.setBusCompany(busCompany);
        req6011.setActualDepartTime(actualDepartTime);
        req6011.setOnStationId(onStationId);
        req6011.setPlateNum(plateNum);
        req6011.setDirverName(dirverName);
        req6011.setRemark1(remark1);
        req6011.setRemark2(remark2);
        com.melmerio.busticketsale.bean.req.req6011.Body body=new com.melmerio.busticketsale.bean.req.req6011.Body();
        body.setREQ6011(req6011);
        ReqHead head=new ReqHead("606011");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6012,'车次信息查询接口'-----------------------------------------------------
    public static String queryBusInfo(String departDate,String busScheduleNo,String currenSiteCode)
    {
        // departDate, busScheduleNo and currenSiteCode are copied onto Req6012. Here the bus field
        // is busScheduleNo, not the scheduBusNo used by most 60xx requests.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6012 req6012 = new Req6012();
        req6012.setDepartDate(departDate);
        req6012.setBusScheduleNo(busScheduleNo);
        req6012.setCurrenSiteCode(currenSiteCode);
        com.melmerio.busticketsale.bean.req.req6012.Body body = new com.melmerio.busticketsale.bean.req.req6012.Body();
        body.setREQ6012(req6012);
        ReqHead head = new ReqHead("606012");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6013,'新接口专项查询接口'----------------------------------------------
    public static String specialSurvey6013(String scheduBusNo, String ticketNo, String departDate,
                                           String verifyBatchNo, String onStationId)
    {
        // Five values are copied onto Req6013 in parameter order. verifyBatchNo and onStationId
        // use the same names as in singleCheck6003 and sendUp6004.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6013 req6013=new Req6013();
        req6013.setScheduBusNo(scheduBusNo);
        req6013.setTicketNo(ticketNo);
        req6013.setDepartDate(departDate);
        req6013.setVerifyBatchNo(verifyBatchNo);
        req6013.setOnStationId(onStationId);
        com.melmerio.busticketsale.bean.req.req6013.Body body=new com.melmerio.busticketsale.bean.req.req6013.Body();
        body.setREQ6013(req6013);
        ReqHead head=new ReqHead("606013");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6014,‘脱机检票上传接口’--------------------------------------------------
    public static String offlineSurvey6014(String scheduBusNo, String verifyResJson,String batchNo, String departTime,
                                           String plateNum, String dirverName,String busCompany, String verifyTicketCount,
                                           String onStationId, String remark1, String remark2, String remark3)
    {
        // Uses batchNo and departTime where sendUp6004 uses verifyBatchNo and actualDepartTime.
        // The setter order moves onStationId ahead of busCompany and verifyTicketCount, unlike the
        // parameter list.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6014 req6014 = new Req6014();
        req6014.setScheduBusNo(scheduBusNo);
        req6014.setVerifyResJson(verifyResJson);
        req6014.setBatchNo(batchNo);
        req6014.setDepartTime(departTime);
        req6014.setPlateNum(plateNum);
        req6014.setDirverName(dirverName);
        req6014.setOnStationId(onStationId);
        req6014.setBusCompany(busCompany);
        req6014.setVerifyTicketCount(verifyTicketCount);
        req6014.setRemark1(remark1);
        req6014.setRemark2(remark2);
        req6014.setRemark3(remark3);
        com.melmerio.busticketsale.bean.req.req6014.Body body = new com.melmerio.busticketsale.bean.req.req6014.Body();
        body.setREQ6014(req6014);
        ReqHead head = new ReqHead("606014");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //6016,‘基础信息字典接口’
    public static String dict6016() {
        // Takes no input. An unfilled Req6016 is wrapped and sent under "606016".
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6016 req6016 = new Req6016();

        com.melmerio.busticketsale.bean.req.req6016.Body body = new com.melmerio.busticketsale.bean.req.req6016.Body();
        body.setREQ6016(req6016);
        ReqHead head = new ReqHead("606016");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }




    //6020,“散客”、“客运站通用”、“商检集团通用”部分----------------------------------------------
    public static String loadData6020(String operNo)
    {
        // operNo is the only field set on Req6020.
        String xmlBodyStr;
        ReqRoot root=new ReqRoot();
        Req6020 req6020=new Req6020();
        req6020.setOperNo(operNo);
        com.melmerio.busticketsale.bean.req.req6020.Body body=new com.melmerio.busticketsale.bean.req.req6020.Body();
        body.setREQ6020(req6020);
        ReqHead head=new ReqHead("606020");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr=XmlBean.bean2xml(root);
        return xmlBodyStr;
    }



    //6021,‘出发站(散客、集团售票或检票所用)’----------------------------------------------
    public static String loadData6021(String departCityNo,String arriveCityNo,String departDate,
                                      String scheduBusNo,String allDayFlag)
    {
        // Sends the first five fields that checkData6001 takes, in the same order, without
        // informFlag, under "606021".
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6021 req6021 = new Req6021();
        req6021.setDepartCityNo(departCityNo);
        req6021.setArriveCityNo(arriveCityNo);
        req6021.setDepartDate(departDate);
        req6021.setScheduBusNo(scheduBusNo);
        req6021.setAllDayFlag(allDayFlag);
        com.melmerio.busticketsale.bean.req.req6021.Body body = new com.melmerio.busticketsale.bean.req.req6021.Body();
        body.setREQ6021(req6021);
        ReqHead head = new ReqHead("606021");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6022,‘详细（散客、集团售票或检票所用新接口）’----------------------------------------------
    public static String load6022(String scheduBusNo, String departDate)
    {
        // scheduBusNo and departDate are copied onto Req6022. This pair also makes up the body of
        // load6031, which names the bus field scheduleBusNo.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6022 req6022 = new Req6022();
        req6022.setScheduBusNo(scheduBusNo);
        req6022.setDepartDate(departDate);
        com.melmerio.busticketsale.bean.req.req6022.Body body = new com.melmerio.busticketsale.bean.req.req6022.Body();
        body.setREQ6022(req6022);
        ReqHead head = new ReqHead("606022");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;

    }


    //6023,“散客、集团接口、客运站接口”-------------------------------------------------------
    public static String load6023(String lineCode,String departureDate)
    {
        // lineCode and departureDate are copied onto Req6023. This lineCode/departureDate pair is
        // also the start of load6024's parameter list.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6023 req6023 = new Req6023();
        req6023.setLineCode(lineCode);
        req6023.setDepartureDate(departureDate);
        com.melmerio.busticketsale.bean.req.req6023.Body body = new com.melmerio.busticketsale.bean.req.req6023.Body();
        body.setREQ6023(req6023);
        ReqHead head = new ReqHead("606023");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //6024,‘散客、集团接口、客运站接口’
    public static String load6024(String lineCode, String departureDate, String scheduleCode,
                                  String addBusFlag, String actualDepartTime, String plateNum,
                                  String driver, String transportCompany, String actualPeopleNum,
                                  String remark, String onStationId) {
        // Eleven values are set in parameter order. actualPeopleNum is a string passed as given,
        // with no numeric parsing or comparison against any ticket count.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6024 req6024 = new Req6024();
        req6024.setLineCode(lineCode);
        req6024.setDepartureDate(departureDate);
        req6024.setScheduleCode(scheduleCode);
        req6024.setAddBusFlag(addBusFlag);
        req6024.setActualDepartTime(actualDepartTime);
        req6024.setPlateNum(plateNum);
        req6024.setDriver(driver);
        req6024.setTransportCompany(transportCompany);
        req6024.setActualPeopleNum(actualPeopleNum);
        req6024.setRemark(remark);
        req6024.setOnStationId(onStationId);

        com.melmerio.busticketsale.bean.req.req6024.Body body = new com.melmerio.busticketsale.bean.req.req6024.Body();
        body.setREQ6024(req6024);
        ReqHead head = new ReqHead("606024");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //6025,“散客、集团接口、客运站接口”---用户来查
    public static String load6025(String departureDate) {
        // departureDate is the only field of Req6025.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6025 req6025 = new Req6025();
        req6025.setDepartureDate(departureDate);
        com.melmerio.busticketsale.bean.req.req6025.Body body = new com.melmerio.busticketsale.bean.req.req6025.Body();
        body.setREQ6025(req6025);
        ReqHead head = new ReqHead("606025");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //6026,‘散客、集团接口、客运站接口’
    public static String load6026(String submitId, String lineCode, String departureDate,
                                  String scheduleCode, String addBusFlag, String actualDepartTime,
                                  String plateNum, String driver, String transportCompany,
                                  String actualPeopleNum, String remark, String operationFlag) {
        // Twelve values: the same run as load6024 from lineCode to remark, preceded by submitId
        // and followed by operationFlag. Unlike load6024, it has no onStationId.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6026 req6026 = new Req6026();
        req6026.setSubmitId(submitId);
        req6026.setLineCode(lineCode);
        req6026.setDepartureDate(departureDate);
        req6026.setScheduleCode(scheduleCode);
        req6026.setAddBusFlag(addBusFlag);
        req6026.setActualDepartTime(actualDepartTime);
        req6026.setPlateNum(plateNum);
        req6026.setDriver(driver);
        req6026.setTransportCompany(transportCompany);
        req6026.setActualPeopleNum(actualPeopleNum);
        req6026.setRemark(remark);
        req6026.setOperationFlag(operationFlag);

        com.melmerio.busticketsale.bean.req.req6026.Body body = new com.melmerio.busticketsale.bean.req.req6026.Body();
        body.setREQ6026(req6026);
        ReqHead head = new ReqHead("606026");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //6027,‘散客、集团接口、客运站接口’
    public static String load6027(String lineCode) {
        // lineCode alone is copied onto Req6027.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6027 req6027 = new Req6027();
        req6027.setLineCode(lineCode);

        com.melmerio.busticketsale.bean.req.req6027.Body body = new com.melmerio.busticketsale.bean.req.req6027.Body();
        body.setREQ6027(req6027);
        ReqHead head = new ReqHead("606027");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //6028,‘散客、集团接口、客运站接口’
    public static String load6028(String submitId) {
        // submitId alone is copied onto Req6028. It uses the same name as load6026's first
        // parameter.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6028 req6028 = new Req6028();
        req6028.setSubmitId(submitId);

        com.melmerio.busticketsale.bean.req.req6028.Body body = new com.melmerio.busticketsale.bean.req.req6028.Body();
        body.setREQ6028(req6028);
        ReqHead head = new ReqHead("606028");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //6029,‘散客、集团接口、客运站接口’
    public static String load6029(String ticketNo, String transferType, String departCityCode,
                                  String arriveCityCode, String departSiteCode, String arriveSiteCode,
                                  String scheduleNo, String departDate, String company, String remark) {
        // Ten values are copied in parameter order. The city and site values here are codes
        // (departCityCode, departSiteCode) rather than the Nos used elsewhere.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6029 req6029 = new Req6029();
        req6029.setTicketNo(ticketNo);
        req6029.setTransferType(transferType);
        req6029.setDepartCityCode(departCityCode);
        req6029.setArriveCityCode(arriveCityCode);
        req6029.setDepartSiteCode(departSiteCode);
        req6029.setArriveSiteCode(arriveSiteCode);
        req6029.setScheduleNo(scheduleNo);
        req6029.setDepartDate(departDate);
        req6029.setCompany(company);
        req6029.setRemark(remark);

        com.melmerio.busticketsale.bean.req.req6029.Body body = new com.melmerio.busticketsale.bean.req.req6029.Body();
        body.setREQ6029(req6029);
        ReqHead head = new ReqHead("606029");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //6030,‘检票接口’
    public static String load6030(String ticketNo, String startDateTime, String endDateTime) {
        // ticketNo and a start/end date-time window are set on Req6030. The two bounds are not
        // compared here.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6030 req6030 = new Req6030();
        req6030.setTicketNo(ticketNo);
        req6030.setStartDateTime(startDateTime);
        req6030.setEndDateTime(endDateTime);

        com.melmerio.busticketsale.bean.req.req6030.Body body = new com.melmerio.busticketsale.bean.req.req6030.Body();
        body.setREQ6030(req6030);
        ReqHead head = new ReqHead("606030");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //6031,‘检票接口’
    public static String load6031(String scheduleBusNo, String departDate) {
        // scheduleBusNo and departDate are copied onto Req6031, the same pair of values that
        // load6022 sends.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6031 req6031 = new Req6031();
        req6031.setScheduleBusNo(scheduleBusNo);
        req6031.setDepartDate(departDate);

        com.melmerio.busticketsale.bean.req.req6031.Body body = new com.melmerio.busticketsale.bean.req.req6031.Body();
        body.setREQ6031(req6031);
        ReqHead head = new ReqHead("606031");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //6032,‘改签单程检票接口’
    public static String load6032(String ticketNo, String scheduBusNo) {

        // ticketNo and scheduBusNo are set on Req6032 under "606032".
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6032 req6032 = new Req6032();
        req6032.setTicketNo(ticketNo);
        req6032.setScheduBusNo(scheduBusNo);

        com.melmerio.busticketsale.bean.req.req6032.Body body = new com.melmerio.busticketsale.bean.req.req6032.Body();
        body.setREQ6032(req6032);
        ReqHead head = new ReqHead("606032");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    //6033,‘改签双程检票接口’
    public static String load6033(String ticketNo, String scheduBusNo) {
        // Takes the same two parameters as load6032 and differs only in the bean class and the
        // head code "606033".
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6033 req6033 = new Req6033();
        req6033.setTicketNo(ticketNo);
        req6033.setScheduBusNo(scheduBusNo);

        com.melmerio.busticketsale.bean.req.req6033.Body body = new com.melmerio.busticketsale.bean.req.req6033.Body();
        body.setREQ6033(req6033);
        ReqHead head = new ReqHead("606033");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //6034,‘查询改签记录’
    public static String load6034(String lineId, String ticketNo, String departCityNo,
                                  String arriveCityNo) {
        // Four values, lineId, ticketNo and the two city numbers, are copied onto Req6034 in
        // parameter order.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        Req6034 req6034 = new Req6034();
        req6034.setLineId(lineId);
        req6034.setTicketNo(ticketNo);
        req6034.setDepartCityNo(departCityNo);
        req6034.setArriveCityNo(arriveCityNo);

        com.melmerio.busticketsale.bean.req.req6034.Body body = new com.melmerio.busticketsale.bean.req.req6034.Body();
        body.setREQ6034(req6034);
        ReqHead head = new ReqHead("606034");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

// _____________________________以下是‘通用’接口 7开头的_以及4开头的优惠相关接口----------------------------
    //7001,‘商品分类查询接口’-------------------------------------------------------
    public static String getXmlString7001() {

        // Takes no input. An unfilled Req7001 is wrapped and sent under "707001".
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();

        Req7001 req7001 = new Req7001();

        com.melmerio.busticketsale.bean.req.req7001.Body body = new com.melmerio.busticketsale.bean.req.req7001.Body();
        body.setREQ7001(req7001);
        ReqHead head = new ReqHead("707001");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    //7002,‘商品查询接口’-----------------------------------------------------------

    public static String getXmlString7002(String categoryId) {
        // From here on, the Body is created before the bean. setREQ7002 is still called only after
        // categoryId has been set on the bean.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();

        com.melmerio.busticketsale.bean.req.req7002.Body body = new com.melmerio.busticketsale.bean.req.req7002.Body();
        Req7002 req7002 = new Req7002();
        req7002.setCategoryId(categoryId);
        body.setREQ7002(req7002);
        ReqHead head = new ReqHead("707002");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //7003,‘商品详细查询接口’ productId----------------------------------------

    public static String getXmlString7003(String productId) {
        // productId is the only field set on Req7003.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();

        com.melmerio.busticketsale.bean.req.req7003.Body body = new com.melmerio.busticketsale.bean.req.req7003.Body();
        Req7003 req7003 = new Req7003();
        req7003.setProductId(productId);
        body.setREQ7003(req7003);
        ReqHead head = new ReqHead("707003");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //7004,‘商品售卖接口’proInfoJson, String payType,    String currency, String requiredAttribute------
    public static String getXmlString7004(String proInfoJson, String payType,
                                          String currency, String requiredAttribute) {
        // proInfoJson arrives as a finished string and is not parsed here. payType, currency and
        // requiredAttribute are copied in parameter order.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req7004.Body body = new com.melmerio.busticketsale.bean.req.req7004.Body();
        Req7004 req7004 = new Req7004();
        req7004.setProInfoJson(proInfoJson);
        req7004.setPayType(payType);
        req7004.setCurrency(currency);
        req7004.setRequiredAttribute(requiredAttribute);
        body.setREQ7004(req7004);
        ReqHead head = new ReqHead("707004");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //7006,‘商品退票接口’String ticketNo"----------------------------------------------------------
    public static String getXmlString7006(String ticketNo) {
        // ticketNo alone goes onto Req7006 under "707006".
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req7006.Body body = new com.melmerio.busticketsale.bean.req.req7006.Body();
        Req7006 req7006 = new Req7006();
        req7006.setTicketNo(ticketNo);
        body.setREQ7006(req7006);
        ReqHead head = new ReqHead("707006");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //7005,‘商品单据核销接口’ ticketNo----------------------------------------------------------
    public static String getXmlString7005(String ticketNo) {
        // ticketNo alone goes onto Req7005 under "707005". The argument list matches
        // getXmlString7006, so only the request code separates the two.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req7005.Body body = new com.melmerio.busticketsale.bean.req.req7005.Body();
        Req7005 req7005 = new Req7005();
        req7005.setTicketNo(ticketNo);
        body.setREQ7005(req7005);
        ReqHead head = new ReqHead("707005");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //7007,'商品单据查询接口' startDate,  endDate------------
    public static String getXmlString7007(String startDate, String endDate) {
        // startDate and endDate are copied onto Req7007 unchecked, so a reversed range is sent as
        // it is.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req7007.Body body = new com.melmerio.busticketsale.bean.req.req7007.Body();
        Req7007 req7007 = new Req7007();
        req7007.setStartDate(startDate);
        req7007.setEndDate(endDate);
        body.setREQ7007(req7007);
        ReqHead head = new ReqHead("707007");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

//----------------------------专用和优惠相关的--------------------

    //4004,'获取产品基础信息(通用)'------------------------------------------------------------
    public static String getXmlString4004(String couponNo) {
        // couponNo is the only value set on Req4004. The head code is "404004".
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req4004.Body body = new com.melmerio.busticketsale.bean.req.req4004.Body();
        Req4004 req4004 = new Req4004();
        req4004.setCouponNo(couponNo);
        body.setREQ4004(req4004);
        ReqHead head = new ReqHead("404004");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    //_________________________5001-5005,5011-5014，以及2058，6018----------------------
    //以下是包车接口-----5001-5005-------------------------------------------------------------


    //5001,'包车接口'--------------------------------------------------------------
    public static String getXmlString5001(String rentOrderNo, String orderType, String consumerID,
                                          String linkMan, String consumerPhone, String departCityNo,
                                          String departAddress, String arriveCityNo,
                                          String arriveAddress, String useVehicleStartDate,
                                          String useVehicleStartTime, String useVehicleEndDate,
                                          String useVehicleEndTime, String viaPort,
                                          String dailyVehicleVolume, String vehicleCategoryId,
                                          String orderAmount, String currency, String scheduleDetails,
                                          String scheduleInfo, String remark) {
        // All twenty-one values are copied onto Req5001 in parameter order. orderAmount and
        // dailyVehicleVolume stay strings, and scheduleDetails and scheduleInfo are sent as given,
        // with no parsing.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req5001.Body body = new com.melmerio.busticketsale.bean.req.req5001.Body();
        Req5001 req5001 = new Req5001();
        req5001.setRentOrderNo(rentOrderNo);
        req5001.setOrderType(orderType);
        req5001.setConsumerID(consumerID);
        req5001.setLinkMan(linkMan);
        req5001.setConsumerPhone(consumerPhone);
        req5001.setDepartCityNo(departCityNo);
        req5001.setDepartAddress(departAddress);
        req5001.setArriveCityNo(arriveCityNo);
        req5001.setArriveAddress(arriveAddress);
        req5001.setUseVehicleStartDate(useVehicleStartDate);
        req5001.setUseVehicleStartTime(useVehicleStartTime);
        req5001.setUseVehicleEndDate(useVehicleEndDate);
        req5001.setUseVehicleEndTime(useVehicleEndTime);
        req5001.setViaPort(viaPort);
        req5001.setDailyVehicleVolume(dailyVehicleVolume);
        req5001.setVehicleCategoryId(vehicleCategoryId);
        req5001.setOrderAmount(orderAmount);
        req5001.setCurrency(currency);
        req5001.setScheduleDetails(scheduleDetails);
        req5001.setScheduleInfo(scheduleInfo);
        req5001.setRemark(remark);

        body.setREQ5001(req5001);
        ReqHead head = new ReqHead("505001");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //5002,'包车支付'--------------------------------------------------------------
    public static String getXmlString5002(String rentOrderNo, String payType, String extOrderNo) {
        // rentOrderNo, payType and extOrderNo are set on Req5002. extOrderNo is sent exactly as
        // the caller got it.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req5002.Body body = new com.melmerio.busticketsale.bean.req.req5002.Body();
        Req5002 req5002 = new Req5002();
        req5002.setRentOrderNo(rentOrderNo);
        req5002.setPayType(payType);
        req5002.setExtOrderNo(extOrderNo);

        body.setREQ5002(req5002);
        ReqHead head = new ReqHead("505002");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //5003,‘退款’无rentBusNum字段--------------------------------------------------
    public static String getXmlString5003(String rentOrderNo, String reasonsForCancellation) {
        // rentOrderNo and reasonsForCancellation are copied onto Req5003, the same two values that
        // getXmlString5013 sends.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req5003.Body body = new com.melmerio.busticketsale.bean.req.req5003.Body();
        Req5003 req5003 = new Req5003();
        req5003.setRentOrderNo(rentOrderNo);
        req5003.setReasonsForCancellation(reasonsForCancellation);

        body.setREQ5003(req5003);
        ReqHead head = new ReqHead("505003");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //5004,'包车详细信息查询'--------------------------------------------------------------
    public static String getXmlString5004(String rentOrderNo) {
        // rentOrderNo alone is copied onto Req5004.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req5004.Body body = new com.melmerio.busticketsale.bean.req.req5004.Body();
        Req5004 req5004 = new Req5004();
        req5004.setRentOrderNo(rentOrderNo);
        body.setREQ5004(req5004);
        ReqHead head = new ReqHead("505004");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //5005,'包车订单查询'--------------------------------------------------------------
    public static String getXmlString5005(String orderOper, String startDate, String endDate) {
        // orderOper and a startDate/endDate range are set on Req5005. The range is not checked.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req5005.Body body = new com.melmerio.busticketsale.bean.req.req5005.Body();
        Req5005 req5005 = new Req5005();
        req5005.setOrderOper(orderOper);
        req5005.setStartDate(startDate);
        req5005.setEndDate(endDate);
        body.setREQ5005(req5005);
        ReqHead head = new ReqHead("505005");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }

    //5011,‘包车接口’
    public static String getXmlString5011(String orderType, String linkMan, String consumerPhone,
                                          String departCityNo, String departAddress, String arriveCityNo,
                                          String arriveAddress, String useVehicleStartDate, String useVehicleStartTime,
                                          String useVehicleEndDate, String useVehicleEndTime, String viaPort,
                                          String dailyVehicleVolume, String vehicleCategoryId, String orderAmount,
                                          String currency, String remark) {
        // Seventeen values, with no rentOrderNo, consumerID or schedule fields. orderType and
        // remark are set last even though orderType is the first parameter.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req5011.Body body = new com.melmerio.busticketsale.bean.req.req5011.Body();
        Req5011 req5011 = new Req5011();
        req5011.setLinkMan(linkMan);
        req5011.setConsumerPhone(consumerPhone);
        req5011.setDepartCityNo(departCityNo);
        req5011.setDepartAddress(departAddress);
        req5011.setArriveCityNo(arriveCityNo);
        req5011.setArriveAddress(arriveAddress);
        req5011.setViaPort(viaPort);
        req5011.setUseVehicleStartDate(useVehicleStartDate);
        req5011.setUseVehicleStartTime(useVehicleStartTime);
        req5011.setUseVehicleEndDate(useVehicleEndDate);
        req5011.setUseVehicleEndTime(useVehicleEndTime);
        req5011.setDailyVehicleVolume(dailyVehicleVolume);
        req5011.setVehicleCategoryId(vehicleCategoryId);
        req5011.setCurrency(currency);
        req5011.setOrderAmount(orderAmount);

        req5011.setOrderType(orderType);
        req5011.setRemark(remark);

        body.setREQ5011(req5011);
        ReqHead head = new ReqHead("505011");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }


    //5012，‘包车接口’
    public static String getXmlString5012(String rentOrderNo, String linkMan, String consumerPhone,
                                          String departCityNo, String departAddress, String arriveCityNo,
                                          String arriveAddress, String useVehicleStartDate, String useVehicleStartTime,
                                          String useVehicleEndDate, String useVehicleEndTime, String viaPort,
                                          String dailyVehicleVolume, String vehicleCategoryId, String orderAmount,
                                          String currency, String scheduleInfo, String payType, String remark) {
        // Nineteen values. Unlike getXmlString5011, this adds rentOrderNo, scheduleInfo and
        // payType and has no orderType. useVehicleEndDate is set before useVehicleStartTime.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req5012.Body body = new com.melmerio.busticketsale.bean.req.req5012.Body();
        Req5012 req5012 = new Req5012();
        req5012.setRentOrderNo(rentOrderNo);
        req5012.setLinkMan(linkMan);
        req5012.setConsumerPhone(consumerPhone);
        req5012.setDepartCityNo(departCityNo);
        req5012.setDepartAddress(departAddress);
        req5012.setArriveCityNo(arriveCityNo);
        req5012.setArriveAddress(arriveAddress);
        req5012.setViaPort(viaPort);
        req5012.setUseVehicleStartDate(useVehicleStartDate);
        req5012.setUseVehicleEndDate(useVehicleEndDate);
        req5012.setUseVehicleStartTime(useVehicleStartTime);
        req5012.setUseVehicleEndTime(useVehicleEndTime);
        req5012.setDailyVehicleVolume(dailyVehicleVolume);
        req5012.setVehicleCategoryId(vehicleCategoryId);
        req5012.setCurrency(currency);
        req5012.setOrderAmount(orderAmount);
        req5012.setScheduleInfo(scheduleInfo);
        req5012.setPayType(payType);
        req5012.setRemark(remark);

        body.setREQ5012(req5012);
        ReqHead head = new ReqHead("505012");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);

        return xmlBodyStr;
    }


    //5013,‘包车退款’
    public static String getXmlString5013(String rentOrderNo, String reasonsForCancellation) {
        // Takes the same two parameters as getXmlString5003 and differs only in the bean class and
        // the head code "505013".
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req5013.Body body = new com.melmerio.busticketsale.bean.req.req5013.Body();
        Req5013 req5013 = new Req5013();
        req5013.setRentOrderNo(rentOrderNo);
        req5013.setReasonsForCancellation(reasonsForCancellation);

        body.setREQ5013(req5013);
        ReqHead head = new ReqHead("505013");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }


    //5014,‘查询包车条件信息’
    public static String getXmlString5014(String rentOrderNo) {
        // rentOrderNo alone is copied onto Req5014.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req5014.Body body = new com.melmerio.busticketsale.bean.req.req5014.Body();
        Req5014 req5014 = new Req5014();
        req5014.setRentOrderNo(rentOrderNo);

        body.setREQ5014(req5014);
        ReqHead head = new ReqHead("505014");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }


    //2058,'订单对账统计
    public static String getXmlString2058(String operNo, String onStationId,
                                          String startDate, String endDate) {
        // operNo, onStationId and the date range are set on Req2058 in parameter order.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req2058.Body body = new com.melmerio.busticketsale.bean.req.req2058.Body();
        Req2058 req2058 = new Req2058();
        req2058.setOperNo(operNo);
        req2058.setOnStationId(onStationId);
        req2058.setStartDate(startDate);
        req2058.setEndDate(endDate);

        body.setREQ2058(req2058);
        ReqHead head = new ReqHead("202058");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    //6018,’车次详细信息查询‘
    public static String getXmlString6018(String scheduBusNo) {
        // scheduBusNo alone is copied onto Req6018 under "606018".
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req6018.Body body = new com.melmerio.busticketsale.bean.req.req6018.Body();
        Req6018 req6018 = new Req6018();
        req6018.setScheduBusNo(scheduBusNo);

        body.setREQ6018(req6018);
        ReqHead head = new ReqHead("606018");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    //2050,’手动退票接口’
    public static String getXmlString2050(String origOrderNo, String chargeAmount,
                                          String chargeCurrency, String chargePayType, String chargePayOrderNo,
                                          String chargeKind, String remark, String ticketNo,
                                          String chargePayDesc) {
        // Nine values for one origOrderNo. chargeAmount is a string sent as given, so no rounding
        // or overflow can happen here. ticketNo and chargePayDesc come after remark in the
        // parameter list.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req2050.Body body = new com.melmerio.busticketsale.bean.req.req2050.Body();
        Req2050 req2050 = new Req2050();
        req2050.setOrigOrderNo(origOrderNo);
        req2050.setChargeAmount(chargeAmount);
        req2050.setChargeCurrency(chargeCurrency);
        req2050.setChargePayType(chargePayType);
        req2050.setChargePayOrderNo(chargePayOrderNo);
        req2050.setChargeKind(chargeKind);
        req2050.setRemark(remark);
        req2050.setTicketNo(ticketNo);
        req2050.setChargePayDesc(chargePayDesc);

        body.setREQ2050(req2050);
        ReqHead head = new ReqHead("202050");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }


    //2051，’凭验证码查询订单信息‘
    public static String getXmlString2051(String voucherNoArr, String busNo,
                                          String departDate, String onSiteNo, String offSiteNo) {
        // voucherNoArr is a single string, so joining several voucher numbers is up to the caller.
        // busNo, departDate and the two site numbers are copied in order.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req2051.Body body = new com.melmerio.busticketsale.bean.req.req2051.Body();
        Req2051 req2051 = new Req2051();
        req2051.setVoucherNoArr(voucherNoArr);
        req2051.setBusNo(busNo);
        req2051.setDepartDate(departDate);
        req2051.setOnSiteNo(onSiteNo);
        req2051.setOffSiteNo(offSiteNo);

        body.setREQ2051(req2051);
        ReqHead head = new ReqHead("202051");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }

    //2059,'查询改签费用'
    public static String getXmlString2059(String originalTicketNoArr,
                                          String ticketType, String feeType) {
        // originalTicketNoArr, ticketType and feeType are copied onto Req2059 as given. The ticket
        // string uses the same name as the one in the 2019 requests.
        String xmlBodyStr;
        ReqRoot root = new ReqRoot();
        com.melmerio.busticketsale.bean.req.req2059.Body body = new com.melmerio.busticketsale.bean.req.req2059.Body();
        Req2059 req2059 = new Req2059();
        req2059.setOriginalTicketNoArr(originalTicketNoArr);
        req2059.setTicketType(ticketType);
        req2059.setFeeType(feeType);

        body.setREQ2059(req2059);
        ReqHead head = new ReqHead("202059");
        root.setHEAD(head);
        root.setBODY(body);
        xmlBodyStr = XmlBean.bean2xml(root);
        return xmlBodyStr;
    }
}
