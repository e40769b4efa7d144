/*
 * Holds a response whose payload is a list of SeckillPrimaryTables1Bean records. Each record owns
 * a list of ImgListBean images, a list of SeckillsBean items that each own one ProductBean, and a
 * list of AddressCarriagesBean entries. The tree is linked only by containment:
 * seckillPrimaryTableId repeats in three classes, but nothing here looks records up by it or
 * checks that the copies match. Every class in the tree implements Serializable and none declares
 * serialVersionUID, so the runtime computes one from each class's shape, and adding, removing or
 * retyping a field makes older serialized forms fail to load. All accessors store and return
 * references unchanged, with no checks.
 */
package com.example.zhangkai.autozb.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object walks the whole tree. The Object and List<?> fields deeper
 * down are checked only when written, and a non-serializable value there throws
 * NotSerializableException.
 */
public class GoodThingsRecommendedBean implements Serializable
{

    /**
     * Defaults to false, so a never-set flag reads the same as an explicit false.
     */
    private boolean resultFlag;
    /**
     * No range check; a never-set value reads as 0.
     */
    private int resultType;
    private String resultMsg;
    private String token;
    /**
     * A long with no unit enforced here; never set, it reads as 0, and nothing in these classes
     * compares it with the beginTime and endTime values below.
     */
    private long newDate;
    /**
     * Null until set. A null list and an empty list are different states, and callers of the
     * getter must handle both.
     */
    private List<SeckillPrimaryTables1Bean> seckillPrimaryTables1;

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
     * Returns the held list itself, not a copy, so edits by the caller change this bean's
     * contents.
     */
    public List<SeckillPrimaryTables1Bean> getSeckillPrimaryTables1() {
        return seckillPrimaryTables1;
    }

    /**
     * Stores the given reference without copying; later changes to that list show through this
     * bean.
     */
    public void setSeckillPrimaryTables1(List<SeckillPrimaryTables1Bean> seckillPrimaryTables1) {
        this.seckillPrimaryTables1 = seckillPrimaryTables1;
    }

    public long getNewDate() {
        return newDate;
    }

    public void setNewDate(long newDate) {
        this.newDate = newDate;
    }

    /**
     * One primary record. Its own counts and prices are stored as given and are not derived from
     * its nested seckills, so highPrice and lowPrice are not recomputed from the items' prices.
     */
    public static class SeckillPrimaryTables1Bean implements Serializable {
        private String seckillPrimaryTableId;
        private String seckillPrimaryName;
        /**
         * Declared int here but String in SeckillsBean. Comparing the two needs a conversion such
         * as Integer.parseInt, which throws NumberFormatException on text that is not a whole
         * number.
         */
        private int selection;
        /**
         * No check keeps beginTime at or before endTime. A pair such as 200 and 100 is stored as
         * given, and any duration a caller computes as endTime - beginTime would then be -100.
         */
        private long beginTime;
        private long endTime;
        /**
         * Typed Object, so its runtime type is whatever the filler stored; test with instanceof
         * before casting.
         */
        private Object video;
        /**
         * Held at this level and again, under the same names, in each AddressCarriagesBean entry;
         * nothing here chooses between the two levels.
         */
        private double orgyunfei;
        private double addyunfei;
        private String code;
        private String showCase;
        /**
         * No check keeps lowPrice at or below highPrice. These are doubles, so they carry binary
         * rounding: 0.1 + 0.2 evaluates to 0.30000000000000004.
         */
        private double highPrice;
        private double lowPrice;
        /**
         * A stored count, not a sum of the items' buyNumber values; nothing keeps the two in step.
         */
        private int allBuyNumber;
        /**
         * onTop, putAway and recommend are ints with no enforced set of values; never set, each
         * reads 0.
         */
        private int onTop;
        private int putAway;
        private int recommend;
        /**
         * Like the other lists here, null until set and returned by reference.
         */
        private List<ImgListBean> imgList;
        /**
         * Items of this record; each entry's own seckillPrimaryTableId is not checked against this
         * record's id.
         */
        private List<SeckillsBean> seckills;
        /**
         * Each entry pairs an address string with its own orgyunfei and addyunfei; no lookup by
         * address is provided here.
         */
        private List<AddressCarriagesBean> addressCarriages;

        public String getSeckillPrimaryTableId() {
            return seckillPrimaryTableId;
        }

        public void setSeckillPrimaryTableId(String seckillPrimaryTableId) {
            this.seckillPrimaryTableId = seckillPrimaryTableId;
        }

