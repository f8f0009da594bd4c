/*
 * Renders a dial pad as a RecyclerView of image keys and reports each key press as a one-character
 * string. A touch-down stores the pressed position in prePostion and redraws all keys so that only
 * that key shows its pressed image. It then passes the key's character to IClickItem.
 * setPrePostion clears the highlight.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;

public class DialpadAdapter extends RecyclerView.Adapter {

    private Context context;
    private int[] imageResIds, pressedImageResIds;
    /**
     * -1 means no key is highlighted.
     */
    private int prePostion = -1;
    public IClickItem iClickItem;

    /**
     * Both arrays are indexed by the same position, so pressedImageResIds needs at least as many
     * entries as imageResIds.
     */
    public DialpadAdapter(Context context, int[] imageResIds, int[] pressedImageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
        this.pressedImageResIds = pressedImageResIds;
    }

    public void setPrePostion() {
        prePostion = -1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(context).inflate(R.layout.dialpad_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        myView.imageView.setImageResource(imageResIds[position]);
        // Every row first gets its normal image, so a recycled view never keeps the pressed image
        // of another position.
        if (-1 != prePostion && prePostion == position) {
            myView.imageView.setImageResource(pressedImageResIds[prePostion]);
        }
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    private class MyView extends RecyclerView.ViewHolder implements View.OnTouchListener {
        private ImageView imageView;

        public MyView(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            imageView.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // With no listener set, a press neither highlights nor reports anything, but the
                // touch is still consumed.
                if (iClickItem != null) {
                    prePostion = getLayoutPosition();
                    notifyDataSetChanged();
                    // Keys map by one-based index. Positions 0 to 8 send "1" to "9", position 9
                    // sends "*", position 10 sends "0" and position 11 sends "#". For example,
                    // layout position 10 gives item 11, which is sent as "0".
                    int item = getLayoutPosition() + 1;
                    if (item == 10) {
                        iClickItem.clickItem("*");
                    } else if (item == 11) {
                        iClickItem.clickItem("0");
                    } else if (item == 12) {
                        iClickItem.clickItem("#");
                    } else {
                        iClickItem.clickItem(item + "");
                    }
                }
                return true;
            }
            return false;
        }
    }

    public interface IClickItem {
        void clickItem(String item);
    }

    public void setiClickItem(IClickItem iClickItem) {
        this.iClickItem = iClickItem;
    }

}
