/*
 * Payload of request 2001 with LoginName, Password and Type strings. Values are stored exactly as
 * given, with no hashing or checks in this class.
 */
package com.melmerio.busticketsale.bean.req.req2001;

import com.melmerio.busticketsale.bean.Bean;

public class Req2001 extends Bean {
    private String LoginName;
    private String Password;
    /**
     * Type is free text; no allowed values are defined here.
     */
    private String Type;

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
