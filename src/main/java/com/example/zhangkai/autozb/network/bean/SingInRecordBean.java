/*
 * Holds a sign-in record result made of a status part (message, token, flag, type) and a list of
 * records, where each record ties a user, an activity and a prize together. Every class is a plain
 * holder of private fields with get/set accessors and no other logic. Values go in only through
 * setters and come out only through getters, and nothing validates, copies or links them. Object
 * fields and lists that were never set stay null, and numbers and flags stay 0 or false, so
 * callers must check before reading into nested objects.
 */
package com.example.zhangkai.autozb.network.bean;

import java.util.List;

public class SingInRecordBean {

    private String resultMsg;
    private String token;
    /**
     * Read through isResultFlag rather than a get method, following the bean naming for booleans;
     * an instance that was never filled reports false.
     */
    private boolean resultFlag;
    /**
     * Plain int with no allowed set of values checked in this class; when unset it is 0, which
     * cannot be told apart from a real 0.
     */
    private int resultType;
    /**
     * Null until setMapSignActivityRecords runs; the getter returns this same list object, so
     * changes a caller makes to it are seen by every other holder of the bean.
     */
    private List<MapSignActivityRecordsBean> mapSignActivityRecords;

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

    public List<MapSignActivityRecordsBean> getMapSignActivityRecords() {
        return mapSignActivityRecords;
    }

    /**
     * Stores the reference it is given, null included, without copying the list.
     */
    public void setMapSignActivityRecords(List<MapSignActivityRecordsBean> mapSignActivityRecords) {
        this.mapSignActivityRecords = mapSignActivityRecords;
    }

    /**
     * One record: the user, the activity and the prize as separate nested objects, plus its own id
     * and time.
     */
    public static class MapSignActivityRecordsBean {

        private YhUserBean yhUser;
        private MapSignActivityPrizeBean mapSignActivityPrize;
        private String activitySignId;
        /**
         * Kept as a raw long with no unit conversion in this class; 0 when unset.
         */
        private long time;
        private MapSignActivityBean mapSignActivity;

        public String getActivitySignId() {
            return activitySignId;
        }

