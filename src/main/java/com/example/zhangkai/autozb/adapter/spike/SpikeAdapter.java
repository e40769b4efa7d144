/*
 * Binds the rows of a flash-sale list, each showing an item's image, name, low price, sold share
 * and a countdown. A row's state (not started, running, ended or sold out) comes from comparing
 * the item's begin and end times with the constructor's reference time, and from the sold share.
 * One java.util.Timer per row ticks each second on a background thread, lowers the remaining time
 * stored in the item bean and posts to a main-thread Handler, which redraws hours, minutes and
 * seconds, then stops the timer and posts a SpikeRefrshEvent on EventBus at zero. Taps check the
 * login token before showing a toast or calling the listener.
 */
package com.example.zhangkai.autozb.adapter.spike;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.event.SpikeRefrshEvent;
import com.example.zhangkai.autozb.network.bean.SpikeBean;
import com.example.zhangkai.autozb.ui.register.LoginActivity;
import com.example.zhangkai.autozb.utils.FmortDateUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 秒杀列表adapter
 */

public class SpikeAdapter extends RecyclerView.Adapter<SpikeAdapter.SpikeViewHolder> {
    private Context mcContext;
    private ArrayList<SpikeBean.SeckillPrimaryTablesBean> datas;
    /**
     * Reference time fixed at construction; every state test and the countdown start use it, and
     * nothing here advances it, so rows reflect that moment until a new adapter is built.
     */
    private Long newDate;
    /**
     * Must be set through setOnItemClickListener before a tap on a running item, which calls it
     * without a null check.
     */
    private SpikeAdapter.OnItemClickListener mOnItemClickListener;

    public SpikeAdapter(Context mcContext, ArrayList<SpikeBean.SeckillPrimaryTablesBean> datas, Long newDate) {
        this.mcContext = mcContext;
        this.datas = datas;
        this.newDate = newDate;

    }