        public String getSeckillPrimaryName() {
            return seckillPrimaryName;
        }

        public void setSeckillPrimaryName(String seckillPrimaryName) {
            this.seckillPrimaryName = seckillPrimaryName;
        }

        public int getSelection() {
            return selection;
        }

        public void setSelection(int selection) {
            this.selection = selection;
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

        public Object getVideo() {
            return video;
        }

        public void setVideo(Object video) {
            this.video = video;
        }

        public double getOrgyunfei() {
            return orgyunfei;
        }

        public void setOrgyunfei(double orgyunfei) {
            this.orgyunfei = orgyunfei;
        }

        public double getAddyunfei() {
            return addyunfei;
        }

        public void setAddyunfei(double addyunfei) {
            this.addyunfei = addyunfei;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getShowCase() {
            return showCase;
        }

        public void setShowCase(String showCase) {
            this.showCase = showCase;
        }

        public double getHighPrice() {
            return highPrice;
        }

        public void setHighPrice(double highPrice) {
            this.highPrice = highPrice;
        }

        public double getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(double lowPrice) {
            this.lowPrice = lowPrice;
        }

        public int getAllBuyNumber() {
            return allBuyNumber;
        }

        public void setAllBuyNumber(int allBuyNumber) {
            this.allBuyNumber = allBuyNumber;
        }

        public int getOnTop() {
            return onTop;
        }

        public void setOnTop(int onTop) {
            this.onTop = onTop;
        }

        public int getPutAway() {
            return putAway;
        }

        public void setPutAway(int putAway) {
            this.putAway = putAway;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public List<SeckillsBean> getSeckills() {
            return seckills;
        }

        public void setSeckills(List<SeckillsBean> seckills) {
            this.seckills = seckills;
        }

        public List<AddressCarriagesBean> getAddressCarriages() {
            return addressCarriages;
        }

        public void setAddressCarriages(List<AddressCarriagesBean> addressCarriages) {
            this.addressCarriages = addressCarriages;
        }

        /**
         * Image record of four strings; url is kept as text and is never parsed or validated here.
         */
        public static class ImgListBean implements Serializable{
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

        /**
         * One item inside a primary record, holding its own prices, counts, times and a nested
         * ProductBean. As a static nested class it can be created without an enclosing instance.
         */
        public static class SeckillsBean implements Serializable{
            private String seckillId;
            private ProductBean product;
            /**
             * Typed Object, so it may hold null or any object; only a runtime type check tells
             * which.
             */
            private Object packages;
            /**
             * No check keeps buyNumber at or below allNumber. allNumber 10 with buyNumber 12 is
             * stored as given, so a caller's allNumber - buyNumber would give -2.
             */
            private int allNumber;
            private String code;
            /**
             * price and seckillPrice are independent doubles with no ordering enforced between
             * them. A difference a caller derives, such as 99.0 - 79.0 = 20.0, comes from these
             * two values alone.
             */
            private double price;
            private double seckillPrice;
            private int buyNumber;
            private int distributionType;
            private String channel;
            /**
             * Separate from the enclosing record's beginTime and endTime; nothing checks that
             * these fall inside that range.
             */
            private long beginTime;
            private long endTime;
            /**
             * Typed Object here while ProductBean and ProductOrderBean use int for status, so a
             * reader must check the runtime type before treating it as a number.
             */
            private Object status;
            /**
             * No enforced set of values; never set, it reads as 0.
             */
            private int seckillType;
            private String seckillName;
            /**
             * String here but int in the enclosing record's selection field.
             */
            private String selection;
            /**
             * A copy of an id, not a reference to the enclosing record; nothing keeps it in step
             * with that record.
             */
            private String seckillPrimaryTableId;
            /**
             * groupNumber and carriageUnit are ints with no range check; zero or negative values
             * are stored as given.
             */
            private int groupNumber;
            private int carriageUnit;

            public String getSeckillId() {
                return seckillId;
            }

            public void setSeckillId(String seckillId) {
                this.seckillId = seckillId;
            }

            /**
             * Null until setProduct is called. It is returned by reference, so edits through it
             * change this item's product.
             */
            public ProductBean getProduct() {
                return product;
            }

            public void setProduct(ProductBean product) {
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

            public String getSeckillName() {
                return seckillName;
            }

            public void setSeckillName(String seckillName) {
                this.seckillName = seckillName;
            }

            public String getSelection() {
                return selection;
            }

            public void setSelection(String selection) {
                this.selection = selection;
            }

            public String getSeckillPrimaryTableId() {
                return seckillPrimaryTableId;
            }

            public void setSeckillPrimaryTableId(String seckillPrimaryTableId) {
                this.seckillPrimaryTableId = seckillPrimaryTableId;
            }


            public int getGroupNumber() {
                return groupNumber;
            }

            public void setGroupNumber(int groupNumber) {
                this.groupNumber = groupNumber;
            }

            public int getCarriageUnit() {
                return carriageUnit;
            }

            public void setCarriageUnit(int carriageUnit) {
                this.carriageUnit = carriageUnit;
            }

            /**
             * Product record owned by one item; from outside it is named
             * GoodThingsRecommendedBean.SeckillPrimaryTables1Bean.SeckillsBean.ProductBean.
             */
            public static class ProductBean implements Serializable{
                private String id;
                private String productName;
                private String productBrand;
                private String productFirstTypeId;
                private String productSecondTypeId;
                private String productThirdTypeId;
                private String code;
                /**
                 * orgPrice and sellPrice are independent doubles; no ordering is enforced between
                 * them, or with the item's price and seckillPrice.
                 */
                private double orgPrice;
                private double sellPrice;
                private String introduction;
                private String lvl;
                /**
                 * hourPrice and hourCount are stored separately; nothing here multiplies or
                 * otherwise combines them.
                 */
                private double hourPrice;
                /**
                 * No enforced set of values; never set, it reads as 0.
                 */
                private int type;
                /**
                 * An int, so a fractional rate such as 12.5 cannot be held; no range is enforced.
                 */
                private int grossProfitRate;
                /**
                 * An int here, unlike the Object status on SeckillsBean.
                 */
                private int status;
                private int hourCount;
                /**
                 * A long with no unit enforced here; never set, it reads as 0.
                 */
                private long addDate;
                private String myCode;
                private String format;
                private String showCase;
                private int packageLvl;
                /**
                 * The three type fields are Object, separate from the String id fields above;
                 * nothing checks that an object here matches its id.
                 */
                private Object productSecondType;
                private Object productFirstType;
                private Object productThirdType;
                /**
                 * Wildcard lists: elements come out as Object, and only null can be added through
                 * this type. Each element must be serializable for the bean to be written.
                 */
                private List<?> productParamList;
                private List<?> productDetailImgList;
                private List<?> productBrandImgList;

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

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getGrossProfitRate() {
                    return grossProfitRate;
                }

                public void setGrossProfitRate(int grossProfitRate) {
                    this.grossProfitRate = grossProfitRate;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getHourCount() {
                    return hourCount;
                }

                public void setHourCount(int hourCount) {
                    this.hourCount = hourCount;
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

                public String getFormat() {
                    return format;
                }

                public void setFormat(String format) {
                    this.format = format;
                }

                public String getShowCase() {
                    return showCase;
                }

                public void setShowCase(String showCase) {
                    this.showCase = showCase;
                }

                public int getPackageLvl() {
                    return packageLvl;
                }

                public void setPackageLvl(int packageLvl) {
                    this.packageLvl = packageLvl;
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
                 * Returns the held list or null; not a copy.
                 */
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

                public List<?> getProductBrandImgList() {
                    return productBrandImgList;
                }

                public void setProductBrandImgList(List<?> productBrandImgList) {
                    this.productBrandImgList = productBrandImgList;
                }
            }
        }

        /**
         * Entry pairing an address string with its own orgyunfei and addyunfei. Its
         * seckillPrimaryTableId repeats the owner's id without a check that they match.
         */
        public static class AddressCarriagesBean implements Serializable{
            private String id;
            private String address;
            private double orgyunfei;
            private double addyunfei;
            private String seckillPrimaryTableId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returned as stored; no address format is parsed or checked.
             */
            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public double getOrgyunfei() {
                return orgyunfei;
            }

            public void setOrgyunfei(double orgyunfei) {
                this.orgyunfei = orgyunfei;
            }

            public double getAddyunfei() {
                return addyunfei;
            }

            public void setAddyunfei(double addyunfei) {
                this.addyunfei = addyunfei;
            }

            public String getSeckillPrimaryTableId() {
                return seckillPrimaryTableId;
            }

            public void setSeckillPrimaryTableId(String seckillPrimaryTableId) {
                this.seckillPrimaryTableId = seckillPrimaryTableId;
            }
        }
    }
}
