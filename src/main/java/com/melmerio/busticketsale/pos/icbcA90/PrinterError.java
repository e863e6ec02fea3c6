/*
 * Integer codes that the print classes compare against the printer's getStatus result and the
 * PrinterListener.onError argument. SUCCESS also serves as the ready status that must be seen
 * before a job is queued.
 */
package com.melmerio.busticketsale.pos.icbcA90;

public class PrinterError {
    public final static int SUCCESS = 0;
    public final static int SERVICE_CRASH = 99;
    public final static int REQUEST_EXCEPTION = 100;
    /**
     * ERROR_DEFINE_BASE, ERROR_NOT_INIT and ERROR_PARAM have no entry in IcPrinter's message
     * table, so getErrorId shows other_error for them.
     */
    public final static int ERROR_DEFINE_BASE = 0xA000;
    public final static int ERROR_NOT_INIT = 0xA001;
    public final static int ERROR_PARAM = 0xA002;
    /**
     * The print classes compare against this to trigger the out-of-paper retry.
     */
    public final static int ERROR_PAPERENDED = 0xF0;   //缺纸
    public final static int ERROR_HARDERR = 0xF2;      //硬件错误
    public final static int ERROR_OVERHEAT = 0xF3;     //过热
    public final static int ERROR_BUFOVERFLOW = 0xF5;  //缓冲区满
    public final static int ERROR_LOWVOL = 0xE1;       //电压过低
    public final static int ERROR_PAPERENDING = 0xF4;  //纸将尽
    public final static int ERROR_MOTORERR = 0xFB;     //电机错误
    public final static int ERROR_PENOFOUND = 0xFC;
    public final static int ERROR_PAPERJAM = 0xEE;     //卡纸
    public final static int ERROR_NOBM = 0xF6;         //未检测到黑标
    public final static int ERROR_BUSY = 0xF7;         //打印机忙
    public final static int ERROR_BMBLACK = 0xF8;      //黑标污迹
    public final static int ERROR_WORKON  = 0xE6;      //电源开启
    public final static int ERROR_LIFTHEAD = 0xE0;     //打印头打开
    public final static int ERROR_CUTPOSITIONERR = 0xE2;//切刀没有在原位
    public final static int ERROR_LOWTEMP = 0xE3;      //低温
    /**
     * ERROR_COMMERR also has no message entry and is shown as other_error.
     */
    public final static int ERROR_COMMERR = 0XE5;      //通讯错误
}
