/*
 * Reopens the add-order screen in edit mode for course order 2802 and checks that the form fills
 * from the order. Each field is asserted before the payment screenshot, amounts and remark are
 * changed and submitted. The orders and financeOrders tables then show the changes and the one new
 * upload. A second open of the same order is refused, because the first edit leaves it no longer
 * an exception.
 */
package com.ixraria.crm.order;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.order.Orders.click;
import static com.ixraria.crm.order.Orders.imageShown;
import static com.ixraria.crm.upload.ImageSelectorTest.pickImages;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.ui.activity.customercontrol.addorder.AddOrderActivity;
import com.ixraria.crm.upload.ImageSelectorTest;

import crmstub.QiniuStandIn;
import crmstub.Table;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing an exception order from the sale orders' exception tab: the form filled, the changes kept. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionOrderEditTest {
    /** The screen as the exception tab's edit opens it. */
    private static AddOrderActivity edit(int courseOrderId) {
        // The bean is empty: in edit mode the customer's fields come from the order named by
        // courseOrderId.
        return Robolectric.buildActivity(AddOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddOrderActivity.class)
                .putExtra("bean", new CustomerControlBean()).putExtra("courseOrderId", courseOrderId).putExtra("isEdit", true)).setup().get();
    }

    @Test
    public void theOrderFillsTheFormAndItsChangesAreKept() throws Exception {
        StandIn.login(Orders.STAFF);
        List<String> pictures = ImageSelectorTest.addPictures("clear-pay-2802.png");
        AddOrderActivity screen = edit(2802);
        Orders.awaitForm(screen);
        // The customer name arrives after the form is shown, so it has its own wait.
        idleUntil(() -> "程露".equals(text(screen, R.id.customer_name_edit)));
        assertEquals("编辑异常订单", text(screen, R.id.title_text));
        assertEquals("13728000003", text(screen, R.id.phone_text));
        assertEquals("chenglu03", text(screen, R.id.customer_wechat_edit));
        // The WeChat field is shown but disabled when editing, while the owed amount stays
        // editable.
        assertFalse(screen.findViewById(R.id.customer_wechat_edit).isEnabled());
        assertEquals("2000", text(screen, R.id.receipt_money_edit));
        assertEquals("800", text(screen, R.id.owe_money_edit));
        assertTrue(screen.findViewById(R.id.owe_money_edit).isEnabled());
        assertEquals("2020-08-31", text(screen, R.id.order_date_text));
        assertEquals("会计初级", text(screen, R.id.choose_project_text));
        assertEquals("初级会计实务", text(screen, R.id.choose_subject_text));
        assertEquals("2020年5月", text(screen, R.id.choose_season_text));
        // The class type text is asserted exactly as the screen sets it, trailing comma included.
        assertEquals("单科班,", text(screen, R.id.choose_class_type_text));
        assertEquals("初级实务单科班", text(screen, R.id.choose_class_text));
        assertEquals("2020-06-30", text(screen, R.id.open_class_date_text));
        assertEquals("首次报名", text(screen, R.id.remark_edit));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_pay_img).getVisibility());

        // The order's receipt is shown from its URL.
        imageShown(screen, R.id.tv_order_receipt_see, 0xFF2196F3).dismiss();

        // A clear payment screenshot, the amounts and the remark changed; the receipt stays.
        pickImages(screen, R.id.tv_pay_img, 1, 0);
        ((EditText) screen.findViewById(R.id.receipt_money_edit)).setText("2400");
        ((EditText) screen.findViewById(R.id.owe_money_edit)).setText("400");
        ((EditText) screen.findViewById(R.id.remark_edit)).setText("已补清晰付款截图");
        // The amounts change from 2000 and 800 to 2400 and 400, so their sum stays 2800.
        click(screen, R.id.submit_text);
        idleUntil(screen::isFinishing);
        assertEquals("修改成功", StandIn.toast().strip());
        // An edit finishes with the same result code 22 as a new order.
        assertEquals(22, shadowOf(screen).getResultCode());

        JsonObject order = Table.of("orders").find("id", "2802");
        assertEquals("已补清晰付款截图", Table.str(order, "saleRemark"));
        // The untouched receipt keeps its original URL, so only the replaced picture was uploaded.
        assertEquals("https://api-host.example/download/receipt-2802.png", Table.str(order, "receiptUrl"));
        String pay = Table.str(order, "paymentUrl");
        Path picture = Paths.get(pictures.get(0));
        // The new screenshot is stored under the payImgId tag with the file's name, and its bytes
        // are checked next.
        assertTrue(pay, pay.startsWith("https://api-host.example/image/payImgId-") && pay.endsWith(picture.getFileName().toString()));
        assertArrayEquals(Files.readAllBytes(picture), QiniuStandIn.stored(pay.substring(pay.lastIndexOf('/') + 1)));
        // The edited order is back at finance check state "2", and the finance order's owed amount
        // follows the new 400.
        assertEquals("2", Table.str(order, "financeCheckState"));
        assertEquals("2400", Table.str(order, "payMoney"));
        assertEquals("初级实务单科班", Table.str(order, "classNames"));
        assertEquals("400", Table.str(Table.of("financeOrders").find("id", "2802"), "unreceivedMoney"));

        // An order that is no longer an exception cannot be edited: the screen says so and closes.
        AddOrderActivity again = edit(2802);
        awaitToast("该订单不是异常订单");
        idleUntil(again::isFinishing);
    }
}
