/*
 * Holds a result with a status part, a newDate value and a list of seckill primary tables. Each
 * table groups address carriage entries, image entries and seckill entries, and each seckill entry
 * holds one product. Every class implements Serializable and has only private fields with
 * accessors, so the whole tree can go through Java serialization as long as every value reachable
 * from it is serializable too. Values change only through setters, and no method derives one value
 * from another, so fields such as MiaoShaTime and Hour, Mins and Seconds stay in step only if
 * callers set them so.
 */
package com.example.zhangkai.autozb.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared in any class here, so Java computes one from each class's shape;
 * adding, removing or retyping a member changes it, and bytes written before the change then fail
 * to read with InvalidClassException.
 */
public class SpikeBean implements Serializable {

    private String resultMsg;
    private String token;
    /**
     * Read through isResultFlag; false when unset. resultType below is a plain int, 0 when unset.
     */
    private boolean resultFlag;
    private int resultType;
    /**
     * Raw long set by the caller; nothing here reads the clock or compares it with the tables'
     * beginTime and endTime.
     */
    private long newDate;
    /**
     * Null until set; the getter returns this same list, so edits made through it change the bean
     * itself.
     */
    private List<SeckillPrimaryTablesBean> seckillPrimaryTables;

    public long getNewDate() {
        return newDate;
    }

