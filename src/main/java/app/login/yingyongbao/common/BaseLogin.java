package app.login.yingyongbao.common;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A login that the app drives: it hands in its activity and its host, calls start() and login(),
 * and passes its onActivityResult on.
 */
public abstract class BaseLogin {
    public String name;
    public AppCompatActivity activity;
    public LoginHost host;

    public BaseLogin(String name, AppCompatActivity activity, LoginHost host) {
        this.name = name;
        this.activity = activity;
        this.host = host;
    }

    public abstract void start();

    public abstract void login();

    /**
     * Receives every result the activity gets, so an implementation must ignore request codes it
     * did not start.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
