package com.dalrotor.happiness2.home.yongqiao.facerecord;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.face.FaceTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Test;

/** The face service's recognition records, newest first: who, and whether the face passed. */
public class FaceRecordTest extends AppTestBase {

    @Test
    public void theRecognitionsAreListedWithTheirOutcome() throws Exception {
        FaceTesting.bindFace(backend, "2", FaceTesting.photo("li-face", true));
        // Both comparisons use the same ID card, one matching and one not. Binding adds no record,
        // so the list holds two.
        FaceTesting.compare(backend, "320102194208150034", FaceTesting.photo("li-again", true));
        FaceTesting.compare(backend, "320102194208150034", FaceTesting.photo("stranger", false));

        Activity main = login("zhangsan", "123456");
        FaceTesting.openTile(main, "人脸识别记录");
        Activity screen = Ui.follow(main);
        RecyclerView list = screen.findViewById(R.id.rv_history);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("当前第1页", Ui.textOf(screen, "tv_current_page"));
        // Newest first: the failed comparison, made last, is row 0.
        View newest = list.getChildAt(0);
        // The row shows the name in tv_sex and the outcome in tv_address.
        assertEquals("李国华", ((android.widget.TextView) newest.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("识别不通过", ((android.widget.TextView) newest.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("识别通过", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.tv_address)).getText().toString());
    }
}
