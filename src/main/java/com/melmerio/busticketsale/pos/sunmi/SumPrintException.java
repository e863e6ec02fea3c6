package com.melmerio.busticketsale.pos.sunmi;

/**
 * A Sunmi printer fault (out of paper, not connected ...) raised by AidlUtil while a ticket is being printed; the
 * print classes catch it and offer to print again.
 */
public class SumPrintException extends RuntimeException {
    private final int code;
    private final String msg;

    public SumPrintException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