        public void setActivitySignId(String activitySignId) {
            this.activitySignId = activitySignId;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public YhUserBean getYhUser() {
            return yhUser;
        }

        public void setYhUser(YhUserBean yhUser) {
            this.yhUser = yhUser;
        }

        public MapSignActivityBean getMapSignActivity() {
            return mapSignActivity;
        }

        public void setMapSignActivity(MapSignActivityBean mapSignActivity) {
            this.mapSignActivity = mapSignActivity;
        }

        public MapSignActivityPrizeBean getMapSignActivityPrize() {
            return mapSignActivityPrize;
        }

        public void setMapSignActivityPrize(MapSignActivityPrizeBean mapSignActivityPrize) {
            this.mapSignActivityPrize = mapSignActivityPrize;
        }

        /**
         * User details for a record. Many fields are typed Object, so their getters return Object
         * and the caller must test or cast to the real type; a wrong cast throws
         * ClassCastException at the caller, not here.
         */
        public static class YhUserBean {
            private String userId;
            private String name;
            private String phone;
            private Object password;
            private long regeditDate;
            private Object address;
            private Object userType;
            private String userAccessKey;
            private Object recommendUserId;
            /**
             * isNew, like virtual below, holds whatever int was set; no range is enforced and 0 is
             * the unset value.
             */
            private int isNew;
            private String headImg;
            private int shearCount;
            private Object whereFrom;
            private String sex;
            private Object wxNickName;
            private Object wxHead;
            private int virtual;
            private Object provinceName;
            private Object cityName;
            /**
             * The only typed nested object in the user; it is null unless set, so
             * getMaintenanceFund().getFundamount() throws NullPointerException on an unfilled
             * user.
             */
            private MaintenanceFundBean maintenanceFund;
            private Object carList;
            /**
             * Read through isOrder; false when unset.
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

            public Object getPassword() {
                return password;
            }

            public void setPassword(Object password) {
                this.password = password;
            }

            public long getRegeditDate() {
                return regeditDate;
            }

            public void setRegeditDate(long regeditDate) {
                this.regeditDate = regeditDate;
            }

            public Object getAddress() {
                return address;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            public Object getUserType() {
                return userType;
            }

            public void setUserType(Object userType) {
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

            public Object getWxNickName() {
                return wxNickName;
            }

            public void setWxNickName(Object wxNickName) {
                this.wxNickName = wxNickName;
            }

            public Object getWxHead() {
                return wxHead;
            }

            public void setWxHead(Object wxHead) {
                this.wxHead = wxHead;
            }

            public int getVirtual() {
                return virtual;
            }

            public void setVirtual(int virtual) {
                this.virtual = virtual;
            }

            public Object getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(Object provinceName) {
                this.provinceName = provinceName;
            }

            public Object getCityName() {
                return cityName;
            }

            public void setCityName(Object cityName) {
                this.cityName = cityName;
            }

            public MaintenanceFundBean getMaintenanceFund() {
                return maintenanceFund;
            }

            public void setMaintenanceFund(MaintenanceFundBean maintenanceFund) {
                this.maintenanceFund = maintenanceFund;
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

            /**
             * Fund data for the user. Its userId is a field separate from the enclosing user's
             * userId, and nothing here keeps the two equal.
             */
            public static class MaintenanceFundBean {

                private String maintenanceFundId;
                private String userId;
                /**
                 * A double, so amounts are binary fractions: 0.1 + 0.2 yields 0.30000000000000004,
                 * which matters whenever these values are summed or compared for equality.
                 */
                private double fundamount;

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
        }

        /**
         * Activity attached directly to a record. It has the same four fields as
         * MapSignActivityBeanX inside the prize, but the two are distinct types, so one cannot be
         * passed where the other is expected.
         */
        public static class MapSignActivityBean {

            private String activityId;
            /**
             * Start and end are raw longs; nothing checks that startTime is not after endTime.
             */
            private long endTime;
            private String activityName;
            private long startTime;

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getActivityName() {
                return activityName;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }
        }

        /**
         * Prize for a record, carrying its own activity object of type MapSignActivityBeanX;
         * nothing ties that object to the record's mapSignActivity, so the two may hold different
         * values.
         */
        public static class MapSignActivityPrizeBean {

            private String prizeId;
            private MapSignActivityBeanX mapSignActivity;
            private String prizeType;
            /**
             * amount is a double like fundamount, and level is an int with no range check.
             */
            private double amount;
            private int level;

            public String getPrizeId() {
                return prizeId;
            }

            public void setPrizeId(String prizeId) {
                this.prizeId = prizeId;
            }

            public MapSignActivityBeanX getMapSignActivity() {
                return mapSignActivity;
            }

            public void setMapSignActivity(MapSignActivityBeanX mapSignActivity) {
                this.mapSignActivity = mapSignActivity;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getPrizeType() {
                return prizeType;
            }

            public void setPrizeType(String prizeType) {
                this.prizeType = prizeType;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            /**
             * Same shape as MapSignActivityBean but declared separately; a change to one class's
             * fields does not carry over to the other.
             */
            public static class MapSignActivityBeanX {

                private String activityId;
                private long endTime;
                private long startTime;
                private String activityName;

                public String getActivityId() {
                    return activityId;
                }

                public void setActivityId(String activityId) {
                    this.activityId = activityId;
                }

                public long getStartTime() {
                    return startTime;
                }

                public void setStartTime(long startTime) {
                    this.startTime = startTime;
                }

                public long getEndTime() {
                    return endTime;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public String getActivityName() {
                    return activityName;
                }

                public void setActivityName(String activityName) {
                    this.activityName = activityName;
                }
            }
        }
    }
}
