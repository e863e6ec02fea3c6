package com.melmerio.busticketsale.bean;

/**
 * A scanned vehicle QR code (JSON): l plate number, k bus number, c company code.
 */
public class CarInfo extends Bean {

    private String l;
    private String k;
    private String c;

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

}
