/*
 * Abstract fragment base that inflates a shared shell layout and then hands control to subclasses
 * in a fixed order. After the activity is created, it asks the subclass to build
 * statusLayoutManager and adds that manager's root view into the shell's content container. It
 * then binds ButterKnife views and runs the initData, initView and setListener hooks, in that
 * order. Every lifecycle callback logs the concrete subclass name at verbose level. Subclasses
 * must assign statusLayoutManager inside initStatusLayout, because onActivityCreated uses it on
 * the very next line.
 */
package com.ixraria.crm.statuslayout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.ixraria.crm.R;

public abstract class BaseFragment extends Fragment {

    /**
     * Set by the subclass in initStatusLayout; if it is still null there, the addView call in
     * onActivityCreated throws.
     */
    protected StatusLayoutManager statusLayoutManager;
    protected LinearLayout content_layout;
    Unbinder unbinder;
    private View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.v("%s: onAttach", getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v("%s: onCreate", getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v("%s: onCreateView", getClass().getSimpleName());
        // The view is inflated with attachToRoot false because the fragment framework adds the
        // returned view to container itself.
        view = LayoutInflater.from(getContext()).inflate(R.layout.base_fragment_layout, container, false);
        content_layout = view.findViewById(R.id.content_layout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v("%s: onActivityCreated", getClass().getSimpleName());
        initStatusLayout();
        content_layout.addView(statusLayoutManager.getRootLayout());
        // Binding runs after the status layout root is inside content_layout, which is inside
        // view, so ids from the status layout's content view can be resolved.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        setListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v("%s: onStart", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v("%s: onResume", getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v("%s: onPause", getClass().getSimpleName());

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v("%s: onStop", getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v("%s: onDestroyView", getClass().getSimpleName());
        // Releases the bindings made in onActivityCreated so the fragment stops referencing the
        // destroyed view tree.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v("%s: onDestroy", getClass().getSimpleName());

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.v("%s: onDetach", getClass().getSimpleName());
    }

    protected abstract void initStatusLayout();

    /**
     * Searches the inflated shell, including the status layout subtree once it has been added;
     * view is null until onCreateView has run.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return view.findViewById(id);
    }

    protected void initData() {

    }

    protected void initView() {

    }

    protected void setListener() {

    }
}
