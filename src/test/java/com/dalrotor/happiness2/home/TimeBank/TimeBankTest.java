package com.dalrotor.happiness2.home.TimeBank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.TimeBank.chuxu.TimeBankChuXuActivity;
import com.dalrotor.happiness2.home.TimeBank.zhanghu.TimeBankAccountActivity;
import com.dalrotor.happiness2.home.TimeBank.zhanghu.TimeBankAccountLiuShuiActivity;
import com.dalrotor.happiness2.home.TimeBank.zhanghu.TimeBankDonateActivity;
import com.dalrotor.happiness2.home.TimeBank.zhanghu.TimeBankServiceLiuShuiActivity;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The time bank of the user logged in: the account, its ledgers, a donation to another account
 * and a deposit a clerk records.
 */
public class TimeBankTest extends AppTestBase {

    /**
     * Joins the text of the given views in each row with single spaces, for example "助洁服务 12 币".
     * Lays the list out first, since only rows that are children are read.
     */
    private static List<String> rows(RecyclerView list, int... ids) {
        Tiles.laidOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Balance of the account whose admin_id matches, read from the backend. Fails with the id as
     * message when no account matches.
     */
    private String balance(String adminId) {
        for (JsonObject a : backend.records("timebank_accounts")) {
            if (a.get("admin_id").getAsString().equals(adminId)) {
                return a.get("balance").getAsString();
            }
        }
        throw new AssertionError(adminId);
    }

    @Test
    public void theAccountOfTheUserLoggedInWithItsLedgers() throws Exception {
        Activity home = login("zhangsan", "123456");
        TimeBankAccountActivity account = (TimeBankAccountActivity) Tiles.open(home, "时间银行");
        // The balance equals income minus spending: 22 − 2 = 20. After the donation below, 22 − 5
        // = 17.
        assertEquals("20 币", Ui.textOf(account, "tv_balance"));
        assertEquals("2 币", Ui.textOf(account, "tv_start_balance"));
        assertEquals("22 币", Ui.textOf(account, "tv_in_balance"));
        assertEquals("2 币", Ui.textOf(account, "tv_out_balance"));
        // The two service incomes add up to the income shown: 12 + 10 = 22.
        assertEquals(List.of("助洁服务 12 币", "陪伴聊天 10 币"),
                rows(account.findViewById(R.id.rv_service), R.id.tv_service_name, R.id.tv_service_time));

        Ui.click(account, "ll_go_to_liushui");
        Activity ledger = Ui.follow(account);
        assertTrue(ledger instanceof TimeBankAccountLiuShuiActivity);
        // The ledger agrees with the balance: 12 + 10 − 2 = 20.
        assertEquals(List.of("支出（捐赠） - 2 时间币", "收入 + 10 时间币", "收入 + 12 时间币"),
                rows(ledger.findViewById(R.id.rv_liushui), R.id.tv_type, R.id.tv_num));

        // Clicked by its text, the service row opens that service's own ledger, which holds only
        // its 10-coin income.
        Ui.click(account, "陪伴聊天");
        Activity service = Ui.follow(account);
        assertTrue(service instanceof TimeBankServiceLiuShuiActivity);
        assertEquals(List.of("收入 +10"), rows(service.findViewById(R.id.rv_liushui), R.id.tv_type, R.id.tv_time_length));
    }

    @Test
    public void aDonationMovesCoinsToTheAccountChosenAndNeverMoreThanTheBalance() throws Exception {
        Activity home = login("zhangsan", "123456");
        Tiles.tap(home, "时间银行");
        // The account screen is kept as a controller so it can be brought back after the donate
        // screen finishes, and then re-read.
        ActivityController<TimeBankAccountActivity> screen = QrTesting.follow(home);
        Ui.click(screen.get(), "bt_donate");
        TimeBankDonateActivity donate = (TimeBankDonateActivity) Ui.follow(screen.get());
        assertEquals("20 币", Ui.textOf(donate, "tv_balance"));

        Ui.type(donate, "et_search", "王小明");
        Ui.click(donate, "bt_search");
        Ui.type(donate, "et_donate", "3");
        Ui.click(donate, "bt_donate");
        // Checks run in order: recipient first, then amount, then balance.
        assertEquals("请勾选一名捐赠对象", Ui.latestToast());
        Ui.click(Tiles.laidOut(donate.findViewById(R.id.rv_user)).getChildAt(0));
        Ui.type(donate, "et_donate", "");
        Ui.click(donate, "bt_donate");
        assertEquals("请输入捐赠金额", Ui.latestToast());
        Ui.type(donate, "et_donate", "25");
        Ui.click(donate, "bt_donate");
        // 25 exceeds the balance of 20, so the donation is refused and the stored balance stays
        // 20.
        assertEquals("余额不足", Ui.latestToast());
        assertEquals("20", balance("101"));

        Ui.type(donate, "et_donate", "3");
        Ui.click(donate, "bt_donate");
        assertEquals("捐赠成功", Ui.latestToast());
        assertTrue(donate.isFinishing());
        assertEquals("17", balance("101"));
        // Three coins move from 101 to 102: 20 − 3 = 17 on one side, and 5 + 3 = 8 on the other.
        assertEquals("8", balance("102"));

        QrTesting.comeBack(screen);
        assertEquals("17 币", Ui.textOf(screen.get(), "tv_balance"));
        // Spending rises from 2 to 5 with the donation of 3.
        assertEquals("5 币", Ui.textOf(screen.get(), "tv_out_balance"));
        Ui.click(screen.get(), "bt_donate");
        TimeBankDonateActivity again = (TimeBankDonateActivity) Ui.follow(screen.get());
        Ui.click(again, "bt_donate_record");
        List<String> donations = Tiles.dialogItems();
        // Two donations are listed, the earlier one and this one, with this one first.
        assertEquals(2, donations.size());
        assertTrue(donations.get(0).endsWith("捐赠3时间币"));
    }

    @Test
    public void aDepositPaysTheHoursIntoTheVolunteersAccount() throws Exception {
        Activity home = login("zhangsan", "123456");
        TimeBankChuXuActivity deposit = (TimeBankChuXuActivity) Tiles.open(home, "时间储蓄");
        Ui.click(deposit, "bt_commit");
        // The service item is checked first, so a bare commit is refused.
        assertEquals("请选择服务项目", Ui.latestToast());

        Ui.click(deposit, "bt_choose_item");
        Ui.choose("陪老人聊天");
        Ui.click(deposit, "bt_choose_user");
        Ui.choose("赵志愿");
        Ui.click(deposit, "bt_choose_oldman");
        Ui.choose("李国华");
        // Choosing the elder fills in their phone number.
        assertEquals("13951000002", Ui.textOf(deposit, "et_tel"));
        Ui.type(deposit, "et_num", "3");
        Ui.click(deposit, "bt_commit");
        // Without signatures the commit asks for the volunteer's.
        assertEquals("请志愿者签名", Ui.latestToast());
        Tiles.sign(deposit, "bt_sign");
        Tiles.sign(deposit, "bt_other_sign");
        Ui.click(deposit, "bt_commit");
        assertEquals("储蓄成功", Ui.latestToast());
        // Volunteer 103 is paid the 3 hours entered, ending at 11.
        assertEquals("11", balance("103"));

        // A fresh screen still lists the deposit, so the record list comes from the backend.
        TimeBankChuXuActivity next = Ui.start(TimeBankChuXuActivity.class);
        Ui.click(next, "bt_record");
        List<String> deposits = Tiles.dialogItems();
        assertEquals(1, deposits.size());
        assertTrue(deposits.get(0).endsWith("赵志愿 陪老人聊天 李国华 3时间币"));
    }
}
