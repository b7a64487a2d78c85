package com.dalrotor.happiness2.home.haircut;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalrotor.happiness2.home.face.FaceTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Test;

/**
 * The haircut screen through the face library: its face set is made once at Face++ (opening it
 * again finds the set there), and a customer's photo taken with the camera is detected.
 */
public class HaircutActivityTest extends AppTestBase {

    @Test
    public void aCustomersPhotoIsDetectedInTheSetMadeOnce() throws Exception {
        Activity main = login("zhangsan", "123456");
        FaceTesting.openTile(main, "理发服务");
        Activity screen = Ui.follow(main);
        // The first open creates the face set at Face++ with this outer_id.
        assertEquals("textRobot", backend.records("facepp_sets").get(0).get("outer_id").getAsString());

        Ui.click(screen, "iv_add_haircut_setvice");
        FaceTesting.pick(screen, FaceTesting.photo("customer", false));
        // Detection is asynchronous; exactly one face record must appear.
        Ui.waitUntil(() -> backend.records("facepp_faces").size() == 1);

        screen.finish();
        FaceTesting.openTile(main, "理发服务");
        Ui.follow(main);
        // Opening the screen again finds the existing set and does not create a second one.
        assertEquals(1, backend.records("facepp_sets").size());
    }
}
