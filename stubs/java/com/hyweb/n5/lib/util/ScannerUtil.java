/*
 * Stand-in for the HK N5 device SDK (a device that can't be had here): the scanner. There is no N5 scanner, so
 * initialising always fails with NoInitScannerException.
 */
package com.hyweb.n5.lib.util;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.exception.NoInitScannerException;

public class ScannerUtil {
    public static void initScanner(Context context) throws RemoteException, NoInitScannerException {
        throw new NoInitScannerException("no N5 scanner here");
    }
}
