package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.row;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older.BangDingOlderActivity;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.work.FinishWorkActivity;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

/** The 家医服务 tile: the family doctor's work orders and binding elders. */
public class HomeCareTest extends AppTestBase {

    HomeCareActivity menu;

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
        // Sets the position fields before login, so they are in place before any screen opens.
        BedTesting.atElderHome();
        Activity main = login("zhangsan", "123456");
        Tiles.tap(main, "家医服务");
        menu = (HomeCareActivity) BedTesting.front(main);
    }

    /**
     * Unlike BedTesting.page, the page's fragment is taken from the adapter by position, not as
     * the first resumed fragment.
     */
    private static RecyclerView tab(FragmentActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.my_viewPager);
        pager.setCurrentItem(index);
        Ui.settle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        // finishUpdate commits any fragment transaction instantiateItem began. Without it, a newly
        // made page would have no view yet.
        pager.getAdapter().finishUpdate(pager);
        return BedTesting.laidOut(page.getView().findViewById(R.id.rv_order));
    }

    @Test
    public void theThreeWorkOrderListsShowVisitsAndOneInServiceIsFinishedWithAPhoto() throws Exception {
        Ui.click(menu, "hc_my_gongdanliebiao");
        FragmentActivity orders = (FragmentActivity) BedTesting.front(menu);
        RecyclerView inService = tab(orders, 0);
        assertEquals(1, inService.getChildCount());
        View visit = row(inService, R.id.tv_item, "家医巡诊");
        assertEquals(1, tab(orders, 1).getChildCount());
        row(tab(orders, 2), R.id.tv_yuanyin, "老人外出");

        // Tab 0 is fetched again after the other tabs were visited, so the row clicked comes from
        // a fresh layout.
        Ui.click(tab(orders, 0).getChildAt(0).findViewById(R.id.ly_layout));
        FinishWorkActivity work = (FinishWorkActivity) BedTesting.front(orders);
        assertEquals("马永福", Ui.textOf(work, "tv_name"));
        Ui.click(work, "bt_start");
        // Finishing without a service photo is refused.
        assertEquals("请上传服务照片", Ui.latestToast());
        Ui.click(work, "iv_photo2");
        // iv_photo2 starts the picker that pickPhoto plays through.
        BedTesting.pickPhoto(work);
        Ui.click(work, "bt_start");

        // The order is found by its card number. Its status and a digits-only photo id are what
        // finishing wrote.
        JsonObject finished = record(backend, "bed_orders", "order_card", "BED100003");
        assertEquals("3", str(finished, "order_status"));
        assertTrue(str(finished, "photo_id").matches("\\d+"));
        assertTrue(work.isFinishing());
    }

    @Test
    public void anElderOfTheServiceIsBoundOnce() throws Exception {
        Ui.click(menu, "hc_my_bangdinglaoren");
        BangDingOlderActivity bind = (BangDingOlderActivity) BedTesting.front(menu);
        // There is only one page of elders, which is why the next-page tap below is refused.
        assertEquals("1/1", Ui.textOf(bind, "tv_current_page"));
        RecyclerView elders = BedTesting.laidOut(bind.findViewById(R.id.rv_oldman));
        Ui.click(row(elders, R.id.tv_name, "郑秀兰"));
        Ui.choose("绑定");
        assertEquals("绑定成功", Ui.latestToast());
        // record throws if the bind was not stored.
        record(backend, "bed_binds", "oldman_id", "13");

        Ui.click(row(elders, R.id.tv_name, "马永福"));
        Ui.choose("绑定");
        // This test never bound this elder, so the refusal comes from the backend's starting data.
        assertEquals("该老人已绑定", Ui.latestToast());
        Ui.click(bind, "bt_next_page");
        assertEquals("已经是最后一页", Ui.latestToast());
    }

    @Test
    public void theSigningAgreementOpensInThePdfViewer() throws Exception {
        Ui.click(menu, "hc_my_qianyuexuzhi");
        QianYueXuZhiActivity agreement = (QianYueXuZhiActivity) BedTesting.front(menu);
        com.github.barteksc.pdfviewer.PDFView pdf = agreement.findViewById(R.id.pdfView);
        // Only the viewer's visibility and the screen title are checked, not the document's
        // content.
        assertEquals(View.VISIBLE, pdf.getVisibility());
        assertEquals("签约须知", agreement.getTitle().toString());
    }
}
