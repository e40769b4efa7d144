/*
 * Pairs a result status (resultFlag, resultType, resultMsg, token) with an optional nested
 * ProductOrderBean that carries one order's ids, counts, prices, times and loosely typed extras.
 * Both classes are plain mutable holders: each getter returns its field as stored and each setter
 * overwrites it with no check. Whatever fills them, by hand or by reflection, alone decides their
 * content. ProductOrderBean is a static nested class, so it can be built without an enclosing
 * AddSpikeOrderBean. Neither class implements Serializable, unlike GoodThingsRecommendedBean and
 * its nested classes.
 */
package com.example.zhangkai.autozb.network.bean;

import java.util.List;

public class AddSpikeOrderBean {
    /**
     * Null until setProductOrder is called, and nothing here creates an order, so a reader must
     * check for null before using it.
     */
    private ProductOrderBean productOrder;
    /**
     * Defaults to false, so a never-set flag cannot be told apart from an explicit false.
     */
    private boolean resultFlag;
    /**
     * No range check; a never-set value reads as 0, the same as an explicit 0.
     */
    private int resultType;
    private String resultMsg;
    /**
     * Stored as an opaque string; nothing in this class reads or checks it.
     */
    private String token;

    /**
     * Returns the held reference, not a copy, so edits made through it change the order this bean
     * holds.
     */
    public ProductOrderBean getProductOrder() {
        return productOrder;
    }

    /**
     * Replaces the held order; passing null clears it, and no check stops that.
     */
    public void setProductOrder(ProductOrderBean productOrder) {
        this.productOrder = productOrder;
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
     * Order record whose typed fields are stored as given and whose Object-typed fields carry
     * whatever the filler supplied.
     */
    public static class ProductOrderBean {
        /**
         * Null until set; no format or uniqueness is checked here.
         */
        private String orderId;
        private int productType;
        /**
         * A long with no unit or range enforced here; never set, it reads as 0.
         */
        private long addTime;
        /**
         * All four prices in this class are double, so arithmetic on them is binary floating
         * point: 0.1 + 0.2 evaluates to 0.30000000000000004. No relation between orderPrice,
         * productPrice, carragePrice and preferentialPrice is computed or checked here.
         */
        private double orderPrice;
        private String userId;
        /**
         * Typed Object, so the runtime type is whatever the filler stored; test it with instanceof
         * before casting, since a wrong cast throws ClassCastException.
         */
        private Object payTime;
        private String userPhone;
        private String userName;
        private Object userAddr;
        private String seckillId;
        private String orderCode;
        /**
         * No allowed set of values is enforced; never set, it reads as 0.
         */
        private int status;
        /**
         * No lower bound is enforced, so zero or negative counts are stored as given.
         */
        private int productNumber;
        private int payType;
        private double productPrice;
        private double carragePrice;
        private Object because;
        private double preferentialPrice;
        private int distributionType;
        /**
         * From here through seckill every field is typed Object and may hold null or any object;
         * only a runtime type check tells which.
         */
        private Object refundTime;
        private Object affirmTime;
        private Object applyTime;
        private Object sendCode;
        private Object sendTime;
        private Object pickUpId;
        private Object cancelTime;
        private Object cancelBecause;
        private Object goodsType;
        private Object userSendCode;
        private Object refundType;
        private Object pickUpStation;
        private Object yhUser;
        private Object product;
        private Object seckill;
        /**
         * Wildcard list: elements come out as Object, and the compiler accepts only null as an
         * element to add through this type.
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

        public Object getUserAddr() {
            return userAddr;
        }

        public void setUserAddr(Object userAddr) {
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

        public Object getYhUser() {
            return yhUser;
        }

        public void setYhUser(Object yhUser) {
            this.yhUser = yhUser;
        }

        public Object getProduct() {
            return product;
        }

        public void setProduct(Object product) {
            this.product = product;
        }

        public Object getSeckill() {
            return seckill;
        }

        public void setSeckill(Object seckill) {
            this.seckill = seckill;
        }

        /**
         * Returns the held list itself, or null if it was never set, so callers iterating it must
         * handle null.
         */
        public List<?> getImgList() {
            return imgList;
        }

        /**
         * Stores the caller's list without copying, so later changes to that list show through
         * this bean.
         */
        public void setImgList(List<?> imgList) {
            this.imgList = imgList;
        }
    }
}
