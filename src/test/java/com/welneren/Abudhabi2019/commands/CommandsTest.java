/*
 * Tests the command grid and the interval, Wi-Fi and language/time-zone command screens against
 * DeviceCloudServer after storing the seeded user's login. Commands are addressed by code: tap
 * looks up the command's Name in the server's commands for the current device and clicks the
 * matching grid cell, while sent reads back the last value the server recorded for a code. Screens
 * are reached either from the grid, so their intent holds what the grid passes, or built directly
 * with CmdCode, CmdName and CmdValue extras to try empty or unusual values. The server's state is
 * read while holding the server's lock.
 */
package com.welneren.Abudhabi2019.commands;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.ServerTest;
import com.welneren.Abudhabi2019.ui.activity.CommandGridViewActivity;
import com.welneren.Abudhabi2019.ui.activity.Command_LanguageTimeZone_Activity;
import com.welneren.Abudhabi2019.ui.activity.Command_TimeInterval_Activity;
import com.welneren.Abudhabi2019.ui.activity.Command_WIFI_Activity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommandsTest extends ServerTest {

    @Before
    public void login() {
        loginAsSeededUser();
    }

    private static int deviceId() {
        // The device id that loginAsSeededUser stored; -1 if none is stored.
        return SharedPref.getInstance(RuntimeEnvironment.getApplication()).getInt("Id", -1);
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** The value last sent with code, or null. */
    private static String sent(String code) {
        // Holds the server's lock while walking its state, like the other state readers in this
        // test.
        synchronized (server) {
            String value = null;
            // The loop does not stop at a match, so a later entry overwrites an earlier one and
            // the last value sent wins; no match leaves null.
            for (JsonElement e : server.state().getAsJsonArray("sent")) {
                if (code.equals(e.getAsJsonObject().get("CmdCode").getAsString())) {
                    value = e.getAsJsonObject().get("CmdValue").getAsString();
                }
            }
            return value;
        }
    }

    /**
     * Kept between taps in one test so the grid loads once and can be paused and resumed. JUnit
     * makes a new instance per test, so each test starts with null.
     */
    private ActivityController<CommandGridViewActivity> gridScreen;

    /** Taps the cell of code on the loaded command list, opened once a test; returns the screen it started, if any. */
    private Intent tap(String code) {
        String name = null;
        synchronized (server) {
            for (JsonElement e : server.state().getAsJsonArray("commands")) {
                JsonObject c = e.getAsJsonObject();
                // Both device and code must match, because each device has its own command list.
                if (c.get("DeviceId").getAsInt() == deviceId() && code.equals(c.get("Code").getAsString())) {
                    name = c.get("Name").getAsString();
                }
            }
        }
        // Only the first tap builds the grid; later taps reuse the loaded screen.
        if (gridScreen == null) {
            gridScreen = Robolectric.buildActivity(CommandGridViewActivity.class).setup();
        }
        CommandGridViewActivity list = gridScreen.get();
        GridView grid = list.findViewById(R.id.command_grid_view);
        // The grid is empty until the command list arrives from the server.
        waitUntil(() -> grid.getCount() > 0);
        for (int i = 0; i < grid.getCount(); i++) {
            // Cells show command names. If the code has no command for this device, name stays
            // null and no cell is clicked.
            if (grid.getItemAtPosition(i).equals(name)) {
                grid.performItemClick(null, i, i);
            }
        }
        // Null when the tap started no screen, as for a command the grid sends directly.
        return shadowOf(list).getNextStartedActivity();
    }

    private <T extends Activity> T openFromList(Class<T> screen, String code) {
        Intent intent = tap(code);
        // The grid must have chosen the expected screen class for this code.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Builds a screen without the grid, so any value can be given, including "" for a command with
     * no current value.
     */
    private static <T extends Activity> T open(Class<T> screen, String code, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("CmdCode", code).putExtra("CmdName", "Test").putExtra("CmdValue", value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void connect(Command_WIFI_Activity wifi) {
        // Passes the menu item with id 3 straight to the handler without building a menu; the
        // tests rely on it starting the connect.
        wifi.onOptionsItemSelected(new RoboMenuItem(3));
    }

    private static void waitForToast(int res) {
        // Compares against the resolved resource text, not the id.
        waitUntil(() -> text(res).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void plainCommandIsSentAndItsReplyShown() {
        // 0039 has no screen in SCREENS, so tapping it sends the command from the grid and starts
        // nothing.
        assertNull(tap("0039"));
        // The toast text comes from the server's reply.
        waitUntil(() -> "Command sent".equals(ShadowToast.getTextOfLatestToast()));
        // A plain command is recorded with an empty value.
        assertEquals("", sent("0039"));
    }

    @Test
    public void intervalShowsClearsAndSends() {
        Command_TimeInterval_Activity a = openFromList(Command_TimeInterval_Activity.class, "0305");
        EditText field = a.findViewById(R.id.Interval_EditText);
        // The grid passes the command's current value, 300 for this command in the seeded data.
        assertEquals("300", field.getText().toString());
        assertEquals(text(R.string.TRCMD_Command_0305Tips), ((TextView) a.findViewById(R.id.Tips_TextView)).getText().toString());
        a.findViewById(R.id.Interval_Clear).performClick();
        assertEquals("", field.getText().toString());
        // The spaces around 45 must be trimmed, since the server is expected to receive exactly
        // "45".
        field.setText(" 45 ");
        a.findViewById(R.id.Setting_Button).performClick();
        waitUntil(() -> "45".equals(sent("0305")));
        // Back on the same grid, the screen opens again on the saved value.
        gridScreen.pause().stop().restart().resume();
        // Each poll taps again and consumes the started intent, so this waits until the resumed
        // grid has reloaded and passes the new value.
        waitUntil(() -> "45".equals(tap("0305").getStringExtra("CmdValue")));
        // Opened again from the grid, the screen now shows 45.
        a = openFromList(Command_TimeInterval_Activity.class, "0305");
        assertEquals("45", ((EditText) a.findViewById(R.id.Interval_EditText)).getText().toString());
    }

    @Test
    public void wifiSearchPickAndConnect() {
        Command_WIFI_Activity w = openFromList(Command_WIFI_Activity.class, "4018");
        ListView networks = w.findViewById(R.id.wifi_list_lv);
        w.findViewById(R.id.wifi_search_Iv).performClick();
        // The server answers the search with two networks.
        waitUntil(() -> networks.getCount() == 2);
        // Picking the first network fills the name field from it.
        networks.performItemClick(null, 0, 0);
        EditText name = w.findViewById(R.id.wifi_name_et);
        EditText password = w.findViewById(R.id.wifi_password_et);
        assertEquals("HomeNet", name.getText().toString());
        password.setText("secret1");
        w.findViewById(R.id.wifi_hide_Iv).performClick();
        // Each click of the hide icon switches the password between shown and hidden.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        w.findViewById(R.id.wifi_hide_Iv).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        connect(w);
        waitUntil(w::isFinishing);
        // The 4019 value is a JSON array holding the picked network; its Mac comes from the pick,
        // not from anything typed.
        JsonArray value = new Gson().fromJson(sent("4019"), JsonArray.class);
        assertEquals(1, value.size());
        JsonObject item = value.get(0).getAsJsonObject();
        assertEquals("HomeNet", item.get("WifiName").getAsString());
        assertEquals("secret1", item.get("Password").getAsString());
        assertEquals("a4:2b:b0:11:22:33", item.get("Mac").getAsString());
    }

    @Test
    public void languageAndTimeZoneOpenOnTheCurrentValueAndChoiceIsSent() {
        // Switching the stored device to 102 makes tap look up that device's commands.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putInt("Id", 102);
        Command_LanguageTimeZone_Activity a = openFromList(Command_LanguageTimeZone_Activity.class, "0124");
        Spinner languages = a.findViewById(R.id.language_spinner);
        Spinner zones = a.findViewById(R.id.time_zone_spinner);
        // Both spinners fill from the server: three languages and four time zones.
        waitUntil(() -> languages.getCount() == 3 && zones.getCount() == 4);
        // "ar,4": Arabic, UTC+04:00.
        assertEquals(1, languages.getSelectedItemPosition());
        assertEquals(2, zones.getSelectedItemPosition());
        // Confirming without changing anything sends the current value back.
        a.findViewById(R.id.confirm_button).performClick();
        waitUntil(() -> "ar,4".equals(sent("0124")));
        languages.setSelection(2);
        zones.setSelection(3);
        a.findViewById(R.id.confirm_button).performClick();
        // Language entry 2 and zone entry 3 give "zh,8".
        waitUntil(() -> "zh,8".equals(sent("0124")));
    }

    @Test
    public void languageAndTimeZoneWithoutAValueOpenOnTheFirstEntries() {
        // An empty CmdValue gives the screen no current value to select.
        Command_LanguageTimeZone_Activity a = open(Command_LanguageTimeZone_Activity.class, "0124", "");
        Spinner languages = a.findViewById(R.id.language_spinner);
        Spinner zones = a.findViewById(R.id.time_zone_spinner);
        waitUntil(() -> languages.getCount() == 3 && zones.getCount() == 4);
        // Without a value both spinners fall back to their first entries.
        assertEquals(0, languages.getSelectedItemPosition());
        assertEquals(0, zones.getSelectedItemPosition());
    }

    @Test
    public void intervalNeedsAPositiveNumberAndTipFollowsCode() {
        Command_TimeInterval_Activity a = open(Command_TimeInterval_Activity.class, "0305", "");
        EditText field = a.findViewById(R.id.Interval_EditText);
        assertEquals("", field.getText().toString());
        // Empty, zero and a number beyond the int range all get the same input tip.
        for (String bad : new String[]{"", "0", "99999999999"}) {
            ShadowToast.reset();
            field.setText(bad);
            a.findViewById(R.id.Setting_Button).performClick();
            // Checked at once: the refusal happens before any request.
            assertEquals(text(R.string.TRCMD_Command_0003InputTips), ShadowToast.getTextOfLatestToast());
        }
        // None of the bad inputs reached the server.
        assertNull(sent("0305"));
        // The tip depends on the code; an unmapped code such as 9999 falls back to the generic
        // input tip.
        String[][] tips = {{"0307", text(R.string.TRCMD_Command_0307Tips)}, {"1508", text(R.string.TRCMD_Command_1508Tips)},
                {"9999", text(R.string.TRCMD_Command_0003InputTips)}};
        for (String[] tip : tips) {
            TextView shown = open(Command_TimeInterval_Activity.class, tip[0], "5").findViewById(R.id.Tips_TextView);
            // The code is the assertion message, so a failure names which tip was wrong.
            assertEquals(tip[0], tip[1], shown.getText().toString());
        }
    }

    @Test
    public void wifiConnectChecksNameThenPasswordThenPick() {
        // Opened without the grid and without a search, so no network is picked.
        Command_WIFI_Activity w = open(Command_WIFI_Activity.class, "4018", "");
        EditText name = w.findViewById(R.id.wifi_name_et);
        EditText password = w.findViewById(R.id.wifi_password_et);
        // The checks run in order: name first, then password, then whether a network was picked
        // from the list.
        connect(w);
        assertEquals(text(R.string.TRCMD_Command_ChooseWiFi), ShadowToast.getTextOfLatestToast());
        name.setText("HomeNet");
        connect(w);
        assertEquals(text(R.string.TRCMD_Command_PasswordInvalid), ShadowToast.getTextOfLatestToast());
        password.setText("secret1");
        connect(w);
        // A typed name and password are not enough; without a pick from the list the connect is
        // refused.
        assertEquals(text(R.string.TRCMD_Command_WiFiInvalid), ShadowToast.getTextOfLatestToast());
        // No refusal sent anything, and the screen stayed open.
        assertNull(sent("4019"));
        assertFalse(w.isFinishing());
    }

    @Test
    public void wifiClosesOnOfflineReplyAndStaysOnRefusal() {
        Command_WIFI_Activity w = openFromList(Command_WIFI_Activity.class, "4018");
        ListView networks = w.findViewById(R.id.wifi_list_lv);
        w.findViewById(R.id.wifi_search_Iv).performClick();
        waitUntil(() -> networks.getCount() == 2);
        // The second network, whose name is checked at the end.
        networks.performItemClick(null, 1, 1);
        ((EditText) w.findViewById(R.id.wifi_password_et)).setText("guest");
        SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        // The server refuses this token; its reply names the token, and the screen must stay open.
        sp.putString("Access_Token", "expired");
        connect(w);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("Token"));
        assertFalse(w.isFinishing());
        // The valid token is restored before the device's state is changed.
        sp.putString("Access_Token", server.user(0).get("Token").getAsString());
        synchronized (server) {
            for (JsonElement d : server.state().getAsJsonArray("devices")) {
                if (d.getAsJsonObject().get("Id").getAsInt() == deviceId()) {
                    // Setting Status to 0 gives the reply the test name calls offline; the screen
                    // still closes and the command is recorded.
                    d.getAsJsonObject().addProperty("Status", 0);
                }
            }
        }
        connect(w);
        waitUntil(w::isFinishing);
        // The recorded value holds the second network.
        assertEquals("School-Guest", new Gson().fromJson(sent("4019"), JsonArray.class).get(0).getAsJsonObject().get("WifiName").getAsString());
    }

    @Test
    public void codeToScreenTable() {
        // SCREENS maps command codes to screen classes; three codes share the interval screen.
        assertEquals(Command_TimeInterval_Activity.class, CommandGridViewActivity.SCREENS.get("0305"));
        assertEquals(Command_TimeInterval_Activity.class, CommandGridViewActivity.SCREENS.get("0307"));
        assertEquals(Command_TimeInterval_Activity.class, CommandGridViewActivity.SCREENS.get("1508"));
        assertEquals(Command_WIFI_Activity.class, CommandGridViewActivity.SCREENS.get("4018"));
        assertEquals(Command_LanguageTimeZone_Activity.class, CommandGridViewActivity.SCREENS.get("0124"));
        // A code without a screen, and a null code, both return null instead of throwing.
        assertNull(CommandGridViewActivity.SCREENS.get("0039"));
        assertNull(CommandGridViewActivity.SCREENS.get(null));
    }
}
