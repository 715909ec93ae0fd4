/*
 * Tests the label-package screen, reached from the main screen through Mine and its tag entry.
 * Packages are uploaded straight through the app's presenter and model, and the tests then check
 * the rows the list shows, its refresh and load-more paging, and the vip checks on using and
 * uploading. The row helpers measure and lay out the RecyclerView themselves at 480×800, so rows
 * can be read without a window. server is kept so a test can switch an account's vip flag, and
 * reopen then opens the screen again to pick up the change.
 */
package com.quararex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.config.contents;
import com.quararex.music.model.LabelType;
import com.quararex.music.model.Song;
import com.quararex.music.ui.IndexActivity;
import com.quararex.music.ui.MineActivity;
import com.quararex.music.ui.PackageActivity;
import com.quararex.music.ui.PayActivity;
import com.quararex.music.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quararex.stubserver.MusicServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PackageTest {

    /**
     * One label type holding label 500, with a song that has a play count of 7 and a song that has
     * none; the use test later reads both back by label id 500.
     */
    private static final String LABELS = "{\"info\":\"v8\",\"labelTypes\":[{\"id\":5,\"type\":\"1\",\"typeName\":\"心情8\","
            + "\"sortNum\":5,\"labels\":[{\"label_id\":500,\"label_type\":0,\"max_value\":0,\"parent_id\":5,"
            + "\"has_children\":0,\"label_name\":\"开心8\",\"sortNum\":1,\"songs\":[{\"song\":\"晴天\",\"singer\":\"周杰伦\","
            + "\"level\":0,\"play_count\":7},{\"song\":\"远方8\",\"singer\":\"某人\",\"level\":0}]}]}]}";

    /**
     * Kept so a test can switch an account's vip flag on the server.
     */
    private MusicServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // The permissions are granted before any screen opens, as after the user allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET);
    }

    /** Uploads a package as the logged-in user through the app's network chain; price null = own labels. */
    static void upload(String content, String name, String price, String description) {
        Map<String, Object> form = new HashMap<>();
        form.put("content", content);
        form.put("packageName", name);
        // The price and the description go together, and only for a priced package; without them
        // the upload replaces the user's own labels.
        if (price != null) {
            form.put("price", price);
            form.put("description", description);
        }
        List<String> answers = new ArrayList<>();
        CommonPresenter presenter = new CommonPresenter();
        presenter.attach(new IView() {
            @Override
            public void onSuccess(int i, Object[] params) {
                answers.add((String) params[0]);
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        }, new DataModel());
        presenter.postData(7, 7, contents.UPLOAD_TAGPACKAGE, form);
        // Waits for the asynchronous answer; the test fails if it never comes.
        assertTrue(PayTest.until(() -> !answers.isEmpty()));
        // The raw answer must carry code 200, not just arrive.
        assertTrue(answers.toString(), answers.get(0).contains("\"code\":200"));
    }

    /** Main screen -> Mine hub -> 标签包. */
    static PackageActivity packages(IndexActivity index) {
        index.findViewById(R.id.tv_jieshao).performClick();
        MineActivity mine = AppRun.follow(index);
        mine.findViewById(R.id.tag).performClick();
        return AppRun.follow(mine);
    }

    /** The list's row views, laid out one by one: what each row shows. */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(rowAt(list, i));
        }
        return rows;
    }

    /** The row view at the position, laid out now; a later layout may bind it to another position. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // An exact 480×800 measure and layout create the row views without a window; otherwise
        // findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_package_name)).getText().toString();
    }

    /** The row of the named package, loading more pages until it shows. */
    static View row(PackageActivity list, String name) {
        RecyclerView rv = list.findViewById(R.id.rv_record);
        // Gives up after 5 load-mores and throws, so a missing package cannot loop forever.
        for (int page = 0; page < 5; page++) {
            for (View row : rows(rv)) {
                if (name.equals(name(row))) {
                    return row;
                }
            }
            // The count before loading more, so the wait ends only once new rows have arrived.
            int shown = rv.getAdapter().getItemCount();
            assertTrue(((SmartRefreshLayout) list.findViewById(R.id.smart)).autoLoadMore());
            PayTest.until(() -> rv.getAdapter().getItemCount() > shown);
        }
        throw new AssertionError("no row " + name);
    }

    /** Logs in another account: the stored login is dropped first, as after a logout. */
    static IndexActivity loginAnother(String phone) {
        // Both the token and the stored user are cleared, so the login below starts fresh.
        SPUtils.remove("token", RuntimeEnvironment.getApplication());
        SPUtils.remove("userInfo", RuntimeEnvironment.getApplication());
        return AppRun.login(phone, "secret");
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(name(rowAt(list, i)));
        }
        return names;
    }

    static String texts(View row) {
        // Joins price, description and visible buttons with "|", e.g. "(￥11.00)|描述11|使用" for a
        // bought package that shows only its use button.
        return ((TextView) row.findViewById(R.id.tv_money)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_desc)).getText() + "|"
                + (row.findViewById(R.id.bt_use).getVisibility() == View.VISIBLE ? "使用" : "")
                + (row.findViewById(R.id.bt_buy).getVisibility() == View.VISIBLE ? "购买" : "")
                + (row.findViewById(R.id.bt_upload).getVisibility() == View.VISIBLE ? "上传" : "");
    }

    static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message must match before the positive button is pressed.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    static PackageActivity reopen(PackageActivity list) {
        // Goes back to Mine and opens the screen again, so it is created anew and sees a changed
        // vip flag.
        list.findViewById(R.id.back).performClick();
        MineActivity mine = AppRun.follow(list);
        mine.findViewById(R.id.tag).performClick();
        return AppRun.follow(mine);
    }

    @Test
    public void listShowsThePackagesAndRefreshesAndLoadsMore() {
        IndexActivity index = AppRun.login("13908000011", "secret");
        for (int i = 1; i <= 11; i++) {
            // 11 priced packages, priced 1 to 11 and named 1 to 11.
            upload(LABELS, "列表包8-" + i, String.valueOf(i), "描述" + i);
        }
        PackageActivity list = packages(index);
        AppRun.show(list);
        // This account is not one of those offered the paid upload button.
        assertEquals(View.GONE, list.findViewById(R.id.tv_upload).getVisibility());
        RecyclerView rv = list.findViewById(R.id.rv_record);
        List<String> names = names(rv);
        assertEquals(11, names.size());
        // The first row is the placeholder for the user's own labels, followed by 10 packages;
        // package 11 is not on the first page.
        assertEquals("标签数据", names.get(0));
        assertTrue(texts(rows(rv).get(0)).endsWith("|上传"));
        assertFalse(names.contains("列表包8-11"));

        // Uploading without a price stores the user's own package, which a refresh then puts in
        // row 0.
        upload(LABELS, "我的标签8", null, null);
        SmartRefreshLayout smart = list.findViewById(R.id.smart);
        assertTrue(smart.autoRefresh());
        assertTrue(PayTest.until(() -> name(rows(rv).get(0)).equals("我的标签8")));
        View own = rows(rv).get(0);
        assertEquals("我的标签8", name(own));
        // The own package shows an empty price, its date and time as the description, and both the
        // use and the upload buttons.
        assertTrue(texts(own), texts(own).matches("\\|\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\|使用上传"));

        assertEquals("(￥11.00)|描述11|使用", texts(row(list, "列表包8-11")));
        assertTrue(rows(rv).size() > 11);
        // The pages loaded so far hold no name twice.
        assertEquals(names(rv).size(), new HashSet<>(names(rv)).size());
        // A refresh starts the pages again: the next load-more brings the second page back.
        assertTrue(smart.autoRefresh());
        // After a refresh only the first page's 10 rows are left until more is loaded.
        assertTrue(PayTest.until(() -> rv.getAdapter().getItemCount() == 10));
        assertEquals("(￥11.00)|描述11|使用", texts(row(list, "列表包8-11")));
    }

    @Test
    public void useNeedsVipThenReplacesTheLabelsFromThePackageAndOpensTheMainScreen() {
        MusicHost.install();
        // Two local songs, so the package's song that matches one of them can be tied to its file.
        MusicHost.addSong("晴天", "周杰伦", 200000);
        MusicHost.addSong("稻香", "周杰伦", 220000);
        IndexActivity index = AppRun.login("13908000012", "secret");
        index.findViewById(R.id.btn_scan).performClick();
        AppRun.idle();
        upload(LABELS, "我的标签8", null, null);
        PackageActivity list = packages(index);
        row(list, "我的标签8").findViewById(R.id.bt_use).performClick();
        confirm("请先开通会员再使用此功能！");
        // A non-member is sent to the pay screen.
        assertTrue(AppRun.follow(list) instanceof PayActivity);

        server.setVip("13908000012", true);
        list = reopen(list);
        row(list, "我的标签8").findViewById(R.id.bt_use).performClick();
        // A member is asked to confirm that the package overwrites the current labels.
        confirm("确定使用此标签包吗？使用后会覆盖当前标签数据！");
        PackageActivity used = list;
        assertTrue(PayTest.until(() -> shadowOf(used).peekNextStartedActivity() != null));
        IndexActivity main = AppRun.follow(list);
        List<String> types = new ArrayList<>();
        for (LabelType type : IndexActivity.dbHelper.queryAllLabelType()) {
            types.add(type.getType_name());
        }
        // The built-in play-count type stays, followed by the package's type.
        assertEquals("[播放次数, 心情8]", types.toString());
        List<String> songs = new ArrayList<>();
        for (Song song : IndexActivity.dbHelper.queryLabelMusic(500)) {
            songs.add(song.getSong() + "/" + (song.getPath() != null));
        }
        // The song with a local file gets its path; the other has none.
        assertEquals("[晴天/true, 远方8/false]", songs.toString());
        // The package's play count is written onto the matching local song.
        assertEquals(7, IndexActivity.dbHelper.queryMusic("晴天", "周杰伦").get(0).getPlay_count());

        // With nothing played yet, the main screen shows 远方8, which has no file, in red; its row
        // bound again to 晴天 shows 晴天 in the dark text.
        List<String> shown = new ArrayList<>();
        for (Song song : IndexActivity.mCurMusicList) {
            shown.add(song.getSong());
        }
        // The row of the song without a file.
        RecyclerView.ViewHolder far = ((RecyclerView) main.findViewById(R.id.rv_music))
                .findViewHolderForAdapterPosition(shown.indexOf("远方8"));
        TextView name = far.itemView.findViewById(R.id.tv_song_name);
        // A song without a file shows its name in red.
        assertEquals(0xFFFF0000, name.getCurrentTextColor());
        ((RecyclerView.Adapter) ReflectionHelpers.getField(main, "mAdapter")).onBindViewHolder(far, shown.indexOf("晴天"));
        // Binding the same holder to a song with a file resets the color to the dark text, so the
        // red does not stay on a reused row.
        assertEquals("晴天", name.getText().toString());
        assertEquals(0xFF232323, name.getCurrentTextColor());
    }

    @Test
    public void uploadMyLabelsNeedsVipThenStoresThemAsTheOwnPackage() {
        IndexActivity index = AppRun.login("13908000013", "secret");
        PackageActivity list = packages(index);
        RecyclerView rv = list.findViewById(R.id.rv_record);
        // The upload button on the placeholder row is pressed by a non-member, who only gets the
        // membership alert.
        rows(rv).get(0).findViewById(R.id.bt_upload).performClick();
        confirm("请先开通会员再使用此功能！");

        server.setVip("13908000013", true);
        list = reopen(list);
        rv = list.findViewById(R.id.rv_record);
        View placeholder = rows(rv).get(0);
        assertEquals("标签数据", name(placeholder));
        // The placeholder has nothing to use until labels are uploaded.
        assertEquals(View.GONE, placeholder.findViewById(R.id.bt_use).getVisibility());
        placeholder.findViewById(R.id.bt_upload).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("上传标签包", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        System.gc(); // while the upload is under way: the presenter holds its model weakly
        assertTrue(PayTest.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView shown = rv;
        // After the upload, row 0 is still the own package and now also shows its use button.
        assertTrue(PayTest.until(() -> rows(shown).get(0).findViewById(R.id.bt_use).getVisibility() == View.VISIBLE));
        assertEquals("标签数据", name(rows(rv).get(0)));
    }

    @Test
    public void paidUploadIsOfferedToTheNamedPhonesAndChecksItsFields() {
        PackageActivity list = packages(AppRun.login("10000000001", "secret"));
        // This account is offered the paid upload button.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_upload).getVisibility());
        list.findViewById(R.id.tv_upload).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("上传付费标签包", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TextView name = dialog.findViewById(R.id.et_name);
        TextView price = dialog.findViewById(R.id.et_price);
        TextView desc = dialog.findViewById(R.id.et_desc);
        View sure = dialog.findViewById(R.id.tv_sure);
        // The fields are checked in order: name, then price, where both empty and 0 are refused,
        // then description.
        sure.performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        name.setText("付费包8");
        sure.performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        price.setText("0");
        sure.performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        price.setText("12");
        sure.performClick();
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        desc.setText("十二首");
        // Without network the upload and a refresh end, and can be tried again.
        View upload = list.findViewById(R.id.tv_upload);
        // Without network the upload ends: the upload button can be pressed again and the loading
        // view is hidden.
        PayTest.offline(sure::performClick);
        assertTrue(upload.isClickable());
        assertEquals(View.GONE, list.findViewById(R.id.ll_loading).getVisibility());
        SmartRefreshLayout smart = list.findViewById(R.id.smart);
        // A refresh without network ends too, so the next one can start.
        PayTest.offline(() -> assertTrue(smart.autoRefresh()));
        assertTrue(smart.autoRefresh());
        AppRun.idle();
        // With network back, the same dialog's upload succeeds.
        sure.performClick();
        assertTrue(PayTest.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        AppRun.idle();
        // The paid package shows its price with two decimals, its description and only the use
        // button.
        assertEquals("(￥12.00)|十二首|使用", texts(row(list, "付费包8")));
    }
}
