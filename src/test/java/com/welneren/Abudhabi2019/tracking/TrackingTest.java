/*
 * Robolectric tests for the live tracking screens: the AMap RealTimeTrackingActivity, the Google
 * RealTimeTrackingGoogleActivity, MapViewFragment and the fence and history lists, each run after
 * loginAsSeededUser against the server inherited from ServerTest. The static helpers read map
 * state through reflection on private fields, because these maps show nothing on screen. They also
 * click and then idle the main looper, and turn started intents into short strings. locates and
 * moveDevice hold the server's monitor while they touch its state. Tests that need the AMap screen
 * go through openAmap, which returns only once the device marker exists.
 */
package com.welneren.Abudhabi2019.tracking;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.RealTimeTrackingService;
import com.welneren.Abudhabi2019.ServerTest;
import com.welneren.Abudhabi2019.event.RealTimeRefresh;
import com.welneren.Abudhabi2019.model.PersonTrackingModel;
import com.welneren.Abudhabi2019.model.PersonTrackingRequestModel;
import com.welneren.Abudhabi2019.present.RealTimeTrackingGooglePresent;
import com.welneren.Abudhabi2019.present.RealTimeTrackingPresent;
import com.welneren.Abudhabi2019.ui.activity.*;
import com.welneren.Abudhabi2019.ui.fragment.MapViewFragment;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TrackingTest extends ServerTest {
    /**
     * Shared preferences of the test application: tests write MapType to steer which history
     * screen opens and read Id to see which device the map fragment saved.
     */
    private final SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Logs in, runs the AMap screen through setup and waits until its private marker field is set,
     * so callers start with the first device load already on the map.
     */
    private RealTimeTrackingActivity openAmap() {
        loginAsSeededUser();
        RealTimeTrackingActivity a = Robolectric.buildActivity(RealTimeTrackingActivity.class).setup().get();
        waitUntil(() -> marker(a) != null);
        return a;
    }

    /** AMap lists no on-screen marker and draws no window under Robolectric: read the field. */
    private static com.amap.api.maps.model.Marker marker(Activity a) {
        return ReflectionHelpers.getField(a, "marker");
    }

    /**
     * The AMap behind the layout's map view, read for the map type and own-location flag that the
     * toggle buttons change.
     */
    private static AMap amap(Activity a) {
        return ((MapView) a.findViewById(R.id.map)).getMap();
    }

    /** The stand-in map's markers: a test reads them in place of looking at the map. */
    private static List<Marker> markers(GoogleMap map) {
        return ReflectionHelpers.getField(map, "markers");
    }

    /** The texts of the info window the stand-in map drew when it last showed one. */
    private static String window(GoogleMap map) {
        return ReflectionHelpers.getField(map, "infoWindowText");
    }

    /**
     * The one-element array lets the callback lambda hand the map out; this GoogleMap delivers
     * onMapReady by a main-looper post, so the map is returned only after waitUntil sees the
     * callback has run.
     */
    private static GoogleMap gmap(SupportMapFragment f) {
        GoogleMap[] map = new GoogleMap[1];
        f.getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, such as menu changes
     * or started activities, before the caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records which resource a drawable came from, so tests compare icons with
     * R.mipmap ids rather than pixels.
     */
    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String started(Activity a) {
        // Each call takes the next started intent off the queue, so asking twice for one click
        // gives null the second time.
        Intent i = shadowOf(a).getNextStartedActivity();
        // Explicit intents give the component's short class name; implicit ones give package and
        // data joined by a space, which starts with "null" when no package was set, as in the web
        // route test.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getShortClassName() : i.getPackage() + " " + i.getDataString();
    }

    private static JsonObject device() {
        // The first entry of server.devicesOf(1), the device the tracking screens are expected to
        // show.
        return server.devicesOf(1).get(0).getAsJsonObject();
    }

    private int locates() {
        // Reads under the server's monitor so the count is in step with other code that locks the
        // same object.
        synchronized (server) {
            // Counts the quoted token "0039" in the serialized sent log: n occurrences split into
            // n+1 pieces, and the limit -1 keeps a trailing empty piece so a token at the very end
            // still counts.
            return server.state().get("sent").toString().split("\"0039\"", -1).length - 1;
        }
    }

    private void moveDevice(double lat) {
        synchronized (server) {
            // Changes the first device's latitude in the server state, so the next load of
            // tracking data reports it at the new place.
            server.state().getAsJsonArray("devices").get(0).getAsJsonObject().addProperty("Latitude", lat);
        }
    }

    /** 201, 202 and 203 among the first three codes show the battery, signal and satellite icons. */
    private static void assertIcons(Activity a, String deviceParams) {
        List<String> codes = Arrays.asList(deviceParams.split(","));
        // Only the first three codes count: "201,201,201,203" shows only the battery icon because
        // 203 is fourth, and an empty string splits to one empty code, so no icon shows.
        codes = codes.subList(0, Math.min(3, codes.size()));
        assertEquals(codes.contains("201"), shown(a, R.id.electricity_iv));
        assertEquals(codes.contains("202"), shown(a, R.id.signal_iv));
        assertEquals(codes.contains("203"), shown(a, R.id.satellite_iv));
    }

    /**
     * Checks the marker position against the server's device and the info window fields; the
     * address arrives after the window is built, so it is waited for.
     */
    @Test
    public void amapShowsTheDeviceWithItsWindowAndStatus() {
        RealTimeTrackingActivity a = openAmap();
        JsonObject d = device();
        com.amap.api.maps.model.Marker m = marker(a);
        assertEquals(d.get("Latitude").getAsDouble(), m.getPosition().latitude, 1e-6);
        View w = a.getInfoWindow(m);
        assertEquals(d.get("NickName").getAsString(), text(w, R.id.car_name_tv));
        assertEquals(a.getString(R.string.LocationVC_TypeGPS), text(w, R.id.car_type_tv));
        assertFalse(text(w, R.id.car_date_tv).isEmpty());
        waitUntil(() -> "Corniche Road, Abu Dhabi".equals(text(w, R.id.car_address_tv)));
        assertIcons(a, d.get("DeviceParams").getAsString());
    }

    /**
     * Each button toggles, so a second click returns the map to normal type and own location to
     * off.
     */
    @Test
    public void amapTogglesSatelliteAndOwnLocation() {
        RealTimeTrackingActivity a = openAmap();
        click(a, R.id.maptype_satellite_iv);
        assertEquals(AMap.MAP_TYPE_SATELLITE, amap(a).getMapType());
        click(a, R.id.maptype_satellite_iv);
        assertEquals(AMap.MAP_TYPE_NORMAL, amap(a).getMapType());
        click(a, R.id.location_type_iv);
        assertTrue(amap(a).isMyLocationEnabled());
        click(a, R.id.location_type_iv);
        assertFalse(amap(a).isMyLocationEnabled());
    }

    /**
     * The fab opens the pop_rl menu, which closes on a tap on itself or after an item is chosen;
     * history opens HistoryActivity until MapType is set to 1, then HistoryGoogleActivity.
     */
    @Test
    public void fabMenuOpensFencesAndHistoryByMapType() {
        RealTimeTrackingActivity a = openAmap();
        click(a, R.id.fab);
        assertTrue(shown(a, R.id.pop_rl));
        click(a, R.id.pop_rl);
        assertFalse(shown(a, R.id.pop_rl));
        click(a, R.id.fab);
        click(a, R.id.fence_ll);
        assertEquals(".ui.activity.FenceListActivity", started(a));
        assertFalse(shown(a, R.id.pop_rl));
        click(a, R.id.fab);
        click(a, R.id.history_ll);
        assertEquals(".ui.activity.HistoryActivity", started(a));
        sp.putInt("MapType", 1);
        click(a, R.id.fab);
        click(a, R.id.history_ll);
        assertEquals(".ui.activity.HistoryGoogleActivity", started(a));
        // the two extra numbers of @OnClick fall to the default case
        click(a, R.id.electricity_iv);
        click(a, R.id.signal_iv);
        assertNull(started(a));
    }

    /**
     * Fence rows come back from the adapter as strings of name, radius and state; the history
     * list's last row ends with the point's coordinates.
     */
    @Test
    public void fenceAndHistoryListsShowTheDevicesRows() {
        loginAsSeededUser();
        Activity f = Robolectric.buildActivity(FenceListActivity.class).setup().get();
        ListView fences = f.findViewById(R.id.fence_lv);
        waitUntil(() -> fences.getAdapter() != null);
        assertEquals("School, 200 m, On", fences.getAdapter().getItem(0));
        assertEquals("Home, 150 m, Off", fences.getAdapter().getItem(1));
        Activity h = Robolectric.buildActivity(HistoryGoogleActivity.class).setup().get();
        ListView points = h.findViewById(R.id.history_lv);
        waitUntil(() -> points.getAdapter() != null);
        assertTrue(points.getCount() >= 3); // today's points, local day
        assertTrue(points.getAdapter().getItem(points.getCount() - 1).toString().endsWith("24.4539, 54.3773"));
    }

    /**
     * One request is sent when the screen opens and one more per tap on the location button, each
     * counted in the server's sent log.
     */
    @Test
    public void locateIsSentOnOpenAndOnTheButton() {
        RealTimeTrackingActivity a = openAmap();
        waitUntil(() -> locates() == 1);
        click(a, R.id.location_iv);
        waitUntil(() -> locates() == 2);
    }

    /**
     * Registering only com.autonavi.minimap as installed leaves the dialog with that one app;
     * choosing it starts an intent aimed at that package with an androidamap navi URI.
     */
    @Test
    public void navigationOffersTheInstalledAppAndStartsIt() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.autonavi.minimap");
        RealTimeTrackingActivity a = openAmap();
        click(a, R.id.navigation_iv);
        ListView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Amap", ((TextView) row).getText().toString());
        list.performItemClick(row, 0, 0);
        assertTrue(started(a).startsWith("com.autonavi.minimap androidamap://navi?"));
    }

    /**
     * With no navigation app and no own fix the tap only shows the LocationVC_NO toast; after a
     * fix is fed to the private location listener, the web route goes from the fix as
     * longitude,latitude (54.38,24.45) to the device (54.3773,24.4539).
     */
    @Test
    public void navigationWithoutAppsUsesTheWebRouteOrTellsNoFix() {
        RealTimeTrackingActivity a = openAmap();
        click(a, R.id.navigation_iv);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.LocationVC_NO), text(ShadowToast.getLatestToast().getView(), android.R.id.message));
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(24.45);
        fix.setLongitude(54.38);
        ((AMapLocationListener) ReflectionHelpers.getField(a, "locationListener")).onLocationChanged(fix);
        click(a, R.id.navigation_iv);
        assertTrue(started(a).startsWith("null http://uri.amap.com/navigation?from=54.38,24.45&to=54.3773,24.4539"));
    }

    /**
     * A service tick moves the marker to 24.5 while own location is off; once the toggle turns it
     * on, the device moves to 24.6 and another tick passes, yet the marker must stay at 24.5.
     */
    @Test
    public void timedRefreshReloadsOnlyWhileOwnLocationIsOff() {
        RealTimeTrackingActivity a = openAmap();
        Robolectric.buildService(RealTimeTrackingService.class).create().startCommand(0, 1);
        moveDevice(24.5);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(RealTimeTrackingService.INTERVAL));
        waitUntil(() -> Math.abs(marker(a).getPosition().latitude - 24.5) < 1e-6);
        click(a, R.id.location_type_iv);
        moveDevice(24.6);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(RealTimeTrackingService.INTERVAL));
        click(a, R.id.location_iv); // a later request, to know the tick's would be back
        waitUntil(() -> locates() == 2);
        shadowOf(getMainLooper()).idle();
        // Still 24.5: the tick with own location on loaded nothing, so the move to 24.6 never
        // reached the map.
        assertEquals(24.5, marker(a).getPosition().latitude, 1e-6);
    }

    /**
     * Location permissions are granted first so the Google screen can turn own location on;
     * markers and the drawn window text are read from the map's private fields.
     */
    @Test
    public void googleScreenTracksLikeTheAMapScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        loginAsSeededUser();
        RealTimeTrackingGoogleActivity a = Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class).setup().get();
        GoogleMap map = gmap((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.googleMap));
        waitUntil(() -> !markers(map).isEmpty());
        Marker m = markers(map).get(0);
        assertTrue(m.isInfoWindowShown());
        View w = a.getInfoWindow(m);
        assertEquals("Adam", text(w, R.id.car_name_tv));
        waitUntil(() -> window(map).contains("Corniche Road, Abu Dhabi"));
        assertIcons(a, device().get("DeviceParams").getAsString());
        a.showData(new PersonTrackingModel()); // a reply without items changes nothing
        assertTrue(m.isInfoWindowShown());
        click(a, R.id.location_type_iv);
        assertTrue(map.isMyLocationEnabled());
        click(a, R.id.location_type_iv);
        assertFalse(map.isMyLocationEnabled());
        click(a, R.id.fab);
        click(a, R.id.history_ll);
        assertEquals(".ui.activity.HistoryGoogleActivity", started(a));
        click(a, R.id.navigation_iv);
        // Google navigation is an implicit intent to the Google Maps package with a
        // google.navigation query of the device's latitude,longitude.
        assertEquals("com.google.android.apps.maps google.navigation:q=24.4539,54.3773", started(a));
        click(a, R.id.location_iv);
        waitUntil(() -> locates() == 2);
    }

    /**
     * Hosts the fragment in a bare FragmentActivity with commitNow so its view and child map
     * fragment exist at once; both seeded devices get markers and the first one's window opens at
     * zoom 17.
     */
    @Test
    public void mapViewFragmentShowsEveryDeviceAndSavesTheShownOne() {
        loginAsSeededUser();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MapViewFragment f = (MapViewFragment) MapViewFragment.newIntance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        GoogleMap map = gmap((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.map));
        waitUntil(() -> markers(map).size() == 2);
        Marker first = markers(map).get(0), second = markers(map).get(1);
        assertTrue(first.isInfoWindowShown());
        assertTrue(window(map).contains("Kid watch K2"));
        assertEquals(17, map.getCameraPosition().zoom, 0);
        // selection by z-index: showing a window saves that device
        second.showInfoWindow();
        assertEquals(102, sp.getInt("Id", -1));
        assertEquals("Elder watch E1", text(f.getInfoWindow(second), R.id.car_name_tv));
        double lat = first.getPosition().latitude;
        // The info-window click is fired through the map's private listener field, as this map
        // takes no taps.
        ReflectionHelpers.<GoogleMap.OnInfoWindowClickListener>getField(map, "infoWindowClickListener").onInfoWindowClick(first);
        shadowOf(getMainLooper()).idle();
        // With the shown Projection at zoom 17 a degree is 256 * 2^17 / 360 ≈ 93207 px, so a 100
        // px lift is about 0.00107 degrees, above the 0.001 bound.
        double raise = first.getPosition().latitude - lat;
        assertTrue(raise > 0.001); // 100 px at zoom 17
        // After two seconds the marker is back within a fiftieth of the lift, zoom unchanged, and
        // the clicked device's Id 101 is saved.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(lat, first.getPosition().latitude, raise / 50);
        assertEquals(17, map.getCameraPosition().zoom, 0);
        assertTrue(first.isInfoWindowShown());
        assertEquals(101, sp.getInt("Id", -1));
        f.getView().findViewById(R.id.title_right_tv).performClick();
        assertEquals(".ui.activity.DeviceListActivity", started(host));
    }

    /**
     * The cases run in order on one activity, so a row whose levels fit no range is checked
     * against the icons the row before left; battery 45, signal 55 and satellite 75, for example,
     * give electricity_6, signal_3 and satellite_3.
     */
    @Test
    public void deviceParamsAndLevelsPickTheStatusIcons() {
        RealTimeTrackingActivity a = openAmap();
        Object[][] cases = { // DeviceParams, Battery, Signal, Satellite, then the three icons
                {"202,203,201,999", 0, 0, 0, R.mipmap.main_electricity_1, R.mipmap.main_signal_0, R.mipmap.main_satellite_0},
                {"201,201,201,203", 45, 55, 75, R.mipmap.main_electricity_6, R.mipmap.main_signal_3, R.mipmap.main_satellite_3},
                {"203", 100, 100, 21, R.mipmap.main_electricity_10, R.mipmap.main_signal_5, R.mipmap.main_satellite_1},
                {"", 5, 20, 41, R.mipmap.main_electricity_2, R.mipmap.main_signal_1, R.mipmap.main_satellite_2},
                // levels out of every range keep the previous icons
                {"201", 150, 101, 101, R.mipmap.main_electricity_2, R.mipmap.main_signal_1, R.mipmap.main_satellite_2}};
        for (Object[] c : cases) {
            PersonTrackingModel model = new PersonTrackingModel();
            PersonTrackingModel.ItemsBean d = new PersonTrackingModel.ItemsBean();
            d.NickName = d.DeviceUtcTime = "";
            d.DeviceParams = (String) c[0];
            d.Battery = (int) c[1];
            d.Signal = (int) c[2];
            d.Satellite = (int) c[3];
            model.Items = Collections.singletonList(d);
            a.showData(model);
            assertIcons(a, d.DeviceParams);
            assertEquals(c[4], icon(a, R.id.electricity_iv));
            assertEquals(c[5], icon(a, R.id.signal_iv));
            assertEquals(c[6], icon(a, R.id.satellite_iv));
        }
        PersonTrackingModel none = new PersonTrackingModel();
        none.Items = Collections.emptyList();
        a.showData(none); // a reply without items keeps what is shown
        // Still the signal icon the fourth row set, which the fifth row kept.
        assertEquals(R.mipmap.main_signal_1, icon(a, R.id.signal_iv));
    }

    /**
     * Presenters are swapped for counting ones after setup, so loads made while opening are not
     * counted; once both screens are destroyed, a posted refresh event must reach neither.
     */
    @Test
    public void closedTrackingScreensNoLongerRefresh() {
        loginAsSeededUser();
        int[] loads = {0};
        ActivityController<RealTimeTrackingActivity> amap = Robolectric.buildActivity(RealTimeTrackingActivity.class).setup();
        ActivityController<RealTimeTrackingGoogleActivity> google = Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class).setup();
        ReflectionHelpers.setField(amap.get(), "p", new RealTimeTrackingPresent() {
            @Override
            public void personTracking(String token, PersonTrackingRequestModel model) {
                loads[0]++;
            }
        });
        ReflectionHelpers.setField(google.get(), "p", new RealTimeTrackingGooglePresent() {
            @Override
            public void personTracking(String token, PersonTrackingRequestModel model) {
                loads[0]++;
            }
        });
        amap.pause().stop().destroy();
        google.pause().stop().destroy();
        BusProvider.getBus().post(new RealTimeRefresh("refresh"));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, loads[0]);
    }
}
