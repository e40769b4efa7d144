/*
 * Holds one search result saved to history in ORMLite table tb_searchhistory. Each row stores the
 * result's name, type, info text, address, region, city and coordinates, plus a generated row id
 * and a resultid column. The COLUMNNAME constants mirror the annotation column names for use in
 * queries. The eight-argument constructor fills the descriptive and location fields and leaves id,
 * resultid and enterType at their Java defaults. ORMLite uses the no-arg constructor when it loads
 * rows. Serializable lets an instance be passed inside an Intent or Bundle, and enterType goes
 * along with it there.
 */
package com.example.zhangkai.autozb.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_searchhistory")
public class SearchHistoryBean implements Serializable {

    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_RESULTID = "resultid";
    public static final String COLUMNNAME_NAME = "resultname";
    public static final String COLUMNNAME_TYPE = "resulttype";
    public static final String COLUMNNAME_INFO = "resultinfo";
    public static final String COLUMNNAME_ADDRESS = "resultaddress";
    public static final String COLUMNNAME_REGION = "resultregion";
    public static final String COLUMNNAME_CITY = "resultcity";
    public static final String COLUMNNAME_LONGITUDE = "resultlongitude";
    public static final String COLUMNNAME_LATITUDE = "resultlatitude";

    /**
     * Assigned by the database on insert; useGetSet means ORMLite calls getId and setId, so their
     * names and types must stay as they are.
     */
    @DatabaseField(columnName = COLUMNNAME_ID,generatedId = true, useGetSet = true)
    private int id;
    /**
     * defaultValue makes -1 the column default in the table ORMLite creates, while an object built
     * by either constructor holds 0 here until setResultid is called.
     */
    @DatabaseField(columnName = COLUMNNAME_RESULTID, defaultValue = "-1")
    private int resultid;
    @DatabaseField(columnName = COLUMNNAME_NAME)
    private String resultname;
    @DatabaseField(columnName = COLUMNNAME_TYPE)
    private String resulttype;
    @DatabaseField(columnName = COLUMNNAME_INFO)
    private String resultinfo;
    @DatabaseField(columnName = COLUMNNAME_ADDRESS)
    private String resultaddress;
    @DatabaseField(columnName = COLUMNNAME_REGION)
    private String resultregion;
    @DatabaseField(columnName = COLUMNNAME_CITY)
    private String resultcity;
    /**
     * Primitive doubles, so a missing coordinate is stored as 0.0, not null.
     */
    @DatabaseField(columnName = COLUMNNAME_LONGITUDE)
    private double resultlongitude;
    @DatabaseField(columnName = COLUMNNAME_LATITUDE)
    private double resultlatitude;
    private String enterType;

    /**
     * Required by ORMLite, which creates an empty instance and then sets its fields from a row.
     */
    public SearchHistoryBean() {
    }

    /**
     * Longitude comes before latitude here; passing them the other way round stores swapped
     * coordinates without any error. id stays 0 until the insert assigns it.
     */
    public SearchHistoryBean( String resultname, String resulttype, String resultinfo, String resultaddress, String resultregion, String resultcity, double resultlongitude, double resultlatitude) {
        this.resultname = resultname;
        this.resulttype = resulttype;
        this.resultinfo = resultinfo;
        this.resultaddress = resultaddress;
        this.resultregion = resultregion;
        this.resultcity = resultcity;
        this.resultlongitude = resultlongitude;
        this.resultlatitude = resultlatitude;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResultid() {
        return resultid;
    }

    public void setResultid(int resultid) {
        this.resultid = resultid;
    }

    public String getResultname() {
        return resultname;
    }

    public void setResultname(String resultname) {
        this.resultname = resultname;
    }

    public String getResulttype() {
        return resulttype;
    }

    public void setResulttype(String resulttype) {
        this.resulttype = resulttype;
    }

    public String getResultinfo() {
        return resultinfo;
    }

    public void setResultinfo(String resultinfo) {
        this.resultinfo = resultinfo;
    }

    public String getResultaddress() {
        return resultaddress;
    }

    public void setResultaddress(String resultaddress) {
        this.resultaddress = resultaddress;
    }

    public String getResultregion() {
        return resultregion;
    }

    public void setResultregion(String resultregion) {
        this.resultregion = resultregion;
    }

    public String getResultcity() {
        return resultcity;
    }

    public void setResultcity(String resultcity) {
        this.resultcity = resultcity;
    }

    public double getResultlongitude() {
        return resultlongitude;
    }

    public void setResultlongitude(double resultlongitude) {
        this.resultlongitude = resultlongitude;
    }

    public double getResultlatitude() {
        return resultlatitude;
    }

    public void setResultlatitude(double resultlatitude) {
        this.resultlatitude = resultlatitude;
    }

    public String getEnterType() {
        return enterType;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    /**
     * Lists the ten stored fields in declaration order; enterType is not included, so it never
     * shows up in logged output.
     */
    @Override
    public String toString() {
        return "SearchHistoryBean{" +
                "id=" + id +
                ", resultid=" + resultid +
                ", resultname='" + resultname + '\'' +
                ", resulttype='" + resulttype + '\'' +
                ", resultinfo='" + resultinfo + '\'' +
                ", resultaddress='" + resultaddress + '\'' +
                ", resultregion='" + resultregion + '\'' +
                ", resultcity='" + resultcity + '\'' +
                ", resultlongitude=" + resultlongitude +
                ", resultlatitude=" + resultlatitude +
                '}';
    }
}
