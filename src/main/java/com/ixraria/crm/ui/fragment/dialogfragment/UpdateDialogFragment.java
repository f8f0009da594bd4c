/*
 * Shows an app-update prompt built from a VersionBean argument. On confirmation it makes sure
 * unknown-app installs are allowed (Android O and above) and that storage permissions are granted.
 * It then downloads the APK as crm.apk in an "update" folder under the app root path, checks the
 * file's package name and signing certificates against the running app, and launches the system
 * installer. Control runs update_text click → getAllowInstallApk → (settings screen →
 * onActivityResult) → getPermission → onAllGranted → writeExternalStorage → startDownload →
 * onSuccess → matchesAppSignature → installApk. The url field is filled by getBundleBean and read
 * by startDownload. The back key sends the whole task to the background instead of closing the
 * dialog.
 */
package com.ixraria.crm.ui.fragment.dialogfragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.VersionBean;
import com.ixraria.crm.statuslayout.BaseDialogFragment;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.io.File;
import java.util.Arrays;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * 更新应用界面
 */
public class UpdateDialogFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener, OnPermissionResultListener {

    private ImageView close_img;
    private TextView update_text;
    private TextView progress_text;
    private TextView update_log_text;
    private TextView title_text;
    private ZzHorizontalProgressBar download_progress;
    private LinearLayout progress_layout, lin_content;

    /**
     * Download address copied from the VersionBean in getBundleBean; startDownload reads it later.
     */
    private String url;
    private LinearLayout close_layout;


    @Override
    protected int setLayoutId() {
        return R.layout.update_dialog_layout;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Window size comes from mWidth and mHeight provided by BaseDialogFragment.
        mWindow.setLayout(mWidth, mHeight);
    }

    @Override
    protected void initData() {
        super.initData();
        findView();
    }

    @Override
    protected void initView() {
        super.initView();
        getBundleBean();
    }


