/*
 * Bean with three String fields, RspCode, RspMsg and Reserve, whose capitalized names equal the
 * element names: XmlBean finds them as declared fields, XmlUtil.getObject calls "set" plus the
 * element name, and XmlUtil.getDocument writes them back as same-named elements.
 */
package com.melmerio.busticketsale.bean.res.res9999;

import com.melmerio.busticketsale.bean.Bean;

public class Rsp9999 extends Bean {

    private static final long serialVersionUID = -7844833898657339750L;
    private String RspCode;
    private String RspMsg;
    private String Reserve;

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

}
