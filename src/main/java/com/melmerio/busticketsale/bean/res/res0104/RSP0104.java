/*
 * Carries a single Token string, stored as given and null until setToken runs.
 */
package com.melmerio.busticketsale.bean.res.res0104;

import com.melmerio.busticketsale.bean.Bean;

public class RSP0104 extends Bean {

    private String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

}
