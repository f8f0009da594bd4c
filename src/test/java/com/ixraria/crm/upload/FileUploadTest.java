/*
 * Checks FileUploadUtil's two calls. getToken fetches an upload token through an OnHttpCallBack.
 * postFile sends a list of file paths with that token and reports a map from stored key to byte
 * length. Got records whichever callback fires, and await idles until one of them has. Every test
 * logs in first, and file contents come from bytes, so two files of the same size still differ
 * when their names differ.
 */
package com.ixraria.crm.upload;

import static com.ixraria.crm.StandIn.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ixraria.crm.StandIn;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.FileUploadUtil;

import crmstub.QiniuStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FileUploadUtil: the upload token from the CRM server, then the files to Qiniu with its SDK. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** What a callback got: the value or the failure message. */
    static final class Got<T> implements OnHttpCallBack<T> {
        /**
         * Only one of value and fail is expected to be set; await stops at whichever arrives
         * first.
         */
        T value;
        String fail;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onFail(String msg) {
            fail = msg;
        }

        Got<T> await() {
            // A success that delivers null sets neither field, so await keeps polling until
            // idleUntil gives up.
            idleUntil(() -> value != null || fail != null);
            return this;
        }
    }

    @Before
    public void login() {
        StandIn.login(StandIn.PHONE);
    }

    /** size bytes that differ with the name. */
    static byte[] bytes(String name, int size) {
        byte[] data = new byte[size];
        // Byte i is i*31 plus the name's hash, cut to 8 bits: byte 0 is the low byte of
        // name.hashCode(), byte 1 is 31 more, and so on.
        for (int i = 0; i < size; i++) data[i] = (byte) (i * 31 + name.hashCode());
        return data;
    }

    static File file(TemporaryFolder dir, String name, int size) throws Exception {
        File f = dir.newFile(name);
        Files.write(f.toPath(), bytes(name, size));
        return f;
    }

    @Test
    public void filesAreStoredUnderTheirKeys() throws Exception {
        FileUploadUtil util = new FileUploadUtil();
        Got<String> token = new Got<>();
        util.getToken(token);
        String upToken = token.await().value;
        // A valid upload token is expected to have three colon-separated parts.
        assertEquals(3, upToken.split(":").length);

        File a = file(dir, "a.jpg", 3000);
        File b = file(dir, "screen.png", 120);
        Got<Map<String, Long>> done = new Got<>();
        util.postFile(upToken, Arrays.asList(a.getPath(), b.getPath()), done);
        Map<String, Long> keys = done.await().value;
        assertEquals(2, keys.size());
        for (Map.Entry<String, Long> e : keys.entrySet()) {
            File f = e.getKey().endsWith(".jpg") ? a : b;
            // Each map value is the stored length of its file: 3000 for a.jpg and 120 for
            // screen.png.
            assertEquals(f.length(), (long) e.getValue());
            assertArrayEquals(Files.readAllBytes(f.toPath()), QiniuStandIn.stored(e.getKey()));
        }

        Got<Map<String, Long>> missing = new Got<>();
        // The path names a file that was never created in the temporary directory, which must give
        // the missing-file failure.
        util.postFile(upToken, Arrays.asList(new File(dir.getRoot(), "gone.jpg").getPath()), missing);
        assertEquals("选择的文件不存在", missing.await().fail);

        // A token whose signature is not the server's is refused by the storage.
        String[] parts = upToken.split(":");
        Got<Map<String, Long>> refused = new Got<>();
        // Dropping the middle part's first character and appending "A" keeps the length and the
        // three-part shape, so only that part's content changes.
        util.postFile(parts[0] + ":" + parts[1].substring(1) + "A:" + parts[2], Arrays.asList(a.getPath()), refused);
        assertEquals("文件上传失败", refused.await().fail);
    }
}
