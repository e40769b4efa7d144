/*
 * Maps one row of tb_uuid for ORMLite. The database generates id on insert; uuid and date are
 * plain columns, and the COLUMNNAME constants name them for queries.
 */
package com.example.zhangkai.autozb.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 鹰眼轨迹实体名称的记录表：uuid 是服务端给的实体名，date 是创建时的毫秒时间戳，
 * 超过两天的记录会连同轨迹实体一起删除。
 */
@DatabaseTable(tableName = "tb_uuid")
public class UUIDBean {

    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_UUID = "uuid";
    public static final String COLUMNNAME_DATE = "date";

    @DatabaseField(columnName = COLUMNNAME_ID, generatedId = true, useGetSet = true)
    private int id;
    @DatabaseField(columnName = COLUMNNAME_UUID)
    private String uuid;
    /**
     * The value is in milliseconds, so a span of two days in these units is 2 × 24 × 60 × 60 ×
     * 1000 = 172,800,000.
     */
    @DatabaseField(columnName = COLUMNNAME_DATE)
    private long date;

    /**
     * ORMLite 读取时需要无参构造。
     */
    public UUIDBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
