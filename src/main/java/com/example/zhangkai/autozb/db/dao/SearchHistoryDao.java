/*
 * Stores and reads SearchHistoryBean rows through an ORMLite Dao taken from ReadOrmLiteHelper in
 * the constructor. Writes go through create, delete and update. Reads return every row, up to ten
 * rows, or the rows whose id matches. SQLException is printed in every method and never rethrown,
 * so the list-returning methods give null on failure.
 */
package com.example.zhangkai.autozb.db.dao;

import android.content.Context;

import com.example.zhangkai.autozb.db.ReadOrmLiteHelper;
import com.example.zhangkai.autozb.db.bean.SearchHistoryBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
    /**
     * Integer-keyed Dao, set by the constructor and used by all other methods.
     */
    private Dao<SearchHistoryBean,Integer> dao;

    public SearchHistoryDao(Context context){
        try {
            dao = ReadOrmLiteHelper.getInstance(context).getDao(SearchHistoryBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(SearchHistoryBean searchHistoryBean) {
        try {
            dao.create(searchHistoryBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(SearchHistoryBean searchHistoryBean) {
        try {
            dao.delete(searchHistoryBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(SearchHistoryBean searchHistoryBean) {
        try {
            dao.update(searchHistoryBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<SearchHistoryBean> selectAll() {
        ArrayList<SearchHistoryBean> arrayList = null;
        try {
            arrayList = (ArrayList<SearchHistoryBean>) dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public ArrayList<SearchHistoryBean> selectTop() {
        ArrayList<SearchHistoryBean> arrayList = null;
        try {
            // Only a limit is given, with no ordering. The database decides which ten rows are
            // returned; any count under ten returns the whole table.
            arrayList = (ArrayList<SearchHistoryBean>) dao.queryBuilder().limit((long) 10).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public void deleted() {
        try {
            // Two steps: selectAll loads every row, then the collection delete removes those rows
            // by id.
            dao.delete(selectAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<SearchHistoryBean> queryById(int id) {
        List<SearchHistoryBean> list = null;
        try {
            // Builds a where-query on "id" and returns a list, not a single bean. The list is
            // empty when no row has that id and null when the query throws.
            list = dao.queryBuilder().where().eq("id",id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
