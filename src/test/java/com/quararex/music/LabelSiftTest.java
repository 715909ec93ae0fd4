/*
 * Robolectric tests that drive the main screen's filter popup and the label file import and
 * export. Each test starts from AppRun.server() and LabelPopTest.vipMain with its own phone
 * number, then gives songs labels through LabelPopTest's helpers. The filter helper taps chips or
 * moves sliders and applies them, and shown reads the outcome back as one string of count line,
 * chosen labels, song names and latest toast. For import and export, picker captures the document
 * request the activity starts, document writes a file into the public Documents folder, and pick
 * hands back a FileProvider Uri as the picker's result. The label, song and type helpers build the
 * JSON that import reads.
 */
package com.quararex.music;

import static com.quararex.music.LabelPopTest.click;
import static com.quararex.music.LabelPopTest.find;
import static com.quararex.music.LabelPopTest.labelPop;
import static com.quararex.music.LabelPopTest.pop;
import static com.quararex.music.LabelPopTest.save;
import static com.quararex.music.LabelPopTest.setLabels;
import static com.quararex.music.LabelPopTest.slide;
import static com.quararex.music.LabelPopTest.songRow;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.ui.IndexActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The filter popup of the main screen (labels, pairs, play counts, sliders, name search) and the label file. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h6000dp")
public class LabelSiftTest {

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        // On a device the public Documents folder lies in external storage, where the FileProvider's paths point.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Each test has its own storage folder, but FileProvider keeps the roots it read first in a static cache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so access must be opened before it is read with a null
        // receiver and cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the filter popup, taps the chips (or sets "slider=level"), presses 确定; returns what the main screen shows. */
    static String filter(IndexActivity index, String... chips) {
        // Drops toasts from earlier steps, so shown reports a toast only if this run of the filter
        // raised one.
        ShadowToast.reset();
        index.findViewById(R.id.iv_search).performClick();
        // Runs queued work so the popup is up before pop() looks for it.
        AppRun.idle();
        View pop = pop();
        for (String chip : chips) {
            // A chip holding "=" is a slider setting, so "兴奋=5" splits into slider 兴奋 and level 5
            // for slide. Any other text is a chip to tap, and a level that is not a number throws
            // NumberFormatException.
            if (chip.contains("=")) {
                slide(pop, chip.split("=")[0], Integer.parseInt(chip.split("=")[1]));
            } else {
                click(pop, chip);
            }
        }
        // With no chips given, the popup is applied with nothing chosen, which the restore step in
        // filterWithNothingMatching uses to get back the whole list.
        click(pop, "确定");
        return shown(index);
    }

