// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served by any registry): a
// RecyclerView adapter over a list, one layout per row, an empty view shown as the only row when the list
// is empty, and item / item-child click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int EMPTY_VIEW = 0x00000555;
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        if (viewType == EMPTY_VIEW) {
            holder = createBaseViewHolder(mEmptyLayout);
        } else {
            holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION)
                    mOnItemClickListener.onItemClick(this, v, position);
            });
        }
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        // Unlike the library, this stub has no header, footer or load-more rows. The count is the
        // list size, or exactly one row for the empty view, and click positions are never shifted
        // by a header count.
        return mData.isEmpty() && mEmptyLayout != null ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.isEmpty() && mEmptyLayout != null ? EMPTY_VIEW : 0;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width,
                    lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
        }
        mEmptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        mEmptyLayout.addView(emptyView);
        if (mData.isEmpty()) notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
