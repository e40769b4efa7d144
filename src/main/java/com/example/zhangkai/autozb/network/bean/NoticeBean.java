/*
 * Holds a result made of a success flag, an integer result type, a message, a token string and two
 * lists of order records. Each record is a mutable object with private fields and one public
 * getter and setter per field. The outer object holds its lists only by reference: setters store
 * the given list as is, and getters return that same list, so editing a returned list edits this
 * object's state. No method validates, converts or computes anything, so every read returns
 * exactly what was last set, or the Java default (false, 0, 0.0, null) if nothing was set. The two
 * nested record types share many field names but differ in field types, so values cannot move
 * between them without conversion.
 */
package com.example.zhangkai.autozb.network.bean;

import java.util.List;

/**
 * Top-level result holder with no declared constructor, so the implicit no-argument constructor
 * leaves resultFlag false, resultType 0, and the three strings and two lists null until setters
 * run. Instances have no synchronization, so sharing one across threads while setters are called
 * needs outside locking.
 */
public class NoticeBean {

    /**
     * Primitive boolean, so it can never be null; an instance whose setter was never called reads
     * as false, the same as an explicit false.
     */
    private boolean resultFlag;
    /**
     * Primitive int defaulting to 0, so an unset type and an explicit 0 look the same; the class
     * does not restrict its range, and any int set, negative ones included, is kept and returned
     * unchanged.
     */
    private int resultType;
    /**
     * May be null; nothing here ties it to resultFlag or resultType, so a message can be present
     * or absent whatever the flag says.
     */
    private String resultMsg;
    /**
     * Kept only as a plain string with no expiry or format checks; whatever setToken stores is
     * what getToken returns, null included.
     */
    private String token;
    /**
     * Null, not an empty list, until setOrderListFail runs, so code that loops over
     * getOrderListFail() must check for null first or it throws NullPointerException.
     */
    private List<OrderListFailBean> orderListFail;
    /**
     * Same null-until-set rule as orderListFail; the element type here is OrderLockBean, whose
     * price and date fields use different Java types from OrderListFailBean.
     */
    private List<OrderLockBean> orderLock;

    /**
     * Named with the is prefix that the JavaBeans convention uses for a primitive boolean, so bean
     * tools see a property called resultFlag.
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
     * Returns the stored list itself, not a copy: adding or removing elements through the result
     * changes what later calls on this object return.
     */
    public List<OrderListFailBean> getOrderListFail() {
        return orderListFail;
    }

    /**
     * Stores the caller's reference as is, so later edits the caller makes to that list show up
     * here; passing null puts the field back into its unset state.
     */
    public void setOrderListFail(List<OrderListFailBean> orderListFail) {
        this.orderListFail = orderListFail;
    }

    /**
     * Like getOrderListFail, hands back the stored list itself, which is null if setOrderLock was
     * never called.
     */
    public List<OrderLockBean> getOrderLock() {
        return orderLock;
    }

    /**
     * Like setOrderListFail, keeps the caller's list reference without copying and accepts null.
     */
    public void setOrderLock(List<OrderLockBean> orderLock) {
        this.orderLock = orderLock;
    }

    /**
     * Static nested class, so it needs no enclosing NoticeBean and can be built on its own as new
     * NoticeBean.OrderListFailBean(). Its amount fields are double and most of its date and time
     * fields are long, whereas OrderLockBean stores the matching fields as int or Object.
     */
    public static class OrderListFailBean {

