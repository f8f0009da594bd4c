/*
 * Drives the screen that adds a course order against finance order 2801, which the intent says
 * still owes 1500. The screen starts offline, so its first load fails; it is reconnected and
 * retried. The test then works through the payment checks, a reset, and the image uploads, with
 * one forced upload failure. Codes records the EventBus posts made during the final submit, and
 * the finance and order tables are read back afterwards.
 */
package com.ixraria.crm.order;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.choose;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.pickDate;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.order.Orders.click;
import static com.ixraria.crm.order.Orders.submitFails;
import static com.ixraria.crm.upload.ImageSelectorTest.pickImages;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.ui.activity.customercontrol.addorder.ContinueAddOrderActivity;
import com.ixraria.crm.upload.ImageSelectorTest;

import crmstub.QiniuStandIn;
import crmstub.Table;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A course order added to a finance order that still owes money (the sale orders' renew tab). */
@RunWith(RobolectricTestRunner.class)
public class ContinueAddOrderTest {
    /** The EventBus codes posted while it is registered. */
    public static final class Codes {
        /**
         * Codes are collected in posting order, so a duplicate post would show as a second entry.
         */
        final List<Integer> got = new ArrayList<>();

        /**
         * EventBus calls this for each EventBusBean posted on the bus while the instance is
         * registered.
         */
        @Subscribe
        public void on(EventBusBean event) {
            got.add(event.getCode());
        }
    }

    /**
     * Sets the amount field directly; an empty string reaches the empty-amount check.
     */
    private static void money(ContinueAddOrderActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.money_edit)).setText(amount);
    }

    @Test
    public void aCourseOrderPaysPartOfWhatIsOwed() throws Exception {
        StandIn.login(Orders.STAFF);
        List<String> pictures = ImageSelectorTest.addPictures("receipt-c2801.jpg", "pay-c2801.jpg");
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that going back online restores the same object.
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the screen's first load fail with the network error and the
        // retry view.
        shadowOf(net).setActiveNetworkInfo(null);
        ContinueAddOrderActivity screen = Robolectric.buildActivity(ContinueAddOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContinueAddOrderActivity.class).putExtra("id", 2801)
                        .putExtra("name", "苏航").putExtra("title", "添加开课订单").putExtra("phone", "13728000002").putExtra("money", 1500)).setup().get();

        // Offline, the options fail: the message and the retry; back online, the retry brings the form.
        awaitToast("网络出错");
        // The retry view must exist and be shown; the null check keeps isShown from running on a
        // view that has not been added yet.
        idleUntil(() -> screen.findViewById(R.id.status_layout_retry) != null && screen.findViewById(R.id.status_layout_retry).isShown());
        shadowOf(net).setActiveNetworkInfo(online);
        click(screen, R.id.status_layout_retry);
        Orders.awaitForm(screen);
        assertEquals("添加开课订单", text(screen, R.id.title_text));
        assertEquals("苏航", text(screen, R.id.name_text));
        // The owed amount is the money extra, 1500, shown as the unreceived amount.
        assertEquals("1500", text(screen, R.id.unreceive_money_text));

        // The payment may not exceed what is owed; nothing paid needs no images but the course.
        money(screen, "2000");
        // 2000 exceeds the 1500 owed, so it is refused before any other check.
        submitFails(screen, "补交金额不能大于未收金额！");
        money(screen, "0");
        // A payment of 0 hides the receipt section, so the next failure is the course check.
        assertEquals(View.GONE, screen.findViewById(R.id.lin_order_receipt).getVisibility());
        submitFails(screen, "请选择班次或者段次！");
        choose(screen, R.id.choose_project_text, "会计初级");
        choose(screen, R.id.choose_subject_text, "初级会计实务");
        choose(screen, R.id.choose_season_text, "2020年5月");
        choose(screen, R.id.choose_stage_text, "基础段");
        click(screen, R.id.choose_class_type_text);
        // The reverse of the class-type rule: a chosen stage blocks the class type chooser.
        awaitToast("已选段次，不能再选班次类型！");
        submitFails(screen, "请选择开课有效期！");
        // A reset clears the picked course, not only its text.
        click(screen, R.id.reset_input_text);
        // The reset asks for confirmation; its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_text).performClick();
        money(screen, "0");
        // The course check fails again, so the reset cleared the chosen stage and not just the
        // text shown.
        submitFails(screen, "请选择班次或者段次！");
        choose(screen, R.id.choose_project_text, "会计初级");
        choose(screen, R.id.choose_subject_text, "初级会计实务");
        choose(screen, R.id.choose_season_text, "2020年5月");
        choose(screen, R.id.choose_stage_text, "基础段");
        String courseDate = pickDate(screen, R.id.open_class_date_text);
        money(screen, "");
        // The empty-amount check is reached only after the course and its date are complete.
        submitFails(screen, "请输入补交金额！");

        // A payment needs the receipt and the payment screenshot, uploaded before the order is sent.
        money(screen, "1000");
        // Any amount above 0 makes both images required.
        submitFails(screen, "请选择订单收据！");
        pickImages(screen, R.id.tv_order_receipt, 2, 1);
        submitFails(screen, "请选择付款截图");
        pickImages(screen, R.id.tv_pay_img, 2, 0);
        Path receipt = Paths.get(pictures.get(0));
        byte[] bytes = Files.readAllBytes(receipt);
        // Emptying the receipt makes its upload fail, and nothing is sent; the original bytes are
        // written back next.
        Files.write(receipt, new byte[0]);
        submitFails(screen, "上传文件失败");
        Files.write(receipt, bytes);
        Codes codes = new Codes();
        // Registered just before the successful submit and unregistered in the finally block, so
        // only this submit's posts are counted and the default bus does not keep the subscriber.
        EventBus.getDefault().register(codes);
        try {
            click(screen, R.id.submit_text);
            idleUntil(screen::isFinishing);
        } finally {
            EventBus.getDefault().unregister(codes);
        }
        assertEquals("添加成功", StandIn.toast().strip());
        // Exactly one post, with code 998.
        assertEquals(List.of(998), codes.got);

        JsonObject finance = Table.of("financeOrders").find("id", "2801");
        // 1500 owed minus the 1000 paid leaves 500 unreceived.
        assertEquals("500", Table.str(finance, "unreceivedMoney"));
        assertEquals("4000", Table.str(finance, "receivedMoney"));
        // Order 2801 already belongs to this finance order, so excluding its id leaves only the
        // order just added.
        List<JsonObject> added = Table.of("orders").where(r -> "2801".equals(Table.str(r, "financeOrderId")) && !"2801".equals(Table.str(r, "id")));
        assertEquals(1, added.size());
        JsonObject order = added.get(0);
        assertEquals("3", Table.str(order, "recordType"));
        assertEquals("基础段", Table.str(order, "sectionNames"));
        assertEquals("1000", Table.str(order, "payMoney"));
        assertEquals(courseDate, Table.str(order, "expireDate"));
        String url = Table.str(order, "receiptUrl");
        // The receipt key is compared with the saved bytes, since the file was emptied and
        // rewritten above.
        assertArrayEquals(bytes, QiniuStandIn.stored(url.substring(url.lastIndexOf('/') + 1)));
        url = Table.str(order, "paymentUrl");
        assertArrayEquals(Files.readAllBytes(Paths.get(pictures.get(1))), QiniuStandIn.stored(url.substring(url.lastIndexOf('/') + 1)));
    }
}
