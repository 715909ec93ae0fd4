/*
 * Lets the user pick a start position for one song, either by dragging a seek bar whose range is
 * the song's duration or by typing minutes and seconds. initData fills the views from the song and
 * installs focus and seek-bar listeners. These listeners keep the typed time and the bar in step
 * through DateUtil.parseTime, which converts between "mm:ss" text and an int position. The field
 * location holds the latest chosen position. On save the text fields are read again, and if the
 * playback service exists the song's start location is stored and the listener is told.
 */
package com.quararex.music.pop;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.quararex.music.App;
import com.quararex.music.databinding.PopTimeSetupBinding;
import com.quararex.music.model.Song;
import com.quararex.music.ui.IndexActivity;
import com.quararex.music.utils.DateUtil;
import com.quararex.music.utils.SPUtils;

/**
 * 设置歌曲开始播放位置弹窗
 */
public class PopTimeSetup extends Dialog {

    private PopTimeSetupBinding binding;
    private Activity mContext;
    private Song mSong;

    /**
     * Latest chosen position, in the same unit as the song duration and the seek bar progress; it
     * is set on focus loss, at the end of a drag, and on save.
     */
    private int location;

    private OnSureClickListener onSureClickListener;

    public PopTimeSetup(Activity context, Song song) {
        super(context);
        mContext = context;
        mSong = song;
        binding = PopTimeSetupBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        // Stretches the dialog window to the full width of the default display.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = context.getWindowManager().getDefaultDisplay().getWidth();
        getWindow().setAttributes(layoutParams);

        initListener();
        initData();
    }


    private void initListener() {
        // Save rebuilds the time from the text fields, not from location. Each part is padded to
        // two digits and an empty part becomes "00", so minute "5" with an empty second gives
        // "05:00".
        binding.tvSave.setOnClickListener(view -> {
            String minute = binding.etMinute.getText().toString();
            if (!TextUtils.isEmpty(minute)) {
                if (minute.length() < 2) {
                    minute = "0" + minute;
                }
            } else {
                minute = "00";
            }
            String second = binding.etSecond.getText().toString();
            String time;
            if (!TextUtils.isEmpty(second)) {
                if (second.length() < 2) {
                    second = "0" + second;
                }
                time = minute + ":" + second;
            } else {
                time = minute + ":00";
            }
            location = DateUtil.parseTime(time);
            // With no running service nothing is stored or reported, and the dialog just closes.
            if (App.getService() != null) {

                // With the start_location setting on, the song is loaded into the service and
                // moved to the new position before pause and playOrPause are called.
                if (SPUtils.getBoolean("start_location", false, App.that)){
                    App.getService().setMusic(mSong);
                    App.getService().seekTo(location);
                }
                App.getService().pause();
                App.getService().playOrPause();
                // The start location is written to the song object and saved through the database
                // helper before the listener receives the song.
                mSong.setStartLocation(location);
                IndexActivity.dbHelper.updateSongStartLocation(mSong);

                if (onSureClickListener != null) {
                    onSureClickListener.onSure(mSong);
                }
            }
            dismiss();
        });

        binding.tvCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void initData() {
        binding.tvSongName.setText(mSong.getSong());
        // The duration is both the displayed total and the seek bar maximum, so the bar cannot
        // move past the end of the song.
        String duration = DateUtil.parseTime(mSong.getDuration());
        binding.tvTotalTime.setText(duration);
        binding.timeSeekBar.setMax(mSong.getDuration());
        int startLocation = mSong.getStartLocation();
        // A start location of zero counts as unset: both fields stay empty and the bar stays at
        // its start.
        if (startLocation != 0) {
            binding.timeSeekBar.setProgress(startLocation);
            String startTime = DateUtil.parseTime(startLocation);
            binding.tvPlayTime.setText(startTime);
            // The formatted time is split on ":"; index 0 fills the minute field and index 1 the
            // second field, and the cursor goes to the end of each.
            binding.etMinute.setText(startTime.split(":")[0]);
            binding.etSecond.setText(startTime.split(":")[1]);
            binding.etMinute.setSelection(binding.etMinute.getText().length());
            binding.etSecond.setSelection(binding.etSecond.getText().length());
        }

        // Normalises the typed time when focus leaves the field. An empty minute gives ":ss",
        // which becomes "00:ss". An empty second gives "mm:", which becomes "mm:00"; both empty
        // give "00:00".
        binding.etSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String minute = binding.etMinute.getText().toString();
                    if (!TextUtils.isEmpty(minute)) {
                        if (minute.length() < 2) {
                            minute = "0" + minute;
                        }
                    } else {
                        minute = "";
                    }
                    String second = binding.etSecond.getText().toString();
                    String time;
                    if (!TextUtils.isEmpty(second)) {
                        if (second.length() < 2) {
                            second = "0" + second;
                        }
                        time = minute + ":" + second;
                    } else {
                        time = TextUtils.isEmpty(minute) ? "" : minute + ":";
                    }
                    if ("".equals(time)) {
                        time = "00:00";
                    } else if (time.startsWith(":")) {
                        time = "00" + time;
                    } else if (time.endsWith(":")) {
                        time = time + "00";
                    }

                    location = DateUtil.parseTime(time);
                    // Moving the bar fires onProgressChanged, which rewrites the label and both
                    // text fields from the new position.
                    binding.timeSeekBar.setProgress(location);
                }
            }
        });


        // Applies the same normalising as the second field's listener when the minute field loses
        // focus. A leading colon and a trailing colon can never both occur, so the different order
        // of the two checks gives the same result. Example: minute "7" with an empty second gives
        // "07:" and then "07:00".
        binding.etMinute.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String minute = binding.etMinute.getText().toString();
                    if (!TextUtils.isEmpty(minute)) {
                        if (minute.length() < 2) {
                            minute = "0" + minute;
                        }
                    } else {
                        minute = "";
                    }
                    String second = binding.etSecond.getText().toString();
                    String time;
                    if (!TextUtils.isEmpty(second)) {
                        if (second.length() < 2) {
                            second = "0" + second;
                        }
                        time = minute + ":" + second;
                    } else {
                        time = TextUtils.isEmpty(minute) ? "" : minute + ":";
                    }
                    if ("".equals(time)) {
                        time = "00:00";
                    } else if (time.endsWith(":")) {
                        time = time + "00";
                    } else if (time.startsWith(":")) {
                        time = "00" + time;
                    }

                    location = DateUtil.parseTime(time);
                    binding.timeSeekBar.setProgress(location);
                }

            }
        });

        // onProgressChanged runs for drags and for setProgress calls alike, so every bar change
        // rewrites the time label and both fields.
        binding.timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String text = DateUtil.parseTime(progress);
                binding.tvPlayTime.setText(text);

                // A minute part of "00" leaves the minute field empty instead of showing zeros.
                if (!"00".equals(text.split(":")[0])) {
                    binding.etMinute.setText(text.split(":")[0]);
                } else {
                    binding.etMinute.setText("");
                }
                binding.etSecond.setText(text.split(":")[1]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the end of a drag stores the position in location; the updates during the
                // drag change the views alone.
                location = seekBar.getProgress();
                binding.tvPlayTime.setText(DateUtil.parseTime(location));
            }
        });
    }


    /**
     * Set this before the user saves. Without a listener, save still updates the song and the
     * database when the service exists.
     */
    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public interface OnSureClickListener {
        void onSure(Song song);
    }
}
