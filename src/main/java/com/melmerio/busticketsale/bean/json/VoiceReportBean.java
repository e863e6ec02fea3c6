package com.melmerio.busticketsale.bean.json;

import com.melmerio.busticketsale.bean.Bean;

/**
 * Reply of the voice-report upload (JSON {code, message}); code "000000" means success.
 */
public class VoiceReportBean extends Bean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
