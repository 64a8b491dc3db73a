package com.welneren.Abudhabi2019;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;

import com.devicecloud.stub.DeviceCloudServer;
import com.google.gson.JsonObject;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app's code against the device-cloud stand-in (one server per JVM).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static DeviceCloudServer server;

    @Before
    public void resetServer() {
        synchronized (ServerTest.class) {
            if (server == null) {
                server = DeviceCloudServer.start();
            }
        }
        System.setProperty("devicecloud.url", server.url());
        System.setProperty("geocode.url", server.geocodeUrl());
        server.reset();
    }

    /** Stores what a login of the seeded user leaves behind, with its first device selected. */
    protected void loginAsSeededUser() {
        JsonObject user = server.user(0);
        JsonObject device = server.devicesOf(user.get("UserId").getAsInt()).get(0).getAsJsonObject();
        String token = user.get("Token").getAsString();
        SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        sp.putString("Access_Token", token);
        sp.putInt("UserId", user.get("UserId").getAsInt());
        sp.putInt("Id", device.get("Id").getAsInt());
        sp.putString("Sim", device.get("Sim").getAsString());
        sp.putInt("WechatType", device.get("WechatType").getAsInt());
        sp.putString("Avatar", device.get("Avatar").getAsString());
        sp.putString("NickName", device.get("NickName").getAsString());
        sp.putString("SerialNumber", device.get("SerialNumber").getAsString());
        sp.putInt("DeviceCount", server.devicesOf(user.get("UserId").getAsInt()).size());
        Constant.User.Token = token;
    }

    /** Picks the entry id of the options menu that the activity creates. */
    protected static void pickMenu(Activity activity, int id) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    /** Idles the main looper until cond holds; fails after about 10 s (counted in sleeps: Robolectric fakes the clock). */
    protected static void waitUntil(BooleanSupplier cond) {
        for (int k = 0; ; k++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (k == 500) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
