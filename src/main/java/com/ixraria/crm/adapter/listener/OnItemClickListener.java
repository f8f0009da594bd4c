/*
 * Callback for a click on a list item, given its view and position.
 */
package com.ixraria.crm.adapter.listener;

import android.view.View;

@FunctionalInterface
public interface OnItemClickListener {

        void onItemClick(View v, int position);

}
