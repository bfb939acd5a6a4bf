/*
 * Tests YingYongBaoLogin under Robolectric, with the test playing both the app and QQ.
 * HostActivity records every host and callback call, in order, as a string. answer() returns QQ's
 * reply to the pending authorization request. The tests cover detecting QQ by its package, start()
 * checking the saved account, a full login that reports the profile and writes a file under the
 * activity's files dir, reuse of that file after a restart, guest defaults, and failures that
 * report nothing. Packages and accounts are registered before the activity under test is built.
 */
package app.login.yingyongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.login.yingyongbao.common.LoginHost;

@RunWith(RobolectricTestRunner.class)
public class YingYongBaoLoginTest {
    /**
     * The head URL that the login is expected to report when QQ's profile has none; the failure
     * test also uses it as an account's real head.
     */
    private static final String DEFAULT_HEAD = "https://cdn.example/public/img/head.jpg";

    /** The app's part: hands itself in as host and callback, and passes its results on. */
    public static class HostActivity extends AppCompatActivity implements LoginHost, LoginCallback {
        /**
         * Set by app() after setup(), so it is still null during onCreate. It must be set before
         * any activity result arrives, because onActivityResult calls it.
         */
        YingYongBaoLogin login;
        /**
         * Each entry is the call's name and its argument; for callback calls, the argument is
         * whether the host passed in is this activity. Tests compare the whole sequence with
         * List.of.
         */
        final List<String> calls = new ArrayList<>();
        JSONObject data;

        @Override
        public void onLoginChecked(boolean valid) {
            calls.add("checked " + valid);
        }

        @Override
        public void onLoginResult(boolean success, JSONObject data) {
            calls.add("result " + success);
            this.data = data;
        }

        @Override
        public void onLoginUnavailable(LoginHost host) {
            calls.add("unavailable " + (host == this));
        }

