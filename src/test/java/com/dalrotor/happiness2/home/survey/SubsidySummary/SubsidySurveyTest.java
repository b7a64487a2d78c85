/*
 * Tests the subsidy survey in two forms, a form screen sent from its menu and a table screen of
 * answer rows, each opened from a tile after login and checked against the first stored subsidy
 * record. The area is chosen through successive province, city and district lists, and the
 * interviewer signs before sending. The last three tests drive the table's adapter directly,
 * without a screen, through a helper that creates and binds a holder for a row. They check the
 * interviewer row and that rebinding a reused holder shows each row's own answers.
 */
package com.dalrotor.happiness2.home.survey.SubsidySummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.face.FaceTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Subsidy surveys of a service unit, as a form and as a table: the district (province, city,
 * district), its street, the answers and the interviewer's signature are sent and kept.
 */
public class SubsidySurveyTest extends AppTestBase {

    /**
     * Logs in, opens the tile and returns the screen that the tile started.
     */
    private static Activity open(String tile) throws Exception {
        Activity main = login("zhangsan", "123456");
        FaceTesting.openTile(main, tile);
        return Ui.follow(main);
    }

    /**
     * Three choices are made in order, and afterwards the field shows only the last level chosen.
     */
    private static void chooseXuanwu(Activity screen) {
        Ui.click(screen, "et_area");
        Ui.choose("江苏省");
        Ui.choose("南京市");
        Ui.choose("玄武区");
        assertEquals("玄武区", Ui.textOf(screen, "et_area"));
    }

    @Test
    public void theFormIsSentWithItsDistrictStreetAndSignature() throws Exception {
        Activity form = open("补贴调查");
        // Committing before anything is filled reports the missing district first.
        shadowOf(form).clickMenuItem(R.id.action_commit);
        assertEquals("请选择区", Ui.latestToast());

        chooseXuanwu(form);
        Ui.click(form, "et_street");
        Ui.choose("梅园新村街道");
        Ui.type(form, "et_unit_name", "梅园社区养老服务站");
        Ui.type(form, "et_subsidy_amount", "20000");
        Ui.type(form, "et_arrival_amount", "15000");
        Ui.type(form, "et_reason", "第二批未拨付");
        Ui.click(form, "et_interviewer");
        // After signing, the field reads "已签名", and the stored investigator photo value is all
        // digits.
        FaceTesting.sign(form);
        assertEquals("已签名", Ui.textOf(form, "et_interviewer"));
        shadowOf(form).clickMenuItem(R.id.action_commit);
        Ui.settle();
        assertEquals("提交成功", Ui.latestToast());
        assertTrue(form.isFinishing());

        JsonObject survey = backend.records("subsidies").get(0);
        // The area is stored as codes, not as the names chosen.
        assertEquals("48", survey.get("area_1").getAsString());
        assertEquals("4802", survey.get("area_2").getAsString());
        assertEquals("梅园社区养老服务站", survey.get("unit_name").getAsString());
        assertEquals("15000", survey.get("arrival_amount").getAsString());
        assertTrue(survey.get("investigator_photo").getAsString().matches("\\d+"));
    }

