/*
 * Robolectric tests that drive the account screens against a stub server. Each test starts the app
 * and the server through AppDriver, fills fields and clicks, then checks toasts, the next activity
 * opened and the records in the server's store. The address and location cases call
 * LApplication.onCreate again, and the remembered-login case clears pdc fields, because those
 * values are read at startup or kept in memory.
 */
package com.lorbelor.exam;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorbelor.exam.constants.Constants;
import com.lorbelor.exam.pager.MainActivity;
import com.lorbelor.exam.pager.login.LoginActivity;
import com.lorbelor.exam.pager.login.SignInActivity;
import com.lorbelor.exam.pager.login.SplashActivity;
import com.lorbelor.exam.pager.my.ModifyPasswordActivity;
import com.lorbelor.exam.pager.my.SetAddressActivity;
import com.lorbelor.exam.pager.my.SetUserInfoActivity;
import com.lorbelor.exam.pager.my.SettingActivity;
import com.zxl.zlibrary.tool.LCacheTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.AppDriver;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.AppDriver.click;

/** Start, address, register and login, and the my page, settings, user info and password screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh stub server, and its store is what the assertions read.
        server = AppDriver.start();
    }

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertToast(String text) {
        // A toast shown after a server reply may not exist yet when the click returns, so the
        // check goes through waitFor.
        AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens a fresh login screen, fills it in and clicks save; the caller checks what follows.
     */
    private LoginActivity logIn(String name, String password, boolean remember) {
        LoginActivity login = AppDriver.open(LoginActivity.class, null);
        type(login, R.id.et_mobile, name);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(remember);
        click(login.findViewById(R.id.btn_save));
        return login;
    }

    @Test
    public void addressScreenRefusesEmptyFieldsAndSavesWhereLoginGoes() {
        // Saves an address at port 9 and reruns onCreate, so pdc starts aimed there and only the
        // address screen can point it at the stub server.
        LCacheTool.getInstance(Constants.HOST).put(Constants.URL_KEY, "http://127.0.0.1:9/exam/api/");
        LApplication.app.onCreate();
        SetAddressActivity address = AppDriver.open(SetAddressActivity.class, null);
        // An empty address and then an empty port each stop the save with their own toast.
        click(address.findViewById(R.id.btn_save));
        assertToast("请输入地址");
        type(address, R.id.et_address, "127.0.0.1");
        click(address.findViewById(R.id.btn_save));
        assertToast("请输入端口");
        type(address, R.id.et_port, server.examUrl().split("[:/]+")[2]);
        click(address.findViewById(R.id.btn_save));
        assertTrue(AppDriver.next() instanceof LoginActivity);
        // A successful login shows that the saved address now reaches the stub server.
        logIn("13800000001", "123456", false);
        assertTrue(AppDriver.next() instanceof MainActivity);
    }

    @Test
    public void registerRefusesBadFieldsThenCreatesBothAccountsWithTheLocation() {
        // Grants the permission and sets a GPS fix before rerunning onCreate, which is when
        // initLocation reads the position.
        shadowOf(LApplication.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) LApplication.app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(116.4);
        location.setLatitude(39.9);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        LApplication.app.onCreate();
        SignInActivity signIn = AppDriver.open(SignInActivity.class, null);
        // Checks run in the order phone, name, password, then matching repeat; each stops the
        // registration with its own toast.
        click(signIn.findViewById(R.id.btn_register));
        assertToast("请输入手机号");
        type(signIn, R.id.cet_mobile, "13900000009");
        click(signIn.findViewById(R.id.btn_register));
        assertToast("请输入姓名");
        type(signIn, R.id.cet_name, "王五");
        click(signIn.findViewById(R.id.btn_register));
        assertToast("请输入密码");
        type(signIn, R.id.cet_pass, "abc123");
        type(signIn, R.id.cet_repass, "abc124");
        click(signIn.findViewById(R.id.btn_register));
        assertToast("两次密码不一致");
        type(signIn, R.id.cet_repass, "abc123");
        click(signIn.findViewById(R.id.btn_register));
        assertTrue(AppDriver.next() instanceof LoginActivity);
        // The forum account may appear only after the return to login, so the test waits for it
        // before reading it; its longitude must be the 116.4 set above.
        AppDriver.waitFor(() -> server.store().find("forumUsers", "loginName", "13900000009") != null);
        assertEquals("王五", server.store().find("users", "username", "13900000009").getString("userCnName"));
        assertEquals(116.4, server.store().find("forumUsers", "loginName", "13900000009").getDoubleValue("longitude"), 1e-9);
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() {
        LoginActivity login = AppDriver.open(LoginActivity.class, null);
        // An empty phone and then an empty password are refused before any request.
        click(login.findViewById(R.id.btn_save));
        assertToast("请输入手机号");
        type(login, R.id.et_mobile, "13800000001");
        click(login.findViewById(R.id.btn_save));
        assertToast("请输入密码");
        // On a server rejection the toast shows the server's msg, and no screen opens.
        logIn("13800000001", "wrong", false);
        assertToast("密码错误");
        assertNull(AppDriver.next());
    }

    @Test
    public void rememberedLoginStartsByItselfAndMissingForumUserIsRegistered() {
        // Logging in with remember on also leads to a forum user being created on the server with
        // the account's name.
        logIn("13800000002", "654321", true);
        assertTrue(AppDriver.next() instanceof MainActivity);
        AppDriver.waitFor(() -> server.store().find("forumUsers", "loginName", "13800000002") != null);
        assertEquals("李四", server.store().find("forumUsers", "loginName", "13800000002").getString("userCnName"));
        // Clears the in-memory session, so the splash screen has to log in again from the
        // remembered values.
        LApplication.app.pdc.currentUser = null;
        LApplication.app.pdc.forumUser = null;
        AppDriver.open(SplashActivity.class, null);
        assertTrue(AppDriver.next() instanceof MainActivity);
        // User 2 is the account that logged in above.
        assertEquals("2", LApplication.app.pdc.currentUser.userId);
        AppDriver.waitFor(() -> LApplication.app.pdc.forumUser != null);
        // Changing the stored password makes the remembered login fail, so the splash screen goes
        // to login.
        server.store().find("users", "username", "13800000002").put("password", "000000");
        AppDriver.open(SplashActivity.class, null);
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }

    @Test
    public void myPageAndSettingsShowTheProfileAndLogoutForgetsTheLogin() {
        logIn("13800000001", "123456", true);
        MainActivity main = (MainActivity) AppDriver.next();
        click(main.findViewById(R.id.tab_my));
        // Waits for the department text from the profile request before checking the name.
        AppDriver.waitFor(() -> AppDriver.findText(main.getWindow().getDecorView(), "安全管理部") != null);
        assertNotNull(AppDriver.findText(main.getWindow().getDecorView(), "张三"));
        click(AppDriver.findText(main.getWindow().getDecorView(), "设置"));
        SettingActivity settings = (SettingActivity) AppDriver.next();
        AppDriver.waitFor(() -> "13800000001".contentEquals(((TextView) settings.findViewById(R.id.tv_mobile)).getText()));
        // Confirm on the settings screen logs out; a later splash screen then goes to login, so
        // the remembered login was dropped.
        click(settings.findViewById(R.id.btn_confirm));
        assertTrue(AppDriver.next() instanceof LoginActivity);
        AppDriver.open(SplashActivity.class, null);
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }

    @Test
    public void editInfoLoadsDepartmentsAndSavesToTheServer() throws Exception {
        AppDriver.login("13800000001", "123456");
        SetUserInfoActivity info = AppDriver.open(SetUserInfoActivity.class, null);
        // The private department list is read once by reflection, so the wait relies on the
        // activity filling that same object rather than replacing it.
        java.lang.reflect.Field departments = SetUserInfoActivity.class.getDeclaredField("list");
        departments.setAccessible(true);
        List<?> loaded = (List<?>) departments.get(info);
        AppDriver.waitFor(() -> "张三".contentEquals(((TextView) info.findViewById(R.id.et_username)).getText())
                && loaded.size() == 2);
        type(info, R.id.et_username, "张三丰");
        type(info, R.id.et_mobile, "13800000009");
        // The save button is found by its text.
        click(AppDriver.findText(info.getWindow().getDecorView(), "保存"));
        assertToast("更新成功");
        // User 1 is the logged-in account; its stored name and phone must now hold the typed
        // values.
        JSONObject user = server.store().find("users", "userId", "1");
        assertEquals("张三丰", user.getString("userCnName"));
        assertEquals("13800000009", user.getString("telNo"));
    }

    @Test
    public void changePasswordRefusesEmptyFieldsThenLogsOut() {
        AppDriver.login("13800000001", "123456");
        ModifyPasswordActivity modify = AppDriver.open(ModifyPasswordActivity.class, null);
        // An empty old password and then an empty new password are refused locally; after that the
        // server rejects the wrong old password.
        click(modify.findViewById(R.id.btn_confirm));
        assertToast("请输入原密码");
        type(modify, R.id.et_password, "wrong");
        click(modify.findViewById(R.id.btn_confirm));
        assertToast("请输入新密码");
        type(modify, R.id.et_new_password, "888888");
        click(modify.findViewById(R.id.btn_confirm));
        assertToast("原密码错误");
        type(modify, R.id.et_password, "123456");
        click(modify.findViewById(R.id.btn_confirm));
        // A successful change returns to login and clears currentUser.
        assertTrue(AppDriver.next() instanceof LoginActivity);
        assertNull(LApplication.app.pdc.currentUser);
        // Logging in with the new password reaches the main screen.
        logIn("13800000001", "888888", false);
        assertTrue(AppDriver.next() instanceof MainActivity);
    }
}
