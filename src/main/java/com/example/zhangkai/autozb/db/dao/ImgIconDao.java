/*
 * Wraps an ORMLite Dao for ImgIconBean rows, obtained from ReadOrmLiteHelper in the constructor.
 * It offers only insert, delete, update and a full read. Each operation prints any SQLException
 * instead of throwing it, and selectAll then returns null.
 */
package com.example.zhangkai.autozb.db.dao;

import android.content.Context;

import com.example.zhangkai.autozb.db.ReadOrmLiteHelper;
import com.example.zhangkai.autozb.db.bean.ImgIconBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;

public class ImgIconDao {
    private Dao<ImgIconBean,Integer> dao;

    public ImgIconDao(Context context){
        try {
            dao = ReadOrmLiteHelper.getInstance(context).getDao(ImgIconBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(ImgIconBean headBean) {
        try {
            // create inserts the bean as a new row.
            dao.create(headBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(ImgIconBean headBean) {
        try {
            // Delete and update both locate the row by the bean's id.
            dao.delete(headBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ImgIconBean headBean) {
        try {
            dao.update(headBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ImgIconBean> selectAll() {
        ArrayList<ImgIconBean> arrayList = null;
        try {
            // Returns all rows. It stays null if queryForAll throws.
            arrayList = (ArrayList<ImgIconBean>) dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
