/*
 * Tests binding the worker's face on the screen reached from the 人脸绑定 tile, and the face library's
 * own detect-then-bind callbacks, checking the facepp_sets and facepp_faces rows the backend
 * keeps. open() logs in and follows the tile to its screen. Test photos come from
 * FaceTesting.photo (with a face flag) or plainPhoto. Binding and detection finish asynchronously,
 * so the tests wait for a toast or callback.
 */
package com.dalrotor.happiness2.home.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.bean.FaceDetectResult;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.dalrotor.tt.facelibrary.face.FaceBind;
import com.dalrotor.tt.facelibrary.face.Facedisting;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Binding the worker's own face with Face++ (reached through the proxy's tunnel): the photo's face
 * is detected, added to the face set and given the worker's user id.
 */
public class FaceActivityTest extends AppTestBase {

    private static Activity open() throws Exception {
        // Logs in, opens the 人脸绑定 tile through FaceTesting, and returns the screen that starts.
        Activity main = login("zhangsan", "123456");
        FaceTesting.openTile(main, "人脸绑定");
        return Ui.follow(main);
    }

    @Test
    public void theWorkersFaceIsDetectedAddedToTheSetAndBoundToThem() throws Exception {
        Activity screen = open();
        // One face set exists before any binding.
        assertEquals(1, backend.records("facepp_sets").size());
        Ui.click(screen, "bt_choose_photo");
        FaceTesting.pick(screen, FaceTesting.photo("worker", true));
        Ui.click(screen, "bt_bind");
        Ui.choose("是,现在绑定");
        // The bind finishes asynchronously, so the test waits for the success toast.
        Ui.waitUntil(() -> "绑定成功！".equals(Ui.latestToast()));
        List<JsonObject> faces = backend.records("facepp_faces");
        assertEquals(1, faces.size());
        // The stored face takes the logged-in worker's user id "1", and its token is added to the
        // set.
        assertEquals("1", faces.get(0).get("user_id").getAsString());
        assertEquals(1, backend.records("facepp_sets").get(0).getAsJsonArray("face_tokens").size());
    }

    @Test
    public void aPhotoWithoutAFaceIsNotBound() throws Exception {
        Activity screen = open();
        Ui.click(screen, "bt_bind");
        // Binding before choosing a photo is refused.
        assertEquals("请先选择照片", Ui.latestToast());
        Ui.click(screen, "bt_choose_photo");
        FaceTesting.pick(screen, FaceTesting.plainPhoto("wall"));
        Ui.click(screen, "bt_bind");
        Ui.choose("是,现在绑定");
        // A photo without a face gets the no-face toast and stores nothing.
        Ui.waitUntil(() -> "图中没有人脸！".equals(Ui.latestToast()));
        assertTrue(backend.records("facepp_faces").isEmpty());
    }

    @Test
    public void theBoxesOfSeveralFacesLieOverTheFacesAsThePhotoIsShown() throws Exception {
        Activity screen = open();
        Ui.click(screen, "bt_choose_photo");
        File photo = FaceTesting.photo("two-faces", true, 1600, 1200);
        FaceTesting.pick(screen, photo);
        ImageView shown = screen.findViewById(R.id.iv_photo);
        // Waits until the photo is drawn, so the view has its final size.
        Ui.waitUntil(() -> shown.getDrawable() != null);
        // Face++ found two faces in the 1600x1200 photo (the stand-in finds one at most).
        List<FaceDetectResult.FacesBean> faces = new Gson().fromJson("{\"face_num\":2,\"faces\":["
                + "{\"face_token\":\"a\",\"face_rectangle\":{\"left\":160,\"top\":200,\"width\":640,\"height\":800}},"
                + "{\"face_token\":\"b\",\"face_rectangle\":{\"left\":800,\"top\":400,\"width\":480,\"height\":600}}]}",
                FaceDetectResult.class).getFaces();
        // Hands two detected faces straight to the private chooseOneFace by reflection, together
        // with the shown photo.
        ReflectionHelpers.callInstanceMethod(screen, "chooseOneFace",
                ClassParameter.from(List.class, faces), ClassParameter.from(File.class, photo));
        Ui.idle();
        // The photo is scaled evenly on both axes: a view 800 px wide gives a scale of 0.5 and
        // should be 600 px high.
        float scale = shown.getWidth() / 1600f;
        assertEquals(shown.getHeight() / 1200f, scale, 0.01f);
        // Each box is tagged in fl_image with its face's index in the list.
        View first = ((FrameLayout) screen.findViewById(R.id.fl_image)).findViewWithTag(0);
        View second = ((FrameLayout) screen.findViewById(R.id.fl_image)).findViewWithTag(1);
        // Each edge is the photo value times the scale, rounded. At a scale of 0.5 the first box
        // sits at left 80 and top 100, with size 320×400.
        assertEquals(Math.round(160 * scale), first.getLeft());
        assertEquals(Math.round(200 * scale), first.getTop());
        assertEquals(Math.round(640 * scale), first.getWidth());
        assertEquals(Math.round(800 * scale), first.getHeight());
        assertEquals(Math.round(800 * scale), second.getLeft());
        assertEquals(Math.round(400 * scale), second.getTop());
        assertEquals(Math.round(480 * scale), second.getWidth());
        assertEquals(Math.round(600 * scale), second.getHeight());
    }

    @Test
    public void theFaceLibraryBindsADetectedFaceToAUser() throws Exception {
        List<String> answers = new ArrayList<>();
        // The detected token is passed on to bindFace for user "7". Every outcome, whether
        // success, error, no face or too many faces, adds its message to answers.
        Facedisting.detectFace(FaceTesting.photo("library-face", true).getPath(), HttpApi.FACEPP_DETECT_FACE(), "key", "secret",
                new Facedisting.DistingFaceListener() {
                    public void distingFaceMsg(String token) {
                        FaceBind.bindFace(HttpApi.FACEPP_ADD_FACE_INFORMATION(), "key", "secret", token, "7",
                                new FaceBind.BindFaceListener() {
                                    public void BindFaceMsg(String msg) {
                                        answers.add(msg);
                                    }

                                    public void BindFaceError(String error) {
                                        answers.add(error);
                                    }
                                });
                    }

                    public void distingFaceError(String error) {
                        answers.add(error);
                    }

                    public void distingFaceZero(String error) {
                        answers.add(error);
                    }

                    public void distingFaceMany(String error, List<com.dalrotor.tt.facelibrary.bea.FaceDetectResult.FacesBean> beans) {
                        answers.add(error);
                    }
                });
        // The first message to arrive decides the test. It must be the success text, and the
        // stored face must carry user id "7".
        Ui.waitUntil(() -> !answers.isEmpty());
        assertEquals("绑定成功！", answers.get(0));
        assertEquals("7", backend.records("facepp_faces").get(0).get("user_id").getAsString());
    }
}
