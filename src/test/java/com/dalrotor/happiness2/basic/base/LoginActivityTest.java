package com.dalrotor.happiness2.basic.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.MainOldmanListActivity;
import com.dalrotor.happiness2.home.health.HealthDeviceActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTestBase {

    /**
     * Starts a fresh login screen and types both fields, leaving the privacy box unticked.
     */
    private LoginActivity fill(String username, String password) {
        LoginActivity login = Ui.start(LoginActivity.class);
        Ui.type(login, "et_username", username);
        Ui.type(login, "et_password", password);
        return login;
    }

    @Test
    public void loginStoresTheUserAndOpensTheHomeGrid() throws Exception {
        Activity next = login("zhangsan", "123456");

        assertTrue(next instanceof MainActivity);
        AppContext ac = AppContext.getInstance();
        assertEquals("1", ac.getProperty("user.user_id"));
        assertEquals("zhangsan", ac.getProperty("user.account"));
        assertEquals("123456", ac.getProperty("user.pwd"));
        assertEquals("幸福养老服务中心", ac.getProperty("user.service_name"));
        assertEquals("1", ac.getLoginUser().getData().getService_id());
    }

    @Test
    public void callCentreUserOpensTheElderList() throws Exception {
        assertTrue(login("callcenter", "123456") instanceof MainOldmanListActivity);
    }

    @Test
    public void refusedBeforeAnyRequest() {
        // The checks come in order: privacy first, then user name, then password. Each click shows
        // only the first failing one.
        LoginActivity login = fill("zhangsan", "123456");
        Ui.click(login, "btn_login");
        assertEquals("请先同意《隐私政策和用户协议》", Ui.latestToast());

        Ui.click(login, "cb_privacy");
        // The box is now ticked and the name cleared, so the user-name check is the one that fails
        // next.
        Ui.type(login, "et_username", "");
        Ui.click(login, "btn_login");
        assertEquals("请输入用户名", ((EditText) Ui.find(login, "et_username")).getError().toString());

        Ui.type(login, "et_username", "zhangsan");
        Ui.type(login, "et_password", "");
        Ui.click(login, "btn_login");
        assertEquals("请输入密码", ((EditText) Ui.find(login, "et_password")).getError().toString());
        // No check lets the login through, so no screen opens.
        assertNull(Ui.nextScreen(login));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = fill("zhangsan", "wrong");
        Ui.click(login, "cb_privacy");
        Ui.click(login, "btn_login");

        assertEquals("用户名或密码错误", Ui.latestToast());
        assertNull(Ui.nextScreen(login));
        // A refused login stores no user.
        assertNull(AppContext.getInstance().getProperty("user.account"));
    }

    @Test
    public void rememberedPasswordIsFilledInNextTime() {
        LoginActivity login = fill("zhangsan", "123456");
        Ui.click(login, "cb_privacy");
        Ui.click(login, "cb_rememberPassword");
        Ui.click(login, "btn_login");

        // A new login screen reads back what the remembered login saved.
        LoginActivity again = Ui.start(LoginActivity.class);
        assertEquals("zhangsan", ((EditText) Ui.find(again, "et_username")).getText().toString());
        assertEquals("123456", ((EditText) Ui.find(again, "et_password")).getText().toString());
    }

    @Test
    public void choosingACityPointsTheAppAtItsRoute() {
        LoginActivity login = Ui.start(LoginActivity.class);
        // Cleared first, so the assertion shows that the choice set the host.
        AppContext.setHOST("unset");

        Ui.click(login, "bt_choose_url");
        Ui.choose("南京线路（本机）");

        assertEquals(backend.url(), AppContext.HOST);
        assertEquals("南京线路（本机）", ((TextView) Ui.find(login, "bt_choose_url")).getText().toString());
        // The choice is kept under "host_name" in the "PasswordRecord" preferences.
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("PasswordRecord", Context.MODE_PRIVATE);
        assertEquals("南京线路（本机）", sp.getString("host_name", null));
    }

    @Test
    public void forgotPasswordMenuExplainsWhomToAsk() {
        LoginActivity login = Ui.start(LoginActivity.class);
        Toolbar toolbar = (Toolbar) Ui.find(login, "toolbar");

        // Fires the menu action directly, without opening the overflow menu.
        toolbar.getMenu().performIdentifierAction(R.id.action_forget_passwrod, 0);
        Ui.idle();

        Dialog dialog = Ui.openDialog(login);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("如忘记密码或账号，请联系给您分配账号的服务组织机构管理员。", message.getText().toString());
    }

    @Test
    public void privacyLinkOpensThePolicyPage() throws Exception {
        LoginActivity login = Ui.start(LoginActivity.class);
        TextView privacy = (TextView) Ui.find(login, "tv_privacy");
        Spanned text = (Spanned) privacy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);

        // The first clickable span in the text is the policy link.
        links[0].onClick(privacy);

        Activity page = Ui.follow(login);
        assertTrue(page instanceof WebViewActivity);
        assertEquals("隐私政策", ((WebViewActivity) page).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void withoutANetworkItOffersOfflineMeasuring() throws Exception {
        LoginActivity login = fill("zhangsan", "123456");
        Ui.click(login, "cb_privacy");
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the login offers offline measuring; its button is tapped by its
        // text.
        shadowOf(cm).setActiveNetworkInfo(null);
        Ui.click(login, "btn_login");
        Ui.click(login, "离线测量");

        assertTrue(Ui.follow(login) instanceof HealthDeviceActivity);
    }
}
