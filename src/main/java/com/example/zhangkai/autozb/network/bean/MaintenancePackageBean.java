package com.example.zhangkai.autozb.network.bean;

/**
 * Reply with a single maintenance package (maintenance/package/getMaintenancePackage).
 */
public class MaintenancePackageBean {

    private boolean resultFlag;
    /**
     * The package itself; "package" is a Java keyword, so the key is packageX.
     */
    private PackageBean packageX;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public PackageBean getPackageX() {
        return packageX;
    }

    /**
     * The package; only its base price is read.
     */
    public static class PackageBean {

        private double price;

        public double getPrice() {
            return price;
        }
    }
}
