package com.dalrotor.happiness2.home.orgman;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * An institution elder's papers: found by name, their photos by kind, a photo added and saved.
 */
public class ORGOldManActivityTest extends AppTestBase {

    /**
     * Counts adapter items, not laid-out children, so no layout is needed first.
     */
    private static int photos(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void anEldersPapersAreFoundAndAPhotoAdded() throws Exception {
        Activity home = login("zhangsan", "123456");
        ORGOldManActivity papers = (ORGOldManActivity) Tiles.open(home, "机构老人资料");
        Ui.click(papers, "bt_commit");
        assertEquals("请先选择老人", Ui.latestToast());
        Ui.click(papers, "bt_search");
        assertEquals("请输入老人姓名进行搜索", Ui.latestToast());

        Ui.type(papers, "et_name", "张桂兰");
        Ui.click(papers, "bt_search");
        // Searching offers the matching names to choose from. Choosing one loads that elder's
        // photos.
        Ui.choose("张桂兰");
        assertEquals(1, photos(papers, R.id.rv_ability_photo));
        assertEquals(0, photos(papers, R.id.rv_guardian_photo));

        Ui.click(papers, "iv_guardian_photo");
        Tiles.takePhoto(papers);
        // The taken photo reaches the list asynchronously. Wait for it, then settle so pending
        // work ends before saving.
        Ui.waitUntil(() -> photos(papers, R.id.rv_guardian_photo) == 1);
        Ui.settle();
        Ui.click(papers, "bt_commit");
        assertEquals("资料已保存", Ui.latestToast());

        JsonObject saved = backend.records("institution_oldmen").get(0);
        // The photo already held is still saved. The new guardian photo is saved as a non-empty
        // value.
        assertEquals("1", saved.get("ability_photo").getAsString());
        assertEquals(false, saved.get("guardian_photo").getAsString().isEmpty());
    }
}
