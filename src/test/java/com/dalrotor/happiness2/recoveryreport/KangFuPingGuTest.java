package com.dalrotor.happiness2.recoveryreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Test;

/**
 * The people in rehabilitation: listed, found by name, by NFC card and by their QR code; a tab
 * opens a web assessment of the person; a new person is added.
 */
public class KangFuPingGuTest extends AppTestBase {

    @Test
    public void peopleAreFoundByNameCardAndCode() throws Exception {
        Activity screen = RehabTesting.people();
        // Two people are in rehabilitation at the start.
        assertEquals(2, RehabTesting.rows(screen, R.id.rv_record));

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query, so the search is run and not just typed.
        search.setQuery("李国", true);
        Ui.settle();
        assertEquals(1, RehabTesting.rows(screen, R.id.rv_record));
        assertEquals("李国华", Ui.textOf(screen, "tv_oldman_name"));

        // Holding a card replaces the name filter with the card's owner.
        RehabTesting.holdCard(screen, RehabTesting.CARD_OF_WANG);
        assertEquals(1, RehabTesting.rows(screen, R.id.rv_record));
        assertEquals("王秀英", Ui.textOf(screen, "tv_oldman_name"));

        // The code is built from an id card. This one is 李国华's.
        RehabTesting.scan(RehabTesting.elderCode("320102194208150034"));
        assertEquals("李国华", Ui.textOf(screen, "tv_oldman_name"));

        // Anything that is not an elder's code is refused with a toast.
        RehabTesting.scan("not an elder's code");
        assertEquals("请扫康安加密二维码", Ui.latestToast());
        // A valid code whose elder is not in rehabilitation is refused with a different toast.
        RehabTesting.scan(RehabTesting.elderCode("320102194707070027"));
        assertEquals("未找到该卡对应的康复对象", Ui.latestToast());
    }

    @Test
    public void aTabOpensTheWebAssessmentOfThePerson() throws Exception {
        Activity screen = RehabTesting.people();
        // The first tab of the first row opens the nursing assessment.
        Ui.click(screen.findViewById(R.id.rv_record).findViewById(R.id.tv_tab1));
        Intent next = Ui.nextScreen(screen);
        assertEquals("护理评估", next.getStringExtra("title"));
        Activity web = Ui.start(WebPingGuActivity.class, next);
        // The page is a WebView added as the first child of ll_webview.
        WebView page = (WebView) ((LinearLayout) web.findViewById(R.id.ll_webview)).getChildAt(0);
        // The assessment page is served by the backend, with the person's and the user's ids in
        // the query.
        assertEquals(backend.url() + "admin/list_menu/hl_home.html?oldman_id=1&user_id=1", shadowOf(page).getLastLoadedUrl());

        Ui.click(screen.findViewById(R.id.rv_record).findViewById(R.id.tv_tab3));
        Activity pension = Ui.follow(screen);
        page = (WebView) ((LinearLayout) pension.findViewById(R.id.ll_webview)).getChildAt(0);
        // The third tab loads an outside address, not the backend, with the same ids.
        assertEquals("http://pg.assess.example/wap?oldman_id=1&user_id=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aNewPersonIsAddedToTheList() throws Exception {
        Activity screen = RehabTesting.people();
        shadowOf(screen).clickMenuItem(R.id.action_add);
        Activity form = Ui.follow(screen);
        Ui.click(form, "bt_commit");
        // An empty form is refused on the name first.
        assertEquals("请输入姓名", Ui.latestToast());
        Ui.type(form, "et_name", "郑秀兰");
        Ui.type(form, "et_id_card", "320102194707070027");
        Ui.click(form, "rb_female");
        Ui.type(form, "et_age", "78");
        Ui.type(form, "et_disability_category", "肢体残疾");
        Ui.click(form, "bt_commit");
        assertEquals("添加成功", Ui.latestToast());
        assertTrue(form.isFinishing());

        Activity again = RehabTesting.people();
        assertEquals(3, RehabTesting.rows(again, R.id.rv_record));
        // Index 2 is the new row after the two already there. 女 is saved as sex "2".
        assertEquals("2", backend.records("rehab_people").get(2).get("sex").getAsString());
    }
}
