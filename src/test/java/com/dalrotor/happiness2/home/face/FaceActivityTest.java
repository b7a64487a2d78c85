package com.dalrotor.happiness2.home.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

/**
 * Binding the worker's own face with Face++ (reached through the proxy's tunnel): the photo's face
 * is detected, added to the face set and given the worker's user id.
 */
public class FaceActivityTest extends AppTestBase {

    /**
     * Each test logs in afresh and reaches the screen through the home grid, as a worker would.
     */
    private static Activity open() throws Exception {
        Activity main = login("zhangsan", "123456");
        FaceTesting.openTile(main, "人脸绑定");
        return Ui.follow(main);
    }

    @Test
    public void theWorkersFaceIsDetectedAddedToTheSetAndBoundToThem() throws Exception {
        Activity screen = open();
        // One face set exists before anything is bound; the last check reads get(0) of this list
        // and expects exactly one token in it.
        assertEquals(1, backend.records("facepp_sets").size());
        Ui.click(screen, "bt_choose_photo");
        FaceTesting.pick(screen, FaceTesting.photo("worker", true));
        Ui.click(screen, "bt_bind");
        // Binding asks for confirmation first; nothing is sent until this option is chosen.
        Ui.choose("是,现在绑定");
        Ui.waitUntil(() -> "绑定成功！".equals(Ui.latestToast()));
        List<JsonObject> faces = backend.records("facepp_faces");
        assertEquals(1, faces.size());
        // The face is recorded under user id "1", the id the backend gives the logged-in worker.
        assertEquals("1", faces.get(0).get("user_id").getAsString());
        assertEquals(1, backend.records("facepp_sets").get(0).getAsJsonArray("face_tokens").size());
    }

    @Test
    public void aPhotoWithoutAFaceIsNotBound() throws Exception {
        Activity screen = open();
        // Binding with no photo chosen is refused before anything else is tried.
        Ui.click(screen, "bt_bind");
        assertEquals("请先选择照片", Ui.latestToast());
        Ui.click(screen, "bt_choose_photo");
        FaceTesting.pick(screen, FaceTesting.plainPhoto("wall"));
        Ui.click(screen, "bt_bind");
        Ui.choose("是,现在绑定");
        Ui.waitUntil(() -> "图中没有人脸！".equals(Ui.latestToast()));
        // A photo with no face is refused, and no face record is left behind.
        assertTrue(backend.records("facepp_faces").isEmpty());
    }
}
