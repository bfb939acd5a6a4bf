/*
 * Shows the QQ login in three runs: with no QQ package, with QQ installed and an account known to
 * the user-info service, and after a restart that finds the saved account. Each run builds a fresh
 * activity and calls start() then login(). What the host and the callback receive is printed to
 * stdout. In the second run the test plays QQ itself: it reads the pending authorization request
 * and returns a JSON reply to the activity.
 */
package app.login.yingyongbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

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
import org.robolectric.shadows.ShadowLog;

import app.login.yingyongbao.common.LoginHost;

/**
 * How an app drives the QQ login, run under Robolectric: {@code mvn -B test -Dtest=LoginExample}.
 * It asserts nothing; it prints what the host and the callback are told.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {
    public static class ExampleActivity extends AppCompatActivity implements LoginHost, LoginCallback {
        YingYongBaoLogin login;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The activity passes itself as activity, host and callback. The login is created in
            // onCreate, so it already exists when setup() returns.
            login = new YingYongBaoLogin("1101", this, this, this);
        }

        @Override
        public void onLoginChecked(boolean valid) {
            System.out.println("host: onLoginChecked(" + valid + ")");
        }

        @Override
        public void onLoginResult(boolean success, JSONObject data) {
            System.out.println("host: onLoginResult(" + success + ", " + data + ")");
        }

        @Override
        public void onLoginUnavailable(LoginHost host) {
            System.out.println("callback: onLoginUnavailable - QQ is not installed");
        }

        @Override
        public void onLoginFallback(LoginHost host) {
            System.out.println("callback: onLoginFallback - log in some other way");
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // QQ's reply comes back only through this method, so without this forwarding the login
            // would never hear QQ's answer and would never report a result.
            login.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Test
    public void run() {
        // Sends Android log output to stdout, so the login's logging appears alongside the printed
        // lines.
        ShadowLog.stream = System.out;

        System.out.println("1. QQ not installed");
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        activity.login.start();
        activity.login.login();

        System.out.println("2. QQ installed, nothing saved yet");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering this package is what makes QQ count as installed. Only the package name is
        // checked.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // The open id and token here must match the reply sent below. Otherwise the profile lookup
        // is refused and no result reaches the host.
        UserInfo.addAccount("8A3F", "token-8A3F", "小明", "https://q.example/8a3f.png");
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        activity.login.start();
        activity.login.login();
        // login() left one request for a result pending; reading it shows what was asked of QQ.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("QQ asked: request " + request.requestCode + " to " + request.intent.getPackage()
                + ", scope " + request.intent.getStringExtra("scope"));
        Intent reply = new Intent().putExtra(Tencent.REPLY_EXTRA,
                "{\"openid\":\"8A3F\",\"access_token\":\"token-8A3F\",\"expires_in\":\"7776000\"}");
        // Delivers the reply as QQ's result, which passes through ExampleActivity.onActivityResult
        // to the login.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, reply);

        System.out.println("3. After a restart");
        // The new activity uses the same application files dir as the previous one, so this run
        // finds the account saved in step 2.
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        activity.login.start();
        activity.login.login();
    }
}
