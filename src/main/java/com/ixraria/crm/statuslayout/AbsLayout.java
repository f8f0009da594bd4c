package com.ixraria.crm.statuslayout;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.LayoutRes;

/**
 * Base for a status layout whose view is inflated later from a ViewStub.
 */
public abstract class AbsLayout {

    protected ViewStub mLayoutVs;

    protected View mContentView;

    /**
     * Only records the layout resource; nothing is inflated at this point.
     */
    protected void initLayout(@LayoutRes int resId, Context context) {
        mLayoutVs = new ViewStub(context);
        mLayoutVs.setLayoutResource(resId);
    }

    protected ViewStub getLayoutVs() {
        return mLayoutVs;
    }

    protected void setView(View view) {
        mContentView = view;
    }

    /**
     * The meaning of args is defined by each subclass.
     */
    protected abstract void setData(Object... args);


}
