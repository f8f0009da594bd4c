/*
 * Click callback that passes the clicked view and its item of type G.
 */
package com.ixraria.crm.adapter.listener;

import android.view.View;

@FunctionalInterface
public interface OnItemClickListener2<G> {

        void onItemClick(View v, G item);

}
