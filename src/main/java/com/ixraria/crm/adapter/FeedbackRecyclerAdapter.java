/*
 * Shows the chosen feedback pictures from a list of URI strings as thumbnail rows, each with a
 * delete icon. ContainerViewHolder.bindTo loads the picture with Glide and wires the delete and
 * item clicks. A delete removes the entry from the shared list and refreshes the adapter, and asks
 * FeedbackActivity to show its counter when fewer than three entries remain. Item clicks go to an
 * optional OnItemClickListener.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.listener.OnItemClickListener;
import com.ixraria.crm.ui.activity.user.feedback.FeedbackActivity;

import java.util.Collections;
import java.util.List;

public class FeedbackRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> uriList;
    private OnItemClickListener onItemClickListener;

    /**
     * With no argument the adapter starts from Collections.emptyList() and shows zero rows.
     */
    public FeedbackRecyclerAdapter() {
        this(Collections.emptyList());
    }

    /**
     * The list is kept by reference and delete clicks edit it in place, so the caller sees the
     * removals.
     */
    public FeedbackRecyclerAdapter(List<String> uriList) {
        this.uriList = uriList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ContainerViewHolder.createFrom(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ContainerViewHolder) holder).bindTo(this, uriList, position);
    }

    @Override
    public int getItemCount() {
        return uriList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ContainerViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        @BindView(R.id.image_view)
        ImageView picImageView;

        @BindView(R.id.delete_img)
        ImageView delImageView;

        static ContainerViewHolder createFrom(@NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_feedback_pic, parent, false);
            return new ContainerViewHolder(itemView);
        }

        ContainerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both listeners are replaced on every bind and capture the position passed here, which is
         * also the index that delete removes.
         */
        void bindTo(@NonNull FeedbackRecyclerAdapter adapter, @NonNull List<String> uriList, int position) {
            Context context = itemView.getContext();
            Glide.with(context)
                    .load(uriList.get(position))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(picImageView);
            delImageView.setOnClickListener(v -> {
                uriList.remove(position);
                adapter.notifyDataSetChanged();
                // The counter callback runs only when the row's context is a FeedbackActivity.
                // With three pictures, deleting one leaves two and triggers it.
                if (context instanceof FeedbackActivity && uriList.size() < 3) {
                    ((FeedbackActivity) context).showCustomCounter();
                }
            });
            // Optional skips the call when no listener has been set, so row clicks do nothing
            // until setOnItemClickListener is called.
            itemView.setOnClickListener(v -> Optional.ofNullable(adapter.onItemClickListener)
                    .ifPresent(listener -> listener.onItemClick(v, position)));
        }
    }

}
