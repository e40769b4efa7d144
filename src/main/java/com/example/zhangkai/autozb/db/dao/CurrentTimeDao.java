/*
 * Gives insert, delete, update and query access to CurrentTimeBean rows through an ORMLite Dao,
 * fetched from ReadOrmLiteHelper in the constructor. Every method catches SQLException and prints
 * it; insert also passes the message to LogUtils. The queries return null on failure. selectTop
 * uses a descending id order, so it picks the newest row by id.
 */
package com.example.zhangkai.autozb.db.dao;

import android.content.Context;

import com.example.zhangkai.autozb.db.ReadOrmLiteHelper;
import com.example.zhangkai.autozb.db.bean.CurrentTimeBean;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CurrentTimeDao {
    private Dao<CurrentTimeBean,Integer> dao;

    public CurrentTimeDao(Context context){
        try {
            dao = ReadOrmLiteHelper.getInstance(context).getDao(CurrentTimeBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(CurrentTimeBean currentTimeBean) {
        try {
            dao.create(currentTimeBean);
        } catch (SQLException e) {
            e.printStackTrace();
            // Besides the stack trace, the exception message goes to LogUtils.d under a fixed tag.
            LogUtils.d("jjfgjjjd",e.getMessage());
        }
    }

    public void delete(CurrentTimeBean currentTimeBean) {
        try {
            dao.delete(currentTimeBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(CurrentTimeBean currentTimeBean) {
        try {
            dao.update(currentTimeBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<CurrentTimeBean> selectAll() {
        ArrayList<CurrentTimeBean> arrayList = null;
        try {
            arrayList = (ArrayList<CurrentTimeBean>) dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public ArrayList<CurrentTimeBean> selectTop() {
        ArrayList<CurrentTimeBean> arrayList = null;
        try {
            // orderBy("id", false) sorts by id in descending order. With limit 1 the list holds
            // only the row with the highest id, or nothing when the table is empty. For ids 3, 7
            // and 5 it returns the row with id 7.
            arrayList = (ArrayList<CurrentTimeBean>) dao.queryBuilder().limit((long) 1).orderBy("id",false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public void deleted() {
        try {
            // Deletes, by id, each row that selectAll has just read.
            dao.delete(selectAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CurrentTimeBean> queryByCurrentDate(String currentDate) {
        List<CurrentTimeBean> list = null;
        try {
            // Exact string equality on the "currentdate" column, so the caller's text must match
            // the stored format character for character. No match gives an empty list.
            list = dao.queryBuilder().where().eq("currentdate",currentDate).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
