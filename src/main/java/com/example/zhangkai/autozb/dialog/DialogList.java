/*
 * Shows a list dialog built from a list of strings. The constructor wraps each string in a
 * one-entry map under TAG_TEXT, keeps the click listener, and then calls init. init sizes the list
 * area to at most five rows and sets the content view. initView binds a SimpleAdapter and the
 * click handlers. Picking a row forwards the click to the caller's listener and then closes the
 * dialog; the close icon only closes it.
 */
package com.example.zhangkai.autozb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/*
 * DialogList-可以输入字符串，构造ListView的Diaog
 */
public class DialogList extends Dialog {
    ListView listView;
    ImageView closeBtn;
    /**
     * One map per row. SimpleAdapter reads the TAG_TEXT entry of each map into the row's text
     * view.
     */
    private ArrayList<HashMap<String,String>> itemValues = new ArrayList<HashMap<String, String>>();
    /**
     * Key that links each map entry to the from-array given to SimpleAdapter in initView.
     */
    private static final String TAG_TEXT = "item_name";
    private AdapterView.OnItemClickListener itemClickListener;

    public DialogList(Context context, ArrayList<String> list, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.Transparent_Dialog);
        HashMap<String, String> item;
        Iterator<String> iterator = list.iterator();
        // Order of the input list is kept, so adapter positions match the caller's indices.
        while (iterator.hasNext()){
            item = new HashMap<>();
            item.put(TAG_TEXT,iterator.next());
            itemValues.add(item);
        }
        this.itemClickListener = itemClickListener;
        // Runs last, because init sizes the list from itemValues and initView reads
        // itemClickListener.
        init();
    }

    protected void init(){
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list, null);
        View listViewLayout = v.findViewById(R.id.listview_layout);
        listView = (ListView) v.findViewById(R.id.listview);
        closeBtn = (ImageView) v.findViewById(R.id.dialog_close_btn);

        // show at most 5 rows
        ViewGroup.LayoutParams layoutParams = listViewLayout.getLayoutParams();
        if(layoutParams != null){
            // Each row gets DisplayUtil.dp2px(context, 55) pixels. Three items give 3 rows of
            // height; eight items are capped at 5 rows, and the ListView scrolls for the rest. An
            // empty list gives height 0.
            layoutParams.height = DisplayUtil.dp2px(getContext(),55) * (itemValues.size() <= 5 ? itemValues.size() : 5);
        }
        listViewLayout.setLayoutParams(layoutParams);

        setContentView(v);
        // Called after setContentView, once listView and closeBtn have been found in the inflated
        // view.
        initView();
    }

    private void initView(){
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogList.this.dismiss();
            }
        });
        // Maps TAG_TEXT in each row map to dialog_list_item_name in the dialog_list_item layout.
        ListAdapter adapter = new SimpleAdapter(getContext(),itemValues,R.layout.dialog_list_item,new String[]{TAG_TEXT},new int[]{R.id.dialog_list_item_name});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null listener is allowed; the row tap then only dismisses.
                if(itemClickListener != null){
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                // Dismisses after the listener returns, so the callback sees the dialog still
                // open.
                DialogList.this.dismiss();
            }
        });
    }
}
