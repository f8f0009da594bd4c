/*
 * Lists notices in a RecyclerView; each row shows a title, a publish time and a content preview
 * cut to fit about one and a half row widths. The holder's views are bound through ButterKnife
 * when the holder is built, and binding fills them from the NoticeBean.DatasBean items in the list
 * passed to the constructor. Row taps go to an optional OnItemClickListener that is read when the
 * tap happens, so a listener set after binding still takes effect.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.NoticeBean;
import com.ixraria.crm.util.Util;

import java.util.List;
import java.util.Locale;

/**
 * 公告列表适配器
 */

public class BulletinRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NoticeBean.DatasBean> noticeList;

    public BulletinRecyclerAdapter(List<NoticeBean.DatasBean> noticeList) {
        this.noticeList = noticeList;
    }

    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContainerHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_bulletin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ContainerHolder containerHolder = (ContainerHolder) holder;
        Context context = containerHolder.itemView.getContext();
        NoticeBean.DatasBean noticeBean = noticeList.get(position);
        containerHolder.titleTextView.setText(noticeBean.getTitle());
        containerHolder.timeTextView.setText(String.format(Locale.getDefault(),
                "发布时间：%s",
                noticeBean.getCreateDate()));
        containerHolder.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.color333));
        // The listener receives the position and bean captured at bind time.
        containerHolder.itemView.setOnClickListener(view ->
                Optional.ofNullable(onItemClickListener)
                        .ifPresent(listener -> listener.onItemClick(position, noticeBean))
        );

        // The title's margins are used here as the horizontal space the content preview may take.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) containerHolder.titleTextView.getLayoutParams();
        Paint paint = new Paint();
        paint.setTextSize(containerHolder.contentTextView.getTextSize());
        // Line breaks are stripped before measuring so the preview is one run of text, and the
        // paint uses the content view's text size so measured widths match what that view draws.
        String trim = noticeBean.getContent().replaceAll("\\n", "");
        int relativeEnd = trim.length();
        float measureText = paint.measureText(trim, 0, relativeEnd);
        // 内容最多显示约一行半宽度，超出部分截断并补省略号
        while (measureText >= (Util.getScreenWidth(context) - layoutParams.getMarginStart() - layoutParams.getMarginEnd()) * 1.5d) {
            // Each pass drops one character from the end and measures the shorter prefix again.
            // Example: on a 1080 px screen with margins of 40 and 40 the limit is 1.5 × 1000 =
            // 1500 px, so text measuring 1600 px loses characters until it measures under 1500.
            relativeEnd--;
            measureText = paint.measureText(trim, 0, relativeEnd);
        }
        // The ellipsis is added only when at least one character was cut, so text already within
        // the limit is shown whole; the added ... is not counted in the measured width.
        containerHolder.contentTextView.setText(((relativeEnd != trim.length()) ?
                trim.substring(0, relativeEnd).concat("...") : trim));


    }

    @Override
    public int getItemCount() {
        return noticeList.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @FunctionalInterface
    public interface OnItemClickListener {
        void onItemClick(int item, NoticeBean.DatasBean noticeBean);
    }

    class ContainerHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the base class's itemView and is assigned in the constructor.
         */
        View itemView;
        @BindView(R.id.title_text_view)
        TextView titleTextView;
        @BindView(R.id.content_text_view)
        TextView contentTextView;
        @BindView(R.id.time_text_view)
        TextView timeTextView;

        ContainerHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Must come after super; it fills the @BindView fields through
            // BulletinRecyclerAdapter$ContainerHolder_ViewBinding, and onBindViewHolder relies on
            // them being set.
            ButterKnife.bind(this, itemView);
        }

    }

}
