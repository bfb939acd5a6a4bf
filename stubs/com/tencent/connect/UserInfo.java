package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for QQ's user-info service (a sign-in service, not served here). It knows only the
 * accounts that addAccount was given, and answers a token whose open id and access token match one.
 */
public class UserInfo {
    private static final Map<String, String[]> accounts = new HashMap<>();

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** nickname and headUrl may be null: the profile then lacks them. */
    public static void addAccount(String openId, String accessToken, String nickname, String headUrl) {
        accounts.put(openId, new String[] {accessToken, nickname, headUrl});
    }

    /**
     * Answers from the addAccount map, where the SDK asks QQ's server over the network.
     */
    public void getUserInfo(IUiListener listener) {
        String[] account = accounts.get(token.openId);
        if (account == null || !account[0].equals(token.accessToken)) {
            listener.onError(new UiError(100030, "token not accepted"));
            return;
        }
        try {
            JSONObject profile = new JSONObject();
            profile.putOpt("nickname", account[1]);
            profile.putOpt("figureurl_qq", account[2]);
            listener.onComplete(profile);
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }
}
