/*
 * The constructor fixes all three values and there are no setters. Nothing is checked, so a null
 * reaches subscribers as given.
 */
package com.example.zhangkai.autozb.event;

/**
 * 添加车辆成功后发出的事件，携带新车的 id、车型名称和车标文件名。
 */
public class AddCarEvent {
    private String carID;
    private String carName;
    /**
     * 车标文件名，订阅方拼在车标地址前缀后面显示。
     */
    private String carLogo;

    public AddCarEvent(String carID, String carName, String carLogo) {
        this.carID = carID;
        this.carName = carName;
        this.carLogo = carLogo;
    }

    public String getCarID() {
        return carID;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarLogo() {
        return carLogo;
    }
}
