package app.login.yingyongbao.common;

import org.json.JSONObject;

/**
 * Implemented by the app that uses the login; the login reports to it.
 */
public interface LoginHost {
    /**
     * Told after start() whether a saved login can still be used.
     */
    void onLoginChecked(boolean valid);
    void onLoginResult(boolean success, JSONObject data);
}
