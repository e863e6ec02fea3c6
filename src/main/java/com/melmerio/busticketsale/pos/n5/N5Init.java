/*
 * Checks that the POS service package is installed, records this device's POS type and serial
 * number, then builds the static callback objects for NFC, printing and scanning and initializes
 * the printer, scanner, card reader and device helpers. The print classes pass printCallBack to
 * the printer. A card read runs as a chain: readCallBack stores the card UID and resets blockNum,
 * then readNextBlock and readBLK2CallBack call each other block by block, appending each block's
 * data to resultBlkData. blockNum, result_udid and resultBlkData are static and shared by that
 * chain, so two reads running together would overwrite each other's position.
 */
package com.melmerio.busticketsale.pos.n5;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.hyweb.n5.lib.exception.NoInitDeviceException;
import com.hyweb.n5.lib.exception.NoInitReaderException;
import com.hyweb.n5.lib.exception.NoInitScannerException;
import com.hyweb.n5.lib.util.DeviceUtil;
import com.hyweb.n5.lib.util.PrinterUtil;
import com.hyweb.n5.lib.util.ReaderUtil;
import com.hyweb.n5.lib.util.ScannerUtil;
import com.hyweb.n5.server.aidl.IOnPrintCallback;
import com.hyweb.n5.server.aidl.IOnReadBlockCallback;
import com.hyweb.n5.server.aidl.IOnReadCallback;
import com.hyweb.n5.server.aidl.IOnScanCallback;
import com.hyweb.n5.server.aidl.IOnWriteBlockCallback;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PosInit;
import com.melmerio.busticketsale.utils.AppUtils;
import com.melmerio.busticketsale.utils.LogUtils;
import com.melmerio.busticketsale.utils.MachineUtil;

public class N5Init {
    /**
     * Package whose presence aviliPos checks before treating the device as this POS type.
     */
    private static final String APP_packageName ="com.ion.installer";
    public static IOnWriteBlockCallback writeBLKCallBack;
    public static IOnReadBlockCallback readBLK2CallBack;
    public static IOnReadBlockCallback readBLK4CallBack;
    public static IOnReadCallback readCallBack;
    public static IOnScanCallback scanCallBack;
    public static IOnPrintCallback printCallBack;

    /**
     * UID of the last card read; readNextBlock passes it to every block authentication.
     */
    public static String result_udid;
    /**
     * Index of the block being read; reset to 0 on each successful card read and advanced by
     * readNextBlock before each block request.
     */
    public static int blockNum;
    /**
     * Block data concatenated in read order, appended by readBLK2CallBack on each successful
     * block.
     */
    public static StringBuilder resultBlkData;

    /**
     * 判断是否存在serve
     */
    public static void aviliPos(Context mContext) {
        // Nothing happens when the package is absent: no POS type is set and no hardware is
        // initialized.
        if (AppUtils.isAvilible(mContext, APP_packageName)) {
            System.out.println("===n5 POS service已连接！！");
            String serialNumber = MachineUtil.INSTANCE.getSerialNumber();
            // The type is recorded before init, and every init failure is caught, so the type
            // stays set whether or not the hardware comes up.
            PosInit.INSTANCE.setPosType(PosConstants.INSTANCE.getHK_N5_POS(),serialNumber);
            initN5Pos(mContext);
        }

    }

