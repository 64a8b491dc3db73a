/*
 * Robolectric tests for the message, notification and family tabs of MainActivity and for the
 * add-device and relation screens, run against the JSON state held by ServerTest's server. tab()
 * builds the main screen once per test and switches the radio buttons, and info() then reaches the
 * alert list nested inside the message tab. rows() and row() read RecyclerView contents,
 * seedAlerts and seedShare change server data under a lock, and count reads server list sizes to
 * confirm deletions.
 */
package com.welneren.Abudhabi2019.messages;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.ServerTest;
import com.welneren.Abudhabi2019.ui.activity.AddDeviceRelationActivity;
import com.welneren.Abudhabi2019.ui.activity.AddDviceActivity;
import com.welneren.Abudhabi2019.ui.activity.DeviceListActivity;
import com.welneren.Abudhabi2019.ui.activity.MainActivity;
import com.welneren.Abudhabi2019.ui.fragment.FamilyFragment;
import com.welneren.Abudhabi2019.ui.fragment.InfoFragment;
import com.welneren.Abudhabi2019.ui.fragment.MessageFragment;
import com.welneren.Abudhabi2019.ui.fragment.NotificationFragment;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends ServerTest {
    /**
     * Built lazily by tab, or built directly by noDeviceShowsAddPageThatOpensAddDevice. JUnit
     * creates a new test instance for each test, so it starts null every time.
     */
    private MainActivity main;

    @Before
    public void login() {
        loginAsSeededUser();
    }

    /** Opens the main screen, unless open, on the given tab and returns that tab's fragment. */
    private <T extends Fragment> T tab(int radioId, Class<T> c) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ((RadioButton) main.findViewById(radioId)).setChecked(true);
        // Checking the radio button swaps fragments, so the lookup waits until the wanted type is
        // attached.
        waitUntil(() -> find(main.getSupportFragmentManager(), c) != null);
        return find(main.getSupportFragmentManager(), c);
    }

    private InfoFragment info() {
        MessageFragment m = tab(R.id.tab_message_rb, MessageFragment.class);
        // The alert list is a child fragment of the message tab, so it is looked up in the child
        // manager.
        waitUntil(() -> find(m.getChildFragmentManager(), InfoFragment.class) != null);
        return find(m.getChildFragmentManager(), InfoFragment.class);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> c) {
        // Returns the first attached fragment of the given class, or null if there is none.
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
        }
        return null;
    }

    private static int rows(Fragment f) {
        return ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static View row(Fragment f, int position, int id) {
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // Measuring and laying out at 1080 by 4000 pixels makes the RecyclerView bind its rows. A
        // position outside the rows laid out returns a null holder and throws here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static ProgressActivity page(Fragment f) {
        return f.getView().findViewById(R.id.progress_activity);
    }

    /** Presses the button of the page's error view. */
    private static void pressPageButton(Fragment f) {
        // Takes the page's last child as the error view and that view's last child as its button.
        ViewGroup overlay = (ViewGroup) page(f).getChildAt(page(f).getChildCount() - 1);
        overlay.getChildAt(overlay.getChildCount() - 1).performClick();
    }

    private TextView edit() {
        return main.findViewById(R.id.edit_tv);
    }

    /** Replaces the seeded alerts with n alerts of device 101. */
    private static void seedAlerts(int n) {
        synchronized (server) {
            JsonArray alerts = new JsonArray();
            for (int i = 0; i < n; i++) {
                JsonObject a = new JsonObject();
                // Ids run from 3000 upward, one per alert, all on device 101.
                a.addProperty("ExceptionID", 3000 + i);
                a.addProperty("DeviceID", 101);
                a.addProperty("ExceptionName", "SOS");
                a.addProperty("Message", "alert " + i);
                a.addProperty("Lat", 24.45);
                a.addProperty("Lng", 54.37);
                a.addProperty("DeviceDate", "2020-01-01 10:00:00");
                alerts.add(a);
            }
            // add() replaces the existing "alerts" array, so n is the exact count afterwards,
            // including 0.
            server.state().add("alerts", alerts);
        }
    }

    private static int count(String list) {
        synchronized (server) {
            return server.state().getAsJsonArray(list).size();
        }
    }

    @Test
    public void alertsLoadPagesAndErrorRetryRestartsFromPageOne() {
        seedAlerts(25);
        InfoFragment info = info();
        // Page one holds 20 of the 25 alerts, and one load-more fetches the other 5.
        waitUntil(() -> rows(info) == 20);
        assertEquals(View.VISIBLE, edit().getVisibility());
        info.onLoadmore();
        waitUntil(() -> rows(info) == 25);

        server.stop();
        // The try/finally restarts the server even if the wait for the error page fails.
        try {
            info.onLoadmore();
            waitUntil(() -> page(info).isError());
        } finally {
            server.restart();
        }
        pressPageButton(info);
        // The retry starts from page one, so 20 rows come back, not 25.
        waitUntil(() -> page(info).isContent() && rows(info) == 20);
    }

    @Test
    public void failedLoadMoreRollsBackThePage() {
        seedAlerts(25);
        InfoFragment info = info();
        waitUntil(() -> rows(info) == 20);
        SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        String token = sp.getString("Access_Token", "");
        // The refused token makes the load-more request fail. New log lines under "DeviceCount"
        // show that the reply arrived.
        sp.putString("Access_Token", "refused");
        int replies = ShadowLog.getLogsForTag("DeviceCount").size();
        info.onLoadmore();
        waitUntil(() -> ShadowLog.getLogsForTag("DeviceCount").size() > replies);
        // The failed page adds no rows.
        assertEquals(20, rows(info));
        sp.putString("Access_Token", token);
        // Page 2 is asked again: without the roll-back this would be page 3, which is empty.
        info.onLoadmore();
        waitUntil(() -> rows(info) == 25);
    }

    @Test
    public void noAlertsShowTheEmptyPageAndHideEdit() {
        seedAlerts(0);
        InfoFragment info = info();
        waitUntil(() -> page(info).isEmpty());
        // With no alerts, the edit button is made invisible.
        assertEquals(View.INVISIBLE, edit().getVisibility());
    }

    @Test
    public void noDeviceShowsAddPageThatOpensAddDevice() {
        // The user leaves her devices; the home tab's device list then stores DeviceCount 0.
        synchronized (server) {
            JsonArray shares = server.state().getAsJsonArray("shares");
            // Walks backwards so removing an entry does not shift entries not yet visited.
            for (int i = shares.size() - 1; i >= 0; i--) {
                if (shares.get(i).getAsJsonObject().get("UserId").getAsInt() == 1) {
                    shares.remove(i);
                }
            }
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> SharedPref.getInstance(RuntimeEnvironment.getApplication()).getInt("DeviceCount", -1) == 0);
        InfoFragment info = info();
        // With no device, the alert tab shows its error page, and that page's button leads to
        // adding a device.
        waitUntil(() -> page(info).isError());
        pressPageButton(info);
        assertEquals(AddDviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteModeLabelsAndDeletingPickedAlerts() {
        InfoFragment info = info();
        // The seeded data gives three alerts.
        waitUntil(() -> rows(info) == 3);
        int before = count("alerts");
        assertEquals("Edit", edit().getText().toString());
        edit().performClick();
        assertEquals("Cancel", edit().getText().toString());
        edit().performClick();
        assertEquals("Edit", edit().getText().toString());
        // Entering and leaving delete mode with nothing picked deletes nothing.
        assertEquals(before, count("alerts"));

        edit().performClick();
        View check = row(info, 0, R.id.delete_cb);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        // Picking a row turns the label into "Delete", and clearing it turns it back into
        // "Cancel".
        assertEquals("Delete", edit().getText().toString());
        check.performClick();
        assertEquals("Cancel", edit().getText().toString());
        check.performClick();
        // The row is picked again, so this press deletes it. One alert is removed from the list
        // and from the server, and the label returns to "Edit".
        edit().performClick();
        waitUntil(() -> rows(info) == 2);
        assertEquals(before - 1, count("alerts"));
        assertEquals("Edit", edit().getText().toString());
    }

    @Test
    public void shareRequestsLoadAndDelete() {
        MessageFragment m = tab(R.id.tab_message_rb, MessageFragment.class);
        ((RadioButton) main.findViewById(R.id.notification_rb)).setChecked(true);
        NotificationFragment n = find(m.getChildFragmentManager(), NotificationFragment.class);
        waitUntil(() -> rows(n) == 2);
        // The row joins the requester's name, relation and device name.
        assertEquals("Layla (Niece) asks to follow Grandpa Omar", ((TextView) row(n, 0, R.id.request_tv)).getText().toString());
        row(n, 0, R.id.delete_tv).performClick();
        waitUntil(() -> rows(n) == 1);
        // Deleting removes the request from the server too.
        assertEquals(1, count("requests"));
    }

    @Test
    public void addDeviceChecksTheCode() {
        Activity add = Robolectric.buildActivity(AddDviceActivity.class).setup().get();
        add.findViewById(R.id.bind_btn).performClick();
        // Binding with no code shows the placeholder text as a toast.
        assertEquals(add.getString(R.string.AddDeviceVC_Placeholder), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.cord_edt)).setText(" 358000000000103 ");
        add.findViewById(R.id.bind_btn).performClick();
        waitUntil(() -> "Device added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.devicesOf(1).size());
    }

    @Test
    public void relationScreenReturnsTheName() {
        AddDeviceRelationActivity a = Robolectric.buildActivity(AddDeviceRelationActivity.class).setup().get();
        a.findViewById(R.id.save_btn).performClick();
        // An empty relation keeps the screen open.
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.relation_edt)).setText("Uncle");
        a.findViewById(R.id.save_btn).performClick();
        assertTrue(a.isFinishing());
        // The typed relation is returned under "relation".
        assertEquals("Uncle", shadowOf(a).getResultIntent().getStringExtra("relation"));
    }

    @Test
    public void familyListRenameDeleteAndMakeAdmin() {
        FamilyFragment f = tab(R.id.tab_family_rb, FamilyFragment.class);
        waitUntil(() -> rows(f) == 2);
        assertEquals("Grandfather", ((TextView) row(f, 1, R.id.relation_name_tv)).getText().toString());

        row(f, 1, R.id.rename_tv).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(AddDeviceRelationActivity.class.getName(), asked.getComponent().getClassName());
        // The relation result is delivered by hand, and the row shows the new name.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("relation", "Grandpa"));
        waitUntil(() -> "Grandpa".equals(((TextView) row(f, 1, R.id.relation_name_tv)).getText().toString()));

        row(f, 1, R.id.delete_tv).performClick();
        waitUntil(() -> rows(f) == 1);
        assertEquals("Mother", ((TextView) row(f, 0, R.id.relation_name_tv)).getText().toString());

        // seedShare adds user 3 as a non-admin "Aunt" on device 101, giving two rows again.
        seedShare();
        f.onRefresh();
        waitUntil(() -> rows(f) == 2);
        row(f, 1, R.id.make_admin_tv).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> row(f, 1, R.id.admin_tv).getVisibility() == View.VISIBLE
                && row(f, 0, R.id.admin_tv).getVisibility() == View.GONE);
    }

    @Test
    public void familyTabShowsTheDeviceChosenMeanwhile() {
        FamilyFragment f = tab(R.id.tab_family_rb, FamilyFragment.class);
        waitUntil(() -> rows(f) == 2);
        ((RadioButton) main.findViewById(R.id.tab_home_rb)).setChecked(true);
        // The device list (home's switch button) picks the second device.
        ListView devices = Robolectric.buildActivity(DeviceListActivity.class).setup().get().findViewById(R.id.device_list_lv);
        waitUntil(() -> devices.getCount() == 2);
        devices.performItemClick(null, 1, 1);
        ((RadioButton) main.findViewById(R.id.tab_family_rb)).setChecked(true);
        // Coming back to the family tab shows the members of the device picked meanwhile, whose
        // first relation is "Daughter".
        waitUntil(() -> "Daughter".equals(((TextView) row(f, 0, R.id.relation_name_tv)).getText().toString()));
    }

    private static void seedShare() {
        synchronized (server) {
            JsonObject s = new JsonObject();
            s.addProperty("UserGroupId", 299);
            s.addProperty("UserId", 3);
            s.addProperty("DeviceId", 101);
            s.addProperty("RelationName", "Aunt");
            s.addProperty("Phone", "0509998887");
            s.addProperty("IsAdmin", false);
            server.state().getAsJsonArray("shares").add(s);
        }
    }
}
