/*
 * Prints a test page on the current POS model, passing two fixed string literals to that model's
 * test printer. Unlike the other print runnables it takes no listener, so nothing here reports
 * success or failure.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.commA90.print.CommonTestPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcTestPrint
import com.melmerio.busticketsale.pos.n5.print.N5PrintTest
import com.melmerio.busticketsale.pos.paxA920.print.PaxTestPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumTestPrint

internal class PrintTestRunnable(private val context: Context) : Runnable {
    override fun run() {
        val posType = BaseApplication.getInstance().posType
        // The same two literals go to every model, so changing the test text means editing all
        // five calls.
        if (posType == PosConstants.COMM_A90_POS) {
            CommonTestPrint.print(context, "开心的测试~~", "我是一个测试二维码")
        } else if (posType == PosConstants.ICBC_A90_POS) {
            IcbcTestPrint.print(context, "开心的测试~~", "我是一个测试二维码")
        } else if (posType == PosConstants.SUNMI_POS) {
            SumTestPrint.print(context, "开心的测试~~", "我是一个测试二维码")
        } else if (posType == PosConstants.HK_N5_POS) {
            N5PrintTest.print(context, "开心的测试~~", "我是一个测试二维码")
        } else if (posType == PosConstants.PAX_A920_POS) {
            PaxTestPrint.print(context, "开心的测试~~", "我是一个测试二维码")
        }
    }
}
