/*
 * Binds the fragment's seven annotated view fields to views looked up by id in the given layout,
 * and clears them again on unbind. The constructor fills all of them in one pass, and unbind nulls
 * them and drops the target, so calling unbind a second time throws IllegalStateException.
 */
package com.ixraria.crm.ui.fragment.audit.customerorder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixraria.crm.R;

public class CustomerOrderFragment_ViewBinding implements Unbinder {
    private CustomerOrderFragment target;

    @UiThread
    public CustomerOrderFragment_ViewBinding(CustomerOrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or its view is not of
        // the given class, naming the quoted field in the message.
        target.schoolText = Utils.findRequiredViewAsType(source, R.id.school_text, "field 'schoolText'", TextView.class);
        target.departmentText = Utils.findRequiredViewAsType(source, R.id.department_text, "field 'departmentText'", TextView.class);
        target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerOrderFragment target = this.target;
        // The target is dropped before the fields are nulled, so this check catches any repeated
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.schoolText = null;
        target.departmentText = null;
        target.phoneEdit = null;
        target.nameEdit = null;
        target.searchImg = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
