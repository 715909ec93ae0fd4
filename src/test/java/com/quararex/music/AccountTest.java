/*
 * Drives the account screens end to end under Robolectric against the server from AppRun. Each
 * test clicks through the real activities and starts each next screen with AppRun.follow. While
 * requests run, it pumps the looper through until. It then checks toasts, dialogs, started
 * intents, the token and userInfo kept by SPUtils, and the server's own state through call.
 * Helpers such as login and userInfo create a fresh account through the register and login
 * screens. Each test therefore uses its own phone number, since registering a number twice is
 * refused.
 */
package com.quararex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.king.app.updater.UpdateConfig;
import com.king.app.updater.service.DownloadService;
import com.quararex.music.config.contents;
import com.quararex.music.ui.AboutUsRatActivity;
import com.quararex.music.ui.IndexActivity;
import com.quararex.music.ui.LoginActivity;
import com.quararex.music.ui.NoticeActivity;
import com.quararex.music.ui.PackageActivity;
import com.quararex.music.ui.PayActivity;
import com.quararex.music.ui.RecordActivity;
import com.quararex.music.ui.SettingActivity;
import com.quararex.music.ui.SingerActivity;
import com.quararex.music.ui.UserInfoActivity;
import com.quararex.music.utils.SPUtils;
import com.quararex.stubserver.MusicServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Issue 4: login, register, the Mine hub, profile, logout, delete account, notice, settings, updates, VIP state. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Used for every account the tests create; deleteAccount also sends it straight to the
     * server's login.
     */
    private static final String PASSWORD = "secret4";
    /**
     * Small image bytes used as the uploaded avatar and as a dummy cache file; the upload test
     * compares the server's copy to them.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR4nGP4z8AARww4OQD1MQv1NXv7ggAAAABJRU5ErkJggg==");

    private MusicServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        // Puts the latest version back to 3, with no notes or file and not forced. With that state
        // a manual check reports the app is already up to date.
        server.setLatestVersion(3, "", "", false);
    }

    // ------------------------------------------------------------------ login and register

    @Test
    public void registerThenLogInStoresTheSessionAndOpensMainScreen() {
        // register returns the register screen; the screen it opens after the server accepts is
        // the login screen.
        Activity register = register(loginScreen(), "13904000001", PASSWORD, PASSWORD);
        Activity login = next(register);
        assertTrue(login instanceof LoginActivity);
        submit(login, "13904000001", PASSWORD);
        assertTrue(next(login) instanceof IndexActivity);
        // A successful login must leave a non-empty token and a cached userInfo JSON holding the
        // phone.
        assertFalse(SPUtils.getString("token", "", login).isEmpty());
        assertTrue(SPUtils.getString("userInfo", "", login).contains("\"phone\":\"13904000001\""));
    }

    @Test
    public void loginAsksForAgreementPhoneAndPassword() {
        Activity login = loginScreen();
        // The checks run in a fixed order (agreement, phone, password), so each click reports only
        // the first field still missing.
        assertEquals("请同意用户服务协议", toastAfter(() -> login.findViewById(R.id.btnLogin).performClick()));
        login.findViewById(R.id.login_yonghuxieyi).performClick();
        assertEquals("请输入手机号", toastAfter(() -> login.findViewById(R.id.btnLogin).performClick()));
        type(login, R.id.phone, "13904000002");
        assertEquals("请输入密码", toastAfter(() -> login.findViewById(R.id.btnLogin).performClick()));
        // No failed check may start another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndRefusedSignInServiceShowTheServerMessage() {
        Activity login = next(register(loginScreen(), "13904000003", PASSWORD, PASSWORD));
        // The server's rejection text is shown as is, and no token is stored.
        assertEquals("手机号或密码错误", toastAfter(() -> submit(login, "13904000003", "wrong")));
        assertEquals("暂不支持支付宝登录，请使用手机号登录",
                toastAfter(() -> login.findViewById(R.id.ll_ali).performClick()));
        assertTrue(SPUtils.getString("token", "", login).isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerRejectsDifferentPasswordsAndATakenPhone() {
        Activity login = loginScreen();
        Activity register = register(login, "13904000004", PASSWORD, "other");
        // Mismatched passwords are refused in the app before any request, so the toast is there
        // without waiting.
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        // Fixing the repeat field and pressing register again on the same screen completes the
        // first registration.
        type(register, R.id.repeat_password, PASSWORD);
        register.findViewById(R.id.register_zhuce).performClick();
        next(register);
        Activity again = register(login, "13904000004", PASSWORD, PASSWORD);
        // The duplicate is refused by the server, so its toast only comes after the looper has
        // run.
        until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // until gives up quietly after its rounds, so this assert is what fails the test if the
        // toast never came.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ session

    @Test
    public void splashRefreshesTheStoredUser() {
        // The launcher screen fetches the user again, so a VIP flag set on the server after login
        // must reach the cached userInfo.
        login("13904000005");
        server.setVip("13904000005", true);
        AppRun.start(AppRun.launcher());
        until(() -> SPUtils.getString("userInfo", "", RuntimeEnvironment.getApplication()).contains("\"openVip\":1"));
        assertTrue(SPUtils.getString("userInfo", "", RuntimeEnvironment.getApplication()).contains("\"openVip\":1"));
    }

    @Test
    public void expiredSessionSendsNicknameChangeToLoginAndSplashDropsIt() throws IOException {
        UserInfoActivity info = userInfo("13904000006");
        String token = SPUtils.getString("token", "", info);
        // Logging the token out as another client makes the app's next request fail as
        // unauthorized.
        call("POST", "/logout", token);
        rename(info, "过期");
        until(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(next(info) instanceof LoginActivity);
        // The failed rename must leave both the shown name and the cached userInfo untouched.
        assertEquals("13904000006", text(info, R.id.name));
        assertFalse(SPUtils.getString("userInfo", "", info).contains("过期"));
        // Launching again with the dead token makes the app clear both the token and userInfo.
        AppRun.start(AppRun.launcher());
        until(() -> SPUtils.getString("token", "", info).isEmpty());
        assertTrue(SPUtils.getString("token", "", info).isEmpty());
        assertTrue(SPUtils.getString("userInfo", "", info).isEmpty());
    }

    // ------------------------------------------------------------------ the Mine hub

    @Test
    public void mineShowsTheUserAndOpensEachScreen() {
        IndexActivity index = login("13904000007");
        index.findViewById(R.id.tv_jieshao).performClick();
        Activity mine = AppRun.follow(index);
        assertEquals("13904000007", text(mine, R.id.phone));
        assertEquals("普通用户", text(mine, R.id.vip));
        // Each row gives a view to click, the screen it must start, and an extra key with its
        // expected value, or null when extras are not checked. Every click is made on the same
        // Mine screen, and each started intent is taken off in turn.
        Object[][] targets = {
                {R.id.avatar, UserInfoActivity.class, null, null}, {R.id.phone, UserInfoActivity.class, null, null},
                {R.id.openVip, PayActivity.class, "tagName", "开通会员"}, {R.id.tag, PackageActivity.class, "isVip", false},
                {R.id.singer, SingerActivity.class, null, null}, {R.id.record, RecordActivity.class, null, null},
                {R.id.notice, NoticeActivity.class, null, null},
                {R.id.setting, SettingActivity.class, null, null}, {R.id.privacy, AboutUsRatActivity.class, "id", "1"},
                {R.id.xy, AboutUsRatActivity.class, "id", "2"}, {R.id.child, AboutUsRatActivity.class, "id", "3"},
                {R.id.aboutus, AboutUsRatActivity.class, "id", "5"}, {R.id.back, IndexActivity.class, null, null}};
        for (Object[] target : targets) {
            mine.findViewById((int) target[0]).performClick();
            Intent started = shadowOf(mine).getNextStartedActivity();
            assertEquals(((Class<?>) target[1]).getName(), started.getComponent().getClassName());
            if (target[2] != null) {
                // Extras are compared with equals, so false must be a Boolean and "1" a String,
                // matching type as well as value.
                assertEquals(target[3], started.getExtras().get((String) target[2]));
            }
        }
    }

    @Test
    public void vipFromTheServerReachesMainScreenAndPackages() {
        IndexActivity index = login("13904000008");
        index.findViewById(R.id.iv_search).performClick();
        // For a non-VIP user, search on the main screen is blocked by an alert.
        assertEquals("请先开通会员再使用此功能！", message(ShadowAlertDialog.getLatestAlertDialog()));
        server.setVip("13904000008", true);
        index.findViewById(R.id.tv_jieshao).performClick();
        Activity mine = AppRun.follow(index);
        // The Mine screen reloads the user from the server, so the VIP line changes only after
        // that request returns.
        until(() -> text(mine, R.id.vip).startsWith("会员 到期："));
        assertTrue(text(mine, R.id.vip).startsWith("会员 到期："));
        mine.findViewById(R.id.tag).performClick();
        Activity packages = AppRun.follow(mine);
        RecyclerView rows = packages.findViewById(R.id.rv_record);
        until(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // Choosing a tag package asks for confirmation before it overwrites the current tags.
        assertEquals("确定使用此标签包吗？使用后会覆盖当前标签数据！", message(ShadowAlertDialog.getLatestAlertDialog()));
        mine.findViewById(R.id.back).performClick();
        IndexActivity vipIndex = AppRun.follow(mine);
        // The click is repeated inside the wait because the new main screen may still be loading
        // the VIP state; the first click that opens the search popup ends the wait.
        until(() -> {
            vipIndex.findViewById(R.id.iv_search).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    // ------------------------------------------------------------------ profile

    @Test
    public void nicknameChangeIsSavedAndShown() throws IOException {
        UserInfoActivity info = userInfo("13904000009");
        assertEquals("13904000009", text(info, R.id.name));
        rename(info, "小四");
        until(() -> "昵称修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小四", text(info, R.id.name));
        assertTrue(SPUtils.getString("userInfo", "", info).contains("\"name\":\"小四\""));
        // The new name is checked in three places: on screen, in the local cache and on the
        // server.
        assertTrue(new String(call("GET", "/app/userInfo", SPUtils.getString("token", "", info)),
                StandardCharsets.UTF_8).contains("\"name\":\"小四\""));
    }

    @Test
    public void pickedAvatarIsUploadedAndShown() throws IOException {
        UserInfoActivity info = userInfo("13904000010");
        info.findViewById(R.id.rl_avatar).performClick();
        // Changing the avatar starts a picker for a result; the test answers it with a file URI to
        // image bytes it wrote itself.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = new File(info.getFilesDir(), "face.png");
        Files.write(image.toPath(), PNG);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ImageView avatar = info.findViewById(R.id.avatar);
        until(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals("头像修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
        String cached = SPUtils.getString("userInfo", "", info);
        // Pulls the avatar URL out of the cached JSON. If the field is absent, the whole string
        // comes back and the next assert fails with it as the message.
        String url = cached.replaceAll(".*\"avatar\":\"([^\"]+)\".*", "$1");
        assertTrue(url, url.startsWith(contents.url + "/avatar/"));
        // The server must hold exactly the picked bytes; the URL is cut back to a path for call.
        assertEquals(Base64.encodeToString(PNG, Base64.NO_WRAP),
                Base64.encodeToString(call("GET", url.substring(contents.url.length()), null), Base64.NO_WRAP));
    }

    // ------------------------------------------------------------------ settings

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws IOException {
        SettingActivity setting = setting(login("13904000011"));
        String token = SPUtils.getString("token", "", setting);
        setting.findViewById(R.id.logout).performClick();
        Activity next = next(setting);
        assertTrue(next instanceof LoginActivity);
        assertTrue(SPUtils.getString("token", "", setting).isEmpty());
        assertTrue(SPUtils.getString("userInfo", "", setting).isEmpty());
        // The old token is refused by the server afterwards, so the session ended on the server
        // and not only in local storage.
        assertTrue(new String(call("GET", "/app/userInfo", token), StandardCharsets.UTF_8).contains("\"code\":401"));
    }

    @Test
    public void withoutNetworkSettingsProfileAndNoticeSaySoAndKeepTheSession() {
        SettingActivity setting = setting(login("13904000014"));
        String token = SPUtils.getString("token", "", setting);
        // Each action runs inside PayTest.offline. The app must show the network error toast, stay
        // on the screen and keep the token.
        PayTest.offline(() -> setting.findViewById(R.id.logout).performClick());
        assertEquals("网络错误，请重试", ShadowToast.getTextOfLatestToast());
        // Resetting drops the last toast, so the next assert cannot pass on the previous one.
        ShadowToast.reset();
        PayTest.offline(() -> setting.findViewById(R.id.rl_version).performClick());
        assertEquals("网络错误，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());
        assertNull(shadowOf(setting).peekNextStartedActivity());
        assertEquals(token, SPUtils.getString("token", "", setting));

        setting.findViewById(R.id.back).performClick();
        Activity mine = AppRun.follow(setting);
        mine.findViewById(R.id.phone).performClick();
        UserInfoActivity info = AppRun.follow(mine);
        ShadowToast.reset();
        PayTest.offline(() -> rename(info, "断网"));
        assertEquals("网络错误，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("13904000014", text(info, R.id.name));
        assertFalse(info.isFinishing());

        mine.findViewById(R.id.notice).performClick();
        ShadowToast.reset();
        Activity[] notice = new Activity[1];
        // The notice screen loads as it starts, so following it happens inside offline; the
        // one-slot array lets the lambda hand the activity out.
        PayTest.offline(() -> notice[0] = AppRun.follow(mine));
        assertEquals("网络错误，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(notice[0].isFinishing());
        assertNull(shadowOf(notice[0]).peekNextStartedActivity());
        assertEquals(token, SPUtils.getString("token", "", setting));
    }

    @Test
    public void deleteAccountRemovesItAndOpensMainScreen() throws IOException {
        SettingActivity setting = setting(login("13904000012"));
        setting.findViewById(R.id.rl_remove).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要注销此账号？", message(confirm));
        // The positive button of the confirm dialog performs the deletion.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity next = next(setting);
        assertTrue(next instanceof IndexActivity);
        assertTrue(SPUtils.getString("token", "", setting).isEmpty());
        // A direct login to the deleted account is answered with code 400.
        assertTrue(new String(call("POST", "/app/login?phone=13904000012&password=" + PASSWORD, null),
                StandardCharsets.UTF_8).contains("\"code\":400"));
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws IOException {
        SettingActivity setting = setting(AppRun.mainScreen());
        // The file sits in a subfolder, so the test checks that clearing reaches nested
        // directories.
        File cached = new File(setting.getCacheDir(), "image_cache/old.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), PNG);
        assertEquals("清除缓存成功！", toastAfter(() -> setting.findViewById(R.id.rl_clear_cache1).performClick()));
        assertFalse(cached.exists());
    }

    @Test
    public void manualUpdateCheckShowsVersionAndHandsTheDownloadToAppUpdater() {
        SettingActivity setting = setting(AppRun.mainScreen());
        // The version name comes from the app itself; the server's version 3, set in tearDown,
        // does not count as newer.
        assertEquals("当前版本：1.2", text(setting, R.id.tv_version));
        assertEquals("已经是最新版本了", toastAfter(() -> setting.findViewById(R.id.rl_version).performClick()));
        server.setLatestVersion(4, "修复了一些问题", "/apk/music-4.apk", false);
        setting.findViewById(R.id.rl_version).performClick();
        // For an optional update the cancel button is visible; with the forced flag (last argument
        // true) it is hidden.
        assertEquals(View.VISIBLE, updateDialog().findViewById(R.id.btnDialogCancel).getVisibility());
        assertDownload(updateDialog(), "/apk/music-4.apk");
        server.setLatestVersion(4, "修复了一些问题", "/apk/music-4.apk", true);
        setting.findViewById(R.id.rl_version).performClick();
        assertEquals(View.GONE, updateDialog().findViewById(R.id.btnDialogCancel).getVisibility());
    }

    @Test
    public void mainScreenChecksForUpdateAfterLogin() {
        // A forced update set before login shows that the main screen checks by itself once the
        // login opens it.
        server.setLatestVersion(5, "修复了一些问题", "/apk/music-5.apk", true);
        login("13904000013");
        assertEquals(View.GONE, updateDialog().findViewById(R.id.btnDialogCancel).getVisibility());
        assertDownload(updateDialog(), "/apk/music-5.apk");
    }

    // ------------------------------------------------------------------ notice

    @Test
    public void noticeShowsTheServerHtml() {
        server.setNotice("<p>新功能</p><img src=\"a.png\">");
        // The notice is changed only for this test and restored in finally even if an assert
        // fails.
        try {
            IndexActivity index = AppRun.mainScreen();
            index.findViewById(R.id.tv_jieshao).performClick();
            Activity mine = AppRun.follow(index);
            mine.findViewById(R.id.notice).performClick();
            NoticeActivity notice = AppRun.follow(mine);
            android.webkit.WebView web = notice.findViewById(R.id.webview);
            until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            // The app adds a style to each img so that images fit the width of the web view.
            assertEquals("<p>新功能</p><img style=\"max-width:100%;height:auto\" src=\"a.png\">",
                    shadowOf(web).getLastLoadDataWithBaseURL().data);
        } finally {
            server.setNotice("<p>使用须知</p>");
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the looper until done holds (the first request of a run can take seconds). */
    private static void until(BooleanSupplier done) {
        // Runs at most 60 looper rounds and returns quietly if done never holds, so callers assert
        // afterwards.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            AppRun.idle();
        }
    }

    /** Waits for the activity that the given one starts after a server answer, and starts it. */
    private static <T extends Activity> T next(Activity from) {
        // Waits until the activity has started another, then AppRun.follow starts that one.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppRun.follow(from);
    }

    private static String toastAfter(Runnable action) {
        // Counting toasts, instead of reading the latest text, ensures the returned text comes
        // from a toast shown after this action.
        int shown = ShadowToast.shownToastCount();
        action.run();
        until(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Main screen -> Mine hub (not logged in) -> login screen. */
    private static Activity loginScreen() {
        IndexActivity index = AppRun.mainScreen();
        index.findViewById(R.id.tv_jieshao).performClick();
        Activity mine = AppRun.follow(index);
        mine.findViewById(R.id.phone).performClick();
        return AppRun.follow(mine);
    }

    /**
     * Clicking the agreement is needed before register, in the same way the login screen needs it.
     */
    private static Activity register(Activity login, String phone, String password, String repeat) {
        login.findViewById(R.id.btnRegister).performClick();
        Activity register = AppRun.follow(login);
        type(register, R.id.phone, phone);
        type(register, R.id.password, password);
        type(register, R.id.repeat_password, repeat);
        register.findViewById(R.id.login_yonghuxieyi).performClick();
        register.findViewById(R.id.register_zhuce).performClick();
        return register;
    }

    private static void submit(Activity login, String phone, String password) {
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        login.findViewById(R.id.login_yonghuxieyi).performClick();
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Registers and logs in through the app's screens; returns the main screen the login opens. */
    private static IndexActivity login(String phone) {
        Activity login = next(register(loginScreen(), phone, PASSWORD, PASSWORD));
        submit(login, phone, PASSWORD);
        // Waits for the main screen that the server's login answer opens.
        return next(login);
    }

    private static UserInfoActivity userInfo(String phone) {
        IndexActivity index = login(phone);
        index.findViewById(R.id.tv_jieshao).performClick();
        Activity mine = AppRun.follow(index);
        mine.findViewById(R.id.phone).performClick();
        return AppRun.follow(mine);
    }

    private static SettingActivity setting(IndexActivity index) {
        index.findViewById(R.id.tv_jieshao).performClick();
        Activity mine = AppRun.follow(index);
        mine.findViewById(R.id.setting).performClick();
        return AppRun.follow(mine);
    }

    private static void rename(UserInfoActivity info, String name) {
        // The rename dialog is the latest dialog; its confirm button sends the request, so callers
        // wait for the outcome.
        info.findViewById(R.id.rl_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    private static Dialog updateDialog() {
        // Waits until the newest dialog is showing and is the update dialog, recognised by its
        // title view.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogTitle) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("应用升级", ((TextView) dialog.findViewById(R.id.tvDialogTitle)).getText().toString());
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString());
        return dialog;
    }

    /** 升级 starts AppUpdater's DownloadService with the file's address on the app's server. */
    private static void assertDownload(Dialog dialog, String path) {
        dialog.findViewById(R.id.btnDialogConfirm).performClick();
        Intent service;
        // Skips services started earlier until the AppUpdater download service turns up.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DownloadService.class.getName().equals(service.getComponent().getClassName()));
        UpdateConfig config = service.getParcelableExtra("app_update_config");
        // The server's relative file path is joined to the app's base URL.
        assertEquals(contents.url + path, config.getUrl());
        assertFalse(dialog.isShowing());
    }

    /** Another client's request to the replacement server. */
    private byte[] call(String method, String path, String token) throws IOException {
        // Goes straight to the server, bypassing the app, so tests can check server state.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // getInputStream throws IOException on an HTTP error status, so the 401 and 400 codes the
        // tests look for are read from the JSON body of a response that got through.
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
