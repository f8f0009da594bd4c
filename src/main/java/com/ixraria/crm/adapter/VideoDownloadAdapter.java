/*
 * Shows a list of downloadable video records in a RecyclerView, inflating one item layout per row
 * and filling its six text views from the record at that position. Every field except the video
 * name gets a fixed label prefix, and intent and subject share one line. Rows have no click
 * handling.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.VideoDownloadBean;

import java.util.List;

public class VideoDownloadAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, so the caller's later edits to the list appear only after the adapter is
     * notified.
     */
    private List<VideoDownloadBean> list;

    public VideoDownloadAdapter(Context context, List<VideoDownloadBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyView myView = new MyView(LayoutInflater.from(context).inflate(R.layout.video_download_item_layout, parent, false));
        return myView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        VideoDownloadBean bean = list.get(position);
        myView.id_text.setText("视频详情ID：" + bean.getId());
        myView.name_text.setText(bean.getVideoName());
        myView.season_text.setText("所属考季：" + bean.getSeason());
        // Intent and subject are joined with a slash, so intent A and subject B read as "A/B"
        // after the label.
        myView.intent_subject_text.setText("意向/科目：" + bean.getIntentName() + "/" + bean.getSubject());
        myView.section_text.setText("所属段次：" + bean.getSection());
        myView.chapter_text.setText("所属章节：" + bean.getChapter());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyView extends RecyclerView.ViewHolder {
        private TextView id_text,
                name_text,
                season_text,
                intent_subject_text,
                section_text,
                chapter_text;

        /**
         * Looks up each text view once, when the holder is created, so binding only has to set
         * text.
         */
        public MyView(View itemView) {
            super(itemView);
            id_text = itemView.findViewById(R.id.id_text);
            name_text = itemView.findViewById(R.id.name_text);
            season_text = itemView.findViewById(R.id.season_text);
            intent_subject_text = itemView.findViewById(R.id.intent_subject_text);
            section_text = itemView.findViewById(R.id.section_text);
            chapter_text = itemView.findViewById(R.id.chapter_text);
        }
    }


}
