/*
 * Carries the chosen area's name, level and code, all fixed at construction. For example, picking
 * a city builds the event with level 2 and that city's code.
 */
package com.example.zhangkai.autozb.event;

/**
 * 省市区选择事件。level 1 为省、2 为市、3 为区县，ereaCode 是所选地区的编码。
 */
public class ChoseAreaEvent {
    private String cityName;
    private int level;
    private String ereaCode;

    public ChoseAreaEvent(String cityName, int level, String ereaCode) {
        this.cityName = cityName;
        this.level = level;
        this.ereaCode = ereaCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getLevel() {
        return level;
    }

    public String getEreaCode() {
        return ereaCode;
    }
}
