package com.dalrotor.happiness2.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.LoginActivity;
import com.dalrotor.happiness2.basic.base.MainActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

public class EditPasswordActivityTest extends AppTestBase {

    private Activity open() throws Exception {
        Activity home = login("zhangsan", "123456");
        // After login the route is chosen. The local test route points at the in-process backend.
        Ui.choose("本机测试线路");
        ((NavigationView) Ui.find(home, "nav_view")).getMenu().performIdentifierAction(R.id.nav_password, 0);
        return Ui.follow(home);
    }

    @Test
    public void theNextLoginNeedsTheNewPassword() throws Exception {
        Activity edit = open();
        Ui.type(edit, "et_old_password", "123456");
        Ui.type(edit, "et_new_password", "654321");
        Ui.type(edit, "et_confirm_password", "654321");
        Ui.click(edit, "btn_submit");
        assertEquals("密码修改成功", Ui.latestToast());

        // Logs in by hand instead of through login(), so the refusal toast can be seen.
        LoginActivity login = Ui.start(LoginActivity.class);
        Ui.type(login, "et_username", "zhangsan");
        Ui.type(login, "et_password", "123456");
        // The privacy box is ticked, so the refusal can only come from the password.
        Ui.click(login, "cb_privacy");
        Ui.click(login, "btn_login");
        assertEquals("用户名或密码错误", Ui.latestToast());

        assertTrue(login("zhangsan", "654321") instanceof MainActivity);
    }

    @Test
    public void aWrongOldPasswordOrAMismatchIsRefused() throws Exception {
        Activity edit = open();
        Ui.type(edit, "et_old_password", "000000");
        Ui.type(edit, "et_new_password", "654321");
        Ui.type(edit, "et_confirm_password", "654320");
        Ui.click(edit, "btn_submit");
        // A mismatch is shown as an error on the confirm field, not as a toast, and is caught
        // before the old password is checked.
        assertEquals("两次输入的新密码不一致", ((EditText) Ui.find(edit, "et_confirm_password")).getError().toString());

        Ui.type(edit, "et_confirm_password", "654321");
        Ui.click(edit, "btn_submit");
        // Once the two new passwords match, the wrong old password is refused with a toast.
        assertEquals("原密码错误", Ui.latestToast());
    }
}
