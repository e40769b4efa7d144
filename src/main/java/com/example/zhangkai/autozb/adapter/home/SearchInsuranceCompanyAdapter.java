/*
 * Lists insurance companies by name for a search screen and reports a tap as the company's name
 * and id to the registered listener. getPositionForSection lets an alphabet index jump to the
 * first company whose letter starts with the requested character.
 */
package com.example.zhangkai.autozb.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.InsuranceCompanyBean;

import java.util.ArrayList;

public class SearchInsuranceCompanyAdapter extends RecyclerView.Adapter<SearchInsuranceCompanyAdapter.SearchInsuranceCompanyViewHolder> {
    private Context context;
    private ArrayList<InsuranceCompanyBean.InsuranceCompanyListBean> datas = new ArrayList<>();

    public SearchInsuranceCompanyAdapter(Context context, ArrayList<InsuranceCompanyBean.InsuranceCompanyListBean> datas){
        this.context=context;
        this.datas=datas;
    }


    @NonNull
    @Override
    public SearchInsuranceCompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_searchinsurancecompany, null);
        return new SearchInsuranceCompanyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchInsuranceCompanyViewHolder holder,int position) {
        // The bean is captured per bind, so the click reports the name and id of the company shown
        // in that row when it was bound.
        final InsuranceCompanyBean.InsuranceCompanyListBean insuranceCompanyListBean = datas.get(position);
        holder.insurancecompany_tv.setText(insuranceCompanyListBean.getBaoXianGongSiName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(insuranceCompanyListBean.getBaoXianGongSiName(),insuranceCompanyListBean.getBaoXianGongSiId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if(datas!=null&&datas.size()>0){
            return datas.size();
        }
        return 0;
    }

    /**
     * Holds the single name label, looked up once per inflated row.
     */
    static class SearchInsuranceCompanyViewHolder extends RecyclerView.ViewHolder {
        private TextView insurancecompany_tv;
        public SearchInsuranceCompanyViewHolder(View view) {
            super(view);
            insurancecompany_tv = view.findViewById(R.id.insurancecompany_tv);
        }
    }

    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(String insurancename,String insuranceid);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Scans rows in order and returns the index of the first row whose getLetter, upper-cased,
     * begins with the char code section, or -1 when none does. For example, section 'B' (66)
     * matches a letter "b" at index 4 if no earlier row starts with B. getLetter must be
     * non-empty, since charAt(0) is read.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            if(datas.get(i).getLetter().toUpperCase().charAt(0)==section){
                return i;
            }
        }
        return -1;
    }
}
