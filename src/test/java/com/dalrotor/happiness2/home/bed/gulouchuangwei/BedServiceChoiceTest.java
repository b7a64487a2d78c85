package com.dalrotor.happiness2.home.bed.gulouchuangwei;

import static com.dalrotor.happiness2.home.bed.BedTesting.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarActivity;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** The 床位服务 tile: services picked, the order started for an elder, followed and ended. */
public class BedServiceChoiceTest extends AppTestBase {

    Activity main;

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
        main = login("zhangsan", "123456");
        Hawk.init(main).build();
        // Clears orders an earlier test kept, so the count asserted after commit starts from zero.
        // Hawk is initialised on the logged-in screen's context first.
        Hawk.delete("bed.order.list");
    }

    @Test
    public void chosenServicesStartAnOrderForTheElderThatIsFollowedAndEnded() throws Exception {
        Tiles.tap(main, "床位服务");
        TestActivity choose = (TestActivity) BedTesting.front(main);
        Ui.click(choose, "btn_choose_commit");
        // Committing with no service chosen is refused, and the screen stays.
        assertEquals("你还没有选择任何服务", Ui.latestToast());

        RecyclerView items = BedTesting.laidOut(choose.findViewById(R.id.choose_rv_item));
        View item = row(items, R.id.tv_name, "上门测血压");
        Ui.click(item.findViewById(R.id.bt_start_service));
        // A second tap on the same service is refused, and the chosen list still shows it once.
        Ui.click(item.findViewById(R.id.bt_start_service));
        assertEquals("不可重复添加", Ui.latestToast());
        assertEquals("已选服务：上门测血压", Ui.textOf(choose, "tv_choose_service"));
        Ui.click(choose, "btn_choose_commit");

        CommitServiceActivity commit = (CommitServiceActivity) BedTesting.front(choose);
        Ui.click(commit, "bt_commit");
        // Committing before an elder is looked up is refused.
        assertEquals("请先查询老人", Ui.latestToast());
        Ui.type(commit, "et_card", "3201000000000012");
        Ui.click(commit, "bt_find");
        assertEquals("马永福 320115194006250012", Ui.textOf(commit, "tv_oldman"));
        Ui.click(commit, "bt_commit");

        // The started order is kept locally under bed.order.list.
        List<OrderBean> kept = Hawk.get("bed.order.list");
        assertEquals(1, kept.size());
        assertEquals("马永福", kept.get(0).getOldManName());
        assertEquals("1", kept.get(0).getUserName());
        ListView servicing = commit.findViewById(R.id.lv_servicing);
        assertEquals(1, servicing.getAdapter().getCount());

        View started = servicing.getAdapter().getView(0, null, servicing);
        Ui.click(started.findViewById(R.id.btn_health));
        Ui.choose("血糖");
        // The meter intent is only inspected, not started. It carries the elder's ID number and
        // "bed" as its origin.
        Intent meter = Ui.nextScreen(commit);
        assertEquals(BloodsugarActivity.class.getName(), meter.getComponent().getClassName());
        assertEquals("320115194006250012", meter.getStringExtra("id"));
        assertEquals("bed", meter.getStringExtra("from"));

        Ui.click(started.findViewById(R.id.btn_finish));
        ChooseServiceActivity order = (ChooseServiceActivity) BedTesting.front(commit);
        assertEquals("上门测血压\n", Ui.textOf(order, "tv_services"));
        Ui.click(order, "btn_finish");
        BedTesting.positive();
        assertTrue(order.isFinishing());
        // Ending the order after the confirm dialog leaves an empty list under the key, not a
        // missing one; size() would throw on null.
        assertEquals(0, ((List<?>) Hawk.get("bed.order.list")).size());
    }
}
