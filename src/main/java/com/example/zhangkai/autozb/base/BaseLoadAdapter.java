package com.example.zhangkai.autozb.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Base of a list adapter that loads more: the rows of list come first, followed by one
 * "loading" footer row while the list is not empty. When the user stops scrolling with the footer
 * in view, LoadingMore is called; the subclass fetches the next page, appends it to list and
 * refreshes the adapter.
 */
public abstract class BaseLoadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * The rows shown; subclasses assign it and read their row data from it.
     */
    protected List<T> list;

    /**
     * Creates the holder of a data row.
     */
    protected abstract RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Binds the data row at position, which is also its index in list.
     */
    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Called when the footer has been scrolled into view, to load the next page.
     */
    public abstract void LoadingMore();

    @Override
    public int getItemViewType(int position) {
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, parent.getResources().getDisplayMetrics());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            footer.setGravity(Gravity.CENTER);
            footer.setText("正在加载...");
            return new FooterViewHolder(footer);
        }
        return setItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            return;
        }
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // An empty or missing list shows no footer either.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked once the scroll settles, so one fling to the bottom asks for one page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getItemCount() > 0) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (manager.findLastVisibleItemPosition() == getItemCount() - 1) {
                        LoadingMore();
                    }
                }
            }
        });
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
