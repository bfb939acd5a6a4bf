/*
 * Logs a user in through the QQ SDK and caches the resulting account as JSON in app-private
 * storage. The constructor builds the login listener and loads the cache. start and login both
 * first check that the QQ app is installed, then either reuse an unexpired cached token or launch
 * the SDK login. The SDK result must be forwarded through onActivityResult. After that, the
 * listener fetches the profile, reports success to the host through notifyLoginSuccess and
 * rewrites the cache with a fresh expiry.
 */
package app.login.yingyongbao;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.login.yingyongbao.common.BaseLogin;
import app.login.yingyongbao.common.LoginHost;

public class YingYongBaoLogin extends BaseLogin {
    /**
     * Appended to the files directory's absolute path, so the leading slash puts the cache in a gs
     * subfolder there; readSavedAccount and saveAccountInfo both use it.
     */
    public static String savePath = "/gs/_yingyongbao_free_act.sav";
    public static String openIdKey = "openID";
    public static String tokenKey = "authToken";
    public static String nickNameKey = "nickName";
    public static String headUrlKey = "headURL";
    public static String tokenExpireKey = "authTokenExpire";
    public static String logTag = "AccountYingYongBaoFree";

    /**
     * May be null, in which case start and login do nothing at all when QQ is absent.
     */
    public LoginCallback callback = null;

    public Tencent tencent = null;
    public IUiListener loginListener = null;
    /**
     * In-memory copy of the cached account, never null once the constructor finishes; the listener
     * updates it before each save.
     */
    public JSONObject accountInfo = null;

    public YingYongBaoLogin(String appId, AppCompatActivity activity, LoginHost host, LoginCallback callback) {
        super("yingyongbao", activity, host);
        this.callback = callback;
        tencent = Tencent.createInstance(appId, this.activity.getApplicationContext());
        // Reads accountInfo only when an SDK result arrives, by which time the constructor below
        // has already filled that field.
        loginListener = new IUiListener(){
            @Override
            public void onComplete(Object response){
                JSONObject obj;
                String openId = null;
                String accessToken = null;
                String expiresIn = null;
                // A null or empty response is logged and ends the attempt without telling the
                // host.
                if (response == null){
                    Log.d(logTag, "登录失败：返回为空");
                    return;
                }else{
                    obj = (JSONObject) response;
                    if (obj.length() == 0){
                        Log.d(logTag, "登录失败: 返回为空");
                        return;
                    }
                    try{
                        // getString throws on a missing key; the outer catch swallows it, so no
                        // profile request is sent.
                        accessToken = obj.getString("access_token");
                        expiresIn = obj.getString("expires_in");
                        openId = obj.getString("openid");
                        // The SDK session is set only when all three values are non-empty, yet the
                        // profile request below is sent either way.
                        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)){
                            tencent.setAccessToken(accessToken, expiresIn);
                            tencent.setOpenId(openId);
                        }

                        UserInfo userInfo = new UserInfo(YingYongBaoLogin.this.activity, tencent.getQQToken());
                        final String oid = openId;
                        final String at = accessToken;
                        userInfo.getUserInfo(new IUiListener(){
                            @Override
                            public void onComplete(Object response){
                                JSONObject obj = (JSONObject) response;
                                try{
                                    // The QQ_ prefix makes this the same id that gets cached, so a
                                    // later cached login reports an identical unionid.
                                    String uid = "QQ_" + oid;
                                    String nick = "guest";
                                    String head = "https://cdn.example/public/img/head.jpg";
                                    // A missing nickname or avatar key keeps the defaults set
                                    // above.
                                    if (obj.has("nickname")){
                                        nick = obj.getString("nickname");
                                    }
                                    if (obj.has("figureurl_qq")){
                                        head = obj.getString("figureurl_qq");
                                    }
                                    notifyLoginSuccess(uid, at, nick, head);

                                    // Expiry is fixed at 72 hours from now and does not use
                                    // expires_in; for example, a login at 10:00 on day 1 stays
                                    // valid until 10:00 on day 4. It is stored as epoch
                                    // milliseconds for isTokenValid.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(new Date());
                                    calendar.add(Calendar.HOUR, 3 * 24);
                                    accountInfo.put(openIdKey, uid);
                                    accountInfo.put(tokenKey, at);
                                    accountInfo.put(nickNameKey, nick);
                                    accountInfo.put(headUrlKey, head);
                                    accountInfo.put(tokenExpireKey, calendar.getTime().getTime());
                                    // Saving happens after the success report, so a failed write
                                    // still leaves the user logged in for this session.
                                    saveAccountInfo(accountInfo);
                                }catch(Exception e){
                                }
                            }

                            @Override
                            public void onError(UiError error){
                                Log.d(logTag, "getUserInfo失败");
                            }

                            @Override
                            public void onCancel() {
                                Log.d(logTag, "getUserInfo失败: 取消");
                            }

                            @Override
                            public void onWarning(int errno){
                                Log.d(logTag, "getUserInfo失败: 警告");
                            }
                        });
                    }catch(Exception e){
                    }
                }
            }

            @Override
            public void onError(UiError error){
                Log.d(logTag, "登录失败");
            }

            @Override
            public void onCancel() {
                Log.d(logTag, "登录失败: 用户取消");
            }

