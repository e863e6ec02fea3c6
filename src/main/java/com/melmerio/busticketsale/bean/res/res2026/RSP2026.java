/*
 * Carries a Result string and a ResMsg text, both null until set; nothing here checks or converts
 * either value.
 */
package com.melmerio.busticketsale.bean.res.res2026;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2026 extends Bean {

    private String Result;
    private String ResMsg;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getResMsg() {
        return ResMsg;
    }

    public void setResMsg(String ResMsg) {
        this.ResMsg = ResMsg;
    }

}