    /** The count line, the chosen labels, the song names of the list, and the latest toast. */
    static String shown(IndexActivity index) {
        // Starts from the count line, such as 全部3首 or 已筛选2首.
        StringBuilder text = new StringBuilder(((TextView) index.findViewById(R.id.tv_left)).getText());
        TextView chosen = index.findViewById(R.id.tv_sift_label);
        // The chosen labels are added in parentheses only while that line is visible. A name
        // search leaves it visible but empty, which gives "()".
        if (chosen.getVisibility() == View.VISIBLE) {
            text.append(" (").append(chosen.getText()).append(')');
        }
        RecyclerView list = index.findViewById(R.id.rv_music);
        // Walks the adapter's positions through songRow, so names come in list order, each after a
        // space.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            text.append(' ').append(((TextView) songRow(index, i).findViewById(R.id.tv_song_name)).getText());
        }
        // The toast part is marked with "!", for example " !未找到歌曲".
        if (ShadowToast.getTextOfLatestToast() != null) {
            text.append(" !").append(ShadowToast.getTextOfLatestToast());
        }
        return text.toString();
    }

    @Test
    public void filtersByLabelsPairsCountsAndSliders() throws Exception {
        IndexActivity index = LabelPopTest.vipMain("13900006006");
        setLabels(index, 0, "男声", "国语");
        View pop = labelPop(index, 1);
        click(pop, "男声");
        slide(pop, "兴奋", 5);
        save(pop);
        // Tapping row 2 plays Song Three, so it alone has been listened to: it is the only song
        // within 5次以内, and 未听过 leaves it out.
        songRow(index, 2).findViewById(R.id.item_music).performClick();
        AppRun.idle();

        // Song One has 男声 and 国语, Song Two has 男声 and 兴奋 at 5, and Song Three has none. So 男声
        // keeps two songs, and adding 国语 narrows them to Song One.
        assertEquals("已筛选2首 (男声) Song One Song Two", filter(index, "男声"));
        assertEquals("已筛选1首 (男声、国语) Song One", filter(index, "男声", "国语"));
        assertEquals("已筛选1首 (兴奋5) Song Two", filter(index, "兴奋=5"));
        // Both 男声 songs still pass once 已下载 is added.
        assertEquals("已筛选2首 (男声、已下载) Song One Song Two", filter(index, "男声", "已下载"));
        // Tapping 已设置 and then 未设置 leaves only 未设置 chosen, which keeps Song Three, the one song
        // without labels.
        assertEquals("已筛选1首 (未设置) Song Three", filter(index, "已设置", "未设置"));
        assertEquals("已筛选1首 (5次以内) Song Three", filter(index, "5次以内"));
        // 未听过 is listed before 男声 though it was tapped second, so the chosen line does not follow
        // tap order.
        assertEquals("已筛选2首 (未听过、男声) Song One Song Two", filter(index, "男声", "未听过"));
    }

    @Test
    public void filterWithNothingMatchingKeepsTheListAndNoConditionRestoresIt() throws Exception {
        IndexActivity index = LabelPopTest.vipMain("13900006007");
        setLabels(index, 0, "男声");
        setLabels(index, 1, "女声");
        assertEquals("已筛选1首 (男声) Song One", filter(index, "男声"));
        // A filter matching nothing, including 男声 with 女声 below, keeps the previous list and
        // chosen line and only adds the toast.
        assertEquals("已筛选1首 (男声) Song One !未找到歌曲", filter(index, "纯音乐"));
        assertEquals("已筛选1首 (男声) Song One !未找到歌曲", filter(index, "男声", "女声"));
        // Applying with nothing chosen returns to 全部 with all three songs and hides the chosen
        // line.
        assertEquals("全部3首 Song One Song Two Song Three", filter(index));
        assertEquals("已筛选1首 (女声) Song Two", filter(index, "女声"));
        index.onBackPressed();
        AppRun.idle();
        assertEquals("全部3首 Song One Song Two Song Three", shown(index));
    }

    @Test
    public void searchesByNameOrSinger() throws Exception {
        IndexActivity index = LabelPopTest.vipMain("13900006008");
        index.findViewById(R.id.iv_search).performClick();
        AppRun.idle();
        EditText search = pop().findViewById(R.id.et_search);
        search.setText("Two");
        // The keyboard's done action applies the search without pressing 确定.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRun.idle();
        assertEquals("已筛选1首 () Song Two", shown(index));
        index.findViewById(R.id.iv_search).performClick();
        AppRun.idle();
        // The EditText kept from the first opening is written again, and the result shows that
        // this text is what gets searched.
        search.setText("Singer A");
        click(pop(), "确定");
        // Singer A matches Song One and Song Three by singer rather than by song name.
        assertEquals("已筛选2首 () Song One Song Three", shown(index));
        index.findViewById(R.id.iv_search).performClick();
        AppRun.idle();
        search.setText("Nobody");
        click(pop(), "确定");
        assertEquals("已筛选2首 () Song One Song Three !未找到歌曲", shown(index));
    }

    /** Presses the popup's import/export icon and one of IODialog's entries; returns the picker request. */
    static Intent picker(IndexActivity index, View pop, String entry) {
        pop.findViewById(R.id.iv_io).performClick();
        AppRun.idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        // Takes the request the chosen entry started for a result; the caller passes it back to
        // pick.
        return shadowOf(index).getNextStartedActivityForResult().intent;
    }

    /** The host's part of the document picker: hands back a content Uri of a file in Documents. */
    static void pick(IndexActivity index, Intent request, File file) {
        // The authority must match the app's FileProvider. The Documents file lies under its paths
        // only because setUp pointed the public folder at external storage.
        Uri uri = FileProvider.getUriForFile(index, "com.quararex.music.provider", file);
        // Cleared here so the caller sees only the toast the result raises.
        ShadowToast.reset();
        shadowOf(index).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        AppRun.idle();
    }

    static File document(String name, String text) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // Makes Documents on first use. The text is written as UTF-8, and an empty string gives an
        // empty file for export to fill.
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void exportsLabelsToAJsonFile() throws Exception {
        IndexActivity index = LabelPopTest.vipMain("13900006009");
        View pop = labelPop(index, 0);
        click(pop, "男声");
        slide(pop, "兴奋", 5);
        save(pop);
        // Song One now has 男声 and 兴奋 at 5, and Song Two has 男声 and 国语.
        setLabels(index, 1, "男声", "国语");
        index.findViewById(R.id.iv_search).performClick();
        AppRun.idle();
        Intent request = picker(index, pop(), "导出");
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
        assertEquals("application/json", request.getType());
        assertEquals("ListenLabels.json", request.getStringExtra(Intent.EXTRA_TITLE));
        // The empty out.json is the export target that pick hands to the app.
        File file = document("out.json", "");
        pick(index, request, file);
        assertEquals("导出成功", ShadowToast.getTextOfLatestToast());

        // Flattens the export into "typeName:" followed by "label=song/singer/level " for each
        // song of each label, in file order.
        JSONArray types = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("labelTypes");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < types.length(); i++) {
            JSONArray labels = types.getJSONObject(i).getJSONArray("labels");
            text.append(types.getJSONObject(i).getString("typeName")).append(':');
            for (int j = 0; j < labels.length(); j++) {
                JSONArray songs = labels.getJSONObject(j).getJSONArray("songs");
                for (int k = 0; k < songs.length(); k++) {
                    JSONObject song = songs.getJSONObject(k);
                    text.append(labels.getJSONObject(j).getString("label_name")).append('=').append(song.getString("song"))
                            .append('/').append(song.getString("singer")).append('/').append(song.getInt("level")).append(' ');
                }
            }
        }
        // Types without labeled songs, such as 类型, still appear with nothing after the colon. Chip
        // labels carry level 0, and the slider 兴奋 keeps 5.
        assertEquals("曲种:男声=Song One/Singer A/0 男声=Song Two/Singer B/0 语种:国语=Song Two/Singer B/0 类型:"
                + "是否下载歌曲:是否设置标签:滑动条:兴奋=Song One/Singer A/5 ", text.toString());
    }

    /**
     * label_type goes in unquoted, so "0" becomes the number 0, while max_value is fixed at 10 and
     * has_children at 0. For example, label("男声","0",200,2,1,s) gives
     * {"label_id":200,"label_type":0,...,"songs":[s]}.
     */
    static String label(String name, String type, int labelId, int parent, int sort, String songs) {
        return "{\"label_id\":" + labelId + ",\"label_type\":" + type + ",\"max_value\":10,\"parent_id\":" + parent
                + ",\"has_children\":0,\"label_name\":\"" + name + "\",\"sortNum\":" + sort + ",\"songs\":[" + songs + "]}";
    }

    /**
     * For example, song("Song Two","Singer B",0) gives {"song":"Song Two","singer":"Singer
     * B","level":0}.
     */
    static String song(String name, String singer, int level) {
        return "{\"song\":\"" + name + "\",\"singer\":\"" + singer + "\",\"level\":" + level + "}";
    }

    /**
     * Unlike label_type, type is written as a quoted string.
     */
    static String type(int id, String type, String name, int sort, String labels) {
        return "{\"id\":" + id + ",\"type\":\"" + type + "\",\"typeName\":\"" + name + "\",\"sortNum\":" + sort
                + ",\"labels\":[" + labels + "]}";
    }

    @Test
    public void importOfABadFileEndsTheLoadingAndSaysSo() throws Exception {
        IndexActivity index = LabelPopTest.vipMain("13900006011");
        index.findViewById(R.id.iv_search).performClick();
        AppRun.idle();
        // Unlike empty.json further down, this file has no info field, and import reports an error
        // and hides the loading view.
        pick(index, picker(index, pop(), "导入"), document("bad.json", "{\"labelTypes\":[]}"));
        assertEquals(View.GONE, index.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("导入出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importsLabelsFromAJsonFile() throws Exception {
        IndexActivity index = LabelPopTest.vipMain("13900006010");
        setLabels(index, 0, "男声", "国语");
        View pop = labelPop(index, 1);
        slide(pop, "兴奋", 3);
        save(pop);
        // The ids are read before import so their song links can still be checked after 国语 is
        // gone.
        int chinese = LabelPopTest.label("国语").getLabel_id();
        int excited = LabelPopTest.label("兴奋").getLabel_id();
        // The file holds 曲种 (男声 on Song Two, 女声 on Song Three), 心情 (开心 on Song One) and the slider
        // type 滑动条 with 节奏速度 7 on Song One and 力度 4 on Song Four, a song not in the library.
        File file = document("in.json", "{\"info\":\"v2\",\"labelTypes\":["
                + type(2, "1", "曲种", 2, label("男声", "0", 200, 2, 1, song("Song Two", "Singer B", 0)) + ","
                + label("女声", "0", 201, 2, 2, song("Song Three", "Singer A", 0))) + ","
                + type(7, "1", "心情", 7, label("开心", "0", 701, 7, 1, song("Song One", "Singer A", 0))) + ","
                + type(100, "2", "滑动条", 9999, label("节奏速度", "1", 10000, 100, 1, song("Song One", "Singer A", 7)) + ","
                + label("力度", "1", 10003, 100, 2, song("Song Four", "Singer C", 4))) + "]}");
        index.findViewById(R.id.iv_search).performClick();
        AppRun.idle();
        Intent request = picker(index, pop(), "导入");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        assertEquals("application/json", request.getType());
        pick(index, request, file);
        // After import the list still shows the three songs, and the toast reports 导入成功.
        assertEquals("全部3首 Song One Song Two Song Three !导入成功", shown(index));
        assertEquals(View.GONE, index.findViewById(R.id.ll_loading).getVisibility());
        // Labels are replaced rather than merged: 男声 had Song One and Song Two before, and now
        // holds only Song Two as in the file.
        assertEquals("Song Two;", LabelPopTest.songs("男声"));
        assertEquals("Song Three;", LabelPopTest.songs("女声"));
        assertEquals("Song One;", LabelPopTest.songs("开心"));
        assertEquals("Song One=7;", LabelPopTest.songs("节奏速度"));
        // A song not in the library is added to it and keeps its label and level.
        assertEquals("Song Four=4;", LabelPopTest.songs("力度"));
        // 国语 is not in the file, so it no longer exists and its links are gone. 兴奋, also absent
        // from the file, keeps no songs either.
        assertNull(LabelPopTest.label("国语"));
        assertTrue(IndexActivity.dbHelper.queryLabelMusic(chinese).isEmpty());
        assertTrue(IndexActivity.dbHelper.queryLabelMusic(excited).isEmpty());
        assertTrue(LabelPopTest.blue(index, 0) && LabelPopTest.blue(index, 1) && LabelPopTest.blue(index, 2));
        assertEquals("已筛选1首 (开心) Song One", filter(index, "开心"));

        // The popup shows the imported labels; the play-count row stays. A file without types changes no label.
        pop = labelPop(index, 0);
        assertNotNull(find(pop, "播放次数 0次"));
        assertNull(find(pop, "国语"));
        assertEquals(0xFF3673FF, find(pop, "开心").getCurrentTextColor());
        // An empty labelTypes with an info field finishes loading and leaves every label as it
        // was.
        pick(index, picker(index, pop, "导入"), document("empty.json", "{\"info\":\"v3\",\"labelTypes\":[]}"));
        assertEquals(View.GONE, index.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("Song Two;", LabelPopTest.songs("男声"));
        assertEquals("Song One;", LabelPopTest.songs("开心"));
    }
}
