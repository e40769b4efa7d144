package com.example.zhangkai.autozb.event;

/**
 * 自定义车牌键盘的按键事件。cardNumber 是按下的字符；"" 表示清空，"remove" 表示退格，
 * "save" 表示保存，"100" 由打开键盘的页面发出。
 */
public class AddIdCardEvent {
    private String cardNumber;

    public AddIdCardEvent(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
