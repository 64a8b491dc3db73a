/*
 * Robolectric tests that drive the home fragment of MainActivity against the JSON state held by
 * ServerTest's server. Each test logs in first, opens the main screen with open(), and may change
 * the server's device or health records before it triggers a reload. Checks read the fragment's
 * views through v, text and icon, and read the screens started by taps through tap and opens.
 * show() skips the network: it feeds a device model straight into the fragment, so display rules
 * can be checked one case at a time.
 */
package com.welneren.Abudhabi2019.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.DeviceListService;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.event.TimedRefresh;
import com.welneren.Abudhabi2019.ServerTest;
import com.welneren.Abudhabi2019.model.DeviceListModel;
import com.welneren.Abudhabi2019.ui.activity.*;
import com.welneren.Abudhabi2019.ui.fragment.HomeFragment;
import com.welneren.Abudhabi2019.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.zhy.http.okhttp.OkHttpUtils;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ServerTest {
    /**
     * Prefs of the test application. The tests read the saved device Id and Sim from here and
     * write WechatType, Id, Access_Token and UserId here to steer what the screens load.
     */
    private final SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void login() {
        loginAsSeededUser();
    }

    private void open(String name) {
        // setup() takes the activity through create, start and resume, so the home fragment exists
        // and has started loading when this returns.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        // The cast assumes the first fragment attached to the main screen is the home fragment.
        // The wait on the nickname marks the point where the device list has loaded.
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> name.equals(text(R.id.name_tv)));
    }

    private View v(int id) {
        return home.getView().findViewById(id);
    }

    private String text(int id) {
        return texts(v(id));
    }

    private static String texts(View view) {
        // A view contributes its own text only when it is a TextView. Each child then adds "|"
        // plus its own flattened text, so a layout holding TextViews "A" and "B" gives "|A|B". The
        // contains checks on compound rows depend on this flattening.
        StringBuilder s = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s.append('|').append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    private int icon(int id) {
        // Gives the resource id the ImageView's drawable was built from. This is what lets the
        // tests compare against R.mipmap values.
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    /** ButterKnife's listener takes the next click only after the main looper has run. */
    private Intent tap(int id) {
        v(id).performClick();
        // Runs the pending main-looper tasks so the click handler finishes before the started
        // activity is read.
        shadowOf(main.getMainLooper()).idle();
        // Null when the click started no activity. chatOpensByWechatType relies on this for
        // WechatType 1.
        return shadowOf(main).getNextStartedActivity();
    }

    private void opens(int id, Class<?> screen) {
        // Throws a NullPointerException rather than failing the assert if the tap started nothing.
        assertEquals(screen.getName(), tap(id).getComponent().getClassName());
    }

    private static void device(int id, String key, Object value) {
        // Locks server so this edit does not interleave with other code that also locks it.
        synchronized (server) {
            // Device ids map to array positions as id - 101, so 101 is the first seeded device and
            // 102 the second. Gson turns the value into JSON, so strings and numbers both work.
            server.state().getAsJsonArray("devices").get(id - 101).getAsJsonObject().add(key, new Gson().toJsonTree(value));
        }
    }

    private void show(DeviceListModel.ItemsBean d) {
        // Hands the model over as the device list would, under the "DeviceMode" extra with
        // RESULT_OK. The fragment therefore redraws without any request.
        home.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("DeviceMode", d));
    }

    private static void health(Class<? extends Activity> screen, String shown) {
        // Builds a fresh health screen. The screen reads the device id from prefs, which is why
        // the test sets Id before the blood pressure check.
        TextView text = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.health_tv);
        waitUntil(() -> text.getText().toString().contains(shown));
    }

    @Test
    public void loadsTheDeviceAndPullReloads() {
        open("Adam");
        assertEquals("76%", text(R.id.electricity_tv));
        assertEquals(R.mipmap.online, icon(R.id.status_iv));
        assertEquals(View.GONE, v(R.id.bloodpressure_stv).getVisibility());
        waitUntil(() -> text(R.id.location_stv).contains("Corniche Road, Abu Dhabi") && text(R.id.step_stv).contains("5230"));
        // Renaming on the server and calling onRefresh checks that a pull really fetches the list
        // again.
        device(101, "NickName", "Adam B");
        home.onRefresh();
        waitUntil(() -> "Adam B".equals(text(R.id.name_tv)));
        // A failed list shows the error page; its button loads the list again.
        server.stop();
        home.onRefresh();
        ProgressActivity page = (ProgressActivity) v(R.id.progress_activity);
        waitUntil(page::isError);
        server.restart();
        // The retry button is found by searching the page's views for the one that is shown.
        button(page).performClick();
        waitUntil(page::isContent);
    }

    @Test
    public void switchDeviceThroughTheList() {
        open("Adam");
        v(R.id.switch_device_btn).performClick();
        // The switch button starts the device list for a result, so the intent is taken from the
        // for-result queue.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        ListView rows = list.findViewById(R.id.device_list_lv);
        waitUntil(() -> rows.getCount() == 2);
        // Position 1 is the second row, device 102. Picking it finishes the list.
        rows.performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        // The list was built as a separate activity, so its result is handed back to main by hand.
        shadowOf(main).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Grandpa Omar", text(R.id.name_tv));
        // The chosen device is saved in prefs as Id.
        assertEquals(102, sp.getInt("Id", -1));
        assertEquals(R.mipmap.elder_location, icon(R.id.location_iv));
        // Calling onResume directly makes the fragment load again, so the new device's blood
        // pressure row fills in.
        home.onResume();
        waitUntil(() -> text(R.id.bloodpressure_stv).contains("132.0/84.0"));
    }

    @Test
    public void locateSendsCommand0039() {
        open("Adam");
        tap(R.id.location_ll);
        waitUntil(() -> "Command sent".equals(ShadowToast.getTextOfLatestToast()));
        // The first entry the server recorded under "sent" must carry command code 0039.
        assertEquals("0039", server.state().getAsJsonArray("sent").get(0).getAsJsonObject().get("CmdCode").getAsString());
    }

    @Test
    public void callNeedsASimWhichDeviceInfoSaves() {
        // A Sim of only a space makes the call tap raise a dialog instead of dialling.
        device(101, "Sim", " ");
        open("Adam");
        tap(R.id.call_ll);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button opens DeviceInfoActivity for the current device.
        Intent info = shadowOf(main).getNextStartedActivity();
        DeviceInfoActivity edit = Robolectric.buildActivity(DeviceInfoActivity.class, info).setup().get();
        waitUntil(() -> "Adam".equals(((TextView) edit.findViewById(R.id.nickname_et)).getText().toString()));
        ((TextView) edit.findViewById(R.id.sim_et)).setText("0559990000");
        edit.findViewById(R.id.save_btn).performClick();
        // Saving stores the new Sim in prefs, so the next call tap dials it.
        waitUntil(() -> "0559990000".equals(sp.getString("Sim", "")));
        Intent dial = tap(R.id.call_ll);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0559990000", dial.getDataString());
        // The server's copy of user 1's first device is updated as well.
        assertEquals("0559990000", server.devicesOf(1).get(0).getAsJsonObject().get("Sim").getAsString());
    }

    @Test
    public void chatOpensByWechatType() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        open("Adam");
        // With the seeded WechatType, the chat tap starts a screen with the HomeChatActivity extra
        // set to 2.
        assertEquals(2, tap(R.id.chat_ll).getIntExtra("HomeChatActivity", 0));
        sp.putInt("WechatType", 3);
        opens(R.id.chat_ll, HomeChatExpressionActivity.class);
        sp.putInt("WechatType", 1);
        // WechatType 1 starts no screen at all.
        assertNull(tap(R.id.chat_ll));
    }

    @Test
    public void rowsAndButtonsOpenTheirScreens() {
        open("Adam");
        opens(R.id.more_ll, CommandGridViewActivity.class);
        opens(R.id.step_stv, HealthStepActivity.class);
        opens(R.id.sleep_stv, HealthSleepActivity.class);
        opens(R.id.bloodpressure_stv, HealthBloodPressureActivity.class);
        opens(R.id.heartrate_stv, HealthHearRateActivity.class);
        opens(R.id.location_stv, RealTimeTrackingActivity.class);
        // The header opens the device info screen with DeviceInfoFormMark set to the current
        // device id, 101.
        assertEquals(101, tap(R.id.header_img).getIntExtra("DeviceInfoFormMark", 0));
        // The menu's map entry switches to Google at once.
        pickMenu(main, R.id.menu_map);
        // The map menu entry sets Constant.MapType to "1", and the Google map view replaces the
        // other one.
        assertEquals("1", Constant.MapType);
        waitUntil(() -> v(R.id.googleMapView).getVisibility() == View.VISIBLE && v(R.id.mapView).getVisibility() == View.GONE);
        opens(R.id.location_stv, RealTimeTrackingGoogleActivity.class);
        health(HealthStepActivity.class, "5230");
        health(HealthSleepActivity.class, "Deep sleep: 4.0 h");
        health(HealthHearRateActivity.class, "92");
        // Switching Id to 102 makes the blood pressure screen load the second device's readings.
        sp.putInt("Id", 102);
        health(HealthBloodPressureActivity.class, "138/86");
    }

    @Test
    public void trunkActivationReloadsThenRefusesAgain() {
        // Takes on the token of server user 2 and UserId 3, whose device "Family car" shows the
        // trunk panel.
        sp.putString("Access_Token", server.user(2).get("Token").getAsString());
        sp.putInt("UserId", 3);
        open("Family car");
        assertEquals(View.VISIBLE, v(R.id.trunk_rl).getVisibility());
        tap(R.id.trunk_activation_btn);
        // The first activation reloads the device, and the panel then hides.
        waitUntil(() -> v(R.id.trunk_rl).getVisibility() == View.GONE);
        tap(R.id.trunk_activation_btn);
        // A second activation gets a refusal toast.
        waitUntil(() -> "Already activated".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void timedRefreshReloads() {
        open("Adam");
        // Opening the main screen starts DeviceListService.
        assertEquals(DeviceListService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        ServiceController<DeviceListService> service = Robolectric.buildService(DeviceListService.class).create().startCommand(0, 1);
        device(101, "NickName", "Adam C");
        // Moves the looper clock on by one service interval so the timed refresh fires and fetches
        // the renamed device.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(DeviceListService.INTERVAL));
        waitUntil(() -> "Adam C".equals(text(R.id.name_tv)));
        service.destroy();
        // Once the screen is gone, a refresh no longer reaches its fragment.
        int[] loads = {0};
        // Swaps in a subclass that only counts personDeviceList calls, so any load that still
        // reaches the fragment would show in loads.
        ReflectionHelpers.setField(home, "deviceListUtil", new DeviceListUtil(main) {
            @Override
            public DeviceListUtil personDeviceList() {
                loads[0]++;
                return this;
            }
        });
        mainScreen.pause().stop().destroy();
        // A refresh posted after the screen is destroyed must not call the counting stub.
        BusProvider.getBus().post(new TimedRefresh("refresh"));
        assertEquals(0, loads[0]);
    }

    @Test
    public void googleAddressIsShown() {
        open("Adam");
        // The home screen loads twice on opening (initData, onResume): let both finish, so that
        // neither address reply can overwrite the geocoded one.
        int[] quiet = {0};
        // Each poll with no running HTTP call raises quiet by one, and any running call sets it
        // back to 0. The wait ends only after 16 idle polls in a row.
        waitUntil(() -> (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0 ? ++quiet[0] : (quiet[0] = 0)) > 15);
        home.getP().getAddress(24.4672, 54.3668, "en");
        waitUntil(() -> text(R.id.location_stv).contains("Al Bateen, Abu Dhabi"));
        // A reply with no body (here a 404) leaves the address as it was.
        System.setProperty("geocode.url", server.url());
        home.getP().getAddress(24.4539, 54.3773, "en");
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs any callback still queued before the address is checked.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(text(R.id.location_stv).contains("Al Bateen, Abu Dhabi"));
    }

    @Test
    public void batteryBucketsTypePanelsHealthRowsAndChatEntry() {
        open("Adam");
        DeviceListModel.ItemsBean d = new Gson().fromJson(server.devicesOf(1).get(0), DeviceListModel.ItemsBean.class);
        // Pairs of battery level and expected icon: 0 gives electricity0, 1 gives electricity1, 2
        // and 10 give electricity10, 11 gives electricity20, 91 and 101 give electricity100. These
        // cover the edges of the buckets.
        int[][] buckets = {{0, R.mipmap.electricity0}, {1, R.mipmap.electricity1}, {2, R.mipmap.electricity10}, {10, R.mipmap.electricity10},
                {11, R.mipmap.electricity20}, {91, R.mipmap.electricity100}, {101, R.mipmap.electricity100}};
        for (int[] b : buckets) {
            d.Battery = b[0];
            show(d);
            assertEquals(b[0] + "%", text(R.id.electricity_tv));
            assertEquals("battery " + b[0], b[1], icon(R.id.electricity_iv));
        }
        // Each row is DeviceType, IsActivation, trunk panel visibility and sub-container
        // visibility. Type 4 not yet activated shows the trunk only, type 4 activated hides both,
        // and type 1 shows the sub-container.
        int[][] panels = {{4, 0, View.VISIBLE, View.GONE}, {4, 1, View.GONE, View.GONE}, {1, 0, View.GONE, View.VISIBLE}};
        for (int[] p : panels) {
            d.DeviceType = p[0];
            d.IsActivation = p[1];
            show(d);
            assertEquals(p[2], v(R.id.trunk_rl).getVisibility());
            assertEquals(p[3], v(R.id.container_sub).getVisibility());
        }
        d.HealthConfig.Step = false;
        d.HealthConfig.BloodPressure = true;
        // The chat entry hides for HomeFx "101" and for "", and shows for "102".
        d.HomeFx = "101";
        show(d);
        assertEquals(View.GONE, v(R.id.step_stv).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.bloodpressure_stv).getVisibility());
        assertEquals(View.GONE, v(R.id.chat_ll).getVisibility());
        d.HomeFx = "";
        show(d);
        assertEquals(View.GONE, v(R.id.chat_ll).getVisibility());
        d.HomeFx = "102";
        show(d);
        assertEquals(View.VISIBLE, v(R.id.chat_ll).getVisibility());
    }

    @Test
    public void thirdFailureShowsErrorPageWhoseButtonRetriesHealth() {
        open("Adam");
        // The first health load is done, so only the retry can show the new count.
        waitUntil(() -> text(R.id.step_stv).contains("5230"));
        ProgressActivity page = (ProgressActivity) v(R.id.progress_activity);
        // The page must not show an error before each of the first three failures. It shows one
        // only after the third.
        for (int i = 0; i < 3; i++) {
            assertFalse(page.isError());
            home.showError(new NetError("down", NetError.NoConnectError));
        }
        assertTrue(page.isError());
        synchronized (server) {
            // Sets Steps of the third day in the first health record, so only a fresh load can
            // show 7777.
            server.state().getAsJsonArray("health").get(0).getAsJsonObject().getAsJsonArray("Days").get(2).getAsJsonObject().addProperty("Steps", 7777);
        }
        button(page).performClick();
        waitUntil(() -> text(R.id.step_stv).contains("7777"));
    }

    /** The shown button of the error page. */
    private static View button(View view) {
        // Depth-first search that stops at the first Button that is shown, or returns null if
        // there is none.
        View found = view instanceof android.widget.Button && view.isShown() ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = button(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }
}
