// Stand-in for OkGo's FileCallback (not served by any registry): streams the body into dir/name and
// reports download progress on the main thread (at most every 300 ms, and once at the end).
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // OkGo's FileConvert falls back to a default folder and a name taken from the response
        // when these are empty. The stub uses both exactly as given.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        if (file.exists()) file.delete();
        try (ResponseBody body = response.body(); InputStream in = body.byteStream();
             FileOutputStream out = new FileOutputStream(file)) {
            long total = body.contentLength(), done = 0, last = 0;
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                long now = SystemClock.uptimeMillis();
                if (total > 0 && now - last >= 300) {
                    last = now;
                    post((float) done / total);
                }
            }
            out.flush();
            post(1f);
        }
        return file;
    }

    private void post(float fraction) {
        Progress progress = new Progress();
        progress.fraction = fraction;
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(progress));
    }
}
