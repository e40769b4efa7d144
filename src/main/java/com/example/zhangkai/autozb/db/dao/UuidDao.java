/*
 * Gives insert, delete, update and full-read access to UUIDBean rows through an ORMLite Dao from
 * ReadOrmLiteHelper. The constructor is the one place that does not swallow SQLException: it wraps
 * it in IllegalStateException. So an instance that exists always holds a Dao. insert also logs a
 * failure's message through LogUtils.
 */
package com.example.zhangkai.autozb.db.dao;

import android.content.Context;

import com.example.zhangkai.autozb.db.ReadOrmLiteHelper;
import com.example.zhangkai.autozb.db.bean.UUIDBean;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Data access for the UUID table. Errors in the data methods are printed and swallowed.
 */
public class UuidDao {
    /**
     * Assigned once in the constructor. After a successful construction it is never null.
     */
    private Dao<UUIDBean,Integer> dao;

    public UuidDao(Context context){
        try {
            // If this throws, construction fails instead of leaving dao null.
            dao = ReadOrmLiteHelper.getInstance(context).getDao(UUIDBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new IllegalStateException("Unable to create UUID DAO", e);
        }
    }

    public void insert(UUIDBean uuidBean) {
        try {
            dao.create(uuidBean);
        } catch (SQLException e) {
            e.printStackTrace();
            // Adds the exception message to LogUtils.d, alongside the stack trace.
            LogUtils.d("jjfgjjjd",e.getMessage());
        }
    }

    public void delete(UUIDBean uuidBean) {
        try {
            dao.delete(uuidBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(UUIDBean uuidBean) {
        try {
            dao.update(uuidBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<UUIDBean> selectAll() {
        ArrayList<UUIDBean> arrayList = null;
        try {
            // Null is returned when queryForAll throws. An empty table gives an empty list.
            arrayList = (ArrayList<UUIDBean>) dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

}
