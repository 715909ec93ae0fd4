package com.quararex.music;

import static com.quararex.music.LabelPopTest.click;
import static com.quararex.music.LabelPopTest.find;
import static com.quararex.music.LabelPopTest.labelPop;
import static com.quararex.music.LabelPopTest.pop;
import static com.quararex.music.LabelPopTest.save;
import static com.quararex.music.LabelPopTest.setLabels;
import static com.quararex.music.LabelPopTest.slide;
import static com.quararex.music.LabelPopTest.songRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.ui.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The filter popup of the main screen (labels, pairs, play counts, sliders, name search) and the label file. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h6000dp")
public class LabelSiftTest {

    @Before
    public void setUp() throws Exception {
        AppRun.server();
    }

    /** Opens the filter popup, taps the chips (or sets "slider=level"), presses 确定; returns what the main screen shows. */
    static String filter(IndexActivity index, String... chips) {
        ShadowToast.reset();
        index.findViewById(R.id.iv_search).performClick();
        AppRun.idle();
        View pop = pop();
        for (String chip : chips) {
            if (chip.contains("=")) {
                slide(pop, chip.split("=")[0], Integer.parseInt(chip.split("=")[1]));
            } else {
                click(pop, chip);
            }
        }
        click(pop, "确定");
        return shown(index);
    }

    /** The count line, the chosen labels, the song names of the list, and the latest toast. */
    static String shown(IndexActivity index) {
        StringBuilder text = new StringBuilder(((TextView) index.findViewById(R.id.tv_left)).getText());
        TextView chosen = index.findViewById(R.id.tv_sift_label);
        if (chosen.getVisibility() == View.VISIBLE) {
            text.append(" (").append(chosen.getText()).append(')');
        }
        RecyclerView list = index.findViewById(R.id.rv_music);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            text.append(' ').append(((TextView) songRow(index, i).findViewById(R.id.tv_song_name)).getText());
        }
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
        songRow(index, 2).findViewById(R.id.item_music).performClick();
        AppRun.idle();

        assertEquals("已筛选2首 (男声) Song One Song Two", filter(index, "男声"));
        assertEquals("已筛选1首 (男声、国语) Song One", filter(index, "男声", "国语"));
        assertEquals("已筛选1首 (兴奋5) Song Two", filter(index, "兴奋=5"));
        assertEquals("已筛选2首 (男声、已下载) Song One Song Two", filter(index, "男声", "已下载"));
        assertEquals("已筛选1首 (未设置) Song Three", filter(index, "已设置", "未设置"));
        assertEquals("已筛选1首 (5次以内) Song Three", filter(index, "5次以内"));
        assertEquals("已筛选2首 (未听过、男声) Song One Song Two", filter(index, "男声", "未听过"));
    }

    @Test
    public void filterWithNothingMatchingKeepsTheListAndNoConditionRestoresIt() throws Exception {
        IndexActivity index = LabelPopTest.vipMain("13900006007");
        setLabels(index, 0, "男声");
        setLabels(index, 1, "女声");
        assertEquals("已筛选1首 (男声) Song One", filter(index, "男声"));
        assertEquals("已筛选1首 (男声) Song One !未找到歌曲", filter(index, "纯音乐"));
        assertEquals("已筛选1首 (男声) Song One !未找到歌曲", filter(index, "男声", "女声"));
        assertEquals("全部3首 Song One Song Two Song Three", filter(index));
        assertEquals("已筛选1首 (女声) Song Two", filter(index, "女声"));
        index.onBackPressed();
        AppRun.idle();
        assertEquals("全部3首 Song One Song Two Song Three", shown(index));
    }
}
