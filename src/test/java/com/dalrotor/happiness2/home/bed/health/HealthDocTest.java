package com.dalrotor.happiness2.home.bed.health;

import static com.dalrotor.happiness2.home.bed.BedTesting.row;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

/** An elder's health-check documents, from the 老人档案 list. */
public class HealthDocTest extends AppTestBase {

    /**
     * Each call logs in afresh and reaches the document through the elder list's dialog.
     */
    private Activity openDocs() throws Exception {
        Activity main = login("zhangsan", "123456");
        Tiles.tap(main, "老人档案");
        Activity elders = BedTesting.front(main);
        Ui.click(row(BedTesting.laidOut(elders.findViewById(R.id.rv_oldman)), R.id.tv_name, "马永福"));
        Ui.choose("健康体检单");
        return BedTesting.front(elders);
    }

    private static void save(Activity doc) {
        BedTesting.menu(doc, "保存");
    }

    @Test
    public void aDocumentIsAddedWithItsDateThenShownAgainAndEdited() throws Exception {
        // Runs before the first openDocs, since this class has no @Before.
        QrTesting.fresh();
        Activity doc = openDocs();
        assertEquals("马永福", Ui.textOf(doc, "tvName"));
        Ui.type(doc, "etTemp", "36.6");
        save(doc);
        // A filled value without a check date is refused.
        assertEquals("请填写体检日期", Ui.latestToast());

        Ui.click(doc, "tvDate");
        // Accepting the date picker's default gives today, which the year check below relies on.
        Ui.choose("OK");
        Ui.click(doc, "tvSymptom");
        Ui.choose("头晕");
        Ui.choose("确定");
        Ui.click(doc, "tv_smoking");
        Ui.choose("已戒烟");
        save(doc);
        assertEquals("保存成功", Ui.latestToast());
        List<JsonObject> docs = backend.records("health_docs");
        assertEquals(1, docs.size());
        assertEquals("36.6", str(docs.get(0), "temp"));
        // The chosen symptom is stored with a trailing space.
        assertEquals("头晕 ", str(docs.get(0), "symptom"));
        assertEquals("已戒烟", str(docs.get(0), "smoking"));
        assertEquals(LocalDate.now().getYear(), Integer.parseInt(str(docs.get(0), "check_date").substring(0, 4)));

        // The first screen is closed, so the second one loads the stored document afresh.
        doc.finish();
        Activity again = openDocs();
        assertEquals("36.6", Ui.textOf(again, "etTemp"));
        Ui.type(again, "etTemp", "37.1");
        save(again);
        docs = backend.records("health_docs");
        // Still one document: saving again edits the record instead of adding one.
        assertEquals(1, docs.size());
        assertEquals("37.1", str(docs.get(0), "temp"));
    }
}
