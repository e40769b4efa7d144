/*
 * Describes one stored track point for ORMLite table tb_pointrecord. Each row holds a
 * latitude/longitude pair together with start and end names, start and end times and a navigation
 * type. ORMLite uses the no-arg constructor when it reads rows back. The seven-argument
 * constructor fills every column except id, which stays 0 until an insert assigns it. Unlike the
 * address and search-history beans, this class is not Serializable, so it cannot be put into an
 * Intent or Bundle as a Serializable extra.
 */
package com.example.zhangkai.autozb.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Describe:轨迹bean
 */
@DatabaseTable(tableName = "tb_pointrecord")
public class CurrentPiontBean {

    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_LATITUDE = "latitude";
    public static final String COLUMNNAME_LONGITUDE = "longitude";
    public static final String COLUMNNAME_STARNAME = "starname";
    public static final String COLUMNNAME_ENDNAME = "endname";
    public static final String COLUMNNAME_STARTIME = "startime";
    public static final String COLUMNNAME_ENDTIME = "endtime";
    public static final String COLUMNNAME_NATVIVETYPE = "natvivetype";
    /**
     * The database generates this value on insert, and useGetSet routes ORMLite through getId and
     * setId, so those accessors must keep their names and types.
     */
    @DatabaseField(columnName = COLUMNNAME_ID,generatedId = true,useGetSet = true)
    private int id;
    /**
     * Primitive doubles, so an unset coordinate is stored as 0.0 rather than null.
     */
    @DatabaseField(columnName = COLUMNNAME_LATITUDE)
    private double latitude;
    @DatabaseField(columnName = COLUMNNAME_LONGITUDE)
    private double longitude;
    @DatabaseField(columnName = COLUMNNAME_STARNAME)
    private String starname;
    @DatabaseField(columnName = COLUMNNAME_ENDNAME)
    private String endname;
    /**
     * Boxed Long, so the column can hold null; assigning a null result of getStartime to a long
     * throws NullPointerException. The same holds for endtime below.
     */
    @DatabaseField(columnName = COLUMNNAME_STARTIME)
    private Long startime;//开始时间时间戳
    @DatabaseField(columnName = COLUMNNAME_ENDTIME)
    private Long endtime;//结束时间时间戳
    @DatabaseField(columnName = COLUMNNAME_NATVIVETYPE)
    private String natvivetype;//导航类型，步行和驾车区分

    /**
     * Required by ORMLite, which creates an empty instance and then fills its fields from the row.
     */
    public CurrentPiontBean() {
    }

    /**
     * Latitude comes before longitude; passing them the other way round stores a wrong point
     * without any error.
     */
    public CurrentPiontBean(double latitude, double longitude, String starname, String endname, Long startime, Long endtime, String natvivetype) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.starname = starname;
        this.endname = endname;
        this.startime = startime;
        this.endtime = endtime;
        this.natvivetype = natvivetype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStarname() {
        return starname;
    }

    public void setStarname(String starname) {
        this.starname = starname;
    }

    public String getEndname() {
        return endname;
    }

    public void setEndname(String endname) {
        this.endname = endname;
    }

    public Long getStartime() {
        return startime;
    }

    public void setStartime(Long startime) {
        this.startime = startime;
    }

    public Long getEndtime() {
        return endtime;
    }

    public void setEndtime(Long endtime) {
        this.endtime = endtime;
    }

    public String getNatvivetype() {
        return natvivetype;
    }

    public void setNatvivetype(String natvivetype) {
        this.natvivetype = natvivetype;
    }

    /**
     * Includes id, so a point not yet inserted prints id=0, and null times print as null.
     */
    @Override
    public String toString() {
        return "CurrentPiontBean{" +
                "id=" + id +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", starname='" + starname + '\'' +
                ", endname='" + endname + '\'' +
                ", startime=" + startime +
                ", endtime=" + endtime +
                ", natvivetype='" + natvivetype + '\'' +
                '}';
    }
}