    /**
     * 初始化设备机具，nfc读取写入、打印机、二维码扫码枪
     */
    public static void initN5Pos(Context mContext) {
        //////////NFC///////////////
        writeBLKCallBack = new IOnWriteBlockCallback.Stub() {
            // The write callbacks only log: success carries a string and failure an int code from
            // the service.
            @Override
            public void onWriteBlockSuccess(String s) throws RemoteException {
                Log.i("n5_nfc", "onWriteBlockSuccess");
                System.out.println("onWriteBlockSuccess --- " + s);
            }

            @Override
            public void onWriteBlockFailure(int i) throws RemoteException {
                Log.i("n5_nfc", "onWriteBlockFailure:" + i);
                System.out.println("onWriteBlockFailure --- " + i);
            }
        };
        //////////////////printer/////////////////
        printCallBack = new IOnPrintCallback.Stub() {
            // The print result only reaches the log here, so classes that start a job with this
            // callback learn nothing of its outcome.
            @Override
            public void onPrintResult(int i) throws RemoteException {
                Log.i("n5_print", "onPrintResult:" + i);
                System.out.println("onPrintResult --- " + i);
            }
        };
        ////////////////二维码//////////////////
        scanCallBack = new IOnScanCallback.Stub() {
            // The scan callbacks only log; the scanned result is not stored.
            @Override
            public void onScanSuccess(String result) throws RemoteException {
                Log.i("n5_nfc", "onScanSuccess");
            }

            @Override
            public void onScanFailure() throws RemoteException {
                Log.i("n5_nfc", "onScanFailure");
            }

            @Override
            public void onScanCancel() throws RemoteException {
                Log.i("n5_nfc", "onScanCancel");
            }
        };
        ///////////////////NFC读写
        readBLK2CallBack = new IOnReadBlockCallback.Stub() {
            @Override
            public void onReadBlockSuccess(String s) throws RemoteException {
                Log.i("n5_nfc", "onReadBlockSuccess");
                // Data is appended in block order, so resultBlkData holds blocks 1, 2, 4, 5, 6, 8,
                // ... back to back.
                resultBlkData.append(s);
                Log.i("n5_nfc","read blockNum: " + blockNum);
                Log.i("n5_nfc","read data: " + s);
                Log.i("n5_nfc","total data: " + resultBlkData.toString());
                // Calling readNextBlock from the success callback is what advances the chain;
                // without it only one block would be read.
                readNextBlock();
            }

            @Override
            public void onReadBlockFailure(int i) throws RemoteException {
                Log.i("n5_nfc","read data blockNum: " + blockNum);
                Log.i("n5_nfc", "onReadBlockFailure:" + i);
                // A failed block is skipped, not retried, so its data is absent from resultBlkData
                // and the next block is requested.
                readNextBlock();
            }
        };
        // Logs block results only and does not advance the block chain.
        readBLK4CallBack = new IOnReadBlockCallback.Stub() {
            @Override
            public void onReadBlockSuccess(String s) throws RemoteException {
                Log.i("n5_nfc", "onReadBlockSuccess");
            }

            @Override
            public void onReadBlockFailure(int i) throws RemoteException {
                Log.i("n5_nfc", "onReadBlockFailure:" + i);
            }
        };
        readCallBack = new IOnReadCallback.Stub() {
            @Override
            public void onReadSuccess() throws RemoteException {
                Log.i("n5_nfc", "onReadSuccess");
                // The UID is read once per card and reused for every block's authentication.
                result_udid = ReaderUtil.readUid();
                // blockNum is set to 0 and readNextBlock increments before reading, so the first
                // block requested is 1 and block 0 is never read.
                blockNum = 0;
                readNextBlock();
            }

            @Override
            public void onReadFailure() throws RemoteException {
                Log.i("n5_nfc", "onReadFailure");
            }
        };

        // Each init has its own try, so a failure in one, such as the printer, is logged and the
        // scanner, reader and device are still initialized.
        try {
            PrinterUtil.initPrinter(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ScannerUtil.initScanner(mContext);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NoInitScannerException e) {
            e.printStackTrace();
        }
        try {
            ReaderUtil.initReader(mContext);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NoInitReaderException e) {
            e.printStackTrace();
        }
        try {
            DeviceUtil.initDevice(mContext);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NoInitDeviceException e) {
            e.printStackTrace();
        }
    }

    // Reads the following data blocks up to 61, skipping every sector trailer block.
    private static void readNextBlock() {
        // Incrementing first means that after a reset to 0 the first block requested is 1.
        blockNum++;
        // 61 is the last block requested; 62 and 63 are never read.
        if (blockNum >= 62) {
            return;
        }
        // Trailer blocks are those where blockNum + 1 is a multiple of 4: 3, 7, 11, ..., 59.
        if ((blockNum + 1) % 4 != 0) {
            try {
                // The authentication result is only logged; the read is requested whatever it
                // returns.
                LogUtils.i("n5_nfc","auth result = " + ReaderUtil.authority(blockNum,0,"FFFFFFFFFFFF",result_udid));
                // The read is asynchronous: the next block starts only from readBLK2CallBack, so
                // blocks are read one at a time.
                ReaderUtil.readBlock(2, blockNum, readBLK2CallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // Skipping a trailer recurses once to the next block; for example, 3 goes straight to
            // 4.
            readNextBlock();
        }
    }

}
