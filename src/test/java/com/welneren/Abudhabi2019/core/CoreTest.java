/*
 * Tests login, the NetApi session and health-config calls, and MainActivity's tabs against
 * DeviceCloudServer. Each test starts with Constant.User.Token cleared; login drives
 * LoginActivity's fields and button, and waitForMain checks that MainActivity was started and
 * login finished. Direct NetApi calls pass a small JsonCallback subclass that keeps the parsed
 * reply, and the test polls until that value is set. Their onFail throws an AssertionError instead
 * of storing anything.
 */
package com.welneren.Abudhabi2019.core;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.welneren.Abudhabi2019.Constant;
import com.welneren.Abudhabi2019.R;
import com.welneren.Abudhabi2019.ServerTest;
import com.welneren.Abudhabi2019.model.CheckSsoModel;
import com.welneren.Abudhabi2019.model.HealthInfoConfigModel;
import com.welneren.Abudhabi2019.model.StateModel;
import com.welneren.Abudhabi2019.net.JsonCallback;
import com.welneren.Abudhabi2019.net.NetApi;
import com.welneren.Abudhabi2019.ui.activity.LoginActivity;
import com.welneren.Abudhabi2019.ui.activity.MainActivity;
import com.welneren.Abudhabi2019.ui.fragment.FamilyFragment;
import com.welneren.Abudhabi2019.ui.fragment.HomeFragment;
import com.welneren.Abudhabi2019.ui.fragment.InfoFragment;
import com.welneren.Abudhabi2019.ui.fragment.MessageFragment;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoreTest extends ServerTest {
    private SharedPref sp;

    static class StateReply extends JsonCallback<StateModel> {
        /**
         * Stays null until the reply arrives; callers poll it.
         */
        StateModel value;

        @Override
        protected void onSuccess(StateModel result) {
            value = result;
        }

        @Override
        protected void onFail(Exception e) {
            // Any request failure is turned into an AssertionError instead of leaving value null.
            throw new AssertionError(e);
        }
    }

    static class ConfigReply extends JsonCallback<HealthInfoConfigModel> {
        /**
         * Stays null until the reply arrives; callers poll it.
         */
        HealthInfoConfigModel value;

        @Override
        protected void onSuccess(HealthInfoConfigModel result) {
            value = result;
        }

        @Override
        protected void onFail(Exception e) {
            // Any request failure is turned into an AssertionError instead of leaving value null.
            throw new AssertionError(e);
        }
    }

    @Before
    public void clearLogin() {
        sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        // The token is a static field, so it would otherwise carry over from an earlier test in
        // the same JVM.
        Constant.User.Token = "";
    }

    private LoginActivity login(String name, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_name_edt)).setText(name);
        ((EditText) activity.findViewById(R.id.password_edt)).setText(password);
        // The click only starts the request; callers wait for a toast or the next activity.
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    private static void waitForMain(LoginActivity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that the peek above only looked at.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static StateModel checkSso(int userId) {
        CheckSsoModel model = new CheckSsoModel();
        model.UserId = userId;
        StateReply reply = new StateReply();
        // The server answers with a State for the given user id, judged by the token that NetApi
        // sends.
        NetApi.CheckSso(model, reply);
        waitUntil(() -> reply.value != null);
        return reply.value;
    }

    @Test
    public void loginStoresTokenAndOpensMain() {
        JsonObject user = server.user(0);
        waitForMain(login(user.get("LoginName").getAsString(), user.get("Password").getAsString()));
        // A successful login stores the token both in SharedPref and in Constant.User.Token.
        assertEquals(user.get("Token").getAsString(), sp.getString("Access_Token", ""));
        assertEquals(user.get("UserId").getAsInt(), sp.getInt("UserId", -1));
        assertEquals(user.get("Token").getAsString(), Constant.User.Token);
    }

    @Test
    public void refusedLoginShowsMessageAndStoresNothing() {
        LoginActivity activity = login(server.user(0).get("LoginName").getAsString(), "wrong");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal text comes from the server.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals("", sp.getString("Access_Token", ""));
        assertEquals("", Constant.User.Token);
        // A refused login starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsTipAndSendsNothing() {
        LoginActivity activity = login(server.user(0).get("LoginName").getAsString(), "");
        // The tip shows at once, because empty fields are caught before any request.
        assertEquals(activity.getString(R.string.LoginVC_EmptyTips), ShadowToast.getTextOfLatestToast());
        login("", "watch123");
        // Exactly two toasts, one for each attempt, and no server reply toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storedTokenStartsStraightIntoMainThroughCheckSso() {
        loginAsSeededUser();
        // A saved login but an empty static token, as after the app process restarts.
        Constant.User.Token = "";
        // LoginActivity checks the stored token through CheckSso and goes straight to main without
        // any typing.
        waitForMain(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The stored token is copied back into Constant.User.Token.
        assertEquals(sp.getString("Access_Token", ""), Constant.User.Token);
    }

    @Test
    public void checkSsoAndLogoutFollowTheTokenHeader() {
        loginAsSeededUser();
        int userId = sp.getInt("UserId", -1);
        // State 0 for the logged-in user and 1001 for any other user id.
        assertEquals(0, checkSso(userId).State);
        assertEquals(1001, checkSso(userId + 1).State);

        StateReply logout = new StateReply();
        // An empty model is enough: the session is identified by the token NetApi sends.
        NetApi.Logout(new CheckSsoModel(), logout);
        waitUntil(() -> logout.value != null);
        assertEquals(0, logout.value.State);
        // The server dropped the token, so the header no longer identifies anyone.
        assertEquals(1001, checkSso(userId).State);
    }

    @Test
    public void healthInfoConfigIsReadAndChanged() {
        loginAsSeededUser();
        HealthInfoConfigModel param = new HealthInfoConfigModel();
        param.DeviceId = sp.getInt("Id", -1);
        ConfigReply read = new ConfigReply();
        NetApi.GetHealthInfoConfig(param, read);
        waitUntil(() -> read.value != null);
        assertEquals(0, read.value.State, 0);

        // Raising the value by 5 lets the second read prove the change was saved.
        param.MaxHeartRate = read.value.MaxHeartRate + 5;
        ConfigReply set = new ConfigReply();
        NetApi.SetHealthInfoConfig(param, set);
        waitUntil(() -> set.value != null);
        ConfigReply again = new ConfigReply();
        // The same param is reused, so DeviceId is still set.
        NetApi.GetHealthInfoConfig(param, again);
        waitUntil(() -> again.value != null);
        assertEquals(read.value.MaxHeartRate + 5, again.value.MaxHeartRate);
    }

    @Test
    public void mainHostsTheTabsAndLoadsFamilyWhenFirstShown() {
        loginAsSeededUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab's fragment is added first.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);

        main.findViewById(R.id.tab_message_rb).performClick();
        MessageFragment message = (MessageFragment) main.getSupportFragmentManager().getFragments().get(1);
        // Idling runs MessageFragment's pending child transaction before its children are read.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(message.getChildFragmentManager().getFragments().get(0) instanceof InfoFragment);

        main.findViewById(R.id.tab_family_rb).performClick();
        Fragment family = main.getSupportFragmentManager().getFragments().get(2);
        assertTrue(family instanceof FamilyFragment);
        RecyclerView list = family.getView().findViewById(R.id.recyclerView);
        // The family list fills from the server after the tab is first shown.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Switching tabs hides the home fragment rather than removing it.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
    }
}
