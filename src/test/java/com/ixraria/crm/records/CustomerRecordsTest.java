/*
 * Drives three record screens of customers 3002, 3005 and 3006 under Robolectric and checks what
 * each screen shows against rows in Table. Each test opens its screen with Records.open, reads row
 * texts from the RecyclerView with texts(list, count, id), and acts through clicks, choose and
 * SmartRefreshLayout load-more or refresh. It then awaits the toast each step yields. The
 * exam-result test walks the submit checks in the order the screen reports them, then compares the
 * stored row and the refreshed list. The education test saves and reopens the form, and the order
 * test covers a customer with orders and one with none.
 */
package com.ixraria.crm.records;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.choose;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.status;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.StandIn.texts;
import static com.ixraria.crm.records.Records.customer;
import static com.ixraria.crm.records.Records.open;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.educate.EducateSituationActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.examresult.ExamResultActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.orderlist.OrderListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import crmstub.Table;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A picked customer's exam results, education and orders (staff 30's customers 3002, 3005, 3006). */
@RunWith(RobolectricTestRunner.class)
public class CustomerRecordsTest {
    /**
     * Each test runs inside a session that StandIn.session builds from Records::login, so every
     * screen below is opened as that staff member.
     */
    @Rule
    public final TestRule session = StandIn.session(Records::login);

    @Test
    public void examResultsArePagedAndANewOneIsAddedAfterItsChecks() {
        // texts reads the views of the given number of rows by id, so get(0) is the top row of the
        // first page of 10, here the 2019 result.
        ExamResultActivity a = open(ExamResultActivity.class, 3002);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals("年份：2019年", texts(list, 10, R.id.year_text).get(0));
        assertEquals("项目：会计初级", texts(list, 10, R.id.project_text).get(0));
        assertEquals("科目：初级会计实务", texts(list, 10, R.id.subject_text).get(0));
        assertEquals("分数：90", texts(list, 10, R.id.score_text).get(0));
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertEquals("年份：2009年", texts(list, 11, R.id.year_text).get(10));

        // An empty submit stops at the first missing field, the year. Each later submit gets one
        // check further, so these steps follow the order of the screen's checks.
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("请选择年份！");
        a.findViewById(R.id.choose_year_text).performClick();
        // Reads the year offered at position 1 instead of writing it in, and keeps that string to
        // compare with the form, the stored row and the refreshed list.
        String year = Records.offered(a.getSupportFragmentManager(), 1);
        choose(a, R.id.choose_year_text, year);
        assertEquals(year, text(a, R.id.choose_year_text));
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("请选择科目！");
        // The subject chooser refuses to open until a project is chosen, which is why the project
        // is picked first on the next line.
        a.findViewById(R.id.choose_subject_text).performClick();
        awaitToast("请先选择项目！");
        choose(a, R.id.choose_project_text, "会计中级");
        choose(a, R.id.choose_subject_text, "中级财务管理");
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("请输入成绩！");
        ((EditText) a.findViewById(R.id.score_edit)).setText("86.5");
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("成绩须为整数");
        ((EditText) a.findViewById(R.id.score_edit)).setText("86");
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("提交成功");
        // The new result is taken as the last examResults row of user 3002, which relies on added
        // rows coming after the existing ones.
        List<JsonObject> mine = Table.of("examResults").where(r -> "3002".equals(Table.str(r, "userId")));
        JsonObject added = mine.get(mine.size() - 1);
        // The stored year is the picked text without its 年 suffix, so a shown 2018年 would be
        // stored as 2018. The subject is checked by the id the row carries.
        assertEquals(asList("4", year.replace("年", ""), "86"),
                asList(Table.str(added, "subjectId"), Table.str(added, "year"), Table.str(added, "score")));

        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        // autoRefresh reloads from the first page, and idleUntil keeps the looper running until
        // the new result reaches the top row.
        idleUntil(() -> "科目：中级财务管理".equals(texts(list, 10, R.id.subject_text).get(0)));
        assertEquals("项目：会计中级", texts(list, 10, R.id.project_text).get(0));
        assertEquals("分数：86", texts(list, 10, R.id.score_text).get(0));
        // The list shows the year as the picker offered it, suffix included, so the raw picked
        // string is compared here.
        assertEquals("年份：" + year, texts(list, 10, R.id.year_text).get(0));
    }

    @Test
    public void educationIsChosenSavedAndShownOnReopening() {
        EducateSituationActivity a = open(EducateSituationActivity.class, 3006);
        // The submit button being shown marks the form as loaded, since it is checked before any
        // click.
        idleUntil(() -> a.findViewById(R.id.submit_text).isShown());
        // Education is checked first and the major second, so each empty submit reports only the
        // next missing field.
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("请选择学历！");
        choose(a, R.id.choose_education_text, "大专");
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("请填写专业！");
        ((EditText) a.findViewById(R.id.major_edit)).setText("财务管理");
        // choose with two values picks both certificates, and the list beside the form shows them
        // in the order picked.
        choose(a, R.id.choose_certificate_text, "中级会计职称", "税务师");
        assertEquals(asList("中级会计职称", "税务师"), texts(a.findViewById(R.id.recyclerView), 2, R.id.text));
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("提交成功！");
        // Certificates are saved as one string with a comma after every name, the last included,
        // so two names give 中级会计职称,税务师,.
        assertEquals(asList("大专", "财务管理", "中级会计职称,税务师,"), asList(Table.str(customer(3006), "education"),
                Table.str(customer(3006), "major"), Table.str(customer(3006), "certificates")));

        // A fresh activity for the same customer must load the saved education, major and
        // certificates back into the form.
        EducateSituationActivity again = open(EducateSituationActivity.class, 3006);
        idleUntil(() -> again.findViewById(R.id.submit_text).isShown());
        assertEquals("大专", text(again, R.id.choose_education_text));
        assertEquals("财务管理", text(again, R.id.major_edit));
        assertEquals(asList("中级会计职称", "税务师"), texts(again.findViewById(R.id.recyclerView), 2, R.id.text));
    }

    @Test
    public void theOrderListShowsTypeAndStateLabelsOrThatThereAreNone() {
        // Customer 3005 has three orders, listed in this order. Index 2 is the last row, whose
        // money, debt, date and expiry texts are checked below.
        OrderListActivity a = open(OrderListActivity.class, 3005);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(asList("订单编号：C201907200030", "订单编号：C201907180030", "订单编号：C201907030030"),
                texts(list, 3, R.id.order_num_text));
        assertEquals(asList("订单类型：开题", "订单类型：开题", "订单类型：开课"), texts(list, 3, R.id.order_type_text));
        assertEquals(asList("订单状态：超时", "订单状态：非正式订单", "订单状态：正式订单"), texts(list, 3, R.id.order_status_text));
        // Amounts carry the (元) suffix after the number.
        assertEquals("订单金额：3000(元)", texts(list, 3, R.id.order_money_text).get(2));
        assertEquals("欠费金额：500(元)", texts(list, 3, R.id.unreceive_money_text).get(2));
        assertEquals("日期：2019-07-03 10:00:00", texts(list, 3, R.id.order_date_text).get(2));
        assertEquals("产品有效期：2020-06-30", texts(list, 3, R.id.expire_text).get(2));

        // Customer 3006 has no orders, so an empty-state message takes the place of the list.
        // status returns null until that message appears.
        OrderListActivity none = open(OrderListActivity.class, 3006);
        idleUntil(() -> status(none.getWindow().getDecorView()) != null);
        assertEquals("该客户没有订单列表！", status(none.getWindow().getDecorView()));
    }
}
