package com.example.zhangkai.autozb.network.bean;

/**
 * Response of getNextMapSignActivityPrice: the prize of the user's next sign-in.
 */
public class NextSingInMoney {

    private boolean resultFlag;
    private MapSignActivityPrizeBean mapSignActivityPrize;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public MapSignActivityPrizeBean getMapSignActivityPrize() {
        return mapSignActivityPrize;
    }

    /**
     * Prize amount and what it is paid in (e.g. 养护金).
     */
    public static class MapSignActivityPrizeBean {

        private double amount;
        private String prizeType;

        public double getAmount() {
            return amount;
        }

        public String getPrizeType() {
            return prizeType;
        }
    }
}
