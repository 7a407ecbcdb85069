/*
 * Exercises the account screens against the local TestServer: registration, login, the system
 * authenticator, password recovery and the account list. A second part checks RequestService's
 * login gate, which opens LoginActivity instead of sending a request until a user with a stored
 * token is set. Each test starts the server and registers this object on the default EventBus, so
 * onEvent records every UserChangedEvent in order in userEvents; tearDown unregisters it and
 * clears croutons. The accounts and preferences written by one test are not shared with the
 * others, since Robolectric gives each test a fresh application.
 */
package com.ixdaro.wxyd.ui.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.TestServer;
import com.ixdaro.wxyd.model.FavouritesResp;
import com.ixdaro.wxyd.model.ResponseBase;
import com.ixdaro.wxyd.systemcomponent.IxdaRoAccountService;
import com.ixdaro.wxyd.ui.eventbus.UserChangedEvent;
import com.ixdaro.wxyd.utils.MD5Utils;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.utils.http.RequestService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import static com.ixdaro.wxyd.JobTestSupport.assertShows;
import static com.ixdaro.wxyd.JobTestSupport.await;
import static com.ixdaro.wxyd.JobTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9 (accounts) through its screens, against the stand-in server; and the login gate of RequestService. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {
    /**
     * User ids from UserChangedEvent in arrival order; a null entry stands for a logout.
     */
    private final List<String> userEvents = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.start();
        // Registration is what makes onEvent receive events; greenrobot's EventBus finds handlers
        // by the onEvent name.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Crouton's queue is static: a crouton left from one test would hold back the next test's
        Crouton.cancelAllCroutons();
    }

    /**
     * Called by EventBus for each UserChangedEvent posted while this object is registered.
     */
    public void onEvent(UserChangedEvent event) {
        userEvents.add(event.getUserId());
    }

    @Test
    public void registerChecksTheFormThenCreatesTheAccount() throws Exception {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // An empty form is rejected before any request, with info_not_null.
        screen.findViewById(R.id.btnSignin).performClick();
        assertShows(screen, screen.getString(R.string.info_not_null));

        type(screen, R.id.etUserID, "acct_reg");
        type(screen, R.id.etPassword, "secret1");
        type(screen, R.id.etPasswordRepeat, "secret2");
        type(screen, R.id.etEmail, "acct_reg@example.com");
        type(screen, R.id.etTelephone, "13900000001");
        type(screen, R.id.etAnswer1, "a1");
        type(screen, R.id.etAnswer2, "a2");
        screen.findViewById(R.id.btnSignin).performClick();
        // The form is complete but the two passwords differ, so password_not_same is shown and
        // nothing is sent.
        assertShows(screen, screen.getString(R.string.password_not_same));

        type(screen, R.id.etPasswordRepeat, "secret1");
        screen.findViewById(R.id.btnSignin).performClick();
        // The screen finishes only after the server accepts the registration.
        await(screen::isFinishing);
        // Logging in with the new credentials returns status 1, so the account exists on the
        // server.
        assertEquals(1, login("acct_reg", "secret1").getStatus());
    }

    @Test
    public void loginChecksTheFieldsAndStoresTheAccountOnSuccess() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.btnLogin).performClick();
        // The checks come in order: user id first, then password, each stopping the click.
        assertShows(screen, screen.getString(R.string.username_not_null));
        type(screen, R.id.etUserID, "demo");
        screen.findViewById(R.id.btnLogin).performClick();
        assertShows(screen, screen.getString(R.string.password_not_null));

        type(screen, R.id.etPassword, "wrong");
        screen.findViewById(R.id.btnLogin).performClick();
        assertShows(screen, "密码错误");
        // A wrong password leaves the result at RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        type(screen, R.id.etPassword, "123456");
        screen.findViewById(R.id.btnLogin).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("demo", shadowOf(screen).getResultIntent().getStringExtra("user_id"));
        assertEquals("demo", PreferenceUtils.getStringPreference(screen, "user_id", null));
        // The reader id stored comes from the server's login answer, not from the form.
        assertEquals("10001", PreferenceUtils.getStringPreference(screen, "reader_id", null));
        assertTrue(RequestService.isLoggedIn(screen));
        // One successful login posts exactly one UserChangedEvent, carrying the user id.
        assertEquals("[demo]", userEvents.toString());

        // A second login with the account already on the device updates it in place, without a pause.
        AccountManager accounts = AccountManager.get(screen);
        // Accounts compare by name and type, so this new object matches the one the login stored.
        Account demo = new Account("demo", screen.getString(R.string.account_type));
        String firstToken = accounts.getUserData(demo, "token");
        // A new screen for the same user while the account already exists on the device.
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.etUserID, "demo");
        type(screen, R.id.etPassword, "123456");
        long start = System.currentTimeMillis();
        screen.findViewById(R.id.btnLogin).performClick();
        await(screen::isFinishing);
        long took = System.currentTimeMillis() - start;
        assertTrue("took " + took + " ms", took < 2000);   // the old removal waited 2 s
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Exactly one account of this type remains, and the token saved in it is replaced.
        assertEquals(Arrays.asList(demo), Arrays.asList(accounts.getAccountsByType(demo.type)));
        assertNotEquals(firstToken, accounts.getUserData(demo, "token"));
    }

    @Test
    public void addAccountFromAndroidAnswersTheAuthenticatorResponse() throws Exception {
        // Collects what the authenticator sends back: a Bundle for each result and the Integer
        // code for each error.
        List<Object> answers = new ArrayList<>();
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            public void onResult(Bundle result) { answers.add(result); }
            public void onRequestContinued() { }
            public void onError(int code, String message) { answers.add(code); }
        };
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER); // Android's caller holds it
        // Binds the service with the authenticator action and wraps the returned binder, as the
        // system would.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(Robolectric.setupService(
                IxdaRoAccountService.class).onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        String type = RuntimeEnvironment.getApplication().getString(R.string.account_type);

        // Adding an account answers at once with a Bundle whose KEY_INTENT starts LoginActivity.
        authenticator.addAccount(response, type, null, null, new Bundle());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class,
                (Intent) ((Bundle) answers.remove(0)).getParcelable(AccountManager.KEY_INTENT)).setup().get();
        type(screen, R.id.etUserID, "demo");
        type(screen, R.id.etPassword, "123456");
        screen.findViewById(R.id.btnLogin).performClick();
        await(screen::isFinishing);
        // The login answers the same response with the new account's name and type.
        assertEquals("demo", ((Bundle) answers.get(0)).getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(type, ((Bundle) answers.remove(0)).getString(AccountManager.KEY_ACCOUNT_TYPE));

        authenticator.addAccount(response, type, null, null, new Bundle());
        screen = Robolectric.buildActivity(LoginActivity.class,
                (Intent) ((Bundle) answers.remove(0)).getParcelable(AccountManager.KEY_INTENT)).setup().get();
        // Backing out of the login, then finishing, answers with an error code and no result.
        screen.findViewById(R.id.btnBack).performClick();
        screen.finish();
        // The list holds only the cancel code, so no account bundle was sent for the abandoned
        // login.
        assertEquals("[" + AccountManager.ERROR_CODE_CANCELED + "]", answers.toString());
    }

    @Test
    public void passwordRecoveryTakesEmailAndTwoAnswers() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "acct_pwd");
        // The password is sent hashed, as MD5Utils gives it; safe_question maps each question to
        // its answer.
        params.put("password", MD5Utils.md5("old"));
        params.put("email", "acct_pwd@example.com");
        params.put("telephone", "13900000002");
        params.put("safe_question", "{\"q1?\":\"one\",\"q2?\":\"two\"}");
        ResponseBase[] registered = new ResponseBase[1];
        // Registers through RequestService directly, not through the screen, and waits for any
        // answer.
        RequestService.register(params, r -> registered[0] = r, null, null);
        await(() -> registered[0] != null);

        RetrievePwdActivity screen = Robolectric.buildActivity(RetrievePwdActivity.class).setup().get();
        TextView notice = (TextView) screen.findViewById(R.id.tvNoticeInfo);
        TextView result = (TextView) screen.findViewById(R.id.tvResultInfo);
        next(screen, "not an email");
        // A malformed email is rejected at once, with no request and the notice unchanged.
        assertEquals(screen.getString(R.string.email_error), result.getText().toString());
        next(screen, "acct_pwd@example.com");
        // The notice moves on to the account's first question once the email is found.
        await(() -> notice.getText().toString().equals("q1?"));
        next(screen, " ");
        // A blank-only answer counts as empty.
        assertEquals("答案不能为空", result.getText().toString());
        next(screen, "one");
        await(() -> notice.getText().toString().equals("q2?"));
        next(screen, "two");
        await(() -> notice.getText().toString().equals("密码找回成功"));
        // Two right answers end with a new password shown in the result text.
        assertTrue(result.getText().toString().startsWith("新密码为"));
    }

    @Test
    public void accountListSwitchesAddsAndRemoves() throws Exception {
        // Both accounts hold made-up tokens; only their listing and removal matter here.
        Account first = addAccount("acct_first"), second = addAccount("acct_second");
        PreferenceUtils.putStringPreference(RuntimeEnvironment.getApplication(), "user_id", first.name);

        IxdaRoAccountListActivity screen = Robolectric.buildActivity(IxdaRoAccountListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // Clicking another account makes it current and closes the list.
        list.performItemClick(null, position(list, second), 0);
        assertEquals(second.name, PreferenceUtils.getStringPreference(screen, "user_id", null));
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(IxdaRoAccountListActivity.class).setup().get();
        screen.findViewById(R.id.btnAddAccount).performClick();
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        // Adding an account opens LoginActivity for a result instead of adding directly.
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // An OK result carrying user_id makes that user current and closes the list.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("user_id", first.name));
        assertEquals(first.name, PreferenceUtils.getStringPreference(screen, "user_id", null));
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(IxdaRoAccountListActivity.class).setup().get();
        list = (ListView) screen.findViewById(android.R.id.list);
        // A long click asks for confirmation; the positive button removes the account.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position(list, first), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal finishes on the main looper, so it must run before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        assertEquals(1, AccountManager.get(screen).getAccountsByType(screen.getString(R.string.account_type)).length);
        // Removing the current user also clears user_id, which logs the app out.
        assertNull(PreferenceUtils.getStringPreference(screen, "user_id", null));
        assertFalse(RequestService.isLoggedIn(screen));
        // One event for the click switch, one for the add result and a null one for the removal of
        // the current user.
        assertEquals("[acct_second, acct_first, null]", userEvents.toString());
    }

    @Test
    public void callNeedingLoginOpensLoginAndSendsNothingUntilLoggedIn() throws Exception {
        // Any activity serves as the calling context here; the gate starts LoginActivity from it.
        Activity screen = Robolectric.buildActivity(IxdaRoAccountListActivity.class).setup().get();
        List<Object> answers = new ArrayList<>();
        Response.Listener<FavouritesResp> listener = answers::add;
        Response.ErrorListener errorListener = answers::add;

        // logout has no login gate: with no user stored it still ends in one of its listeners, and throws nothing
        List<Object> loggedOut = new ArrayList<>();
        RequestService.logout(RuntimeEnvironment.getApplication(), new HashMap<String, String>(), loggedOut::add, loggedOut::add, null);
        // Waits until logout has answered, through either listener.
        await(() -> !loggedOut.isEmpty());

        // no user; then a user whose account holds no token
        for (String userId : new String[]{null, "acct_gate"}) {
            PreferenceUtils.putStringPreference(screen, "user_id", userId);
            // With no user, or a user whose account is missing or holds no token, getFavourites
            // sends nothing and opens login.
            RequestService.getFavourites(screen, new HashMap<String, String>(), listener, errorListener, null);
            ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(1990, login.requestCode);
            // From an Activity the intent carries only FLAG_ACTIVITY_SINGLE_TOP.
            assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, login.intent.getFlags());
        }
        // from a context that is no Activity (the application) the login screen starts in a new task
        Application app = RuntimeEnvironment.getApplication();
        RequestService.getFavourites(app, new HashMap<String, String>(), listener, errorListener, null);
        // Robolectric records the start on the application's shadow, so it is read from there.
        Intent started = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());

        Bundle token = new Bundle();
        // A real token from the server, stored in the account, lets the gated request through.
        token.putString("token", login("demo", "123456").getToken());
        AccountManager.get(screen).addAccountExplicitly(
                new Account("demo", screen.getString(R.string.account_type)), "123456", token);
        PreferenceUtils.putStringPreference(screen, "user_id", "demo");
        HashMap<String, String> params = new HashMap<>();
        params.put("count", "20");
        RequestService.getFavourites(screen, params, listener, errorListener, null);
        await(() -> !answers.isEmpty());
        // With the token in place, no login screen is started.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // Only this call answers; the gated calls above never reached a listener.
        assertEquals(1, answers.size());
        assertEquals(1, ((FavouritesResp) answers.get(0)).getStatus());
    }

    /**
     * Adds an account straight to AccountManager with password "pw" and a token built from its
     * name.
     */
    private static Account addAccount(String name) {
        Bundle data = new Bundle();
        data.putString("token", "token-" + name);
        Account account = new Account(name, RuntimeEnvironment.getApplication().getString(R.string.account_type));
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(account, "pw", data);
        return account;
    }

    /**
     * Returns the first row whose item equals the account; an unlisted account fails the test.
     */
    private static int position(ListView list, Account account) {
        for (int i = 0; i < list.getCount(); i++) {
            if (account.equals(list.getItemAtPosition(i))) {
                return i;
            }
        }
        throw new AssertionError(account.name + " not listed");
    }

    private static void next(RetrievePwdActivity screen, String input) {
        // Each step of recovery uses the same input field and Next button.
        type(screen, R.id.etInfoInput, input);
        screen.findViewById(R.id.btnNext).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
