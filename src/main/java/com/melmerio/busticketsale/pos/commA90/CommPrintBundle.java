/*
 * Preset style bundles for the A90 printer, each built by CommPrintBundleUtil. Text presets pair a
 * font size (26 normal, 36 large, 48 larger) with an alignment code; only the large sizes are
 * bold.
 */
package com.melmerio.busticketsale.pos.commA90;

import android.os.Bundle;

public class CommPrintBundle {

    /**
     * 大左
     */
    public static Bundle getTextLargeLeft(){
        // Alignment code 0 is left. The large center and larger variants differ only in the size
        // and align values.
        return CommPrintBundleUtil.setText(36,0,true);
    }
    /**
     * 大中
     */
    public static Bundle getTextLargeCenter(){
        return CommPrintBundleUtil.setText(36,1,true);
    }

    /**
     * 更大左
     */
    public static Bundle getTextLargerLeft(){
        return CommPrintBundleUtil.setText(48,0,true);
    }

    /**
     * 更大中
     */
    public static Bundle getTextLargerCenter(){
        return CommPrintBundleUtil.setText(48,1,true);
    }

    /**
     * 常规左
     */
    public static Bundle getTextNormalLeft(){
        // Size 26 is not bold, and the same holds for the center (align 1) and right (align 2)
        // variants.
        return CommPrintBundleUtil.setText(26,0,false);
    }

    /**
     * 常规中
     */
    public static Bundle getTextNormalCenter(){
        return CommPrintBundleUtil.setText(26,1,false);
    }

    /**
     * 常规右
     */
    public static Bundle getTextNormalRight(){
        return CommPrintBundleUtil.setText(26,2,false);
    }

    /**
     * 打印二维码
     */
    public static Bundle setQrCode(){
        // This is a centered QR code 250 high. The large variant below uses 300.
        return CommPrintBundleUtil.qrcode(250,1);
    }

    /**
     * 打印大二维码
     */
    public static Bundle setQrCodeLarge(){
        return CommPrintBundleUtil.qrcode(300,1);
    }
}
