/*
 * Checks the chat, push-setting and personal-info screens against DeviceCloudServer, with the
 * seeded user's login stored before each test. Chat tests open the activity and wait for at least
 * two rows, then act through its buttons and watch the list count and the server's state. Settings
 * tests reach their screen through MainActivity's menu and confirm a change by reopening the
 * screen or reading the server's user. The last test first uses a refused token, then stops the
 * server to check that loads and saves report the network failure as toasts.
 */
package com.welneren.Abudhabi2019.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.ServerTest;
import com.welneren.Abudhabi2019.ui.activity.HomeChatActivity;
import com.welneren.Abudhabi2019.ui.activity.HomeChatExpressionActivity;
import com.welneren.Abudhabi2019.ui.activity.MainActivity;
import com.welneren.Abudhabi2019.ui.activity.NotifyCenterActivity;
import com.welneren.Abudhabi2019.ui.activity.PersonalInfoEditActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends ServerTest {

    @Before
    public void login() {
        loginAsSeededUser();
    }

    private static <T extends Activity> T open(Class<T> c) {
        // setup runs the activity through its start-up lifecycle, so views exist and first loads
        // have been requested.
        return Robolectric.buildActivity(c).setup().get();
    }

    /** Opens the screen that the main screen's menu entry id starts. */
    private static <T extends Activity> T fromMenu(int id, Class<T> c) {
        MainActivity main = open(MainActivity.class);
        pickMenu(main, id);
        // The shadow records startActivity instead of launching, so the intent is taken here, its
        // class checked and the screen built by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(c.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(c, started).setup().get();
    }

    private static ListView loadedChat(Class<? extends HomeChatActivity> c) {
        ListView lv = open(c).findViewById(R.id.chat_lv);
        // At least two rows so tests can compare neighbours and keep a second row after a delete.
        waitUntil(() -> lv.getCount() >= 2);
        return lv;
    }

    private static String row(ListView lv, int i) {
        // The adapter's items are plain strings.
        return (String) lv.getItemAtPosition(i);
    }

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chatListLoadsNewestLast() {
        ListView lv = loadedChat(HomeChatActivity.class);
        for (int i = 1; i < lv.getCount(); i++) {
            String prev = row(lv, i - 1), cur = row(lv, i);
            // Each row ends with its time (the upload test checks this), so comparing the last 19
            // characters as text checks that no row is older than the one before it.
            assertTrue(prev.substring(prev.length() - 19).compareTo(cur.substring(cur.length() - 19)) <= 0);
        }
    }

    @Test
    public void recordingUploadsAndAppears() throws Exception {
        ListView lv = loadedChat(HomeChatActivity.class);
        int before = lv.getCount();
        Activity a = (Activity) lv.getContext();
        View talk = a.findViewById(R.id.talk_btn);
        // Touch down on the talk button starts a recording and touch up ends and sends it.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The shadowed recorder writes nothing: play its part.
        Files.write(new File(a.getCacheDir(), "voice.amr").toPath(), "#!AMR\n".getBytes());
        // The file has to exist before the up event, since its 6 bytes are what the server is
        // checked to have received.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitUntil(() -> lv.getCount() == before + 1);
        // The server appends each upload to its files list, so the last entry is this recording.
        JsonArray files = server.state().getAsJsonArray("files");
        JsonObject sent = files.get(files.size() - 1).getAsJsonObject();
        assertEquals(6, sent.get("Bytes").getAsInt());
        // The new row lands at index before, which is the end of the list, and carries the
        // server's CreateTime.
        assertTrue(row(lv, before).endsWith(sent.get("CreateTime").getAsString()));
    }

    @Test
    public void pickedRowsDelete() {
        ListView lv = loadedChat(HomeChatExpressionActivity.class);
        int before = lv.getCount();
        // Row 1 is remembered to check that it moves up to index 0 once row 0 is deleted.
        String kept = row(lv, 1);
        // A click on row 0 marks it as picked for the delete button.
        lv.performItemClick(null, 0, 0);
        ((Activity) lv.getContext()).findViewById(R.id.delete_btn).performClick();
        // The row disappears only after the server's reply, hence the wait.
        waitUntil(() -> lv.getCount() == before - 1);
        assertEquals(kept, row(lv, 0));
    }

    @Test
    public void clearEmptiesChat() {
        ListView lv = loadedChat(HomeChatActivity.class);
        ((Activity) lv.getContext()).findViewById(R.id.clear_btn).performClick();
        // Clearing leaves no rows once the server replies.
        waitUntil(() -> lv.getCount() == 0);
    }

    @Test
    public void pushSettingsLoadAndSave() {
        NotifyCenterActivity a = fromMenu(R.id.menu_push, NotifyCenterActivity.class);
        Switch sos = a.findViewById(R.id.sos_sw), low = a.findViewById(R.id.low_battery_sw), fence = a.findViewById(R.id.fence_sw);
        // The switches stay unchecked until the server's settings arrive, so this waits for any of
        // them to turn on; the seeded settings must have at least one on.
        waitUntil(() -> sos.isChecked() || low.isChecked() || fence.isChecked());
        // Expected result: sos and low battery unchanged, fence flipped by the click below.
        boolean[] want = {sos.isChecked(), low.isChecked(), !fence.isChecked()};
        fence.performClick();
        // The saved toast shows the save reply has come back before the screen is reopened.
        waitForToast(a.getString(R.string.Chat_Saved));

        // A fresh screen loads the settings from the server again, so matching want proves they
        // were stored there.
        NotifyCenterActivity b = open(NotifyCenterActivity.class);
        Switch[] again = {b.findViewById(R.id.sos_sw), b.findViewById(R.id.low_battery_sw), b.findViewById(R.id.fence_sw)};
        waitUntil(() -> again[0].isChecked() == want[0] && again[1].isChecked() == want[1] && again[2].isChecked() == want[2]);
    }

    @Test
    public void personalInfoOpensWithTheUserSavesAndNeedsNickname() {
        PersonalInfoEditActivity a = fromMenu(R.id.menu_info, PersonalInfoEditActivity.class);
        EditText nickname = a.findViewById(R.id.nickname_et);
        // Nickname and phone appear only after the user info loads from the server.
        waitUntil(() -> "Sara".equals(nickname.getText().toString()));
        assertEquals("0501234567", ((EditText) a.findViewById(R.id.phone_et)).getText().toString());
        // A blank nickname is refused without a request, which is why the toast is checked at once
        // and the screen stays open.
        nickname.setText(" ");
        a.findViewById(R.id.save_btn).performClick();
        assertEquals(a.getString(R.string.Info_NickNameEmpty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        nickname.setText("Grandpa Joe");
        a.findViewById(R.id.save_btn).performClick();
        // A valid save closes the screen once the server replies.
        waitUntil(a::isFinishing);
        assertEquals("Grandpa Joe", server.user(0).get("NickName").getAsString());
        // The phone the screen opened with is kept.
        assertEquals("0501234567", server.user(0).get("Phone").getAsString());
    }

    @Test
    public void failuresAreTold() {
        // A refused token is answered with a State and its Message, not with showError.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("Access_Token", "not-a-token");
        // Any toast is accepted here because its text is the server's Message.
        open(HomeChatActivity.class);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // With the server down each request fails at the network level, so every step below
        // expects App_Tips_NetWorkFailed.
        server.stop();
        try {
            String failed = open(HomeChatActivity.class).getString(R.string.App_Tips_NetWorkFailed);
            waitForToast(failed);
            // Reset between steps, otherwise the next wait would match the previous toast of the
            // same text.
            ShadowToast.reset();
            Switch sos = open(NotifyCenterActivity.class).findViewById(R.id.sos_sw);
            waitForToast(failed);
            ShadowToast.reset();
            // Toggling a switch triggers a save, which also fails.
            sos.performClick();
            waitForToast(failed);
            ShadowToast.reset();
            PersonalInfoEditActivity p = open(PersonalInfoEditActivity.class);
            waitForToast(failed);
            ShadowToast.reset();
            ((EditText) p.findViewById(R.id.nickname_et)).setText("Joe");
            p.findViewById(R.id.save_btn).performClick();
            waitForToast(failed);
            // A failed save keeps the screen open.
            assertFalse(p.isFinishing());
        } finally {
            // Restarted in finally so later tests in the same JVM still find a running server.
            server.restart();
        }
    }
}
