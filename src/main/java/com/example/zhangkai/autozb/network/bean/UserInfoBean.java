/*
 * Holds a user-info result: a coupon count, a car count and one nested user record, wrapped with a
 * result flag, result type, result message and token. Values enter only through the setters and
 * leave through the getters, and nothing is checked or derived. Until set, each int reads 0, each
 * boolean false and each reference null. YhUserBean is a static nested class, so it can be created
 * and filled on its own without an outer instance.
 */
package com.example.zhangkai.autozb.network.bean;

public class UserInfoBean {

    /**
     * Zero until set; the int type does not stop a negative count from being stored.
     */
    private int couponNum;
    /**
     * Null until set, so code reading user details through getYhUser must handle a missing record.
     */
    private YhUserBean yhUser;
    private int carNum;
    /**
     * A primitive boolean: an unset flag reads false, the same as an explicit false, so the two
     * cases cannot be told apart here.
     */
    private boolean resultFlag;
    private int resultType;
    private String resultMsg;
    private String token;

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public YhUserBean getYhUser() {
        return yhUser;
    }

    public void setYhUser(YhUserBean yhUser) {
        this.yhUser = yhUser;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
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
     * Carries the per-user fields; it keeps no link back to the UserInfoBean that holds it.
     */
    public static class YhUserBean {
        private String userId;
        private String name;
        private String phone;
        private String password;
        /**
         * Kept as a long, so values past the int range, such as thirteen-digit numbers, fit
         * without overflow.
         */
        private long regeditDate;
        private String address;
        private String userType;
        private String userAccessKey;
        /**
         * Typed Object, so whatever value the filler supplies is kept as-is; check its runtime
         * type before casting, and expect null when unset.
         */
        private Object recommendUserId;
        /**
         * An int, not a boolean, so any whole number can be stored; nothing here limits it to 0 or
         * 1.
         */
        private int isNew;
        private String headImg;
        private int shearCount;
        /**
         * Object-typed like recommendUserId; null until set.
         */
        private Object whereFrom;
        private String sex;
        /**
         * Object-typed, not a List, so callers must cast before iterating; null until set.
         */
        private Object carList;
        /**
         * Read through isOrder; reads false until set.
         */
        private boolean order;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public long getRegeditDate() {
            return regeditDate;
        }

        public void setRegeditDate(long regeditDate) {
            this.regeditDate = regeditDate;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserAccessKey() {
            return userAccessKey;
        }

        public void setUserAccessKey(String userAccessKey) {
            this.userAccessKey = userAccessKey;
        }

        public Object getRecommendUserId() {
            return recommendUserId;
        }

        public void setRecommendUserId(Object recommendUserId) {
            this.recommendUserId = recommendUserId;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getShearCount() {
            return shearCount;
        }

        public void setShearCount(int shearCount) {
            this.shearCount = shearCount;
        }

        public Object getWhereFrom() {
            return whereFrom;
        }

        public void setWhereFrom(Object whereFrom) {
            this.whereFrom = whereFrom;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public Object getCarList() {
            return carList;
        }

        public void setCarList(Object carList) {
            this.carList = carList;
        }

        public boolean isOrder() {
            return order;
        }

        public void setOrder(boolean order) {
            this.order = order;
        }
    }
}