        @Override
        public void onLoginFallback(LoginHost host) {
            calls.add("fallback " + (host == this));
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            login.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static HostActivity app(boolean withCallback) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // When withCallback is false the callback is null. The first test then expects neither
        // start() nor login() to reach the host.
        activity.login = new YingYongBaoLogin("1101", activity, activity, withCallback ? activity : null);
        return activity;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** QQ's part: answers the authorization request that login() started. */
    private static void answer(HostActivity activity, int requestCode, int resultCode, String reply) {
        // This fails with a NullPointerException if login() started no request for a result.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE, request.intent.getPackage());
        assertEquals(11101, request.requestCode);
        Intent result = new Intent().putExtra(Tencent.REPLY_EXTRA, reply);
        // receiveResult answers the recorded request under its own code, so a different code such
        // as 5 can only be delivered by calling onActivityResult directly.
        if (requestCode == request.requestCode) {
            shadowOf(activity).receiveResult(request.intent, resultCode, result);
        } else {
            activity.onActivityResult(requestCode, resultCode, result);
        }
    }

    private static String reply(String openId, String token) {
        // expires_in is the same in every reply; only the open id and token vary between tests.
        return "{\"openid\":\"" + openId + "\",\"access_token\":\"" + token + "\",\"expires_in\":\"7776000\"}";
    }

    private static File savedFile(Activity activity) {
        // The path, relative to the activity's files dir, where a successful login saves the
        // account; the failure tests check that it stays absent.
        return new File(activity.getFilesDir(), "gs/_yingyongbao_free_act.sav");
    }

    /**
     * The account's token and the token in QQ's reply are both built as "token-" plus the open id,
     * so the profile lookup succeeds: "ABC" gives "token-ABC" on both sides.
     */
    private static HostActivity loggedInThroughQq(String openId, String nick, String head) {
        install("com.tencent.mobileqq");
        UserInfo.addAccount(openId, "token-" + openId, nick, head);
        HostActivity activity = app(true);
        activity.login.login();
        answer(activity, 11101, Activity.RESULT_OK, reply(openId, "token-" + openId));
        return activity;
    }

    @Test
    public void startChecksTheSavedAccountOnlyWhenQqIsInstalled() {
        HostActivity noQq = app(true);
        noQq.login.start();
        // With no QQ installed, start() reports to the callback only and tells the host nothing.
        assertEquals(List.of("unavailable true"), noQq.calls);

        HostActivity noCallback = app(false);
        noCallback.login.start();
        noCallback.login.login();
        assertEquals(List.of(), noCallback.calls);

        install("com.tencent.mobileqq");
        HostActivity activity = app(true);
        activity.login.start();
        // With QQ installed but nothing saved, start() reports false and does not ask QQ yet; only
        // login() does that.
        assertEquals(List.of("checked false"), activity.calls);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void loginThroughQqReportsTheProfileAndSavesItFor72Hours() throws Exception {
        long before = System.currentTimeMillis();
        HostActivity activity = loggedInThroughQq("ABC", "小明", "https://q.example/abc.png");

        // There is exactly one host call, because this flow never calls start() and so no
        // "checked" entry is made.
        assertEquals(List.of("result true"), activity.calls);
        JSONObject data = activity.data;
        assertEquals("succ", data.getString("msg"));
        assertEquals("QQ_ABC", data.getString("unionid"));
        // openid joins the prefix, unionid, nick, head and package name with colons, and the
        // colons inside the head URL are left as they are.
        assertEquals("yingyongbao_free:QQ_ABC:小明:https://q.example/abc.png:" + activity.getPackageName(),
                data.getString("openid"));
        assertEquals("token-ABC", data.getString("idtoken"));
        assertEquals("小明", data.getString("nick"));
        assertEquals("https://q.example/abc.png", data.getString("head"));

        JSONObject saved = new JSONObject(new String(Files.readAllBytes(savedFile(activity).toPath()), StandardCharsets.UTF_8));
        assertEquals("QQ_ABC", saved.getString("openID"));
        assertEquals("小明", saved.getString("nickName"));
        // The login reads the clock somewhere between before and this check, so the saved expiry
        // must fall between 72 hours after each of those two times.
        long hours72 = 72L * 3600 * 1000;
        long expiry = saved.getLong("authTokenExpire");
        assertTrue(expiry >= before + hours72 && expiry <= System.currentTimeMillis() + hours72);
    }

    @Test
    public void aRestartedLoginUsesTheSavedAccountWithoutAskingQq() throws Exception {
        // The first login is kept only for its data. The restarted activity shares its files dir
        // and so finds what the first login saved.
        HostActivity first = loggedInThroughQq("DEF", "Lin", "https://q.example/def.png");
        HostActivity activity = app(true);
        activity.login.start();
        activity.login.login();

        // start() finds the saved account valid, and login() then reports the same data as the
        // first login without starting a new request to QQ.
        assertEquals(List.of("checked true", "result true"), activity.calls);
        assertEquals(first.data.toString(), activity.data.toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void loginWithoutQqFallsBack() {
        HostActivity activity = app(true);
        activity.login.login();
        // login() without QQ goes to the fallback, not to unavailable, which only start() reports.
        assertEquals(List.of("fallback true"), activity.calls);
    }

    @Test
    public void qqIsDetectedByItsPackageOnly() {
        // Another package from the same vendor must not count as QQ.
        install("com.tencent.mm");
        assertFalse(YingYongBaoLogin.isQqInstalled(RuntimeEnvironment.getApplication()));
        install("com.tencent.mobileqq");
        assertTrue(YingYongBaoLogin.isQqInstalled(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aProfileWithoutNicknameOrHeadGivesTheGuestDefaults() throws Exception {
        // The user-info service leaves null fields out of the profile, because putOpt skips null.
        // The login then reports "guest" and DEFAULT_HEAD, and puts both into openid.
        HostActivity activity = loggedInThroughQq("GHI", null, null);
        assertEquals("guest", activity.data.getString("nick"));
        assertEquals(DEFAULT_HEAD, activity.data.getString("head"));
        assertEquals("yingyongbao_free:QQ_GHI:guest:" + DEFAULT_HEAD + ":" + activity.getPackageName(),
                activity.data.getString("openid"));
    }

    @Test
    public void aFailedLoginLeavesTheHostUnawareAndSavesNothing() {
        install("com.tencent.mobileqq");
        UserInfo.addAccount("JKL", "token-JKL", "Jin", DEFAULT_HEAD);
        // Each case breaks one step: QQ cancels; the reply lacks expires_in; the token does not
        // match the account, so the lookup fails; or the result arrives under a request code the
        // login did not use.
        Object[][] cases = {
            // request code, result code, QQ's reply
            {11101, Activity.RESULT_CANCELED, reply("JKL", "token-JKL")},
            {11101, Activity.RESULT_OK, "{\"openid\":\"JKL\",\"access_token\":\"token-JKL\"}"},
            {11101, Activity.RESULT_OK, reply("JKL", "wrong-token")},
            {5, Activity.RESULT_OK, reply("JKL", "token-JKL")},
        };
        for (Object[] c : cases) {
            // Each case gets a fresh activity, so the only pending request is the one this case's
            // login() starts.
            HostActivity activity = app(true);
            activity.login.login();
            answer(activity, (Integer) c[0], (Integer) c[1], (String) c[2]);
            // The reply text serves as the assertion message, which identifies the failing case.
            assertEquals((String) c[2], List.of(), activity.calls);
            assertFalse((String) c[2], savedFile(activity).exists());
            // Even where QQ's session was set, trying again asks QQ again.
            activity.login.login();
            assertEquals((String) c[2], 11101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        }
    }

    @Test
    public void anExpiredBrokenOrEmptySavedAccountIsNotLoggedIn() throws Exception {
        install("com.tencent.mobileqq");
        // past is already expired by a second, and future is an hour ahead, so the second file is
        // rejected only for its empty token.
        long past = System.currentTimeMillis() - 1000;
        long future = System.currentTimeMillis() + 3600 * 1000;
        // The files are, in order: expired, empty authToken, a non-numeric expiry with no nick or
        // head, and text that is not JSON.
        String[] files = {
            "{\"openID\":\"QQ_A\",\"authToken\":\"t\",\"nickName\":\"n\",\"headURL\":\"h\",\"authTokenExpire\":" + past + "}",
            "{\"openID\":\"QQ_A\",\"authToken\":\"\",\"nickName\":\"n\",\"headURL\":\"h\",\"authTokenExpire\":" + future + "}",
            "{\"openID\":\"QQ_A\",\"authToken\":\"t\",\"authTokenExpire\":\"soon\"}",
            "not json",
        };
        for (String file : files) {
            HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
            File saved = savedFile(activity);
            // The directory under the files dir may not exist yet, so it is created before the
            // write.
            saved.getParentFile().mkdirs();
            Files.write(saved.toPath(), file.getBytes(StandardCharsets.UTF_8));
            // The login is built after the file is written, so the file is already in place when
            // start() runs.
            activity.login = new YingYongBaoLogin("1101", activity, activity, activity);
            activity.login.start();
            activity.login.login();
            // Every bad file counts as no saved account: start() reports false and login() asks QQ
            // again.
            assertEquals(file, List.of("checked false"), activity.calls);
            assertEquals(file, 11101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        }
    }
}
