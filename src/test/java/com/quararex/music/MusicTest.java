/*
 * Robolectric tests that drive the player's main screen as a user would. Each test seeds songs
 * into the host's media store, opens and scans the main screen, then clicks, taps, drags or sends
 * media keys, and checks the list, the bottom bar, toasts, dialogs and the player service. setUp
 * prepares the server, the media host and the external storage directory before every test.
 * tearDown waits out the paging timer so that its work cannot run inside the next test. The
 * private helpers idle the main looper after each action so views show its effect before the
 * asserts, and several read private fields by reflection to reach handler queues, the media
 * session or the slider's progress.
 */
package com.quararex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.media.session.ISessionCallback;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.model.Song;
import com.quararex.music.ui.IndexActivity;
import com.quararex.music.utils.DateUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Before
    public void setUp() throws Exception {
        // Called only for its effect; the returned server is not kept here.
        AppRun.server();
        MusicHost.install();
        // The device's shared storage volume, where the songs' files are.
        ShadowEnvironment.addExternalDir("storage");
    }

    @After
    public void tearDown() throws Exception {
        // The main screen's paging timer (a thread of its own) finds nothing more and stops
        // before the next test.
        Thread.sleep(1100);
        // Drains what the sleep left pending so that it cannot run during the next test.
        AppRun.idle();
    }

    @Test
    public void firstScanKeepsSongsOfAMinuteOrMoreAndSplitsSingerFromTitle() {
        // The singer is split from the title at " - " when the artist is "<unknown>", so this row
        // shows singer "Singer A" and title "Song One".
        MusicHost.addSong("Singer A - Song One", "<unknown>", 200_000);
        MusicHost.addSong("Song Two", "Artist B", 60_000);
        // 59_999 ms is one millisecond short of a minute, so this song is dropped while the 60_000
        // ms song above is kept, which leaves 2 songs.
        MusicHost.addSong("Ring", "Phone", 59_999);
        IndexActivity index = AppRun.mainScreen();
        // The first scan runs before any permission is granted, so the app asks, and the
        // explanation dialog's positive button is pressed after the grant.
        click(index, R.id.btn_scan);
        // The app explains why it asks; the user allows storage access.
        allowStorage();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the scan, which runs off the main thread, before the list is checked.
        AppRun.idle();
        assertEquals("全部2首", text(index, R.id.tv_left));
        assertEquals(2, count(index));
        assertEquals(View.GONE, index.findViewById(R.id.scan_lay).getVisibility());
        assertEquals("Song One", text(row(index, 0), R.id.tv_song_name));
        assertEquals("Singer A", text(row(index, 0), R.id.tv_singer));
        assertEquals("Artist B", text(row(index, 1), R.id.tv_singer));
        // The database keeps the scanned order and the split singer and title, not only the list
        // on screen.
        ArrayList<Song> stored = IndexActivity.dbHelper.queryAllMusic();
        assertEquals(2, stored.size());
        assertEquals("Song One", stored.get(0).song);
        assertEquals("Singer A", stored.get(0).singer);
    }

    @Test
    public void scanThatFindsNoMusicSaysSo() {
        // Both songs are under a minute, so the scan keeps nothing, shows the toast and leaves the
        // scan panel visible.
        MusicHost.addSong("Ring", "Phone", 30_000);
        MusicHost.addSong("Alarm", "Phone", 5_000);
        IndexActivity index = scanned();
        assertEquals("未扫描到本地音乐，请添加后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, index.findViewById(R.id.scan_lay).getVisibility());
        assertEquals(0, count(index));
    }

    @Test
    public void storedLibraryLoadsAtStartAndItsTimerPagesInTheRest() {
        // 501 songs is one more than the 500 rows the first load shows, so the last song can only
        // arrive through paging.
        songs(501);
        scanned();
        // The first screen's paging timer runs out (it looks again every 3 s) before the app starts again.
        for (int i = 0; i < 10; i++) {
            AppRun.idle();
        }
        // A new main screen loads the stored library from the database; no scan is clicked here.
        IndexActivity index = AppRun.mainScreen();
        assertEquals(View.GONE, index.findViewById(R.id.scan_lay).getVisibility());
        assertEquals("全部501首", text(index, R.id.tv_left));
        assertEquals(500, count(index));
        // Idles up to ten times until the timer pages in the rest; if it never does, the assert
        // below fails with 500.
        for (int i = 0; i < 10 && count(index) == 500; i++) {
            AppRun.idle();
        }
        assertEquals(501, count(index));
        // row scrolls to position 500, the 501st row, so it is laid out before it is read.
        assertEquals("Song 501", text(row(index, 500), R.id.tv_song_name));
    }

    @Test
    public void rescanAsksFirstSaysWhileItRunsAndStoresWhatItFinds() {
        songs(2);
        IndexActivity index = scanned();
        MusicHost.addSong("Singer 3 - Song 3", "<unknown>", 240_000);
        // One count: HeldMedia blocks the rescan's cursor after its first row until countDown,
        // which keeps the scan running for the second click.
        HeldMedia.held = new CountDownLatch(1);
        // Registers HeldMedia under the MediaStore authority, so the rescan reads through the
        // blocking cursor.
        Robolectric.setupContentProvider(HeldMedia.class, MediaStore.AUTHORITY);
        index.findViewById(R.id.iv_scan).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确定重新扫描音乐？", text(ask.findViewById(R.id.tv_tip_message)));
        ask.findViewById(R.id.tv_tip_ok).performClick();
        // The rescan has started and is now stuck on the latch, so the next scan click must meet
        // the still-scanning message.
        AppRun.idle();
        index.findViewById(R.id.iv_scan).performClick();
        assertEquals("当前还在后台扫描，请等待完成后，稍后再重新扫描",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_message)));
        // Releases the cursor so the rescan can finish with the third song.
        HeldMedia.held.countDown();
        AppRun.idle();
        assertEquals(3, count(index));
        assertEquals("全部3首", text(index, R.id.tv_left));
        // A newly created screen also shows 3, so the rescan stored its result and did not only
        // update the list.
        assertEquals(3, count(AppRun.mainScreen()));
    }

    @Test
    public void tappingASongPlaysItAndTheBottomBarFollows() {
        songs(3);
        IndexActivity index = scanned();
        // Position 1 is Song 2, which lasts (2+1) minutes, hence "03:00", and the singer line is
        // prefixed with its number, "2、".
        tap(index, 1);
        assertTrue(App.getService().isPlaying());
        assertEquals("Song 2", text(index, R.id.tv_play_song_info));
        assertEquals("2、Singer 2", text(index, R.id.tv_play_singer_info));
        assertEquals("03:00", text(index, R.id.tv_total_time));
        assertEquals(View.VISIBLE, index.findViewById(R.id.setTime2).getVisibility());
        AppRun.later(Duration.ofSeconds(5));
        int progress = ((SeekBar) index.findViewById(R.id.time_seekBar)).getProgress();
        // After 5 s of clock the bar should be at 4500 ms, give or take 1000, so any value from
        // 3500 to 5500 passes.
        assertEquals(4500, progress, 1000);
        // The elapsed text must be the bar's own progress formatted by DateUtil.parseTime.
        assertEquals(DateUtil.parseTime(progress), text(index, R.id.tv_play_time));
    }

    @Test
    public void theProgressBarKeepsOneUpdateWaitingAndNoneOnceTheScreenIsGone() {
        songs(3);
        IndexActivity index = scanned();
        tap(index, 0);
        // Each next click starts a song again; the check after 2 s shows that these restarts leave
        // exactly one progress message queued, not one per start.
        click(index, R.id.btn_next);
        click(index, R.id.btn_next);
        AppRun.later(Duration.ofSeconds(2));
        assertEquals(1, progressUpdates(index));
        index.finish();
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(index);
        // Once the screen is destroyed, no progress message for its handler is left in the main
        // queue.
        assertEquals(0, progressUpdates(index));
    }

    @Test
    public void transportButtonsAndTheProgressBarDriveThePlayer() {
        songs(3);
        IndexActivity index = scanned();
        // With no song chosen, play starts the first song of the list.
        click(index, R.id.btn_play_or_pause);
        assertTrue(App.getService().isPlaying());
        assertEquals("Song 1", text(index, R.id.tv_play_song_info));
        click(index, R.id.btn_play_or_pause);
        assertFalse(App.getService().isPlaying());
        click(index, R.id.btn_next);
        assertEquals("Song 2", text(index, R.id.tv_play_song_info));
        // Previous from Song 2 goes to Song 1, then wraps around from the first song to the last,
        // Song 3.
        click(index, R.id.btn_previous);
        click(index, R.id.btn_previous);
        assertEquals("Song 3", text(index, R.id.tv_play_song_info));
        assertTrue(App.getService().isPlaying());
        // Song 3 lasts 240_000 ms, so half the bar is 120_000 ms; the player must land within 5 s
        // of that.
        drag(index.findViewById(R.id.time_seekBar), 0.5f);
        int at = App.getService().getMediaPlayer().getCurrentPosition();
        assertTrue(String.valueOf(at), Math.abs(at - 120_000) < 5_000);
    }

    @Test
    public void aSongThatCannotBeReadShowsItsErrorAndNextGoesOn() {
        songs(1);
        // addSong returns the song's file path, which is used below as the failing data source.
        String second = MusicHost.addSong("Singer 2 - Song 2", "<unknown>", 180_000);
        MusicHost.addSong("Singer 3 - Song 3", "<unknown>", 240_000);
        IndexActivity index = scanned();
        tap(index, 0);
        // Preparing Song 2's file now throws an IOException, and its message is what the tip
        // dialog must show.
        ShadowMediaPlayer.addException(DataSource.toDataSource(second), new IOException("文件无法读取"));
        // As on a device, the player refuses to start without a prepared song.
        shadowOf(App.getService().getMediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // ASSERT makes the shadow player fail on a call made in a wrong state, so this next click
        // must not start the unprepared song.
        click(index, R.id.btn_next);
        assertEquals("文件无法读取", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_message)));
        assertFalse(App.getService().isPlaying());
        // Next from the song that failed goes on to Song 3 and plays it.
        click(index, R.id.btn_next);
        assertEquals("Song 3", text(index, R.id.tv_play_song_info));
        assertTrue(App.getService().isPlaying());
    }

    @Test
    public void playButtonBeforeThePlayerServiceIsBoundDoesNothing() {
        // The system brings the main screen back in a new process, before the player service is bound
        // (Robolectric keeps static fields between tests).
        ReflectionHelpers.setStaticField(App.class, "musicService", null);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).create().start().resume().get();
        // Right after creation there is no service yet.
        assertNull(App.getService());
        index.findViewById(R.id.btn_play_or_pause).performClick();
        AppRun.idle();
        // After the click and an idle the service exists, since isPlaying is called on it without
        // a null check, but nothing plays.
        assertFalse(App.getService().isPlaying());
    }

    @Test
    public void playModeButtonCyclesAndChoosesWhatPlaysAfterASongEnds() {
        songs(3);
        IndexActivity index = scanned();
        tap(index, 0);
        // The default mode plays the next song in order when one ends: Song 1 is followed by Song
        // 2.
        playToTheEnd(index);
        assertEquals("Song 2", text(index, R.id.tv_play_song_info));
        // The first click changes the mode to shuffle, as its icon shows.
        click(index, R.id.btn_play_mode);
        assertEquals(R.drawable.ic_play_btn_shuffle, icon(index, R.id.btn_play_mode));
        playToTheEnd(index);
        assertNotEquals("Song 2", text(index, R.id.tv_play_song_info));
        String shuffled = text(index, R.id.tv_play_song_info);
        click(index, R.id.btn_play_mode);
        // In repeat-one mode the song that ended starts again, so the title stays the shuffled
        // one.
        assertEquals(R.drawable.ic_play_btn_one, icon(index, R.id.btn_play_mode));
        playToTheEnd(index);
        assertEquals(shuffled, text(index, R.id.tv_play_song_info));
        assertTrue(App.getService().isPlaying());
        click(index, R.id.btn_play_mode);
        // A third click goes back to the loop icon, so the modes cycle loop, shuffle, one, loop.
        assertEquals(R.drawable.ic_play_btn_loop, icon(index, R.id.btn_play_mode));
    }

    @Test
    public void mediaKeysAndABluetoothDisconnectControlPlayback() throws Exception {
        songs(3);
        IndexActivity index = scanned();
        tap(index, 0);
        // Each key goes through the media session's callback, the way the system hands over media
        // buttons.
        key(index, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(App.getService().isPlaying());
        key(index, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(App.getService().isPlaying());
        key(index, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Song 2", text(index, R.id.tv_play_song_info));
        key(index, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("Song 1", text(index, R.id.tv_play_song_info));
        assertTrue(App.getService().isPlaying());
        // A Bluetooth disconnect broadcast pauses playback.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertFalse(App.getService().isPlaying());
    }

    @Test
    public void playKeyWithNoSongChosenPlaysTheFirst() throws Exception {
        songs(2);
        IndexActivity index = scanned();
        // With nothing chosen yet, the play key starts Song 1, as the play button does.
        key(index, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(App.getService().isPlaying());
        assertEquals("Song 1", text(index, R.id.tv_play_song_info));
    }

    @Test
    public void sliderMovesTheListAndFollowsIt() {
        songs(40);
        IndexActivity index = scanned();
        View slider = index.findViewById(R.id.vseekbar);
        RecyclerView list = index.findViewById(R.id.rv_music);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // A tap at half the slider's height scrolls the 40-row list until row 20 is the last one
        // visible.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getHeight() / 2f);
        touch(slider, MotionEvent.ACTION_UP, slider.getHeight() / 2f);
        assertEquals(20, rows.findLastVisibleItemPosition());
        // A tap at the slider's full height scrolls to the end: row 39, the last of 40.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getHeight());
        touch(slider, MotionEvent.ACTION_UP, slider.getHeight());
        assertEquals(39, rows.findLastVisibleItemPosition());
        // Scrolling the list itself moves the slider the other way: its progress becomes the last
        // visible position divided by 40.
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, slider.getVisibility());
        float progress = ReflectionHelpers.getField(slider, "progress");
        assertEquals(rows.findLastVisibleItemPosition() / 40f, progress, 0.001f);
        // With no more scrolling, the slider hides itself after 2 s.
        AppRun.later(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, slider.getVisibility());
    }

    @Test
    public void swipeMenuRemovesASongOrDeletesItsFileToo() {
        songs(3);
        // The fourth song's file; the delete at the end must remove it from disk.
        File fourth = new File(MusicHost.addSong("Singer 4 - Song 4", "<unknown>", 300_000));
        IndexActivity index = scanned();
        AppOpsManager appOps = index.getSystemService(AppOpsManager.class);
        // MODE_IGNORED denies all-files access, so the first menu action asks for it and does
        // nothing else.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), index.getPackageName(), AppOpsManager.MODE_IGNORED);
        menu(index, 0, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("为了能够删除音乐文件，请您授予媒体文件管理权限！", shadowOf(ask).getMessage());
        // The dialog's positive button opens the system screen for all-files access.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(index).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), index.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Coming back with access allowed leaves the list at 4: the first remove did not run, so
        // it is repeated below.
        shadowOf(index).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("全部4首", text(index, R.id.tv_left));
        menu(index, 0, 0);
        // Removing row 0 drops Song 1 from the list only, so Song 2 moves to row 0.
        assertEquals("全部3首", text(index, R.id.tv_left));
        assertEquals("Song 2", text(row(index, 0), R.id.tv_song_name));
        // The rows are now Song 2, Song 3 and Song 4, so position 2 is Song 4, whose file is
        // deleted.
        menu(index, 2, 1);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(fourth.exists());
        assertEquals("全部2首", text(index, R.id.tv_left));
        assertEquals(2, IndexActivity.dbHelper.queryAllMusic().size());
        index.findViewById(R.id.iv_scan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_ok).performClick();
        AppRun.idle();
        // The rescan finds 3 songs: Song 1, whose file was only removed from the list, plus Song 2
        // and Song 3; Song 4's file is gone.
        assertEquals("全部3首", text(index, R.id.tv_left));
    }

    @Test
    public void deletingASongWhoseFileIsAlreadyGoneStillTakesItOut() {
        File first = new File(MusicHost.addSong("Singer 1 - Song 1", "<unknown>", 120_000));
        MusicHost.addSong("Singer 2 - Song 2", "<unknown>", 180_000);
        IndexActivity index = scanned();
        // The file disappears before the delete, yet the delete still reports success and removes
        // the row.
        first.delete();
        menu(index, 0, 1);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("全部1首", text(index, R.id.tv_left));
        assertEquals("Song 2", text(row(index, 0), R.id.tv_song_name));
    }

    @Test
    public void startPositionSwitchTogglesAndItsDialogNeedsMembership() {
        songs(2);
        IndexActivity index = scanned();
        // The start-position switch toggles on and then off, and each toggle shows its own toast.
        click(index, R.id.btn_time_setup);
        assertEquals("已打开播放时间设置", ShadowToast.getTextOfLatestToast());
        click(index, R.id.btn_time_setup);
        assertEquals("已关闭播放时间设置", ShadowToast.getTextOfLatestToast());
        tap(index, 0);
        // For a non-member the start-position button only shows the membership alert.
        click(index, R.id.setTime2);
        assertEquals("请先开通会员再使用此功能！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void memberSetsASongsStartAndItPlaysFromThere() throws Exception {
        Dialog pop = startPositionDialog("13905000001");
        assertEquals("Song 2", text(pop.findViewById(R.id.tv_song_name)));
        ((TextView) pop.findViewById(R.id.et_minute)).setText("1");
        ((TextView) pop.findViewById(R.id.et_second)).setText("30");
        // 1 minute 30 seconds is saved as a start of 90_000 ms, and the song plays from there.
        pop.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(App.getService().isPlaying());
        assertEquals(90_000, App.getService().getMediaPlayer().getCurrentPosition(), 1_000);
        // A new main screen and a new tap on Song 2 start at 90 s again, so the start outlives the
        // dialog.
        IndexActivity again = AppRun.mainScreen();
        tap(again, 1);
        assertEquals(90_000, App.getService().getMediaPlayer().getCurrentPosition(), 1_000);
    }

    @Test
    public void minutesWithoutSecondsKeepWhenEitherFieldLosesFocus() throws Exception {
        Dialog pop = startPositionDialog("13905000003");
        TextView minute = pop.findViewById(R.id.et_minute);
        TextView second = pop.findViewById(R.id.et_second);
        SeekBar bar = pop.findViewById(R.id.time_seekBar);
        // Minutes typed, then the second field tapped: the minute field loses focus.
        minute.requestFocus();
        minute.setText("2");
        second.requestFocus();
        // Minute 2 with seconds empty counts as 2:00, 120_000 ms, and both fields are padded to
        // two digits.
        assertEquals(120_000, bar.getProgress());
        assertEquals("02", text(minute));
        assertEquals("00", text(second));
        // Seconds emptied, minutes changed, then the minute field tapped: the second field loses focus.
        second.setText("");
        minute.setText("1");
        minute.requestFocus();
        // The second field losing focus applies the same rule: minute 1 with no seconds gives
        // 60_000 ms and "01:00".
        assertEquals(60_000, bar.getProgress());
        assertEquals("01:00", text(pop.findViewById(R.id.tv_play_time)));
        pop.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(60_000, App.getService().getMediaPlayer().getCurrentPosition(), 1_000);
    }

    @Test
    public void editButtonTogglesTheEditPanel() {
        songs(2);
        IndexActivity index = scanned();
        // The edit label switches text, and the edit and control panels swap visibility.
        click(index, R.id.tv_edit);
        assertEquals("完成", text(index, R.id.tv_edit));
        assertEquals(View.VISIBLE, index.findViewById(R.id.ll_edit).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.ll_control).getVisibility());
        click(index, R.id.tv_edit);
        assertEquals("编辑", text(index, R.id.tv_edit));
        assertEquals(View.GONE, index.findViewById(R.id.ll_edit).getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.ll_control).getVisibility());
    }

    @Test
    public void backClearsAFilterFirstThenMovesTheAppToTheBackground() throws Exception {
        songs(3);
        // Logs in as a member, then scans from the screen that member opened.
        IndexActivity index = member("13905000002");
        scan(index);
        click(index, R.id.iv_search);
        // The search box lives in a popup window, not in the activity's views.
        TextView search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.et_search);
        search.setText("Song 2");
        // The done action applies the filter: one of the three songs matches.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        AppRun.idle();
        assertEquals("已筛选1首", text(index, R.id.tv_left));
        // The first back clears the filter and shows all 3 songs without leaving; the second moves
        // the task to the back.
        index.onBackPressed();
        assertEquals("全部3首", text(index, R.id.tv_left));
        assertEquals(3, count(index));
        assertFalse(shadowOf(index).isTaskMovedToBack());
        index.onBackPressed();
        assertTrue(shadowOf(index).isTaskMovedToBack());
    }

    /** Songs "Singer k - Song k" of k+1 minutes. */
    private static void songs(int count) {
        // Each song lasts (k+1) minutes: k=1 gives 120_000 ms and k=3 gives 240_000, all over a
        // minute, so a scan keeps them all.
        for (int k = 1; k <= count; k++) {
            MusicHost.addSong("Singer " + k + " - Song " + k, "<unknown>", (k + 1) * 60_000);
        }
    }

    /** The permissions as the system holds them once the user has allowed the app's request. */
    private static void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET);
    }

    private static IndexActivity scanned() {
        // The permissions are granted before the screen opens, so the scan starts without the
        // explanation dialog.
        allowStorage();
        IndexActivity index = AppRun.mainScreen();
        scan(index);
        return index;
    }

    /** Scans from the main screen; the scan runs on a thread of its own. */
    private static void scan(IndexActivity index) {
        click(index, R.id.btn_scan);
        AppRun.idle();
    }

    /** Logs in, becomes a member on the server and comes back to the main screen through Mine,
     * which opens it anew: the main screen reads the member state when it is created. */
    private static IndexActivity member(String phone) throws Exception {
        allowStorage();
        IndexActivity index = AppRun.login(phone, "secret5");
        // The member flag is set after login, which is why the main screen is reached again
        // through Mine below.
        AppRun.server().setVip(phone, true);
        index.findViewById(R.id.tv_jieshao).performClick();
        Activity mine = AppRun.follow(index);
        mine.findViewById(R.id.back).performClick();
        return AppRun.follow(mine);
    }

    /** A member's start-position dialog for the second of three scanned songs. */
    private static Dialog startPositionDialog(String phone) throws Exception {
        songs(3);
        IndexActivity index = member(phone);
        scan(index);
        // The start-position switch is turned on before the song is tapped.
        click(index, R.id.btn_time_setup);
        tap(index, 1);
        click(index, R.id.setTime2);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller checks views.
        ShadowLooper.idleMainLooper();
    }

    private static View row(IndexActivity index, int position) {
        RecyclerView list = index.findViewById(R.id.rv_music);
        // The row must be scrolled to and laid out first; without that, findViewByPosition returns
        // null for an off-screen row.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void tap(IndexActivity index, int position) {
        // The click goes to the item_music view inside the row.
        row(index, position).findViewById(R.id.item_music).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens a row's swipe menu and taps its item (0 移除, 1 删除). */
    private static void menu(IndexActivity index, int position, int item) {
        ((SwipeRecyclerView) index.findViewById(R.id.rv_music)).smoothOpenRightMenu(position);
        ((ViewGroup) row(index, position).findViewById(R.id.swipe_right)).getChildAt(item).performClick();
        // Lets the menu item's click and its posted work run before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /** The progress updates that the screen's handler has waiting in the main looper. */
    private static int progressUpdates(Activity screen) {
        // The screen's private handler; only its messages are counted.
        Handler handler = ReflectionHelpers.getField(screen, "mHandler");
        int count = 0;
        // Walks the main looper's queue as a linked list, from its private head mMessages through
        // each message's next field.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            // A message counts only when it targets this handler and has what 0, the progress
            // update.
            if (m.getTarget() == handler && m.what == 0) {
                count++;
            }
        }
        return count;
    }

    private static int count(IndexActivity index) {
        // The adapter's count, not the rows laid out: with 501 songs it can be 500 while far fewer
        // rows are visible.
        return ((RecyclerView) index.findViewById(R.id.rv_music)).getAdapter().getItemCount();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static int icon(Activity activity, int id) {
        // The resource id the drawable was created from, compared with the R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The touch lands at the view's horizontal middle, at the given height.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Drags the thumb of a horizontal bar to a fraction of its length. */
    private static void drag(SeekBar bar, float fraction) {
        // Maps the fraction onto the track between the paddings, e.g. width 500 with padding 20 on
        // each side and fraction 0.5 gives 20 + 0.5 × 460 = 250.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // The up event 50 ms after the down event, at the same point, completes one tap on the
        // bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void playToTheEnd(IndexActivity index) {
        // 0.99 leaves 1% of the song, 1.2 s for a 2-minute song, so 10 s of clock always passes
        // its end.
        drag(index.findViewById(R.id.time_seekBar), 0.99f);
        AppRun.later(Duration.ofSeconds(10));
    }

    /** The system hands a media key to the app's active media session. */
    private static void key(IndexActivity index, int code) throws Exception {
        // The screen's private session and the callback stub through which the system delivers
        // media buttons.
        MediaSession session = ReflectionHelpers.getField(index, "mediaSession");
        ISessionCallback system = ReflectionHelpers.getField(session, "mCbStub");
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // A key-down media button intent is sent as the system would send it.
        system.onMediaButton("android", 0, 1000, press, 0, null);
        ShadowLooper.idleMainLooper();
    }

    /** A slow device's media store: rows after the first come once the test lets them. */
    public static class HeldMedia extends MusicHost.MediaProvider {
        /**
         * Static because Robolectric creates the provider, not the test; it must be set before
         * setupContentProvider.
         */
        static CountDownLatch held;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new CursorWrapper(super.query(uri, projection, selection, args, order)) {
                @Override
                public boolean moveToNext() {
                    try {
                        // The position is -1 before the first row, so the first move passes, and
                        // the wait comes after the first row; it lasts at most 10 s, then reading
                        // goes on.
                        if (getPosition() == 0) {
                            held.await(10, TimeUnit.SECONDS);
                        }
                    } catch (InterruptedException e) {
                        // Keeps the interrupt flag set for the caller after the interrupted wait.
                        Thread.currentThread().interrupt();
                    }
                    return super.moveToNext();
                }
            };
        }
    }
}
