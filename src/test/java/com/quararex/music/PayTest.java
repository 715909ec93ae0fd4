/*
 * Drives the payment screens under Robolectric: the pay screen opened for VIP or for a tag
 * package, paying by Alipay or WeChat, and the paged payment-records list. The helpers share one
 * pattern: a tap, then looper idling until a toast, a screen or a list count shows the app's
 * answer. The app's own pay request never completes a payment. Each test first checks that the
 * payment is still unpaid. It then completes it itself: with a result message handed to the
 * screen's private handler, with the server's payLatestOrder, or with a WeChat callback. Only then
 * does it check the success toast, the VIP flag in the stored userInfo, and the next screen.
 */
package com.quararex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.ui.IndexActivity;
import com.quararex.music.ui.LoginActivity;
import com.quararex.music.ui.MineActivity;
import com.quararex.music.ui.PackageActivity;
import com.quararex.music.ui.PayActivity;
import com.quararex.music.utils.SPUtils;
import com.quararex.music.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.util.Collections;
import java.util.Objects;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void setUp() throws Exception {
        AppRun.server();
    }

    /** Taps 去开通 in the VIP dialog the main screen shows a non-VIP on the search control. */
    static PayActivity vipFromMainScreen(IndexActivity index) {
        index.findViewById(R.id.iv_search).performClick();
        PackageTest.confirm("请先开通会员再使用此功能！");
        return AppRun.follow(index);
    }

    static String text(Activity activity, int id) {
        // A view that is not a TextView throws ClassCastException; an id missing from the screen
        // makes findViewById return null, so getText throws NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the looper (and waits for the app's threads) until the condition holds, at most ~20 s. */
    static boolean until(BooleanSupplier condition) {
        // The condition is checked before each idle, so one that already holds returns at once
        // without idling; after 40 false checks the loop has idled 40 times and returns false,
        // which lets the caller's assertTrue fail instead of hanging.
        for (int i = 0; i < 40; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            AppRun.idle();
        }
        return false;
    }

    /** The next toast after the given one: the pay SDK's answer comes from its own thread. */
    static String nextToast(String before) {
        // If no new toast shows within the until rounds, this returns the unchanged latest text,
        // so callers must check that it differs from what they expected before.
        until(() -> !Objects.equals(before, ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the step with no network: each request the app makes in it fails to connect. */
    static void offline(Runnable step) {
        // The hook runs as each Observable is built, so only requests assembled during the step
        // are replaced; one whose class is in a retrofit2 package becomes a ConnectException
        // error, and every other Observable passes through untouched.
        RxJavaPlugins.setOnObservableAssembly(request -> request.getClass().getName().startsWith("retrofit2.")
                ? Observable.error(new ConnectException("no network")) : request);
        try {
            step.run();
        } finally {
            // Cleared in finally so a failing assertion inside the step cannot leave later steps
            // and tests offline.
            RxJavaPlugins.setOnObservableAssembly(null);
        }
        // Idles after the hook is removed: the errors were already assembled, and their callbacks,
        // such as the toast and the end of the refresh, run here.
        AppRun.idle();
    }

    /** The test's own paid Alipay answer, handed to the screen's handler as the SDK thread would. */
    static void alipayAnswersPaid(PayActivity pay) throws Exception {
        // Reflection reaches the screen's private handler field; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field field = PayActivity.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(pay);
        // The message carries what=100 and a one-entry map as obj; sendToTarget only queues it on
        // the handler's looper, so the idle below is what runs the screen's handling.
        Message.obtain(handler, 100, Collections.singletonMap("resultStatus", "9000")).sendToTarget();
        AppRun.idle();
    }

    @Test
    public void vipFromMainScreenNeedsTheAgreementAndAlipayAnswersUnpaidUntilTheTestPays() throws Exception {
        IndexActivity index = AppRun.login("13908000001", "secret");
        PayActivity pay = vipFromMainScreen(index);
        AppRun.show(pay);
        // In VIP mode the price is shown as the server sent it, "30", not reformatted to two
        // decimals as a package price is.
        assertEquals("开通会员", text(pay, R.id.tagName));
        assertEquals("30", text(pay, R.id.money));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.fukuan).getVisibility());

        // Paying before the agreement box is ticked stops at the agreement toast.
        pay.findViewById(R.id.fukuan).performClick();
        assertEquals("请先同意会员服务协议！", ShadowToast.getTextOfLatestToast());

        // The two methods are exclusive: selecting Alipay clears WeChat's selection.
        pay.findViewById(R.id.weixin).performClick();
        assertTrue(pay.findViewById(R.id.weixin_s).isSelected());
        pay.findViewById(R.id.zhifubao).performClick();
        assertTrue(pay.findViewById(R.id.zhifubao_s).isSelected());
        assertFalse(pay.findViewById(R.id.weixin_s).isSelected());
        pay.findViewById(R.id.vip_service).performClick();
        pay.findViewById(R.id.fukuan).performClick();
        // The toast after the agreed pay is the Alipay SDK's own answer from its thread; it is
        // neither the agreement prompt nor success, so the screen stays open and the stored user
        // is still not VIP.
        String memo = nextToast("请先同意会员服务协议！");
        assertNotEquals("请先同意会员服务协议！", memo);
        assertNotEquals("支付成功", memo);
        assertFalse(pay.isFinishing());
        assertFalse(SPUtils.getString("userInfo", "", pay).contains("\"openVip\":1"));

        alipayAnswersPaid(pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.getString("userInfo", "", pay).contains("\"openVip\":1"));
        assertTrue(AppRun.follow(pay) instanceof MineActivity);
    }

    @Test
    public void vipFromMineHubByWeChatIsPaidOnlyByASuccessCallback() {
        IndexActivity index = AppRun.login("13908000002", "secret");
        index.findViewById(R.id.tv_jieshao).performClick();
        MineActivity mine = AppRun.follow(index);
        mine.findViewById(R.id.openVip).performClick();
        PayActivity pay = AppRun.follow(mine);
        pay.findViewById(R.id.vip_service).performClick();
        // Here the selection view itself is tapped rather than its row, and it is enough to pay by
        // WeChat.
        pay.findViewById(R.id.weixin_s).performClick();
        pay.findViewById(R.id.fukuan).performClick();
        // The order request has been sent; until a WeChat callback arrives, the screen neither
        // finishes nor starts another screen.
        AppRun.idle();
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // A fresh entry activity for each callback; the result is handed to onResp directly.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        callback.onResp(cancelled);
        AppRun.idle();
        assertFalse(pay.isFinishing());

        callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A new PayResp keeps errCode at its int default 0, which the asserts below show the app
        // takes as success.
        callback.onResp(new PayResp());
        AppRun.idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.getString("userInfo", "", pay).contains("\"openVip\":1"));
        assertTrue(AppRun.follow(pay) instanceof MineActivity);
    }

    @Test
    public void payWithoutLoginAsksToLogInAgain() {
        PayActivity pay = vipFromMainScreen(AppRun.mainScreen());
        pay.findViewById(R.id.vip_service).performClick();
        pay.findViewById(R.id.fukuan).performClick();
        AppRun.idle();
        // Without a login, the pay tap ends in the re-login toast; the screen finishes and opens
        // login.
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertTrue(AppRun.follow(pay) instanceof LoginActivity);
    }

    @Test
    public void packageFromTheListsBuyButtonPaysItsPriceAndReturnsToTheList() throws Exception {
        AppRun.login("13908000003", "secret");
        // The first account uploads two priced packages; a second account then sees both of them
        // unbought.
        PackageTest.upload("{\"info\":\"\",\"labelTypes\":[]}", "售卖包甲8", "6.5", "甲的描述");
        PackageTest.upload("{\"info\":\"\",\"labelTypes\":[]}", "售卖包乙8", "9", "乙的描述");
        PackageActivity list = PackageTest.packages(PackageTest.loginAnother("13908000004"));
        View row = PackageTest.row(list, "售卖包乙8");
        // For an unbought package the use button is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.bt_use).getVisibility());
        row.findViewById(R.id.bt_buy).performClick();
        // peek leaves the started intent in place for the follow below; the packageId extra must
        // be a numeric id.
        String packageId = shadowOf(list).peekNextStartedActivity().getStringExtra("packageId");
        assertTrue(packageId.matches("\\d+"));
        PayActivity pay = AppRun.follow(list);
        AppRun.show(pay);
        assertEquals("售卖包乙8", text(pay, R.id.tagName));
        // The uploaded price "9" shows as 9.00, and the VIP agreement row is hidden, so no
        // agreement tick is needed before paying.
        assertEquals("9.00", text(pay, R.id.money));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_vip_service).getVisibility());

        pay.findViewById(R.id.fukuan).performClick();
        // Measured against whatever toast was latest before the tap.
        String memo = nextToast(ShadowToast.getTextOfLatestToast());
        assertNotEquals("支付成功", memo);
        assertFalse(pay.isFinishing());
        // payLatestOrder pays the buyer's newest order on the server and returns its packageId,
        // showing that the app sent the id it was opened with; it runs before the handler message
        // so that the list shown after success already has the package bought.
        assertEquals(packageId, AppRun.server().payLatestOrder("13908000004"));

        alipayAnswersPaid(pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        PackageActivity bought = AppRun.follow(pay);
        // The bought row now ends with the use label and the other row with the buy label; both
        // prices carry two decimals.
        assertEquals("(￥9.00)|乙的描述|使用", PackageTest.texts(PackageTest.row(bought, "售卖包乙8")));
        assertEquals("(￥6.50)|甲的描述|购买", PackageTest.texts(PackageTest.row(bought, "售卖包甲8")));
    }

    @Test
    public void paymentRecordsLoadMoreAppendsTheNextPage() throws Exception {
        IndexActivity index = AppRun.login("13908000006", "secret");
        // Twelve records with a page size of 10: the first page holds 10, and a load-more appends
        // the remaining 2.
        for (int day = 1; day <= 12; day++) {
            AppRun.server().addRecord("13908000006", 2, "30", 2, String.format("2026-11-%02d 10:00:00", day));
        }
        index.findViewById(R.id.tv_jieshao).performClick();
        MineActivity mine = AppRun.follow(index);
        mine.findViewById(R.id.record).performClick();
        Activity records = AppRun.follow(mine);
        RecyclerView list = records.findViewById(R.id.rv_record);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 10));
        SmartRefreshLayout smart = records.findViewById(R.id.smart);
        assertTrue(smart.autoLoadMore());
        assertTrue(until(() -> list.getAdapter().getItemCount() > 10));
        assertEquals(12, list.getAdapter().getItemCount());
        // A refresh starts the pages again: the next load-more brings the second page back.
        assertTrue(smart.autoRefresh());
        assertTrue(until(() -> list.getAdapter().getItemCount() == 10));
        assertTrue(smart.autoLoadMore());
        assertTrue(until(() -> list.getAdapter().getItemCount() > 10));
        assertEquals(12, list.getAdapter().getItemCount());
        // Without network a refresh and a load-more say so and end, and the list stays.
        assertTrue(smart.autoRefresh());
        // Back to the first page before going offline, so the failing load-more below starts from
        // 10 rows.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 10));
        offline(() -> assertTrue(smart.autoRefresh()));
        assertEquals("网络错误，请重试", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion sees a new toast, not the one the refresh left.
        ShadowToast.reset();
        offline(() -> assertTrue(smart.autoLoadMore()));
        assertEquals("网络错误，请重试", ShadowToast.getTextOfLatestToast());
        // The failed refresh and load-more kept the 10 rows and did not advance the page: the
        // load-more below still brings exactly the 2 remaining.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(smart.autoLoadMore());
        assertTrue(until(() -> list.getAdapter().getItemCount() > 10));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void paymentRecordsNeedALoginAndListRefreshLoadMoreAndShowEachRecord() throws Exception {
        IndexActivity index = AppRun.mainScreen();
        index.findViewById(R.id.tv_jieshao).performClick();
        MineActivity mine = AppRun.follow(index);
        mine.findViewById(R.id.record).performClick();
        Activity records = AppRun.follow(mine);
        // Without a login the records screen finishes at once and opens login.
        assertTrue(records.isFinishing());
        assertTrue(AppRun.follow(records) instanceof LoginActivity);

        index = AppRun.login("13908000005", "secret");
        index.findViewById(R.id.tv_jieshao).performClick();
        mine = AppRun.follow(index);
        mine.findViewById(R.id.record).performClick();
        records = AppRun.follow(mine);
        AppRun.show(records);
        RecyclerView list = records.findViewById(R.id.rv_record);
        SmartRefreshLayout smart = records.findViewById(R.id.smart);
        // The new account has no records yet.
        assertEquals(0, list.getAdapter().getItemCount());
        // A collection while the screen is open (the presenter holds its model weakly); then each
        // answer ends the running refresh or load, which lets the next one start.
        System.gc();
        assertTrue(smart.autoRefresh());
        assertTrue(until(smart::autoLoadMore));
        assertTrue(until(smart::autoRefresh));
        AppRun.idle();
        // Empty answers, even after the collection, leave the list empty and the screen open.
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(records.isFinishing());
        // Completed payments, which only the test's own call on the server can add.
        AppRun.server().addRecord("13908000005", 1, "9.00", 1, "2026-12-01 10:00:00");
        AppRun.server().addRecord("13908000005", 2, "30", 2, "2026-12-02 11:00:00");
        assertTrue(until(smart::autoRefresh));
        AppRun.idle();
        // The screen's text is passed as the assertion message, so a failure prints what was
        // shown.
        String shown = AppRun.show(records);
        assertEquals(2, list.getAdapter().getItemCount());
        // Money is shown as stored: 9.00 keeps its two places, and 30 has none.
        assertTrue(shown, shown.contains("[购买标签包] [￥9.00] [微信支付] [2026-12-01 10:00:00]"));
        assertTrue(shown, shown.contains("[开通会员] [￥30] [支付宝支付] [2026-12-02 11:00:00]"));
    }
}
