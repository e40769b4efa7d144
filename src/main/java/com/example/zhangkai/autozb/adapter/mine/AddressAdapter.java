/*
 * Lists a user's saved addresses followed by one foot row, and turns taps on each row into calls
 * on listener interfaces supplied by the caller. getItemCount adds the foot after the data, and
 * getItemViewType marks the position equal to the list size as the foot. onBindViewHolder fills
 * each body row from its entry. The enterType decides the row actions: with "spike" each entry
 * shows either a use button or an already-used mark, and with "mine" both are hidden. Listeners
 * are called without a null check, so each must be set through its setter before its view can be
 * tapped.
 */
package com.example.zhangkai.autozb.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.GetAllAddressBean;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter {

    private ArrayList<GetAllAddressBean.YhUserAddressListBean> datas;
    private Context context;
    private OnItemDeleteClickListener onItemDeleteClickListener;
    private OnItemFootClickListener onItemFootClickListener;
    private OnItemDefaultClickListener onItemDefaultClickListener;
    private OnItemEditClickListener onItemEditClickListener;
    private OnItemUseClickListener onItemUseClickListener;
    /**
     * Mode string. It is compared against "spike" and "mine" only when the list holds more than
     * one address, and must be non-null then.
     */
    private String enterType;

    public AddressAdapter(Context context, ArrayList<GetAllAddressBean.YhUserAddressListBean> datas, String enterType) {
        this.context = context;
        this.datas = datas;
        this.enterType = enterType;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == datas.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Body rows are inflated without a parent, while the foot row is inflated against the
        // RecyclerView with attachToRoot false.
        if (viewType == 1) {
            return new AddressBodyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_body, null));
        } else {
            return new AddressFootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_foot, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressBodyViewHolder) {
            final GetAllAddressBean.YhUserAddressListBean yhUserAddressListBean = datas.get(position);
            ((AddressBodyViewHolder) holder).tv_username.setText(yhUserAddressListBean.getConsignee());
            ((AddressBodyViewHolder) holder).tv_userphone.setText(yhUserAddressListBean.getPhone());
            try {
                // The stored address string is split on both "||" and "@@". The displayed text is
                // parts 0 and 1 of the "||" split, part 2 of the "||" split of the text before
                // "@@", and the text after "@@". Any malformed string throws, and the raw stored
                // address string is shown instead.
                String[] addressList = yhUserAddressListBean.getAddress().split("\\|\\|");
                // Example: "A||B||C@@D" splits on "||" into A, B and "C@@D", and on "@@" into
                // "A||B||C" and D. Part 2 of the first "@@" piece is C, so the row shows "A B C
                // D".
                String[] addressList1 = yhUserAddressListBean.getAddress().split("@@");

                ((AddressBodyViewHolder) holder).tv_address.setText(addressList[0] + " " + addressList[1] + " " + addressList1[0].split("\\|\\|")[2] + " " + addressList1[1]);
            } catch (Exception e) {
                ((AddressBodyViewHolder) holder).tv_address.setText(yhUserAddressListBean.getAddress());
            }

            // A value of 1 marks the default address; any other value gets the set-as-default
            // prompt styling.
            int defalut = yhUserAddressListBean.getDefaultAddress();
            // A lone address is always shown as default and as already used, whatever its flag or
            // enterType.
            if (datas.size() == 1) {
                ((AddressBodyViewHolder) holder).tv_isdefault.setText("已设为默认");
                ((AddressBodyViewHolder) holder).iv_isdefault.setImageResource(R.drawable.icon_setdefalutaddress);
                ((AddressBodyViewHolder) holder).tv_isdefault.setTextColor(context.getResources().getColor(R.color.red_tv));
                ((AddressBodyViewHolder) holder).btn_use.setVisibility(View.GONE);
                ((AddressBodyViewHolder) holder).iv_alreadyuse.setVisibility(View.VISIBLE);
            } else {
                // Text, icon and colour are set in both branches because a recycled holder still
                // shows the previous row's state.
                if (defalut == 1) {
                    ((AddressBodyViewHolder) holder).tv_isdefault.setText("已设为默认");
                    ((AddressBodyViewHolder) holder).iv_isdefault.setImageResource(R.drawable.icon_setdefalutaddress);
                    ((AddressBodyViewHolder) holder).tv_isdefault.setTextColor(context.getResources().getColor(R.color.red_tv));
                } else {
                    ((AddressBodyViewHolder) holder).tv_isdefault.setText("设为默认");
                    ((AddressBodyViewHolder) holder).iv_isdefault.setImageResource(R.drawable.icon_defalutaddress);
                    ((AddressBodyViewHolder) holder).tv_isdefault.setTextColor(context.getResources().getColor(R.color.normal_description));
                }
                // Any enterType other than these two leaves the use button and used mark as the
                // recycled view last had them.
                if (enterType.equals("spike")) {
                    // An entry with isUse true shows the used mark in place of the use button;
                    // every other entry shows the button.
                    if (yhUserAddressListBean.isUse()){
                        ((AddressBodyViewHolder) holder).btn_use.setVisibility(View.GONE);
                        ((AddressBodyViewHolder) holder).iv_alreadyuse.setVisibility(View.VISIBLE);
                    }else {
                        ((AddressBodyViewHolder) holder).btn_use.setVisibility(View.VISIBLE);
                        ((AddressBodyViewHolder) holder).iv_alreadyuse.setVisibility(View.GONE);
                    }
                } else if (enterType.equals("mine")) {
                    ((AddressBodyViewHolder) holder).btn_use.setVisibility(View.GONE);
                    ((AddressBodyViewHolder) holder).iv_alreadyuse.setVisibility(View.GONE);
                }
            }

            ((AddressBodyViewHolder) holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the address id is passed; removing the entry and refreshing the list is
                    // left to the listener.
                    onItemDeleteClickListener.onItemClick(yhUserAddressListBean.getYhUserAddressId());
                }
            });

            ((AddressBodyViewHolder) holder).tv_isdefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The default label and its icon both report the same id to the same listener.
                    onItemDefaultClickListener.onItemClick(yhUserAddressListBean.getYhUserAddressId());
                }
            });

            ((AddressBodyViewHolder) holder).iv_isdefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemDefaultClickListener.onItemClick(yhUserAddressListBean.getYhUserAddressId());
                }
            });

            ((AddressBodyViewHolder) holder).tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit callback takes the id first and the raw, unsplit address string
                    // last, in a different order from the use callback below.
                    onItemEditClickListener.onItemClick(yhUserAddressListBean.getYhUserAddressId(), yhUserAddressListBean.getConsignee(), yhUserAddressListBean.getPhone(), yhUserAddressListBean.getAddress());
                }
            });

            ((AddressBodyViewHolder) holder).btn_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Arguments here run name, phone, address, id, and the address is the raw
                    // stored string rather than the display text.
                    onItemUseClickListener.onItemClick(yhUserAddressListBean.getConsignee(),yhUserAddressListBean.getPhone(),yhUserAddressListBean.getAddress(),yhUserAddressListBean.getYhUserAddressId());
                }
            });
        }

        if (holder instanceof AddressFootViewHolder) {
            // The whole foot row is the tap target.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemFootClickListener.onItemClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields 1 so the foot row stays visible; otherwise the count
        // is one more than the list size.
        if (datas != null && datas.size() > 0) {
            return datas.size() + 1;
        } else {
            return 1;
        }
    }

    /**
     * Views of one address row, looked up once per holder.
     */
    static class AddressBodyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_username;
        private TextView tv_userphone;
        private TextView tv_address;
        private ImageView iv_isdefault;
        private ImageView iv_delete;
        private ImageView iv_alreadyuse;
        private TextView tv_isdefault;
        private Button btn_use;
        private TextView tv_edit;

        public AddressBodyViewHolder(View itemView) {
            super(itemView);

            tv_username = itemView.findViewById(R.id.address_tv_username);
            tv_userphone = itemView.findViewById(R.id.address_tv_userphone);
            tv_address = itemView.findViewById(R.id.address_tv_address);
            iv_delete = itemView.findViewById(R.id.address_iv_delete);
            btn_use = itemView.findViewById(R.id.address_btn_use);
            iv_alreadyuse = itemView.findViewById(R.id.address_iv_alreadyuse);
            tv_isdefault = itemView.findViewById(R.id.address_tv_isdefault);
            iv_isdefault = itemView.findViewById(R.id.address_iv_isdefault);
            tv_edit = itemView.findViewById(R.id.address_tv_edit);
        }
    }

    static class AddressFootViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rv_newaddress;
        private TextView tv_newaddress;

        public AddressFootViewHolder(View itemView) {
            super(itemView);

            rv_newaddress = itemView.findViewById(R.id.address_rv_newaddress);
            tv_newaddress = itemView.findViewById(R.id.address_tv_newaddress);
        }
    }

    //设置接口回调用于删除点击
    public interface OnItemDeleteClickListener {
        /**
         * Receives the id of the address whose delete icon was tapped.
         */
        void onItemClick(String addressId);
    }

    /**
     * Each setter keeps a single listener of its kind, and a later call replaces the earlier one.
     */
    public void setOnItemFootClickListener(OnItemFootClickListener onItemFootClickListener) {
        this.onItemFootClickListener = onItemFootClickListener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    //设置接口回调用于Foot新增一个地址
    public interface OnItemFootClickListener {
        void onItemClick();
    }

    //设置接口回调用于设为默认地址
    public interface OnItemDefaultClickListener {
        /**
         * Receives the id of the address whose default label or icon was tapped.
         */
        void onItemClick(String addressId);
    }

    public void setOnItemDefaultClickListener(OnItemDefaultClickListener onItemDefaultClickListener) {
        this.onItemDefaultClickListener = onItemDefaultClickListener;
    }

    //设置接口回调用于编辑地址信息
    public interface OnItemEditClickListener {
        /**
         * Called with the entry's id, consignee, phone and stored address string when its edit
         * text is tapped.
         */
        void onItemClick(String addressId, String Consignee, String phone, String address);
    }

    public void setOnItemEditClickListener(OnItemEditClickListener onItemEditClickListener) {
        this.onItemEditClickListener = onItemEditClickListener;
    }

    //设置接口回调用于点击使用按钮
    public interface OnItemUseClickListener{
        /**
         * Called with consignee, phone, stored address string and id when the use button is
         * tapped.
         */
        void onItemClick(String name,String phone,String address,String addressId);
    }

    public void setOnItemUseClickListener(OnItemUseClickListener onItemUseClickListener) {
        this.onItemUseClickListener = onItemUseClickListener;
    }
}
