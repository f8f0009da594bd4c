/*
 * Callback that hands back an int type and a list of BottomDialogDataBean items.
 */
package com.ixraria.crm.callback;

import com.ixraria.crm.bean.BottomDialogDataBean;

import java.util.List;

public interface IChooseBottomBackListener {
    void backChooseList(int type, List<BottomDialogDataBean> response);
}
