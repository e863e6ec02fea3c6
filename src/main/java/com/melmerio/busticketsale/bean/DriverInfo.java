package com.melmerio.busticketsale.bean;

/**
 * A scanned driver QR code (JSON): n name, k driver number.
 */
public class DriverInfo extends Bean {

    private String n;
    private String k;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

}
