package com.dalrotor.happiness2.home.bed.oldmaninfo;

import static com.dalrotor.happiness2.home.bed.BedTesting.record;
import static com.dalrotor.happiness2.home.bed.BedTesting.row;
import static com.dalrotor.happiness2.home.bed.BedTesting.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older.InfoHomeTwoActivity;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older.JiaYiFuWuJiLuXiangQingActivity;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

/** The 老人档案 tile: an elder's profile and its records, viewed and edited. */
public class ElderProfileTest extends AppTestBase {

    InfoHomeTwoActivity profile;

    @Before
    public void setUp() throws Exception {
        QrTesting.fresh();
        grantAndLocate();
        Activity main = login("zhangsan", "123456");
        Tiles.tap(main, "老人档案");
        Activity elders = BedTesting.front(main);
        Ui.click(row(BedTesting.laidOut(elders.findViewById(R.id.rv_oldman)), R.id.tv_name, "马永福"));
        Ui.choose("居家老人信息管理");
        profile = (InfoHomeTwoActivity) BedTesting.front(elders);
    }

    /**
     * The tile is a view id name passed to Ui.click; each tile opens a form over the profile.
     */
    private Activity open(String tile) throws Exception {
        Ui.click(profile, tile);
        return BedTesting.front(profile);
    }

    private static void save(Activity form) {
        BedTesting.menu(form, "保存");
    }

    @Test
    public void theBaseAndDiseaseRecordsAreShownAndSaved() throws Exception {
        Activity base = open("基本信息");
        assertEquals("马永福", Ui.textOf(base, "et_name"));
        assertEquals("南京市江宁区东山街道上元大街300号", Ui.textOf(base, "et_now_address"));
        Ui.type(base, "et_phone", "13951000088");
        Ui.click(base, "iv_choose_spouse");
        // The spouse picker is taken from the started intents and started by hand. Its result is
        // handed back under the same intent.
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(base).getNextStartedActivityForResult().intent;
        OldmanListActivity spouses = Ui.start(OldmanListActivity.class, pick);
        // The elder is picked as their own spouse, so spouse_id below equals the elder's id, 12.
        Ui.click(row(BedTesting.laidOut(spouses.findViewById(R.id.rv_oldman)), R.id.tv_name, "马永福"));
        org.robolectric.Shadows.shadowOf(base).receiveResult(pick, org.robolectric.Shadows.shadowOf(spouses).getResultCode(),
                org.robolectric.Shadows.shadowOf(spouses).getResultIntent());
        Ui.settle();
        assertEquals("马永福", Ui.textOf(base, "et_spouse"));
        save(base);
        assertEquals("保存成功", Ui.latestToast());
        JsonObject basic = record(backend, "oldman_basic", "oldman_id", "12");
        assertEquals("13951000088", str(basic, "phone"));
        // These fields were not edited here; they are saved with the values the form loaded.
        assertEquals("320115001", str(basic, "area_4"));
        assertEquals("1", str(basic, "nation_id"));
        assertEquals("1", str(basic, "sex"));
        assertEquals("12", str(basic, "spouse_id"));

        Activity disease = open("病史信息");
        assertEquals("血压偏高多年", Ui.textOf(disease, "et_explain"));
        RecyclerView kinds = BedTesting.laidOut(disease.findViewById(R.id.rv_disease));
        // This disease comes ticked from the stored history.
        assertTrue(((CheckBox) row(kinds, R.id.cb, "高血压").findViewById(R.id.cb)).isChecked());
        Ui.click(row(kinds, R.id.cb, "糖尿病"));
        Ui.type(disease, "et_allergic_history", "青霉素");
        save(disease);
        JsonObject history = record(backend, "oldman_disease", "oldman_id", "12");
        // Ticked ids are joined with commas. The next test shows the second disease alone as "3",
        // so the first one ticked here is 1.
        assertEquals("1,3", str(history, "disease_id"));
        assertEquals("青霉素", str(history, "allergic_history"));
    }

    @Test
    public void aSavedDiseaseUntickedIsLeftOutWhenSaved() throws Exception {
        Activity disease = open("病史信息");
        RecyclerView kinds = BedTesting.laidOut(disease.findViewById(R.id.rv_disease));
        assertTrue(((CheckBox) row(kinds, R.id.cb, "高血压").findViewById(R.id.cb)).isChecked());
        Ui.click(row(kinds, R.id.cb, "高血压"));
        // Another disease is ticked, as a form with none ticked sends no disease_id at all.
        Ui.click(row(BedTesting.laidOut(kinds), R.id.cb, "糖尿病"));
        save(disease);
        // The unticked id is dropped, not carried over from the stored record.
        assertEquals("3", str(record(backend, "oldman_disease", "oldman_id", "12"), "disease_id"));
    }