        private String orderCode;
        private String userId;
        /**
         * Binary floating point: summing amounts can pick up rounding error, for example 0.1 + 0.2
         * yields 0.30000000000000004, so totals should be rounded or converted to BigDecimal
         * before display or equality checks.
         */
        private double price;
        /**
         * Primitive long, so an unset value reads as 0 rather than null; code that must tell unset
         * from a real zero cannot do so from this field alone.
         */
        private long orderDate;
        private long endTime;
        private long payTime;
        private int payStatus;
        private int orderStatus;
        private String packageId;
        private int payType;
        private double lockPrice;
        /**
         * Declared as Object, so the getter returns whatever was stored and callers must cast; a
         * cast to the wrong type fails at run time with ClassCastException. OrderLockBean keeps
         * the same-named field as String.
         */
        private Object lockOrderCode;
        private double diffPrice;
        private int lockPayType;
        /**
         * Object with a null default, unlike payTime in this class, which is a long that reads 0
         * when unset.
         */
        private Object lockPayTime;
        private Object lockCarId;
        private Object lockPackageId;
        private long bookOrderDate;
        /**
         * A String in both nested classes; the code attaches no fixed set of allowed values to it,
         * so any text, null included, is accepted.
         */
        private String orderType;
        private Object thirdParty;
        private double thirdPartyPrice;
        private Object thirdPartyCode;
        private Object thirdPartyProduct;
        private Object remake;
        private double orgPrice;
        private Object diffPriceStatus;
        private double thirdPartyDiffPrice;
        private double modifyOrgPrice;
        private double modifyDiffPrice;
        private int noMakeTimes;
        /**
         * Kept independent of price, cutPrice and the other amounts: nothing here derives one from
         * another, so a caller that changes price must update any related amount itself.
         */
        private double orderReallyPrice;
        private double lockCutPrice;
        private Object because;
        private String buyPackageId;
        private Object pingTai;
        private String carId;
        private String shopId;
        private long defultMakeDate;
        private Object discountCouponId;
        private String linkPhone;
        private String linkPerson;
        private Object cancelBecause;
        /**
         * A String here but Object in OrderLockBean, so copying it across needs a cast; converting
         * with String.valueOf turns a null Object into the four-letter text null rather than a
         * null reference.
         */
        private String readFlag;
        private double cutPrice;
        private String id;
        /**
         * The accessors for this field are getAPackage and setAPackage; under
         * java.beans.Introspector rules, a name whose first two letters after get are both
         * capitals keeps its case, so bean tools report the property as APackage, not aPackage.
         */
        private Object aPackage;
        private Object yhUser;
        private Object shopOrder;
        private Object car;
        private Object shopOrderList;
        private Object lockCar;
        private Object lockPackage;
        /**
         * The last of the Object-typed fields; like the others it starts null, and the class never
         * fills any of them itself.
         */
        private Object deafultShop;

        /**
         * Declared after the other fields but behaves like them: an int defaulting to 0, read and
         * written only through the two methods that follow.
         */
        private int vinLockStatus;

        public int getVinLockStatus() {
            return vinLockStatus;
        }

