/*
 * Maps one row of tb_currenttime for ORMLite. The COLUMNNAME constants repeat the column names so
 * that queries can name columns without separate literals.
 */
package com.example.zhangkai.autozb.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 记录日期的表，CurrentTimeDao 按 currentdate 列精确查询、按 id 取最新一行。
 */
@DatabaseTable(tableName = "tb_currenttime")
public class CurrentTimeBean {

    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_CURRENTDATE = "currentdate";

    /**
     * The database generates the id on insert, and ORMLite reads and writes it through getId and
     * setId. After create, ORMLite fills the generated value into the stored bean.
     */
    @DatabaseField(columnName = COLUMNNAME_ID, generatedId = true, useGetSet = true)
    private int id;
    /**
     * 日期字符串，查询时要用与写入时相同的格式。
     */
    @DatabaseField(columnName = COLUMNNAME_CURRENTDATE)
    private String currentdate;

    /**
     * ORMLite 读取时需要无参构造。
     */
    public CurrentTimeBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrentdate() {
        return currentdate;
    }

    public void setCurrentdate(String currentdate) {
        this.currentdate = currentdate;
    }
}
