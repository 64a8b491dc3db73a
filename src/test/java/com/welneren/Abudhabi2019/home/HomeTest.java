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
import com.google.gson.JsonObject;
import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.DeviceListService;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.ServerTest;
import com.welneren.Abudhabi2019.model.DeviceListModel;
import com.welneren.Abudhabi2019.ui.activity.*;
import com.welneren.Abudhabi2019.ui.fragment.HomeFragment;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ServerTest {
    private final SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
    private MainActivity main;
    private HomeFragment home;

    /** Opens the main screen's Home tab for the stored login and waits for the device to show. */
    private void open(String name) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> name.equals(text(R.id.name_tv)));
    }

    private View v(int id) {
        return home.getView().findViewById(id);
    }

    /** Every text shown inside the view. */
    private String text(int id) {
        return texts(v(id));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return s.toString();
    }

    private static View button(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View b = button(((ViewGroup) view).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return view instanceof android.widget.Button && view.isShown() ? view : null;
    }

    private int icon(int id) {
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    private String started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** ButterKnife's click listener takes the next click only after the main looper has run. */
    private void tap(int id) {
        v(id).performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    private void click(int id, Class<? extends Activity> screen) {
        tap(id);
        assertEquals(screen.getName(), started());
    }

    private static void device(int id, String key, Object value) {
        synchronized (server) {
            server.state().getAsJsonArray("devices").forEach(e -> {
                if (e.getAsJsonObject().get("Id").getAsInt() == id) {
                    e.getAsJsonObject().add(key, new Gson().toJsonTree(value));
                }
            });
        }
    }

    private DeviceListModel.ItemsBean seeded(int index) {
        return new Gson().fromJson(server.devicesOf(1).get(index), DeviceListModel.ItemsBean.class);
    }

    private void show(DeviceListModel.ItemsBean d) {
        home.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("DeviceMode", d));
    }

    // ---- one test a job ----

    @Test
    public void loadsTheDeviceAndPullReloads() {
        loginAsSeededUser();
        open("Adam");
        assertEquals("76%", text(R.id.electricity_tv));
        assertEquals(R.mipmap.online, icon(R.id.status_iv));
        assertEquals(View.VISIBLE, v(R.id.chat_ll).getVisibility());
        assertEquals(View.GONE, v(R.id.bloodpressure_stv).getVisibility());
        waitUntil(() -> text(R.id.location_stv).contains("Corniche Road, Abu Dhabi") && text(R.id.step_stv).contains("5230"));
        device(101, "NickName", "Adam B");
        home.onRefresh();
        waitUntil(() -> "Adam B".equals(text(R.id.name_tv)));

        server.stop();
        home.onRefresh();
        ProgressActivity page = (ProgressActivity) v(R.id.progress_activity);
        waitUntil(page::isError);
        server.restart();
        assertTrue(texts(page).contains(Constant.ERROR_BUTTON));
    }

    @Test
    public void switchDeviceThroughTheList() {
        loginAsSeededUser();
        open("Adam");
        tap(R.id.switch_device_btn);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        ListView rows = list.findViewById(R.id.device_list_lv);
        waitUntil(() -> rows.getCount() == 2);
        rows.performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        shadowOf(main).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Grandpa Omar", text(R.id.name_tv));
        assertEquals(102, sp.getInt("Id", -1));
        assertEquals(R.mipmap.elder_location, icon(R.id.location_iv));
        assertEquals(View.GONE, v(R.id.chat_ll).getVisibility());
        home.onResume();
        waitUntil(() -> text(R.id.bloodpressure_stv).contains("132.0/84.0"));
        assertEquals("Grandpa Omar", text(R.id.name_tv));
    }

    @Test
    public void locateSendsCommand0039() {
        loginAsSeededUser();
        open("Adam");
        tap(R.id.location_ll);
        waitUntil(() -> "Command sent".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            assertEquals("0039", server.state().getAsJsonArray("sent").get(0).getAsJsonObject().get("CmdCode").getAsString());
        }
    }

    @Test
    public void callNeedsASimWhichDeviceInfoSaves() {
        loginAsSeededUser();
        device(101, "Sim", " ");
        open("Adam");
        tap(R.id.call_ll);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), info.getComponent().getClassName());
        DeviceInfoActivity edit = Robolectric.buildActivity(DeviceInfoActivity.class, info).setup().get();
        TextView sim = edit.findViewById(R.id.sim_et);
        waitUntil(() -> "Adam".equals(((TextView) edit.findViewById(R.id.nickname_et)).getText().toString()));
        sim.setText("0559990000");
        edit.findViewById(R.id.save_btn).performClick();
        waitUntil(() -> "0559990000".equals(sp.getString("Sim", "")));
        tap(R.id.call_ll);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0559990000", dial.getDataString());
        assertEquals("0559990000", server.devicesOf(1).get(0).getAsJsonObject().get("Sim").getAsString());
    }

    @Test
    public void chatOpensByWechatType() {
        loginAsSeededUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        open("Adam");
        tap(R.id.chat_ll);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("HomeChatActivity", 0));
        sp.putInt("WechatType", 3);
        click(R.id.chat_ll, HomeChatExpressionActivity.class);
        sp.putInt("WechatType", 1);
        tap(R.id.chat_ll);
        assertEquals(null, started());
    }

    @Test
    public void rowsAndButtonsOpenTheirScreens() {
        loginAsSeededUser();
        open("Adam");
        click(R.id.more_ll, CommandGridViewActivity.class);
        click(R.id.step_stv, HealthStepActivity.class);
        click(R.id.sleep_stv, HealthSleepActivity.class);
        click(R.id.bloodpressure_stv, HealthBloodPressureActivity.class);
        click(R.id.heartrate_stv, HealthHearRateActivity.class);
        click(R.id.location_stv, RealTimeTrackingActivity.class);
        tap(R.id.header_img);
        assertEquals(101, shadowOf(main).getNextStartedActivity().getIntExtra("DeviceInfoFormMark", 0));
        sp.putInt("MapType", 1);
        home.getData();
        click(R.id.location_stv, RealTimeTrackingGoogleActivity.class);
    }

    @Test
    public void healthScreensShowTheirReadings() {
        loginAsSeededUser();
        String[][] shown = {{HealthStepActivity.class.getName(), "5230"}, {HealthSleepActivity.class.getName(), "Deep sleep: 4.0 h"},
                {HealthHearRateActivity.class.getName(), "92"}};
        for (String[] s : shown) {
            Activity a = Robolectric.buildActivity(screen(s[0])).setup().get();
            waitUntil(() -> ((TextView) a.findViewById(R.id.health_tv)).getText().toString().contains(s[1]));
        }
        sp.putInt("Id", 102);
        Activity bp = Robolectric.buildActivity(HealthBloodPressureActivity.class).setup().get();
        waitUntil(() -> ((TextView) bp.findViewById(R.id.health_tv)).getText().toString().contains("138/86"));
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> screen(String name) {
        try {
            return (Class<Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void trunkActivationReloadsThenRefusesAgain() {
        JsonObject owner = server.user(2);
        sp.putString("Access_Token", owner.get("Token").getAsString());
        sp.putInt("UserId", 3);
        sp.putInt("Id", 103);
        open("Family car");
        assertEquals(View.VISIBLE, v(R.id.trunk_rl).getVisibility());
        assertEquals(View.GONE, v(R.id.container_sub).getVisibility());
        tap(R.id.trunk_activation_btn);
        waitUntil(() -> v(R.id.trunk_rl).getVisibility() == View.GONE);
        assertEquals(View.GONE, v(R.id.container_sub).getVisibility());
        tap(R.id.trunk_activation_btn);
        waitUntil(() -> "Already activated".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void timedRefreshReloads() {
        loginAsSeededUser();
        open("Adam");
        assertEquals(DeviceListService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        ServiceController<DeviceListService> service = Robolectric.buildService(DeviceListService.class).create();
        device(101, "NickName", "Adam C");
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(DeviceListService.INTERVAL));
        waitUntil(() -> "Adam C".equals(text(R.id.name_tv)));
        service.destroy();
    }

    @Test
    public void googleAddressIsShown() {
        loginAsSeededUser();
        open("Adam");
        home.getP().getAddress(24.4672, 54.3668, "en");
        waitUntil(() -> text(R.id.location_stv).contains("Al Bateen, Abu Dhabi"));
    }

    // ---- rules ----

    @Test
    public void batteryBucketsAndTypePanelsAndHealthRows() {
        loginAsSeededUser();
        open("Adam");
        DeviceListModel.ItemsBean d = seeded(0);
        int[][] buckets = {{0, R.mipmap.electricity0}, {1, R.mipmap.electricity1}, {2, R.mipmap.electricity10}, {10, R.mipmap.electricity10},
                {11, R.mipmap.electricity20}, {55, R.mipmap.electricity60}, {91, R.mipmap.electricity100}, {100, R.mipmap.electricity100},
                {101, R.mipmap.electricity100}};
        for (int[] b : buckets) {
            d.Battery = b[0];
            show(d);
            assertEquals(b[0] + "%", text(R.id.electricity_tv));
            assertEquals("battery " + b[0], b[1], icon(R.id.electricity_iv));
        }
        int[][] panels = {{4, 0, View.VISIBLE, View.GONE}, {4, 1, View.GONE, View.GONE}, {1, 0, View.GONE, View.VISIBLE}};
        for (int[] p : panels) {
            d.DeviceType = p[0];
            d.IsActivation = p[1];
            show(d);
            assertEquals(p[2], v(R.id.trunk_rl).getVisibility());
            assertEquals(p[3], v(R.id.container_sub).getVisibility());
        }
        d.HealthConfig.Step = false;
        d.HealthConfig.Sleep = true;
        d.HealthConfig.HeartRate = false;
        d.HealthConfig.BloodPressure = true;
        d.HomeFx = "101";
        show(d);
        assertEquals(View.GONE, v(R.id.step_stv).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.sleep_stv).getVisibility());
        assertEquals(View.GONE, v(R.id.heartrate_stv).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.bloodpressure_stv).getVisibility());
        assertEquals(View.GONE, v(R.id.chat_ll).getVisibility());
        d.HomeFx = "";
        show(d);
        assertEquals(View.GONE, v(R.id.chat_ll).getVisibility());
    }

    @Test
    public void thirdFailureShowsErrorPageWhoseButtonRetries() {
        loginAsSeededUser();
        open("Adam");
        ProgressActivity page = (ProgressActivity) v(R.id.progress_activity);
        for (int i = 1; i <= 3; i++) {
            assertEquals(false, page.isError());
            home.showError(new NetError("down", NetError.NoConnectError));
        }
        assertTrue(page.isError());
        synchronized (server) {
            server.state().getAsJsonArray("health").get(0).getAsJsonObject().getAsJsonArray("Days").get(2).getAsJsonObject().addProperty("Steps", 7777);
        }
        button(page).performClick();
        waitUntil(() -> text(R.id.step_stv).contains("7777"));
    }
}