    @Override
    protected void setListener() {
        super.setListener();
        // Installs onKey below so the back key is handled by this fragment, not by the dialog's
        // default dismissal.
        getDialog().setOnKeyListener(this);
        close_img.setOnClickListener(this);
        update_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img:
            // lin_content only gets this listener for non-forced updates. close_img is wired in
            // setListener in every case.
            case R.id.lin_content:
                dismiss();
                break;
            case R.id.update_text:

                // Downloading starts only after the install-source and storage permission checks
                // succeed.
                getAllowInstallApk();
                break;
        }
    }

    /**
     * 获取传递过来的数据
     */
    private void getBundleBean() {
        VersionBean bean = (VersionBean) getArguments().getSerializable("bean");
        // Without a bean there is nothing to show, so the dialog closes before any field is read.
        if (bean == null) {
            dismiss();
            return;
        }
        title_text.setText("是否升级到" + bean.getVersionNum() + "？");
        StringBuffer buffer = new StringBuffer();
        // The log is split on a literal pipe, which is escaped because | is regex alternation. For
        // example, "Fix A|Fix B" is shown as "Fix A\nFix B\n".
        String[] array = bean.getVersionLog().split("\\|");
        for (String s : array) {
            buffer.append(s + "\n");
        }
        update_log_text.setText(buffer.toString());
        url = bean.getUrl();

        // For a forced update the content area gets no click listener, so tapping it does not
        // close the dialog.
        if (!bean.isForceUpdate()) {
            lin_content.setOnClickListener(this);
        }
    }


    private void getAllowInstallApk() {
        // On Android O and above, installing an APK needs the per-app "install unknown apps"
        // grant. If it is missing, the settings screen is opened and its outcome arrives in
        // onActivityResult under request code 10012.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isHave = getActivity().getPackageManager().canRequestPackageInstalls();
            if (isHave) {
                getPermission();
            } else {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent, 10012);
            }
        } else {
            getPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; the grant is re-checked directly, and only that check
        // decides whether to continue.
        if (requestCode == 10012) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = getActivity().getPackageManager().canRequestPackageInstalls();
                if (b)
                    getPermission();
                else
                    Util.t(getContext(), "获取安装未知应用权限失败！", Toast.LENGTH_SHORT);
            } else {
                getPermission();
            }
        }
    }


    private void getPermission() {
        // Requests write and read external storage through RTPermission. The outcome comes back to
        // this fragment's onAllGranted or onDeined.
        new RTPermission.Builder()
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .start(getActivity(), UpdateDialogFragment.this);
    }

    @Override
    public void onAllGranted(String[] strings) {
        writeExternalStorage();
    }

    @Override
    public void onDeined(String[] strings) {
        onPermissionDeniedForWriteExternalStorage();
    }


    private void startDownload() {

        // Creates the folder if needed and deletes any earlier crm.apk, so the download writes a
        // fresh file under the same name.
        String path = Util.getRootPath(getContext()) + "/update";
        if (!new File(path).exists())
            new File(path).mkdirs();
        if (new File(path + "/crm.apk").exists())
            new File(path + "/crm.apk").delete();


        // FileCallback saves the response body as crm.apk in path. The callbacks below drive the
        // progress UI and the result handling.
        OkGo.<File>get(url).execute(new FileCallback(path, "crm.apk") {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                // While downloading, the update button and close area are hidden, so the dialog
                // cannot be closed through them, and the progress area is shown.
                update_text.setVisibility(View.GONE);
                close_layout.setVisibility(View.GONE);
                progress_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response<File> response) {

                // An APK that fails the package or signature check is deleted and never passed to
                // the installer.
                if (!matchesAppSignature(path + "/crm.apk")) {
                    new File(path + "/crm.apk").delete();
                    Util.t(getContext(), "安装包校验失败，无法更新！", Toast.LENGTH_SHORT);
                    // Dismissing only while the fragment is still added covers callbacks that
                    // arrive after the fragment has left its activity.
                    if (isAdded())
                        dismiss();
                    return;
                }
                installApk(path);
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                download_progress.setMax(100);
                // fraction runs from 0 to 1 and the cast truncates. For example, 0.456 gives 45,
                // shown as "45%".
                int pro = (int) (progress.fraction * 100);
                download_progress.setProgress(pro);
                progress_text.setText(pro + "%");
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                Util.t(getContext(), "下载地址失效", Toast.LENGTH_SHORT);
                if (isAdded())
                    dismiss();
            }
        });
    }

    /**
     * 下载的安装包与当前应用的包名和签名是否一致
     *
     * @param apkFilePath
     */
    private boolean matchesAppSignature(String apkFilePath) {
        try {
            PackageManager pm = getContext().getPackageManager();
            String packageName = getContext().getPackageName();
            // Reads the archive's package name and signatures without installing it. The call
            // returns null when the file cannot be parsed, which counts as a mismatch.
            PackageInfo archive = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !packageName.equals(archive.packageName))
                return false;
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two Signature arrays element by element in order, so the
            // same certificates in a different order do not match.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            // Any failure, for example the installed package not being found, is treated as a
            // mismatch.
            return false;
        }
    }

    /**
     * 安装应用
     *
     * @param path
     */
    private void installApk(String path) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(getContext(), "com.ixraria.crm", new File(path + "/crm.apk"));
                Intent install = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is set because the activity is started from a Context rather than from
                // an Activity call.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                getContext().startActivity(install);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String apkFilePath = path + "/crm.apk";
                // Below Android N, a plain file Uri to the same path is accepted.
                intent.setDataAndType(Uri.parse("file://" + apkFilePath), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 实例化组件
     */
    private void findView() {
        close_img = findActivityViewById(R.id.close_img);
        update_text = findActivityViewById(R.id.update_text);
        progress_text = findActivityViewById(R.id.progress_text);
        download_progress = findActivityViewById(R.id.download_progress);
        progress_layout = findActivityViewById(R.id.progress_layout);
        close_layout = findActivityViewById(R.id.close_layout);
        title_text = findActivityViewById(R.id.title_text);
        update_log_text = findActivityViewById(R.id.update_log_text);
        lin_content = findActivityViewById(R.id.lin_content);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is consumed and moves the task to the background.
        // ACTION_UP and every other key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            getActivity().moveTaskToBack(true);//设置应用退到后台
            return true;
        } else {
            return false;
        }
    }


    /**
     * 读写内存权限获取成功
     */
    private void writeExternalStorage() {
        //下载apk 文件
        startDownload();
    }

    /**
     * 读写内存权限获取失败
     */
    private void onPermissionDeniedForWriteExternalStorage() {
        // CodeUtil.TOAST_WRAN is passed in the slot that the other Util.t calls fill with a Toast
        // length.
        Util.t(getContext(), "读写内存权限获取失败，无法更新！", CodeUtil.TOAST_WRAN);
    }

}
