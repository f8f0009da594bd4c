/*
 * Fills the add-order screen for a customer passed in as a CustomerControlBean, working through
 * the cascading choosers and then each submit check in turn. The image choices and example
 * previews follow, and a forced upload failure comes before the successful submit. The Orders
 * helpers do the clicks, chooser reads and image-dialog checks, and ImageSelectorTest supplies the
 * pictures and the picking. After the screen finishes, the test reads back the order, its finance
 * order and the customer from the tables. It also compares the uploaded bytes held by QiniuStandIn
 * with the picture files.
 */
package com.ixraria.crm.order;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.choose;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.pickDate;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.StandIn.type;
import static com.ixraria.crm.order.Orders.click;
import static com.ixraria.crm.order.Orders.imageShown;
import static com.ixraria.crm.order.Orders.offered;
import static com.ixraria.crm.order.Orders.submitFails;
import static com.ixraria.crm.upload.ImageSelectorTest.pickImages;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.ui.activity.customercontrol.addorder.AddOrderActivity;
import com.ixraria.crm.upload.ImageSelectorTest;
import com.ixraria.crm.view.customdialog.CustomDialogOrderImg;
import com.ixraria.crm.view.imageselector.PreviewActivity;

import crmstub.QiniuStandIn;
import crmstub.Table;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new order from the customer console: options, checks, images uploaded to Qiniu, the order kept. */
@RunWith(RobolectricTestRunner.class)
public class AddOrderTest {
    /** The uploaded key behind an image URL the stand-in keeps, checked against the picture's bytes. */
    private static void assertUploaded(String url, String tag, Path picture) throws Exception {
        // The key is everything after the last slash, so the URL's host and path do not affect the
        // lookup.
        String key = url.substring(url.lastIndexOf('/') + 1);
        // The URL must carry the upload tag as a prefix before the dash, and the key must end with
        // the picture's file name; the URL is the failure message.
        assertTrue(url, url.startsWith("https://api-host.example/image/" + tag + "-") && key.endsWith(picture.getFileName().toString()));
        // Compares the whole stored upload with the file's current bytes, so the picture must be
        // restored before this runs.
        assertArrayEquals(Files.readAllBytes(picture), QiniuStandIn.stored(key));
    }

    @Test
    public void anOrderIsCheckedUploadedAndKept() throws Exception {
        StandIn.login(Orders.STAFF);
        // The returned paths are in argument order: index 0 is the receipt and index 1 the payment
        // picture.
        List<String> pictures = ImageSelectorTest.addPictures("receipt-2801.jpg", "pay-2801.png");
        CustomerControlBean customer = new CustomerControlBean();
        customer.setId(2801);
        customer.setName("林可");
        customer.setPhone("13728000001");
        customer.setWechat("linke01");
        // The customer is marked as having a WeChat image before the bean is passed to the screen
        // as its bean extra.
        customer.setHaveWechatImg(true);
        AddOrderActivity screen = Robolectric.buildActivity(AddOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddOrderActivity.class).putExtra("bean", customer)).setup().get();
        // The field asserts below would read empty views if run before the options have loaded.
        Orders.awaitForm(screen);
        assertEquals("下单", text(screen, R.id.title_text));
        assertEquals("13728000001", text(screen, R.id.phone_text));
        assertEquals("林可", text(screen, R.id.customer_name_edit));
        assertEquals("linke01", text(screen, R.id.customer_wechat_edit));

        // The options cascade: each chooser needs the ones above it.
        click(screen, R.id.choose_subject_text);
        awaitToast("请先选择项目！");
        click(screen, R.id.choose_season_text);
        awaitToast("请先选择项目和科目！");
        assertEquals(Arrays.asList("会计初级", "会计中级", "注册会计师"), offered(screen, R.id.choose_project_text));
        choose(screen, R.id.choose_project_text, "会计初级");
        assertEquals(Arrays.asList("初级会计实务", "经济法基础"), offered(screen, R.id.choose_subject_text));
        // Two subjects are chosen; the order later stores them comma-joined in this order.
        choose(screen, R.id.choose_subject_text, "初级会计实务", "经济法基础");
        click(screen, R.id.choose_class_type_text);
        awaitToast("请先选择项目、科目、考季！");
        choose(screen, R.id.choose_season_text, "2020年5月");
        click(screen, R.id.choose_class_text);
        awaitToast("请先选择项目、科目、考季、班次类型！");
        // Stages are offered once project, subject and season are set, without a class type, which
        // the class chooser still needs.
        assertEquals(Arrays.asList("基础段", "强化段"), offered(screen, R.id.choose_stage_text));

