package com.ixraria.crm.statuslayout;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.orhanobut.logger.Logger;

/**
 * Base for dialog fragments: inflates setLayoutId(), then runs initData, initView and
 * setListener once the dialog exists. mWindow is set in onStart; mWidth is 80% of the screen
 * width and mHeight wraps the content.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Window mWindow;
    protected int mWidth;
    protected int mHeight;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v("%s: onCreate", getClass().getSimpleName());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mWidth = (int) (metrics.widthPixels * 0.8f);
        mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        rootView = inflater.inflate(setLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
        setListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        mWindow = getDialog().getWindow();
    }

    @LayoutRes
    protected abstract int setLayoutId();

    /**
     * Searches this fragment's own view, so it is valid only after onCreateView.
     */
    protected <T extends View> T findActivityViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    protected void initData() {

    }

    protected void initView() {

    }

    protected void setListener() {

    }
}
