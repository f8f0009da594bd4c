/*
 * Shows exam results in a RecyclerView, one row per ExamResultBean, with labelled text views for
 * year, project (intent name), subject and score. Rows follow the order of the list given to the
 * constructor. That list is held by reference, and its size is the row count.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.ExamResultBean;

import java.util.List;

/**
 * 考试成绩
 */

public class ExamResultAdapter extends RecyclerView.Adapter {

    private List<ExamResultBean> list;
    private Context context;

    public ExamResultAdapter(Context context, List<ExamResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(context).inflate(R.layout.exam_result_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        ExamResultBean examResultBean = list.get(position);
        // Values are joined onto fixed labels by string concatenation, so a null getter result
        // shows as the text null rather than an empty field.
        myView.year_text.setText("年份：" + examResultBean.getYear() + "年");
        myView.project_text.setText("项目：" + examResultBean.getIntentName());
        myView.subject_text.setText("科目：" + examResultBean.getSubject());
        myView.score_text.setText("分数：" + examResultBean.getScore());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyView extends RecyclerView.ViewHolder {

        /**
         * The constructor looks these views up once per holder, so binding only sets text and
         * never searches the view tree.
         */
        private TextView year_text, project_text, subject_text, score_text;

        public MyView(View itemView) {
            super(itemView);
            year_text = itemView.findViewById(R.id.year_text);
            project_text = itemView.findViewById(R.id.project_text);
            subject_text = itemView.findViewById(R.id.subject_text);
            score_text = itemView.findViewById(R.id.score_text);
        }
    }

}
