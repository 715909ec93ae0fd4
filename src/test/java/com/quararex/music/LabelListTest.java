/*
 * Drives the app under Robolectric from its launcher screen through label folders, a label's song
 * list, sifting, the singer grid and the playing queue, checking both what the screens show and
 * the state of the playing service. Most tests first scan three host songs (two by 周杰伦, one by
 * 刘若英) on the main screen, then move between screens by clicking controls and starting whatever
 * activity each click started, through AppRun.follow. The private helpers find controls by id or
 * rows by their exact visible text, click them, and then idle the looper so that worker threads
 * post back before the next assertion. A popup is read as the newest view in the window manager,
 * so popup must be called straight after the click that opens it.
 */
package com.quararex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.ui.IndexActivity;
import com.quararex.music.ui.LabelListActivity;
import com.quararex.music.ui.MusicListActivity;
import com.quararex.music.ui.SingerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Label folders (LabelListActivity, LabelDialog), a label's songs (MusicListActivity, AddMusicDialog,
 * SiftDialog), singers (SingerActivity) and the playing queue (PlayListDialog), from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelListTest {

    /**
     * Runs before every test: AppRun.server starts the stub server only once per JVM, MusicHost is
     * installed before any song is added, and the granted permissions let the scan and network
     * paths run without a prompt.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.server();
        MusicHost.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET);
        // A new process starts with empty song lists; Robolectric keeps static fields between tests.
        IndexActivity.mAllMusicList.clear();
        IndexActivity.mCurMusicList.clear();
    }

    /**
     * A label saved with cb_parent ticked opens another LabelListActivity titled with its name,
     * while a plain label opens a MusicListActivity; in both kinds of list, rows keep the order in
     * which they were added.
     */
    @Test
    public void parentsOpenNestedListsAndLeavesTheirSongs() {
        LabelListActivity top = labels(scanned());
        // Passing true ticks cb_parent in the dialog, which makes 收藏 a folder rather than a song
        // list.
        addTyped(top, "收藏", true);
        addTyped(top, "跑步", false);
        assertEquals(" [收藏] [跑步]", rows(top));
        // open's return type is inferred from the assignment, so if the tap started a different
        // kind of screen the test fails here with a ClassCastException.
        LabelListActivity folder = open(top, "收藏");
        assertEquals("收藏", text(folder, R.id.tv_title));
        addTyped(folder, "睡前", false);
        addTyped(folder, "清晨", false);
        assertEquals(" [睡前] [清晨]", rows(folder));
        MusicListActivity songs = open(folder, "清晨");
        assertEquals("清晨", text(songs, R.id.tv_title));
    }

    /**
     * Saving with neither a suggestion nor typed text is refused with a toast. A tapped suggestion
     * such as 粤语 is stored under a parent row, 语种, which shows up in the top list. Typing a name
     * that already exists leaves both the dialog and the list unchanged.
     */
    @Test
    public void addFromSuggestionsOrTypedAndRefuseADuplicate() {
        LabelListActivity top = labels(scanned());
        press(top, R.id.tv_add_label);
        View dialog = popup(top);
        press(dialog, R.id.tv_save);
        assertEquals("请选择一个标签，或手动输入后保存", ShadowToast.getTextOfLatestToast());
        tap(dialog, "粤语");
        press(dialog, R.id.tv_save);
        addTyped(top, "跑步", false);
        assertEquals(" [语种] [跑步]", rows(top));
        // addTyped returns the dialog view even when the save is refused, so isShown tells whether
        // the save closed it.
        View refused = addTyped(top, "跑步", false);
        assertTrue(refused.isShown());
        assertEquals(" [语种] [跑步]", rows(top));
        press(refused, R.id.tv_cancel);
        assertEquals(" [粤语]", rows(open(top, "语种")));
    }

    /**
     * The edit control is hidden while the list is empty. In edit mode, iv_edit on a row opens
     * et_label for a rename that is committed by the IME action, and cb ticks a row for
     * tv_delete_label. Opening the folder again from the top list proves that both changes were
     * stored, not just drawn.
     */
    @Test
    public void renameAndDeleteInEditMode() {
        LabelListActivity top = labels(scanned());
        assertFalse(top.findViewById(R.id.tv_edit).isShown());
        addTyped(top, "收藏", true);
        LabelListActivity folder = open(top, "收藏");
        addTyped(folder, "睡前", false);
        addTyped(folder, "清晨", false);
        addTyped(folder, "午后", false);
        press(folder, R.id.tv_edit);
        press(row(folder, "睡前"), R.id.iv_edit);
        type(folder, R.id.et_label, "深夜");
        press(row(folder, "清晨"), R.id.cb);
        press(folder, R.id.tv_delete_label);
        assertEquals(" [深夜] [午后]", rows(folder));
        // This is a new LabelListActivity built from stored data, not the still-open folder
        // screen.
        LabelListActivity again = open(top, "收藏");
        assertEquals(" [深夜] [午后]", rows(again));
        press(again, R.id.tv_edit);
        press(again, R.id.cb_all);
        press(again, R.id.tv_delete_label);
        assertEquals("", rows(again));
        assertEquals("", rows(open(top, "收藏")));
    }

    /**
     * Adding a label while in edit mode clears the existing ticks, so the later delete removes
     * only 午后, which was ticked after the add; 睡前, ticked before it, stays.
     */
    @Test
    public void deleteAfterAddingALabelTakesOnlyTheTickedOnes() {
        LabelListActivity top = labels(scanned());
        addTyped(top, "收藏", true);
        LabelListActivity folder = open(top, "收藏");
        addTyped(folder, "睡前", false);
        addTyped(folder, "清晨", false);
        press(folder, R.id.tv_edit);
        press(row(folder, "睡前"), R.id.cb);
        addTyped(folder, "午后", false);
        assertFalse(((CheckBox) row(folder, "睡前").findViewById(R.id.cb)).isChecked());
        press(row(folder, "午后"), R.id.cb);
        press(folder, R.id.tv_delete_label);
        assertEquals(" [睡前] [清晨]", rows(folder));
    }

    /**
     * Traced through the dialog: the search narrows the list to 后来, cb_all then ticks all three
     * songs and not only the shown one, and the tap unticks 后来, so 晴天 and 稻香 are added. The list's
     * own search, edit mode, deletion and an empty search then act on that label alone.
     */
    @Test
    public void addSearchAndRemoveALabelsSongs() {
        LabelListActivity top = labels(scanned());
        addTyped(top, "跑步", false);
        addTyped(top, "睡前", false);
        MusicListActivity run = open(top, "跑步");
        press(run, R.id.btn_scan);
        View add = popup(run);
        type(add, R.id.et_search, "后来");
        assertEquals(" [后来]", rows(add));
        press(add, R.id.cb_all);
        // tap toggles the tick, so this undoes the tick that cb_all set on 后来.
        tap(add, "后来");
        press(add, R.id.tv_add_music);
        assertEquals(" [晴天] [稻香]", rows(run));
        press(run, R.id.iv_search);
        type(run, R.id.et_search, "稻");
        assertEquals(" [稻香]", rows(run));
        press(run, R.id.tv_search_cancel);
        press(run, R.id.tv_edit);
        tap(run, "晴天");
        press(run, R.id.tv_delete_song);
        assertEquals(" [稻香]", rows(run));
        press(run, R.id.iv_search);
        // An empty query brings back the full list, which after the deletion is only 稻香.
        type(run, R.id.et_search, "");
        assertEquals(" [稻香]", rows(run));
        // Songs added to 跑步 never appear in another label.
        assertEquals("", rows(open(top, "睡前")));
        assertEquals(" [稻香]", rows(open(top, "跑步")));
    }

    /**
     * Ticks set while adding to and deleting from 跑步 do not carry over: the add dialog of the
     * empty 睡前 lists all three songs, none ticked.
     */
    @Test
    public void addDialogOfAnEmptyLabelOpensWithNoSongTicked() {
        LabelListActivity top = labels(scanned());
        addTyped(top, "跑步", false);
        addTyped(top, "睡前", false);
        MusicListActivity run = open(top, "跑步");
        addAll(run);
        press(run, R.id.tv_edit);
        tap(run, "晴天");
        tap(run, "稻香");
        press(run, R.id.tv_delete_song);
        MusicListActivity sleep = open(top, "睡前");
        press(sleep, R.id.btn_scan);
        RecyclerView songs = popup(sleep).findViewById(R.id.rv_music);
        assertEquals(" [晴天] [稻香] [后来]", rows(songs));
        // findViewHolderForAdapterPosition returns a holder only for rows that are laid out; all
        // three rows are here, so none is null.
        for (int i = 0; i < 3; i++) {
            assertFalse(((CheckBox) songs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb)).isChecked());
        }
    }

    /**
     * Play all starts the first song. A tapped row plays that song, and previous and next move by
     * one place from 后来 (index 2): first to 稻香, then back. One press of play/pause pauses the
     * service. One press of play mode moves the service to status 1, shown with the shuffle
     * drawable.
     */
    @Test
    public void playAllTapToPlayAndTheBottomBar() {
        LabelListActivity top = labels(scanned());
        addTyped(top, "跑步", false);
        MusicListActivity run = open(top, "跑步");
        addAll(run);
        press(run, R.id.ll_play_all);
        assertEquals("晴天", playing());
        tap(run, "后来");
        assertEquals("后来", playing());
        assertEquals("歌名： 后来  歌手： 刘若英", text(run, R.id.tv_play_song_info));
        press(run, R.id.btn_previous);
        assertEquals("稻香", playing());
        press(run, R.id.btn_next);
        assertEquals("后来", playing());
        press(run, R.id.btn_play_or_pause);
        assertFalse(App.getService().isPlaying());
        press(run, R.id.btn_play_mode);
        assertEquals(1, App.getService().getStatus());
        assertEquals(R.drawable.ic_play_btn_shuffle,
                shadowOf(((ImageView) run.findViewById(R.id.btn_play_mode)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Searching narrows the rows but not the queue that play all built. From 晴天 at index 0 of [晴天,
     * 稻香, 后来], previous wraps round to index 2, 后来; a queue narrowed to [稻香] would have given 稻香.
     * Tapping the one filtered row then plays 稻香 itself.
     */
    @Test
    public void playAllKeepsItsQueueWhenTheListIsSearched() {
        LabelListActivity top = labels(scanned());
        addTyped(top, "跑步", false);
        MusicListActivity run = open(top, "跑步");
        addAll(run);
        press(run, R.id.ll_play_all);
        press(run, R.id.iv_search);
        type(run, R.id.et_search, "稻");
        assertEquals(" [稻香]", rows(run));
        press(run, R.id.btn_previous);
        assertEquals("后来", playing());
        tap(run, "稻香");
        assertEquals("稻香", playing());
    }

    /**
     * The label's play all queues only its two songs, and a load-more on the main screen
     * afterwards must not swap in the whole library.
     */
    @Test
    public void playAllQueuesOnlyTheLabelsSongsWhileTheMainScreenLoadsMore() {
        IndexActivity index = scanned();
        LabelListActivity top = labels(index);
        addTyped(top, "散步", false);
        MusicListActivity walk = open(top, "散步");
        add(walk, "晴天", "稻香");
        press(walk, R.id.ll_play_all);
        // The main screen's list is scrolled, and its load-more reads the library from its list's size.
        ReflectionHelpers.callInstanceMethod(index.findViewById(R.id.rv_music), "dispatchOnScrolled",
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
        // Lets the load-more's worker thread post its result before the queue is read.
        AppRun.idle();
        // Maps the service queue to song names, giving a list string such as [晴天, 稻香].
        assertEquals("[晴天, 稻香]", App.getService().getMusicList().stream().map(song -> song.song)
                .collect(Collectors.toList()).toString());
        tap(walk, "稻香");
        press(walk, R.id.btn_next);
        // From 稻香 at index 1 of the two-song queue, next wraps round to 晴天; in the three-song
        // library next would have given 后来.
        assertEquals("晴天", playing());
    }

    /**
     * Each screen keeps a progress update pending on its mHandler while it is open. After a back
     * press and destruction, neither screen has one queued.
     */
    @Test
    public void closedLabelAndSongScreensStopUpdatingTheirProgress() {
        LabelListActivity top = labels(scanned());
        addTyped(top, "跑步", false);
        MusicListActivity run = open(top, "跑步");
        assertTrue(updating(top));
        assertTrue(updating(run));
        press(run, R.id.iv_back);
        // close checks that the back press finished the screen, then calls onDestroy explicitly
        // through the instrumentation.
        close(run);
        press(top, R.id.iv_back);
        close(top);
        assertFalse(updating(run));
        assertFalse(updating(top));
    }

    /**
     * 晴天 is put under 跑步 and 后来 under 睡前. In the all-songs list, sift with both labels and 已下载
     * chosen shows those two songs, leaving out 稻香, which has no label.
     */
    @Test
    public void siftShowsTheChosenLabelsSongs() {
        IndexActivity index = scanned();
        LabelListActivity top = labels(index);
        addTyped(top, "跑步", false);
        addTyped(top, "睡前", false);
        fill(open(top, "跑步"), "晴天");
        fill(open(top, "睡前"), "后来");
        // fill finished the label screens; a new launch gives a main screen whose iv_search2 opens
        // the list of all songs.
        index = AppRun.mainScreen();
        press(index, R.id.iv_search2);
        MusicListActivity all = AppRun.follow(index);
        assertEquals(" [晴天] [稻香] [后来]", rows(all));
        press(all, R.id.iv_sift);
        View sift = popup(all);
        tap(sift, "跑步");
        tap(sift, "睡前");
        tap(sift, "已下载");
        press(sift, R.id.tv_sure);
        assertEquals(" [晴天] [后来]", rows(all));
    }

    /**
     * The singer grid counts each singer's songs from the scan: 周杰伦 has 晴天 and 稻香, giving 歌曲2首,
     * and 刘若英 has one. Opening a singer lists only that singer's songs under that singer's title.
     */
    @Test
    public void singersGridOpensASingersSongs() {
        IndexActivity index = scanned();
        press(index, R.id.tv_jieshao);
        Activity mine = AppRun.follow(index);
        press(mine, R.id.singer);
        SingerActivity singers = AppRun.follow(mine);
        String shown = AppRun.show(singers);
        // The shown text is passed as the assertion message, so a failure prints what the screen
        // actually showed.
        assertTrue(shown, shown.contains("[刘若英] [歌曲1首]") && shown.contains("[周杰伦] [歌曲2首]"));
        MusicListActivity songs = open(singers, "周杰伦");
        assertEquals("周杰伦", text(songs, R.id.tv_title));
        assertEquals(" [晴天] [稻香]", rows(songs));
    }

    /**
     * The queue popup lists the library in scan order. A tapped row plays that song, and iv_more
     * on a row removes it from the queue.
     */
    @Test
    public void playingQueueShowsPlaysAndRemoves() {
        LabelListActivity top = labels(scanned());
        press(top, R.id.btn_play_list);
        View queue = popup(top);
        assertEquals(" [晴天] [稻香] [后来]", rows(queue));
        tap(queue, "稻香");
        assertEquals("稻香", playing());
        press(row(queue, "晴天"), R.id.iv_more);
        assertEquals(" [稻香] [后来]", rows(queue));
        // 稻香 was at index 1; with 晴天 removed ahead of it, it moves to index 0 and keeps playing.
        assertEquals(0, App.getService().getPosition());
        assertEquals("稻香", playing());
    }

    /**
     * When the playing song is the last one, 后来 at index 2, removing it moves the position to 0
     * and plays 晴天.
     */
    @Test
    public void removingThePlayingLastSongOfTheQueueGoesOnWithTheFirst() {
        LabelListActivity top = labels(scanned());
        press(top, R.id.btn_play_list);
        View queue = popup(top);
        tap(queue, "后来");
        press(row(queue, "后来"), R.id.iv_more);
        assertEquals(0, App.getService().getPosition());
        assertEquals("晴天", playing());
    }

    @Test
    public void emptyLibraryAndEmptyLabel() {
        // No songs are scanned here, so both the top label list and the new label's song list
        // start empty.
        LabelListActivity top = labels(AppRun.mainScreen());
        assertEquals("", rows(top));
        addTyped(top, "跑步", false);
        MusicListActivity run = open(top, "跑步");
        // An empty label shows scan_lay and no edit control, and confirming an empty add dialog
        // keeps it that way.
        assertTrue(run.findViewById(R.id.scan_lay).isShown());
        assertFalse(run.findViewById(R.id.tv_edit).isShown());
        press(run, R.id.btn_scan);
        View add = popup(run);
        assertEquals("", rows(add));
        press(add, R.id.tv_add_music);
        assertTrue(run.findViewById(R.id.scan_lay).isShown());
    }

    // ---- helpers: the app's screens and controls ----

    /** Scans three songs by two singers on the main screen. */
    private static IndexActivity scanned() {
        // Two songs by one singer and one by another, which the singer-grid counts depend on.
        MusicHost.addSong("晴天", "周杰伦", 200_000);
        MusicHost.addSong("稻香", "周杰伦", 210_000);
        MusicHost.addSong("后来", "刘若英", 220_000);
        IndexActivity index = AppRun.mainScreen();
        // The scan reads the host's songs into the main screen's library; press idles until that
        // work has posted back.
        press(index, R.id.btn_scan);
        return index;
    }

    /** Main screen -> Mine hub -> 标签列表. */
    private static LabelListActivity labels(IndexActivity index) {
        // tv_jieshao opens the Mine hub, and its record1 entry opens the label list.
        press(index, R.id.tv_jieshao);
        Activity mine = AppRun.follow(index);
        press(mine, R.id.record1);
        return AppRun.follow(mine);
    }

    /** Adds a label by typing its name in LabelDialog; returns the dialog. */
    private static View addTyped(Activity list, String name, boolean hasChildren) {
        press(list, R.id.tv_add_label);
        View dialog = popup(list);
        ((EditText) dialog.findViewById(R.id.et_label)).setText(name);
        if (hasChildren) {
            press(dialog, R.id.cb_parent);
        }
        press(dialog, R.id.tv_save);
        return dialog;
    }

    /** Taps a list row and returns the screen it opens. */
    private static <T extends Activity> T open(Activity list, String name) {
        tap(list, name);
        return AppRun.follow(list);
    }

    /** Adds songs to an empty label's list through AddMusicDialog. */
    private static void fill(MusicListActivity list, String... songs) {
        add(list, songs);
        // Finishing the screen means the next open of this label builds a new screen from stored
        // data.
        list.finish();
    }

    /** Adds songs to a label's list through AddMusicDialog, the list staying open. */
    private static void add(MusicListActivity list, String... songs) {
        press(list, R.id.btn_scan);
        View add = popup(list);
        for (String song : songs) {
            // Each tap toggles one song's tick; the dialog for an empty label opens with none
            // ticked.
            tap(add, song);
        }
        press(add, R.id.tv_add_music);
    }

    /** Adds every song to the label's list through AddMusicDialog's select-all. */
    private static void addAll(MusicListActivity list) {
        press(list, R.id.btn_scan);
        View add = popup(list);
        press(add, R.id.cb_all);
        press(add, R.id.tv_add_music);
    }

    /** Whether the screen's progress timer has its next update waiting. */
    private static boolean updating(Activity screen) {
        // Reads the screen's private mHandler by reflection; hasMessages(0) is true while a
        // message with what 0 is queued.
        return ((Handler) ReflectionHelpers.getField(screen, "mHandler")).hasMessages(0);
    }

    /** The system destroys a screen that has finished. */
    private static void close(Activity screen) {
        assertTrue(screen.isFinishing());
        // A finished screen is destroyed here explicitly, so its onDestroy runs before the test
        // reads its handler.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
    }

    private static String playing() {
        // Asserts playback first, so a paused service fails here instead of returning the name of
        // the paused song.
        assertTrue(App.getService().isPlaying());
        return App.getService().getNowPlay().song;
    }

    /** The content of the activity's newest popup window. */
    private static View popup(Activity activity) {
        // Idles first so that a popup opened by the last click is attached; the newest window view
        // is last in getViews.
        AppRun.idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(
                activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    private static void type(Object where, int id, String text) {
        EditText edit = root(where).findViewById(id);
        edit.setText(text);
        // The done action fires the field's editor-action listener, which is what commits a rename
        // or a search on these screens.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRun.idle();
    }

    /** Taps a control that the screen shows. */
    private static void press(Object where, int id) {
        View view = root(where).findViewById(id);
        // Fails on a hidden control, which performClick alone would still accept.
        assertTrue(view.isShown());
        view.performClick();
        AppRun.idle();
    }

    /** Taps the text on a list row (or the nearest parent that takes the tap). */
    private static void tap(Object where, String text) {
        // Starts from the TextView that shows the text and climbs to the first ancestor with a
        // click listener, since many rows take the tap on the row container.
        View view = find(row(where, text), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle();
    }

    /** The row, as bound now, of a list on the screen that shows this text. */
    private static View row(Object where, String text) {
        // Searches every shown RecyclerView in view-tree order and returns the first bound row
        // that shows the exact text. Rows that are not laid out have no holder and are skipped, so
        // the text must be on a row that is on screen.
        AppRun.idle();
        for (RecyclerView list : lists(root(where), new ArrayList<>())) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && find(holder.itemView, text) != null) {
                    return holder.itemView;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        // A shown RecyclerView is collected without descending into it, and a hidden one only
        // leads to children that are not shown either.
        if (view instanceof RecyclerView && view.isShown()) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static View find(View view, String text) {
        // Views that are not VISIBLE are skipped together with their subtrees; the first exact
        // match, depth-first, wins.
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

    /** The names that the rows of the screen's rv_music show. */
    private static String rows(Object where) {
        AppRun.idle();
        StringBuilder shown = new StringBuilder();
        // Reads only the view with id rv_music under root: label rows name themselves in tv_label,
        // song rows in tv_song_name. The result looks like " [晴天] [稻香]", or an empty string when
        // there are no rows.
        RecyclerView list = root(where).findViewById(R.id.rv_music);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.tv_label);
            if (name == null) {
                name = row.findViewById(R.id.tv_song_name);
            }
            shown.append(" [").append(name.getText()).append(']');
        }
        return shown.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View root(Object where) {
        // Lets every helper take either a screen or a view such as a popup's content or a row.
        return where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where;
    }
}