        // The model's checks, in its order (a trial order needs no images).
        submitFails(screen, "请输入实收金额！");
        type(screen, R.id.receipt_money_edit, "3000");
        submitFails(screen, "请输入欠费金额！");
        type(screen, R.id.owe_money_edit, "1000");
        submitFails(screen, "请选择订单有效期！");
        // pickDate returns the text it set; this order date ends up on the finance order, and the
        // course date on the course order.
        String orderDate = pickDate(screen, R.id.order_date_text);
        submitFails(screen, "请选择班次或者段次！");
        // Class type and stage exclude each other: once the class type is set, the stage chooser
        // refuses.
        choose(screen, R.id.choose_class_type_text, "非单科班");
        click(screen, R.id.choose_stage_text);
        awaitToast("已选班次类型，不能再选段次！");
        assertEquals(Arrays.asList("初级会计精品班"), offered(screen, R.id.choose_class_text));
        choose(screen, R.id.choose_class_text, "初级会计精品班");
        submitFails(screen, "请选择开课有效期！");
        String courseDate = pickDate(screen, R.id.open_class_date_text);
        // Clearing the prefilled name reaches the name check, which comes after the date checks.
        type(screen, R.id.customer_name_edit, "");
        submitFails(screen, "请输入客户姓名！");
        type(screen, R.id.customer_name_edit, "林可可");

        // Not a trial: the receipt and the payment screenshot are needed.
        screen.findViewById(R.id.audition_view).findViewById(R.id.right_layout).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_order_receipt).getVisibility());
        // The receipt example, by the drawable id in the code.
        CustomDialogOrderImg example = imageShown(screen, R.id.tv_order_receipt_ex, 0xFFFF9800);
        assertEquals("收据示例", example.getTvTitle().getText().toString());
        // 查看 shows it full screen.
        example.findViewById(R.id.tv_action).performClick();
        // The started intent is taken from the add screen and fed to a new PreviewActivity, which
        // must page the same picture.
        ViewPager pages = Robolectric.buildActivity(PreviewActivity.class, shadowOf(screen).getNextStartedActivity())
                .setup().get().findViewById(R.id.vp_image);
        idleUntil(() -> pages.getChildCount() == 1 && Orders.shows((ImageView) pages.getChildAt(0), 0xFFFF9800));
        example.dismiss();
        submitFails(screen, "请选择订单收据！");
        click(screen, R.id.tv_order_receipt_see);
        // Viewing before any picture is picked only warns.
        awaitToast("请先选择图片！");
        click(screen, R.id.tv_order_receipt);
        // The first pick is refused for missing gallery permission; pickImages then carries out
        // the pick itself.
        awaitToast("访问相册权限获取失败，无法选择图片！");
        pickImages(screen, R.id.tv_order_receipt, 2, 1);
        assertEquals("已选", text(screen, R.id.tv_order_receipt));
        submitFails(screen, "请选择付款截图");
        pickImages(screen, R.id.tv_pay_img, 2, 0);

        // An empty picture fails its upload: nothing is ordered until both are uploaded.
        Path receipt = new File(pictures.get(0)).toPath();
        byte[] bytes = Files.readAllBytes(receipt);
        // Emptying the file makes its upload fail; the bytes are kept to restore it before the
        // real submit.
        Files.write(receipt, new byte[0]);
        submitFails(screen, "上传文件失败");
        Files.write(receipt, bytes);
        click(screen, R.id.submit_text);
        idleUntil(screen::isFinishing);
        assertEquals("下单成功", StandIn.toast().strip());
        // The screen finishes with result code 22.
        assertEquals(22, shadowOf(screen).getResultCode());

        List<JsonObject> orders = Table.of("orders").where(r -> "2801".equals(Table.str(r, "userId")));
        // Exactly one order for this customer, so the failed-upload attempt left no order behind.
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals("初级会计精品班", Table.str(order, "classNames"));
        assertEquals("初级会计实务,经济法基础", Table.str(order, "subjectNames"));
        // A new order is record type "1"; the continued course order is "3".
        assertEquals("1", Table.str(order, "recordType"));
        assertEquals("3000", Table.str(order, "payMoney"));
        assertEquals(courseDate, Table.str(order, "expireDate"));
        assertEquals("0", Table.str(order, "isAudition"));
        // The order waits with finance check state "2".
        assertEquals("2", Table.str(order, "financeCheckState"));
        assertUploaded(Table.str(order, "receiptUrl"), "orderReceiptId", receipt);
        assertUploaded(Table.str(order, "paymentUrl"), "payImgId", new File(pictures.get(1)).toPath());
        // The owed 1000 and the order date are kept on the finance order linked through
        // financeOrderId, not on the course order.
        JsonObject finance = Table.of("financeOrders").find("id", Table.str(order, "financeOrderId"));
        assertEquals("1000", Table.str(finance, "unreceivedMoney"));
        assertEquals(orderDate, Table.str(finance, "expireDate"));
        assertEquals("林可可", Table.str(finance, "userName"));
        // Ordering moves the customer to the "deal" state.
        assertEquals("deal", Table.str(Table.of("customers").find("id", "2801"), "state"));
    }
}
