/*
 * Carries a chosen city together with its province. The constructor takes the province first, and
 * neither value changes afterwards.
 */
package com.example.zhangkai.autozb.event;

/**
 * 选择城市事件，携带省份名和城市名。
 */
public class ChoseCityEvent {
    private String provinceName;
    private String cityName;

    public ChoseCityEvent(String provinceName, String cityName) {
        this.provinceName = provinceName;
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }
}
