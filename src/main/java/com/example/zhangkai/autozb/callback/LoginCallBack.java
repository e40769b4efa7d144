/*
 * Listener with two signals, login and exit, neither carrying data.
 */
package com.example.zhangkai.autozb.callback;

public interface LoginCallBack {
    void login();
    void exit();
}
