/*
 * Carries the RSP2058 result as one string, ResponseJson, whose JSON text is not parsed here.
 */
package com.melmerio.busticketsale.bean.res.res2058;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2058 extends Bean{
	
	private String ResponseJson;
    public String getResponseJson() {
        return ResponseJson;
    }

    public void setResponseJson(String responseJson) {
        ResponseJson = responseJson;
    }
}
