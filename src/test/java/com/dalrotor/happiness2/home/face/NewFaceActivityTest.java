package com.dalrotor.happiness2.home.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Test;

/**
 * Putting an elder's face into the face library: the elder is found by name, the white list and
 * the threshold are shown, and the photo taken is bound to the elder.
 */
public class NewFaceActivityTest extends AppTestBase {

    private static Activity open() throws Exception {
        Activity main = login("zhangsan", "123456");
        FaceTesting.openTile(main, "老人人脸录入");
        return Ui.follow(main);
    }

    @Test
    public void anElderFoundByNameHasTheirFaceBoundAndIsThenOnTheWhiteList() throws Exception {
        Activity screen = open();
        // The threshold is shown as soon as the screen opens, before any search.
        assertEquals("80", Ui.textOf(screen, "tv_threshold"));
        Ui.type(screen, "et_name", "王秀英");
        Ui.click(screen, "bt_search");
        // The search fills in the elder's ID card and phone number. The white list shows them as
        // not yet entered.
        assertEquals("320102194503120022", Ui.textOf(screen, "tv_id_card"));
        assertEquals("13951000001", Ui.textOf(screen, "tv_tel"));
        assertEquals("未录入", Ui.textOf(screen, "tv_whiteList"));

        Ui.click(screen, "bt_commit");
        // Committing before a photo is taken is refused with a toast.
        assertEquals("请先拍摄人脸照片", Ui.latestToast());
        Ui.click(screen, "bt_photo");
        FaceTesting.pick(screen, FaceTesting.photo("wang", true));
        Ui.click(screen, "bt_commit");
        assertEquals("人脸录入成功", Ui.latestToast());
        assertEquals("已录入", Ui.textOf(screen, "tv_whiteList"));
        // The bound face is stored under the ID card the search showed.
        assertEquals("320102194503120022", backend.records("faces").get(0).get("idCard").getAsString());
    }

    @Test
    public void nothingIsBoundBeforeAnElderIsFound() throws Exception {
        Activity screen = open();
        Ui.click(screen, "bt_photo");
        FaceTesting.pick(screen, FaceTesting.photo("someone", true));
        Ui.click(screen, "bt_commit");
        // A photo alone is not enough: with no elder found the commit is refused and no face
        // record is written.
        assertEquals("请先查找老人", Ui.latestToast());
        assertTrue(backend.records("faces").isEmpty());
    }
}
