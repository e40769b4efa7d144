/*
 * Holds one coupon response as a plain object graph. At the top sit a result block (flag, type,
 * message, token) and three lists; each list element wraps a coupon record, which wraps a service
 * record, which wraps a brand record. Each list has its own chain of nested static classes: plain
 * names, an X suffix and an XX suffix. These share field names and types, except that fullPrice is
 * an int only in the first chain, and each chain points at its own nested types. No method
 * computes, checks or links anything, so unset fields keep Java defaults (null, 0, 0.0, false).
 */
package com.example.zhangkai.autozb.network.bean;

import java.io.Serializable;
import java.util.List;

//优惠券返回体
public class DiscountCouponOutBean implements Serializable{

    /**
     * These four result fields sit beside the lists and nothing in this class ties them together
     * or consults them. A caller that wants to act on them must read and check them itself. As
     * primitives, resultFlag starts false and resultType starts 0 when never set, so a missing
     * value cannot be told apart from a received false or 0.
     */
    private boolean resultFlag;
    private int resultType;
    private String resultMsg;
    /**
     * Kept as a plain String. This class never compares, refreshes or clears it, and it stays null
     * until setToken runs.
     */
    private String token;
    /**
     * The three lists are separate fields with separate element types. A coupon that appears in
     * more than one list is held as unrelated objects, and nothing here de-duplicates or
     * cross-checks them. Each list stays null until its setter runs, so callers must null-check
     * before iterating or calling size().
     */
    private List<OutCouponListBean> outCouponList;
    private List<UnUsedCouponListBean> unUsedCouponList;
    private List<UsedCouponListBean> usedCouponList;

