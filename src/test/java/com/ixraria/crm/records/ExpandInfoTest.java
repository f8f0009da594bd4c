/*
 * Exercises the extended-info form, ExpandInfoFragment, for customers 3003 and 3006, as hosted by
 * ExpandInfoActivity and by CustomerInfoActivity. The helpers open the form and wait for its
 * submit button, reach the fragment's child FragmentManager where its choosers are shown, drag the
 * birthday picker's year wheel, and look up an image row's url. The tests load the stored values,
 * walk the submit checks in order, then save edits with picked images. They compare the customer
 * row, the ExpandInfoBean in the result Intent and the uploaded bytes. One test shows a failed
 * upload keeps the form open and writes nothing, and the last covers the header that adds name and
 * intention.
 */
package com.ixraria.crm.records;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.choose;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.StandIn.type;
import static com.ixraria.crm.records.Records.customer;
import static com.ixraria.crm.records.Records.open;
import static com.ixraria.crm.upload.ImageSelectorTest.pickImages;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.bean.ExpandInfoBean;
import com.ixraria.crm.ui.activity.customercontrol.customerinfo.CustomerInfoActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.expandinfo.ExpandInfoActivity;
import com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.expandinfo.ExpandInfoFragment;
import com.ixraria.crm.upload.ImageSelectorTest;

import crmstub.QiniuStandIn;
import crmstub.Table;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The extended info form (ExpandInfoFragment) of staff 30's customers 3003 and 3006: fields, images, checks. */
@RunWith(RobolectricTestRunner.class)
public class ExpandInfoTest {
    /**
     * Each test runs inside the session StandIn.session builds from Records::login.
     */
    @Rule
    public final TestRule session = StandIn.session(Records::login);

    /**
     * The form sits in a fragment, so submit_text can be null before it attaches. Both the null
     * and the isShown checks are needed before clicking.
     */
    private static ExpandInfoActivity form(int customer) {
        ExpandInfoActivity a = open(ExpandInfoActivity.class, customer);
        idleUntil(() -> a.findViewById(R.id.submit_text) != null && a.findViewById(R.id.submit_text).isShown());
        return a;
    }

    /**
     * The form's choosers are shown through the child manager of the fragment in R.id.frameLayout.
     * choose must search there, not in the activity's own manager.
     */
    private static FragmentManager chooser(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getChildFragmentManager();
    }

