package com.dalrotor.happiness2.home.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * Goods bought on elders' behalf: the list, a purchase finished and one cancelled.
 */
public class ProductTest extends AppTestBase {

    /**
     * Reads each row as "name status", in row order. Only the rows the RecyclerView has attached
     * are seen, so the list must be laid out and short enough to fit.
     */
    private static List<String> purchases(Activity list) {
        RecyclerView rows = Tiles.laidOut(list.findViewById(R.id.rv_product));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.tv_product_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_productStatus)).getText());
        }
        return out;
    }

    @Test
    public void aPurchaseIsFinishedAndAnotherCancelled() throws Exception {
        Activity home = login("zhangsan", "123456");
        Tiles.tap(home, "代购");
        ActivityController<ProductActivity> screen = QrTesting.follow(home);
        // The starting purchases: two in progress and one finished. Later steps rely on this
        // order, since row 0 is the one cancelled.
        assertEquals(List.of("助行器 代购中", "降压药 已完成", "老花镜 代购中"), purchases(screen.get()));

        Ui.click(screen.get(), "老花镜");
        ProductDetailActivity detail = (ProductDetailActivity) Ui.follow(screen.get());
        assertEquals("王秀英", Ui.textOf(detail, "tv_oldman_name"));
        assertEquals("45.00元", Ui.textOf(detail, "tv_product_price"));
        // Finishing asks for confirmation, then closes the detail screen with a toast.
        Ui.click(detail, "bt_overProduct");
        Ui.choose("确定");
        assertEquals("代购已完成", Ui.latestToast());
        assertTrue(detail.isFinishing());

        QrTesting.comeBack(screen);
        // The first row's cancel button does not cancel at once. It opens the detail screen, and
        // the cancel is confirmed there.
        Ui.click(Tiles.laidOut(screen.get().findViewById(R.id.rv_product)).getChildAt(0).findViewById(R.id.bt_cancelProduct));
        ProductDetailActivity other = (ProductDetailActivity) Ui.follow(screen.get());
        Ui.click(other, "bt_cancelProduct");
        Ui.choose("确定");
        assertEquals("代购已取消", Ui.latestToast());

        QrTesting.comeBack(screen);
        // The rows keep their order after their status changes.
        assertEquals(List.of("助行器 已取消", "降压药 已完成", "老花镜 已完成"), purchases(screen.get()));
        Ui.click(screen.get(), "降压药");
        Activity done = Ui.follow(screen.get());
        // A finished purchase opens without its finish and cancel buttons.
        assertEquals(View.GONE, done.findViewById(R.id.ll_buttons).getVisibility());
    }
}