    /**
     * Uses the is-prefix that JavaBeans naming gives boolean properties, so introspection reports
     * a property named resultFlag, matching the field.
     */
    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }

    /**
     * Returns whatever int was last set, or 0. This class defines no constants for the possible
     * values and accepts any integer.
     */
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
     * Returns the stored list itself, not a copy. Adding or removing entries through the result
     * changes this bean, and later changes made by whoever passed the list to the setter show up
     * here too.
     */
    public List<OutCouponListBean> getOutCouponList() {
        return outCouponList;
    }

    /**
     * Stores the reference as given, null included. After setOutCouponList(null) the getter
     * returns null again, not an empty list.
     */
    public void setOutCouponList(List<OutCouponListBean> outCouponList) {
        this.outCouponList = outCouponList;
    }

    /**
     * Returns the same shared reference as the setter stored. The element type is
     * UnUsedCouponListBean, which is unrelated to the other two element types even though their
     * fields match by name.
     */
    public List<UnUsedCouponListBean> getUnUsedCouponList() {
        return unUsedCouponList;
    }

    public void setUnUsedCouponList(List<UnUsedCouponListBean> unUsedCouponList) {
        this.unUsedCouponList = unUsedCouponList;
    }

    /**
     * Same sharing rule as the other two list getters. The element type UsedCouponListBean leads
     * to the XX chain of nested classes.
     */
    public List<UsedCouponListBean> getUsedCouponList() {
        return usedCouponList;
    }

    public void setUsedCouponList(List<UsedCouponListBean> usedCouponList) {
        this.usedCouponList = usedCouponList;
    }

    /**
     * Element type of outCouponList. Being static, it needs no enclosing DiscountCouponOutBean, so
     * instances can be built or deserialized on their own. Its coupon type DiscountCouponBean is
     * used by this list only; the other two list types carry their own look-alike coupon classes.
     */
    public static class OutCouponListBean implements Serializable{

        /**
         * Both ids are plain Strings. Nothing compares userId across entries, or against anything
         * in the enclosing response.
         */
        private String couponUserId;
        private String userId;
        /**
         * An int with no constants or range check in this class. When unset it reads 0, and
         * nothing in this file reads it to choose behaviour.
         */
        private int state;
        /**
         * This pair lives on the list entry, while DiscountCouponBean has its own
         * beginTime/endTime plus a useBeginTime/useEndTime pair. The code never compares or copies
         * between these three pairs, and never checks that a begin value is not after its end. As
         * longs, they hold values past int's 2,147,483,647, for example 3,000,000,000.
         */
        private long beginTime;
        private long endTime;
        /**
         * Null until set, because no constructor here creates nested objects. A chain such as
         * getDiscountCoupon().getCouponServe().getFirstBrand().getLogo() dereferences three
         * objects that may each be null.
         */
        private DiscountCouponBean discountCoupon;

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
         * Returns the entry-level state. It is a separate field from the Object-typed status on
         * the coupon record, and nothing here keeps the two in step.
         */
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

        public DiscountCouponBean getDiscountCoupon() {
            return discountCoupon;
        }

        public void setDiscountCoupon(DiscountCouponBean discountCoupon) {
            this.discountCoupon = discountCoupon;
        }

        /**
         * Coupon record for OutCouponListBean entries. It differs from DiscountCouponBeanX and
         * DiscountCouponBeanXX only in that fullPrice is an int and couponServe points to
         * CouponServeBean. The three classes are unrelated types, so none can be cast to another.
         */
        public static class DiscountCouponBean implements Serializable{
            /**
             * The only field given an explicit initial value; false equals Java's default, so the
             * initializer changes nothing at runtime. Its accessors isExpand/setExpand define a
             * JavaBeans property called expand, while the field itself is Expand. A field-based
             * mapping and an accessor-based mapping therefore see different names. Since it is not
             * transient, Java serialization writes it out with the rest of the record.
             */
            private boolean Expand=false;

            /**
             * A couponId also appears on CouponServeBean. The two are set independently, and
             * nothing here checks that they match.
             */
            private String couponId;
            private String couponName;
            private int couponType;
            private long beginTime;
            private long endTime;
            /**
             * The accessors getDiscription/setDiscription use this same spelling. So discription
             * is the name both an accessor-based and a field-based mapping see.
             */
            private String discription;
            /**
             * Holds whole numbers only. The neighbouring fullCutPrice and discountPrice are
             * doubles, so arithmetic that mixes them promotes this int to double: 100 + 0.5 gives
             * 100.5.
             */
            private int fullPrice;
            /**
             * couponCount, residue, useNumber and getNumber are independent ints. Nothing derives
             * one from another, decrements residue when useNumber grows, or rejects negative
             * values.
             */
            private int couponCount;
            private double fullCutPrice;
            private double discountPrice;
            /**
             * This and couponPic, information, validDay, exchangeCode, dateType, status and the
             * three product type fields are declared as Object. Callers must test with instanceof
             * and cast, and a wrong cast fails with ClassCastException at runtime. For Java
             * serialization, each must hold null or a Serializable value, or writing the bean
             * throws NotSerializableException.
             */
            private Object buyGoodId;
            private Object couponPic;
            private Object information;
            /**
             * An int with no meaning enforced here. When unset it reads 0, which cannot be told
             * apart from a received 0.
             */
            private int member;
            private Object validDay;
            private Object exchangeCode;
            /**
             * A second time pair on the record, separate from beginTime/endTime above. Nothing
             * here orders the two pairs against each other or against the list entry's own pair.
             */
            private long useBeginTime;
            private long useEndTime;
            private Object dateType;
            /**
             * useType, giveType, sourceType, codeType and carriage are bare int codes with no
             * constants, enum or range checks in this class. The setters accept any integer, and
             * an unset code reads 0.
             */
            private int useType;
            private int giveType;
            /**
             * Kept as a String, unlike exchangeCode, which is an Object. The two are separate
             * fields and nothing copies one into the other.
             */
            private String code;
            private int residue;
            private Object status;
            private int useNumber;
            private int sourceType;
            private int codeType;
            private int carriage;
            private int getNumber;
            /**
             * Points to CouponServeBean, which only this coupon class uses. It stays null until
             * setCouponServe runs.
             */
            private CouponServeBean couponServe;
            private Object productSecondType;
            private Object productFirstType;
            private Object productThirdType;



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

            public double getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }

            /**
             * Returns the Object as stored. It may be null or any runtime type, so the caller
             * casts.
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

            /**
             * Returns false for any instance whose setExpand was never called, since the field
             * starts false.
             */
            public boolean isExpand() {
                return Expand;
            }

            /**
             * Assigns without this. because the lowercase parameter expand does not shadow the
             * uppercase field Expand. If the parameter were also named Expand, this line would
             * assign the parameter to itself and leave the field unchanged.
             */
            public void setExpand(boolean expand) {
                Expand = expand;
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

            public CouponServeBean getCouponServe() {
                return couponServe;
            }

            public void setCouponServe(CouponServeBean couponServe) {
                this.couponServe = couponServe;
            }

            /**
             * Service record under DiscountCouponBean. It stores brand data twice: firstBrandId as
             * a String, and firstBrand as a FirstBrandBean with its own id. The two are set
             * independently and nothing keeps them equal.
             */
            public static class CouponServeBean  implements Serializable {

                private String couponServeId;
                private String couponId;
                /**
                 * Kept as a free-form String. Any text, or null, is accepted.
                 */
                private String oilType;
                private String firstBrandId;
                /**
                 * typeFirstId, typeSecondId and typeThirdId are Object, like the product type
                 * fields on the coupon record. They need a cast on read, and a serializable value
                 * if the bean is written with Java serialization.
                 */
                private Object typeFirstId;
                private FirstBrandBean firstBrand;
                private Object typeThirdId;
                private Object typeSecondId;


                public String getCouponServeId() {
                    return couponServeId;
                }

                public void setCouponServeId(String couponServeId) {
                    this.couponServeId = couponServeId;
                }

                public String getCouponId() {
                    return couponId;
                }

                public void setCouponId(String couponId) {
                    this.couponId = couponId;
                }

                public String getOilType() {
                    return oilType;
                }

                public void setOilType(String oilType) {
                    this.oilType = oilType;
                }

                public String getFirstBrandId() {
                    return firstBrandId;
                }

                public void setFirstBrandId(String firstBrandId) {
                    this.firstBrandId = firstBrandId;
                }

                public Object getTypeFirstId() {
                    return typeFirstId;
                }

                public void setTypeFirstId(Object typeFirstId) {
                    this.typeFirstId = typeFirstId;
                }

                /**
                 * Returns the nested brand object. Its own getFirstBrand() returns a String, so
                 * couponServe.getFirstBrand().getFirstBrand() yields that String, while a single
                 * call stops at the object.
                 */
                public FirstBrandBean getFirstBrand() {
                    return firstBrand;
                }

                public void setFirstBrand(FirstBrandBean firstBrand) {
                    this.firstBrand = firstBrand;
                }

                public Object getTypeThirdId() {
                    return typeThirdId;
                }

                public void setTypeThirdId(Object typeThirdId) {
                    this.typeThirdId = typeThirdId;
                }

                public Object getTypeSecondId() {
                    return typeSecondId;
                }

                public void setTypeSecondId(Object typeSecondId) {
                    this.typeSecondId = typeSecondId;
                }

                /**
                 * Leaf of the chain: four Strings and no further references, so it is the last
                 * level a caller must null-check.
                 */
                public static class FirstBrandBean  implements Serializable {

                    private String id;
                    /**
                     * Same field name as CouponServeBean.firstBrand but a different type (String
                     * here, FirstBrandBean there). An accessor or mapping keyed on the name alone
                     * meets two types.
                     */
                    private String firstBrand;
                    private String logo;
                    /**
                     * A String rather than a char, so any length is accepted, the empty string
                     * included.
                     */
                    private String letter;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getFirstBrand() {
                        return firstBrand;
                    }

                    public void setFirstBrand(String firstBrand) {
                        this.firstBrand = firstBrand;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public void setLogo(String logo) {
                        this.logo = logo;
                    }

                    public String getLetter() {
                        return letter;
                    }

                    public void setLetter(String letter) {
                        this.letter = letter;
                    }
                }
            }
        }

    }

    /**
     * Element type of unUsedCouponList. It has the same field names as OutCouponListBean but is a
     * distinct class, so an instance cannot be assigned or cast to OutCouponListBean. Code
     * handling both must read each through its own type.
     */
    public static class UnUsedCouponListBean implements Serializable{
        private String couponUserId;
        private String userId;
        private int state;
        private long beginTime;
        private long endTime;
        /**
         * Typed as DiscountCouponBeanX, so this list's coupon records are of a separate class from
         * those in the other two lists.
         */
        private DiscountCouponBeanX discountCoupon;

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
         * Coupon record for UnUsedCouponListBean entries. Its fields match DiscountCouponBean
         * except that fullPrice is a double and couponServe points to CouponServeBeanX.
         */
        public static class DiscountCouponBeanX  implements Serializable {
            /**
             * Separate from the Expand flags in the other two coupon classes. Toggling one record
             * leaves a record for the same coupon in another list untouched.
             */
            private boolean Expand=false;

            private String couponId;
            private String couponName;
            private int couponType;
            private long beginTime;
            private long endTime;
            private String discription;
            /**
             * Holds fractions, for example 99.5. Moving it into DiscountCouponBean's int fullPrice
             * needs an explicit cast, which truncates toward zero, so 99.5 becomes 99.
             */
            private double fullPrice;
            private int couponCount;
            /**
             * fullCutPrice and discountPrice are binary doubles, so 0.1 + 0.2 gives
             * 0.30000000000000004. Nothing in this class rounds them.
             */
            private double fullCutPrice;
            private double discountPrice;
            private Object buyGoodId;
            private Object couponPic;
            private Object information;
            private int member;
            private Object validDay;
            private Object exchangeCode;
            private long useBeginTime;
            private long useEndTime;
            private Object dateType;
            private int useType;
            private int giveType;
            private String code;
            private int residue;
            /**
             * Object-typed like status in the other coupon classes. Two records can hold different
             * runtime types here, and only a cast at read time reveals which.
             */
            private Object status;
            private int useNumber;
            private int sourceType;
            private int codeType;
            private int carriage;
            private int getNumber;
            /**
             * Null until set. Being CouponServeBeanX, it cannot take a CouponServeBean even though
             * the fields match.
             */
            private CouponServeBeanX couponServe;
            private Object productSecondType;
            private Object productFirstType;
            private Object productThirdType;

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

            public boolean isExpand() {
                return Expand;
            }

            /**
             * Same shadowing rule as setExpand in DiscountCouponBean: the lowercase parameter lets
             * the bare assignment reach the field.
             */
            public void setExpand(boolean expand) {
                Expand = expand;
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

            public CouponServeBeanX getCouponServe() {
                return couponServe;
            }

            public void setCouponServe(CouponServeBeanX couponServe) {
                this.couponServe = couponServe;
            }

            /**
             * Service record under DiscountCouponBeanX. Its firstBrandId and firstBrand.id are
             * stored separately, with nothing keeping them equal.
             */
            public static class CouponServeBeanX implements Serializable {

                private String couponServeId;
                private String couponId;
                private String oilType;
                private String firstBrandId;
                private Object typeFirstId;
                /**
                 * Typed as FirstBrandBeanX, so a FirstBrandBean from the first chain cannot be
                 * stored here.
                 */
                private FirstBrandBeanX firstBrand;
                private Object typeThirdId;
                private Object typeSecondId;


                public String getCouponServeId() {
                    return couponServeId;
                }

                public void setCouponServeId(String couponServeId) {
                    this.couponServeId = couponServeId;
                }

                public String getCouponId() {
                    return couponId;
                }

                public void setCouponId(String couponId) {
                    this.couponId = couponId;
                }

                public String getOilType() {
                    return oilType;
                }

                public void setOilType(String oilType) {
                    this.oilType = oilType;
                }

                public String getFirstBrandId() {
                    return firstBrandId;
                }

                public void setFirstBrandId(String firstBrandId) {
                    this.firstBrandId = firstBrandId;
                }

                public Object getTypeFirstId() {
                    return typeFirstId;
                }

                public void setTypeFirstId(Object typeFirstId) {
                    this.typeFirstId = typeFirstId;
                }

                public FirstBrandBeanX getFirstBrand() {
                    return firstBrand;
                }

                public void setFirstBrand(FirstBrandBeanX firstBrand) {
                    this.firstBrand = firstBrand;
                }

                public Object getTypeThirdId() {
                    return typeThirdId;
                }

                public void setTypeThirdId(Object typeThirdId) {
                    this.typeThirdId = typeThirdId;
                }

                public Object getTypeSecondId() {
                    return typeSecondId;
                }

                public void setTypeSecondId(Object typeSecondId) {
                    this.typeSecondId = typeSecondId;
                }

                /**
                 * Leaf of the X chain, holding the same four Strings as FirstBrandBean.
                 */
                public static class FirstBrandBeanX  implements Serializable {

                    private String id;
                    private String firstBrand;
                    private String logo;
                    private String letter;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getFirstBrand() {
                        return firstBrand;
                    }

                    public void setFirstBrand(String firstBrand) {
                        this.firstBrand = firstBrand;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public void setLogo(String logo) {
                        this.logo = logo;
                    }

                    public String getLetter() {
                        return letter;
                    }

                    public void setLetter(String letter) {
                        this.letter = letter;
                    }
                }
            }
        }

    }

    /**
     * Element type of usedCouponList. It matches the other two list element types field for field,
     * apart from the type of discountCoupon.
     */
    public static class UsedCouponListBean implements Serializable{
        private String couponUserId;
        private String userId;
        private int state;
        private long beginTime;
        private long endTime;
        /**
         * Typed as DiscountCouponBeanXX and null until set, so reaching the brand needs the same
         * null checks as in the other lists.
         */
        private DiscountCouponBeanXX discountCoupon;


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

        public DiscountCouponBeanXX getDiscountCoupon() {
            return discountCoupon;
        }

        public void setDiscountCoupon(DiscountCouponBeanXX discountCoupon) {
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
         * Coupon record for UsedCouponListBean entries. Like DiscountCouponBeanX, fullPrice here
         * is a double; couponServe points to CouponServeBeanXX.
         */
        public static class DiscountCouponBeanXX  implements Serializable {
            /**
             * Starts false on every new instance. Java serialization keeps whatever value it holds
             * when written, since it is not transient.
             */
            private boolean Expand=false;

            private String couponId;
            private String couponName;
            private int couponType;
            private long beginTime;
            private long endTime;
            private String discription;
            /**
             * A double, as in the X chain. Only the first chain's fullPrice is an int.
             */
            private double fullPrice;
            private int couponCount;
            private double fullCutPrice;
            private double discountPrice;
            private Object buyGoodId;
            private Object couponPic;
            private Object information;
            private int member;
            private Object validDay;
            private Object exchangeCode;
            /**
             * Its own copy of the usage window, never compared with the list entry's
             * beginTime/endTime.
             */
            private long useBeginTime;
            private long useEndTime;
            private Object dateType;
            private int useType;
            private int giveType;
            private String code;
            private int residue;
            private Object status;
            private int useNumber;
            private int sourceType;
            private int codeType;
            private int carriage;
            private int getNumber;
            private CouponServeBeanXX couponServe;
            private Object productSecondType;
            private Object productFirstType;
            private Object productThirdType;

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

            public boolean isExpand() {
                return Expand;
            }

            /**
             * Sets only this record's flag. The other two coupon classes keep their own
             * independent flags.
             */
            public void setExpand(boolean expand) {
                Expand = expand;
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

            public CouponServeBeanXX getCouponServe() {
                return couponServe;
            }

            public void setCouponServe(CouponServeBeanXX couponServe) {
                this.couponServe = couponServe;
            }

            /**
             * Service record under DiscountCouponBeanXX. It keeps the same duplicated brand data
             * (firstBrandId and firstBrand) with no link between them.
             */
            public static class CouponServeBeanXX  implements Serializable {

                private String couponServeId;
                private String couponId;
                private String oilType;
                private String firstBrandId;
                private Object typeFirstId;
                private FirstBrandBeanXX firstBrand;
                private Object typeThirdId;
                private Object typeSecondId;


                public String getCouponServeId() {
                    return couponServeId;
                }

                public void setCouponServeId(String couponServeId) {
                    this.couponServeId = couponServeId;
                }

                public String getCouponId() {
                    return couponId;
                }

                public void setCouponId(String couponId) {
                    this.couponId = couponId;
                }

                public String getOilType() {
                    return oilType;
                }

                public void setOilType(String oilType) {
                    this.oilType = oilType;
                }

                public String getFirstBrandId() {
                    return firstBrandId;
                }

                public void setFirstBrandId(String firstBrandId) {
                    this.firstBrandId = firstBrandId;
                }

                public Object getTypeFirstId() {
                    return typeFirstId;
                }

                public void setTypeFirstId(Object typeFirstId) {
                    this.typeFirstId = typeFirstId;
                }

                public FirstBrandBeanXX getFirstBrand() {
                    return firstBrand;
                }

                public void setFirstBrand(FirstBrandBeanXX firstBrand) {
                    this.firstBrand = firstBrand;
                }

                public Object getTypeThirdId() {
                    return typeThirdId;
                }

                public void setTypeThirdId(Object typeThirdId) {
                    this.typeThirdId = typeThirdId;
                }

                public Object getTypeSecondId() {
                    return typeSecondId;
                }

                public void setTypeSecondId(Object typeSecondId) {
                    this.typeSecondId = typeSecondId;
                }

                /**
                 * Leaf of the XX chain. All four fields are Strings that stay null until set.
                 */
                public static class FirstBrandBeanXX  implements Serializable {

                    private String id;
                    private String firstBrand;
                    private String logo;
                    private String letter;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getFirstBrand() {
                        return firstBrand;
                    }

                    public void setFirstBrand(String firstBrand) {
                        this.firstBrand = firstBrand;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public void setLogo(String logo) {
                        this.logo = logo;
                    }

                    public String getLetter() {
                        return letter;
                    }

                    /**
                     * Last setter of the graph. Like every setter here, it overwrites the field
                     * with no check, null included.
                     */
                    public void setLetter(String letter) {
                        this.letter = letter;
                    }
                }
            }
        }

    }
}
