package com.dalrotor.happiness2.home.yingquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;


import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * The four-party agreement: the choices and areas the configuration offers, the form, both
 * signatures, sent once complete.
 */
public class FourPartyAgreementTest extends AppTestBase {

    @Test
    public void anAgreementIsSentWithItsChoicesAreaAndSignatures() throws Exception {
        Activity home = login("zhangsan", "123456");
        FourPartyAgreementActivity form = (FourPartyAgreementActivity) Tiles.open(home, "四方协议");
        // Checks run in order: name, signatures, then ID format. The 10-character ID passes until
        // both signatures exist.
        Ui.click(form, "bt_commit");
        assertEquals("请填写老人姓名", Ui.latestToast());

        Ui.type(form, "et_name", "孙兰芳");
        Ui.type(form, "et_id_card", "3201141949");
        // Lays out the choice lists so the option rows being tapped exist.
        Tiles.laidOut(form.findViewById(R.id.rv_sign_type_array));
        Ui.click(form, "低保");
        Tiles.laidOut(form.findViewById(R.id.rv_live_array));
        Ui.click(form, "独居");
        // The area spinners are filled from the configuration. The last level has a selection
        // without any tap.
        assertEquals("珠江路社区", ((Spinner) form.findViewById(R.id.sp_area5)).getSelectedItem());
        Ui.type(form, "et_custodian", "孙明");
        Ui.click(form, "bt_commit");
        assertEquals("请先完成双方签名", Ui.latestToast());
        Tiles.sign(form, "iv_interviewer");
        Tiles.sign(form, "iv_poor_interviewer");
        Ui.click(form, "bt_commit");
        assertEquals("身份证号格式错误", Ui.latestToast());

        Ui.type(form, "et_id_card", "32011419491011002X");
        Ui.click(form, "bt_commit");
        assertEquals("提交成功", Ui.latestToast());
        assertTrue(form.isFinishing());
        JsonObject agreement = backend.records("four_party_agreements").get(0);
        // Choices are sent as codes: "低保" as "2", "独居" as "1".
        assertEquals("2", agreement.get("sign_type").getAsString());
        assertEquals("1", agreement.get("live").getAsString());
        // area3 is sent although only the last area level was looked at.
        assertEquals("玄武区", agreement.get("area3").getAsString());
        assertEquals("孙明", agreement.get("custodian").getAsString());
    }
}
