/*
 * Shows a study report as a two-level list. Each group row shows a season name in an open or
 * closed style, and each child row shows video, chapter, past-exam and simulation progress for one
 * StudyReportBean. setDataList stores the DataTree list and passes it to notifyNewData of
 * SecondaryListAdapter, and the group and sub bind methods below draw the rows. Which groups look
 * open is kept in fatherOpenList: onGroupItemBindViewHolder reads it and onGroupItemClick toggles
 * it. getColorText turns counts into colored text, and a tap on the download text hands the row's
 * bean to iClickListener.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.DataTree;
import com.ixraria.crm.bean.StudyReportBean;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

//报告列表Adapter
public class StudyReportAdapter extends SecondaryListAdapter<StudyReportAdapter.GroupItemViewHolder, StudyReportAdapter.SubItemViewHolder> {

    private Context context;
    /**
     * Each entry is one group: getGroupItem gives a list of beans and getSubItems gives the child
     * beans bound by onSubItemBindViewHolder.
     */
    private List<DataTree<List<StudyReportBean>, StudyReportBean>> dataList = new ArrayList<>();
    /**
     * Holds group positions, as decimal strings, whose header is drawn in the open style; for
     * example group 3 is open when "3" is present.
     */
    private List<String> fatherOpenList = new ArrayList<>();

    public StudyReportAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes a raw List and assigns it without a type check. The elements must be
     * DataTree<List<StudyReportBean>, StudyReportBean>, or the getters used in the bind methods
     * fail with a cast error.
     */
    public void setDataList(List dataList) {
        this.dataList = dataList;
        notifyNewData(this.dataList);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        return new GroupItemViewHolder(LayoutInflater.from(context).inflate(R.layout.study_report_father_item_layout, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        return new SubItemViewHolder(LayoutInflater.from(context).inflate(R.layout.study_report_child_item_layout, parent, false));
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GroupItemViewHolder holder = (GroupItemViewHolder) viewHolder;

        // With exactly one group, that group is always drawn open: the open list is reset so it
        // holds only this position, and any earlier entries are dropped.
        if (dataList.size() == 1) {
            fatherOpenList.clear();
            fatherOpenList.add(position+"");
        }
        // Open groups get color333 text and the open icon; all others get #aeaeae text and the
        // close icon. Both branches set both views because a recycled holder keeps whatever the
        // previous bind set.
        if (fatherOpenList.contains(position + "")) {
            holder.father_name_text.setTextColor(context.getResources().getColor(R.color.color333));
            holder.father_open_img.setImageResource(R.drawable.study_list_open_icon);
        } else {
            holder.father_name_text.setTextColor(Color.parseColor("#aeaeae"));
            holder.father_open_img.setImageResource(R.drawable.study_list_close_icon);
        }

        // The season name comes from the group's bean list at the same index as the group
        // position, so group 2 shows getGroupItem().get(2).
        holder.father_name_text.setText(dataList.get(position).getGroupItem().get(position).getSeasonName());
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition, int childPosition) {
        SubItemViewHolder holder = (SubItemViewHolder) viewHolder;

        final StudyReportBean bean = dataList.get(groupPosition).getSubItems().get(childPosition);

        // Builds for example "共12节，已看5节" from two segments. Appending a SpannableStringBuilder
        // keeps its span, so both numbers stay in the theme color.
        holder.video_text.setText(getColorText("共" + bean.getMediaTotalNum() + "节，", "共", "节").append(getColorText("已看" + bean.getMediaStudyNum() + "节", "看", "节")));

        holder.video_progress.setMax(bean.getMediaTotalNum());
        holder.video_progress.setProgress(bean.getMediaStudyNum());
        // Integer percent, truncated: 5 studied of 12 gives 500/12 = 41%. A zero total shows "0%"
        // instead of dividing, and the progress bar then gets max 0.
        holder.video_progress_text.setText(bean.getMediaTotalNum() == 0 ? "0%" : (bean.getMediaStudyNum() * 100 / bean.getMediaTotalNum()) + "%");

        holder.chapter_text.setText(getColorText("共" + bean.getChapterTotal() + "题，", "共", "题").append(getColorText("已做" + bean.getChapterStudy() + "题", "做", "题")));
        holder.chapter_progress.setMax(bean.getChapterTotal());
        holder.chapter_progress.setProgress(bean.getChapterStudy());
        holder.chapter_progress_text.setText(bean.getChapterTotal() == 0 ? "0%" : (bean.getChapterStudy() * 100 / bean.getChapterTotal()) + "%");
        // The correct rate divides chapterRight by chapterTotal, not by chapterStudy, so 30 right
        // of 60 total gives 50%. Its colored span runs from after "：" through the % sign.
        holder.chapter_rate_text.setText(getColorText("正确率：" + (bean.getChapterTotal() == 0 ? "0" : (bean.getChapterRight() * 100 / bean.getChapterTotal())) + "%", "：", "%"));

        holder.old_exam_text.setText(getColorText("共" + bean.getOldExamTotal() + "套，", "共", "套").append(getColorText("已做" + bean.getOldExamStudy() + "套", "做", "套")));
        holder.old_exam_progress.setMax(bean.getOldExamTotal());
        holder.old_exam_progress.setProgress(bean.getOldExamStudy());
        holder.old_exam_progress_text.setText(bean.getOldExamTotal() == 0 ? "0%" : (bean.getOldExamStudy() * 100 / bean.getOldExamTotal()) + "%");

        holder.simulation_text.setText(getColorText("共" + bean.getSimulationTotal() + "套，", "共", "套").append(getColorText("已做" + bean.getSimulationStudy() + "套", "做", "套")));
        holder.simulation_progress.setMax(bean.getSimulationTotal());
        holder.simulation_progress.setProgress(bean.getSimulationStudy());
        holder.simulation_progress_text.setText(bean.getSimulationTotal() == 0 ? "0%" : (bean.getSimulationStudy() * 100 / bean.getSimulationTotal()) + "%");

        // A new listener is attached on every bind and captures the final bean. A tap therefore
        // reports the bean this row was last bound to.
        holder.video_download_detail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) {
                    iClickListener.videoDownload(bean);
                }
            }
        });
    }

    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder viewHolder, int groupPosition) {
        // Flips the stored open state and restyles the clicked header at once, with the same two
        // styles the group bind uses. The isExpand argument is not read.
        if (fatherOpenList.contains(groupPosition + "")) {
            viewHolder.father_name_text.setTextColor(Color.parseColor("#aeaeae"));
            viewHolder.father_open_img.setImageResource(R.drawable.study_list_close_icon);
            fatherOpenList.remove(groupPosition + "");
        } else {
            viewHolder.father_name_text.setTextColor(context.getResources().getColor(R.color.color333));
            viewHolder.father_open_img.setImageResource(R.drawable.study_list_open_icon);
            fatherOpenList.add(groupPosition + "");
        }

    }

    @Override
    public void onSubItemClick(SubItemViewHolder viewHolder, int groupPosition, int childPosition) {

    }

    public class GroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView father_name_text;
        private ImageView father_open_img;

        public GroupItemViewHolder(View view) {
            super(view);
            father_name_text = view.findViewById(R.id.father_name_text);
            father_open_img = view.findViewById(R.id.father_open_img);
        }
    }

    public class SubItemViewHolder extends RecyclerView.ViewHolder {
        private TextView video_text, chapter_text, old_exam_text, simulation_text, chapter_rate_text, video_download_detail_text;
        private TextView video_progress_text, chapter_progress_text, old_exam_progress_text, simulation_progress_text;
        private ZzHorizontalProgressBar video_progress, chapter_progress, old_exam_progress, simulation_progress;

        public SubItemViewHolder(View view) {
            super(view);
            video_progress = view.findViewById(R.id.video_progress);
            chapter_progress = view.findViewById(R.id.chapter_progress);
            old_exam_progress = view.findViewById(R.id.old_exam_progress);
            simulation_progress = view.findViewById(R.id.simulation_progress);

            video_text = view.findViewById(R.id.video_text);
            video_progress_text = view.findViewById(R.id.video_progress_text);
            chapter_text = view.findViewById(R.id.chapter_text);
            chapter_progress_text = view.findViewById(R.id.chapter_progress_text);
            old_exam_text = view.findViewById(R.id.old_exam_text);
            old_exam_progress_text = view.findViewById(R.id.old_exam_progress_text);
            simulation_text = view.findViewById(R.id.simulation_text);
            simulation_progress_text = view.findViewById(R.id.simulation_progress_text);
            chapter_rate_text = view.findViewById(R.id.chapter_rate_text);
            video_download_detail_text = view.findViewById(R.id.video_download_detail_text);
        }
    }


    /**
     * Colors the text after the first occurrence of start up to the first occurrence of end, and
     * includes end only when it is "%". For example, "共12节，" with "共" and "节" spans indices 1 to 3
     * and colors "12"; "正确率：50%" with "：" and "%" spans 4 to 7 and colors "50%". Both markers must
     * occur in text, with start before end.
     */
    private SpannableStringBuilder getColorText(String text, String start, String end) {
        ForegroundColorSpan text_color = new ForegroundColorSpan(context.getResources().getColor(R.color.themeColor));
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        spannableString.setSpan(text_color, text.indexOf(start) + 1, text.indexOf(end) + (end.equals("%") ? 1 : 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Optional; while it is null, download taps do nothing.
     */
    public IClickListener iClickListener;

    public interface IClickListener {
        void videoDownload(StudyReportBean bean);
    }

    public void setiClickListener(IClickListener iClickListener) {
        this.iClickListener = iClickListener;
    }
}
