/*
 * Holds one result that pairs three double prices with an optional fund record, a single coupon
 * record and a list of coupon records, plus the result flag, type, message and token. Data goes in
 * only through setters and comes out through getters; no method computes, checks or copies
 * anything, so any relation between the prices or between coupon records is left to the code that
 * fills and reads them. CouponUserLowBean and CouponUserListBean differ only in the list entries'
 * check flag and their coupon type, and DiscountCouponBean and DiscountCouponBeanX differ only in
 * fullPrice and discountPrice, which are int in DiscountCouponBeanX and double in
 * DiscountCouponBean.
 */
package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Each nested type is static, so it can be constructed and filled on its own, with no reference
 * back to an enclosing result.
 */
public class keepFullOrderBean {
    /**
     * All three prices are doubles, so a decimal amount such as 0.1 is stored only approximately,
     * and a sum of them can differ from the exact decimal total by a tiny amount.
     */
    private double lowestPrice;
    private double price;
    private double discountPrice;
    /**
     * Null until set; getMaintenanceFund hands back this same object, so changes made through the
     * returned reference show up here.
     */
    private maintenanceFundBean maintenanceFund;
    /**
     * A single coupon record kept apart from couponUserList, with its own nested coupon type; null
     * until set.
     */
    private CouponUserLowBean couponUserLow;
    /**
     * Reads false until set, which cannot be told apart from an explicit false.
     */
    private boolean resultFlag;
    /**
     * An int with no range check; 0 until set.
     */
    private int resultType;
    private String resultMsg;
    /**
     * Stored and returned unchanged; nothing here reads or validates it.
     */
    private String token;
    /**
     * Null until set, not an empty list, so check for null before iterating.
     */
    private List<CouponUserListBean> couponUserList;

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public maintenanceFundBean getMaintenanceFund() {
        return maintenanceFund;
    }

    public void setMaintenanceFund(maintenanceFundBean maintenanceFund) {
        this.maintenanceFund = maintenanceFund;
    }

    public CouponUserLowBean getCouponUserLow() {
        return couponUserLow;
    }

    public void setCouponUserLow(CouponUserLowBean couponUserLow) {
        this.couponUserLow = couponUserLow;
    }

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
     * Returns the stored list itself, so adding or removing elements, or calling setCheck on an
     * entry, changes this bean's own data.
     */
    public List<CouponUserListBean> getCouponUserList() {
        return couponUserList;
    }

    /**
     * Keeps the caller's list itself rather than a copy; later changes the caller makes to that
     * list are seen through getCouponUserList.
     */
    public void setCouponUserList(List<CouponUserListBean> couponUserList) {
        this.couponUserList = couponUserList;
    }

    /**
     * The outer bean refers to at most one instance, through its maintenanceFund field.
     */
    public static class maintenanceFundBean {
        /**
         * maintenanceFundId : 1
         * fundamount : 7100
         */
        private String maintenanceFundId;
        /**
         * A double, although the sample value above is a whole number, so fractional amounts fit
         * as well.
         */
        private double fundamount;
        /**
         * Not among the keys in the sample comment above; null until set.
         */
        private String userId;


        public String getMaintenanceFundId() {
            return maintenanceFundId;
        }

        public void setMaintenanceFundId(String maintenanceFundId) {
            this.maintenanceFundId = maintenanceFundId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public double getFundamount() {
            return fundamount;
        }

        public void setFundamount(double fundamount) {
            this.fundamount = fundamount;
        }
    }

    /**
     * Same fields as CouponUserListBean but without the check flag; its coupon is a
     * DiscountCouponBean, whose three price fields are all doubles.
     */
    public static class CouponUserLowBean {
        /**
         * couponUserId : 18
         * discountCoupon : {"couponId":"18","couponName":"25","couponType":4,"beginTime":1513616165000,"endTime":1513702565000,"discription":"test","fullPrice":1,"couponCount":2,"fullCutPrice":2,"discountPrice":3,"buyGoodId":"1","couponPic":"1","information":"1","member":1,"validDay":null,"exchangeCode":null,"useBeginTime":1513616165000,"useEndTime":1513702565000,"dateType":null,"useType":1,"giveType":2,"code":"1","residue":1,"status":null,"useNumber":1,"sourceType":1,"codeType":1,"carriage":0,"getNumber":1,"productSecondType":null,"productFirstType":null,"productThirdType":null,"couponServe":null}
         * state : 1
         * beginTime : 1513616435000
         * endTime : 1513702835000
         */
        private String couponUserId;
        /**
         * Like userId in the fund record, this key is absent from the sample comment; it stays
         * null unless set.
         */
        private String userId;
        /**
         * Null until set; code reading coupon details through getDiscountCoupon must handle a
         * missing coupon.
         */
        private DiscountCouponBean discountCoupon;
        /**
         * A plain int with no range check; any whole number can be stored.
         */
        private int state;
        /**
         * Kept as a long; thirteen-digit values like those in the sample above exceed the int
         * range.
         */
        private long beginTime;
        /**
         * Nothing here checks that endTime is not earlier than beginTime.
         */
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

