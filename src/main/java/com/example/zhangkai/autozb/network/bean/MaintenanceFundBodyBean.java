/*
 * Holds three strings, productMoney, OilName and OilPic, behind plain getters and setters that
 * check nothing.
 */
package com.example.zhangkai.autozb.network.bean;

public class MaintenanceFundBodyBean {

    /**
     * Kept as a String, so any arithmetic needs the caller to parse it, and nothing here checks
     * its format.
     */
    private String productMoney;
    private String OilName;
    private String OilPic;

    public String getProductMoney() {
        return productMoney;
    }

    public void setProductMoney(String productMoney) {
        this.productMoney = productMoney;
    }

    public String getOilName() {
        return OilName;
    }

    public void setOilName(String OilName) {
        this.OilName = OilName;
    }

    public String getOilPic() {
        return OilPic;
    }

    public void setOilPic(String OilPic) {
        this.OilPic = OilPic;
    }
}
