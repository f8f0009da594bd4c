/*
 * Loads the device's phone contacts on a background thread and shows them in a list with sticky
 * section headers, dividers and a side index bar. The status layout moves from loading to content,
 * or to an empty-data message when the query fails or finds nothing. Tapping an entry stores its
 * number and requests call, phone-state and call-log permissions. Only once all of them are
 * granted does it return the number as an activity result with code 100 and finish.
 */
package com.ixraria.crm.ui.activity.callphone.contacts;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.ContactsAdapter;
import com.ixraria.crm.bean.ContactsBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.contacts.indexbar.widget.IndexBar;
import com.ixraria.crm.view.contacts.suspension.DividerItemDecoration;
import com.ixraria.crm.view.contacts.suspension.SuspensionDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity implements ContactsAdapter.IClickItem, OnPermissionResultListener {
    private RecyclerView recyclerView;
    private TextView side_bar_text;
    private IndexBar index_bar;
    /**
     * Filled on the io thread by the query and read on the main thread after completion. The same
     * list instance is handed to the adapter, the sticky decoration and the index bar.
     */
    private List<ContactsBean> contactsList = new ArrayList<>();
    /**
     * Holds the last tapped number across the asynchronous permission request so callPhone can
     * return it. The initial empty value means there is nothing to return.
     */
    private String phone = "";

    @Override
    protected void initData() {
        super.initData();
        // The views found here are used by setAdapter, which only runs after the contacts query
        // completes.
        findView();
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.contacts_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .build();

        // Loading stays visible until the query ends and onComplete or onError replaces it.
        statusLayoutManager.showLoading();
    }

    @Override
    protected void initView() {
        super.initView();
        getContactsData();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected String titleString() {
        return "通讯录";
    }

    private void getContactsData() {
        // The observable emits no items: it only fills contactsList and then completes, so all UI
        // work happens in onComplete. An exception thrown inside, for example by the query, is
        // delivered to onError instead.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                    ContactsContract.CommonDataKinds.Phone.NUMBER};
            // Rows are ordered by the primary sort key, so names reach the list already in display
            // order.
            Cursor cursor = getContentResolver().query(uri, projection, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            // Each phone row becomes one ContactsBean, so a contact with two numbers appears
            // twice. When moveToFirst returns false the list stays empty, which leads to the
            // empty-data message.
            if(cursor.moveToFirst()) {
                do {
                    // Index 0 is DISPLAY_NAME because it is first in the projection.
                    String name = cursor.getString(0);
                    String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    ContactsBean bean = new ContactsBean();
                    bean.setName(name);
                    bean.setPhone(phone);
                    contactsList.add(bean);
                } while (cursor.moveToNext());
            }
            // The cursor is handed to the activity to manage rather than being closed here.
            startManagingCursor(cursor);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(String s) {
            }
            @Override
            public void onError(Throwable e) {
                statusLayoutManager.showEmptyData(0,"获取联系人数据失败");
            }
            @Override
            public void onComplete() {
                // An empty list shows the no-contacts message instead of building an empty
                // adapter.
                if(contactsList.size() == 0) {
                    statusLayoutManager.showEmptyData(0,"没有获取到联系人数据");
                } else {
                    setAdapter();
                }
            }
        });
    }

    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        //设置悬停
        SuspensionDecoration mDecoration = new SuspensionDecoration(this, contactsList);
        recyclerView.addItemDecoration(mDecoration);
        //设置分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        ContactsAdapter adapter = new ContactsAdapter(this, contactsList);
        recyclerView.setAdapter(adapter);
        //初始化IndexBar
        index_bar.setmPressedShowTextView(side_bar_text)
                .setNeedRealIndex(false)
                .setmLayoutManager(manager);
        index_bar.setmSourceDatas(contactsList).invalidate();
        mDecoration.setmDatas(contactsList);
        // Taps are routed to clickItem only after the adapter is attached.
        adapter.setiClickItem(this);
        // Content replaces the loading view only here, once the list, decorations and index bar
        // are all wired.
        statusLayoutManager.showContent();
    }

    @Override
    public void clickItem(String phone) {
        this.phone = phone;
        // This activity is both the item click handler and the permission listener, so the outcome
        // arrives in onAllGranted or onDeined.
        new RTPermission.Builder()
                .permissions(Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)
                .start(this, this);
    }

    @Override
    public void onAllGranted(String[] grantedPermissionList) {
        callPhone();
    }

    @Override
    public void onDeined(String[] deniedPermissionList) {
        onPermissionDeniedForCallPhone();
    }

    private void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        side_bar_text = findViewById(R.id.side_bar_text);
        index_bar = findViewById(R.id.index_bar);
    }

    private void callPhone() {
        if(!TextUtils.isEmpty(phone)) {
            // The caller receives result code 100 with the number under the phone extra. An empty
            // number leaves the activity open with no result set.
            setResult(100, new Intent().putExtra("phone", phone));
            finish();
        }
    }

    private void onPermissionDeniedForCallPhone() {
        // Shows a warning toast; the stored number is kept and the screen stays open.
        Util.t(ContactsActivity.this, "获取拨打电话权限失败，无法拨打电话！", CodeUtil.TOAST_WRAN);
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }
}
