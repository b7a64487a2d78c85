package com.dalrotor.happiness2.home.yongqiao.homecare;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Reviewing the abnormal home-care orders from the home grid's 异常订单申诉 tile, and appealing one. */
public class ErrorOrderTest extends AppTestBase {

    @Test
    public void anAbnormalOrderIsAppealedWithAPhoto() throws Exception {
        grantAndLocate();
        QrTesting.fresh();
        android.app.Activity main = login("zhangsan", "123456");
        Tiles.tap(main, "异常订单申诉");
        ErrorOrderActivity errors = (ErrorOrderActivity) BedTesting.front(main);
        RecyclerView list = BedTesting.laidOut(errors.findViewById(R.id.rv_order));
        // An order whose appeal was approved shows the approval and hides its appeal button.
        View reviewed = BedTesting.row(list, R.id.tv_item_name, "康复按摩");
        assertEquals("申诉已通过审核", ((android.widget.TextView) reviewed.findViewById(R.id.tv_appeal_is_pass)).getText().toString());
        assertEquals(View.GONE, reviewed.findViewById(R.id.bt_appeal).getVisibility());

        View open = BedTesting.row(list, R.id.tv_item_name, "助浴");
        Ui.click(open.findViewById(R.id.bt_appeal));
        // The reason is typed first. The photo button sits in the same dialog, which stays open.
        QrTesting.typeInDialog("老人当天在家，已电话核实");
        Ui.click(Ui.openDialog(null).findViewById(R.id.bt_take_photo));
        BedTesting.pickPhoto(errors);
        // The appeal is sent from the dialog, and the order list then closes.
        Ui.choose("申诉");

        assertTrue(errors.isFinishing());
        JsonObject appeal = record(backend, "homecare_error_orders", "id", "1");
        // After an appeal, is_appeal is "2", and the photo is sent as a number.
        assertEquals("2", str(appeal, "is_appeal"));
        assertEquals("老人当天在家，已电话核实", str(appeal, "content"));
        assertTrue(str(appeal, "photo").matches("\\d+"));
    }
}