        /**
         * Returns the stored coupon object itself, so changes made through it alter this record.
         */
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
         * Nested inside CouponUserLowBean, so outside code names it
         * keepFullOrderBean.CouponUserLowBean.DiscountCouponBean. It is a separate type from
         * DiscountCouponBeanX, so an instance of one cannot be assigned where the other is
         * expected.
         */
        public static class DiscountCouponBean {
            /**
             * couponId : 18
             * couponName : 25
             * couponType : 4
             * beginTime : 1513616165000
             * endTime : 1513702565000
             * discription : test
             * fullPrice : 1.0
             * couponCount : 2
             * fullCutPrice : 2.0
             * discountPrice : 3.0
             * buyGoodId : 1
             * couponPic : 1
             * information : 1
             * member : 1
             * validDay : null
             * exchangeCode : null
             * useBeginTime : 1513616165000
             * useEndTime : 1513702565000
             * dateType : null
             * useType : 1
             * giveType : 2
             * code : 1
             * residue : 1
             * status : null
             * useNumber : 1
             * sourceType : 1
             * codeType : 1
             * carriage : 0
             * getNumber : 1
             * productSecondType : null
             * productFirstType : null
             * productThirdType : null
             * couponServe : null
             */
            private String couponId;
            /**
             * A String even though the sample value above is numeric, so compare it with equals,
             * not with numeric comparison or ==.
             */
            private String couponName;
            /**
             * An int with no range check; nothing in this class maps its values to meanings.
             */
            private int couponType;
            /**
             * These two times are separate from useBeginTime and useEndTime below; nothing here
             * ties the four together.
             */
            private long beginTime;
            private long endTime;
            private String discription;
            /**
             * A double here, unlike the int field of the same name in DiscountCouponBeanX.
             */
            private double fullPrice;
            /**
             * Zero until set; nothing stops it from going negative.
             */
            private int couponCount;
            private double fullCutPrice;
            /**
             * A double here; the same-named field in DiscountCouponBeanX is an int.
             */
            private double discountPrice;
            /**
             * Typed Object although the sample shows a string, so its runtime type depends on
             * whatever fills it; cast only after an instanceof check.
             */
            private Object buyGoodId;
            /**
             * Object-typed like buyGoodId; null until set.
             */
            private Object couponPic;
            private Object information;
            private int member;
            /**
             * Unlike the int fields, this Object field reads null, not 0, when unset, which
             * matches the null shown in the sample.
             */
            private Object validDay;
            private Object exchangeCode;
            private long useBeginTime;
            private long useEndTime;
            private Object dateType;
            private int useType;
            private int giveType;
            /**
             * A String; two codes match only by equals.
             */
            private String code;
            /**
             * An int with no link to couponCount or useNumber; nothing checks it against either.
             */
            private int residue;
            /**
             * Object-typed, so it can be null, as in the sample.
             */
            private Object status;
            private int useNumber;
            private int sourceType;
            private int codeType;
            private int carriage;
            private int getNumber;
            /**
             * These three type fields and couponServe below are Object and null in the sample;
             * callers get them back untyped.
             */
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

            /**
             * Returns a double; a value of 1 comes back as 1.0.
             */
            public double getFullPrice() {
                return fullPrice;
            }

            public void setFullPrice(double fullPrice) {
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

            public double getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }

            /**
             * Returns whatever object was stored, so the caller decides how to read it.
             */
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

            /**
             * Null unless setStatus was called with a value.
             */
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

            /**
             * Null unless setCouponServe was called with a value.
             */
            public Object getCouponServe() {
                return couponServe;
            }

            public void setCouponServe(Object couponServe) {
                this.couponServe = couponServe;
            }
        }
    }

