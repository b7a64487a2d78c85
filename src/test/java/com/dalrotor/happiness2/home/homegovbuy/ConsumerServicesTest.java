package com.dalrotor.happiness2.home.homegovbuy;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.row;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * Selling subsidised services at the counter (the home grid's 政府购买消费): the elder's code is
 * scanned, items go into the cart, 购买 pays from the card balance within the elder's subsidy.
 */
public class ConsumerServicesTest extends AppTestBase {

    /**
     * The elders' ID-card numbers as the scanner reads them. By the assertions below, the first is
     * oldman_id 1 and the second is oldman_id 2.
     */
    static final String WANG_XIUYING = "320102194503120022";
    static final String LI_GUOHUA = "320102194208150034";

    ConsumerServicesActivity counter;

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
        Activity main = login("zhangsan", "123456");
        Tiles.tap(main, "政府购买消费");
        counter = (ConsumerServicesActivity) BedTesting.front(main);
    }

    private void scanElder(String idCard) throws Exception {
        shadowOf(counter).clickMenuItem(R.id.action_qr);
        QrTesting.scan(counter, idCard);
    }

    /**
     * Lays the item list out first so a row with the service name exists, then taps that row's add
     * button.
     */
    private void add(String item) {
        RecyclerView items = BedTesting.laidOut(counter.findViewById(R.id.rv_consumerService));
        Ui.click(row(items, R.id.tv_serviceName, item).findViewById(R.id.add));
    }

    /**
     * Tapping 购买 only opens a confirmation dialog; 确定 sends the sale.
     */
    private void buy() {
        Ui.click(counter, "bt_next");
        Ui.choose("确定");
    }

    @Test
    public void aServiceIsBoughtFromTheCardBalanceAndTheNextBeyondTheSubsidyLeftIsRefused() throws Exception {
        scanElder(WANG_XIUYING);
        assertEquals("王秀英", Ui.textOf(counter, "tv_name"));
        assertEquals("余额：35.5", Ui.textOf(counter, "tv_balance"));
        assertEquals("积分：100", Ui.textOf(counter, "tv_integration"));
        add("助浴");
        // the total (the item rows have price views of the same id)
        assertEquals("30.0", ((TextView) ReflectionHelpers.getField(counter, "tvPrice")).getText().toString());
        buy();

        // Worked number: the balance of 35.5 less the 30.0 total leaves 5.50.
        assertEquals("5.50", str(record(backend, "elders", "oldman_id", "1"), "card_balance"));
        assertEquals("10.00", str(record(backend, "counter_accounts", "oldman_id", "1"), "service_limit"));
        assertEquals("助浴", str(record(backend, "counter_sales", "oldman_id", "1"), "items"));
        // A sale clears the chosen elder, so the second sale needs a fresh scan.
        assertEquals("选择老人", Ui.textOf(counter, "tv_name"));

        scanElder(WANG_XIUYING);
        assertEquals("余额：5.5", Ui.textOf(counter, "tv_balance"));
        add("助洁");
        buy();
        // 助洁 costs more than the 12.00 balance in the last test but is allowed by its 20 limit.
        // Here both the 5.5 balance and the 10.00 limit are too low, and the limit message is the
        // one shown, so the limit is checked first.
        assertEquals("超出服务限额，剩余额度10.00元", Ui.latestToast());
        assertEquals("5.50", str(record(backend, "elders", "oldman_id", "1"), "card_balance"));
    }

    @Test
    public void nothingIsSoldBeforeAnElderIsFound() {
        // No elder has been scanned: the item can still be added, but bt_next opens no dialog and
        // stores no sale.
        add("助浴");
        Ui.click(counter, "bt_next");

        assertEquals(null, Ui.openDialog(counter));
        assertEquals(0, backend.records("counter_sales").size());
    }

    @Test
    public void aSaleBeyondTheCardBalanceIsRefused() throws Exception {
        scanElder(LI_GUOHUA);
        add("助洁");
        buy();

        assertEquals("余额不足，当前余额12.00元", Ui.latestToast());
        assertEquals("12.00", str(record(backend, "elders", "oldman_id", "2"), "card_balance"));
        // A refused sale leaves both the balance and the limit untouched.
        assertEquals("20", str(record(backend, "counter_accounts", "oldman_id", "2"), "service_limit"));
    }
}
