/*
 * Holds the reply to a coupon-use request as three nested plain data classes. The outer class
 * carries the result flag, type, message and token plus the amounts. CouponUserBean carries one
 * user's coupon record, and DiscountCouponBean carries the coupon's own terms. Every member is a
 * private field with a plain getter and setter, so no value is checked or derived. Each getter
 * returns what was last set, or the Java default (0, 0.0, false or null) if nothing was. The only
 * link between the classes is the nesting: the outer object points to a CouponUserBean, which
 * points to a DiscountCouponBean.
 */
package com.example.zhangkai.autozb.network.bean;

/**
 * 优惠券使用 成功返回结果
 */
public class useDiscountCouponBean {
    /**
     * Stored as an int while the two amounts below are doubles, so it holds no fractional part;
     * using it in arithmetic with them promotes it to double.
     */
    private int price;//金钱数目
    /**
     * The same four result fields that BaseRsp holds, declared here directly because this class
     * does not extend BaseRsp; isResultFlag reads false until a value is set.
     */
    private boolean resultFlag;
    private int resultType;
    private String resultMsg;
    private String token;
    /**
     * Null until set, so a caller must check it before reading through it; otherwise
     * getCouponUser().getDiscountCoupon() throws a NullPointerException.
     */
    private CouponUserBean couponUser;
    /**
     * Separate from DiscountCouponBean.discountPrice, which is an int; setting one never changes
     * the other.
     */
    private double discountPrice;//减免金额
    /**
     * Stored as given, since nothing here computes it from price and discountPrice: for price 100
     * and discountPrice 20, a caller must set 80 itself.
     */
    private double finalPrice;//最终支付金额


    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
    /**
     * Returns the very object that was set, so changes made through it are seen by every holder of
     * this response.
     */
    public CouponUserBean getCouponUser() {
        return couponUser;
    }

