/*
 * Announces login and exit events through one lazily created shared instance: getLogin calls login
 * and setExit calls exit on each registered LoginCallBack, in registration order.
 */
package com.example.zhangkai.autozb.listener;

import com.example.zhangkai.autozb.callback.LoginCallBack;

import java.util.ArrayList;

public class LoginListener {
    public static LoginListener listener;
    ArrayList<LoginCallBack> backs = new ArrayList<>();

    public static LoginListener getInstance(){
        if(listener == null){
            listener = new LoginListener();
        }
        return listener;
    }
    public void addList(LoginCallBack callBack){
        backs.add(callBack);
    }
    public void removeList(LoginCallBack callBack){
        // The static instance holds a reference to every callback still in the list, so each one
        // stays reachable and keeps receiving calls until it is removed.
        if(backs.contains(callBack)){
            backs.remove(callBack);
        }
    }

    //登录,登录成功监听
    public void getLogin(){
        for (LoginCallBack callBack : backs) {
            callBack.login();

        }
    }
    //退回登录监听
    public void setExit(){
        for (LoginCallBack callBack : backs) {
            callBack.exit();

        }
    }


}