    /**
     * One entry of couponUserList; same fields as CouponUserLowBean plus the isCheck flag, with
     * DiscountCouponBeanX as its coupon type.
     */
    public static class CouponUserListBean {
        /**
         * couponUserId : 16
         * discountCoupon : {"couponId":"17","couponName":"10","couponType":3,"beginTime":1513616096000,"endTime":1513702496000,"discription":"测试","fullPrice":2,"couponCount":41,"fullCutPrice":1,"discountPrice":1,"buyGoodId":"16","couponPic":"1","information":"1","member":1,"validDay":null,"exchangeCode":null,"useBeginTime":1513616096000,"useEndTime":1513702496000,"dateType":null,"useType":1,"giveType":1,"code":"1","residue":0,"status":null,"useNumber":1,"sourceType":1,"codeType":1,"carriage":1,"getNumber":1,"productSecondType":null,"productFirstType":null,"productThirdType":null,"couponServe":null}
         * state : 1
         * beginTime : 1513616312000
         * endTime : 1513702712000
         */
        private String couponUserId;
        /**
         * Not listed in the sample comment above; null until set.
         */
        private String userId;
        /**
         * Null until set; it is a DiscountCouponBeanX, not the DiscountCouponBean used by
         * couponUserLow.
         */
        private DiscountCouponBeanX discountCoupon;
        private int state;
        /**
         * Long for the same reason as in CouponUserLowBean: thirteen-digit values overflow an int.
         */
        private long beginTime;
        private long endTime;

        /**
         * Not among the sample keys above. It starts false and changes only through setCheck;
         * because getCouponUserList returns the stored list, setting it on an entry changes that
         * entry inside the bean.
         */
        private boolean isCheck=false;

        /**
         * The getter shares the field's name, isCheck, while the setter is setCheck.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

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

        /**
         * Returns the stored coupon object itself; changes made through it alter this entry.
         */
        public DiscountCouponBeanX getDiscountCoupon() {
            return discountCoupon;
        }

        public void setDiscountCoupon(DiscountCouponBeanX discountCoupon) {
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
         * Matches DiscountCouponBean field for field except fullPrice and discountPrice, which are
         * int here. The two classes share no common type besides Object, so code that handles both
         * must be written for each.
         */
        public static class DiscountCouponBeanX {
            /**
             * couponId : 17
             * couponName : 10
             * couponType : 3
             * beginTime : 1513616096000
             * endTime : 1513702496000
             * discription : 测试
             * fullPrice : 2
             * couponCount : 41
             * fullCutPrice : 1.0
             * discountPrice : 1
             * buyGoodId : 16
             * couponPic : 1
             * information : 1
             * member : 1
             * validDay : null
             * exchangeCode : null
             * useBeginTime : 1513616096000
             * useEndTime : 1513702496000
             * dateType : null
             * useType : 1
             * giveType : 1
             * code : 1
             * residue : 0
             * status : null
             * useNumber : 1
             * sourceType : 1
             * codeType : 1
             * carriage : 1
             * getNumber : 1
             * productSecondType : null
             * productFirstType : null
             * productThirdType : null
             * couponServe : null
             */
            private String couponId;
            /**
             * A String, so compare with equals even though the sample value is numeric.
             */
            private String couponName;
            private int couponType;
            private long beginTime;
            private long endTime;
            private String discription;
            /**
             * An int, so only whole numbers fit.
             */
            private int fullPrice;
            private int couponCount;
            /**
             * Still a double here, unlike its neighbours fullPrice and discountPrice.
             */
            private double fullCutPrice;
            /**
             * An int, unlike the double field of the same name in DiscountCouponBean.
             */
            private int discountPrice;
            /**
             * Object-typed like the other untyped fields; check the runtime type before casting.
             */
            private Object buyGoodId;
            private Object couponPic;
            private Object information;
            private int member;
            private Object validDay;
            private Object exchangeCode;
            /**
             * Long like beginTime and endTime; nothing relates these four times to each other.
             */
            private long useBeginTime;
            private long useEndTime;
            private Object dateType;
            private int useType;
            private int giveType;
            private String code;
            /**
             * An int with no range check; the sample shows 0 for it.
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

            /**
             * Returns an int; assigning it to a double widens it, so 2 becomes 2.0, but going the
             * other way needs a cast that drops any fraction.
             */
            public int getFullPrice() {
                return fullPrice;
            }

            /**
             * Takes an int, so a fractional amount must be cast or rounded by the caller first.
             */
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

            /**
             * Returns an int, while the DiscountCouponBean getter of the same name returns a
             * double.
             */
            public int getDiscountPrice() {
                return discountPrice;
            }

            /**
             * Takes an int, so passing a double such as 1.5 needs a cast, which stores 1.
             */
            public void setDiscountPrice(int discountPrice) {
                this.discountPrice = discountPrice;
            }

            /**
             * Returns the stored object unchanged; cast only after an instanceof check.
             */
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

            /**
             * Null unless setStatus was called with a value.
             */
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

            /**
             * Null unless setCouponServe was called with a value.
             */
            public Object getCouponServe() {
                return couponServe;
            }

            public void setCouponServe(Object couponServe) {
                this.couponServe = couponServe;
            }
        }
    }
}