    /**
     * Accepts null, after which getCouponUser returns null again.
     */
    public void setCouponUser(CouponUserBean couponUser) {
        this.couponUser = couponUser;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    /**
     * Named isResultFlag rather than getResultFlag, which is the JavaBeans form for a boolean
     * property.
     */
    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Static, so it can be created as new useDiscountCouponBean.CouponUserBean() with no outer
     * instance; it ties one couponUserId and one userId to one DiscountCouponBean.
     */
    public static class CouponUserBean {
        private String couponUserId;
        private String userId;
        private DiscountCouponBean discountCoupon;
        /**
         * An int code whose values this class does not define; it is stored and returned
         * unchanged.
         */
        private int state;
        /**
         * These two times belong to the user's coupon record and are independent of the time
         * fields in DiscountCouponBean; nothing here checks that beginTime is not after endTime.
         */
        private long beginTime;
        private long endTime;

        public String getCouponUserId() {
            return couponUserId;
        }

        public void setCouponUserId(String couponUserId) {
            this.couponUserId = couponUserId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public DiscountCouponBean getDiscountCoupon() {
            return discountCoupon;
        }

        public void setDiscountCoupon(DiscountCouponBean discountCoupon) {
            this.discountCoupon = discountCoupon;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        /**
         * Also static, so its full name is useDiscountCouponBean.CouponUserBean.DiscountCouponBean
         * and it needs no enclosing instance.
         */
        public static class DiscountCouponBean {

            private String couponId;
            private String couponName;
            private int couponType;
            private long beginTime;
            private long endTime;
            private String discription;
            /**
             * fullPrice, couponCount and discountPrice are ints, while fullCutPrice is a double;
             * only fullCutPrice can carry a fractional amount.
             */
            private int fullPrice;
            private int couponCount;
            private double fullCutPrice;
            private int discountPrice;
            /**
             * Fields typed Object, here and below, accept any value, so a caller must cast what
             * the getter returns; a cast to the wrong type throws ClassCastException.
             */
            private Object buyGoodId;
            private Object couponPic;
            private Object information;
            private int member;
            private Object validDay;
            private Object exchangeCode;
            /**
             * useBeginTime and useEndTime sit beside beginTime and endTime, and nothing in this
             * class relates the two pairs.
             */
            private long useBeginTime;
            private long useEndTime;
            private Object dateType;
            private int useType;
            private int giveType;
            private String code;
            /**
             * residue, useNumber and getNumber are separate counters, and no setter keeps them
             * consistent with each other or with couponCount.
             */
            private int residue;
            private Object status;
            private int useNumber;
            private int sourceType;
            private int codeType;
            private int carriage;
            private int getNumber;
            private Object productSecondType;
            private Object productFirstType;
            private Object productThirdType;
            private Object couponServe;

            public String getCouponId() {
                return couponId;
            }

            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public int getCouponType() {
                return couponType;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getDiscription() {
                return discription;
            }

            public void setDiscription(String discription) {
                this.discription = discription;
            }

            public int getFullPrice() {
                return fullPrice;
            }

            public void setFullPrice(int fullPrice) {
                this.fullPrice = fullPrice;
            }

            public int getCouponCount() {
                return couponCount;
            }

            public void setCouponCount(int couponCount) {
                this.couponCount = couponCount;
            }

            public double getFullCutPrice() {
                return fullCutPrice;
            }

            public void setFullCutPrice(double fullCutPrice) {
                this.fullCutPrice = fullCutPrice;
            }

            public int getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(int discountPrice) {
                this.discountPrice = discountPrice;
            }

            public Object getBuyGoodId() {
                return buyGoodId;
            }

            public void setBuyGoodId(Object buyGoodId) {
                this.buyGoodId = buyGoodId;
            }

            public Object getCouponPic() {
                return couponPic;
            }

            public void setCouponPic(Object couponPic) {
                this.couponPic = couponPic;
            }

            public Object getInformation() {
                return information;
            }

            public void setInformation(Object information) {
                this.information = information;
            }

            public int getMember() {
                return member;
            }

            public void setMember(int member) {
                this.member = member;
            }

            public Object getValidDay() {
                return validDay;
            }

            public void setValidDay(Object validDay) {
                this.validDay = validDay;
            }

            public Object getExchangeCode() {
                return exchangeCode;
            }

            public void setExchangeCode(Object exchangeCode) {
                this.exchangeCode = exchangeCode;
            }

            public long getUseBeginTime() {
                return useBeginTime;
            }

            public void setUseBeginTime(long useBeginTime) {
                this.useBeginTime = useBeginTime;
            }

            public long getUseEndTime() {
                return useEndTime;
            }

            public void setUseEndTime(long useEndTime) {
                this.useEndTime = useEndTime;
            }

            public Object getDateType() {
                return dateType;
            }

            public void setDateType(Object dateType) {
                this.dateType = dateType;
            }

            public int getUseType() {
                return useType;
            }

            public void setUseType(int useType) {
                this.useType = useType;
            }

            public int getGiveType() {
                return giveType;
            }

            public void setGiveType(int giveType) {
                this.giveType = giveType;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getResidue() {
                return residue;
            }

            public void setResidue(int residue) {
                this.residue = residue;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public int getUseNumber() {
                return useNumber;
            }

            public void setUseNumber(int useNumber) {
                this.useNumber = useNumber;
            }

            public int getSourceType() {
                return sourceType;
            }

            public void setSourceType(int sourceType) {
                this.sourceType = sourceType;
            }

            public int getCodeType() {
                return codeType;
            }

            public void setCodeType(int codeType) {
                this.codeType = codeType;
            }

            public int getCarriage() {
                return carriage;
            }

            public void setCarriage(int carriage) {
                this.carriage = carriage;
            }

            public int getGetNumber() {
                return getNumber;
            }

            public void setGetNumber(int getNumber) {
                this.getNumber = getNumber;
            }

            public Object getProductSecondType() {
                return productSecondType;
            }

            public void setProductSecondType(Object productSecondType) {
                this.productSecondType = productSecondType;
            }

            public Object getProductFirstType() {
                return productFirstType;
            }

            public void setProductFirstType(Object productFirstType) {
                this.productFirstType = productFirstType;
            }

            public Object getProductThirdType() {
                return productThirdType;
            }

            public void setProductThirdType(Object productThirdType) {
                this.productThirdType = productThirdType;
            }

            public Object getCouponServe() {
                return couponServe;
            }

            public void setCouponServe(Object couponServe) {
                this.couponServe = couponServe;
            }
        }
    }
}
