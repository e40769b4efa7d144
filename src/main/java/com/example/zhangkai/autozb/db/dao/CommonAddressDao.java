/*
 * Wraps an ORMLite Dao for CommonAddressBean rows, fetched once in the constructor from
 * ReadOrmLiteHelper.getInstance(context).getDao, and routes insert, delete, update and a few
 * queries through it. Each method catches SQLException and only prints its stack trace, so callers
 * never see an exception. The read methods return null, not an empty list, when their query fails.
 */
package com.example.zhangkai.autozb.db.dao;

import android.content.Context;

import com.example.zhangkai.autozb.db.ReadOrmLiteHelper;
import com.example.zhangkai.autozb.db.bean.CommonAddressBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CommonAddressDao {
    /**
     * Integer-keyed ORMLite Dao, assigned only in the constructor and shared by every other
     * method.
     */
    private Dao<CommonAddressBean,Integer> dao;

    public CommonAddressDao(Context context){
        try {
            dao = ReadOrmLiteHelper.getInstance(context).getDao(CommonAddressBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(CommonAddressBean bean) {
        try {
            dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(CommonAddressBean bean) {
        try {
            dao.delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(CommonAddressBean addressBean) {
        try {
            dao.update(addressBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row of the table, or null if the query throws.
     */
    public ArrayList<CommonAddressBean> selectAll() {
        ArrayList<CommonAddressBean> arrayList = null;
        try {
            arrayList = (ArrayList<CommonAddressBean>) dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public ArrayList<CommonAddressBean> selectTop() {
        ArrayList<CommonAddressBean> arrayList = null;
        try {
            // No orderBy is set, so which ten rows come back is left to the database. A table with
            // fewer than ten rows returns all of them.
            arrayList = (ArrayList<CommonAddressBean>) dao.queryBuilder().limit((long) 10).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public void deleted() {
        try {
            // Reads all rows through selectAll, then hands that list to the collection form of
            // dao.delete, which removes each row by its id.
            dao.delete(selectAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CommonAddressBean> queryAddrssType(int addressType) {
        List<CommonAddressBean> list = null;
        try {
            // The column is named by the string "addresstype", which must equal the column name
            // stored in the table. Returns an empty list when nothing matches and null when the
            // query fails.
            list = dao.queryBuilder().where().eq("addresstype", addressType).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
