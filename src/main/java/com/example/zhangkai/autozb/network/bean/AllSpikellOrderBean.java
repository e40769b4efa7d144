/*
 * Holds a result status (flag, numeric type, message and token) together with three lists of order
 * records, and has no logic of its own. Each order record nests a user record, a product record
 * and a seckill record, and the seckill record nests its own product record. Values enter only
 * through the setters and leave through the getters. No method reads another field, validates,
 * copies or derives anything, so each getter returns exactly what was last set, or the Java
 * default (null, 0, 0.0 or false) if nothing was set. The nested types look alike but are separate
 * classes, and several fields with the same name have different Java types from one branch to
 * another. Values therefore cannot be moved between branches without conversion.
 */
package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Root record with no declared constructor, so Java supplies a public no-argument one. A fresh
 * instance has every reference field null, resultType 0 and resultFlag false. Nothing is computed
 * at construction, and no field depends on another: a response with resultFlag true and all three
 * lists null is accepted as it stands.
 */
public class AllSpikellOrderBean {

    /**
     * Primitive boolean, so an instance whose flag was never set reads false, the same as one
     * explicitly set to false. Code that must tell "missing" from "false" cannot do so from this
     * field.
     */
    private boolean resultFlag;
    /**
     * Int status code with default 0. The meaning of each value is not defined anywhere in this
     * class, so any interpretation lives in the callers.
     */
    private int resultType;
    /**
     * Free text kept exactly as set. It may be null if never assigned, so callers that display or
     * compare it must check for null first.
     */
    private String resultMsg;
    /**
     * Plain String stored and returned unchanged. No method here reads or refreshes it, so keeping
     * it current is up to whoever calls setToken.
     */
    private String token;
    /**
     * Elements are the ProductOrderListBean variant. It differs from the other two order variants
     * in having long payTime and applyTime, String because, goodsType and refundType, and a typed
     * image list.
     */
    private List<ProductOrderListBean> productOrderList;
    /**
     * Elements are UnPayOrdersBean. That variant has an originalPrice field and holds cancelTime
     * as Object, unlike UnGetOrdersBean.
     */
    private List<UnPayOrdersBean> unPayOrders;
    /**
     * Elements are UnGetOrdersBean. That variant has no originalPrice and holds cancelTime as a
     * primitive long.
     */
    private List<UnGetOrdersBean> unGetOrders;

    /**
     * Boolean accessors here use the "is" prefix while every other accessor uses "get". Anything
     * that finds properties by JavaBeans naming sees this one as resultFlag.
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
     * Returns the list object itself, not a copy, so adding or removing through the result changes
     * this bean's contents. Returns null if the setter was never called, and a for-each loop over
     * a null list throws NullPointerException.
     */
    public List<ProductOrderListBean> getProductOrderList() {
        return productOrderList;
    }

    /**
     * Stores the caller's reference with no copy and no null check. Later changes the caller makes
     * to that list are visible through getProductOrderList, and passing null clears the field.
     */
    public void setProductOrderList(List<ProductOrderListBean> productOrderList) {
        this.productOrderList = productOrderList;
    }

    /**
     * Same sharing rule as the other list getters: the held list is handed out directly, and the
     * result is null until setUnPayOrders has been called.
     */
    public List<UnPayOrdersBean> getUnPayOrders() {
        return unPayOrders;
    }

    public void setUnPayOrders(List<UnPayOrdersBean> unPayOrders) {
        this.unPayOrders = unPayOrders;
    }

    /**
     * Returns the held list directly, or null if unset. An empty list and a missing list are
     * different states here, and callers must handle both.
     */
    public List<UnGetOrdersBean> getUnGetOrders() {
        return unGetOrders;
    }

    public void setUnGetOrders(List<UnGetOrdersBean> unGetOrders) {
        this.unGetOrders = unGetOrders;
    }

    /**
     * Order record for the unGetOrders list. Its nested user, product and seckill types carry the
     * XX, XXXX and XX suffixes, and none of them is assignable to the same-named type in the other
     * order variants, even where the fields match. payTime is held as Object while cancelTime is a
     * long, the reverse of how ProductOrderListBean types its payTime.
     */
    public static class UnGetOrdersBean {

        /**
         * String identifier stored as given. Nothing in this class checks it for uniqueness, so
         * two records with the same orderId can sit in one list.
         */
        private String orderId;
        /**
         * Int code with default 0. This class attaches no meaning to particular values.
         */
        private int productType;
        /**
         * Primitive long, so an unset add time reads 0. The unit is not fixed by this class.
         */
        private long addTime;
        /**
         * No relation between orderPrice, productPrice, productNumber, carragePrice and
         * preferentialPrice is enforced or computed. For example, productPrice 50.0 with
         * productNumber 2 leaves orderPrice at whatever value was set, not 100.0.
         */
        private double orderPrice;
        private String userId;
        /**
         * Held as Object, so it may contain any type or null. Reading it as a number needs an
         * instanceof check: casting to Long when it actually holds a Double or a String throws
         * ClassCastException.
         */
        private Object payTime;
        private String userPhone;
        private String userName;
        private String userAddr;
        /**
         * Set independently of seckill.getSeckillId(). Nothing keeps the two equal, so code that
         * matches an order to its seckill must compare them itself.
         */
        private String seckillId;
        private String orderCode;
        /**
         * Primitive int status. An order whose status was never set reads 0, which cannot be told
         * apart from an explicit status 0.
         */
        private int status;
        /**
         * Quantity as int, with no lower bound enforced. Zero or negative values are stored as
         * given.
         */
        private int productNumber;
        private int payType;
        private double productPrice;
        /**
         * Field and accessors use this spelling. Any code or mapping that refers to the property
         * by name has to use it exactly.
         */
        private double carragePrice;
        /**
         * Object here but String in ProductOrderListBean. Shared code that reads "because" from
         * both variants cannot use one static type without a cast or a toString call.
         */
        private Object because;
        /**
         * Independent double. It is not subtracted from anything in this class; any discount
         * arithmetic happens in callers.
         */
        private double preferentialPrice;
        /**
         * Int code, also present on the seckill records. The two values are stored separately and
         * are not cross-checked.
         */
        private int distributionType;
        private Object refundTime;
        private Object affirmTime;
        private Object applyTime;
        private Object sendCode;
        private Object sendTime;
        private Object pickUpId;
        /**
         * Primitive long in this variant only; UnPayOrdersBean and ProductOrderListBean hold
         * cancelTime as Object. An unset value here reads 0, while in those variants an unset
         * value reads null.
         */
        private long cancelTime;
        private Object cancelBecause;
        private Object goodsType;
        private Object userSendCode;
        private Object refundType;
        private Object pickUpStation;
        /**
         * Nested user record, null until set. A chained call such as getYhUser().getName() throws
         * NullPointerException when no user was assigned.
         */
        private YhUserBeanXX yhUser;
        /**
         * Product record of type ProductBeanXXXX. The product nested inside seckill is a
         * ProductBeanXXXXX, so the two product objects of one order are of different classes.
         */
        private ProductBeanXXXX product;
        /**
         * Nested seckill record, null until set. Its product, packages and status are further
         * nested values that may also be null.
         */
        private SeckillBeanXX seckill;
        /**
         * Wildcard list: elements come out as Object, and the compiler allows adding only null
         * through this reference. It remains null until setImgList is called.
         */
        private List<?> imgList;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        /**
         * Returns the primitive long directly, so it never returns null; the absence of a value
         * shows up as 0.
         */
        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns whatever object was stored, which may be null or of any runtime type. Callers
         * must test before casting.
         */
        public Object getPayTime() {
            return payTime;
        }

