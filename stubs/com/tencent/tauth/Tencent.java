package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's entry point (a sign-in service, not served here): it holds the QQ
 * session, asks QQ to authorize through an activity result, and reads QQ's reply.
 */
public class Tencent {
    /** The extra of QQ's result that holds its reply, JSON text with openid, access_token, expires_in. */
    public static final String REPLY_EXTRA = "reply";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int LOGIN_REQUEST_CODE = 11101;

    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The expiry is ignored in this stub, unlike the SDK, which keeps it with the token.
     */
    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken(appId, openId, accessToken);
    }

    /** QQ's reply comes back through the activity's onActivityResult, then onActivityResultData. */
    public void login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent()
                .setPackage(QQ_PACKAGE)
                .putExtra("app_id", appId)
                .putExtra("scope", scope);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return;
        }
        String reply = data == null ? null : data.getStringExtra(REPLY_EXTRA);
        if (resultCode != Activity.RESULT_OK || reply == null) {
            listener.onError(new UiError(-1, "no reply from QQ"));
            return;
        }
        try {
            listener.onComplete(new JSONObject(reply));
        } catch (Exception e) {
            listener.onError(new UiError(-2, "unreadable reply from QQ: " + e.getMessage()));
        }
    }
}
