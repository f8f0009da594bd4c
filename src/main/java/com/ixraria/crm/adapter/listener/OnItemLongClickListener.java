/*
 * Long-click callback given the item's view and position, returning a boolean.
 */
package com.ixraria.crm.adapter.listener;

import android.view.View;

@FunctionalInterface
public interface OnItemLongClickListener {

        boolean onItemLongClick(View v, int position);

}