        public void setPayTime(Object payTime) {
            this.payTime = payTime;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAddr() {
            return userAddr;
        }

        public void setUserAddr(String userAddr) {
            this.userAddr = userAddr;
        }

        public String getSeckillId() {
            return seckillId;
        }

        public void setSeckillId(String seckillId) {
            this.seckillId = seckillId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getProductNumber() {
            return productNumber;
        }

        public void setProductNumber(int productNumber) {
            this.productNumber = productNumber;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public double getCarragePrice() {
            return carragePrice;
        }

        public void setCarragePrice(double carragePrice) {
            this.carragePrice = carragePrice;
        }

        public Object getBecause() {
            return because;
        }

        public void setBecause(Object because) {
            this.because = because;
        }

        public double getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(double preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public int getDistributionType() {
            return distributionType;
        }

        public void setDistributionType(int distributionType) {
            this.distributionType = distributionType;
        }

        public Object getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(Object refundTime) {
            this.refundTime = refundTime;
        }

        public Object getAffirmTime() {
            return affirmTime;
        }

        public void setAffirmTime(Object affirmTime) {
            this.affirmTime = affirmTime;
        }

        public Object getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(Object applyTime) {
            this.applyTime = applyTime;
        }

        public Object getSendCode() {
            return sendCode;
        }

        public void setSendCode(Object sendCode) {
            this.sendCode = sendCode;
        }

        public Object getSendTime() {
            return sendTime;
        }

        public void setSendTime(Object sendTime) {
            this.sendTime = sendTime;
        }

        public Object getPickUpId() {
            return pickUpId;
        }

        public void setPickUpId(Object pickUpId) {
            this.pickUpId = pickUpId;
        }

        /**
         * Returns a long, unlike getCancelTime in the other two order variants, which return
         * Object. Code written against one variant will not compile against another without
         * changes.
         */
        public long getCancelTime() {
            return cancelTime;
        }

        public void setCancelTime(long cancelTime) {
            this.cancelTime = cancelTime;
        }

        public Object getCancelBecause() {
            return cancelBecause;
        }

        public void setCancelBecause(Object cancelBecause) {
            this.cancelBecause = cancelBecause;
        }

        public Object getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(Object goodsType) {
            this.goodsType = goodsType;
        }

        public Object getUserSendCode() {
            return userSendCode;
        }

        public void setUserSendCode(Object userSendCode) {
            this.userSendCode = userSendCode;
        }

        public Object getRefundType() {
            return refundType;
        }

        public void setRefundType(Object refundType) {
            this.refundType = refundType;
        }

        public Object getPickUpStation() {
            return pickUpStation;
        }

        public void setPickUpStation(Object pickUpStation) {
            this.pickUpStation = pickUpStation;
        }

        /**
         * Returns the held user object itself. Changes made to it through its setters are seen by
         * every holder of this order.
         */
        public YhUserBeanXX getYhUser() {
            return yhUser;
        }

        public void setYhUser(YhUserBeanXX yhUser) {
            this.yhUser = yhUser;
        }

        public ProductBeanXXXX getProduct() {
            return product;
        }

        public void setProduct(ProductBeanXXXX product) {
            this.product = product;
        }

        public SeckillBeanXX getSeckill() {
            return seckill;
        }

        public void setSeckill(SeckillBeanXX seckill) {
            this.seckill = seckill;
        }

        /**
         * Returns the held wildcard list without copying. Its elements can only be read as Object.
         */
        public List<?> getImgList() {
            return imgList;
        }

        public void setImgList(List<?> imgList) {
            this.imgList = imgList;
        }

        /**
         * User record nested in UnGetOrdersBean. It has the same sixteen fields as YhUserBeanX and
         * YhUserBean, but as a distinct class it cannot be assigned to either; moving data across
         * requires copying each field.
         */
        public static class YhUserBeanXX {

            private String userId;
            private String name;
            private String phone;
            /**
             * Kept as a plain String and returned exactly as set. No method in this class
             * transforms, clears or hides it.
             */
            private String password;
            /**
             * Primitive long, defaulting to 0 when not set. The unit is not defined in this class.
             */
            private long regeditDate;
            private String address;
            /**
             * Held as Object, so its runtime type depends on what was set. Callers must check it
             * with instanceof before casting.
             */
            private Object userType;
            private String userAccessKey;
            private Object recommendUserId;
            /**
             * Int whose accessor is getIsNew, not isNew, because the field is not boolean. No
             * particular values are enforced.
             */
            private int isNew;
            private String headImg;
            /**
             * Int counter stored as given. Nothing here increments it or keeps it non-negative.
             */
            private int shearCount;
            private Object whereFrom;
            private String sex;
            /**
             * Declared as Object even though the name suggests a collection. Iterating over it
             * needs a cast to a concrete type, and that cast throws ClassCastException if the
             * stored value is of another type.
             */
            private Object carList;
            /**
             * Primitive boolean exposed through isOrder. An unset value reads false.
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

        /**
         * Product record directly under UnGetOrdersBean. It stores hourPrice as int, introduction
         * and myCode as String, and has no showCase field. The product record of the nested
         * seckill (ProductBeanXXXXX) has showCase and a double hourPrice, so the two cannot be
         * copied field for field without conversions.
         */
        public static class ProductBeanXXXX {

            /**
             * String identifier. The productId inside each parameter entry is stored separately
             * and is not checked against this value.
             */
            private String id;
            private String productName;
            private String productBrand;
            /**
             * Three separate type-id Strings with no enforced hierarchy between first, second and
             * third. The matching Object fields productFirstType through productThirdType are also
             * unrelated to these ids in code.
             */
            private String productFirstTypeId;
            private String productSecondTypeId;
            private String productThirdTypeId;
            private String code;
            /**
             * orgPrice and sellPrice are independent doubles. Nothing ensures sellPrice does not
             * exceed orgPrice or that either is non-negative.
             */
            private double orgPrice;
            private double sellPrice;
            private String introduction;
            private String lvl;
            /**
             * Int here but double in ProductBeanXXXXX, ProductBean and ProductBeanX. Copying 12.5
             * from one of those into this field needs an explicit (int) cast, which truncates the
             * value to 12.
             */
            private int hourPrice;
            private int hourCount;
            private int type;
            /**
             * Int level with default 0. It is stored separately from the String lvl field above,
             * and neither is derived from the other.
             */
            private int packageLvl;
            /**
             * Double with no range check. The class does not compute it from orgPrice or
             * sellPrice.
             */
            private double grossProfitRate;
            private int status;
            /**
             * Primitive long, so an unset value reads 0.
             */
            private long addDate;
            private String myCode;
            /**
             * Held as Object. Its content type is not fixed by this class.
             */
            private Object format;
            private Object productFirstType;
            private Object productSecondType;
            private Object productThirdType;
            /**
             * Typed list of ProductParamListBeanXX. In ProductBean and ProductBeanX the same-named
             * field is a wildcard list.
             */
            private List<ProductParamListBeanXX> productParamList;
            /**
             * Wildcard list whose elements can only be read as Object.
             */
            private List<?> productDetailImgList;
            /**
             * List of four-string image records. It is null until set, and an empty list is a
             * separate state.
             */
            private List<ProductBrandImgListBeanXXXX> productBrandImgList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductBrand() {
                return productBrand;
            }

            public void setProductBrand(String productBrand) {
                this.productBrand = productBrand;
            }

            public String getProductFirstTypeId() {
                return productFirstTypeId;
            }

            public void setProductFirstTypeId(String productFirstTypeId) {
                this.productFirstTypeId = productFirstTypeId;
            }

            public String getProductSecondTypeId() {
                return productSecondTypeId;
            }

            public void setProductSecondTypeId(String productSecondTypeId) {
                this.productSecondTypeId = productSecondTypeId;
            }

            public String getProductThirdTypeId() {
                return productThirdTypeId;
            }

            public void setProductThirdTypeId(String productThirdTypeId) {
                this.productThirdTypeId = productThirdTypeId;
            }

            /**
             * Returns the product code exactly as stored. It is kept separately from myCode and
             * from the seckill's own code field.
             */
            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public double getOrgPrice() {
                return orgPrice;
            }

            public void setOrgPrice(double orgPrice) {
                this.orgPrice = orgPrice;
            }

            public double getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(double sellPrice) {
                this.sellPrice = sellPrice;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getLvl() {
                return lvl;
            }

            public void setLvl(String lvl) {
                this.lvl = lvl;
            }

            public int getHourPrice() {
                return hourPrice;
            }

            public void setHourPrice(int hourPrice) {
                this.hourPrice = hourPrice;
            }

            public int getHourCount() {
                return hourCount;
            }

            public void setHourCount(int hourCount) {
                this.hourCount = hourCount;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getPackageLvl() {
                return packageLvl;
            }

            public void setPackageLvl(int packageLvl) {
                this.packageLvl = packageLvl;
            }

            public double getGrossProfitRate() {
                return grossProfitRate;
            }

            public void setGrossProfitRate(double grossProfitRate) {
                this.grossProfitRate = grossProfitRate;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getAddDate() {
                return addDate;
            }

            public void setAddDate(long addDate) {
                this.addDate = addDate;
            }

            public String getMyCode() {
                return myCode;
            }

            public void setMyCode(String myCode) {
                this.myCode = myCode;
            }

            public Object getFormat() {
                return format;
            }

            public void setFormat(Object format) {
                this.format = format;
            }

            public Object getProductFirstType() {
                return productFirstType;
            }

            public void setProductFirstType(Object productFirstType) {
                this.productFirstType = productFirstType;
            }

            public Object getProductSecondType() {
                return productSecondType;
            }

            public void setProductSecondType(Object productSecondType) {
                this.productSecondType = productSecondType;
            }

            public Object getProductThirdType() {
                return productThirdType;
            }

            public void setProductThirdType(Object productThirdType) {
                this.productThirdType = productThirdType;
            }

            /**
             * Returns the held list directly, so edits through the result change this product's
             * parameter list.
             */
            public List<ProductParamListBeanXX> getProductParamList() {
                return productParamList;
            }

            public void setProductParamList(List<ProductParamListBeanXX> productParamList) {
                this.productParamList = productParamList;
            }

            public List<?> getProductDetailImgList() {
                return productDetailImgList;
            }

            public void setProductDetailImgList(List<?> productDetailImgList) {
                this.productDetailImgList = productDetailImgList;
            }

            public List<ProductBrandImgListBeanXXXX> getProductBrandImgList() {
                return productBrandImgList;
            }

            public void setProductBrandImgList(List<ProductBrandImgListBeanXXXX> productBrandImgList) {
                this.productBrandImgList = productBrandImgList;
            }

            /**
             * One product parameter entry, linking a String value to its ParamSetBeanXX
             * description and carrying its own productId. That productId is not checked against
             * the owning product's id.
             */
            public static class ProductParamListBeanXX {

                private String productParamId;
                /**
                 * Value kept as a String whatever the valueType of its parameter set says. Any
                 * parsing into numbers happens outside this class.
                 */
                private String paramValue;
                /**
                 * Nested description of the parameter. It is null until set, so
                 * getParamSet().getParamName() fails with NullPointerException when nothing was
                 * assigned.
                 */
                private ParamSetBeanXX paramSet;
                private String productId;

                public String getProductParamId() {
                    return productParamId;
                }

                public void setProductParamId(String productParamId) {
                    this.productParamId = productParamId;
                }

                public String getParamValue() {
                    return paramValue;
                }

                public void setParamValue(String paramValue) {
                    this.paramValue = paramValue;
                }

                public ParamSetBeanXX getParamSet() {
                    return paramSet;
                }

                public void setParamSet(ParamSetBeanXX paramSet) {
                    this.paramSet = paramSet;
                }

                public String getProductId() {
                    return productId;
                }

                public void setProductId(String productId) {
                    this.productId = productId;
                }

                /**
                 * Parameter definition holding an id, a first-type id, a name, a code, an int
                 * change flag, a value-type String and a wildcard option list. None of these is
                 * checked against another.
                 */
                public static class ParamSetBeanXX {

                    private String paramSetId;
                    private String productFirstTypeId;
                    private String paramName;
                    private String paramCode;
                    /**
                     * Int rather than boolean, accessed through getIsChange. Any value, not only 0
                     * or 1, is accepted.
                     */
                    private int isChange;
                    private String valueType;
                    /**
                     * Wildcard list of options. Elements are readable only as Object, and the
                     * field stays null until set.
                     */
                    private List<?> paramSelectList;

                    public String getParamSetId() {
                        return paramSetId;
                    }

                    public void setParamSetId(String paramSetId) {
                        this.paramSetId = paramSetId;
                    }

                    public String getProductFirstTypeId() {
                        return productFirstTypeId;
                    }

                    public void setProductFirstTypeId(String productFirstTypeId) {
                        this.productFirstTypeId = productFirstTypeId;
                    }

                    public String getParamName() {
                        return paramName;
                    }

                    public void setParamName(String paramName) {
                        this.paramName = paramName;
                    }

                    public String getParamCode() {
                        return paramCode;
                    }

                    public void setParamCode(String paramCode) {
                        this.paramCode = paramCode;
                    }

                    public int getIsChange() {
                        return isChange;
                    }

                    public void setIsChange(int isChange) {
                        this.isChange = isChange;
                    }

                    public String getValueType() {
                        return valueType;
                    }

                    public void setValueType(String valueType) {
                        this.valueType = valueType;
                    }

                    public List<?> getParamSelectList() {
                        return paramSelectList;
                    }

                    public void setParamSelectList(List<?> paramSelectList) {
                        this.paramSelectList = paramSelectList;
                    }
                }
            }

            /**
             * Image entry of four Strings (id, typeId, type, url), laid out the same as
             * ImgListBean and every other brand-image class here. Because the classes are
             * distinct, lists of one cannot be assigned to fields expecting another.
             */
            public static class ProductBrandImgListBeanXXXX {

                private String id;
                private String typeId;
                private String type;
                /**
                 * Stored as a raw String with no format check, and null if never set.
                 */
                private String url;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTypeId() {
                    return typeId;
                }

                public void setTypeId(String typeId) {
                    this.typeId = typeId;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Seckill record nested in UnGetOrdersBean. freight is an int here and in SeckillBeanX but
         * a double in SeckillBean. status is Object here while order status is int.
         */
        public static class SeckillBeanXX {

            private String seckillId;
            /**
             * Product record of the seckill, of type ProductBeanXXXXX. It is not linked to the
             * order's own product object, and the two may disagree.
             */
            private ProductBeanXXXXX product;
            /**
             * Held as Object. Any structure inside it has to be cast by the caller.
             */
            private Object packages;
            /**
             * allNumber, buyNumber, userBuyNumber and lowBuyNumber are independent ints. For
             * example, buyNumber 120 with allNumber 100 is stored without complaint, because no
             * limit is checked here.
             */
            private int allNumber;
            private String code;
            /**
             * price and seckillPrice are separate doubles. Neither is derived from the product's
             * sellPrice, and they are not compared with each other.
             */
            private double price;
            private double seckillPrice;
            private int buyNumber;
            private int distributionType;
            /**
             * Int in this variant. Copying 8.5 from SeckillBean's double freight would need an
             * (int) cast, which gives 8.
             */
            private int freight;
            private int userBuyNumber;
            private int lowBuyNumber;
            /**
             * Free String with no allowed set of values enforced.
             */
            private String channel;
            /**
             * beginTime and endTime are independent longs, so nothing ensures begin comes before
             * end. When neither is set, both read 0.
             */
            private long beginTime;
            private long endTime;
            /**
             * Object, unlike the int status fields on orders and products. Comparing it to a
             * number needs a type check and a cast first.
             */
            private Object status;
            /**
             * Int type code with no meaning attached in this class.
             */
            private int seckillType;
            /**
             * Int with default 0. The class does not use it in any calculation.
             */
            private int increase;
            private String seckillName;

            public String getSeckillId() {
                return seckillId;
            }

            public void setSeckillId(String seckillId) {
                this.seckillId = seckillId;
            }

            public ProductBeanXXXXX getProduct() {
                return product;
            }

            public void setProduct(ProductBeanXXXXX product) {
                this.product = product;
            }

            public Object getPackages() {
                return packages;
            }

            public void setPackages(Object packages) {
                this.packages = packages;
            }

            public int getAllNumber() {
                return allNumber;
            }

            public void setAllNumber(int allNumber) {
                this.allNumber = allNumber;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getSeckillPrice() {
                return seckillPrice;
            }

            public void setSeckillPrice(double seckillPrice) {
                this.seckillPrice = seckillPrice;
            }

            public int getBuyNumber() {
                return buyNumber;
            }

            public void setBuyNumber(int buyNumber) {
                this.buyNumber = buyNumber;
            }

            public int getDistributionType() {
                return distributionType;
            }

            public void setDistributionType(int distributionType) {
                this.distributionType = distributionType;
            }

            public int getFreight() {
                return freight;
            }

            public void setFreight(int freight) {
                this.freight = freight;
            }

            public int getUserBuyNumber() {
                return userBuyNumber;
            }

            public void setUserBuyNumber(int userBuyNumber) {
                this.userBuyNumber = userBuyNumber;
            }

            public int getLowBuyNumber() {
                return lowBuyNumber;
            }

            public void setLowBuyNumber(int lowBuyNumber) {
                this.lowBuyNumber = lowBuyNumber;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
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
             * Returns Object, so a caller doing (Integer) getStatus() gets ClassCastException if
             * another type was stored and a null unboxing failure if the value is null.
             */
            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public int getSeckillType() {
                return seckillType;
            }

            public void setSeckillType(int seckillType) {
                this.seckillType = seckillType;
            }

            public int getIncrease() {
                return increase;
            }

            public void setIncrease(int increase) {
                this.increase = increase;
            }

            public String getSeckillName() {
                return seckillName;
            }

            public void setSeckillName(String seckillName) {
                this.seckillName = seckillName;
            }

            /**
             * Product record inside SeckillBeanXX. Compared with ProductBeanXXXX, it holds
             * hourPrice as a double and adds showCase. Its parameter and image lists use the XXX
             * and XXXXX element types.
             */
            public static class ProductBeanXXXXX {

                private String id;
                private String productName;
                private String productBrand;
                private String productFirstTypeId;
                private String productSecondTypeId;
                private String productThirdTypeId;
                private String code;
                private double orgPrice;
                private double sellPrice;
                private String introduction;
                private String lvl;
                /**
                 * Double here. Moving the value into an int hourPrice field elsewhere truncates,
                 * so 7.9 becomes 7.
                 */
                private double hourPrice;
                private int hourCount;
                private int type;
                private int packageLvl;
                private double grossProfitRate;
                private int status;
                private long addDate;
                private String myCode;
                private Object format;
                private Object productFirstType;
                private Object productSecondType;
                private Object productThirdType;
                private List<ProductParamListBeanXXX> productParamList;
                private List<?> productDetailImgList;
                private List<ProductBrandImgListBeanXXXXX> productBrandImgList;
                /**
                 * String with no format rule. Its accessors come first in the class body, which
                 * does not affect behaviour.
                 */
                private String showCase;

                public String getShowCase() {
                    return showCase;
                }

                public void setShowCase(String showCase) {
                    this.showCase = showCase;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getProductBrand() {
                    return productBrand;
                }

                public void setProductBrand(String productBrand) {
                    this.productBrand = productBrand;
                }

                public String getProductFirstTypeId() {
                    return productFirstTypeId;
                }

                public void setProductFirstTypeId(String productFirstTypeId) {
                    this.productFirstTypeId = productFirstTypeId;
                }

                public String getProductSecondTypeId() {
                    return productSecondTypeId;
                }

                public void setProductSecondTypeId(String productSecondTypeId) {
                    this.productSecondTypeId = productSecondTypeId;
                }

                public String getProductThirdTypeId() {
                    return productThirdTypeId;
                }

                public void setProductThirdTypeId(String productThirdTypeId) {
                    this.productThirdTypeId = productThirdTypeId;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public double getOrgPrice() {
                    return orgPrice;
                }

                public void setOrgPrice(double orgPrice) {
                    this.orgPrice = orgPrice;
                }

                public double getSellPrice() {
                    return sellPrice;
                }

                public void setSellPrice(double sellPrice) {
                    this.sellPrice = sellPrice;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public void setIntroduction(String introduction) {
                    this.introduction = introduction;
                }

                public String getLvl() {
                    return lvl;
                }

                public void setLvl(String lvl) {
                    this.lvl = lvl;
                }

                public double getHourPrice() {
                    return hourPrice;
                }

                public void setHourPrice(double hourPrice) {
                    this.hourPrice = hourPrice;
                }

                public int getHourCount() {
                    return hourCount;
                }

                public void setHourCount(int hourCount) {
                    this.hourCount = hourCount;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getPackageLvl() {
                    return packageLvl;
                }

                public void setPackageLvl(int packageLvl) {
                    this.packageLvl = packageLvl;
                }

                public double getGrossProfitRate() {
                    return grossProfitRate;
                }

                public void setGrossProfitRate(double grossProfitRate) {
                    this.grossProfitRate = grossProfitRate;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public long getAddDate() {
                    return addDate;
                }

                public void setAddDate(long addDate) {
                    this.addDate = addDate;
                }

                public String getMyCode() {
                    return myCode;
                }

                public void setMyCode(String myCode) {
                    this.myCode = myCode;
                }

                public Object getFormat() {
                    return format;
                }

                public void setFormat(Object format) {
                    this.format = format;
                }

                public Object getProductFirstType() {
                    return productFirstType;
                }

                public void setProductFirstType(Object productFirstType) {
                    this.productFirstType = productFirstType;
                }

                public Object getProductSecondType() {
                    return productSecondType;
                }

                public void setProductSecondType(Object productSecondType) {
                    this.productSecondType = productSecondType;
                }

                public Object getProductThirdType() {
                    return productThirdType;
                }

                public void setProductThirdType(Object productThirdType) {
                    this.productThirdType = productThirdType;
                }

                public List<ProductParamListBeanXXX> getProductParamList() {
                    return productParamList;
                }

                public void setProductParamList(List<ProductParamListBeanXXX> productParamList) {
                    this.productParamList = productParamList;
                }

                public List<?> getProductDetailImgList() {
                    return productDetailImgList;
                }

                public void setProductDetailImgList(List<?> productDetailImgList) {
                    this.productDetailImgList = productDetailImgList;
                }

                public List<ProductBrandImgListBeanXXXXX> getProductBrandImgList() {
                    return productBrandImgList;
                }

                public void setProductBrandImgList(List<ProductBrandImgListBeanXXXXX> productBrandImgList) {
                    this.productBrandImgList = productBrandImgList;
                }

                /**
                 * Parameter entry for ProductBeanXXXXX. It has the same fields as the other
                 * ProductParamList classes, but it is a separate type.
                 */
                public static class ProductParamListBeanXXX {

                    private String productParamId;
                    private String paramValue;
                    private ParamSetBeanXXX paramSet;
                    private String productId;

                    public String getProductParamId() {
                        return productParamId;
                    }

                    public void setProductParamId(String productParamId) {
                        this.productParamId = productParamId;
                    }

                    public String getParamValue() {
                        return paramValue;
                    }

                    public void setParamValue(String paramValue) {
                        this.paramValue = paramValue;
                    }

                    public ParamSetBeanXXX getParamSet() {
                        return paramSet;
                    }

                    public void setParamSet(ParamSetBeanXXX paramSet) {
                        this.paramSet = paramSet;
                    }

                    public String getProductId() {
                        return productId;
                    }

                    public void setProductId(String productId) {
                        this.productId = productId;
                    }

                    /**
                     * Parameter definition for ProductParamListBeanXXX, laid out like the other
                     * ParamSet classes. Its isChange is an int and its option list is a wildcard
                     * list.
                     */
                    public static class ParamSetBeanXXX {

                        private String paramSetId;
                        private String productFirstTypeId;
                        private String paramName;
                        private String paramCode;
                        private int isChange;
                        private String valueType;
                        private List<?> paramSelectList;

                        public String getParamSetId() {
                            return paramSetId;
                        }

                        public void setParamSetId(String paramSetId) {
                            this.paramSetId = paramSetId;
                        }

                        public String getProductFirstTypeId() {
                            return productFirstTypeId;
                        }

                        public void setProductFirstTypeId(String productFirstTypeId) {
                            this.productFirstTypeId = productFirstTypeId;
                        }

                        public String getParamName() {
                            return paramName;
                        }

                        public void setParamName(String paramName) {
                            this.paramName = paramName;
                        }

                        public String getParamCode() {
                            return paramCode;
                        }

                        public void setParamCode(String paramCode) {
                            this.paramCode = paramCode;
                        }

                        public int getIsChange() {
                            return isChange;
                        }

                        public void setIsChange(int isChange) {
                            this.isChange = isChange;
                        }

                        public String getValueType() {
                            return valueType;
                        }

                        public void setValueType(String valueType) {
                            this.valueType = valueType;
                        }

                        public List<?> getParamSelectList() {
                            return paramSelectList;
                        }

                        public void setParamSelectList(List<?> paramSelectList) {
                            this.paramSelectList = paramSelectList;
                        }
                    }
                }

                /**
                 * Image entry of four Strings for ProductBeanXXXXX. It is structurally identical
                 * to ImgListBean, but it is a separate type.
                 */
                public static class ProductBrandImgListBeanXXXXX {

                    private String id;
                    private String typeId;
                    private String type;
                    private String url;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getTypeId() {
                        return typeId;
                    }

                    public void setTypeId(String typeId) {
                        this.typeId = typeId;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }
    }

    /**
     * Order record for the unPayOrders list. It adds originalPrice, absent from UnGetOrdersBean,
     * and holds cancelTime as Object. Its nested types are YhUserBeanX, ProductBeanXX and
     * SeckillBeanX.
     */
    public static class UnPayOrdersBean {

        private String orderId;
        private int productType;
        private long addTime;
        private double orderPrice;
        private String userId;
        /**
         * Object, as in UnGetOrdersBean, whereas ProductOrderListBean holds payTime as a long.
         * Shared code must cast before reading the value as a number.
         */
        private Object payTime;
        private String userPhone;
        private String userName;
        private String userAddr;
        private String seckillId;
        private String orderCode;
        /**
         * Int status defaulting to 0. The class puts no constraint tying it to the list the record
         * sits in.
         */
        private int status;
        private int productNumber;
        private int payType;
        private double productPrice;
        private double carragePrice;
        private Object because;
        private double preferentialPrice;
        private int distributionType;
        /**
         * Double present in this variant and in ProductOrderListBean. It is not compared with
         * orderPrice or productPrice anywhere in this class.
         */
        private double originalPrice;
        private Object refundTime;
        private Object affirmTime;
        private Object applyTime;
        private Object sendCode;
        private Object sendTime;
        private Object pickUpId;
        /**
         * Object in this variant, so an unset value reads null rather than the 0 that
         * UnGetOrdersBean gives.
         */
        private Object cancelTime;
        private Object cancelBecause;
        private Object goodsType;
        private Object userSendCode;
        private Object refundType;
        private Object pickUpStation;
        /**
         * User record of type YhUserBeanX, null until set. Any chained read needs a null check.
         */
        private YhUserBeanX yhUser;
        private ProductBeanXX product;
        /**
         * Seckill record of type SeckillBeanX, whose nested product is a ProductBeanXXX rather
         * than this order's ProductBeanXX.
         */
        private SeckillBeanX seckill;
        private List<?> imgList;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Object getPayTime() {
            return payTime;
        }

        public void setPayTime(Object payTime) {
            this.payTime = payTime;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAddr() {
            return userAddr;
        }

        public void setUserAddr(String userAddr) {
            this.userAddr = userAddr;
        }

        public String getSeckillId() {
            return seckillId;
        }

        public void setSeckillId(String seckillId) {
            this.seckillId = seckillId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getProductNumber() {
            return productNumber;
        }

        public void setProductNumber(int productNumber) {
            this.productNumber = productNumber;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public double getCarragePrice() {
            return carragePrice;
        }

        public void setCarragePrice(double carragePrice) {
            this.carragePrice = carragePrice;
        }

        public Object getBecause() {
            return because;
        }

        public void setBecause(Object because) {
            this.because = because;
        }

        public double getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(double preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public int getDistributionType() {
            return distributionType;
        }

        public void setDistributionType(int distributionType) {
            this.distributionType = distributionType;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public Object getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(Object refundTime) {
            this.refundTime = refundTime;
        }

        public Object getAffirmTime() {
            return affirmTime;
        }

        public void setAffirmTime(Object affirmTime) {
            this.affirmTime = affirmTime;
        }

        public Object getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(Object applyTime) {
            this.applyTime = applyTime;
        }

        public Object getSendCode() {
            return sendCode;
        }

        public void setSendCode(Object sendCode) {
            this.sendCode = sendCode;
        }

        public Object getSendTime() {
            return sendTime;
        }

        public void setSendTime(Object sendTime) {
            this.sendTime = sendTime;
        }

        public Object getPickUpId() {
            return pickUpId;
        }

        public void setPickUpId(Object pickUpId) {
            this.pickUpId = pickUpId;
        }

        /**
         * Returns Object. In UnGetOrdersBean the same-named getter returns a long, so code cannot
         * switch between the variants without a type change.
         */
        public Object getCancelTime() {
            return cancelTime;
        }

        public void setCancelTime(Object cancelTime) {
            this.cancelTime = cancelTime;
        }

        public Object getCancelBecause() {
            return cancelBecause;
        }

        public void setCancelBecause(Object cancelBecause) {
            this.cancelBecause = cancelBecause;
        }

        public Object getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(Object goodsType) {
            this.goodsType = goodsType;
        }

        public Object getUserSendCode() {
            return userSendCode;
        }

        public void setUserSendCode(Object userSendCode) {
            this.userSendCode = userSendCode;
        }

        public Object getRefundType() {
            return refundType;
        }

        public void setRefundType(Object refundType) {
            this.refundType = refundType;
        }

        public Object getPickUpStation() {
            return pickUpStation;
        }

        public void setPickUpStation(Object pickUpStation) {
            this.pickUpStation = pickUpStation;
        }

        public YhUserBeanX getYhUser() {
            return yhUser;
        }

        public void setYhUser(YhUserBeanX yhUser) {
            this.yhUser = yhUser;
        }

        public ProductBeanXX getProduct() {
            return product;
        }

        public void setProduct(ProductBeanXX product) {
            this.product = product;
        }

        public SeckillBeanX getSeckill() {
            return seckill;
        }

        public void setSeckill(SeckillBeanX seckill) {
            this.seckill = seckill;
        }

        public List<?> getImgList() {
            return imgList;
        }

        public void setImgList(List<?> imgList) {
            this.imgList = imgList;
        }

        /**
         * Seckill record nested in UnPayOrdersBean, with an int freight and an Object status. Its
         * product type is ProductBeanXXX.
         */
        public static class SeckillBeanX {

            private String seckillId;
            private ProductBeanXXX product;
            private Object packages;
            private int allNumber;
            private String code;
            private double price;
            private double seckillPrice;
            private int buyNumber;
            private int distributionType;
            /**
             * Int freight, as in SeckillBeanXX. It becomes a double only in SeckillBean.
             */
            private int freight;
            private int userBuyNumber;
            private int lowBuyNumber;
            private String channel;
            /**
             * Independent long timestamps with no ordering check, and both read 0 when unset.
             */
            private long beginTime;
            private long endTime;
            private Object status;
            private int seckillType;
            private int increase;
            private String seckillName;

            public String getSeckillId() {
                return seckillId;
            }

            public void setSeckillId(String seckillId) {
                this.seckillId = seckillId;
            }

            public ProductBeanXXX getProduct() {
                return product;
            }

            public void setProduct(ProductBeanXXX product) {
                this.product = product;
            }

            public Object getPackages() {
                return packages;
            }

            public void setPackages(Object packages) {
                this.packages = packages;
            }

            public int getAllNumber() {
                return allNumber;
            }

            public void setAllNumber(int allNumber) {
                this.allNumber = allNumber;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getSeckillPrice() {
                return seckillPrice;
            }

            public void setSeckillPrice(double seckillPrice) {
                this.seckillPrice = seckillPrice;
            }

            public int getBuyNumber() {
                return buyNumber;
            }

            public void setBuyNumber(int buyNumber) {
                this.buyNumber = buyNumber;
            }

            public int getDistributionType() {
                return distributionType;
            }

            public void setDistributionType(int distributionType) {
                this.distributionType = distributionType;
            }

            public int getFreight() {
                return freight;
            }

            public void setFreight(int freight) {
                this.freight = freight;
            }

            public int getUserBuyNumber() {
                return userBuyNumber;
            }

            public void setUserBuyNumber(int userBuyNumber) {
                this.userBuyNumber = userBuyNumber;
            }

            public int getLowBuyNumber() {
                return lowBuyNumber;
            }

            public void setLowBuyNumber(int lowBuyNumber) {
                this.lowBuyNumber = lowBuyNumber;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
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

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public int getSeckillType() {
                return seckillType;
            }

            public void setSeckillType(int seckillType) {
                this.seckillType = seckillType;
            }

            public int getIncrease() {
                return increase;
            }

            public void setIncrease(int increase) {
                this.increase = increase;
            }

            public String getSeckillName() {
                return seckillName;
            }

            public void setSeckillName(String seckillName) {
                this.seckillName = seckillName;
            }

            /**
             * Product record inside SeckillBeanX. It has an int hourPrice like ProductBeanXX and
             * ProductBeanXXXX, but it also has showCase, which those two lack.
             */
            public static class ProductBeanXXX {

                private String id;
                private String productName;
                private String productBrand;
                private String productFirstTypeId;
                private String productSecondTypeId;
                private String productThirdTypeId;
                private String code;
                private double orgPrice;
                private double sellPrice;
                private String introduction;
                private String lvl;
                /**
                 * Int here, while the sibling seckill product ProductBeanXXXXX stores a double.
                 * Code shared between them must convert, for example (int) 9.99 gives 9.
                 */
                private int hourPrice;
                private int hourCount;
                private int type;
                private int packageLvl;
                private double grossProfitRate;
                private int status;
                private long addDate;
                private String myCode;
                private Object format;
                private Object productFirstType;
                private Object productSecondType;
                private Object productThirdType;
                private List<ProductParamListBeanX> productParamList;
                private List<?> productDetailImgList;
                private List<ProductBrandImgListBeanXXX> productBrandImgList;
                /**
                 * String accessed through getShowCase and setShowCase, and null until set.
                 */
                private String showCase;

                public String getShowCase() {
                    return showCase;
                }

                public void setShowCase(String showCase) {
                    this.showCase = showCase;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getProductBrand() {
                    return productBrand;
                }

                public void setProductBrand(String productBrand) {
                    this.productBrand = productBrand;
                }

                public String getProductFirstTypeId() {
                    return productFirstTypeId;
                }

                public void setProductFirstTypeId(String productFirstTypeId) {
                    this.productFirstTypeId = productFirstTypeId;
                }

                public String getProductSecondTypeId() {
                    return productSecondTypeId;
                }

                public void setProductSecondTypeId(String productSecondTypeId) {
                    this.productSecondTypeId = productSecondTypeId;
                }

                public String getProductThirdTypeId() {
                    return productThirdTypeId;
                }

                public void setProductThirdTypeId(String productThirdTypeId) {
                    this.productThirdTypeId = productThirdTypeId;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public double getOrgPrice() {
                    return orgPrice;
                }

                public void setOrgPrice(double orgPrice) {
                    this.orgPrice = orgPrice;
                }

                public double getSellPrice() {
                    return sellPrice;
                }

                public void setSellPrice(double sellPrice) {
                    this.sellPrice = sellPrice;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public void setIntroduction(String introduction) {
                    this.introduction = introduction;
                }

                public String getLvl() {
                    return lvl;
                }

                public void setLvl(String lvl) {
                    this.lvl = lvl;
                }

                public int getHourPrice() {
                    return hourPrice;
                }

                public void setHourPrice(int hourPrice) {
                    this.hourPrice = hourPrice;
                }

                public int getHourCount() {
                    return hourCount;
                }

                public void setHourCount(int hourCount) {
                    this.hourCount = hourCount;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getPackageLvl() {
                    return packageLvl;
                }

                public void setPackageLvl(int packageLvl) {
                    this.packageLvl = packageLvl;
                }

                public double getGrossProfitRate() {
                    return grossProfitRate;
                }

                public void setGrossProfitRate(double grossProfitRate) {
                    this.grossProfitRate = grossProfitRate;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public long getAddDate() {
                    return addDate;
                }

                public void setAddDate(long addDate) {
                    this.addDate = addDate;
                }

                public String getMyCode() {
                    return myCode;
                }

                public void setMyCode(String myCode) {
                    this.myCode = myCode;
                }

                public Object getFormat() {
                    return format;
                }

                public void setFormat(Object format) {
                    this.format = format;
                }

                public Object getProductFirstType() {
                    return productFirstType;
                }

                public void setProductFirstType(Object productFirstType) {
                    this.productFirstType = productFirstType;
                }

                public Object getProductSecondType() {
                    return productSecondType;
                }

                public void setProductSecondType(Object productSecondType) {
                    this.productSecondType = productSecondType;
                }

                public Object getProductThirdType() {
                    return productThirdType;
                }

                public void setProductThirdType(Object productThirdType) {
                    this.productThirdType = productThirdType;
                }

                public List<ProductParamListBeanX> getProductParamList() {
                    return productParamList;
                }

                public void setProductParamList(List<ProductParamListBeanX> productParamList) {
                    this.productParamList = productParamList;
                }

                public List<?> getProductDetailImgList() {
                    return productDetailImgList;
                }

                public void setProductDetailImgList(List<?> productDetailImgList) {
                    this.productDetailImgList = productDetailImgList;
                }

                public List<ProductBrandImgListBeanXXX> getProductBrandImgList() {
                    return productBrandImgList;
                }

                public void setProductBrandImgList(List<ProductBrandImgListBeanXXX> productBrandImgList) {
                    this.productBrandImgList = productBrandImgList;
                }

                /**
                 * Parameter entry for ProductBeanXXX, holding a String value, a ParamSetBeanX and
                 * its own productId.
                 */
                public static class ProductParamListBeanX {

                    private String productParamId;
                    private String paramValue;
                    private ParamSetBeanX paramSet;
                    private String productId;

                    public String getProductParamId() {
                        return productParamId;
                    }

                    public void setProductParamId(String productParamId) {
                        this.productParamId = productParamId;
                    }

                    public String getParamValue() {
                        return paramValue;
                    }

                    public void setParamValue(String paramValue) {
                        this.paramValue = paramValue;
                    }

                    public ParamSetBeanX getParamSet() {
                        return paramSet;
                    }

                    public void setParamSet(ParamSetBeanX paramSet) {
                        this.paramSet = paramSet;
                    }

                    public String getProductId() {
                        return productId;
                    }

                    public void setProductId(String productId) {
                        this.productId = productId;
                    }

                    /**
                     * Parameter definition with the usual seven fields. None of them is validated
                     * against the entry that contains it.
                     */
                    public static class ParamSetBeanX {

                        private String paramSetId;
                        private String productFirstTypeId;
                        private String paramName;
                        private String paramCode;
                        private int isChange;
                        private String valueType;
                        private List<?> paramSelectList;

                        public String getParamSetId() {
                            return paramSetId;
                        }

                        public void setParamSetId(String paramSetId) {
                            this.paramSetId = paramSetId;
                        }

                        public String getProductFirstTypeId() {
                            return productFirstTypeId;
                        }

                        public void setProductFirstTypeId(String productFirstTypeId) {
                            this.productFirstTypeId = productFirstTypeId;
                        }

                        public String getParamName() {
                            return paramName;
                        }

                        public void setParamName(String paramName) {
                            this.paramName = paramName;
                        }

                        public String getParamCode() {
                            return paramCode;
                        }

                        public void setParamCode(String paramCode) {
                            this.paramCode = paramCode;
                        }

                        public int getIsChange() {
                            return isChange;
                        }

                        public void setIsChange(int isChange) {
                            this.isChange = isChange;
                        }

                        public String getValueType() {
                            return valueType;
                        }

                        public void setValueType(String valueType) {
                            this.valueType = valueType;
                        }

                        public List<?> getParamSelectList() {
                            return paramSelectList;
                        }

                        public void setParamSelectList(List<?> paramSelectList) {
                            this.paramSelectList = paramSelectList;
                        }
                    }
                }

                /**
                 * Four-String image entry for ProductBeanXXX, with the same layout as the other
                 * image classes.
                 */
                public static class ProductBrandImgListBeanXXX {

                    private String id;
                    private String typeId;
                    private String type;
                    private String url;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getTypeId() {
                        return typeId;
                    }

                    public void setTypeId(String typeId) {
                        this.typeId = typeId;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }

        /**
         * Product record directly under UnPayOrdersBean. It has an int hourPrice, String
         * introduction and myCode, a typed parameter list of ProductParamListBean, and no
         * showCase.
         */
        public static class ProductBeanXX {

            private String id;
            private String productName;
            private String productBrand;
            private String productFirstTypeId;
            private String productSecondTypeId;
            private String productThirdTypeId;
            private String code;
            private double orgPrice;
            private double sellPrice;
            private String introduction;
            private String lvl;
            /**
             * Int hourPrice, matching ProductBeanXXXX and ProductBeanXXX but not the double used
             * by ProductBean, ProductBeanX and ProductBeanXXXXX.
             */
            private int hourPrice;
            private int hourCount;
            private int type;
            private int packageLvl;
            private double grossProfitRate;
            private int status;
            private long addDate;
            private String myCode;
            private Object format;
            private Object productFirstType;
            private Object productSecondType;
            private Object productThirdType;
            /**
             * Typed list of ProductParamListBean. It stays null until set, and the getter returns
             * the same list object.
             */
            private List<ProductParamListBean> productParamList;
            private List<?> productDetailImgList;
            private List<ProductBrandImgListBeanXX> productBrandImgList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductBrand() {
                return productBrand;
            }

            public void setProductBrand(String productBrand) {
                this.productBrand = productBrand;
            }

            public String getProductFirstTypeId() {
                return productFirstTypeId;
            }

            public void setProductFirstTypeId(String productFirstTypeId) {
                this.productFirstTypeId = productFirstTypeId;
            }

            public String getProductSecondTypeId() {
                return productSecondTypeId;
            }

            public void setProductSecondTypeId(String productSecondTypeId) {
                this.productSecondTypeId = productSecondTypeId;
            }

            public String getProductThirdTypeId() {
                return productThirdTypeId;
            }

            public void setProductThirdTypeId(String productThirdTypeId) {
                this.productThirdTypeId = productThirdTypeId;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public double getOrgPrice() {
                return orgPrice;
            }

            public void setOrgPrice(double orgPrice) {
                this.orgPrice = orgPrice;
            }

            public double getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(double sellPrice) {
                this.sellPrice = sellPrice;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getLvl() {
                return lvl;
            }

            public void setLvl(String lvl) {
                this.lvl = lvl;
            }

            public int getHourPrice() {
                return hourPrice;
            }

            public void setHourPrice(int hourPrice) {
                this.hourPrice = hourPrice;
            }

            public int getHourCount() {
                return hourCount;
            }

            public void setHourCount(int hourCount) {
                this.hourCount = hourCount;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getPackageLvl() {
                return packageLvl;
            }

            public void setPackageLvl(int packageLvl) {
                this.packageLvl = packageLvl;
            }

            public double getGrossProfitRate() {
                return grossProfitRate;
            }

            public void setGrossProfitRate(double grossProfitRate) {
                this.grossProfitRate = grossProfitRate;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getAddDate() {
                return addDate;
            }

            public void setAddDate(long addDate) {
                this.addDate = addDate;
            }

            public String getMyCode() {
                return myCode;
            }

            public void setMyCode(String myCode) {
                this.myCode = myCode;
            }

            public Object getFormat() {
                return format;
            }

            public void setFormat(Object format) {
                this.format = format;
            }

            public Object getProductFirstType() {
                return productFirstType;
            }

            public void setProductFirstType(Object productFirstType) {
                this.productFirstType = productFirstType;
            }

            public Object getProductSecondType() {
                return productSecondType;
            }

            public void setProductSecondType(Object productSecondType) {
                this.productSecondType = productSecondType;
            }

            public Object getProductThirdType() {
                return productThirdType;
            }

            public void setProductThirdType(Object productThirdType) {
                this.productThirdType = productThirdType;
            }

            public List<ProductParamListBean> getProductParamList() {
                return productParamList;
            }

            public void setProductParamList(List<ProductParamListBean> productParamList) {
                this.productParamList = productParamList;
            }

            public List<?> getProductDetailImgList() {
                return productDetailImgList;
            }

            public void setProductDetailImgList(List<?> productDetailImgList) {
                this.productDetailImgList = productDetailImgList;
            }

            public List<ProductBrandImgListBeanXX> getProductBrandImgList() {
                return productBrandImgList;
            }

            public void setProductBrandImgList(List<ProductBrandImgListBeanXX> productBrandImgList) {
                this.productBrandImgList = productBrandImgList;
            }

            /**
             * Parameter entry for ProductBeanXX. It has no suffix, yet it is a different class
             * from ProductParamListBeanX, XX and XXX despite having the same fields.
             */
            public static class ProductParamListBean {

                private String productParamId;
                private String paramValue;
                private ParamSetBean paramSet;
                private String productId;

                public String getProductParamId() {
                    return productParamId;
                }

                public void setProductParamId(String productParamId) {
                    this.productParamId = productParamId;
                }

                public String getParamValue() {
                    return paramValue;
                }

                public void setParamValue(String paramValue) {
                    this.paramValue = paramValue;
                }

                public ParamSetBean getParamSet() {
                    return paramSet;
                }

                public void setParamSet(ParamSetBean paramSet) {
                    this.paramSet = paramSet;
                }

                public String getProductId() {
                    return productId;
                }

                public void setProductId(String productId) {
                    this.productId = productId;
                }

                /**
                 * Parameter definition belonging to ProductParamListBean, with an int isChange
                 * flag and a wildcard option list.
                 */
                public static class ParamSetBean {

                    private String paramSetId;
                    private String productFirstTypeId;
                    private String paramName;
                    private String paramCode;
                    private int isChange;
                    private String valueType;
                    private List<?> paramSelectList;

                    public String getParamSetId() {
                        return paramSetId;
                    }

                    public void setParamSetId(String paramSetId) {
                        this.paramSetId = paramSetId;
                    }

                    public String getProductFirstTypeId() {
                        return productFirstTypeId;
                    }

                    public void setProductFirstTypeId(String productFirstTypeId) {
                        this.productFirstTypeId = productFirstTypeId;
                    }

                    public String getParamName() {
                        return paramName;
                    }

                    public void setParamName(String paramName) {
                        this.paramName = paramName;
                    }

                    public String getParamCode() {
                        return paramCode;
                    }

                    public void setParamCode(String paramCode) {
                        this.paramCode = paramCode;
                    }

                    public int getIsChange() {
                        return isChange;
                    }

                    public void setIsChange(int isChange) {
                        this.isChange = isChange;
                    }

                    public String getValueType() {
                        return valueType;
                    }

                    public void setValueType(String valueType) {
                        this.valueType = valueType;
                    }

                    public List<?> getParamSelectList() {
                        return paramSelectList;
                    }

                    public void setParamSelectList(List<?> paramSelectList) {
                        this.paramSelectList = paramSelectList;
                    }
                }
            }

            /**
             * Four-String image entry for ProductBeanXX, not assignable to the other image
             * classes.
             */
            public static class ProductBrandImgListBeanXX {

                private String id;
                private String typeId;
                private String type;
                private String url;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTypeId() {
                    return typeId;
                }

                public void setTypeId(String typeId) {
                    this.typeId = typeId;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * User record for UnPayOrdersBean, identical in fields to YhUserBeanXX and YhUserBean,
         * with the same defaults: null Strings and Objects, 0 ints and longs, and false for order.
         */
        public static class YhUserBeanX {

            private String userId;
            private String name;
            private String phone;
            private String password;
            private long regeditDate;
            private String address;
            private Object userType;
            private String userAccessKey;
            private Object recommendUserId;
            private int isNew;
            private String headImg;
            private int shearCount;
            private Object whereFrom;
            private String sex;
            private Object carList;
            /**
             * Primitive boolean read through isOrder. An unset value reads false.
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

    /**
     * Order record for productOrderList, and the most strongly typed of the three order variants.
     * payTime and applyTime are longs, because, goodsType and refundType are Strings, and imgList
     * holds ImgListBean elements. affirmTime, refundTime and cancelTime remain Object.
     */
    public static class ProductOrderListBean {

        private String orderId;
        private int productType;
        private long addTime;
        private double orderPrice;
        private String userId;
        /**
         * Primitive long in this variant only. An unpaid record with no payTime set reads 0 here,
         * not null as in the other order variants.
         */
        private long payTime;
        private String userPhone;
        private String userName;
        private String userAddr;
        private String seckillId;
        private String orderCode;
        private int status;
        private int productNumber;
        private int payType;
        private double productPrice;
        private double carragePrice;
        /**
         * String here, Object in the other two order variants. It is null if never set.
         */
        private String because;
        private double preferentialPrice;
        private int distributionType;
        private Object refundTime;
        /**
         * Declared between refundTime and affirmTime. Field order does not affect behaviour, and
         * the value is not tied to orderPrice.
         */
        private double originalPrice;
        private Object affirmTime;
        /**
         * Primitive long in this variant, Object in the others. It defaults to 0.
         */
        private long applyTime;
        private Object sendCode;
        private Object sendTime;
        private Object pickUpId;
        private Object cancelTime;
        private Object cancelBecause;
        /**
         * String in this variant, Object elsewhere. No allowed values are enforced.
         */
        private String goodsType;
        private Object userSendCode;
        /**
         * String here, Object in the other order variants. Comparisons against it need a null
         * check, since it is null when unset.
         */
        private String refundType;
        private Object pickUpStation;
        private YhUserBean yhUser;
        private ProductBean product;
        private SeckillBean seckill;
        /**
         * The only order variant with a typed image list. Elements come out as ImgListBean, so
         * their url can be read without a cast.
         */
        private List<ImgListBean> imgList;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        /**
         * getOriginalPrice and setOriginalPrice sit between getOrderPrice and setOrderPrice. That
         * placement has no effect, and neither price is computed from the other.
         */
        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns a long, so it never yields null; a payTime that was never set reads 0.
         */
        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAddr() {
            return userAddr;
        }

        public void setUserAddr(String userAddr) {
            this.userAddr = userAddr;
        }

        public String getSeckillId() {
            return seckillId;
        }

        public void setSeckillId(String seckillId) {
            this.seckillId = seckillId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getProductNumber() {
            return productNumber;
        }

        public void setProductNumber(int productNumber) {
            this.productNumber = productNumber;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public double getCarragePrice() {
            return carragePrice;
        }

        public void setCarragePrice(double carragePrice) {
            this.carragePrice = carragePrice;
        }

        public String getBecause() {
            return because;
        }

        public void setBecause(String because) {
            this.because = because;
        }

        public double getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(double preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public int getDistributionType() {
            return distributionType;
        }

        public void setDistributionType(int distributionType) {
            this.distributionType = distributionType;
        }

        public Object getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(Object refundTime) {
            this.refundTime = refundTime;
        }

        public Object getAffirmTime() {
            return affirmTime;
        }

        public void setAffirmTime(Object affirmTime) {
            this.affirmTime = affirmTime;
        }

        /**
         * Returns the primitive long directly, with 0 meaning "never set".
         */
        public long getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(long applyTime) {
            this.applyTime = applyTime;
        }

        public Object getSendCode() {
            return sendCode;
        }

        public void setSendCode(Object sendCode) {
            this.sendCode = sendCode;
        }

        public Object getSendTime() {
            return sendTime;
        }

        public void setSendTime(Object sendTime) {
            this.sendTime = sendTime;
        }

        public Object getPickUpId() {
            return pickUpId;
        }

        public void setPickUpId(Object pickUpId) {
            this.pickUpId = pickUpId;
        }

        public Object getCancelTime() {
            return cancelTime;
        }

        public void setCancelTime(Object cancelTime) {
            this.cancelTime = cancelTime;
        }

        public Object getCancelBecause() {
            return cancelBecause;
        }

        public void setCancelBecause(Object cancelBecause) {
            this.cancelBecause = cancelBecause;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public Object getUserSendCode() {
            return userSendCode;
        }

        public void setUserSendCode(Object userSendCode) {
            this.userSendCode = userSendCode;
        }

        public String getRefundType() {
            return refundType;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
        }

        public Object getPickUpStation() {
            return pickUpStation;
        }

        public void setPickUpStation(Object pickUpStation) {
            this.pickUpStation = pickUpStation;
        }

        public YhUserBean getYhUser() {
            return yhUser;
        }

        public void setYhUser(YhUserBean yhUser) {
            this.yhUser = yhUser;
        }

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public SeckillBean getSeckill() {
            return seckill;
        }

        public void setSeckill(SeckillBean seckill) {
            this.seckill = seckill;
        }

        /**
         * Returns the typed list held by this order without copying, or null if setImgList was
         * never called.
         */
        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        /**
         * User record for ProductOrderListBean, with the same fields and defaults as the other two
         * user classes but not interchangeable with them.
         */
        public static class YhUserBean {

            private String userId;
            private String name;
            private String phone;
            private String password;
            private long regeditDate;
            private String address;
            private Object userType;
            private String userAccessKey;
            private Object recommendUserId;
            private int isNew;
            private String headImg;
            private int shearCount;
            private Object whereFrom;
            private String sex;
            /**
             * Object-typed, so any iteration needs a cast chosen by the caller.
             */
            private Object carList;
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

        /**
         * Product record directly under ProductOrderListBean. Here introduction and myCode are
         * Object, hourPrice is a double, productParamList is a wildcard list, and there is no
         * showCase field.
         */
        public static class ProductBean {

            private String id;
            private String productName;
            private String productBrand;
            private String productFirstTypeId;
            private String productSecondTypeId;
            private String productThirdTypeId;
            private String code;
            private double orgPrice;
            private double sellPrice;
            /**
             * Object here but String in ProductBeanXX, ProductBeanXXX, ProductBeanXXXX and
             * ProductBeanXXXXX. Displaying it needs a null check and a conversion, since calling
             * toString on null throws.
             */
            private Object introduction;
            private String lvl;
            /**
             * Double here. Copying 15.5 into an int hourPrice field of another product class would
             * need a cast, which yields 15.
             */
            private double hourPrice;
            private int hourCount;
            private int type;
            private int packageLvl;
            private double grossProfitRate;
            private int status;
            private long addDate;
            /**
             * Object here but String in four of the other product classes. It is null if never
             * set.
             */
            private Object myCode;
            private Object format;
            private Object productFirstType;
            private Object productSecondType;
            private Object productThirdType;
            /**
             * Wildcard list, unlike the typed parameter lists in other product classes, so its
             * elements are readable only as Object.
             */
            private List<?> productParamList;
            private List<?> productDetailImgList;
            private List<ProductBrandImgListBean> productBrandImgList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductBrand() {
                return productBrand;
            }

            public void setProductBrand(String productBrand) {
                this.productBrand = productBrand;
            }

            public String getProductFirstTypeId() {
                return productFirstTypeId;
            }

            public void setProductFirstTypeId(String productFirstTypeId) {
                this.productFirstTypeId = productFirstTypeId;
            }

            public String getProductSecondTypeId() {
                return productSecondTypeId;
            }

            public void setProductSecondTypeId(String productSecondTypeId) {
                this.productSecondTypeId = productSecondTypeId;
            }

            public String getProductThirdTypeId() {
                return productThirdTypeId;
            }

            public void setProductThirdTypeId(String productThirdTypeId) {
                this.productThirdTypeId = productThirdTypeId;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public double getOrgPrice() {
                return orgPrice;
            }

            public void setOrgPrice(double orgPrice) {
                this.orgPrice = orgPrice;
            }

            public double getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(double sellPrice) {
                this.sellPrice = sellPrice;
            }

            public Object getIntroduction() {
                return introduction;
            }

            public void setIntroduction(Object introduction) {
                this.introduction = introduction;
            }

            public String getLvl() {
                return lvl;
            }

            public void setLvl(String lvl) {
                this.lvl = lvl;
            }

            public double getHourPrice() {
                return hourPrice;
            }

            public void setHourPrice(double hourPrice) {
                this.hourPrice = hourPrice;
            }

            public int getHourCount() {
                return hourCount;
            }

            public void setHourCount(int hourCount) {
                this.hourCount = hourCount;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getPackageLvl() {
                return packageLvl;
            }

            public void setPackageLvl(int packageLvl) {
                this.packageLvl = packageLvl;
            }

            public double getGrossProfitRate() {
                return grossProfitRate;
            }

            public void setGrossProfitRate(double grossProfitRate) {
                this.grossProfitRate = grossProfitRate;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getAddDate() {
                return addDate;
            }

            public void setAddDate(long addDate) {
                this.addDate = addDate;
            }

            public Object getMyCode() {
                return myCode;
            }

            public void setMyCode(Object myCode) {
                this.myCode = myCode;
            }

            public Object getFormat() {
                return format;
            }

            public void setFormat(Object format) {
                this.format = format;
            }

            public Object getProductFirstType() {
                return productFirstType;
            }

            public void setProductFirstType(Object productFirstType) {
                this.productFirstType = productFirstType;
            }

            public Object getProductSecondType() {
                return productSecondType;
            }

            public void setProductSecondType(Object productSecondType) {
                this.productSecondType = productSecondType;
            }

            public Object getProductThirdType() {
                return productThirdType;
            }

            public void setProductThirdType(Object productThirdType) {
                this.productThirdType = productThirdType;
            }

            public List<?> getProductParamList() {
                return productParamList;
            }

            public void setProductParamList(List<?> productParamList) {
                this.productParamList = productParamList;
            }

            public List<?> getProductDetailImgList() {
                return productDetailImgList;
            }

            public void setProductDetailImgList(List<?> productDetailImgList) {
                this.productDetailImgList = productDetailImgList;
            }

            public List<ProductBrandImgListBean> getProductBrandImgList() {
                return productBrandImgList;
            }

            public void setProductBrandImgList(List<ProductBrandImgListBean> productBrandImgList) {
                this.productBrandImgList = productBrandImgList;
            }

            /**
             * Image entry for ProductBean. Its id field is declared before its accessors and the
             * other three Strings after; declaration order does not matter in Java, and all four
             * start null.
             */
            public static class ProductBrandImgListBean {

                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * typeId, type and url are plain Strings declared after the id accessors.
                 * Behaviour is the same as if they were declared with id.
                 */
                private String typeId;
                private String type;
                private String url;

                public String getTypeId() {
                    return typeId;
                }

                public void setTypeId(String typeId) {
                    this.typeId = typeId;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Seckill record for ProductOrderListBean. It is the only seckill class whose freight is a
         * double. Its status is Object and its product is a ProductBeanX.
         */
        public static class SeckillBean {
            private String seckillId;
            private ProductBeanX product;
            private Object packages;
            private int allNumber;
            private String code;
            private double price;
            private double seckillPrice;
            private int buyNumber;
            private int distributionType;
            /**
             * Double in this class, int in SeckillBeanX and SeckillBeanXX. A value of 8.5 fits
             * here, but copying it to one of those classes needs a cast, which gives 8.
             */
            private double freight;
            private int userBuyNumber;
            private int lowBuyNumber;
            private String channel;
            /**
             * beginTime and endTime are independent longs with no ordering check, and both read 0
             * when unset.
             */
            private long beginTime;
            private long endTime;
            /**
             * Object status. Comparing it to a number requires an instanceof check and a cast.
             */
            private Object status;
            private int seckillType;
            private int increase;
            private String seckillName;

            public String getSeckillId() {
                return seckillId;
            }

            public void setSeckillId(String seckillId) {
                this.seckillId = seckillId;
            }

            public ProductBeanX getProduct() {
                return product;
            }

            public void setProduct(ProductBeanX product) {
                this.product = product;
            }

            public Object getPackages() {
                return packages;
            }

            public void setPackages(Object packages) {
                this.packages = packages;
            }

            public int getAllNumber() {
                return allNumber;
            }

            public void setAllNumber(int allNumber) {
                this.allNumber = allNumber;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getSeckillPrice() {
                return seckillPrice;
            }

            public void setSeckillPrice(double seckillPrice) {
                this.seckillPrice = seckillPrice;
            }

            public int getBuyNumber() {
                return buyNumber;
            }

            public void setBuyNumber(int buyNumber) {
                this.buyNumber = buyNumber;
            }

            public int getDistributionType() {
                return distributionType;
            }

            public void setDistributionType(int distributionType) {
                this.distributionType = distributionType;
            }

            /**
             * Returns a double, so callers written for the int freight of the other seckill
             * classes need a conversion.
             */
            public double getFreight() {
                return freight;
            }

            public void setFreight(double freight) {
                this.freight = freight;
            }

            public int getUserBuyNumber() {
                return userBuyNumber;
            }

            public void setUserBuyNumber(int userBuyNumber) {
                this.userBuyNumber = userBuyNumber;
            }

            public int getLowBuyNumber() {
                return lowBuyNumber;
            }

            public void setLowBuyNumber(int lowBuyNumber) {
                this.lowBuyNumber = lowBuyNumber;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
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

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public int getSeckillType() {
                return seckillType;
            }

            public void setSeckillType(int seckillType) {
                this.seckillType = seckillType;
            }

            public int getIncrease() {
                return increase;
            }

            public void setIncrease(int increase) {
                this.increase = increase;
            }

            public String getSeckillName() {
                return seckillName;
            }

            public void setSeckillName(String seckillName) {
                this.seckillName = seckillName;
            }

            /**
             * Product record inside SeckillBean. It matches ProductBean in its Object introduction
             * and myCode, double hourPrice and wildcard parameter list, but it adds showCase.
             */
            public static class ProductBeanX {

                private String id;
                private String productName;
                private String productBrand;
                private String productFirstTypeId;
                private String productSecondTypeId;
                private String productThirdTypeId;
                private String code;
                private double orgPrice;
                private double sellPrice;
                /**
                 * Object, as in ProductBean. It is null until set and needs a cast or a toString
                 * call to display.
                 */
                private Object introduction;
                private String lvl;
                private double hourPrice;
                private int hourCount;
                private int type;
                private int packageLvl;
                private double grossProfitRate;
                private int status;
                private long addDate;
                private Object myCode;
                private Object format;
                private Object productFirstType;
                private Object productSecondType;
                private Object productThirdType;
                private List<?> productParamList;
                private List<?> productDetailImgList;
                private List<ProductBrandImgListBeanX> productBrandImgList;
                /**
                 * String that is null until set. It exists here and in ProductBeanXXX and
                 * ProductBeanXXXXX, but not in ProductBean, ProductBeanXX or ProductBeanXXXX.
                 */
                private String showCase;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getProductBrand() {
                    return productBrand;
                }

                public void setProductBrand(String productBrand) {
                    this.productBrand = productBrand;
                }

                public String getProductFirstTypeId() {
                    return productFirstTypeId;
                }

                public void setProductFirstTypeId(String productFirstTypeId) {
                    this.productFirstTypeId = productFirstTypeId;
                }

                public String getProductSecondTypeId() {
                    return productSecondTypeId;
                }

                public void setProductSecondTypeId(String productSecondTypeId) {
                    this.productSecondTypeId = productSecondTypeId;
                }

                public String getProductThirdTypeId() {
                    return productThirdTypeId;
                }

                public void setProductThirdTypeId(String productThirdTypeId) {
                    this.productThirdTypeId = productThirdTypeId;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public double getOrgPrice() {
                    return orgPrice;
                }

                public void setOrgPrice(double orgPrice) {
                    this.orgPrice = orgPrice;
                }

                public double getSellPrice() {
                    return sellPrice;
                }

                public void setSellPrice(double sellPrice) {
                    this.sellPrice = sellPrice;
                }

                public Object getIntroduction() {
                    return introduction;
                }

                public void setIntroduction(Object introduction) {
                    this.introduction = introduction;
                }

                public String getLvl() {
                    return lvl;
                }

                public void setLvl(String lvl) {
                    this.lvl = lvl;
                }

                public double getHourPrice() {
                    return hourPrice;
                }

                public void setHourPrice(double hourPrice) {
                    this.hourPrice = hourPrice;
                }

                public int getHourCount() {
                    return hourCount;
                }

                public void setHourCount(int hourCount) {
                    this.hourCount = hourCount;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getPackageLvl() {
                    return packageLvl;
                }

                public void setPackageLvl(int packageLvl) {
                    this.packageLvl = packageLvl;
                }

                public double getGrossProfitRate() {
                    return grossProfitRate;
                }

                public void setGrossProfitRate(double grossProfitRate) {
                    this.grossProfitRate = grossProfitRate;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public long getAddDate() {
                    return addDate;
                }

                public void setAddDate(long addDate) {
                    this.addDate = addDate;
                }

                public Object getMyCode() {
                    return myCode;
                }

                public void setMyCode(Object myCode) {
                    this.myCode = myCode;
                }

                public Object getFormat() {
                    return format;
                }

                public void setFormat(Object format) {
                    this.format = format;
                }

                public Object getProductFirstType() {
                    return productFirstType;
                }

                public void setProductFirstType(Object productFirstType) {
                    this.productFirstType = productFirstType;
                }

                public Object getProductSecondType() {
                    return productSecondType;
                }

                public void setProductSecondType(Object productSecondType) {
                    this.productSecondType = productSecondType;
                }

                public Object getProductThirdType() {
                    return productThirdType;
                }

                public void setProductThirdType(Object productThirdType) {
                    this.productThirdType = productThirdType;
                }

                public List<?> getProductParamList() {
                    return productParamList;
                }

                public void setProductParamList(List<?> productParamList) {
                    this.productParamList = productParamList;
                }

                public List<?> getProductDetailImgList() {
                    return productDetailImgList;
                }

                public void setProductDetailImgList(List<?> productDetailImgList) {
                    this.productDetailImgList = productDetailImgList;
                }

                public List<ProductBrandImgListBeanX> getProductBrandImgList() {
                    return productBrandImgList;
                }

                public void setProductBrandImgList(List<ProductBrandImgListBeanX> productBrandImgList) {
                    this.productBrandImgList = productBrandImgList;
                }

                public String getShowCase() {
                    return showCase;
                }

                public void setShowCase(String showCase) {
                    this.showCase = showCase;
                }

                /**
                 * Four-String image entry for ProductBeanX. It has the same layout as ImgListBean,
                 * yet it is a separate type.
                 */
                public static class ProductBrandImgListBeanX {

                    private String id;
                    private String typeId;
                    private String type;
                    private String url;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getTypeId() {
                        return typeId;
                    }

                    public void setTypeId(String typeId) {
                        this.typeId = typeId;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }

        /**
         * Image entry used only by ProductOrderListBean's imgList. It holds id, typeId, type and
         * url as Strings and is not assignable to any brand-image class despite matching fields.
         */
        public static class ImgListBean {

            private String id;
            private String typeId;
            private String type;
            /**
             * Stored exactly as given with no format or null check. A caller loading the image
             * must handle null itself.
             */
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Returns the stored String unchanged, or null if setUrl was never called.
             */
            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
