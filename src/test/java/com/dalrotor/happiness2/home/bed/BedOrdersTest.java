package com.dalrotor.happiness2.home.bed;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.row;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Before;
import org.junit.Test;

/** Working the home-bed orders from the home grid's 家庭养老床位 tile. */
public class BedOrdersTest extends AppTestBase {

    BedActivity bed;

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
        BedTesting.atElderHome();
        Activity main = login("zhangsan", "123456");
        Ui.click(main, "家庭养老床位");
        bed = (BedActivity) BedTesting.front(main);
    }

    @Test
    public void aWaitingOrderIsStartedAndTheInServiceTabShows() {
        RecyclerView waiting = BedTesting.page(bed, 0);
        View order = row(waiting, R.id.tv_item_name, "助浴");
        Ui.click(order.findViewById(R.id.bt_start));
        Ui.choose("开始");

        assertEquals("2", str(record(backend, "bed_orders", "order_card", "BED100001"), "order_status"));
        assertEquals(1, ((ViewPager) bed.findViewById(R.id.vp_bed)).getCurrentItem());
        row(BedTesting.page(bed, 1), R.id.tv_item_name, "助浴");
    }
}
