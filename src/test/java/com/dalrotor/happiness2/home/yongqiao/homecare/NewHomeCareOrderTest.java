package com.dalrotor.happiness2.home.yongqiao.homecare;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.BedTesting;

import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Making a home-care order from the orders' menu: the elder scanned or picked, the cart, the checks. */
public class NewHomeCareOrderTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        grantAndLocate();
        HomeCareTesting.nearLi();
    }

    /** On the card route the elder's card balance is shown and the cart is held within it. */
    @Test
    public void anOrderIsMadeForAScannedElderWithinTheirCardBalance() throws Exception {
        HomeCareTesting.route("http://203.0.113.2/");
        HomeCareOrderActivity orders = HomeCareTesting.orders(login("zhangsan", "123456"));
        NewHomeCareOrderActivity screen = HomeCareTesting.newOrder(orders);
        HomeCareTesting.scanElder(screen, HomeCareTesting.WANG);
        assertEquals("王秀英", Ui.textOf(screen, "tv_name"));
        assertEquals("金额:35.50", Ui.textOf(screen, "tv_money"));
        // her services this month are within her limit: no warning
        assertNull(Ui.openDialog(screen));

        HomeCareTesting.add(screen, "助洁");
        HomeCareTesting.add(screen, "助浴");
        assertEquals("老人余额不足", Ui.latestToast());
        assertEquals("1", Ui.textOf(screen, "bt_service_number"));
        HomeCareTesting.start(screen);

        assertTrue(screen.isFinishing());
        List<JsonObject> made = backend.records("homecare_orders");
        JsonObject order = made.get(made.size() - 1);
        assertEquals("1", str(order, "oldman_id"));
        assertEquals("助洁", str(order, "item_name"));
        assertEquals("15.50", str(record(backend, "elders", "oldman_id", "1"), "card_balance"));
        HomeCareTesting.order(orders, 1, "助洁");
    }

    /**
     * On the district route the balance is the elder's area account at the district's one-pass
     * service, and the worker says where the service is given.
     */
    @Test
    public void onTheDistrictRouteTheAreaAccountIsShownAndThePlaceOfServiceAsked() throws Exception {
        HomeCareTesting.route("http://203.0.113.6/");
        HomeCareOrderActivity orders = HomeCareTesting.orders(login("zhangsan", "123456"));
        NewHomeCareOrderActivity screen = HomeCareTesting.newOrder(orders);
        HomeCareTesting.scanElder(screen, HomeCareTesting.WANG);
        assertEquals("金额:300", Ui.textOf(screen, "tv_money"));

        HomeCareTesting.add(screen, "助洁");
        Ui.click(screen.findViewById(com.dalrotor.happiness2.R.id.ll_start_services)
                .findViewById(com.dalrotor.happiness2.R.id.bt_start_service));
        Ui.choose("上门");
        Ui.choose("开始");
        List<JsonObject> made = backend.records("homecare_orders");
        assertEquals("1", str(made.get(made.size() - 1), "service_type"));
    }

    /** On the district route a cart beyond the area account is refused until an item is taken out of it. */
    @Test
    public void onTheDistrictRouteACartBeyondTheAreaAccountIsRefused() throws Exception {
        HomeCareTesting.route("http://203.0.113.6/");
        HomeCareOrderActivity orders = HomeCareTesting.orders(login("zhangsan", "123456"));
        NewHomeCareOrderActivity screen = HomeCareTesting.newOrder(orders);
        HomeCareTesting.scanElder(screen, HomeCareTesting.WANG);
        for (int i = 0; i < 10; i++) {
            HomeCareTesting.add(screen, "助浴");
        }
        HomeCareTesting.add(screen, "助洁");
        Ui.click(screen.findViewById(R.id.ll_start_services).findViewById(R.id.bt_start_service));
        assertEquals("此账号余额不足,请先充值", Ui.latestToast());
        assertNull(Ui.openDialog(screen));

        Ui.click(screen, "bt_service_number");
        RecyclerView cart = BedTesting.laidOut(ReflectionHelpers.getField(screen, "mRvServiceCart"));
        Ui.click(BedTesting.row(cart, R.id.tv_service_name, "助洁").findViewById(R.id.iv_delete));
        Ui.openDialog(screen).dismiss();
        Ui.click(screen.findViewById(R.id.ll_start_services).findViewById(R.id.bt_start_service));
        Ui.choose("上门");
        Ui.find(screen, "当前选择 10 个服务项目，是否开始服务？");
    }

    /** 李国华 may have one home-care service a month: a second order is refused with what he had. */
    @Test
    public void anElderPickedFromTheListIsRefusedPastTheirMonthlyServices() throws Exception {
        HomeCareOrderActivity orders = HomeCareTesting.orders(login("zhangsan", "123456"));
        NewHomeCareOrderActivity first = HomeCareTesting.newOrder(orders);
        pickLi(first);
        HomeCareTesting.category(first, "医疗护理");
        HomeCareTesting.add(first, "上门测血压");
        HomeCareTesting.start(first);
        assertTrue(first.isFinishing());
        int made = backend.records("homecare_orders").size();

        NewHomeCareOrderActivity second = HomeCareTesting.newOrder(orders);
        pickLi(second);
        HomeCareTesting.add(second, "助洁");
        HomeCareTesting.start(second);
        assertEquals("已完成项目：上门测血压", Ui.latestToast());
        assertFalse(second.isFinishing());
        assertEquals(made, backend.records("homecare_orders").size());
    }

    private static void pickLi(Activity screen) {
        Ui.click(screen, "ll_choose_oldman");
        Ui.choose("李国华\n南京市玄武区北京东路45号1单元502室");
        assertEquals("李国华", Ui.textOf(screen, "tv_name"));
    }
}
