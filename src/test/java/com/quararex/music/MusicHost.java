package com.quararex.music;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for local music: a media store that lists the audio files a test made, and
 * the media info that ShadowMediaPlayer needs to "play" them. The app's own code does the rest.
 */
public final class MusicHost {

    private static final List<Object[]> ROWS = new ArrayList<>();

    private MusicHost() {
    }

    /** Makes an audio file and its media store row; returns the file's path. */
    public static String addSong(String title, String artist, int durationMs) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        File file = new File(dir, (ROWS.size() + 1) + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[128]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ROWS.add(new Object[]{ROWS.size() + 1, title, artist, "album", file.getPath(), durationMs, 128L, 1});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file.getPath();
    }

    /** Registers the media store provider, emptied of earlier tests' rows. */
    public static void install() {
        ROWS.clear();
        ShadowMediaPlayer.resetStaticState();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    public static class MediaProvider extends ContentProvider {
        private static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.IS_MUSIC};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // "_data=?": the row of that file.
            int before = ROWS.size();
            ROWS.removeIf(row -> row[4].equals(selectionArgs[0]));
            return before - ROWS.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

}