    public void setNewDate(long newDate) {
        this.newDate = newDate;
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

    public List<SeckillPrimaryTablesBean> getSeckillPrimaryTables() {
        return seckillPrimaryTables;
    }

    public void setSeckillPrimaryTables(List<SeckillPrimaryTablesBean> seckillPrimaryTables) {
        this.seckillPrimaryTables = seckillPrimaryTables;
    }

    /**
     * One table entry. Each of its lists is null until set, and whatever list object is assigned,
     * with all its elements, must be serializable too, or writing the outer bean throws
     * NotSerializableException.
     */
    public static class SeckillPrimaryTablesBean implements Serializable {

        /**
         * Boxed Long, so unlike the primitive times it can be null; assigning getMiaoShaTime() to
         * a long unboxes it and throws NullPointerException when unset.
         */
        private Long MiaoShaTime;
        /**
         * Hour, Mins and Seconds are Strings with capitalised names, and their setters assign
         * without this. because the parameter names differ in case. Nothing here computes them
         * from MiaoShaTime.
         */
        private String Hour;
        private String Mins;
        private String Seconds;
        /**
         * An int here, while SeckillsBean has a String field with the same name; the two are
         * unrelated values.
         */
        private int selection;
        private long beginTime;
        /**
         * video and showCase are kept as the Strings given, with no parsing or checking.
         */
        private String video;
        private long endTime;
        private String code;
        private String showCase;
        private String seckillPrimaryTableId;
        private String seckillPrimaryName;
        /**
         * orgyunfei and addyunfei also exist in each addressCarriagesBean; those are separate
         * fields, and nothing copies values between the table and its entries.
         */
        private double orgyunfei;
        private double addyunfei;
        /**
         * Prices are kept as text; code that compares or sums them has to parse them first, and a
         * non-numeric or null string fails there, not here.
         */
        private String lowPrice;
        private String highPrice;
        /**
         * Each carriage entry carries its own seckillPrimaryTableId; nothing checks that it
         * matches this table's id.
         */
        private List<addressCarriagesBean> addressCarriages;
        private List<ImgListBean> imgList;
        /**
         * Seckill entries under this table, each with its own beginTime and endTime, separate from
         * the table's own times.
         */
        private List<SeckillsBean> seckills;

        public List<addressCarriagesBean> getAddressCarriages() {
            return addressCarriages;
        }

        public void setAddressCarriages(List<addressCarriagesBean> addressCarriages) {
            this.addressCarriages = addressCarriages;
        }

        public Long getMiaoShaTime() {
            return MiaoShaTime;
        }

        /**
         * Takes a Long, so null can be stored and is read back as null.
         */
        public void setMiaoShaTime(Long miaoShaTime) {
            MiaoShaTime = miaoShaTime;
        }

        public String getHour() {
            return Hour;
        }

        public void setHour(String hour) {
            Hour = hour;
        }

        public String getMins() {
            return Mins;
        }

        public void setMins(String mins) {
            Mins = mins;
        }

        public String getSeconds() {
            return Seconds;
        }

        public void setSeconds(String seconds) {
            Seconds = seconds;
        }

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

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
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

        public void setAddyunfei(int addyunfei) {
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

        public String getHighPrice() {
            return highPrice;
        }

        public void setHighPrice(String highPrice) {
            this.highPrice = highPrice;
        }

        public String getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(String lowPrice) {
            this.lowPrice = lowPrice;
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

        /**
         * Carriage entry for one address, holding its own orgyunfei and addyunfei doubles and an
         * id that refers to a table. The reference is a plain String rather than an object, so
         * finding the table is left to the caller.
         */
        public static class addressCarriagesBean implements Serializable {

            private double orgyunfei;
            private double addyunfei;
            private String seckillPrimaryTableId;
            private String address;
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

        /**
         * Image entry whose four fields are all Strings, type included, so no fixed set of types
         * is enforced; url is stored as given with no parsing.
         */
        public static class ImgListBean implements Serializable {

            private String id;
            private String type;
            private String typeId;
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
         * One seckill entry under a table. It holds counts, prices and times as primitives (0 when
         * unset), a few Object fields whose real type the caller must check, and one ProductBean.
         */
        public static class SeckillsBean implements Serializable {


            /**
             * The field is named isCheck, but its accessors are isCheck() and setCheck(boolean),
             * so bean-style tools see a property called check; it is false until setCheck(true) is
             * called.
             */
            private boolean isCheck;

            /**
             * seckillPrice and price are separate doubles; nothing here ensures one is below the
             * other.
             */
            private double seckillPrice;
            private String code;
            private double price;
            /**
             * A String here, unlike the int selection of the enclosing table.
             */
            private String selection;
            private String channel;
            /**
             * The int counts below (increase, groupNumber, userBuyNumber, allNumber, buyNumber,
             * lowBuyNumber) are stored as set and never compared, so, for example, a buyNumber of
             * 12 with an allNumber of 10 is accepted here.
             */
            private int increase;
            private int distributionType;
            private int groupNumber;
            private int userBuyNumber;
            /**
             * Typed Object, unlike the int status in ProductBean; a caller has to test its runtime
             * type before use.
             */
            private Object status;
            private int allNumber;
            private int buyNumber;
            private int lowBuyNumber;
            private double carriageUnit;
            private ProductBean product;
            private String seckillId;
            private String seckillName;
            /**
             * seckillType and distributionType are plain ints with no allowed set of values
             * checked in this class.
             */
            private int seckillType;
            /**
             * This entry's own window, independent of the table's beginTime and endTime; nothing
             * checks that it lies inside the table's window.
             */
            private long beginTime;
            private long endTime;
            /**
             * Back-reference by id only; it is not checked against the enclosing table's
             * seckillPrimaryTableId.
             */
            private String seckillPrimaryTableId;
            /**
             * Object field: whatever is stored here must itself be Serializable for the enclosing
             * bean to serialize.
             */
            private Object packages;
            /**
             * freight and carriageUnit are doubles with no link to each other or to the table's
             * charges in this class.
             */
            private double freight;

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getSeckillId() {
                return seckillId;
            }

            public void setSeckillId(String seckillId) {
                this.seckillId = seckillId;
            }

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

            public double getCarriageUnit() {
                return carriageUnit;
            }

            public void setCarriageUnit(double carriageUnit) {
                this.carriageUnit = carriageUnit;
            }


            /**
             * Product inside a seckill entry. Typed fields hold prices, counts and ids, while
             * productFirstType, productSecondType and productThirdType are Object and their ids
             * are Strings, so an id and its object may be filled independently.
             */
            public static class ProductBean implements Serializable {

                /**
                 * hourCount and hourPrice are separate doubles; no total is derived from them
                 * here.
                 */
                private double hourCount;
                private Object productSecondType;
                private Object productFirstType;
                private Object productThirdType;
                private String productName;
                private double hourPrice;
                /**
                 * orgPrice, hourPrice and sellPrice are binary floating point: 0.1 + 0.2 gives
                 * 0.30000000000000004, which shows up in displayed sums and exact comparisons.
                 */
                private double orgPrice;
                private String productSecondTypeId;
                private int type;
                private String id;
                /**
                 * myCode, format and introduction are Object, so their getters return Object and
                 * callers must check the runtime type.
                 */
                private Object myCode;
                /**
                 * An int here, while SeckillsBean.status is Object.
                 */
                private int status;
                private Object format;
                /**
                 * packageLvl is an int, while lvl below is a String; the two are separate fields
                 * and nothing converts between them.
                 */
                private int packageLvl;
                /**
                 * Stored as given; nothing here computes it from orgPrice or sellPrice.
                 */
                private double grossProfitRate;
                private String productThirdTypeId;
                private String showCase;
                private String code;
                /**
                 * Raw long with no conversion in this class.
                 */
                private long addDate;
                private Object introduction;
                private String lvl;
                private double sellPrice;
                private String productBrand;
                private String productFirstTypeId;
                /**
                 * Wildcard lists: reading them gives Object elements, and because the element type
                 * is unknown, nothing but null can be added through these references; the setters
                 * replace the whole list instead.
                 */
                private List<?> productParamList;
                private List<?> productDetailImgList;
                private List<?> productBrandImgList;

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

                public void setSellPrice(int sellPrice) {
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

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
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

                public double getHourCount() {
                    return hourCount;
                }

                public void setHourCount(double hourCount) {
                    this.hourCount = hourCount;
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
    }
}
