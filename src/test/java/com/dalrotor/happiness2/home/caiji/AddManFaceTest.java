package com.dalrotor.happiness2.home.caiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrotor.happiness2.home.face.FaceTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Enrolling an elder's face with the vendor's face service: the elder is found by ID card, the
 * photo is compressed, uploaded and enrolled under the elder's ID card and name.
 */
public class AddManFaceTest extends AppTestBase {

    private static Activity open() throws Exception {
        Activity main = login("zhangsan", "123456");
        FaceTesting.openTile(main, "人脸采集");
        return Ui.follow(main);
    }

    @Test
    public void anElderFoundByIdCardHasTheirPhotoEnrolled() throws Exception {
        Activity screen = open();
        Ui.type(screen, "et_id_card", "320102194208150034");
        Ui.click(screen, "btSearch");
        assertEquals("李国华", Ui.textOf(screen, "tvName"));
        assertEquals("南京市玄武区北京东路45号1单元502室", Ui.textOf(screen, "tvAddress"));

        Ui.click(screen, "bt_add");
        FaceTesting.pick(screen, FaceTesting.photo("face-li", true));
        // Upload and enrolment finish after the click returns, so the test waits for the toast
        // instead of asserting at once.
        Ui.waitUntil(() -> "录入人脸成功！".equals(Ui.latestToast()));
        // On success the screen closes itself.
        assertTrue(screen.isFinishing());
        List<JsonObject> faces = backend.records("faces");
        assertEquals(1, faces.size());
        // Enrolled under the ID card typed and the name the search found.
        assertEquals("320102194208150034", faces.get(0).get("idCard").getAsString());
        assertEquals("李国华", faces.get(0).get("name").getAsString());
    }

    @Test
    public void aPhotoBeforeAnyElderIsFoundIsRefusedByTheFaceService() throws Exception {
        Activity screen = open();
        Ui.click(screen, "bt_add");
        // With no search done there is no ID card. The face service's refusal shows as a toast,
        // and nothing is stored.
        FaceTesting.pick(screen, FaceTesting.photo("face-nobody", true));
        Ui.waitUntil(() -> "身份证号不能为空".equals(Ui.latestToast()));
        assertTrue(backend.records("faces").isEmpty());
    }

    @Test
    public void anUnknownIdCardFindsNoElder() throws Exception {
        Activity screen = open();
        Ui.type(screen, "et_id_card", "110101190001010000");
        Ui.click(screen, "btSearch");
        assertEquals("未找到该卡对应的老人", Ui.latestToast());
    }

    /** A large photo is compressed (a smaller JPEG) before it is uploaded and enrolled. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLargePhotoIsCompressedBeforeItIsEnrolled() throws Exception {
        Activity screen = open();
        Ui.type(screen, "et_id_card", "320102194503120022");
        Ui.click(screen, "btSearch");
        // Native graphics mode makes Bitmap really encode pixels. Noise keeps a 2000x1500 JPEG
        // large, so the size check proves compression happened.
        File large = FaceTesting.noisyPhoto("face-large", 2000, 1500);
        // 100 * 1024 = 102400 bytes.
        assertTrue(large.length() > 100 * 1024);
        Ui.click(screen, "bt_add");
        FaceTesting.pick(screen, large);
        Ui.waitUntil(() -> "录入人脸成功！".equals(Ui.latestToast()));
        // The backend keeps the image as Base64; the decoded bytes are compared.
        byte[] sent = Base64.getDecoder().decode(backend.records("faces").get(0).get("image").getAsString());
        assertTrue(sent.length < large.length());
        // FF D8 is the JPEG start-of-image marker, so the upload is still a JPEG.
        assertTrue((sent[0] & 0xff) == 0xFF && (sent[1] & 0xff) == 0xD8);
    }
}
