package com.dalrotor.happiness2.basic.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Test;

public class RegisterActivityTest extends AppTestBase {

    /**
     * Fills a form that is valid except for the passwords given, with the privacy box ticked.
     */
    private RegisterActivity form(String password, String confirm) {
        RegisterActivity register = Ui.start(RegisterActivity.class);
        Ui.click(register, "bt_choose_url");
        Ui.choose("本机测试线路");
        Ui.click(register, "bt_choose_service_org");
        Ui.choose("幸福养老服务中心");
        Ui.type(register, "et_username", "zhaoliu");
        Ui.type(register, "et_name", "赵六");
        Ui.type(register, "et_password", password);
        Ui.type(register, "et_confirm_password", confirm);
        Ui.type(register, "et_phone", "13900000006");
        Ui.type(register, "et_id_card", "320102198001016666");
        Ui.click(register, "cb_privacy");
        return register;
    }

    @Test
    public void registeredAccountWaitsForApproval() throws Exception {
        RegisterActivity register = form("abc123", "abc123");
        assertEquals("幸福养老服务中心", ((TextView) Ui.find(register, "bt_choose_service_org")).getText().toString());

        // a user name already taken is refused with the server's word
        Ui.type(register, "et_username", "zhangsan");
        Ui.click(register, "btn_register");
        assertEquals("用户名已存在", Ui.latestToast());
        assertNull(Ui.openDialog(register));

        Ui.type(register, "et_username", "zhaoliu");
        Ui.click(register, "btn_register");
        // A registration that succeeds shows a dialog whose button leads to the login screen.
        Ui.choose("前往登录");
        LoginActivity login = (LoginActivity) Ui.follow(register);

        Ui.type(login, "et_username", "zhaoliu");
        Ui.type(login, "et_password", "abc123");
        Ui.click(login, "cb_privacy");
        Ui.click(login, "btn_login");
        // The new account cannot log in until it is approved.
        assertEquals("账号正在审核中，请联系管理员", Ui.latestToast());
    }

    @Test
    public void differentPasswordsAreRefused() {
        RegisterActivity register = form("abc123", "abc124");

        Ui.click(register, "btn_register");

        // A mismatch is caught on the form and marked on the confirm field; no dialog opens.
        assertEquals("两次输入不一致", ((EditText) Ui.find(register, "et_confirm_password")).getError().toString());
        assertNull(Ui.openDialog(register));
    }
}
