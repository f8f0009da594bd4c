/*
 * Shows a full-screen, bottom-anchored dialog with a two-column grid of choices taken from the
 * fragment arguments, and hands the picked items back to the host activity. findView must run
 * before setAdapter and setListener, because both use the views it looks up. Confirming with an
 * empty selection shows a toast and keeps the dialog open. Otherwise the host is called back and
 * the dialog closes shortly after.
 */
package com.ixraria.crm.ui.fragment.dialogfragment;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.BottomChooseDialogAdapter;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.statuslayout.BaseDialogFragment;

import java.util.List;

/**
 * 底部弹出的dialog 选择
 */
public class ChooseBottomDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView sure_text;
    private BottomChooseDialogAdapter adapter;
    private RecyclerView recyclerView;
    private IChooseBottomBackListener listener;
    private LinearLayout layout, layout2;


    @Override
    public void onStart() {
        super.onStart();
        // The window sits at the bottom edge, uses the BottomDialog animation style, and fills the
        // whole screen in both directions.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.BottomDialog);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement IChooseBottomBackListener; any other host makes this
        // cast throw ClassCastException when the fragment attaches.
        listener = (IChooseBottomBackListener) context;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.choose_bottom_dialog_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        findView();
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
    }

    @Override
    protected void setListener() {
        super.setListener();
        sure_text.setOnClickListener(this);
        layout.setOnClickListener(this);
        layout2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_text:
                // The selection comes from the adapter, which was seeded from the "list" argument.
                // The user has to keep or pick at least one item before confirming.
                if (adapter.getChooseList().isEmpty()) {
                    ToastUtils.showLong("请选择内容");
                    return;
                }
                if (listener != null) {
                    // The "type" argument is passed back unchanged, or 5 when absent, so the host
                    // can tell which chooser answered.
                    listener.backChooseList(getArguments().getInt("type", 5), adapter.getChooseList());
                    // The dismiss is posted 100 ms later on a Handler created on the click thread,
                    // so the host callback has already returned before the dialog closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 100);
                }
                break;
            // Tapping the layout view closes the dialog without reporting any selection.
            case R.id.layout:
                dismiss();
                break;
        }
    }

    /**
     * 初始化 适配器
     */
    private void setAdapter() {
        // Arguments used here are "data" (a Serializable list of items shown in the grid),
        // "single" (default false, passed to the adapter) and "list" (strings preselected in the
        // adapter).
        List list = (List) getArguments().getSerializable("data");
        if (list == null || list.size() == 0) {
            dismiss();
        }
        // Two columns per row; items wrap into further rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new BottomChooseDialogAdapter(getContext(), list, getArguments().getBoolean("single", false));
        adapter.setChooseList(getArguments().getStringArrayList("list"));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 实例化组件
     */
    private void findView() {
        recyclerView = findActivityViewById(R.id.recyclerView);
        sure_text = findActivityViewById(R.id.sure_text);
        layout = findActivityViewById(R.id.layout);
        layout2 = findActivityViewById(R.id.layout2);
    }
}
