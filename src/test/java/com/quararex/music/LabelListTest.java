package com.quararex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quararex.music.ui.IndexActivity;
import com.quararex.music.ui.LabelListActivity;
import com.quararex.music.ui.MusicListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * Label folders (LabelListActivity, LabelDialog), a label's songs (MusicListActivity, AddMusicDialog,
 * SiftDialog), singers (SingerActivity) and the playing queue (PlayListDialog), from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelListTest {

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        MusicHost.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET);
    }

    @Test
    public void parentsOpenNestedListsAndLeavesTheirSongs() {
        LabelListActivity top = labels(scanned());
        addTyped(top, "收藏", true);
        addTyped(top, "跑步", false);
        assertEquals(" [收藏] [跑步]", rows(top));
        tap(top, "收藏");
        LabelListActivity folder = AppRun.follow(top);
        assertEquals("收藏", text(folder, R.id.tv_title));
        addTyped(folder, "睡前", false);
        addTyped(folder, "清晨", false);
        assertEquals(" [睡前] [清晨]", rows(folder));
        tap(folder, "清晨");
        MusicListActivity songs = AppRun.follow(folder);
        assertEquals("清晨", text(songs, R.id.tv_title));
        assertEquals(View.VISIBLE, songs.findViewById(R.id.scan_lay).getVisibility());
    }

    @Test
    public void addFromSuggestionsOrTypedAndRefuseADuplicate() {
        LabelListActivity top = labels(scanned());
        top.findViewById(R.id.tv_add_label).performClick();
        View dialog = popup(top);
        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择一个标签，或手动输入后保存", ShadowToast.getTextOfLatestToast());
        tap(dialog, "粤语");
        dialog.findViewById(R.id.tv_save).performClick();
        addTyped(top, "跑步", false);
        assertEquals(" [语种] [跑步]", rows(top));
        addTyped(top, "跑步", false);
        View refused = popup(top);
        assertTrue(refused.isShown());
        assertEquals(" [语种] [跑步]", rows(top));
        refused.findViewById(R.id.tv_cancel).performClick();
        tap(top, "语种");
        LabelListActivity language = AppRun.follow(top);
        assertEquals(" [粤语]", rows(language));
    }

    // ---- helpers: the app's screens and controls ----

    /** Scans three songs by two singers on the main screen. */
    private static IndexActivity scanned() {
        MusicHost.addSong("晴天", "周杰伦", 200_000);
        MusicHost.addSong("稻香", "周杰伦", 210_000);
        MusicHost.addSong("后来", "刘若英", 220_000);
        IndexActivity index = AppRun.mainScreen();
        index.findViewById(R.id.btn_scan).performClick();
        AppRun.idle();
        return index;
    }

    /** Main screen -> Mine hub -> 标签列表. */
    private static LabelListActivity labels(IndexActivity index) {
        index.findViewById(R.id.tv_jieshao).performClick();
        Activity mine = AppRun.follow(index);
        mine.findViewById(R.id.record1).performClick();
        return AppRun.follow(mine);
    }

    /** Adds a label by typing its name in LabelDialog. */
    private static void addTyped(Activity list, String name, boolean hasChildren) {
        list.findViewById(R.id.tv_add_label).performClick();
        View dialog = popup(list);
        ((EditText) dialog.findViewById(R.id.et_label)).setText(name);
        if (hasChildren) {
            dialog.findViewById(R.id.cb_parent).performClick();
        }
        dialog.findViewById(R.id.tv_save).performClick();
        AppRun.idle();
    }

    /** The content of the activity's newest popup window. */
    private static View popup(Activity activity) {
        AppRun.idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(
                activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    private static void type(View root, int id, String text) {
        EditText edit = root.findViewById(id);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRun.idle();
    }

    /** Taps the visible view showing this text, or the nearest parent that takes the tap. */
    private static void tap(Object where, String text) {
        View view = find(root(where), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows this text. */
    private static View row(Object where, String text) {
        View view = find(root(where), text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts of the main list's rows (rv_music). */
    private static String rows(Activity activity) {
        AppRun.idle();
        StringBuilder shown = new StringBuilder();
        ViewGroup list = activity.findViewById(R.id.rv_music);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_label);
            if (name == null) {
                name = list.getChildAt(i).findViewById(R.id.tv_song_name);
            }
            shown.append(" [").append(name.getText()).append(']');
        }
        return shown.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View root(Object where) {
        return where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where;
    }
}
