/*
 * Stand-in for the PAX A920 DAL SDK (a device that can't be had here): the built-in printer, with only the members the app calls.
 */
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {
    void init() throws PrinterDevException;

    int getStatus() throws PrinterDevException;

    void fontSet(EFontTypeAscii ascii, EFontTypeExtCode extCode) throws PrinterDevException;

    void setGray(int level) throws PrinterDevException;

    void spaceSet(byte wordSpace, byte lineSpace) throws PrinterDevException;

    void printStr(String text, String charset) throws PrinterDevException;

    void printBitmap(Bitmap bitmap) throws PrinterDevException;

    void presetCutPaper(int mode) throws PrinterDevException;

    int start() throws PrinterDevException;
}
