/*
 * Listener for a chosen card: number and type, or id too.
 */
package com.example.zhangkai.autozb.callback;

public interface CarCardCallBack {
    void getCard(String cardNumber,String cardTye);
    void getAllCardInfo(String cardId,String cardNumber, String cardType);
}