    @Override
    public SpikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mcContext).inflate(R.layout.item_spike, null);
        return new SpikeViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(SpikeViewHolder holder, final int position) {
        // position indexes datas directly, so datas must be non-null here; getItemCount reports
        // zero rows for a null list.
        final SpikeBean.SeckillPrimaryTablesBean seckillPrimaryTablesBean = datas.get(position);
        // A recycled row may still run the timer of the item it showed before.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
        // The no-argument Handler uses the Looper of the thread running the bind, the main thread,
        // so handleMessage may touch views; each bind makes a new one capturing this row's bean
        // and holder.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only ticks whose obj is the timer the row still holds are applied; ticks queued
                // by a cancelled timer carry the old timer and are dropped, so a reused row never
                // shows another item's time.
                if (msg.what == 0 && msg.obj == holder.timer) {
                    if (seckillPrimaryTablesBean.getMiaoShaTime() > 0) {

                        // The formatted time is split on ":" and its first three parts are stored
                        // as hours, minutes and seconds; a result with fewer than two colons makes
                        // the indexing throw.
                        seckillPrimaryTablesBean.setHour(FmortDateUtils.formatTime(seckillPrimaryTablesBean.getMiaoShaTime()).split(":")[0]);
                        seckillPrimaryTablesBean.setMins(FmortDateUtils.formatTime(seckillPrimaryTablesBean.getMiaoShaTime()).split(":")[1]);
                        seckillPrimaryTablesBean.setSeconds(FmortDateUtils.formatTime(seckillPrimaryTablesBean.getMiaoShaTime()).split(":")[2]);

                        holder.tv_miaosha_shi.setText(seckillPrimaryTablesBean.getHour());
                        holder.tv_miaosha_minter.setText(seckillPrimaryTablesBean.getMins());
                        holder.tv_miaosha_second.setText(seckillPrimaryTablesBean.getSeconds());

                    } else {
                        // Once the countdown reaches zero, this row's timer is stopped and a
                        // refresh event asks the screen to reload the list.
                        holder.timer.cancel();
                        holder.timer = null;
                        EventBus.getDefault().post(new SpikeRefrshEvent());
                    }

                }

            }
        };

        if (seckillPrimaryTablesBean.getShowCase() != null) {
            GlideUtils.displayImage(mcContext, holder.iv_left, seckillPrimaryTablesBean.getShowCase());
        }

        holder.tv_top.setText(seckillPrimaryTablesBean.getSeckillPrimaryName());
        // lowPrice is a String parsed here; a non-numeric value throws NumberFormatException and
        // null throws NullPointerException.
        holder.tv_newspikeprice.setText(UtilsArith.roundto(Double.parseDouble(seckillPrimaryTablesBean.getLowPrice())));
        holder.tv_agoprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The sold share sums bought and total counts over all specifications, so getSeckills must
        // not be null; for example specs with 3 of 10 and 2 of 10 bought give 5 of 20, 25 percent.
        int allValue = 0;
        int allNumber = 0;
        for (SpikeBean.SeckillPrimaryTablesBean.SeckillsBean item : seckillPrimaryTablesBean.getSeckills()) {
            allValue += item.getBuyNumber();
            allNumber += item.getAllNumber();
        }
        final double precent = UtilsArith.div(allValue, allNumber) * 100;
        holder.tv_precent.setText("已售" + UtilsArith.roundtoone(precent) + "%");
        // The int cast drops the fraction, so a share of 66.7 percent fills the bar to 66.
        holder.progress.setProgress((int) (UtilsArith.div(allValue, allNumber) * 100));

        ////抢购未开始
        if (seckillPrimaryTablesBean.getBeginTime() > newDate && precent != 100) {
            holder.lin_miaosha_time.setVisibility(View.GONE);
            holder.recycle_btn.setVisibility(View.GONE);
            holder.tv_beginmiaoshatime.setVisibility(View.VISIBLE);
            // The pattern prints month, day and hour followed by their Chinese unit characters.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH点");
            holder.tv_beginmiaoshatime.setText(sdf.format(Long.valueOf(seckillPrimaryTablesBean.getBeginTime())));
            holder.tv_nostart.setVisibility(View.VISIBLE);
        }

        if (seckillPrimaryTablesBean.getEndTime() - newDate > 0 && precent != 100) {
            // Remaining time is taken modulo 28,800,000 ms (8 hours), with an exact multiple
            // mapped to the full 28,800,000 instead of zero, so the countdown starts within (0,
            // 28,800,000]; 30,000,000 ms left gives 1,200,000 ms, 20 minutes, and 57,600,000 gives
            // 28,800,000.
            long time = (seckillPrimaryTablesBean.getEndTime() - newDate) % 28800000 != 0 ? (seckillPrimaryTablesBean.getEndTime() - newDate) % 28800000 : 28800000;
            seckillPrimaryTablesBean.setMiaoShaTime(time);
            // Each bind creates a new Timer, kept in the row so a later bind can cancel it; the
            // adapter fields only hold the most recently bound row's timer.
            countTimer = new Timer();
            holder.timer = countTimer;
            final Timer rowTimer = countTimer;
            timedelayThreetask = new TimerTask() {
                @Override
                public void run() {

                    // Runs on the Timer's own thread; the first run is immediate and subtracts
                    // 1000 before posting, so a start of 3000 ms shows 2000, then 1000, then
                    // reaches 0 and the Handler stops the timer.
                    seckillPrimaryTablesBean.setMiaoShaTime(seckillPrimaryTablesBean.getMiaoShaTime() - 1000);
                    Message message = mHandler.obtainMessage();
                    message.what = 0;
                    // The row's timer travels with the message so handleMessage can tell current
                    // ticks from stale ones.
                    message.obj = rowTimer;
                    mHandler.sendMessage(message);
                }
            };
            countTimer.schedule(timedelayThreetask, 0, 1000);
        } else {
            // Ended or sold-out items get zero remaining time and a 00:00:00 display, with no
            // timer started.
            seckillPrimaryTablesBean.setMiaoShaTime(0L);
            seckillPrimaryTablesBean.setHour("00");
            seckillPrimaryTablesBean.setMins("00");
            seckillPrimaryTablesBean.setSeconds("00");

            holder.tv_miaosha_shi.setText(seckillPrimaryTablesBean.getHour());
            holder.tv_miaosha_minter.setText(seckillPrimaryTablesBean.getMins());
            holder.tv_miaosha_second.setText(seckillPrimaryTablesBean.getSeconds());
        }

        ////抢购已结束
        if (seckillPrimaryTablesBean.getEndTime() - newDate < 0) {
            holder.lin_miaosha_time.setVisibility(View.GONE);
            holder.recycle_btn.setVisibility(View.GONE);
            holder.tv_nostart.setVisibility(View.VISIBLE);

            holder.tv_nostart.setText("已结束");
            holder.tv_nostart.setTextColor(mcContext.getResources().getColor(R.color.login_top_tv));
            Drawable drawabl = mcContext.getResources().getDrawable(R.drawable.spike_gameover_bg);
            holder.recycle_btn.setBackground(drawabl);
        } else if (precent == 100) {
            holder.lin_miaosha_time.setVisibility(View.GONE);
            holder.recycle_btn.setVisibility(View.GONE);
            holder.tv_nostart.setVisibility(View.VISIBLE);

            holder.tv_nostart.setText("已结束");
            holder.tv_nostart.setTextColor(mcContext.getResources().getColor(R.color.login_top_tv));
            Drawable drawabl = mcContext.getResources().getDrawable(R.drawable.spike_gameover_bg);
            holder.recycle_btn.setBackground(drawabl);

        }

        ////抢购进行中
        if (seckillPrimaryTablesBean.getBeginTime() < newDate && seckillPrimaryTablesBean.getEndTime() - newDate > 0 && precent < 100) {
            holder.recycle_btn.setVisibility(View.VISIBLE);
            holder.tv_nostart.setVisibility(View.GONE);
            holder.lin_miaosha_time.setVisibility(View.VISIBLE);
            holder.tv_beginmiaoshatime.setVisibility(View.GONE);
            holder.recycle_btn.setText("立即抢购");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null token sends the user to LoginActivity without checking the item's state.
                if (MyApplication.getToken() != null) {
                    // Checks run in the order ended, sold out, not started; only an item passing
                    // all three reaches the listener, with its id, share, end and begin times, the
                    // reference time and position.
                    if (seckillPrimaryTablesBean.getEndTime() - newDate < 0) {
                        ToastUtils.showToast(mcContext, "该商品秒杀已结束，请选购其他商品");

                    } else if (precent == 100) {
                        ToastUtils.showToast(mcContext, "该商品已被抢夺完毕，请选购其他商品");
                    } else if (seckillPrimaryTablesBean.getBeginTime() > newDate) {
                        ToastUtils.showToast(mcContext, "该商品还未开抢，请耐心等待");
                    } else {
                        mOnItemClickListener.onItemClick(seckillPrimaryTablesBean.getSeckillPrimaryTableId(), precent, seckillPrimaryTablesBean.getEndTime(), seckillPrimaryTablesBean.getBeginTime(), newDate, position);
                    }

                } else {
                    Intent intent = new Intent(mcContext, LoginActivity.class);
                    mcContext.startActivity(intent);
                }
            }
        });

        holder.tv_nostart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the row tap, but anything neither ended nor sold out gets the
                // not-started toast.
                if (MyApplication.getToken() != null) {
                    if (seckillPrimaryTablesBean.getEndTime() - newDate < 0) {
                        ToastUtils.showToast(mcContext, "该商品秒杀已结束，请选购其他商品");
                    } else if (precent == 100) {
                        ToastUtils.showToast(mcContext, "该商品已被抢夺完毕，请选购其他商品");
                    } else {
                        ToastUtils.showToast(mcContext, "该商品秒杀还未开始，请耐心等待");
                    }
                } else {
                    Intent intent = new Intent(mcContext, LoginActivity.class);
                    mcContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null or empty data reports zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    /**
     * A row leaving the list, also when the screen swaps in a new adapter, stops its timer.
     */
    @Override
    public void onViewRecycled(SpikeViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancelling stops further ticks; a tick already queued is dropped by the timer identity
        // check in handleMessage.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
    }

    //倒计时
    private Timer countTimer;
    private TimerTask timedelayThreetask;


    /**
     * Looks the row's views up once at creation so binds reuse them; the timer field is the row's
     * only changing state.
     */
    static class SpikeViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_top;
        private TextView tv_spikeprice;
        private TextView tv_newspikeprice;
        private TextView tv_agoprice;
        private TextView tv_precent;
        private TextView recycle_btn;
        private TextView tv_nostart;
        private TextView tv_miaosha_shi;
        private TextView tv_miaosha_minter;
        private TextView tv_miaosha_second;
        private TextView tv_beginmiaoshatime;
        private LinearLayout lin_miaosha_time;
        private ProgressBar progress;
        private ImageView iv_left;
        /**
         * The row's running countdown timer, or null when none runs; it is cancelled on every
         * rebind and on recycle.
         */
        private Timer timer;

        public SpikeViewHolder(View itemView) {
            super(itemView);
            tv_top = (TextView) itemView.findViewById(R.id.spike_recycle_tv_top);
            tv_spikeprice = (TextView) itemView.findViewById(R.id.spike_recycle_tv_spikeprice);
            tv_agoprice = (TextView) itemView.findViewById(R.id.spike_recycle_tv_agoprice);
            tv_precent = (TextView) itemView.findViewById(R.id.spike_recycle_tv_precent);
            recycle_btn = (TextView) itemView.findViewById(R.id.spike_recycle_btn);
            tv_nostart = (TextView) itemView.findViewById(R.id.spike_recycle_tv_nostart);
            tv_miaosha_shi = (TextView) itemView.findViewById(R.id.tv_miaosha_shi);
            tv_miaosha_minter = (TextView) itemView.findViewById(R.id.tv_miaosha_minter);
            tv_miaosha_second = (TextView) itemView.findViewById(R.id.tv_miaosha_second);
            progress = (ProgressBar) itemView.findViewById(R.id.spike_recycle_progress);
            iv_left = (ImageView) itemView.findViewById(R.id.spike_recycle_iv_left);
            lin_miaosha_time = (LinearLayout) itemView.findViewById(R.id.lin_miaosha_time);
            tv_beginmiaoshatime = (TextView) itemView.findViewById(R.id.tv_beginmiaoshatime);
            tv_newspikeprice = (TextView) itemView.findViewById(R.id.spike_recycle_tv_newspikeprice);
        }
    }

    /**
     * 此方法是设置点击事件的监听器
     *
     * @param listener
     */
    public void setOnItemClickListener(SpikeAdapter.OnItemClickListener listener) {
        // Replaces any earlier listener; one listener serves every row.
        this.mOnItemClickListener = listener;
    }

    /**
     * 自定义item主要的内容点击事件
     */
    public interface OnItemClickListener {
        /**
         * 自定义item主要的内容点击事件
         *
         * @param position 点击的itemView的索引
         * @param beginTime
         */
        void onItemClick(String seckillPrimaryTableId, double precent, long endTime, Long beginTime, Long newDate, int position);
    }

}
