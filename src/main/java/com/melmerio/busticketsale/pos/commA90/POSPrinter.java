/*
 * Thin wrapper that forwards each call to one Printer obtained from PosManager. Callers open it,
 * queue text or QR lines, start the print, read the status, then close.
 */
package com.melmerio.busticketsale.pos.commA90;

import android.content.Context;
import android.os.Bundle;

import cn.com.lornelix.PosManager;
import cn.com.lornelix.Printer;

/**
 * @description: 艾体POS打印类
 */
public class POSPrinter {

    /**
     * The instance is created once per POSPrinter, so each print job that builds a new POSPrinter
     * gets its own handle.
     */
    private Printer printer; //打印实例

    public POSPrinter(Context context) {
        //创建Printer实例
        printer = PosManager.create().printer(context);
    }

    //打开打印设备
    public int open(){
        return printer.open();
    }

    //关闭打印设备
    public int close(){
        return printer.close();
    }

    //开始打印
    public int begin(){
        return printer.begin();
    }

    //设置打印浓淡
    public void setGray(int gray){
        printer.setGray(gray);
    }

    //获取打印机信息
    public int getStatus(){
        return printer.getStatus();
    }

    //向打印函数添加文本信息打印内容
    public void addText(Bundle bundle , String text){
        printer.addText(bundle,text);
    }

    //向打印函数添加二维码
    public void addQrCode(Bundle bundle , String text){
        printer.addQrCode(bundle,text);
    }

    //开启打印
    public void startPrint(Printer.PrinterListener PrinterListener){
        // Prints everything queued by addText and addQrCode since open.
        printer.startPrint(PrinterListener);
    }

    //清空打印缓存
    public void printClear(){
        printer.printerclear();
    }
}
