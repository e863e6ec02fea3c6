/*
 * Drives the ticket app under Robolectric through login, server choice, password change, default
 * station and sign-in, terminal preferences, Bluetooth test printing, station and dictionary
 * refresh, update checks, notices and logout. A new TicketServer is started and AppRun is pointed
 * at it before each test, and the server is stopped after the test. Tests reach screens through
 * shared helpers: login and start return MainActivity, tap, find and scroll press views by their
 * visible text, userMenu and popupTap pick entries from popup lists, and dialog and button act on
 * the latest MaterialDialog. Results are checked in three places: the SpUtils preferences,
 * BaseApplication, and the server's store, whose seed maps the tests also edit directly.
 */
package com.melmerio.busticketsale.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.http.HttpAddress;
import com.melmerio.busticketsale.ui.activity.LoginActivity;
import com.google.gson.Gson;
import com.melmerio.busticketsale.ui.activity.AboutMeActivity;
import com.melmerio.busticketsale.ui.activity.MainActivity;
import com.melmerio.busticketsale.ui.activity.NotifyActivity;
import com.melmerio.busticketsale.ui.activity.RentCarMenuActivity;
import com.melmerio.busticketsale.ui.activity.SettingActivity;
import com.melmerio.busticketsale.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TicketServer;

/** Jobs 1-10 (session and settings), each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class Jobs1To10Test {

    /**
     * The server for the current test, set in startServer. Helpers such as user take a server as a
     * parameter, so job2 can also look up users on a second server.
     */
    private TicketServer server;

    @Before
    public void startServer() throws Exception {
        // Because each test gets a new server, users, sessions, sign-ins and seed edits made by
        // one test do not reach the next one.
        server = TicketServer.start(0);
        AppRun.pointAt(server);
        // Empties the stored notice data before each test. job9 later asserts that this value is
        // non-empty after the notice dialog is acknowledged, so a value left over from another
        // test would let that check pass without the acknowledgement.
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.getNOTIFY_DATA(), "");
    }

    @After
    public void stopServer() {
        // settle is called while the server is still running, and stop is called only after it.
        AppRun.settle();
        server.stop();
    }

    // ------------------------------------------------------------------ helpers

    private static Activity login(Activity login, String user, String password) {
        // Types both fields into the given login screen and presses login. It then waits until the
        // next started activity's class name is MainActivity, and returns that started activity.
        // Callers pass credentials the server accepts; job1 drives the wrong-password case by hand
        // instead.
        AppRun.type(login, R.id.et_username, user);
        AppRun.type(login, R.id.et_password, password);
        AppRun.press(login, R.id.login_btn);
        AppRun.waitFor("the main screen", () -> MainActivity.class.getName().equals(AppRun.peekStarted()));
        return AppRun.started(AppRun.next(login), false);
    }

    /** Logs 1001 in; MainActivity opens with the notice dialog (2021) over it. */
    private static Activity start() {
        // Every caller expects AppRun.launch to give the login screen. job3 and job7 log in again
        // later as the same user 1001.
        return login(AppRun.launch(), "1001", "123456");
    }

    /**
     * Depth-first search for the first visible TextView whose whole text equals text. A view that
     * is not VISIBLE is skipped together with all its children, so views on hidden tabs and pages
     * are never matched. Returns null when nothing matches.
     */
    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Scrolls each RecyclerView under v by its own height, or by 200 pixels when the height is
     * smaller. For example, a height of 0 before layout scrolls 200, and a height of 800 scrolls
     * 800. Nested groups are walked as well, so a list inside a list is also scrolled.
     */
    private static void scroll(View v) {
        if (v instanceof RecyclerView) v.scrollBy(0, Math.max(v.getHeight(), 200));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i));
    }

    /** Taps the view showing text (a tab, a tile, a row), scrolling lists until it shows. */
    static void tap(View root, String text) {
        TextView t = find(root, text);
        // Runs up to 20 scroll-and-search rounds before failing, so a row further down a long list
        // can still be reached.
        for (int i = 0; t == null && i < 20; i++) {
            scroll(root);
            t = find(root, text);
        }
        assertNotNull("no \"" + text + "\" on screen", t);
        // Walks up from the matched text to the first ancestor whose performClick returns true,
        // which is one that has a click listener. The assertion ends the walk with a readable
        // message once a parent is no longer a View (the root's parent is not), instead of failing
        // on the cast.
        for (View v = t; !v.performClick(); v = (View) v.getParent()) {
            assertTrue("nothing handles a tap on " + text, v.getParent() instanceof View);
        }
        AppRun.idle();
    }

    static void tap(Activity screen, String text) {
        // Starts from the activity window's decor view, so content in dialog windows is not
        // searched. job9 passes a dialog's own decor view to the View overload instead.
        tap(screen.getWindow().getDecorView(), text);
    }

    /** The title-bar user menu of MainActivity: taps the entry with that title. */
    static void userMenu(Activity main, String item) {
        AppRun.press(main, R.id.simple_tv_user);
        // Pressing the title-bar user label shows a popup; its list is read from the latest popup
        // window Robolectric recorded for the application.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            // An entry matches when its adapter item's toString contains item, or when the row
            // view rendered for it shows exactly item. The second check covers entries whose text
            // only appears in the row layout.
            if (list.getAdapter().getItem(i).toString().contains(item) || find(list.getAdapter().getView(i, null, list), item) != null) {
                // Passes a null view and uses i as both the position and the id.
                list.performItemClick(null, i, i);
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + item);
    }

    static MaterialDialog dialog() {
        // Casts the latest dialog. Callers use this only when a MaterialDialog is expected on top;
        // any other dialog type fails the cast.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void button(DialogAction which) {
        // Clicks a button of whichever dialog is latest, so it must run before any other dialog
        // opens.
        dialog().getActionButton(which).performClick();
        AppRun.idle();
    }

    static void waitToast(String text) {
        // Only the latest toast is compared. An earlier toast with the same text that was followed
        // by another one does not satisfy the wait.
        AppRun.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Map<String, Object> user(TicketServer server, String name) {
        // Returns the seed map itself, not a copy, so job2's put changes the password the server
        // checks, and job3's get reads what the server stored. Returns null for an unknown name.
        return find(server.store.seed.users, "LoginName", name);
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        // Returns the first map whose value under key equals value, or null. A map missing the key
        // never matches, because value is non-null.
        for (Map<String, Object> m : list) if (value.equals(m.get(key))) return m;
        return null;
    }

    static Object sp(String key) {
        // Reads a preference with an empty-string default. Callers compare the result to strings
        // or call toString on it, so a missing key reads as empty.
        return SpUtils.INSTANCE.getSharedPreferences(key, "");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the entry of the popup list shown last. */
    static void popupTap(String text) {
        // The popup content is measured at 600 pixels wide and at most 1500 pixels tall, then laid
        // out, before it is searched. A list that has not been laid out may have no row views to
        // find or scroll to.
        View c = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        c.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.AT_MOST));
        c.layout(0, 0, c.getMeasuredWidth(), c.getMeasuredHeight());
        tap(c, text);
    }

    /** Presses the More tab and counts its tiles. */
    static int moreTiles(Activity main) {
        // Switches to the More tab, then counts the items in the adapter of the grid in the
        // fragment tagged "more". Because the count comes from the adapter, tiles that are not
        // laid out yet are included.
        tap(main, main.getString(R.string.more));
        RecyclerView grid = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("more").getView().findViewById(R.id.mRecyclerView);
        return grid.getAdapter().getItemCount();
    }

    static Activity settings(Activity main) {
        // Opens the More tab, then the "设置" tile. It returns the activity started by that tap.
        tap(main, main.getString(R.string.more));
        tap(main, "设置");
        return AppRun.next(main);
    }

    static String today() {
        // Returns eight digits: year, month, day. job7 waits until the DictData preference equals
        // this value.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    // ------------------------------------------------------------------ jobs

    /** Job 1: a wrong password stays on the login screen with the server's message; the right one opens Main with all tiles. */
    @Test
    public void job1_logIn() {
        Activity login = AppRun.launch();
        AppRun.type(login, R.id.et_username, "1001");
        AppRun.type(login, R.id.et_password, "wrong");
        AppRun.press(login, R.id.login_btn);
        // The refusal is the server's message, shown as a toast.
        waitToast("密码错误");
        // After the refusal no activity has been started and the login screen is not finishing, so
        // the user stays on the same screen.
        assertEquals(null, AppRun.peekStarted());
        assertFalse(login.isFinishing());

        Activity main = login(login, "1001", "123456");
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
        // No menu ids are excluded for user 1001, which is why all 33 More tiles are shown.
        // Compare the rules test, where user 1002 gets only 3.
        assertTrue(BaseApplication.getInstance().getUnNeedMoreMenuIds().isEmpty());
        assertEquals(33, moreTiles(main));
        // The ticket types load after MainActivity opens, so the test waits for them instead of
        // asserting at once.
        AppRun.waitFor("the dictionary", () -> !BaseApplication.getInstance().getTicketTypes().isEmpty());
    }

    /** Job 2: Settings → set server → "other" address → stored, used by the next request, back at login. */
    @Test
    public void job2_chooseServer() throws Exception {
        Activity main = start();
        Activity settings = settings(main);
        tap(settings, settings.getString(R.string.set_server));
        Activity set = AppRun.next(settings);
        AppRun.press(set, R.id.rb_other_server);
        // An address with the ftp scheme is refused at once with a toast, before anything is
        // stored.
        AppRun.type(set, R.id.et_other_server, "ftp://x");
        AppRun.press(set, R.id.btn_set_server);
        assertEquals(set.getString(R.string.server_address_format_wrong), ShadowToast.getTextOfLatestToast());

        // A second server shows that the new address is really used, since only this server gets
        // the changed password.
        TicketServer other = TicketServer.start(0);
        try {
            AppRun.type(set, R.id.et_other_server, other.url());
            AppRun.press(set, R.id.btn_set_server);
            // The address is kept both in preferences and in the live HTTP path that requests
            // read.
            assertEquals(other.url(), SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.getSERVER_ADDRESS(), ""));
            assertEquals(other.url(), HttpAddress.INSTANCE.getHTTP_PATH());
            // Saving a server finishes MainActivity, Settings and the set-server screen together.
            assertTrue(main.isFinishing() && settings.isFinishing() && set.isFinishing());
            Activity login = AppRun.next(set);
            assertEquals(LoginActivity.class, login.getClass());
            // The password is changed only on the second server, so the login that follows
            // succeeds only if requests now go to it.
            user(other, "1001").put("Password", "other1");
            login(login, "1001", "other1");
        } finally {
            // The second server is stopped even when an assertion above fails.
            other.stop();
        }
    }

    /** Job 3: the user menu's change password: a weak one is refused, a strong one works at the next login. */
    @Test
    public void job3_changePassword() {
        Activity main = start();
        userMenu(main, "修改密码");
        MaterialDialog d = dialog();
        ((TextView) d.findViewById(R.id.et_old_password)).setText("123456");
        ((TextView) d.findViewById(R.id.et_new_password)).setText("abc12345");
        // abc12345 is refused with the password_verify toast, and the dialog stays open so the
        // same fields can be edited again.
        button(DialogAction.POSITIVE);
        assertEquals(main.getString(R.string.password_verify), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("新密码须至少8位"));
        assertTrue(d.isShowing());

        ((TextView) d.findViewById(R.id.et_new_password)).setText("Abc123!x");
        // Abc123!x is accepted, and the server's seed record for 1001 now holds it.
        button(DialogAction.POSITIVE);
        waitToast("密码修改成功");
        assertEquals("Abc123!x", user(server, "1001").get("Password"));

        Activity settings = settings(main);
        tap(settings, settings.getString(R.string.reset_password));
        d = dialog();
        // The Settings reset-password dialog is prefilled with the logged-in user name.
        assertEquals("1001", ((TextView) d.findViewById(R.id.et_username)).getText().toString());
        ((TextView) d.findViewById(R.id.et_new_password)).setText("Xyz789#q");
        button(DialogAction.POSITIVE);
        // Pressing OK before the old password is filled gives the input_Pass toast.
        assertEquals(main.getString(R.string.input_Pass), ShadowToast.getTextOfLatestToast());
        ((TextView) d.findViewById(R.id.et_old_password)).setText("Abc123!x");
        button(DialogAction.POSITIVE);
        waitToast("密码修改成功");

        // Logging out and back in with Xyz789#q shows that the change made from Settings also
        // reached the server.
        userMenu(main, "退出");
        button(DialogAction.POSITIVE);
        login(AppRun.next(main), "1001", "Xyz789#q");
    }

    /** Job 10: the user menu's "退出" goes back to login, and so does the app launched again; back twice opens the exit dialog. */
    @Test
    public void job10_logOutAndExit() {
        Activity main = start();
        userMenu(main, "退出");
        // This is the logout confirmation; its positive button logs out.
        assertEquals("是否退出？", dialog().getTitleView().getText().toString());
        button(DialogAction.POSITIVE);
        assertTrue(main.isFinishing());
        Activity login = AppRun.next(main);
        assertEquals(LoginActivity.class, login.getClass());
        // Launching the app again after logout also lands on the login screen, so the session is
        // not restored.
        login = AppRun.launch();
        assertEquals(LoginActivity.class, login.getClass());

        main = login(login, "1001", "123456");
        // The first back press leaves the latest dialog unchanged. Only the second press shows a
        // new exit dialog, which tv_cancel then closes.
        Dialog before = ShadowDialog.getLatestDialog();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(before, ShadowDialog.getLatestDialog());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit != before && exit.isShowing());
        exit.findViewById(R.id.tv_cancel).performClick();
        assertFalse(exit.isShowing());
    }

    /** Job 4: default start city/station stored; sign-in at the station's place → 6010. */
    @Test
    public void job4_defaultStationAndSignIn() {
        Activity main = start();
        userMenu(main, "设置默认站点");
        Activity set = AppRun.next(main);
        // The start city is filled from the server after the screen opens, so the test waits for
        // its text.
        AppRun.waitFor("the cities", () -> !text(set, R.id.tv_start_city).isEmpty());
        AppRun.press(set, R.id.simple_tv_right);
        // Pressing the title-bar action before a default site is saved is refused with
        // set_default_site_first.
        assertEquals(set.getString(R.string.set_default_site_first), ShadowToast.getTextOfLatestToast());
        AppRun.press(set, R.id.tv_start_city);
        // Choosing the city 中山 fills in its station 中山站, whose code ZS01 is what gets stored.
        popupTap("中山");
        assertEquals("中山站", text(set, R.id.tv_start_station));
        AppRun.press(set, R.id.btn_set_default_staion);
        assertTrue(set.isFinishing());
        // The station code is kept both in preferences and in BaseApplication.
        assertEquals("ZS01", sp(AppConstants.INSTANCE.getStartStationCode()));
        assertEquals("ZS01", BaseApplication.getInstance().getStartStationCode());

        userMenu(main, "设置默认站点");
        Activity again = AppRun.next(main);
        // On reopening, the screen shows the saved station without any new choice being made.
        AppRun.waitFor("the cities", () -> "中山站".equals(text(again, R.id.tv_start_station)));
        // These system properties carry the location the sign-in uses in this run. With them, the
        // server records a sign-in whose Result is "1".
        System.setProperty("amap.latitude", "22.5172");
        System.setProperty("amap.longitude", "113.3930");
        AppRun.press(again, R.id.simple_tv_right);
        AppRun.waitFor("the location", () -> again.getString(R.string.location_and_sign).equals(dialog().getTitleView().getText().toString()));
        button(DialogAction.POSITIVE);
        AppRun.waitFor("the sign-in", () -> !server.store.signIns.isEmpty());
        assertEquals("1", server.store.signIns.get(0).get("Result"));
        AppRun.waitFor("its answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("签到成功"));
    }

    /** Job 5: print copies, language and used menus are stored and read back; the shortcut opens its screen. */
    @Test
    public void job5_terminalPreferences() {
        Activity main = start();
        Activity settings = settings(main);
        tap(settings, settings.getString(R.string.set_print));
        // In the print-count list, index 1 stores 3 copies. The value is written both to
        // preferences, where 2 is the default when the key is absent, and to BaseApplication.
        dialog().setSelectedIndex(1);
        button(DialogAction.POSITIVE);
        assertEquals(3, SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.getPrintCount(), 2));
        assertEquals(3, BaseApplication.getInstance().getPrintCount());
        tap(settings, settings.getString(R.string.set_print));
        // Reopening the list preselects the saved index; the negative button closes it without a
        // change.
        assertEquals(1, dialog().getSelectedIndex());
        button(DialogAction.NEGATIVE);

        tap(settings, settings.getString(R.string.set_language));
        // In the language list, index 1 stores zh_HK in both places.
        dialog().setSelectedIndex(1);
        button(DialogAction.POSITIVE);
        assertEquals("zh_HK", sp(AppConstants.INSTANCE.getLanguage()));
        assertEquals("zh_HK", BaseApplication.getInstance().getLanguage());
        // Changing the language starts MainActivity again, and the new MainActivity shows its
        // bill-flow label in traditional script.
        assertEquals(MainActivity.class.getName(), AppRun.peekStarted());
        assertNotNull(find(AppRun.started(AppRun.next(settings), false).getWindow().getDecorView(), "賬單流水"));

        // Settings keeps the simplified texts it was opened with; getString now gives traditional ones.
        tap(settings, "常用菜单");
        // Checking only index 1 stores a used-menu value that starts with 租车. After that, the user
        // menu offers that entry, and it opens RentCarMenuActivity.
        dialog().setSelectedIndices(new Integer[]{1});
        button(DialogAction.POSITIVE);
        assertTrue(sp(AppConstants.INSTANCE.getUSED_MENU()).toString().startsWith("租车"));
        userMenu(main, "租车");
        assertEquals(RentCarMenuActivity.class.getName(), AppRun.peekStarted());
    }

    /** Job 6: Settings → use Bluetooth device → print demo → connect the paired "CC2" printer → test page printed. */
    @Test
    public void job6_bluetoothTestPage() {
        // The shadow adapter is enabled and has exactly one bonded device, CC2-Printer. That
        // device is row 0 in the connect dialog below.
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("CC2-Printer");
        shadowOf(bt).setBondedDevices(new HashSet<>(Arrays.asList(printer)));
        shadowOf(bt).setEnabled(true);
        Activity main = start();
        Activity settings = settings(main);
        tap(settings, settings.getString(R.string.set_used_bluetooth_device));
        // Index 1 of the device choice turns the Bluetooth preference on. Reopening the choice and
        // pressing its neutral button opens the print demo.
        dialog().setSelectedIndex(1);
        button(DialogAction.POSITIVE);
        assertEquals(true, SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.isUseBluetoothDevice(), false));
        tap(settings, settings.getString(R.string.set_used_bluetooth_device));
        button(DialogAction.NEUTRAL);
        Activity print = AppRun.next(settings);
        AppRun.press(print, R.id.btn_to_print);
        // Printing before any printer is connected is refused with a toast.
        assertEquals(print.getString(R.string.choose_bluetooth_first), ShadowToast.getTextOfLatestToast());
        AppRun.press(print, R.id.btn_connect_bluetooth);
        dialog().setSelectedIndex(0);
        button(DialogAction.POSITIVE);
        assertEquals(print.getString(R.string.connected), text(print, R.id.tv_bluetooth_status));
        // Clears the static capture of printed lines, so the joined page below holds only this
        // test page.
        zpSDK.zpSDK.BluetoothSocket.PRINTED.clear();
        AppRun.press(print, R.id.btn_to_print);
        // The print screen finishes once the page has been sent, so the test waits on that.
        AppRun.waitFor("the test page", () -> print.isFinishing());
        String page = String.join("\n", zpSDK.zpSDK.BluetoothSocket.PRINTED);
        assertTrue(page, page.contains("测试打印") && page.contains("PRINT"));
    }

    /** Job 7: Settings → update stations → 2003 and 6016 again; the next login uses the new data. */
    @Test
    public void job7_refreshStationsAndDictionary() {
        Activity main = start();
        // Waits until the first dictionary save has happened, so the seed edits below are not
        // picked up by the login's own load.
        AppRun.waitFor("the saved dictionary", () -> today().equals(sp(AppConstants.INSTANCE.getDictData())));
        // Adds a copy of the first ZS station with a new code and name. Copying the map keeps the
        // station's other fields as the server already serves them.
        List<Map<String, Object>> stations = (List<Map<String, Object>>) find(server.store.seed.cities, "CityCode", "ZS").get("StationList");
        Map<String, Object> station = new HashMap<>(stations.get(0));
        station.put("StationCode", "ZS02");
        station.put("StationName", "中山北站");
        stations.add(station);
        // Adds a new ticket type under dictionary type 8008, again by copying an existing entry
        // and changing only its code and name.
        Map<String, Object> type = new HashMap<>(find(server.store.seed.dicts, "DictType", "8008"));
        type.put("DictCode", "99");
        type.put("DictName", "学生票");
        server.store.seed.dicts.add(type);

        Activity settings = settings(main);
        tap(settings, settings.getString(R.string.update_stations));
        waitToast(settings.getString(R.string.reset_stations_success));
        // The refreshed station list in BaseApplication now contains the added station.
        assertTrue(new Gson().toJson(BaseApplication.getInstance().getStationList()).contains("中山北站"));

        // The dictionary file is written in the background, so the test waits until it contains
        // the new type before logging out and back in.
        AppRun.waitFor("the new dictionary file", () -> new Gson().toJson(com.melmerio.busticketsale.utils.FileDataUtils.INSTANCE.getDictsFromFile(main)).contains("学生票"));
        userMenu(main, "退出");
        button(DialogAction.POSITIVE);
        login(AppRun.next(main), "1001", "123456");
        AppRun.waitFor("the dictionary in use", () -> new Gson().toJson(BaseApplication.getInstance().getTicketTypes()).contains("学生票"));
    }

    /** Job 8: About → check version: "already latest"; with a newer version on the server, the download and its install check. */
    @Test
    public void job8_updateCheck() {
        // 4.3.18 is treated as newer than the installed version and 4.3.17 is not. The notice
        // shown after login is dismissed with its negative button.
        server.store.seed.update.put("VersionNo", "4.3.18");
        Activity main = start();
        AppRun.waitFor("the automatic update notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        server.store.seed.update.put("VersionNo", "4.3.17");
        tap(main, main.getString(R.string.more));
        tap(main, "其他模块");
        Activity other = AppRun.next(main);
        tap(other, other.getString(R.string.about_me));
        Activity about = AppRun.next(other);
        assertEquals(AboutMeActivity.class, about.getClass());
        AppRun.press(about, R.id.btn_check_version);
        // With 4.3.17 on the server, the manual check answers with has_install_new_version.
        waitToast(about.getString(R.string.has_install_new_version));

        server.store.seed.update.put("VersionNo", "4.3.18");
        // The latest dialog is remembered, so the wait below only accepts a newly shown
        // AlertDialog.
        Dialog before = ShadowDialog.getLatestDialog();
        AppRun.press(about, R.id.btn_check_version);
        AppRun.waitFor("the update notice", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // The download (a zip that is no signed APK) fails UpdateManager's signature check: no install.
        waitToast(about.getString(R.string.download_file_mistake));
        // No activity has been started, which means no install request was made.
        assertEquals(null, AppRun.peekStarted());

        // A download signed like the installed app (the package manager reads both signers) is installed.
        Signature signer = new Signature("30820122");
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).signatures = new Signature[] {signer};
        PackageInfo apk = new PackageInfo();
        apk.signatures = new Signature[] {signer};
        String path = new java.io.File(Environment.getExternalStorageDirectory() + AppConstants.INSTANCE.getApk_file(), AppConstants.INSTANCE.getAppName()).getAbsolutePath();
        shadowOf(about.getPackageManager()).setPackageArchiveInfo(path, apk);
        // The earlier dialog is remembered again, so the wait below needs a fresh update notice.
        Dialog refused = ShadowDialog.getLatestDialog();
        AppRun.press(about, R.id.btn_check_version);
        AppRun.waitFor("the update notice", () -> ShadowDialog.getLatestDialog() != refused && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the install request", () -> AppRun.peekStarted() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content://com.melmerio.busticketsale.fileprovider", install.getData().toString().replaceAll("(//[^/]*)/.*", "$1"));
        // The downloaded file exists at the path that was registered, and it is not empty.
        assertTrue(new java.io.File(path).length() > 0);
    }

    /** Job 8: the update download cannot reach its server: the download message, no crash, no install. */
    @Test
    public void job8_updateDownloadUnreachable() {
        server.store.seed.update.put("VersionNo", "4.3.18");
        server.store.baseUrl = "http://127.0.0.1:1"; // only the package URL in the 0103 reply
        Activity main = start();
        AppRun.waitFor("the automatic update notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Here the automatic notice's positive button starts the download, which cannot connect.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast(main.getString(R.string.download_file_mistake));
        // Nothing is started after the download message.
        assertEquals(null, AppRun.peekStarted());
    }

    /** Job 9: the notice dialog on MainActivity (2021), acknowledged; NotifyActivity's list and detail. */
    @Test
    public void job9_notices() {
        Activity main = start();
        // The notice list dialog is open over MainActivity right after login.
        MaterialDialog list = dialog();
        assertEquals(main.getString(R.string.notify), list.getTitleView().getText().toString());
        // Tapping a notice opens a detail dialog titled with that notice. Dismissing the detail
        // returns to the list, whose neutral button acknowledges and closes it.
        tap(list.getWindow().getDecorView(), "春运售票通知");
        assertEquals("春运售票通知", dialog().getTitleView().getText().toString());
        dialog().dismiss();
        list.getActionButton(DialogAction.NEUTRAL).performClick();
        assertFalse(list.isShowing());
        // Acknowledging stores the notice data. startServer emptied it beforehand, so a non-empty
        // value comes from this step.
        assertFalse(sp(AppConstants.INSTANCE.getNOTIFY_DATA()).toString().isEmpty());

        tap(main, main.getString(R.string.more));
        tap(main, "通知公告");
        Activity notify = AppRun.next(main);
        assertEquals(NotifyActivity.class, notify.getClass());
        // NotifyActivity loads its list after opening, so the test waits until the notice row
        // appears.
        AppRun.waitFor("the list", () -> find(notify.getWindow().getDecorView(), "春运售票通知") != null);
        tap(notify, "春运售票通知");
        assertEquals("春运售票通知", dialog().getTitleView().getText().toString());
    }

    /** Rules: an empty field is refused before any request; the login gear's server choice; menuAuthority limits the tiles. */
    @Test
    public void rules_loginFieldsServerAndMenuAuthority() {
        Activity login = AppRun.launch();
        AppRun.type(login, R.id.et_username, "1002");
        AppRun.press(login, R.id.login_btn);
        // With only the username filled in, login is refused with a toast, and the server has no
        // session, which shows that no request was sent.
        assertEquals(login.getString(R.string.account_and_password_not_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.sessions.isEmpty());

        // The gear on the login screen opens the same set-server screen that Settings uses.
        AppRun.press(login, R.id.iv_set);
        Activity set = AppRun.next(login);
        AppRun.press(set, R.id.rb_other_server);
        // A single space counts as no address and gives not_set_server_address.
        AppRun.type(set, R.id.et_other_server, " ");
        AppRun.press(set, R.id.btn_set_server);
        assertEquals(set.getString(R.string.not_set_server_address), ShadowToast.getTextOfLatestToast());
        AppRun.type(set, R.id.et_other_server, server.url());
        AppRun.press(set, R.id.btn_set_server);
        // A valid other address is kept under OTHER_SERVER_ADDRESS, and the screen finishes back
        // to login.
        assertTrue(set.isFinishing());
        assertEquals(server.url(), sp(AppConstants.INSTANCE.getOTHER_SERVER_ADDRESS()));

        Activity main = login(login, "1002", "654321");
        // User 1002 sees 3 More tiles, against 33 for 1001 in job1.
        assertEquals(3, moreTiles(main));
    }
}
