package com.dalrotor.happiness2.home.yongqiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrotor.happiness2.home.face.FaceTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;

/**
 * Face sign-in: the photo is compared with the elder's face in the face library; the same face
 * signs in, another is refused, and an elder without a face cannot sign in.
 */
public class NewYQSignInActivityTest extends AppTestBase {

    /**
     * Logs in, opens face sign-in, searches the elder by name and returns the screen showing the
     * result.
     */
    private static Activity findElder(String name) throws Exception {
        Activity main = login("zhangsan", "123456");
        FaceTesting.openTile(main, "人脸打卡");
        Activity screen = Ui.follow(main);
        Ui.type(screen, "et_name", name);
        Ui.click(screen, "bt_search");
        return screen;
    }

    @Test
    public void theElderWhoseFaceIsOnFileSignsIn() throws Exception {
        File face = FaceTesting.photo("li-face", true);
        // Elder "2" gets a face in the library before the search, so the screen shows "已录入".
        FaceTesting.bindFace(backend, "2", face);
        Activity screen = findElder("李国华");
        assertEquals("已录入", Ui.textOf(screen, "tv_whiteList"));
        Ui.click(screen, "bt_photo");
        FaceTesting.pick(screen, FaceTesting.photo("li-again", true));
        Ui.click(screen, "bt_commit");
        assertEquals("打卡成功", Ui.latestToast());
        assertTrue(screen.isFinishing());
        JsonObject signIn = backend.records("face_sign_ins").get(0);
        assertEquals("2", signIn.get("oldman_id").getAsString());
        // Each comparison is recorded, with flag 1 for a match.
        assertEquals(1, backend.records("face_records").get(0).get("faceRecognitionFlag").getAsInt());
    }

    @Test
    public void anotherFaceDoesNotSignIn() throws Exception {
        FaceTesting.bindFace(backend, "2", FaceTesting.photo("li-face", true));
        Activity screen = findElder("李国华");
        Ui.click(screen, "bt_photo");
        FaceTesting.pick(screen, FaceTesting.photo("not-li", false));
        Ui.click(screen, "bt_commit");
        // The toast is passed as the message so that a different one shows up in the failure.
        assertTrue(Ui.latestToast(), Ui.latestToast().startsWith("人脸比对不通过"));
        assertTrue(backend.records("face_sign_ins").isEmpty());
        // A refused sign-in stores no sign-in, but its comparison is still recorded with flag 0.
        assertEquals(0, backend.records("face_records").get(0).get("faceRecognitionFlag").getAsInt());
    }

    @Test
    public void anElderWithoutAFaceOnFileCannotSignIn() throws Exception {
        Activity screen = findElder("王秀英");
        assertEquals("未录入", Ui.textOf(screen, "tv_whiteList"));
        Ui.click(screen, "bt_photo");
        FaceTesting.pick(screen, FaceTesting.photo("wang", true));
        Ui.click(screen, "bt_commit");
        assertEquals("该老人未录入人脸，不能打卡", Ui.latestToast());
        // With no face on file, no comparison is made or recorded.
        assertTrue(backend.records("face_records").isEmpty());
    }
}