        public void setVinLockStatus(int vinLockStatus) {
            this.vinLockStatus = vinLockStatus;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public long getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(long orderDate) {
            this.orderDate = orderDate;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public double getLockPrice() {
            return lockPrice;
        }

        public void setLockPrice(double lockPrice) {
            this.lockPrice = lockPrice;
        }

        /**
         * Returns an Object, so callers that expect text should check instanceof String before
         * casting.
         */
        public Object getLockOrderCode() {
            return lockOrderCode;
        }

        public void setLockOrderCode(Object lockOrderCode) {
            this.lockOrderCode = lockOrderCode;
        }

        public double getDiffPrice() {
            return diffPrice;
        }

        public void setDiffPrice(double diffPrice) {
            this.diffPrice = diffPrice;
        }

        public int getLockPayType() {
            return lockPayType;
        }

        public void setLockPayType(int lockPayType) {
            this.lockPayType = lockPayType;
        }

        public Object getLockPayTime() {
            return lockPayTime;
        }

        public void setLockPayTime(Object lockPayTime) {
            this.lockPayTime = lockPayTime;
        }

        public Object getLockCarId() {
            return lockCarId;
        }

        public void setLockCarId(Object lockCarId) {
            this.lockCarId = lockCarId;
        }

        public Object getLockPackageId() {
            return lockPackageId;
        }

        public void setLockPackageId(Object lockPackageId) {
            this.lockPackageId = lockPackageId;
        }

        public long getBookOrderDate() {
            return bookOrderDate;
        }

        public void setBookOrderDate(long bookOrderDate) {
            this.bookOrderDate = bookOrderDate;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public Object getThirdParty() {
            return thirdParty;
        }

        public void setThirdParty(Object thirdParty) {
            this.thirdParty = thirdParty;
        }

        public double getThirdPartyPrice() {
            return thirdPartyPrice;
        }

        public void setThirdPartyPrice(double thirdPartyPrice) {
            this.thirdPartyPrice = thirdPartyPrice;
        }

        public Object getThirdPartyCode() {
            return thirdPartyCode;
        }

        public void setThirdPartyCode(Object thirdPartyCode) {
            this.thirdPartyCode = thirdPartyCode;
        }

        public Object getThirdPartyProduct() {
            return thirdPartyProduct;
        }

        public void setThirdPartyProduct(Object thirdPartyProduct) {
            this.thirdPartyProduct = thirdPartyProduct;
        }

        public Object getRemake() {
            return remake;
        }

        public void setRemake(Object remake) {
            this.remake = remake;
        }

        public double getOrgPrice() {
            return orgPrice;
        }

        public void setOrgPrice(double orgPrice) {
            this.orgPrice = orgPrice;
        }

        public Object getDiffPriceStatus() {
            return diffPriceStatus;
        }

        public void setDiffPriceStatus(Object diffPriceStatus) {
            this.diffPriceStatus = diffPriceStatus;
        }

        public double getThirdPartyDiffPrice() {
            return thirdPartyDiffPrice;
        }

        public void setThirdPartyDiffPrice(double thirdPartyDiffPrice) {
            this.thirdPartyDiffPrice = thirdPartyDiffPrice;
        }

        public double getModifyOrgPrice() {
            return modifyOrgPrice;
        }

        public void setModifyOrgPrice(double modifyOrgPrice) {
            this.modifyOrgPrice = modifyOrgPrice;
        }

        public double getModifyDiffPrice() {
            return modifyDiffPrice;
        }

        public void setModifyDiffPrice(double modifyDiffPrice) {
            this.modifyDiffPrice = modifyDiffPrice;
        }

        public int getNoMakeTimes() {
            return noMakeTimes;
        }

        public void setNoMakeTimes(int noMakeTimes) {
            this.noMakeTimes = noMakeTimes;
        }

        public double getOrderReallyPrice() {
            return orderReallyPrice;
        }

        public void setOrderReallyPrice(double orderReallyPrice) {
            this.orderReallyPrice = orderReallyPrice;
        }

        public double getLockCutPrice() {
            return lockCutPrice;
        }

        public void setLockCutPrice(double lockCutPrice) {
            this.lockCutPrice = lockCutPrice;
        }

        public Object getBecause() {
            return because;
        }

        public void setBecause(Object because) {
            this.because = because;
        }

        public String getBuyPackageId() {
            return buyPackageId;
        }

        public void setBuyPackageId(String buyPackageId) {
            this.buyPackageId = buyPackageId;
        }

        public Object getPingTai() {
            return pingTai;
        }

        public void setPingTai(Object pingTai) {
            this.pingTai = pingTai;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public long getDefultMakeDate() {
            return defultMakeDate;
        }

        public void setDefultMakeDate(long defultMakeDate) {
            this.defultMakeDate = defultMakeDate;
        }

        public Object getDiscountCouponId() {
            return discountCouponId;
        }

        public void setDiscountCouponId(Object discountCouponId) {
            this.discountCouponId = discountCouponId;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public void setLinkPhone(String linkPhone) {
            this.linkPhone = linkPhone;
        }

        public String getLinkPerson() {
            return linkPerson;
        }

        public void setLinkPerson(String linkPerson) {
            this.linkPerson = linkPerson;
        }

        public Object getCancelBecause() {
            return cancelBecause;
        }

        public void setCancelBecause(Object cancelBecause) {
            this.cancelBecause = cancelBecause;
        }

        public String getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
        }

        public double getCutPrice() {
            return cutPrice;
        }

        public void setCutPrice(double cutPrice) {
            this.cutPrice = cutPrice;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the aPackage field; bean tools see this pair as the property APackage because of
         * the capital letter after get.
         */
        public Object getAPackage() {
            return aPackage;
        }

        public void setAPackage(Object aPackage) {
            this.aPackage = aPackage;
        }

        public Object getYhUser() {
            return yhUser;
        }

        public void setYhUser(Object yhUser) {
            this.yhUser = yhUser;
        }

        public Object getShopOrder() {
            return shopOrder;
        }

        public void setShopOrder(Object shopOrder) {
            this.shopOrder = shopOrder;
        }

        public Object getCar() {
            return car;
        }

        public void setCar(Object car) {
            this.car = car;
        }

        public Object getShopOrderList() {
            return shopOrderList;
        }

        public void setShopOrderList(Object shopOrderList) {
            this.shopOrderList = shopOrderList;
        }

        public Object getLockCar() {
            return lockCar;
        }

        public void setLockCar(Object lockCar) {
            this.lockCar = lockCar;
        }

        public Object getLockPackage() {
            return lockPackage;
        }

        public void setLockPackage(Object lockPackage) {
            this.lockPackage = lockPackage;
        }

        public Object getDeafultShop() {
            return deafultShop;
        }

        public void setDeafultShop(Object deafultShop) {
            this.deafultShop = deafultShop;
        }

    }

    /**
     * Second static nested record with many of the same field names as OrderListFailBean but
     * different types: amounts are int, and payTime, endTime and bookOrderDate are Object instead
     * of long. Values therefore cannot be assigned between the two classes without converting each
     * one.
     */
    public static class OrderLockBean {

        private String orderCode;
        /**
         * A String here, where OrderListFailBean declares the same field as Object.
         */
        private String lockOrderCode;
        private String userId;
        private String id;
        private int payType;
        /**
         * Integer amount that cannot hold a fraction. Integer sums also wrap on overflow: adding
         * two amounts above about 1.07 billion each exceeds 2147483647 and comes out negative.
         */
        private int price;
        private int lockPrice;
        /**
         * Object rather than the long used in OrderListFailBean; it starts null and holds whatever
         * object the setter receives.
         */
        private Object payTime;
        private Object endTime;
        /**
         * Unlike payTime, endTime and bookOrderDate in this class, orderDate is a long, matching
         * its type in OrderListFailBean, so it copies across without conversion.
         */
        private long orderDate;
        private Object bookOrderDate;
        private int payStatus;
        private int orderStatus;
        private String packageId;
        private String buyPackageId;
        private String orderType;
        private String carId;
        private Object pingTai;
        /**
         * linkPerson and the linkPhone field below are Object here but String in
         * OrderListFailBean, so reading them as text needs a cast.
         */
        private Object linkPerson;
        private Object linkPhone;
        private Object readFlag;
        private Object deafultShop;
        private int diffPrice;
        private int lockPayType;
        private Object lockPayTime;
        private String lockCarId;
        private String lockPackageId;
        private Object thirdParty;
        private int thirdPartyPrice;
        private Object thirdPartyCode;
        private Object thirdPartyProduct;
        private Object remake;
        private int orgPrice;
        private Object diffPriceStatus;
        private int thirdPartyDiffPrice;
        /**
         * An int in both nested classes, so it transfers directly between them.
         */
        private int vinLockStatus;
        private int modifyOrgPrice;
        private int modifyDiffPrice;
        private int noMakeTimes;
        private int orderReallyPrice;
        private int lockCutPrice;
        private Object because;
        /**
         * Object here and String in OrderListFailBean, so reading it as text needs an instanceof
         * check or a cast.
         */
        private Object shopId;
        /**
         * Object here and long in OrderListFailBean, so an unset value is null in this class but 0
         * in the other.
         */
        private Object defultMakeDate;
        private Object discountCouponId;
        private Object cancelBecause;
        private int cutPrice;
        private Object aPackage;
        private Object yhUser;
        private Object shopOrder;
        private Object car;
        private Object shopOrderList;
        private Object lockCar;
        private Object lockPackage;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getLockOrderCode() {
            return lockOrderCode;
        }

        public void setLockOrderCode(String lockOrderCode) {
            this.lockOrderCode = lockOrderCode;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getPrice() {
            return price;
        }

        /**
         * Takes an int, so a double amount must be narrowed by the caller: (int) 19.99 gives 19
         * and (int) -0.5 gives 0, because the cast drops the fraction toward zero.
         */
        public void setPrice(int price) {
            this.price = price;
        }

        public int getLockPrice() {
            return lockPrice;
        }

        public void setLockPrice(int lockPrice) {
            this.lockPrice = lockPrice;
        }

        public Object getPayTime() {
            return payTime;
        }

        public void setPayTime(Object payTime) {
            this.payTime = payTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public long getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(long orderDate) {
            this.orderDate = orderDate;
        }

        public Object getBookOrderDate() {
            return bookOrderDate;
        }

        public void setBookOrderDate(Object bookOrderDate) {
            this.bookOrderDate = bookOrderDate;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public String getBuyPackageId() {
            return buyPackageId;
        }

        public void setBuyPackageId(String buyPackageId) {
            this.buyPackageId = buyPackageId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public Object getPingTai() {
            return pingTai;
        }

        public void setPingTai(Object pingTai) {
            this.pingTai = pingTai;
        }

        public Object getLinkPerson() {
            return linkPerson;
        }

        public void setLinkPerson(Object linkPerson) {
            this.linkPerson = linkPerson;
        }

        public Object getLinkPhone() {
            return linkPhone;
        }

        public void setLinkPhone(Object linkPhone) {
            this.linkPhone = linkPhone;
        }

        public Object getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(Object readFlag) {
            this.readFlag = readFlag;
        }

        public Object getDeafultShop() {
            return deafultShop;
        }

        public void setDeafultShop(Object deafultShop) {
            this.deafultShop = deafultShop;
        }

        public int getDiffPrice() {
            return diffPrice;
        }

        public void setDiffPrice(int diffPrice) {
            this.diffPrice = diffPrice;
        }

        public int getLockPayType() {
            return lockPayType;
        }

        public void setLockPayType(int lockPayType) {
            this.lockPayType = lockPayType;
        }

        public Object getLockPayTime() {
            return lockPayTime;
        }

        public void setLockPayTime(Object lockPayTime) {
            this.lockPayTime = lockPayTime;
        }

        public String getLockCarId() {
            return lockCarId;
        }

        public void setLockCarId(String lockCarId) {
            this.lockCarId = lockCarId;
        }

        public String getLockPackageId() {
            return lockPackageId;
        }

        public void setLockPackageId(String lockPackageId) {
            this.lockPackageId = lockPackageId;
        }

        public Object getThirdParty() {
            return thirdParty;
        }

        public void setThirdParty(Object thirdParty) {
            this.thirdParty = thirdParty;
        }

        public int getThirdPartyPrice() {
            return thirdPartyPrice;
        }

        public void setThirdPartyPrice(int thirdPartyPrice) {
            this.thirdPartyPrice = thirdPartyPrice;
        }

        public Object getThirdPartyCode() {
            return thirdPartyCode;
        }

        public void setThirdPartyCode(Object thirdPartyCode) {
            this.thirdPartyCode = thirdPartyCode;
        }

        public Object getThirdPartyProduct() {
            return thirdPartyProduct;
        }

        public void setThirdPartyProduct(Object thirdPartyProduct) {
            this.thirdPartyProduct = thirdPartyProduct;
        }

        public Object getRemake() {
            return remake;
        }

        public void setRemake(Object remake) {
            this.remake = remake;
        }

        public int getOrgPrice() {
            return orgPrice;
        }

        public void setOrgPrice(int orgPrice) {
            this.orgPrice = orgPrice;
        }

        public Object getDiffPriceStatus() {
            return diffPriceStatus;
        }

        public void setDiffPriceStatus(Object diffPriceStatus) {
            this.diffPriceStatus = diffPriceStatus;
        }

        public int getThirdPartyDiffPrice() {
            return thirdPartyDiffPrice;
        }

        public void setThirdPartyDiffPrice(int thirdPartyDiffPrice) {
            this.thirdPartyDiffPrice = thirdPartyDiffPrice;
        }

        public int getVinLockStatus() {
            return vinLockStatus;
        }

        public void setVinLockStatus(int vinLockStatus) {
            this.vinLockStatus = vinLockStatus;
        }

        public int getModifyOrgPrice() {
            return modifyOrgPrice;
        }

        public void setModifyOrgPrice(int modifyOrgPrice) {
            this.modifyOrgPrice = modifyOrgPrice;
        }

        public int getModifyDiffPrice() {
            return modifyDiffPrice;
        }

        public void setModifyDiffPrice(int modifyDiffPrice) {
            this.modifyDiffPrice = modifyDiffPrice;
        }

        public int getNoMakeTimes() {
            return noMakeTimes;
        }

        public void setNoMakeTimes(int noMakeTimes) {
            this.noMakeTimes = noMakeTimes;
        }

        public int getOrderReallyPrice() {
            return orderReallyPrice;
        }

        public void setOrderReallyPrice(int orderReallyPrice) {
            this.orderReallyPrice = orderReallyPrice;
        }

        public int getLockCutPrice() {
            return lockCutPrice;
        }

        public void setLockCutPrice(int lockCutPrice) {
            this.lockCutPrice = lockCutPrice;
        }

        public Object getBecause() {
            return because;
        }

        public void setBecause(Object because) {
            this.because = because;
        }

        public Object getShopId() {
            return shopId;
        }

        public void setShopId(Object shopId) {
            this.shopId = shopId;
        }

        public Object getDefultMakeDate() {
            return defultMakeDate;
        }

        public void setDefultMakeDate(Object defultMakeDate) {
            this.defultMakeDate = defultMakeDate;
        }

        public Object getDiscountCouponId() {
            return discountCouponId;
        }

        public void setDiscountCouponId(Object discountCouponId) {
            this.discountCouponId = discountCouponId;
        }

        public Object getCancelBecause() {
            return cancelBecause;
        }

        public void setCancelBecause(Object cancelBecause) {
            this.cancelBecause = cancelBecause;
        }

        public int getCutPrice() {
            return cutPrice;
        }

        public void setCutPrice(int cutPrice) {
            this.cutPrice = cutPrice;
        }

        public Object getAPackage() {
            return aPackage;
        }

        public void setAPackage(Object aPackage) {
            this.aPackage = aPackage;
        }

        public Object getYhUser() {
            return yhUser;
        }

        public void setYhUser(Object yhUser) {
            this.yhUser = yhUser;
        }

        public Object getShopOrder() {
            return shopOrder;
        }

        public void setShopOrder(Object shopOrder) {
            this.shopOrder = shopOrder;
        }

        public Object getCar() {
            return car;
        }

        public void setCar(Object car) {
            this.car = car;
        }

        public Object getShopOrderList() {
            return shopOrderList;
        }

        public void setShopOrderList(Object shopOrderList) {
            this.shopOrderList = shopOrderList;
        }

        public Object getLockCar() {
            return lockCar;
        }

        public void setLockCar(Object lockCar) {
            this.lockCar = lockCar;
        }

        public Object getLockPackage() {
            return lockPackage;
        }

        public void setLockPackage(Object lockPackage) {
            this.lockPackage = lockPackage;
        }

    }
}
