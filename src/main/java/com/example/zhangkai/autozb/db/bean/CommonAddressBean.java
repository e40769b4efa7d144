/*
 * Maps one saved address row of table tb_commonaddress through ORMLite annotations: a text
 * description, the address, the city, a longitude/latitude pair and an integer address type. The
 * COLUMNNAME constants are the same strings the annotations use, so query code can name columns
 * through them. The class declares no constructor, so ORMLite builds rows with the implicit no-arg
 * one. Adding a constructor with parameters therefore requires also keeping a no-arg one.
 * Serializable lets an instance travel in an Intent or Bundle.
 */
package com.example.zhangkai.autozb.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_commonaddress")
public class CommonAddressBean implements Serializable {
    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_INFO = "resultinfo";
    public static final String COLUMNNAME_ADDRESS = "resultaddress";
    public static final String COLUMNNAME_CITY = "resultcity";
    public static final String COLUMNNAME_LONGITUDE = "resultlongitude";
    public static final String COLUMNNAME_LATITUDE = "resultlatitude";
    public static final String COLUMNNAME_TYPE = "addresstype";

    /**
     * generatedId makes the database assign the id on insert, and useGetSet makes ORMLite go
     * through getId and setId, so those two methods must keep their names and types.
     */
    @DatabaseField(columnName = COLUMNNAME_ID, generatedId = true, useGetSet = true)
    private int id;
    @DatabaseField(columnName = COLUMNNAME_INFO)
    private String resultinfo;
    @DatabaseField(columnName = COLUMNNAME_ADDRESS)
    private String resultaddress;
    @DatabaseField(columnName = COLUMNNAME_CITY)
    private String resultcity;
    /**
     * Both coordinates are primitive doubles, so an unset coordinate is stored as 0.0 rather than
     * null.
     */
    @DatabaseField(columnName = COLUMNNAME_LONGITUDE)
    private double resultlongitude;
    @DatabaseField(columnName = COLUMNNAME_LATITUDE)
    private double resultlatitude;
    /**
     * A new object holds 0 here, which matches neither value in the note below, until
     * setAddresstype is called.
     */
    @DatabaseField(columnName = COLUMNNAME_TYPE)
    private int addresstype;//1-住宅pro,2-公司

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getAddresstype() {
        return addresstype;
    }

    public void setAddresstype(int addresstype) {
        this.addresstype = addresstype;
    }

    /**
     * Lists all seven persisted fields in declaration order; an object not yet inserted shows
     * id=0.
     */
    @Override
    public String toString() {
        return "CommonAddressBean{" +
                "id=" + id +
                ", resultinfo='" + resultinfo + '\'' +
                ", resultaddress='" + resultaddress + '\'' +
                ", resultcity='" + resultcity + '\'' +
                ", resultlongitude=" + resultlongitude +
                ", resultlatitude=" + resultlatitude +
                ", addresstype=" + addresstype +
                '}';
    }
}
