/*
 * Writes a cart file the way the app stores it, then builds a second BaseApplication on the same
 * base context and checks that its onCreate reads the cart back.
 */
package com.melmerio.busticketsale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.CartTicketOrder;
import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.utils.FileUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What the application restores when the process starts. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationStartTest {

    @Test
    public void savedTicketCartIsReadBackAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CartTicketOrder order = new CartTicketOrder();
        order.setOrderNo("C20261217001");
        order.setOrderSums("120.00");
        ArrayList<CartTicketOrder> cart = new ArrayList<>();
        cart.add(order);
        // One order, serialized by Gson as a JSON list and written under the directory and file
        // name that the application reads at start.
        FileUtils.INSTANCE.putStringToFile(app, new Gson().toJson(cart), AppConstants.INSTANCE.getTXT_DIR_NAME(),
                AppConstants.INSTANCE.getCART_TICKET_ORDER());

        // a new process: a fresh application on the same files
        BaseApplication started = new BaseApplication();
        // attach is called through reflection with the first application's base context, so the
        // new instance sees the same files; onCreate has to follow it.
        ReflectionHelpers.callInstanceMethod(Application.class, started, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        started.onCreate();

        // Exactly one order, as written, so reading adds or doubles nothing.
        assertEquals(1, BaseApplication.instance.getCartTicketOrders().size());
        assertEquals("C20261217001", BaseApplication.instance.getCartTicketOrders().get(0).getOrderNo());
        // The sums are compared as text, so "120.00" must come back with its trailing zeros.
        assertEquals("120.00", BaseApplication.instance.getCartTicketOrders().get(0).getOrderSums());
    }
}