    /** Opens the birthday picker, drags its year wheel down by that many years and confirms; returns the date shown. */
    private static String pickBirthday(Activity a, int yearsBack) {
        a.findViewById(R.id.choose_birthday_text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View year = ((ViewGroup) picker.findViewById(R.id.timepicker)).getChildAt(0);
        // The drag distance is 40dp per year converted to pixels with the display density. For
        // example, 28 years at density 1 is 1120 px and at density 1.5 is 1680 px, while 0 gives
        // no drag at all.
        float y = yearsBack * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, year.getResources().getDisplayMetrics());
        // Down, move and up share x = 5. The move and the up both end at 5 + y, so the wheel is
        // released where the drag stopped.
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 5, 5 + y, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 5, 5 + y, 0));
        // Confirming writes the picked date into the birthday text, which is then read back as the
        // result.
        picker.findViewById(R.id.sure_text).performClick();
        return text(a, R.id.choose_birthday_text);
    }

    /**
     * Finds the images row whose id matches and returns its url, whose last path segment is the
     * storage key checked below.
     */
    private static String imageUrl(String id) {
        return Table.str(Table.of("images").find("id", id), "url");
    }

    @Test
    public void storedInfoFillsTheFormAndEditsAreSavedWithUploadedImages() throws Exception {
        // addPictures returns the paths of the added files in order. The upload checks expect the
        // screenshot's bytes from index 0 and the one-inch photo's from index 1.
        List<String> pictures = ImageSelectorTest.addPictures("wx.jpg", "inch.jpg");
        ExpandInfoActivity a = form(3003);
        // Opened through ExpandInfoActivity, the title header shows and the name and intention
        // header stays hidden. The last test opens it the other way and sees the reverse.
        assertTrue(a.findViewById(R.id.head_title_layout).isShown());
        assertFalse(a.findViewById(R.id.head_layout).isShown());
        // Every field is filled from the stored customer row, and the screenshot text reports one
        // image already stored.
        assertEquals(asList("男", "1990-05-12", "未婚", "河北保定", "远航贸易", "zhouyang88", "130602199005120318", "已有1张"),
                asList(text(a, R.id.choose_sex_text), text(a, R.id.choose_birthday_text), text(a, R.id.choose_marry_text),
                        text(a, R.id.native_place_edit), text(a, R.id.company_name_text), text(a, R.id.wechat_edit),
                        text(a, R.id.id_card_edit), text(a, R.id.choose_wechat_text)));
        // No one-inch photo is stored or picked yet, so its preview is refused.
        a.findViewById(R.id.preview_oneinch_text).performClick();
        awaitToast("请先选择图片！");

        // Checks run WeChat id, then ID card, then emergency phone. The 14-character card number
        // is refused, the 18-character one ending in X passes, and the 10-digit phone is refused
        // while the 11-digit one passes.
        type(a, R.id.wechat_edit, "");
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("请输入微信号！");
        type(a, R.id.wechat_edit, "zhouyang_88");
        type(a, R.id.id_card_edit, "13060219900512");
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("请输入正确的身份证号!");
        type(a, R.id.id_card_edit, "13060219900512031X");
        type(a, R.id.emergency_contact_edit, "2393000003");
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("请输入正确的紧急联系人电话!");
        type(a, R.id.emergency_contact_edit, "13930000033");

        // choose clicks the field through the given method reference and then picks the value in
        // the chooser shown by the fragment's child manager.
        choose(chooser(a), a.findViewById(R.id.choose_sex_text)::performClick, "女");
        choose(chooser(a), a.findViewById(R.id.choose_marry_text)::performClick, "已婚");
        // With no drag the picker returns its starting date, which serves as the reference for the
        // next pick.
        String today = pickBirthday(a, 0);
        String birthday = pickBirthday(a, 28);
        // substring(0, 4) is the year and substring(4) keeps the month and day. A 28-year drag
        // must lower only the year, by exactly 28.
        assertEquals((Integer.parseInt(today.substring(0, 4)) - 28) + today.substring(4), birthday);
        type(a, R.id.email_edit, "zy@example.com");
        // Picking a new screenshot switches its text from the stored count to the selected count.
        pickImages(a, R.id.choose_wechat_text, 2, 1);
        assertEquals("已选1张", text(a, R.id.choose_wechat_text));
        pickImages(a, R.id.choose_oneinch_text, 2, 0);
        // Submitting uploads the picked images, saves and finishes the activity. idleUntil waits
        // for isFinishing because those steps complete through the looper.
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("提交成功");
        idleUntil(a::isFinishing);
        // The result code stays 0 while the result Intent still carries the saved bean under the
        // key bean.
        assertEquals(0, shadowOf(a).getResultCode());
        ExpandInfoBean back = (ExpandInfoBean) shadowOf(a).getResultIntent().getSerializableExtra("bean");
        assertEquals("zhouyang_88", back.getWechat());
        assertTrue(back.isHaveWeChatImg());

        // Sex and marriage are stored as codes, 2 for the chosen 女 and 1 for 已婚. The screenshot's
        // image id is expected to equal the customer id, 3003, which is why imageUrl looks it up
        // by 3003.
        assertEquals(asList("2", "1", birthday, "zy@example.com", "zhouyang_88", "13060219900512031X", "13930000033", "3003"),
                asList(Table.str(customer(3003), "sex"), Table.str(customer(3003), "marriage"), Table.str(customer(3003), "birthday"),
                        Table.str(customer(3003), "email"), Table.str(customer(3003), "wechat"), Table.str(customer(3003), "idCard"),
                        Table.str(customer(3003), "emergencyContact"), Table.str(customer(3003), "wechatImageId")));
        // The one-inch photo gets an image id of its own, and 0 would mean no image was linked.
        String inchId = Table.str(customer(3003), "inchPhotoId");
        assertNotEquals("0", inchId);
        // Each entry holds the image url, the source file and the key prefix for its field. The
        // screenshot is paired with pictures.get(0) and the photo with pictures.get(1).
        String[][] uploads = {{imageUrl("3003"), pictures.get(0), "wechatImageId-"}, {imageUrl(inchId), pictures.get(1), "inchPhotoId-"}};
        for (String[] u : uploads) {
            // The key is the url's last path segment. It must start with the field name and a dash
            // and end with a dash and the file name, such as wechatImageId-…-wx.jpg, and
            // QiniuStandIn must hold exactly the file's bytes under it.
            String key = u[0].substring(u[0].lastIndexOf('/') + 1);
            assertTrue(key, key.startsWith(u[2]) && key.endsWith("-" + new File(u[1]).getName()));
            assertArrayEquals(Files.readAllBytes(new File(u[1]).toPath()), QiniuStandIn.stored(key));
        }
    }

    @Test
    public void aScreenshotIsRequiredAndAFailedUploadSavesNothing() throws Exception {
        List<String> pictures = ImageSelectorTest.addPictures("empty.jpg", "photo.jpg");
        // The first picture is cut to zero bytes so that its upload fails while the second, with
        // content, still uploads.
        Files.write(new File(pictures.get(0)).toPath(), new byte[0]);
        // The image count before submitting is kept to prove afterwards that no image row was
        // added.
        int images = Table.of("images").rows().size();
        ExpandInfoActivity a = form(3006);
        type(a, R.id.wechat_edit, "fengtao66");
        a.findViewById(R.id.submit_text).performClick();
        // Without a screenshot the submit is refused before any upload.
        awaitToast("请选择微信截图");
        pickImages(a, R.id.choose_wechat_text, 2, 1);
        pickImages(a, R.id.choose_oneinch_text, 2, 0);
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("上传文件失败");
        // The photo's upload still completes; the save must not go on without the screenshot.
        int[] rounds = {0};
        // Runs the looper a fixed 200 rounds, as there is no event to wait for, so the remaining
        // upload has time to finish before the checks.
        idleUntil(() -> ++rounds[0] == 200);
        // The last toast is still the failure, so no success toast followed it.
        assertEquals("上传文件失败", StandIn.toast().strip());
        assertFalse(a.isFinishing());
        // No new image row and a still null wechat on customer 3006 show that the save never ran.
        assertEquals(images, Table.of("images").rows().size());
        assertEquals(null, Table.str(customer(3006), "wechat"));
    }

    @Test
    public void withTheHeaderTheNameAndIntentionAreSavedToo() {
        // CustomerInfoActivity opened with userId and isEditWechat hosts the same
        // ExpandInfoFragment, which is found among the activity's fragments by type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class)
                .putExtra("userId", 3003).putExtra("isEditWechat", true);
        CustomerInfoActivity a = StandIn.open(CustomerInfoActivity.class, intent);
        Fragment form = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ExpandInfoFragment).findFirst().get();
        // Waits for the fragment's view and for the name and intention header, the part this host
        // adds, to be shown.
        idleUntil(() -> form.getView() != null && form.getView().findViewById(R.id.head_layout).isShown());
        View v = form.getView();
        // The header is filled with the stored name, intention and phone, while the title header
        // is hidden.
        assertEquals(asList("周扬", "会计中级", "13730000003"),
                asList(text(v, R.id.user_name_edit), text(v, R.id.choose_intent_text), text(v, R.id.user_phone_text)));
        assertFalse(v.findViewById(R.id.head_title_layout).isShown());
        ((EditText) v.findViewById(R.id.user_name_edit)).setText("");
        v.findViewById(R.id.submit_text).performClick();
        awaitToast("请输入客户姓名！");

        ((EditText) v.findViewById(R.id.user_name_edit)).setText("周扬帆");
        // The intention chooser is also shown through the fragment's child manager.
        choose(form.getChildFragmentManager(), v.findViewById(R.id.choose_intent_text)::performClick, "注册会计师");
        v.findViewById(R.id.submit_text).performClick();
        awaitToast("提交成功");
        idleUntil(a::isFinishing);
        ExpandInfoBean back = (ExpandInfoBean) shadowOf(a).getResultIntent().getSerializableExtra("bean");
        assertEquals(asList("周扬帆", "注册会计师"), asList(back.getName(), back.getIntentName()));
        // The intention is stored by id, 3 for the chosen 注册会计师, and the new name is saved along
        // with it.
        assertEquals(asList("周扬帆", "3"), asList(Table.str(customer(3003), "name"), Table.str(customer(3003), "intentionId")));
    }
}
