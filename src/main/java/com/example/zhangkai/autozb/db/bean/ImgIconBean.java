/*
 * Maps one row of tb_imgicon for ORMLite. The COLUMNNAME constants give queries the same names
 * that the annotations use.
 */
package com.example.zhangkai.autozb.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 首页入口图标的缓存表：每行一个图标的地址和名称，id 从 1 开始按图标顺序排列。
 */
@DatabaseTable(tableName = "tb_imgicon")
public class ImgIconBean {

    /**
     * These names are the real column names, so renaming one changes the table schema, and an
     * existing database would no longer match it.
     */
    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_URL = "url";
    public static final String COLUMNNAME_NAME = "name";

    /**
     * 调用方自己给出 id（1、2、3…）再插入或更新，所以允许插入时带上生成列的值。
     */
    @DatabaseField(columnName = COLUMNNAME_ID, generatedId = true, allowGeneratedIdInsert = true, useGetSet = true)
    private int id;
    @DatabaseField(columnName = COLUMNNAME_URL)
    private String url;
    @DatabaseField(columnName = COLUMNNAME_NAME)
    private String name;

    /**
     * ORMLite 读取时需要无参构造。
     */
    public ImgIconBean() {
    }

    public int getId() {
        return id;
    }

    /**
     * On insert, ORMLite treats an id left at 0 as unset and lets the database pick one. Any other
     * value is stored as given.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
