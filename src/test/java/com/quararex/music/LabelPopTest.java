/*
 * Tests the label popup that a song row's ⋯ opens on the main screen: ticking chips and setting
 * slider levels for one song, adding, renaming and deleting label types, labels and sliders,
 * reordering them by drag, and clearing play counts. Each test logs in with its own phone number,
 * makes that account VIP on the stub server, lists three host songs and scans them. It then works
 * the popup through package-level helpers that find views by shown text, fill the latest dialog
 * and idle the looper. Assertions check the screen and also the app's database through
 * IndexActivity.dbHelper. The 900×6000 dp screen keeps many rows laid out at once, which matters
 * because the text lookups only see bound views.
 */
package com.quararex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.model.Label;
import com.quararex.music.model.LabelType;
import com.quararex.music.model.Song;
import com.quararex.music.ui.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The label popup of the main screen: set a song's labels, manage types, labels and sliders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h6000dp")
public class LabelPopTest {

    @Before
    public void setUp() throws Exception {
        // The stub server has to be running before vipMain registers and logs in through it.
        AppRun.server();
    }

    /** Logs in, makes the user VIP, lets the host list three songs, and scans them from the main screen. */
    static IndexActivity vipMain(String phone) throws Exception {
        // A new process starts with empty song lists; Robolectric keeps static fields between tests.
        IndexActivity.mAllMusicList.clear();
        IndexActivity.mCurMusicList.clear();
        // The server is shared by the whole JVM, so each test passes a distinct phone number to
        // avoid registering an account that an earlier test already made.
        AppRun.login(phone, "pw123456");
        // VIP is set after login, once the account exists on the server.
        AppRun.server().setVip(phone, true);
        MusicHost.install();
        // Host titles carry a singer prefix, but the song name read back from the database is only
        // the part after it, for example Song One.
        MusicHost.addSong("Singer A - Song One", "x", 200000);
        MusicHost.addSong("Singer B - Song Two", "x", 200000);
        MusicHost.addSong("Singer A - Song Three", "x", 200000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
        IndexActivity index = AppRun.mainScreen();
        // After the scan the main screen lists the songs in host order, which songRow's positions
        // 0, 1 and 2 rely on.
        index.findViewById(R.id.btn_scan).performClick();
        AppRun.idle();
        return index;
    }

    /** The shown TextView with this text, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView get(View root, String text) {
        TextView found = find(root, text);
        // The message names the missing text, so a failed lookup says what was expected.
        assertNotNull("not shown: " + text, found);
        return found;
    }

    /** The content of the popup shown last (label popup or a ⋯ menu). */
    static View pop() {
        // After a ⋯ is pressed this returns that menu, not the label popup, which is why callers
        // keep their own reference to the label popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void click(View root, String text) {
        get(root, text).performClick();
        AppRun.idle();
    }

    /** Types into the latest dialog's fields and presses 确定; returns the toast shown, if any. */
    static String enter(String name, String max) {
        // Resetting first means a null result shows that no toast appeared, which in these tests
        // means the entry was accepted.
        ShadowToast.reset();
        // A rejected entry leaves the dialog open, so repeated enter calls refill the same dialog,
        // as managesSliders does.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View dialog = dialog();
        ((TextView) dialog.findViewById(R.id.et_name)).setText(name);
        if (max != null) {
            ((TextView) dialog.findViewById(R.id.et_max)).setText(max);
        }
        dialog.findViewById(R.id.tv_sure).performClick();
        AppRun.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens a menu entry of the ⋯ beside the given text, then fills its dialog. */
    static String menu(View pop, String text, String entry, String name, String max) {
        more(pop, text);
        click(pop(), entry);
        return enter(name, max);
    }

    static String add(View pop, int button, String name, String max) {
        // The button opens a new add dialog for types (cv_add) or sliders (cv_seek_add), which
        // enter then fills.
        pop.findViewById(button).performClick();
        AppRun.idle();
        return enter(name, max);
    }

    /** Presses the ⋯ beside the chip, slider or type header showing this text. */
    static void more(View root, String text) {
        ((View) get(root, text).getParent()).findViewById(R.id.iv_more).performClick();
        AppRun.idle();
    }

    static void slide(View root, String name, int value) {
        SeekBar seek = ((View) get(root, name).getParent()).findViewById(R.id.seek);
        seek.setProgress(value);
        // setProgress alone only moves the bar; calling the listener's stop-tracking callback, as
        // a finished drag would, is what the popup acts on.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
    }

    /** Long-presses the row showing one text and drags it, step by step, just past the row showing another. */
    static void drag(View root, String from, String to) {
        // Both rows are looked up before the drag starts, so their positions are those from before
        // any row moves.
        View a = row(get(root, from));
        View b = row(get(root, to));
        RecyclerView list = (RecyclerView) a.getParent();
        float x = a.getX() + 5;
        float y = a.getY() + 5;
        // Overshoots by 10 px in the direction of travel; for example, with a at y 300 and b at y
        // 200, dy is −100 − 10 = −110. When the rows share an axis, signum is 0 and there is no
        // overshoot on that axis.
        float dx = b.getX() - a.getX() + Math.signum(b.getX() - a.getX()) * 10;
        float dy = b.getY() - a.getY() + Math.signum(b.getY() - a.getY()) * 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving the clock past the long-press timeout lets the list start its long-press drag
        // before any move arrives.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200L, TimeUnit.MILLISECONDS);
        // Twenty moves, 20 ms apart, carry the row to the target in steps rather than in one jump.
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / 20, y + dy * i / 20, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
        AppRun.idle();
    }

    private static View row(View view) {
        // Climbs from the text to the list's direct child, which is the row's item view.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View songRow(IndexActivity index, int position) {
        RecyclerView list = index.findViewById(R.id.rv_music);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the edit popup of one song from its row's ⋯. */
    static View labelPop(IndexActivity index, int position) {
        // The ⋯ opens the popup for that song, and pop returns it as the latest popup window.
        songRow(index, position).findViewById(R.id.iv_more).performClick();
        AppRun.idle();
        return pop();
    }

    /** Opens a song's popup, taps the chips and saves. */
    static void setLabels(IndexActivity index, int position, String... chips) {
        View pop = labelPop(index, position);
        for (String chip : chips) {
            click(pop, chip);
        }
        save(pop);
    }

    static void save(View pop) {
        pop.findViewById(R.id.tv_save).performClick();
        AppRun.idle();
    }

    static boolean blue(IndexActivity index, int position) {
        // Going by these tests, the icon is the blue drawable while the song has at least one
        // label and turns back once the last label is removed.
        ImageView more = songRow(index, position).findViewById(R.id.iv_more);
        return shadowOf(more.getDrawable()).getCreatedFromResId() == R.drawable.icon_more_blue;
    }

    static Label label(String name) {
        ArrayList<Label> labels = IndexActivity.dbHelper.queryLabelListByName(name);
        // Takes the first label stored under the name, or null when there is none.
        return labels.isEmpty() ? null : labels.get(0);
    }

    static LabelType type(String name) {
        // Looks the type up by name among all stored types, returning null when none matches.
        for (LabelType type : IndexActivity.dbHelper.queryAllLabelType()) {
            if (type.getType_name().equals(name)) {
                return type;
            }
        }
        return null;
    }

    /** The names of the songs linked to a label, with their level. */
    static String songs(String labelName) {
        StringBuilder text = new StringBuilder();
        for (Song song : IndexActivity.dbHelper.queryLabelMusic(label(labelName).getLabel_id())) {
            // A level is written only when it is above 0, so a chip link gives "Song One;" and a
            // slider at 5 gives "Song One=5;".
            text.append(song.song).append(song.level > 0 ? "=" + song.level : "").append(';');
        }
        return text.toString();
    }

    static String names(String typeName) {
        StringBuilder text = new StringBuilder();
        // Lists a type's labels in stored order, which the drag tests read as the display order.
        for (Label label : IndexActivity.dbHelper.queryChildrenLabel("" + type(typeName).getId())) {
            text.append(label.getLabel_name()).append(',');
        }
        return text.toString();
    }

    /**
     * Until something changes, the popup's cancel button reads 取消; once a chip or slider is
     * changed it reads 重置. Each save writes the links of that song only.
     */
    @Test
    public void setsASongsLabelsAndSliders() throws Exception {
        IndexActivity index = vipMain("13900006001");
        View pop = labelPop(index, 0);
        assertEquals("取消", ((TextView) pop.findViewById(R.id.tv_cancel)).getText().toString());
        click(pop, "男声");
        click(pop, "国语");
        slide(pop, "兴奋", 5);
        assertEquals("重置", ((TextView) pop.findViewById(R.id.tv_cancel)).getText().toString());
        save(pop);
        pop = labelPop(index, 1);
        click(pop, "男声");
        save(pop);
        assertEquals("Song One;Song Two;", songs("男声"));
        assertEquals("Song One;", songs("国语"));
        // The slider value 5 is stored as the song's level for 兴奋.
        assertEquals("Song One=5;", songs("兴奋"));
        assertTrue(blue(index, 0));
        assertTrue(blue(index, 1));
        assertFalse(blue(index, 2));

        // Opened again, the popup shows what is stored; 重置 clears it on screen only, 取消 closes.
        pop = labelPop(index, 0);
        TextView male = get(pop, "男声");
        // A selected chip draws its text in 0xFF3673FF, an unselected one in opaque black.
        assertEquals(0xFF3673FF, male.getCurrentTextColor());
        click(pop, "重置");
        assertEquals(0xFF000000, male.getCurrentTextColor());
        click(pop, "取消");
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("Song One;Song Two;", songs("男声"));

        // Unselecting and saving removes the song from the label; with none left the icon turns back.
        pop = labelPop(index, 1);
        click(pop, "男声");
        save(pop);
        assertEquals("Song One;", songs("男声"));
        assertFalse(blue(index, 1));
    }

    /**
     * A new type is refused when the name is empty, when it equals an existing type, or when it
     * equals an existing label. Deleting a type removes its labels and their song links, and the
     * other types' rows still reach their own labels.
     */
    @Test
    public void managesTypes() throws Exception {
        IndexActivity index = vipMain("13900006002");
        View pop = labelPop(index, 0);
        assertEquals("请输入名称", add(pop, R.id.cv_add, "", null));
        assertEquals("已存在相同名称的类别请更换！", add(pop, R.id.cv_add, "语种", null));
        assertEquals("已存在相同名称的标签请更换！", add(pop, R.id.cv_add, "男声", null));
        assertNull(add(pop, R.id.cv_add, "心情", null));
        assertNull(add(pop, R.id.cv_add, "场景", null));
        // Two types added one after the other get different ids.
        assertTrue(type("场景").getId() != type("心情").getId());
        assertNull(menu(pop, "心情", "新增标签", "开心", null));
        assertNull(menu(pop, "场景", "新增标签", "海边", null));
        click(pop, "开心");
        click(pop, "海边");
        save(pop);

        pop = labelPop(index, 0);
        assertEquals("已存在相同名称的类别请更换！", menu(pop, "心情", "重命名", "场景", null));
        assertNull(menu(pop, "心情", "重命名", "情绪", null));
        assertNotNull(find(pop, "情绪"));
        assertNotNull(type("情绪"));
        // The id is read before the delete so that the label's song links can still be queried
        // afterwards.
        int happy = label("开心").getLabel_id();
        more(pop, "情绪");
        click(pop(), "删除");
        assertNull(find(pop, "情绪"));
        assertNull(find(pop, "开心"));
        assertNull(type("情绪"));
        assertNull(label("开心"));
        assertTrue(IndexActivity.dbHelper.queryLabelMusic(happy).isEmpty());
        // The rows after the deleted one still reach their own labels.
        assertNull(menu(pop, "海边", "修改", "沙滩", null));
        assertNotNull(find(pop, "沙滩"));
        assertEquals("Song One;", songs("沙滩"));
    }

    /**
     * A new or renamed label may not reuse the name of a label or of a type. New labels go to the
     * end of their type, and a deleted label leaves the stored order of the others unchanged.
     */
    @Test
    public void managesLabels() throws Exception {
        IndexActivity index = vipMain("13900006003");
        View pop = labelPop(index, 0);
        assertEquals("已存在相同名称的标签请更换！", menu(pop, "类型", "新增标签", "爱情", null));
        assertEquals("已存在相同名称的类别请更换！", menu(pop, "类型", "新增标签", "曲种", null));
        assertNull(menu(pop, "类型", "新增标签", "伤感", null));
        assertEquals("已存在相同名称的标签请更换！", menu(pop, "伤感", "修改", "友情", null));
        assertNull(menu(pop, "伤感", "修改", "忧伤", null));
        more(pop, "搞笑");
        click(pop(), "删除");
        assertNull(find(pop, "搞笑"));
        assertNull(label("搞笑"));
        click(pop, "忧伤");
        save(pop);
        // 搞笑 is gone and 伤感, now renamed 忧伤, is last, because new labels are appended.
        assertEquals("亲情,友情,爱情,爱国,温馨,潇洒,励志,人生,喜庆,忧伤,", names("类型"));
        assertEquals("Song One;", songs("忧伤"));

        // Dragged up a row, the newest label keeps its songs when another is added after it.
        pop = labelPop(index, 0);
        drag(pop, "忧伤", "励志");
        // Dropped just past 励志, 忧伤 moves from last place to just before it, and the stored order
        // follows the screen.
        assertEquals("亲情,友情,爱情,爱国,温馨,潇洒,忧伤,励志,人生,喜庆,", names("类型"));
        assertNull(menu(pop, "类型", "新增标签", "欢快", null));
        assertEquals("亲情,友情,爱情,爱国,温馨,潇洒,忧伤,励志,人生,喜庆,欢快,", names("类型"));
        assertEquals("Song One;", songs("忧伤"));
    }

    @Test
    public void dragsALabelAcrossSeveralRows() throws Exception {
        IndexActivity index = vipMain("13900006012");
        View pop = labelPop(index, 0);
        drag(pop, "喜庆", "爱国");
        assertEquals("亲情,友情,爱情,喜庆,爱国,搞笑,温馨,潇洒,励志,人生,", names("类型"));
    }

    /**
     * Slider entries are checked in this order: empty name, empty max, a max that is not above 0,
     * then names used by a label or a type. The max is stored on the label and drives the
     * SeekBar's range, and the slider value is stored as the song's level.
     */
    @Test
    public void managesSliders() throws Exception {
        IndexActivity index = vipMain("13900006004");
        View pop = labelPop(index, 0);
        pop.findViewById(R.id.cv_seek_add).performClick();
        AppRun.idle();
        assertEquals("请输入模块名称", enter("", "8"));
        assertEquals("请输入模块最大值", enter("力量", ""));
        assertEquals("模块最大值需要大于0，请重新输入", enter("力量", "0"));
        assertEquals("已存在相同名称的标签请更换！", enter("兴奋", "8"));
        // A new dialog is opened here because add presses cv_seek_add again before filling it.
        assertEquals("已存在相同名称的类别请更换！", add(pop, R.id.cv_seek_add, "语种", "8"));
        assertNull(add(pop, R.id.cv_seek_add, "力量", "8"));
        assertEquals(8, label("力量").getMax_value());
        assertNull(menu(pop, "力量", "修改", "力度", "6"));
        assertEquals(6, label("力度").getMax_value());
        // After the edit, the on-screen bar's range follows the new max of 6.
        assertEquals(6, ((SeekBar) ((View) get(pop, "力度").getParent()).findViewById(R.id.seek)).getMax());
        more(pop, "节奏速度");
        click(pop(), "删除");
        assertNull(find(pop, "节奏速度"));
        assertNull(label("节奏速度"));
        slide(pop, "力度", 4);
        save(pop);
        assertEquals("Song One=4;", songs("力度"));

        pop = labelPop(index, 0);
        drag(pop, "力度", "悲伤");
        // 节奏速度 was deleted and 力度 dropped ahead of 悲伤, so three sliders remain in that order; 温度
        // is then appended after them.
        assertEquals("兴奋,力度,悲伤,", names("滑动条"));
        assertNull(add(pop, R.id.cv_seek_add, "温度", "4"));
        assertEquals("兴奋,力度,悲伤,温度,", names("滑动条"));
        assertEquals("Song One=4;", songs("力度"));
    }

    @Test
    public void sliderRowsRedrawnOnOtherRowsKeepTheirValues() throws Exception {
        IndexActivity index = vipMain("13900006013");
        View pop = labelPop(index, 0);
        assertNull(add(pop, R.id.cv_seek_add, "力量", "20"));
        assertNull(add(pop, R.id.cv_seek_add, "温度", "10"));
        assertNull(add(pop, R.id.cv_seek_add, "亮度", "10"));
        slide(pop, "力量", 15);
        // Renaming a slider redraws the six slider rows, some on holders that showed another row.
        assertNull(menu(pop, "亮度", "修改", "明亮", "10"));
        assertEquals(15, ((SeekBar) ((View) get(pop, "力量").getParent()).findViewById(R.id.seek)).getProgress());
        save(pop);
        assertEquals("Song One=15;", songs("力量"));
        assertEquals("", songs("悲伤"));
    }

    @Test
    public void resetsPlayCountsOfOneSongOrAll() throws Exception {
        IndexActivity index = vipMain("13900006005");
        songRow(index, 0).findViewById(R.id.item_music).performClick();
        AppRun.idle();
        songRow(index, 1).findViewById(R.id.item_music).performClick();
        AppRun.idle();
        View pop = labelPop(index, 0);
        assertNotNull(find(pop, "播放次数 1次"));
        click(pop, "清除");
        click(pop(), "清除当前歌曲播放次数");
        assertNotNull(find(pop, "播放次数 0次"));
        click(pop, "取消");
        assertNotNull(find(labelPop(index, 0), "播放次数 0次"));
        click(pop(), "取消");
        pop = labelPop(index, 1);
        assertNotNull(find(pop, "播放次数 1次"));
        click(pop, "清除");
        click(pop(), "清除全部歌曲播放次数");
        assertNotNull(find(pop, "播放次数 0次"));
        click(pop, "取消");
        assertNotNull(find(labelPop(index, 1), "播放次数 0次"));
    }
}
