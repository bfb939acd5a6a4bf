package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's listener: how QQ's answers reach the caller.
 */
public interface IUiListener {
    void onComplete(Object response);
    void onError(UiError error);
    void onCancel();
    void onWarning(int code);
}
