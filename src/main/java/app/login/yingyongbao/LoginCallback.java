/*
 * Receives the login host when the QQ app is not installed.
 */
package app.login.yingyongbao;

import app.login.yingyongbao.common.LoginHost;

public interface LoginCallback {
    void onLoginUnavailable(LoginHost host);
    void onLoginFallback(LoginHost host);
}