            @Override
            public void onWarning(int errno){
                Log.d(logTag, "登录失败2");
            }
        };

        // Without a readable cache, a default account with an empty token is used, so isTokenValid
        // returns false until a login completes.
        accountInfo = readSavedAccount();
        if (accountInfo == null) {
            accountInfo = new JSONObject();
            try {
                accountInfo.put(openIdKey, "");
                accountInfo.put(tokenKey, "");
                accountInfo.put(nickNameKey, "Guest");
                accountInfo.put(headUrlKey, "https://cdn.example/public/img/head.jpg");
                accountInfo.put(tokenExpireKey, new Date().getTime());
            } catch (Exception e) {}
        }
    }

    /**
     * 判断QQ是否安装
     * @return true已安装 false未安装
     */
    public static boolean isQqInstalled(Context context) {
        // Scans every installed package for an exact name match and returns false when none
        // matches.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo info = installedPackages.get(i);
            if (info.packageName.equals("com.tencent.mobileqq"))
                return true;
        }
        return false;
    }

    @Override
    public void start() {
        // Reports whether the cached token is still valid; when QQ is absent, the callback, if
        // set, decides what happens next.
        if (isQqInstalled(activity)) {
            host.onLoginChecked(isTokenValid());
        }else if (callback != null) {
            callback.onLoginUnavailable(host);
        }
    }

    @Override
    public void login() {
        if (isQqInstalled(activity)) {
            // A valid cached token reports success straight from accountInfo without contacting
            // the SDK.
            if (isTokenValid()) {
                try {
                    notifyLoginSuccess(
                        accountInfo.getString(openIdKey),
                        accountInfo.getString(tokenKey),
                        accountInfo.getString(nickNameKey),
                        accountInfo.getString(headUrlKey)
                    );
                } catch (Exception e) {}
            }else{
                // Starts the interactive login with scope all; the outcome arrives only if the
                // host activity forwards its result to onActivityResult.
                tencent.login(activity,"all", loginListener);
            }
        }else if(callback != null) {
            callback.onLoginFallback(host);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        IUiListener listener = null;
        // Only request code 11101 is routed to loginListener; any other code is passed on with a
        // null listener.
        if(requestCode == 11101){
            listener = loginListener;
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    /**
     * Valid means a non-empty token whose stored expiry is strictly later than now; a missing key
     * or non-numeric expiry throws and yields false.
     */
    public final boolean isTokenValid() {
        try {
            boolean res = accountInfo.getString(tokenKey).length() > 0;
            if (res) {
                Date validDate = new Date();
                validDate.setTime(accountInfo.getLong(tokenExpireKey));
                res = validDate.compareTo(new Date()) > 0;
            }
            return res;
        } catch (Exception e) {}
        return false;
    }

    public JSONObject readSavedAccount() {
        // Returns null when the file is missing, when reading fails, or when the content is not a
        // JSON object, which includes an empty file.
        File file = new File(activity.getFilesDir().getAbsolutePath() + savePath);
        if(!file.exists()){
            return null;
        }
        StringBuilder result = new StringBuilder();
        FileInputStream inputStream = null;
        InputStreamReader streamReader = null;
        BufferedReader reader = null;
        try{
            inputStream = new FileInputStream(file);
            streamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(streamReader);
            String line = reader.readLine();
            // Rejoins the lines with newline separators and no trailing newline.
            while (line != null){
                result.append(line);
                line = reader.readLine();
                if(line != null){ result.append("\n"); }
            }
            reader.close();
            streamReader.close();
            inputStream.close();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        } finally {
            // Closes whichever streams were opened when reading threw part way.
            try{
                if(reader != null){ reader.close(); }
                if(streamReader != null){ streamReader.close(); }
                if(inputStream != null){ inputStream.close(); }
            }catch (Exception e){}
        }
        try{
            return new JSONObject(result.toString());
        }catch (Exception e){}
        return null;
    }

    public void saveAccountInfo(JSONObject acc) {
        String text = acc.toString();
        // Overwrites the whole file, creating the parent folder and file first if they are absent.
        // Any failure is swallowed, so callers cannot tell whether the cache was written.
        File file = new File(activity.getFilesDir().getAbsolutePath() + savePath);
        FileOutputStream outputStream = null;
        BufferedOutputStream bufferedOutput = null;
        try{
            if(!file.exists()){
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            bufferedOutput = new BufferedOutputStream(outputStream);
            // getBytes uses the default charset, which matches the default-charset reader in
            // readSavedAccount.
            bufferedOutput.write(text.getBytes());
            bufferedOutput.close();
            outputStream.close();
        }catch (Exception e){
        }finally {
            try {
                if (bufferedOutput != null) {
                    bufferedOutput.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e){}
        }
    }

    public final void notifyLoginSuccess(String openId, String idToken, String nick, String head) {
        Log.d(logTag, "login: succ!");
        try {
            // If this lookup or any put throws, the exception is swallowed and the host never
            // hears of the success.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            JSONObject data = new JSONObject();
            data.put("msg", "succ");
            data.put("unionid", openId);
            // Colon-joined fields: for example, openId QQ_abc, nick Ann, head h and package p give
            // yingyongbao_free:QQ_abc:Ann:h:p.
            data.put("openid", "yingyongbao_free:" + openId + ":" + nick + ":" + head + ":" + packageInfo.packageName);
            data.put("idtoken", idToken);
            data.put("head", head);
            data.put("nick", nick);
            host.onLoginResult(true, data);
        } catch (Exception e) {}
    }
}
