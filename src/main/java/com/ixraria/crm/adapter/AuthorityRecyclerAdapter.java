/*
 * Renders a grid of function entries, each with a cycling icon and a name, and forwards taps to an
 * optional listener. Entries with an empty name show a placeholder label in gray and cannot be
 * clicked. Views come from ButterKnife bindings in ContainerHolder.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.bumptech.glide.Glide;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.FunctionBean;

import java.util.List;

public class AuthorityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Icons repeat by position modulo the array length, so with 9 entries position 10 gets index
     * 1.
     */
    int images[] = {
            R.mipmap.ic_b, R.mipmap.ic_g, R.mipmap.ica, R.mipmap.icc
            , R.mipmap.icd, R.mipmap.ice, R.mipmap.icf, R.mipmap.icg, R.mipmap.icgg};
    private List<FunctionBean> functionList;
    private OnItemClickListener onItemClickListener;

    public AuthorityRecyclerAdapter(List<FunctionBean> functionList) {
        this.functionList = functionList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContainerHolder containerHolder = new ContainerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_authority, parent, false));
        return containerHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContainerHolder containerHolder = (ContainerHolder) holder;
        Context context = containerHolder.itemView.getContext();
        FunctionBean functionBean = functionList.get(position);
        // A null or empty name both count as empty here.
        boolean isEmpty = TextUtils.isEmpty(functionBean.getName());
        containerHolder.authorityTextView.setText(isEmpty ? "暂无权限" : functionBean.getName());
        containerHolder.authorityTextView.setTextColor(ContextCompat.getColor(context, isEmpty ? R.color.color999 : R.color.color333));
        Glide.with(containerHolder.authorityImageView).load(images[position % images.length]).into(containerHolder.authorityImageView);
        containerHolder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_gird_home));
        // The listener is read when the tap happens, so one set after binding still gets clicks,
        // and a null listener is skipped; position is the value captured at bind time.
        containerHolder.itemView.setOnClickListener(v ->
                Optional.ofNullable(onItemClickListener)
                        .ifPresent(listener -> listener.onItemClick(position, functionBean)));
        // Must follow setOnClickListener, which makes the view clickable; placed after it, this
        // turns clicking back off for empty-name entries.
        containerHolder.itemView.setClickable(!isEmpty);
    }

    @Override
    public int getItemCount() {
        return functionList.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ContainerHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows ViewHolder.itemView and holds the same view object.
         */
        View itemView;
        @BindView(R.id.authority_image_view)
        ImageView authorityImageView;
        @BindView(R.id.authority_text_view)
        TextView authorityTextView;

        ContainerHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the @BindView fields through the generated ContainerHolder binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    @FunctionalInterface
    public interface OnItemClickListener {
        void onItemClick(int position, FunctionBean functionBean);
    }

}
