/*
 * Stand-in for the A90 common-POS vendor SDK (a device that can't be had here): system calls. There is no A90
 * terminal: set-up reports sdkInitFailed, IMEI, serial number and TPDU are empty, the buzzer is silent. The timer
 * pair is real: TimerSet_Api gives a start mark in milliseconds and TimerCheck_Api answers 1 once the given number
 * of milliseconds has passed since that mark, else 0.
 */
package com.melmerio.trans.api;

import android.content.Context;
import android.os.SystemClock;

import com.melmerio.appsdk.client.ISdkStatue;

public class SystemApi {
    public static void SystemInit_Api(int mode, byte[] path, Context context, ISdkStatue statue) {
        statue.sdkInitFailed();
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String ReadPosSn() {
        return "";
    }

    public static void StartBuzzer(int millis) {
    }

    public static String GetTpdu() {
        return "";
    }

    public static int TimerSet_Api() {
        return (int) SystemClock.elapsedRealtime();
    }

    public static int TimerCheck_Api(int mark, int millis) {
        return (int) SystemClock.elapsedRealtime() - mark >= millis ? 1 : 0;
    }
}
