/*
 * Checks the full text that one sold ticket sends to the Bluetooth label printer. The test fills
 * app-wide state on BaseApplication (operator, station, copy count 2, a cash pay type), builds one
 * PrintTicketInfo, connects the printer, clears its static PRINTED record and then calls
 * ZpSingleBuyTicketPrint.print with a listener. It idles the main looper so that work posted there
 * finishes. It then checks that success was reported and that the recorded lines, minus PAGE
 * records, equal two copies built from one template.
 */
package com.melmerio.busticketsale.pos.zpprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2001.RSP2001;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.bean.res.res6016.Dict;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.zpprint.print.ZpSingleBuyTicketPrint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zpSDK.zpSDK.BluetoothSocket;

/** A sold ticket printed on the Bluetooth label printer: two copies, each with the ticket's lines in order. */
@RunWith(RobolectricTestRunner.class)
public class ZpSingleBuyTicketPrintTest {

    @Test
    public void soldTicketPrintsBothCopiesInOrder() {
        BaseApplication app = BaseApplication.getInstance();
        RSP2001 user = new RSP2001();
        user.setOperationType("1");
        user.setOrgName("拱北口岸站");
        app.setUserInfo(user);
        app.setUserName("售票员甲");
        // Two copies: the expected list below is built once per copy, 20 lines each, 40 in all.
        app.setPrintCount(2);
        // Registers pay type code "1" as 现金, which the expected copy prints as 支付方式:现金.
        Dict cash = new Dict();
        cash.setDictCode("1");
        cash.setDictName("现金");
        app.getAllPayTypes().add(cash);

        PrintTicketInfo ticket = new PrintTicketInfo();
        ticket.setDepartureCity("珠海");
        ticket.setArrivalCity("香港");
        ticket.setLoginIn("拱北");
        ticket.setLoginOut("机场");
        ticket.setDepartureDate("2026-12-17");
        ticket.setDepartureTime("09:30");
        // Type, price and currency "1" are expected together on one line as 车票类型:全票  150人民币.
        ticket.setTicketType("全票");
        ticket.setTicketPrice("150");
        ticket.setCurrencyType("1");
        ticket.setBusNo("B01");
        // Seat "1:12" is expected as 座號:12, which is only the part after the colon.
        ticket.setSeatNo("1:12");
        ticket.setTicketNo("T0001");
        ticket.setQRCodeInfo("QR-T0001");
        // With an empty passenger name and number, the expected copy has no passenger lines.
        ticket.setPassengerName("");
        ticket.setPassengerNo("");

        BluetoothSocket.getInstance().ConnectPrinter("00:11:22:33:44:55");
        // PRINTED is static and is cleared after connecting, so only this job's records are
        // compared.
        BluetoothSocket.PRINTED.clear();
        // A one-element array lets the anonymous listener set the flag, since captured locals must
        // be effectively final.
        final boolean[] succeeded = {false};
        ZpSingleBuyTicketPrint.INSTANCE.print(app, new ArrayList<>(Collections.singletonList(ticket)), "OD001", "1", 0,
                new PrintStatusListener() {
                    @Override public void success() { succeeded[0] = true; }
                    @Override public void failed(String msg) { }
                    @Override public void noPaper(int index) { }
                });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(succeeded[0]);
        List<String> printed = new ArrayList<>();
        // PAGE records are skipped, so page set-up does not enter the comparison.
        for (String line : BluetoothSocket.PRINTED) {
            if (!line.startsWith("PAGE")) printed.add(line.replaceFirst("^TEXT +", "TEXT "));  // drop centring spaces
        }
        List<String> expected = new ArrayList<>();
        for (String union : new String[] {"報銷憑證", "乘車券"}) {
            expected.addAll(Arrays.asList("TEXT " + union, "TEXT 跨境巴士車票",
                    "TEXT SAMPLE TRANSIT LINES;香港(852)20000000/內地4000000000", "TEXT 珠海=>香港", "TEXT 订单號：OD001",
                    "TEXT 上客点：拱北", "TEXT 下客点：机场", "TEXT 发车日期:", "TEXT 2026-12-17  09:30",
                    "TEXT 车票类型:全票  150人民币", "TEXT 车次:B01", "TEXT 座號:12", "TEXT 支付方式:现金",
                    "TEXT 車票號:T0001", "QR QR-T0001", "TEXT 僅限當日當班乘車,逾期作廢", "TEXT 售票機構：拱北口岸站",
                    "TEXT 售票员甲", "TEXT ------------------------------", "PRINT"));
        }
        // List equality checks order as well as content, so a missing, extra or moved line in
        // either copy fails.
        assertEquals(expected, printed);
    }
}
