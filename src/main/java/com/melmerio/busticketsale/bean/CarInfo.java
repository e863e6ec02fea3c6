package com.melmerio.busticketsale.bean;

/**
 * A scanned vehicle QR code (JSON): l plate number, k bus number, c company code, s seat count.
 */
public class CarInfo extends Bean {

    private String l;
    private String k;
    private String c;
    private String s;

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

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }
}