    /**
     * findViewByPosition gives only rows that are laid out; the tests reach rows 0 to 7.
     */
    private static View row(Activity table, int position) {
        RecyclerView rows = table.findViewById(R.id.rv_subsidy);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static void answer(Activity table, int position, int column, String text) {
        // Column 0 selects et_item0 and any other column selects et_item1.
        EditText input = row(table, position).findViewById(column == 0 ? R.id.et_item0 : R.id.et_item1);
        input.setText(text);
        Ui.idle();
    }

    @Test
    public void theTableIsSentOnceEveryRowIsAnswered() throws Exception {
        Activity table = open("补贴汇总表");
        chooseXuanwu(table);
        // Clicking the first row's first field opens a popup list of streets. Its entry at
        // position 0 is chosen, which fills in 玄武门街道.
        row(table, 0).findViewById(R.id.et_item0).performClick();
        Ui.settle();
        PopupWindow streets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = streets.getContentView().findViewById(R.id.menulist);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("玄武门街道", ((EditText) row(table, 0).findViewById(R.id.et_item0)).getText().toString());
        answer(table, 0, 1, "玄武门社区");
        answer(table, 1, 0, "阳光花园");
        answer(table, 1, 1, "阳光养老服务站");
        answer(table, 2, 0, "王立");
        answer(table, 2, 1, "正常");
        answer(table, 3, 0, "南京银行");

        Ui.click(table, "bt_commit");
        // Rows and columns count from 1 in the message, so the empty row 3, column 1 (0-based) is
        // reported as "第2列第4项".
        assertEquals("第2列第4项尚未填写", Ui.latestToast());

        answer(table, 3, 1, "已开户");
        answer(table, 4, 0, "宁政发〔2024〕8号");
        answer(table, 4, 1, "2024");
        answer(table, 5, 0, "30000");
        answer(table, 5, 1, "30000");
        answer(table, 6, 0, "2024-12-20");
        answer(table, 7, 0, "无");
        // In the table the signature is started from an image view rather than a text field.
        Ui.click(table, "iv_interviewer");
        FaceTesting.sign(table);
        Ui.click(table, "bt_commit");
        assertEquals("提交成功", Ui.latestToast());

        JsonObject survey = backend.records("subsidies").get(0);
        assertEquals("48", survey.get("area_1").getAsString());
        // area_3 comes from row 0 column 1 and unit_name from row 1 column 1. subsidy_time comes
        // from row 4 column 1 and arrival_time from row 6 column 0.
        assertEquals("4801", survey.get("area_2").getAsString());
        assertEquals("玄武门社区", survey.get("area_3").getAsString());
        assertEquals("阳光养老服务站", survey.get("unit_name").getAsString());
        assertEquals("2024", survey.get("subsidy_time").getAsString());
        assertEquals("2024-12-20", survey.get("arrival_time").getAsString());
    }

    /** The table's nine rows, as the table screen lists them. */
    private static List<String[]> tableRows() {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"0", "街道", "居委会"});
        rows.add(new String[]{"0", "小区名称", "单位名称"});
        rows.add(new String[]{"0", "法定代表人", "经营状态"});
        rows.add(new String[]{"0", "开户银行", "开户情况"});
        rows.add(new String[]{"0", "补贴依据", "补贴年限"});
        rows.add(new String[]{"0", "补贴金额", "到账金额"});
        rows.add(new String[]{"1", "到账时间", ""});
        rows.add(new String[]{"1", "未到账原因", ""});
        rows.add(new String[]{"2", "调查人", "张三"});
        return rows;
    }

    /** A holder for the row's type, bound to it, as a list that lays the row out makes one. */
    private static SubsidyAdapterTest.SubsidyViewHolder holderFor(SubsidyAdapterTest adapter, int position) {
        // Each call gets a fresh parent, and the view type is asked from the adapter for that
        // position before the holder is created and bound.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        SubsidyAdapterTest.SubsidyViewHolder holder =
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void theSingleLayoutTableShowsTheInterviewerRow() {
        SubsidyAdapterTest adapter = new SubsidyAdapterTest(RuntimeEnvironment.getApplication(), tableRows());
        // Position 8 is the interviewer row: the preset name appears in a disabled first field,
        // and the second field is gone.
        SubsidyAdapterTest.SubsidyViewHolder interviewer = holderFor(adapter, 8);
        assertEquals("调查人", interviewer.tv_item0.getText().toString());
        assertEquals("张三", interviewer.et_item0.getText().toString());
        assertFalse(interviewer.et_item0.isEnabled());
        assertEquals(View.GONE, interviewer.et_item1.getVisibility());
    }

    @Test
    public void aReusedHolderOfTheSingleLayoutTableLeavesThePresetBehind() {
        List<String[]> rows = new ArrayList<>();
        // Ten rows, all of type "1", of which only row 8 has a preset. Rebinding row 8's holder to
        // row 9 must clear the preset and enable the field again.
        for (int i = 0; i < 10; i++) {
            rows.add(new String[]{"1", "第" + i + "项", i == 8 ? "张三" : ""});
        }
        SubsidyAdapterTest adapter = new SubsidyAdapterTest(RuntimeEnvironment.getApplication(), rows);
        SubsidyAdapterTest.SubsidyViewHolder holder = holderFor(adapter, 8);
        adapter.onBindViewHolder(holder, 9);
        assertEquals("第9项", holder.tv_item0.getText().toString());
        assertEquals("", holder.et_item0.getText().toString());
        assertTrue(holder.et_item0.isEnabled());
    }

    @Test
    public void typedAnswersOfTheSingleLayoutTableStayWithTheirRows() {
        SubsidyAdapterTest adapter = new SubsidyAdapterTest(RuntimeEnvironment.getApplication(), tableRows());
        SubsidyAdapterTest.SubsidyViewHolder holder = holderFor(adapter, 0);
        // Text typed into a holder disappears when the holder is bound to another row and returns
        // when it is bound back. The test thus checks that answers follow their positions, not the
        // reused views, for both the first and the second field.
        holder.et_item1.setText("玄武门社区");
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", holder.et_item1.getText().toString());
        adapter.onBindViewHolder(holder, 0);
        assertEquals("玄武门社区", holder.et_item1.getText().toString());

        holder = holderFor(adapter, 6);
        holder.et_item0.setText("2024-12-20");
        adapter.onBindViewHolder(holder, 7);
        assertEquals("", holder.et_item0.getText().toString());
        adapter.onBindViewHolder(holder, 6);
        assertEquals("2024-12-20", holder.et_item0.getText().toString());
    }
}
