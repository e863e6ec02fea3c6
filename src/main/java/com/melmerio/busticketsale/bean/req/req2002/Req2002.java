/*
 * Payload of request 2002 carrying LoginName, OldPassword, NewPassword and Type. The class only
 * stores these strings through plain accessors.
 */
package com.melmerio.busticketsale.bean.req.req2002;

import com.melmerio.busticketsale.bean.Bean;

public class Req2002 extends Bean {
    private String LoginName;
    private String OldPassword;
    /**
     * Both passwords are kept as given; nothing here checks that NewPassword is non-empty or
     * differs from OldPassword.
     */
    private String NewPassword;
    /**
     * Type is free text with no allowed values defined in this class.
     */
    private String Type;

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
