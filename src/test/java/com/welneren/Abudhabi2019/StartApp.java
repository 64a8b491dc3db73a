/*
 * Fills the login screen with the seeded user's name and password, clicks login and waits for it
 * to start the next activity. It then builds MainActivity from that intent and polls until the
 * battery, the location and the steps are shown, and prints the home screen. Text is collected
 * from visible views only, so hidden or unloaded fields count as empty.
 */
package com.welneren.Abudhabi2019;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welneren.Abudhabi2019.ui.activity.LoginActivity;
import com.welneren.Abudhabi2019.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start runner, not part of the test run (mvn test -Dtest=StartApp): opens the launcher against
 * the device-cloud stand-in, logs in as its seeded user and prints what the home screen shows.
 */
public class StartApp extends ServerTest {

    @Test
    public void start() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        JsonObject user = server.user(0);
        ((EditText) login.findViewById(R.id.login_name_edt)).setText(user.get("LoginName").getAsString());
        ((EditText) login.findViewById(R.id.password_edt)).setText(user.get("Password").getAsString());
        login.findViewById(R.id.login_btn).performClick();
        // Login replies asynchronously. Peek leaves the intent queued so the get below can still
        // take it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Built from the started intent so MainActivity receives whatever extras login put on it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The location counts as loaded only once it shows at least two non-empty parts, since
        // text() puts " | " only between two of them.
        waitUntil(() -> !text(main, R.id.electricity_tv).isEmpty() && text(main, R.id.location_stv).contains(" | ")
                && !text(main, R.id.step_stv).isEmpty());
        System.out.println("Home screen of " + user.get("LoginName").getAsString() + " on " + server.url());
        System.out.println("  device:   " + text(main, R.id.name_tv));
        System.out.println("  battery:  " + text(main, R.id.electricity_tv));
        System.out.println("  location: " + text(main, R.id.location_stv));
        // Health rows that are hidden or empty are skipped rather than printed blank.
        for (int id : new int[]{R.id.step_stv, R.id.heartrate_stv, R.id.bloodpressure_stv, R.id.sleep_stv}) {
            if (!text(main, id).isEmpty()) {
                System.out.println("  health:   " + text(main, id));
            }
        }
    }

    /** The visible texts inside the view, joined by " | ". */
    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View v) {
        // Missing or non-visible views give "", so they neither satisfy the wait nor print.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().trim();
        }
        StringBuilder all = new StringBuilder();
        // The ViewGroup test sits in the loop condition, so a view that is neither a TextView nor
        // a group yields "".
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            String t = text(((ViewGroup) v).getChildAt(k));
            // The separator goes only before a non-empty part that follows text, e.g. children
            // "A", "" and "B" give "A | B".
            all.append(t.isEmpty() || all.length() == 0 ? "" : " | ").append(t);
        }
        return all.toString();
    }
}
