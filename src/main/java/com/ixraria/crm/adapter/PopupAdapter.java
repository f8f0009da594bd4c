/*
 * Backs a ListView-style popup list of PopupBean options. The selected option is drawn in the
 * theme color on a themed circle background, and every other option in gray on a gray circle.
 * Selection is stored in each bean's click flag. setClickPos moves the flag from the stored
 * position to the new one and redraws the list, so the flags stay consistent only while every
 * change goes through that method.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.PopupBean;

import java.util.List;

public class PopupAdapter extends BaseAdapter {
    private Context context;
    private List<PopupBean> list;
    /**
     * Starts at 0, so the first setClickPos call clears item 0's flag, and the list must be
     * non-empty by then.
     */
    private int clickPos = 0;

    public PopupAdapter(Context context, List<PopupBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyView view;
        // Inflates only when there is no view to reuse and keeps the holder in the view's tag.
        // Reused views get their holder back from that tag.
        if (convertView == null) {
            view = new MyView();
            convertView = LayoutInflater.from(context).inflate(R.layout.popup_item_layout, parent, false);
            view.textView = convertView.findViewById(R.id.textView);
            convertView.setTag(view);
        } else {
            view = (MyView) convertView.getTag();
        }
        view.textView.setText(list.get(position).getName());
        setTextColor(view.textView, list.get(position).isClick());
        return convertView;
    }

    private void setTextColor(TextView textView, boolean click) {
        textView.setTextColor(click ? context.getResources().getColor(R.color.themeColor) : context.getResources().getColor(R.color.color999));
        textView.setBackgroundResource(click ? R.drawable.theme_circle_bg : R.drawable.gray_circle_bg);
    }

    public void setClickPos(int clickPos) {
        // Clears the old flag before setting the new one, so calling this with the current
        // position leaves that item selected. For example, with clickPos 0, setClickPos(2) clears
        // item 0, sets item 2 and stores 2.
        list.get(this.clickPos).setClick(false);
        list.get(clickPos).setClick(true);
        this.clickPos = clickPos;
        notifyDataSetChanged();
    }

    private class MyView {
        private TextView textView;
    }
}
