/*
 * Covers the accompany worker's home and its personal pages on Robolectric, checking each action
 * against backend records: worker status, GPS posts, evaluations, income and withdrawals. Two
 * helpers flatten a RecyclerView into one string per row, so that rows can be compared as text.
 * Before each test the QR state is reset and location granted, and after each test position
 * updates are stopped. The tests pause and resume taking orders, rate an elder once from a
 * finished order and see the rating listed, and check counts, a withdrawal held within the
 * balance, the income flow and notices.
 */
package com.dalrotor.happiness2.home.peikanbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The accompany worker: pausing and resuming taking orders (with the position posted while taking
 * them), rating an elder after an order, and the worker's page (counts, income, withdrawals,
 * notices).
 */
public class PkbWorkerTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
    }

    @After
    public void tearDown() {
        PKBHomeActivity.stopUpdateLocation(null);
    }

    /**
     * Reads the status of the first worker record; the tests show 1 while taking orders and 2
     * while paused.
     */
    private String workerStatus() {
        return backend.records("pkb_workers").get(0).get("status").getAsString();
    }

    /** The texts of the rows of a list: each row's text views joined by "|". */
    private static List<String> rows(RecyclerView list) {
        // A RecyclerView creates its row views only when it is laid out, so it is measured and
        // laid out at a fixed 480 by 2000 first. Only the rows that fit in that height are
        // collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Walks the view depth-first. A TextView gives its own text, a group joins the non-empty texts
     * of its children with "|", and any other view gives "". For example, a row holding "提现", a
     * group with a date, and "-100.00" yields "提现|<date>|-100.00".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        // The instanceof check sits in the loop condition, so for a view that is not a group the
        // loop never runs and "" is returned.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            String text = texts(((android.view.ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                out.append(out.length() == 0 ? "" : "|").append(text);
            }
        }
        return out.toString();
    }

    @Test
    public void takingOrdersIsPausedAndResumedAndWhileTakingThemThePositionIsPosted() throws Exception {
        PKBHomeActivity home = PkbTesting.openHome().get();
        assertEquals("接单中", home.getSupportActionBar().getSubtitle());
        // positions are taken a minute apart
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, Duration.ofMillis(500), () -> !backend.records("pkb_gps").isEmpty());

        // Pausing sets the stored status to 2 and resuming sets it back to 1, and the subtitle
        // follows each change.
        PkbTesting.menu(home, "暂停接单");
        assertEquals("2", workerStatus());
        assertEquals("已暂停接单", home.getSupportActionBar().getSubtitle());
        PkbTesting.menu(home, "开始接单");
        assertEquals("1", workerStatus());
        assertEquals("接单中", home.getSupportActionBar().getSubtitle());

        // a finished order pauses taking orders; 继续接单 resumes and the position goes up again
        Activity finish = Ui.start(PKBFinishActivity.class, new Intent().putExtra("id", "3"));
        assertEquals("2", workerStatus());
        int posted = backend.records("pkb_gps").size();
        Ui.click(finish, "bt_continue");
        assertEquals("1", workerStatus());
        assertTrue(finish.isFinishing());
        QrTesting.locateUntil(QrTesting.LAT, QrTesting.LON, Duration.ofMillis(500), () -> backend.records("pkb_gps").size() > posted);
    }

    @Test
    public void theElderOfAFinishedOrderIsRatedOnceAndTheRatingsAreListed() throws Exception {
        PKBHomeActivity home = PkbTesting.openHome().get();
        PkbTesting.menu(home, "我的");
        Activity mine = Ui.follow(home);
        Ui.click(mine, "我的订单");
        ActivityController<PKBOrderActivity> list = QrTesting.follow(mine);
        PKBOrderActivity orders = list.get();
        // Tab 1 of my orders holds the finished order, whose screen shows it as done and not yet
        // rated.
        Ui.click(PkbTesting.tab(orders, 1).getChildAt(0));
        JieDanActivity screen = (JieDanActivity) Ui.follow(orders);
        assertEquals("订单已完成", Ui.textOf(screen, "tv_status"));
        assertEquals("无人评价", Ui.textOf(screen, "tv_evaluate"));

        Ui.click(screen, "bt_evaluate");
        // The third rating button is chosen; the stored record below gets level 3.
        Ui.click(screen, "rb_l3");
        Ui.type(screen, "et_content", "老人拒绝就诊");
        Ui.choose("提交评价");
        assertEquals("评价成功", Ui.latestToast());
        // Index 2 is the third evaluation record, so the backend held two before this one, which
        // matches the count of 3 after the refused second attempt.
        JsonObject rating = backend.records("pkb_evaluates").get(2);
        assertEquals("103", rating.get("user_account_id").getAsString());
        assertEquals(3, rating.get("evaluate_level").getAsInt());
        assertEquals("老人拒绝就诊", rating.get("evaluate_content").getAsString());

        // a second rating of the same order is refused
        Ui.click(screen, "bt_evaluate");
        // Submitting again for the same order is refused, and the count stays at 3.
        Ui.choose("提交评价");
        assertEquals("该订单已评价", Ui.latestToast());
        assertEquals(3, backend.records("pkb_evaluates").size());

        // back to the list and opened again, the order has its rating and offers none more
        QrTesting.comeBack(list);
        Ui.click(PkbTesting.tab(orders, 1).getChildAt(0));
        JieDanActivity again = (JieDanActivity) Ui.follow(orders);
        assertEquals("特别差评 (1条评价)", Ui.textOf(again, "tv_evaluate"));
        assertFalse(again.findViewById(R.id.bt_evaluate).isShown());
        Ui.click(again, "ll_evaluate");
        OldmanEvaluateActivity ratings = (OldmanEvaluateActivity) Ui.follow(again);
        assertEquals(1, rows(ratings.recyclerView).size());
        String row = rows(ratings.recyclerView).get(0);
        // Only the start and the end of the row are checked; the parts in between are not
        // asserted.
        assertTrue(row, row.startsWith("老人拒绝就诊|") && row.endsWith("|差评"));
    }

    @Test
    public void myPageCountsOrdersAndIncomeAndAWithdrawalIsKeptWithinTheBalance() throws Exception {
        PKBHomeActivity home = PkbTesting.openHome().get();
        PkbTesting.menu(home, "我的");
        Activity mine = Ui.follow(home);
        assertEquals("张三", Ui.textOf(mine, "tv_name"));
        // Before the withdrawal the page shows 1 order and 150.00 of income.
        assertEquals("1", Ui.textOf(mine, "tv_order_number"));
        assertEquals("150.00", Ui.textOf(mine, "tv_income"));

        Ui.click(mine, "tv_withdraw_cash");
        Activity withdraw = Ui.follow(mine);
        // The withdrawal is checked in three steps: an empty amount asks for one, 200 is refused
        // because it exceeds the 150.00 balance, and 100 is accepted and closes the screen.
        Ui.click(withdraw, "bt_withdraw");
        assertEquals("请输入提现金额", Ui.latestToast());
        Ui.type(withdraw, "et_withdraw_money", "200");
        Ui.click(withdraw, "bt_withdraw");
        assertEquals("可提现余额不足，当前余额 150.00 元", Ui.latestToast());
        Ui.type(withdraw, "et_withdraw_money", "100");
        Ui.click(withdraw, "bt_withdraw");
        assertEquals("提现申请已提交", Ui.latestToast());
        assertTrue(withdraw.isFinishing());

        Ui.click(mine, "tv_income");
        PKBFLOWActivity flow = (PKBFLOWActivity) Ui.follow(mine);
        // The withdrawal is listed before the order income, with a minus and a plus sign
        // respectively.
        List<String> entries = rows(flow.recyclerView);
        assertEquals(2, entries.size());
        assertTrue(entries.get(0), entries.get(0).startsWith("提现|") && entries.get(0).endsWith("|-100.00"));
        assertTrue(entries.get(1), entries.get(1).startsWith("陪诊订单 PKB20250103|") && entries.get(1).endsWith("|+150.00"));

        Ui.click(mine, "ll_message");
        Activity notices = Ui.follow(mine);
        // The notices list has two rows, personal before system.
        List<String> shown = rows(notices.findViewById(R.id.recycler_view));
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).startsWith("个人消息|"));
        assertTrue(shown.get(1).startsWith("系统消息|"));
    }
}
