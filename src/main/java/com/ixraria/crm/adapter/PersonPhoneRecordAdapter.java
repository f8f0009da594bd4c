/*
 * Shows contact records in one of two modes chosen at construction: follow-up records when person
 * is true, and call records when it is false. The flag decides both which layout
 * onCreateViewHolder inflates and which holder class onBindViewHolder casts to, so the two methods
 * must test it the same way. The id, date, name, phone and operator fields are filled the same way
 * in both modes. The remaining three fields are tracking progress, tracking time and remark in one
 * mode, and dial time, end time and call length in the other.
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
import com.ixraria.crm.bean.PersonPhoneRecordBean;

import java.util.List;

public class PersonPhoneRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PersonPhoneRecordBean> list;
    /**
     * There is no setter, so every holder made by one adapter is of a single class and the casts
     * in onBindViewHolder always match.
     */
    private boolean person;
    public PersonPhoneRecordAdapter(Context context, List<PersonPhoneRecordBean> list, boolean person) {
        this.context = context;
        this.list = list;
        this.person = person;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so viewType is always 0 and only the person flag
        // chooses the layout.
        if (person) {
            return new PersonView(LayoutInflater.from(context).inflate(R.layout.person_record_item_layout, parent, false));
        } else {
            return new PhoneView(LayoutInflater.from(context).inflate(R.layout.phone_record_item_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PersonPhoneRecordBean bean = list.get(position);
        // Re-tests the same flag that chose the layout, so the cast matches the holder's class.
        if (person) {
            PersonView view = (PersonView) holder;
            view.id_text.setText("ID：" + bean.getId());
            view.time_text.setText("日期：" + bean.getTime());
            view.name_text.setText("客户姓名：" + bean.getName());
            view.phone_text.setText("客户手机号：" + bean.getPhone());
            view.operator_text.setText("操作人：" + bean.getOperator());
            // The bean's getter names are used as they stand.
            view.track_progress_text.setText("跟踪进度：" + bean.getTackProgress());
            view.track_time_text.setText("跟踪时间：" + bean.getTackTime());
            view.remark_text.setText("备注：" + bean.getRemark());
        } else {
            PhoneView view = (PhoneView) holder;
            view.id_text.setText("ID：" + bean.getId());
            view.time_text.setText("日期：" + bean.getTime());
            view.name_text.setText("客户姓名：" + bean.getName());
            view.phone_text.setText("客户手机号：" + bean.getPhone());
            view.operator_text.setText("操作人：" + bean.getOperator());
            view.call_time_text.setText("拨号时间：" + bean.getCallTime());
            view.end_time_text.setText("结束时间：" + bean.getEndTime());
            view.call_length_text.setText("通话时长：" + bean.getCallLength());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder for the follow-up layout, caching its eight text views once per inflation.
     */
    private class PersonView extends RecyclerView.ViewHolder {
        private TextView id_text, time_text, name_text, phone_text, operator_text, track_progress_text, track_time_text, remark_text;
        PersonView(@NonNull View itemView) {
            super(itemView);
            id_text              = itemView.findViewById(R.id.id_text);
            time_text            = itemView.findViewById(R.id.time_text);
            name_text            = itemView.findViewById(R.id.name_text);
            phone_text           = itemView.findViewById(R.id.phone_text);
            operator_text        = itemView.findViewById(R.id.operator_text);
            track_progress_text  = itemView.findViewById(R.id.track_progress_text);
            track_time_text      = itemView.findViewById(R.id.track_time_text);
            remark_text          = itemView.findViewById(R.id.remark_text);
        }
    }

    /**
     * Holder for the call-record layout. It shares its first five view ids with PersonView but
     * reads them from a different layout.
     */
    private class PhoneView extends RecyclerView.ViewHolder{
        private TextView id_text, time_text, name_text, phone_text, operator_text, call_time_text, end_time_text, call_length_text;
        PhoneView(@NonNull View itemView) {
            super(itemView);
            id_text           = itemView.findViewById(R.id.id_text);
            time_text         = itemView.findViewById(R.id.time_text);
            name_text         = itemView.findViewById(R.id.name_text);
            phone_text        = itemView.findViewById(R.id.phone_text);
            operator_text     = itemView.findViewById(R.id.operator_text);
            call_time_text    = itemView.findViewById(R.id.call_time_text);
            end_time_text     = itemView.findViewById(R.id.end_time_text);
            call_length_text  = itemView.findViewById(R.id.call_length_text);
        }
    }
}
