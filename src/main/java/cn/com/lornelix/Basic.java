package cn.com.lornelix;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.com.lornelix.config.CardReaderConfig;

import java.util.Arrays;

/**
 * the basic function of the access to the interface of the smartpos system.
 */
public final class Basic {
    /**
     * created posManager.
     */
    PosManager mPosManager = PosManager.create();
    /**
     * for internal use.
     */
    protected Basic() {}
    /**
     * get random num from hardware.
     * @return bytes of random num
     */
    public byte[] getRandom() {
        // The native call reports how many bytes it wrote; the result is trimmed to that count.
        byte[] buff = new byte[25];
        int len = mPosManager._getRandom(buff);
        if (len <= 0) {
            return null;
        } else {
            return Arrays.copyOf(buff, len);
        }
    }
    /**
     * change usb mode.
     * @param mode usb mode
     * @return result code
     */
    private int changeUsb(int mode) {
        return mPosManager.changeUSB(mode);
    }

    /**
     * block others memory read/write.
     * @param mode block switch(0 or 1).
     * @return result code
     */
    public int setEncrypt(int mode) {
        // Only 0 or 1 reach the device; anything else gives -101.
        if (mode != 0 && mode != 1) {
            return -101;
        }
        return mPosManager.setEncrypt(mode);
    }

    /**
     * get SE status.
     * @return se status
     */
    public int getSEStatus() {
        return mPosManager.get_se_status();
    }

    /**
     * read SE card external flash.
     * @param address SE flash inner address
     * @param data data storage buffer
     * @return result code
     */
    public int readSeExternalFlash(int address, byte[] data) {
        // Address must be 0 to 65535 and the buffer at least 4096 bytes, otherwise -101.
        if (address < 0 || address > 65535 || data == null
                || data.length < 4096) {
            return -101;
        }
        return mPosManager.readSeFlash(address, data);
    }

    /**
     * write SE card external flash.
     * @param address SE flash inner address
     * @param data data buffer
     * @return result code
     */
    public int writeSeExternalFlash(int address, byte[] data) {
        // Any non-empty buffer is accepted and its full length is written.
        if (address < 0 || address > 65535 
                || data == null || data.length <= 0) {
            return -101;
        }
        return mPosManager.writeSeFlash(address, data, data.length);
    }

    /**
     * check app permission when using mPosManager.
     * @param appUid app uid
     * @param serviceName interface's name
     * @return true means interface can be visited
     */
    public boolean checkPermission(int appUid, String serviceName) {
        if (serviceName == null) {
            Log.d("checkPermission",
                    "String permission should not be null");
            return false;
        } else {
            // Only 1 means permitted; any other code, errors included, gives false.
            int ret = mPosManager.checkPermission(appUid, serviceName);
            Log.d("checkPermission", "checkPermission ret = " + ret);
            //if the permission is permit,it will return 1
            return ret == 1;
        }
    }

    /**
     * point(x,y) of touchscreen.
     */
    public class Point {
        /**
         * action.
         */
        public int action;
        /**
         * y.
         */
        public int y;
        /**
         * x.
         */
        public int x;

        /**
         * Has a return type, so Java treats this as an ordinary method that new Point() never
         * runs; fields start at 0 by default.
         */
        public void Point() {
            action = 0;
            y = 0;
            x = 0;
        }
    }

    /**
     * read touchscreen data.
     * @param count count of point
     * @param context context
     * @return point of touch screen
     */
    public Point[] readTouchScreen(int count, Context context) {
        // Three ints per point, e.g. count 2 asks for 6 ints.
        // touchRead is a vendor-ROM PackageManager method, not in the SDK, so it is reached by reflection.
        int[] iPoint;
        try {
            iPoint = (int[]) context.getPackageManager().getClass().getMethod("touchRead", int.class)
                    .invoke(context.getPackageManager(), count * 3);
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException("touchRead is not on this ROM", e);
        }
        Log.e("touchscreen", "read count" + iPoint.length);
        int pos = 0;
        int buffLen = iPoint.length;
        // Whole triples only, e.g. 6 ints give 2 points.
        int pointCount = buffLen / 3;
        Point point[] = new Point[pointCount];
        // each point is stored as (action, y, x)
        for (int j = 0; j < buffLen;) {
            // Point is an inner class, so each instance is tied to this Basic object.
            point[pos] = new Point();
            point[pos].x = iPoint[j + 2];
            point[pos].y = iPoint[j + 1];
            point[pos].action = iPoint[j + 0];
            j += 3;
            pos++;
        }
        Log.e("touchscreen", "read count" + point.length);
        return point;
    }

    /**
     * call stopCommand interface.
     * @return result code
     */
    public int stopCommand() {
        return mPosManager.stopCommand();
    }

    /**
     * get attack type after temper attacking.
     * @return result code
     */
    public int getTemperAttackCode() {
        return mPosManager.getTemperAttackCode();
    }

    /**
     * modify card configuration.
     * @param bundle config params
     * @return result code
     */
    public int setCardReaderConfig(Bundle bundle) {
        // Throws instead of returning a result code.
        if (null == bundle) {
            throw new NullPointerException("bundle should not be null");
        }
        CardReaderConfig ccfg = new CardReaderConfig();
        ccfg.setConfig(bundle);
        byte[] bout = ccfg.getByteArrays();
        return mPosManager.setCardReaderConfig(bout, bout.length);
    }

    /**
     * test serialport bytes transmit.
     * @param inBuffer content to be send
     * @param outBuffer buffer for the content to get back
     * @return result code
     */
    public int testSerialport(byte[] inBuffer, byte[] outBuffer) {
        if (null == inBuffer || null == outBuffer) {
            throw new NullPointerException("byte[] in or byte[] out"
                    + " should not be null");
        }
        // The echo buffer must hold at least as many bytes as are sent, and at most 4096 are sent.
        if (outBuffer.length < inBuffer.length) {
            throw new RuntimeException("out.length < in.length");
        }
        if (inBuffer.length > 4096) {
            throw new RuntimeException("in.length max 4096");
        }
        return mPosManager.testSerialport(inBuffer, outBuffer);
    }

    /**
     * read smartpos id code.
     * @param buffer buffer
     * @return result code
     */
    public int readSmartposIDCode(byte[] buffer) {
        if (null == buffer) {
            throw new NullPointerException("buffer should not be null");
        }
        // The buffer must hold at least 128 bytes.
        if (buffer.length < 128) {
            throw new RuntimeException("pls keep buffer.length >= 128");
        }
        return mPosManager.readSmartposIDCode(buffer);
    }

    /**
     * write smartpos id code.
     * @param data data
     * @return result code
     */
    public int writeSmartposIDCode(byte[] data) {
        if (null == data) {
            throw new NullPointerException("data should not be null");
        }
        // The data must be at least 128 bytes long.
        if (data.length < 128) {
            throw new RuntimeException("pls keep data.length >= 128");
        }
        return mPosManager.writeSmartposIDCode(data);
    }
}
