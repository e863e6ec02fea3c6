/*
 * Builds the Bundle keys that Printer.addText and addQrCode read: font/align/bold for text, and
 * height/align for QR codes.
 */
package com.melmerio.busticketsale.pos.commA90;

import android.os.Bundle;

public class CommPrintBundleUtil {

    public static Bundle setText(int font, int align, boolean bold) {
        Bundle data = new Bundle();
        //字号大小
        data.putInt("font", font);
        //对齐:0-左对齐，1-居中，2-右对齐
        data.putInt("align", align);
        //是否加粗
        data.putBoolean("bold", bold);
        return data;
    }

    public static Bundle qrcode(int height, int align) {
        Bundle data = new Bundle();
        //二维码高度
        data.putInt("height", height);
        // 对齐方式，0-左对齐，1-居中，2-右对齐
        data.putInt("align", align);
        return data;
    }
}