    @Test
    public void theRemarkFamilyAndEconomyRecordsAreSaved() throws Exception {
        Activity remark = open("其他信息");
        Ui.click(remark, "rb_buy_zf1");
        Ui.click(row(BedTesting.laidOut(remark.findViewById(R.id.rv_service_item)), R.id.cb, "助浴"));
        Ui.type(remark, "et_love", "下棋");
        save(remark);
        JsonObject other = record(backend, "oldman_remark", "oldman_id", "12");
        assertEquals("1", str(other, "buy_zf"));
        // The radio button and the 助浴 box are saved as the ids "1" and "2".
        assertEquals("2", str(other, "service_item_id"));
        assertEquals("下棋", str(other, "love"));
        assertEquals("1", str(other, "oldman_category_id"));

        Activity family = open("亲属信息");
        Ui.type(family, "et_family_name", "马小军");
        Ui.type(family, "et_relationship", "儿子");
        Ui.type(family, "et_phone", "13800000001");
        save(family);
        assertEquals("儿子", str(record(backend, "oldman_family", "oldman_id", "12"), "relationship"));
        // Reopening shows the saved relative, read back from the backend.
        Activity again = open("亲属信息");
        assertEquals("马小军", Ui.textOf(again, "et_family_name"));

        Activity economy = open("经济信息");
        Ui.type(economy, "et_income_money", "3200");
        save(economy);
        assertEquals("3200", str(record(backend, "oldman_economy", "oldman_id", "12"), "income_money"));
    }

    @Test
    public void physicalExaminationsAreListedEditedAndAddedWithTheirDate() throws Exception {
        Activity exams = open("体检表");
        RecyclerView list = BedTesting.laidOut(exams.findViewById(R.id.rv_oldman));
        // The row is matched by its whole label, prefix included.
        Ui.click(row(list, R.id.tv_name, "体检日期：2024-04-20"));
        BodyInforActivity exam = (BodyInforActivity) BedTesting.front(exams);
        assertEquals("36.5", Ui.textOf(exam, "temperature"));
        // These boxes are fields of the activity; the stored exam ticks them on load.
        assertTrue(exam.selfAssessmentHealth2.isChecked());
        assertTrue(exam.lips1.isChecked());
        Ui.type(exam, "temperature", "36.8");
        // Ticked without a click. Lips are saved as the ids of all ticked boxes, so boxes 1 and 3
        // give "1,3".
        exam.lips3.setChecked(true);
        save(exam);
        JsonObject edited = record(backend, "body_exams", "id", "1");
        assertEquals("36.8", str(edited, "temperature"));
        assertEquals("1,3", str(edited, "lips"));
        assertEquals("2", str(edited, "self_assessment_health"));

        BedTesting.menu(exams, "新增");
        BodyInforActivity added = (BodyInforActivity) BedTesting.front(exams);
        ((EditText) added.findViewById(R.id.weight)).setText("62");
        save(added);
        // A new exam cannot be saved without a check date.
        assertEquals("请选择体检日期", Ui.latestToast());
        // The date text is set directly, and saving reads the date from this text.
        added.btDate.setText("2024-06-01");
        save(added);
        JsonObject exam2 = record(backend, "body_exams", "check_date", "2024-06-01");
        assertEquals("62", str(exam2, "weight"));
        // The new exam is linked to the elder opened in setUp.
        assertEquals("12", str(exam2, "oldman_id"));
    }

    @Test
    public void theFamilyDoctorVisitsAreListedWithTheirDetail() throws Exception {
        Activity visits = open("家医服务记录");
        RecyclerView list = BedTesting.laidOut(visits.findViewById(R.id.rv_order));
        assertEquals(1, list.getChildCount());
        Ui.click(list.getChildAt(0).findViewById(R.id.ly_layout));
        JiaYiFuWuJiLuXiangQingActivity detail = (JiaYiFuWuJiLuXiangQingActivity) BedTesting.front(visits);
        assertEquals("刘医生", Ui.textOf(detail, "tv_qianyueyishen"));
        // The visit's duration is shown as hours, minutes and seconds.
        assertEquals("1小时0分0秒", Ui.textOf(detail, "tv_zhuyishichang"));
    }
}
