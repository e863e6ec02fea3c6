/*
 * Stand-in for the HK N5 device SDK (a device that can't be had here): the contactless card reader. There is no
 * N5 reader, so initialising fails with NoInitReaderException, no card has a UID (""), authentication fails (-1)
 * and a block read reports failure -1 to its callback.
 */
package com.hyweb.n5.lib.util;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.exception.NoInitReaderException;
import com.hyweb.n5.server.aidl.IOnReadBlockCallback;

public class ReaderUtil {
    public static void initReader(Context context) throws RemoteException, NoInitReaderException {
        throw new NoInitReaderException("no N5 card reader here");
    }

    public static String readUid() throws RemoteException {
        return "";
    }

    public static int authority(int block, int keyType, String key, String uid) throws RemoteException {
        return -1;
    }

    public static void readBlock(int keyType, int block, IOnReadBlockCallback callback) throws RemoteException {
        callback.onReadBlockFailure(-1);
    }
}
