package com.melmerio.busticketsale.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.utils.SpUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TicketServer;

/** Jobs 25 and 57 at the app's fixed https:// addresses (mall, schedule API), reached through the stand-in's TLS listener on 443. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h3000dp")
public class Job25And57Test {

    private TicketServer server;

    @Before
    public void startServer() throws Exception {
        server = TicketServer.start(0, 443);
        AppRun.pointAt(server);
    }

    @After
    public void stopServer() {
        AppRun.settle();
        server.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Job 25: 其他商品 → 线下取货 → pick-up code (ORDER_INFO) → the order → 确认取货 (ORDER_CONFIRM) → "已提货", the order picked up on the server. */
    @Test
    public void job25ConfirmsTheOfflinePickupOfAMallOrder() {
        // The default station the user set earlier (Settings → default station).
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.getStartCityCode(), "ZH");
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.getStartStationCode(), "ZH01");
        Activity menu = Jobs56To60Test.more("其他商品");
        AppRun.press(menu, R.id.ll_takeGoods);
        Activity take = AppRun.next(menu);
        AppRun.press(take, R.id.b_search);
        assertEquals("请输入取货码或者使用扫一扫查询", ShadowToast.getTextOfLatestToast());
        AppRun.type(take, R.id.et_takeNo, "888000");
        AppRun.press(take, R.id.b_search);
        AppRun.waitFor("the unknown code", () -> "提货码不存在".equals(text(take, R.id.tv_label)));

        AppRun.type(take, R.id.et_takeNo, "888001");
        AppRun.press(take, R.id.b_search);
        RecyclerView list = take.findViewById(R.id.recyclerView);
        AppRun.waitFor("the order", () -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("订单号:MO0001", ((TextView) row.findViewById(R.id.tv_order_no)).getText().toString());
        Button confirm = row.findViewById(R.id.b_confirm);
        assertEquals("确认取货", confirm.getText().toString());
        confirm.performClick();
        AppRun.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitFor("the confirm", () -> "提货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已提货", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        Map<String, Object> o = server.store.seed.mallOrders.get(0);
        assertEquals("1", o.get("status"));
        assertEquals("1001", o.get("delivered_by"));
        assertEquals("ZH01", o.get("delivered_at"));
    }

    /** Job 57: 吉单 → a car code "plate|bus no" asks getBusByNo for the driver; a rental code asks getBusDriver for car and driver. */
    @Test
    public void job57ScheduleApiFillsDriverAndCar() {
        lookUp(Jobs56To60Test.more("吉单"), R.id.iv_carScan, R.id.et_carInfo, R.id.iv_driverScan, R.id.et_driverInfo);
    }

    /** Job 47: the upload screen's car code "plate|bus no" asks getBusByNo for the driver; a rental code asks getBusDriver for car and driver. */
    @Test
    public void job47UploadScreenLooksUpCarAndDriver() {
        Activity main = Jobs38To55Test.login(AppRun.launch());
        AppRun.press(main, R.id.btn_send_ticket);
        lookUp(AppRun.next(main), R.id.iv_sao, R.id.et_carNo, R.id.iv_sao_1, R.id.et_driverName);
    }

    /** A scanned car code "plate|bus no" → getBusByNo fills the driver; a scanned rental code → getBusDriver fills car and driver. */
    private static void lookUp(Activity form, int carScan, int car, int driverScan, int driver) {
        Jobs56To60Test.scan(form, carScan, "粤C12345|ZK001");
        AppRun.waitFor("getBusByNo", () -> "张三|D001".equals(text(form, driver)));
        AppRun.type(form, car, "");
        AppRun.type(form, driver, "");
        Jobs56To60Test.scan(form, driverScan, "DRV-1001");
        AppRun.waitFor("getBusDriver", () -> "粤C12345|ZK001".equals(text(form, car)) && "张三|D001".equals(text(form, driver)));
    }
}
