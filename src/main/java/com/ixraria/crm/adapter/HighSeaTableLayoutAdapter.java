/*
 * Feeds key/value rows of HighSeaTableLayoutBean into a list-style view, with a collapsed mode
 * that shows only the first two rows. Rows are reused through a MyView holder kept in each row's
 * tag. The holder also stores the value view's original paint flags, colours and clickability. Row
 * 1 is drawn as an underlined blue link, and a tap on it passes its value to IClickPhoneListener.
 * Every other row is reset to the stored defaults.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.HighSeaTableLayoutBean;

import java.util.List;

public class HighSeaTableLayoutAdapter extends BaseAdapter {

    private Context context;
    private List<HighSeaTableLayoutBean> list;
    private boolean open = false;
    public IClickPhoneListener iClickPhoneListener;

    public HighSeaTableLayoutAdapter(Context context, List<HighSeaTableLayoutBean> list, boolean open) {
        this.context = context;
        this.list = list;
        this.open = open;
    }

    @Override
    public int getCount() {
        // When open, every item is shown. When closed, the count is exactly 2 whatever the list
        // size, so getView reads only positions 0 and 1.
        return open ? list.size() : 2;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyView myView;
        if (null == view) {
            myView = new MyView();
            view = LayoutInflater.from(context).inflate(R.layout.high_sea_tablelayout_item_layout, viewGroup, false);
            myView.key_text = view.findViewById(R.id.key_text);
            myView.value_text = view.findViewById(R.id.value_text);
            // The defaults are captured once, from a freshly inflated view, before any row has
            // styled it.
            myView.defaultPaintFlags = myView.value_text.getPaintFlags();
            myView.defaultColors = myView.value_text.getTextColors();
            myView.defaultClickable = myView.value_text.isClickable();
            view.setTag(myView);
        } else {
            myView = (MyView) view.getTag();
        }
        myView.key_text.setText(list.get(i).getKey());
        myView.value_text.setText(list.get(i).getValue());
        if (i == 1) {
            // setFlags replaces all paint flags with the underline flag, dropping any flags the
            // view had before.
            myView.value_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);    //下划线
            myView.value_text.getPaint().setAntiAlias(true);    //抗锯齿
            myView.value_text.setTextColor(Color.parseColor("#008aff"));
            myView.value_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != iClickPhoneListener) {
                        iClickPhoneListener.clickPhoneListener(list.get(i).getValue());
                    }
                }
            });
        } else {
            // A reused view may have been row 1, so the saved flags, colours and clickability are
            // restored and the listener is removed. Without this, other rows would stay underlined
            // and tappable.
            myView.value_text.setPaintFlags(myView.defaultPaintFlags);
            myView.value_text.setTextColor(myView.defaultColors);
            myView.value_text.setOnClickListener(null);
            myView.value_text.setClickable(myView.defaultClickable);
        }
        return view;
    }

    public class MyView {
        private TextView key_text, value_text;
        private int defaultPaintFlags;
        private ColorStateList defaultColors;
        private boolean defaultClickable;
    }

    public interface IClickPhoneListener {
        void clickPhoneListener(String phone);
    }

    public void setiClickPhoneListener(IClickPhoneListener iClickPhoneListener) {
        this.iClickPhoneListener = iClickPhoneListener;
    }

}
