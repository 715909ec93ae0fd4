/*
 * Wraps one writable SQLite database for a music library: a music_all table of songs, a Label tree
 * whose leaf labels each own a music_<label_id> table of tagged songs, plus Label_TYPE,
 * OriginalLabel and a one-row Info notice. onCreate builds no tables, so callers must run the
 * create* methods before the matching inserts and queries; a leaf label's music table is made when
 * that label is inserted. Inserts into a label's music table first check for the same song and
 * singer, and then recount the label's song_count. Shared row mappers turn cursors into model
 * objects, and songs read from label tables take their start position from music_all by song_id.
 * Deleting a label walks down the tree by parent_id and empties each child's music table.
 */
package com.quararex.music.dataBase;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quararex.music.model.Label;
import com.quararex.music.model.LabelType;
import com.quararex.music.model.OriginalLabel;
import com.quararex.music.model.Singer;
import com.quararex.music.model.Song;

import java.util.ArrayList;

/**
 * SQLite数据库帮助类
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Set in the constructor and used by every query and write below; onCreate may also assign it
     * during the first getWritableDatabase call.
     */
    private SQLiteDatabase mDb;
    private Context mContext;

    /**
     * Opening the database here means the file is created or opened as soon as the helper is
     * built, so the other methods can use mDb without a null check.
     */
    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
        mContext = context;
        // On first creation this call runs onCreate, which stores the same database object; the
        // assignment here then covers the case where the file already existed.
        mDb = getWritableDatabase();
    }

    /**
     * Returns the helper's writable handle rather than mDb; SQLiteOpenHelper keeps one open
     * instance, so both refer to the same connection while it stays open.
     */
    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    /**
     * Only stores the handle; the schema comes from the create* methods, which use "if not exists"
     * so they can be called on every start.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Empty, so raising the version number passed to the constructor changes no tables or rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 创建标签id,标签型,最大等级,父节点id,是否具有子节点,节点名称,源HrefId,音乐个数
     */
    public void createLabelTable() {
        // Nodes form a tree through parent_id; has_children is 1 for a parent and 0 for a leaf,
        // and only a leaf gets a music_<label_id> table. song_count starts as NULL until
        // updateLabelSongCount fills it.
        String sql = "create table if not exists Label (id integer primary key autoincrement, label_id integer, label_type integer, max_value integer, parent_id integer, has_children integer, label_name text,original_id integer,sort_num integer,song_count integer)";
        mDb.execSQL(sql);
    }

    /**
     * 创建标签类型表
     */
    public void createLabelTypeTable() {
        // has_children and song_count are declared but are neither written by insertLabelType nor
        // read by getLabelTypeWithCursor.
        String sql = "create table if not exists Label_TYPE (id integer primary key autoincrement, has_children integer, type_name text,type text,sort_num integer,song_count integer)";
        mDb.execSQL(sql);
    }

    /**
     * 创建软件公告表
     */
    public void createInfoTable() {
        // insertInfo keeps this table at one row, so queryInfo only ever reads the first row.
        String sql = "create table if not exists Info (id integer primary key autoincrement, content text)";
        mDb.execSQL(sql);
    }

    /**
     * 创建音乐表(所有音乐)
     */
    public void createMusicTable(String tableName) {
        // The tableName is placed straight into the SQL, so it must be a plain identifier. Unlike
        // the label tables, this layout has play_count and music_id, which getSongWithCursor and
        // queryMusicById read.
        String sql = "create table if not exists " + tableName + " (id integer primary key autoincrement, song_id INTEGER, song TEXT, singer TEXT, path TEXT, duration INTEGER, start_location INTEGER, size INTEGER, play_count INTEGER, album TEXT, album_art TEXT, level INTEGER, music_id LONG, is_set_label INTEGER)";
        mDb.execSQL(sql);
    }

    /**
     * 创建分类标签对应的音乐表,在标签插入时调用
     *
     * @param tableName music_???
     */
    public void createLabelMusicTable(String tableName) {
        // Has no play_count or music_id column, which is why getSongWithCursor skips play_count
        // when reading label rows.
        String sql = "create table if not exists " + tableName + " (id integer primary key autoincrement, song_id INTEGER, song TEXT, singer TEXT, path TEXT, duration INTEGER, size INTEGER, album TEXT, album_art TEXT, level INTEGER, is_set_label INTEGER,start_location INTEGER)";
        mDb.execSQL(sql);
    }

    /**
     * 向表中插入数据info
     *
     * @param content 公告信息
     */
    public void insertInfo(String content) {
        ContentValues cv = new ContentValues();
        cv.put("content", content);
        // Clears all rows before inserting, so Info holds at most one notice, the latest one.
        mDb.delete("Info", null, null);
        mDb.insert("Info", null, cv);
    }

    /**
     * 查询软件公告
     */
    @SuppressLint("Range")
    public String queryInfo() {
        Cursor cursor = mDb.query("Info", null, null, null, null, null, null);
        // Stays "" when the table is empty, so callers get an empty string rather than null.
        String content = "";
        if (cursor.moveToFirst()) {
            content = cursor.getString(cursor.getColumnIndex("content"));
        }
        cursor.close();
        return content;
    }

    /**
     * 插入标签
     *
     * @param label_type  标签型
     * @param max_value   边界值（最大等级）
     * @param parent_id   父节点id
     * @param has_children 是否具有子节点
     * @param label_name  节点名称
     * @param original_id 源HrefId
     */
    public void insertLabel(int label_type, int max_value, int parent_id, int has_children, String label_name, int original_id) {
        // label_id is the row id this insert takes, so each leaf label has its own table
        // music_<label_id>, and a child's parent_id (its parent's row id) is its parent's label_id.
        Cursor cursor = mDb.rawQuery("SELECT seq FROM sqlite_sequence WHERE name = ?", new String[]{"Label"});
        // With AUTOINCREMENT the next row id is the stored seq plus one; if sqlite_sequence holds
        // 7 for Label, the new label gets label_id 8. With no row for Label yet, it starts at 1.
        // The sqlite_sequence table itself appears only once createLabelTable has run.
        int label_id = cursor.moveToFirst() ? cursor.getInt(0) + 1 : 1;
        cursor.close();
        // sort_num defaults to 0 here, and the row id this returns is discarded.
        insertLabel(label_id, label_type, max_value, parent_id, has_children, label_name, original_id, 0);
    }

    /**
     * 插入标签
     *
     * @param label_id    标签id
     * @param label_type  标签型
     * @param max_value   边界值（最大等级）
     * @param parent_id   父节点id
     * @param has_children 是否具有子节点
     * @param label_name  节点名称
     * @param original_id 源HrefId
     */
    @SuppressLint("Range")
    public int insertLabel(int label_id, int label_type, int max_value, int parent_id, int has_children, String label_name, int original_id, int sort_num) {
        ContentValues cv = new ContentValues();
        cv.put("label_id", label_id);
        cv.put("label_type", label_type);
        cv.put("max_value", max_value);
        cv.put("parent_id", parent_id);
        cv.put("has_children", has_children);
        cv.put("label_name", label_name);
        cv.put("original_id", original_id);
        cv.put("sort_num", sort_num);
        // lid is the new row id, or -1 if insert fails, since SQLiteDatabase.insert returns -1
        // instead of throwing.
        long lid = mDb.insert("Label", null, cv);
        //如果是子节点 创建对应的音乐表
        if (has_children == 0) {
            // The query has no selection or ordering; the code takes the label_id of the last row
            // the cursor returns as the id of the leaf just added.
            Cursor query = mDb.query("Label", new String[]{"label_id"}, null, null, null, null, null);
            if (query.moveToLast()) {
                int mainId = query.getInt(query.getColumnIndex("label_id"));//获取子节点id
                // Empties any table of that name first, so a leaf whose label_id matches an older
                // table starts with no songs; deleteMusicTable ignores the error when the table
                // does not exist yet.
                deleteMusicTable("music_" + mainId);//清空已存在表中的数据
                // Create runs after the delete, and "if not exists" keeps an existing, now empty,
                // table as it is.
                createLabelMusicTable("music_" + mainId);//为子节点创建对应的音乐表
            }
            query.close();
        }
        // Turns the long row id into an int through its decimal text; -1 from a failed insert
        // comes back as -1.
        return Integer.parseInt("" + lid);
    }

    /**
     * The id is taken from the LabelType rather than generated, so the caller chooses it; a
     * duplicate id makes the insert fail and return -1 without an exception.
     */
    public void insertLabelType(LabelType labelType) {
        ContentValues cv = new ContentValues();
        cv.put("id", labelType.getId());
        cv.put("type", labelType.getType());
        cv.put("type_name", labelType.getType_name());
        cv.put("sort_num", labelType.getSortNum());
        mDb.insert("Label_TYPE", null, cv);
    }

    /**
     * 查询所有标签集合
     */
    public ArrayList<Label> queryAllLabel() {
        ArrayList<Label> labels = new ArrayList<>();
        // No ordering is given, so rows come back in whatever order SQLite returns them.
        Cursor cursor = mDb.query("Label", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Label label = getLabelWithCursor(cursor);
                labels.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return labels;
    }

    /**
     * 根据标签名称查询标签
     *
     * @param name 标签名称
     */
    public ArrayList<Label> queryLabelListByName(String name) {
        ArrayList<Label> labels = new ArrayList<>();
        // Exact, case-sensitive match on label_name through a bound argument; several labels can
        // share a name, so this returns a list.
        Cursor cursor = mDb.query("Label", null, "label_name=?", new String[]{name}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Label label = getLabelWithCursor(cursor);
                labels.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return labels;
    }

    /**
     * 查询所有父标签集合
     */
    public ArrayList<Label> queryAllParentLabel() {
        ArrayList<Label> labels = new ArrayList<>();
        // Parents are rows with has_children=1; updateLabel is what turns an existing label into a
        // parent.
        Cursor cursor = mDb.query("Label", null, "has_children=1", null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Label label = getLabelWithCursor(cursor);
                labels.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return labels;
    }

    /**
     * 查询所有标签类型,按排序号排列
     */
    public ArrayList<LabelType> queryAllLabelType() {
        ArrayList<LabelType> labelsType = new ArrayList<>();
        // Ordered by sort_num so the types appear in the user's chosen order; updateLabelTypeSort
        // changes these values.
        Cursor cursor = mDb.query("Label_TYPE", null, null, null, null, null, "sort_num");
        if (cursor.moveToFirst()) {
            do {
                LabelType label = getLabelTypeWithCursor(cursor);
                labelsType.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return labelsType;
    }


    /**
     * 查询所有标签类型,按id排列
     */
    public ArrayList<LabelType> queryAllLabelTypeById() {
        ArrayList<LabelType> labelsType = new ArrayList<>();
        // Same rows as queryAllLabelType, ordered by the id column instead, which is the id given
        // to insertLabelType.
        Cursor cursor = mDb.query("Label_TYPE", null, null, null, null, null, "id");
        if (cursor.moveToFirst()) {
            do {
                LabelType label = getLabelTypeWithCursor(cursor);
                labelsType.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return labelsType;
    }

    /**
     * 查询父标签
     */
    public Label queryParentLabel(Label child_label) {
        // Matches the child's parent_id against the id column; returns null when no row has that
        // id.
        Cursor cursor = mDb.query("Label", null, "id=" + child_label.getParent_id(), null, null, null, null);
        Label label = null;
        if (cursor.moveToFirst()) {
            label = getLabelWithCursor(cursor);
        }
        cursor.close();
        return label;
    }

    /**
     * 查询所有标签类型为1的标签集合
     */
    public ArrayList<Label> queryAllSeekLabel() {
        ArrayList<Label> labels = new ArrayList<>();
        // label_type 1 marks the labels whose songs carry a level, which insertSeekLabelMusic and
        // querySeekLabelMusic use.
        Cursor cursor = mDb.query("Label", null, "label_type=1", null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Label label = getLabelWithCursor(cursor);
                labels.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return labels;
    }

    /**
     * Shared row mapper for every Label query; it reads columns by name, so the query must select
     * all of them. song_count is NULL until updateLabelSongCount runs for the label, and getInt
     * then yields 0.
     */
    @SuppressLint("Range")
    private Label getLabelWithCursor(Cursor cursor) {
        Label label = new Label();
        label.setId(cursor.getInt(cursor.getColumnIndex("id")));
        label.setLabel_id(cursor.getInt(cursor.getColumnIndex("label_id")));
        label.setLabel_type(cursor.getInt(cursor.getColumnIndex("label_type")));
        label.setMax_value(cursor.getInt(cursor.getColumnIndex("max_value")));
        label.setParent_id(cursor.getInt(cursor.getColumnIndex("parent_id")));
        label.setHas_children(cursor.getInt(cursor.getColumnIndex("has_children")));
        label.setLabel_name(cursor.getString(cursor.getColumnIndex("label_name")));
        label.setSong_count(cursor.getInt(cursor.getColumnIndex("song_count")));
        label.setOriginal_id(cursor.getInt(cursor.getColumnIndex("original_id")));
        label.setSortNum(cursor.getInt(cursor.getColumnIndex("sort_num")));
        return label;
    }

    /**
     * Reads only id, type_name, type and sort_num; the other Label_TYPE columns are left out of
     * the model.
     */
    @SuppressLint("Range")
    private LabelType getLabelTypeWithCursor(Cursor cursor) {
        LabelType labelType = new LabelType();
        labelType.setId(cursor.getInt(cursor.getColumnIndex("id")));
        labelType.setType_name(cursor.getString(cursor.getColumnIndex("type_name")));
        labelType.setType(cursor.getString(cursor.getColumnIndex("type")));
        labelType.setSortNum(cursor.getInt(cursor.getColumnIndex("sort_num")));
        return labelType;
    }


    /**
     * 查询所有子标签集合
     */
    public ArrayList<Label> queryAllChildrenLabel() {
        ArrayList<Label> labels = new ArrayList<>();
        // Leaves are rows with has_children=0, the same test insertLabel uses to decide whether to
        // create a music table.
        Cursor cursor = mDb.query("Label", null, "has_children=0", null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Label label = getLabelWithCursor(cursor);
                labels.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return labels;
    }

    /**
     * Returns the first label whose original_id matches, or null; if several match, which one
     * comes first is not fixed because no ordering is given.
     */
    public Label queryLabelByOriginalId(int originalId) {
        Cursor query = mDb.query("Label", null, "original_id=" + originalId, null, null, null, null);
        Label label = null;
        if (query.moveToFirst()) {
            label = getLabelWithCursor(query);
        }
        query.close();
        return label;
    }

    /**
     * 查询所有子标签集合(根据父节点)
     */
    public ArrayList<Label> queryChildrenLabel(String parent_id) {
        ArrayList<Label> labels = new ArrayList<>();
        // parent_id is joined into the clause as raw text, so it must be a number in string form;
        // children are ordered by sort_num, smallest first.
        Cursor cursor = mDb.query("Label", null, "parent_id=" + parent_id, null, null, null, "sort_num asc");
        if (cursor.moveToFirst()) {
            do {
                Label label = getLabelWithCursor(cursor);
                labels.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return labels;
    }

    /**
     * 插入音乐,插入到所有音乐表
     */
    public void insertMusic(Song music) {
        ContentValues values = new ContentValues();
        // A zero id leaves song_id NULL, and such a row cannot then be found by the song_id
        // lookups below.
        if (music.id != 0) values.put("song_id", music.id);
        values.put("song", music.song);// 音乐名称
        // Singer is stored trimmed, and a null singer throws NullPointerException here; queryMusic
        // compares singer exactly, so lookups must pass the trimmed form.
        values.put("singer", music.singer.trim());// 歌手
        values.put("path", music.path);// 在SD卡路径
        values.put("duration", music.duration);// 播放时长
        values.put("start_location", music.getStartLocation());// 开始播放位置
        values.put("size", music.size);// 文件大小
        // Both branches store the count, with 0 for a zero value, so every inserted row has a
        // number rather than NULL in play_count.
        if (music.play_count != 0) values.put("play_count", music.play_count);// 播放次数
        else values.put("play_count", 0);// 播放次数
        values.put("album", music.album);// 专辑图片id
        values.put("album_art", music.album_art);// 专辑图片
        values.put("is_set_label", music.isSetLabel);// 是否设置标签
        values.put("music_id", music.songId);//音乐id
        // Rows go to music_all, which createMusicTable must have made under that name; no
        // duplicate check is done here, unlike the label inserts.
        mDb.insert("music_all", null, values);
    }

    /**
     * 插入此音乐
     *
     * @param label_id    标签id
     * @param music       音乐实体类
     */
    public void insertLabelMusic(int label_id, Song music) {
        // Duplicates are found by song and singer, not by id, so the same title by the same singer
        // is stored at most once per label.
        if (queryLabelHasSong(label_id, music)) {//如果已存在此音乐 则不再添加
            return;
        }
        ContentValues values = new ContentValues();
        values.put("song_id", music.id);
        values.put("song", music.song);// 音乐名称
        values.put("singer", music.singer);// 歌手
        values.put("path", music.path);// 在SD卡路径
        values.put("duration", music.duration);// 播放时长
        values.put("size", music.size);// 文件大小
        values.put("album", music.album);// 专辑图片id
        values.put("album_art", music.album_art);// 专辑图片
        values.put("level", music.level);// 等级,分类
        // Always 1 for label rows, whatever the Song's own isSetLabel holds.
        values.put("is_set_label", 1);// 是否设置标签 1已设置
        values.put("start_location", music.getStartLocation());
        // Inserts into music_<label_id>, which must already exist; SQLiteDatabase.insert returns
        // -1 on failure instead of throwing.
        mDb.insert("music_" + label_id, null, values);

        // Recounts rows in the label table so Label.song_count matches after the insert.
        updateLabelSongCount(label_id);//更新当前标签的的歌曲数量
    }

    /**
     * 插入标签与其对应的音乐信息-SeekLabel
     *
     * @param label_id 标签ID
     * @param level    等级
     * @param music    音乐信息
     */
    public void insertSeekLabelMusic(int label_id, int level, Song music) {
        // The existing check is by song and singer, but the level update below targets
        // song_id=music.id, so it changes the stored row only when the ids also agree.
        if (queryLabelHasSong(label_id, music)) {//如果已存在此音乐 则只更新等级
            ContentValues values = new ContentValues();
            values.put("level", level);
            mDb.update("music_" + label_id, values, "song_id=" + music.id, null);
        } else {
            ContentValues values = new ContentValues();
            values.put("song_id", music.id);
            values.put("song", music.song);// 音乐名称
            values.put("singer", music.singer);// 歌手
            values.put("path", music.path);// 在SD卡路径
            values.put("duration", music.duration);// 播放时长
            values.put("size", music.size);// 文件大小
            values.put("album", music.album);// 专辑图片id
            values.put("album_art", music.album_art);// 专辑图片
            values.put("level", level);// 等级,分类
            // Unlike insertLabelMusic, this copies the Song's own isSetLabel and sets no
            // start_location.
            values.put("is_set_label", music.isSetLabel);// 是否设置标签
            mDb.insert("music_" + label_id, null, values);

            updateLabelSongCount(label_id);//更新当前标签的的歌曲数量
        }
    }

    /**
     * 更新当前标签的的歌曲数量
     *
     * @param label_id 标签id
     */
    public void updateLabelSongCount(int label_id) {
        // Counts by reading every row of the label table; for example, 12 rows write song_count 12
        // to each Label row with this label_id.
        Cursor cursor = mDb.query("music_" + label_id, null, null, null, null, null, null);
        ContentValues values = new ContentValues();
        values.put("song_count", cursor.getCount());
        cursor.close();
        mDb.update("Label", values, "label_id=" + label_id, null);
    }

    /**
     * 根据关键字搜索音乐
     */
    @SuppressLint("Range")
    public ArrayList<Song> queryAllMusicWithName(String name) {
        ArrayList<Song> musics = new ArrayList<>();
        // Both placeholders get the same keyword, so a song matches when its title or its singer
        // contains the keyword anywhere; LIKE in SQLite ignores ASCII case.
        StringBuffer sqlBuilder = new StringBuffer();
        sqlBuilder
                .append("SELECT * FROM ")
                .append("music_all")
                .append(" WHERE ")
                .append("song")
                .append(" like ")
                .append("'%'||")
                .append("?")
                .append("||'%'")
                .append("OR ")
                .append("singer")
                .append(" like ")
                .append("'%'||")
                .append("?")
                .append("||'%'");
        Cursor cursor = mDb.rawQuery(sqlBuilder.toString(), new String[]{name, name});
        if (cursor.moveToFirst()) {
            do {
                musics.add(getSongWithCursor(cursor, false));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return musics;
    }

    @SuppressLint("Range")
    public ArrayList<Singer> queryAllSinger() {
        // Groups music_all by singer; for each singer, pic is the largest path as text, song_id is
        // the largest music_id, and song_count is the number of non-null song titles.
        ArrayList<Singer> singers = new ArrayList<>();
        StringBuffer sqlBuilder = new StringBuffer();
        sqlBuilder
                .append("SELECT ")
                .append("singer")
                .append(" as singer_name,")
                .append("max(path)")
                .append("as pic,")
                .append("max(music_id)")
                .append("as song_id,")
                .append("count(song)")
                .append("as song_count FROM ")
                .append("music_all")
                .append(" group by ")
                .append("singer");
        // An empty argument array is passed because the statement has no placeholders.
        Cursor cursor = mDb.rawQuery(sqlBuilder.toString(), new String[]{});
        if (cursor.moveToFirst()) {
            do {
                String singer_name = cursor.getString(cursor.getColumnIndex("singer_name"));
                int song_count = cursor.getInt(cursor.getColumnIndex("song_count"));
                long song_id = cursor.getLong(cursor.getColumnIndex("song_id"));
                String pic = cursor.getString(cursor.getColumnIndex("pic"));
                Singer singer = new Singer(singer_name, song_count, pic, song_id);
                singers.add(singer);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return singers;
    }

    /**
     * 查询所有数据
     */
    public ArrayList<Song> queryAllMusic() {
        ArrayList<Song> musics = new ArrayList<>();
        Cursor cursor = mDb.query("music_all", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                musics.add(getSongWithCursor(cursor, false));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return musics;
    }

    /**
     * 查询所有数据,按id升序排列
     */
    public ArrayList<Song> queryAllMusicOrderById() {
        ArrayList<Song> musics = new ArrayList<>();
        // Orders by the autoincrement id, which is the insertion order into music_all.
        Cursor cursor = mDb.query("music_all", null, null, null, null, null, "id asc");
        if (cursor.moveToFirst()) {
            do {
                musics.add(getSongWithCursor(cursor, false));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return musics;
    }

    /**
     * 更新标签对应音乐内容
     *
     * @param label_id 标签ID
     * @param music    音乐信息 (自带发现的歌曲id)
     */
    public void updateLabelSong(int label_id, Song music) {
        // Finds the label row by song and singer; only the first match is read and updated.
        String sqlString = "SELECT * FROM music_" + label_id + " WHERE song = ? and singer = ?";
        Cursor cursor = mDb.rawQuery(sqlString, new String[]{music.song, music.singer});
        if (cursor.moveToFirst()) {
            // Reading with isLabelMusic true also looks up music_all for the start position; only
            // the id is used here.
            Song song = getSongWithCursor(cursor, true);
            ContentValues values = new ContentValues();
            values.put("path", music.path);
            values.put("song_id", music.id);
            values.put("is_set_label", music.isSetLabel);
            // The update targets the stored song_id, then writes the new song_id from music, so it
            // moves the row to the new id.
            mDb.update("music_" + label_id, values, "song_id=" + song.getId(), null);
        }
        cursor.close();
    }

    /**
     * 更新歌曲信息
     *
     * @param music 音乐信息 (自带发现的歌曲id)
     */
    public void updateSong(Song music) {
        // Runs the update only when a row with this song_id exists in music_all; with no match
        // nothing is written.
        Cursor cursor = mDb.query("music_all", null, "song_id=" + music.getId(), null, null, null, null);
        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            // is_set_label is always written, while the fields below are written only when
            // non-empty or non-zero, so a zero in the Song never erases a stored value. For
            // example, play_count 0 keeps the stored count.
            values.put("is_set_label", music.isSetLabel);
            if (!TextUtils.isEmpty(music.path)) {//如果返回的路径不为空
                values.put("path", music.path);
            }
            if (music.play_count != 0) {
                values.put("play_count", music.play_count);
            }
            if (music.duration != 0) {
                values.put("duration", music.duration);
            }
            if (music.startLocation != 0) {
                values.put("start_location", music.startLocation);
            }
            if (music.size != 0) {
                values.put("size", music.size);

            }
            mDb.update("music_all", values, "song_id=" + music.getId(), null);
        }
        cursor.close();
    }

    /**
     * 更新音乐起始位置
     *
     * @param music 音乐信息
     */
    public void updateSongStartLocation(Song music) {
        // Writes start_location only when the song_id exists; unlike updateSong, a zero value is
        // stored too, which resets the position.
        Cursor cursor = mDb.query("music_all", null, "song_id=" + music.getId(), null, null, null, null);
        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("start_location", music.getStartLocation());
            mDb.update("music_all", values, "song_id=" + music.getId(), null);
        }
        cursor.close();
    }

    /**
     * Shared row mapper for music_all and label tables. isLabelMusic picks the columns that exist:
     * label tables lack play_count, so it is skipped, and the start position comes from music_all
     * by song_id instead of the label row.
     */
    @SuppressLint("Range")
    private Song getSongWithCursor(Cursor cursor, boolean isLabelMusic) {
        Song music = new Song();
        music.id = cursor.getInt(cursor.getColumnIndex("song_id"));
        music.song = cursor.getString(cursor.getColumnIndex("song"));// 歌曲名称
        music.singer = cursor.getString(cursor.getColumnIndex("singer"));// 歌手
        music.path = cursor.getString(cursor.getColumnIndex("path"));// 路径
        music.duration = cursor.getInt(cursor.getColumnIndex("duration"));// 时长
        if (!isLabelMusic) { // 如果不是标签音乐
            music.startLocation = cursor.getInt(cursor.getColumnIndex("start_location"));// 起始位置
        } else {
            // queryMusicById returns a new Song when no music_all row matches, so this never gets
            // null; the start position is then whatever that empty Song holds.
            music.startLocation = queryMusicById(music.id).getStartLocation();
        }
        music.size = cursor.getLong(cursor.getColumnIndex("size"));// 大小
        if (!isLabelMusic) { // 如果不是标签音乐
            music.play_count = cursor.getInt(cursor.getColumnIndex("play_count")); // 播放次数
        }
        music.album = cursor.getString(cursor.getColumnIndex("album"));// 专辑ID
        music.album_art = cursor.getString(cursor.getColumnIndex("album_art"));//专辑图片
        music.level = cursor.getInt(cursor.getColumnIndex("level"));// 等级
        music.isSetLabel = cursor.getInt(cursor.getColumnIndex("is_set_label"));// 设置标签
        return music;
    }

    /**
     * 根据歌曲id查询音乐播放次数
     */
    @SuppressLint("Range")
    public int queryMusicPlayCount(Song music) {
        // Stays 0 when no music_all row has this song_id, so a missing song reads as never played.
        int play_count = 0;
        Cursor cursor = mDb.query("music_all", null, "song_id=" + music.getId(), null, null, null, null);
        if (cursor.moveToFirst()) {
            play_count = cursor.getInt(cursor.getColumnIndex("play_count"));
        }
        cursor.close();
        return play_count;
    }

    /**
     * 所有音乐播放次数设置为0
     */
    public int clearMusicPlayCount() {
        // Same update as clearAllMusicPlayCount; the result is always 0 and does not reflect the
        // number of rows changed.
        ContentValues values = new ContentValues();
        values.put("play_count", 0);
        mDb.update("music_all", values, null, null);
        return 0;
    }

    /**
     * 根据 name 和singer查询音乐,可能存在同本专辑下同一个名字的歌(两名歌手)
     *
     * @param name   音乐名称
     * @param singer 歌手
     */
    public ArrayList<Song> queryMusic(String name, String singer) {
        ArrayList<Song> musics = new ArrayList<>();
        // Exact match on both fields; the result is a list because two rows can share a title and
        // singer.
        Cursor cursor = mDb.rawQuery("SELECT * FROM music_all WHERE song = ? and singer = ?", new String[]{name, singer});
        if (cursor.moveToFirst()) {
            do {
                musics.add(getSongWithCursor(cursor, false));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return musics;
    }

    /**
     * 根据 id查询音乐
     */
    @SuppressLint("Range")
    public Song queryMusicById(int id) {
        // Returns a new Song rather than null when nothing matches, so callers cannot tell a miss
        // from a row by null; level and play_count are not read here.
        Song music = new Song();
        Cursor cursor = mDb.query("music_all", null, "song_id = " + id, null, null, null, null);
        if (cursor.moveToFirst()) {
            music.id = cursor.getInt(cursor.getColumnIndex("song_id"));
            music.songId = cursor.getInt(cursor.getColumnIndex("music_id"));
            music.startLocation = cursor.getInt(cursor.getColumnIndex("start_location"));
            music.isSetLabel = cursor.getInt(cursor.getColumnIndex("is_set_label"));
            music.duration = cursor.getInt(cursor.getColumnIndex("duration"));
            music.album = cursor.getString(cursor.getColumnIndex("album"));
            music.album_art = cursor.getString(cursor.getColumnIndex("album_art"));
            music.path = cursor.getString(cursor.getColumnIndex("path"));
            music.singer = cursor.getString(cursor.getColumnIndex("singer"));
            music.song = cursor.getString(cursor.getColumnIndex("song"));
            music.size = cursor.getLong(cursor.getColumnIndex("size"));
        }
        cursor.close();
        return music;
    }

    /**
     * 根据查询条件查询音乐
     */
    public ArrayList<Song> queryCountMusic(String sql) {
        ArrayList<Song> musics = new ArrayList<>();
        // sql is a WHERE clause without the WHERE keyword and is passed as raw text; null returns
        // every row.
        Cursor cursor = mDb.query("music_all", null, sql, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                musics.add(getSongWithCursor(cursor, false));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return musics;
    }

    /**
     * 分页查询音乐
     */
    public ArrayList<Song> queryAllMusic(int startSize, int endSize) {
        ArrayList<Song> musics = new ArrayList<>();
        // endSize is the row count, not an end index; startSize 20 and endSize 10 return up to 10
        // rows starting at the 21st.
        String sqlString = "SELECT * FROM music_all LIMIT " + endSize + " OFFSET " + startSize;
        Cursor cursor = mDb.rawQuery(sqlString, null);
        if (cursor.moveToFirst()) {
            do {
                musics.add(getSongWithCursor(cursor, false));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return musics;
    }

    /**
     * 查询响应标签数据
     */
    public ArrayList<Song> queryLabelMusic(int label_id) {
        ArrayList<Song> musics = new ArrayList<>();
        // Each row costs an extra music_all lookup for its start position, because isLabelMusic is
        // true.
        Cursor cursor = mDb.query("music_" + label_id, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                musics.add(getSongWithCursor(cursor, true));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return musics;
    }

    /**
     * 查询响应标签下不同level的歌曲列表
     *
     * @param label_id 标签id
     * @param level    等级
     * @return ArrayList<Song> 音乐列表
     */
    public ArrayList<Song> querySeekLabelMusic(int label_id, int level) {
        ArrayList<Song> musics = new ArrayList<>();
        // Keeps only rows at this level in the label table; level is joined into the clause as a
        // number.
        Cursor cursor = mDb.query("music_" + label_id, null, "level=" + level, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                musics.add(getSongWithCursor(cursor, true));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return musics;
    }

    /**
     * 查询标签对应的音乐中的某一首音乐
     *
     * @param label_id 标签id
     * @param this_song 对应的音乐
     */
    @SuppressLint("Range")
    public Song querySeekLabelMusicWithSongId(int label_id, Song this_song) {
        // Despite the method name, it matches by song and singer, not by song id; it returns the
        // first match or null.
        String sql = "SELECT * FROM music_" + label_id + " WHERE song = ? and singer = ?";
        Cursor cursor = mDb.rawQuery(sql, new String[]{this_song.song, this_song.singer});
        Song music = null;
        if (cursor.moveToFirst()) {
            music = getSongWithCursor(cursor, true);
        }
        cursor.close();
        return music;
    }

    /**
     * 根据自身名字判断子标签中是否有自身
     *
     * @param label_id 标签id
     * @param this_song 音乐信息
     */
    public boolean queryLabelHasSong(int label_id, Song this_song) {
        // Any exception, such as a music_<label_id> table that does not exist, is caught and
        // yields false.
        boolean result = false;
        try {
            String sql = "SELECT * FROM music_" + label_id + " WHERE song = ? and singer = ?";
            Cursor cursor = mDb.rawQuery(sql, new String[]{this_song.song, this_song.singer});
            result = cursor.moveToFirst();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除标签对应的某首音乐
     *
     * @param label_id 标签id
     * @param music    音乐信息
     */
    public void deleteLabelMusic(int label_id, Song music) {
        // Removes every row with this song and singer, then recounts so song_count stays in step.
        mDb.delete("music_" + label_id, "song = ? and singer = ?", new String[]{music.song, music.singer});
        updateLabelSongCount(label_id);
    }

    /**
     * 删除音乐
     *
     * @param music 音乐信息
     */
    public void deleteMusic(Song music) {
        // Deletes by song_id and prints the number of rows removed; label tables keep their copies
        // of the song.
        int count = mDb.delete("music_all", "song_id=" + music.getId(), null);
        System.out.println(count);
    }

    /**
     * 删除所有音乐
     */
    public void deleteAllMusic() {
        mDb.delete("music_all", null, null);
    }

    /**
     * 删除路径为空的音乐
     */
    public void deleteNoPathMusic() {
        // Removes music_all rows whose path is NULL.
        mDb.delete("music_all", " path is null or path = null", null);
    }

    /**
     * 删除标签下所有音乐
     */
    public void deleteLabelAllMusic(int label_id) {
        // Empties the label's table but keeps it; Label.song_count is not recalculated here.
        mDb.delete("music_" + label_id, null, null);
    }

    /**
     * 更新音乐播放次数 +1
     */
    @SuppressLint("Range")
    public void updateMusicPlayCount(Song music) {
        // A zero id means the Song was never given a song_id, so there is no row to count against.
        if (music.id == 0) return;
        Cursor cursor = mDb.query("music_all", null, "song_id=" + music.id, null, null, null, null);
        if (cursor.moveToFirst()) {
            // Read, then write back plus one; a stored count of 4 becomes 5.
            int play_count = cursor.getInt(cursor.getColumnIndex("play_count"));
            ContentValues values = new ContentValues();
            values.put("play_count", play_count + 1);
            mDb.update("music_all", values, "song_id=" + music.id, null);
        }
        cursor.close();
    }

    /**
     * 重置音乐播放次数回到0次
     */
    public void clearMusicPlayCount(Song music) {
        // Skips songs with id 0, as updateMusicPlayCount does.
        if (music.id == 0) return;
        Cursor cursor = mDb.query("music_all", null, "song_id=" + music.id, null, null, null, null);
        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("play_count", 0);
            mDb.update("music_all", values, "song_id=" + music.id, null);
        }
        cursor.close();
    }

    /**
     * 清空所有音乐播放次数至0
     */
    public void clearAllMusicPlayCount() {
        // Zeroes play_count on every music_all row; label tables have no such column.
        ContentValues values = new ContentValues();
        values.put("play_count", 0);
        mDb.update("music_all", values, null, null);
    }

    /**
     * 删除所有标签数据
     */
    @SuppressLint("Range")
    public void deleteAllLabel() {
        // Each label's music table is named from its label_id. The whole Label table is emptied row
        // by row.
        Cursor cursor = mDb.query("Label", new String[]{"id", "label_id", "label_name", "has_children"}, null, null, null, null, null);
        // Each label's music table is emptied with DELETE but not dropped; clearMusicLabelTable is
        // what drops them.
        if (cursor.moveToFirst()) {
            do {
                int mainId = cursor.getInt(cursor.getColumnIndex("id"));//获取标签id
                deleteMusicTable("music_" + cursor.getInt(cursor.getColumnIndex("label_id")));//删除子级音乐表
                // Deletes by the id column, one row per step, while the cursor still holds its
                // rows; when the loop ends the Label table is empty.
                mDb.delete("Label", "id=" + mainId, null);//删除Label表中的一行数据
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * 清空所有音乐标签表数据，实现逻辑，查看数据库中所有Table名称，过滤music_with_label类型，逐个删除
     * 直接删除整个表（DropTable）
     */
    @SuppressLint("Range")
    public void clearMusicLabelTable() {
        // Lists every table whose name starts with "music", except music_all, from sqlite_master;
        // LIKE ignores ASCII case, so such names in other cases are matched too.
        Cursor cursor = mDb.query("sqlite_master", new String[]{"name"}, "type='table' and name!='music_all' and name like 'music%'", null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // 删除表
                String sql = "DROP TABLE IF EXISTS " + cursor.getString(cursor.getColumnIndex("name"));
                // DROP removes the table's structure as well as its rows, so a leaf label needs
                // createLabelMusicTable again before songs can be inserted.
                mDb.execSQL(sql);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * 清空标签类型表内容
     */
    public void deleteAllLabelType() {
        // Empties Label_TYPE but keeps the table.
        mDb.delete("Label_TYPE", null, null);
    }

    /**
     * 更改标签类型名称
     */
    public void updateLabelTypeName(int id, String label_name) {
        ContentValues values = new ContentValues();
        values.put("type_name", label_name);
        // Matches on Label_TYPE.id, the id given to insertLabelType.
        mDb.update("Label_TYPE", values, "id=" + id, null);
    }

    /**
     * 更改标签类型排序
     */
    public void updateLabelTypeSort(int id, int sort_num) {
        ContentValues values = new ContentValues();
        values.put("sort_num", sort_num);
        mDb.update("Label_TYPE", values, "id=" + id, null);
    }

    /**
     * 根据id更改标签排序
     */
    public int updateLabelSort(int label_id, int sort_num) {
        ContentValues values = new ContentValues();
        values.put("sort_num", sort_num);
        // Matches the id column even though the parameter is named label_id; returns the number of
        // rows changed, 0 when none match.
        return mDb.update("Label", values, "id=" + label_id, null);
    }

    /**
     * 更改标签.使:改为父标签,即有子标签
     */
    public void updateLabel(int label_id) {
        ContentValues values = new ContentValues();
        values.put("has_children", 1);
        // Marks the label as a parent by id; any music table it had as a leaf is neither emptied
        // nor dropped.
        mDb.update("Label", values, "id=" + label_id, null);
    }

    /**
     * 根据label_id更改标签名称
     */
    public void updateLabelName(int label_id, String label_name) {
        // The query only checks that a row with this label_id exists; its columns are not read
        // before the update.
        Cursor cursor = mDb.query("Label", new String[]{"id", "label_name", "has_children", "original_id"}, "label_id=" + label_id, null, null, null, null);
        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("label_name", label_name);
            mDb.update("Label", values, "label_id=" + label_id, null);
        }
        cursor.close();
    }

    /**
     * 根据label_id更改标签名称与最大等级
     */
    public void updateLabelName(int label_id, String label_name, int maxValue) {
        // Same existence check as the two-argument overload, then writes the name and the new
        // max_value together.
        Cursor cursor = mDb.query("Label", new String[]{"label_id", "label_name", "has_children", "original_id"}, "label_id=" + label_id, null, null, null, null);
        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("label_name", label_name);
            values.put("max_value", maxValue);
            mDb.update("Label", values, "label_id=" + label_id, null);
        }
        cursor.close();
    }


    /**
     * 删除标签
     */
    @SuppressLint("Range")
    public void deleteLabel(long id) {
        // Looks the label up by label_id; if nothing matches, nothing is deleted.
        Cursor cursor = mDb.query("Label", new String[]{"label_id", "label_name", "has_children"}, "label_id=" + id, null, null, null, null);
        if (cursor.moveToFirst()) {
            int has_children = cursor.getInt(cursor.getColumnIndex("has_children"));
            if (has_children == 1) {
                // Removes the whole subtree before the parent row, so no child is left pointing at
                // a deleted parent.
                deleteChildLabel(id);
            }
            // The parent's own music table is not emptied here; only its descendants' tables are.
            mDb.delete("Label", "label_id=" + id, null);
        }
        cursor.close();
    }

    /**
     * 删除标签类型
     */
    public void deleteLabelType(long id) {
        mDb.delete("Label_TYPE", "id=" + id, null);
    }

    /**
     * 删除子标签
     * 注：删除子标签后对应music表也需要删除
     */
    @SuppressLint("Range")
    public void deleteChildLabel(long parent_id) {
        // Finds children by parent_id equal to the given label_id; the opening comment's rule that
        // parent_id holds the parent's label_id is what makes this match.
        Cursor cursor = mDb.query("Label", new String[]{"label_id", "label_name", "has_children"}, "parent_id=" + parent_id, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                int has_children = cursor.getInt(cursor.getColumnIndex("has_children"));
                int labelId = cursor.getInt(cursor.getColumnIndex("label_id"));
                // Run for every child, parents included; a parent usually has no music table, and
                // deleteMusicTable ignores that error.
                deleteMusicTable("music_" + labelId);
                if (has_children == 1) {
                    // Depth-first recursion: a grandchild's rows and tables are removed before its
                    // parent's row; each level opens its own cursor.
                    deleteChildLabel(labelId);
                }
                mDb.delete("Label", "label_id=" + labelId, null);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Empties a table with DELETE and keeps it; any failure, such as a missing table, is silently
     * ignored.
     */
    public void deleteMusicTable(String tableName) {
        try {
            String sql = "DELETE FROM " + tableName;
            mDb.execSQL(sql);
        } catch (Exception e) {
        }
    }

    /***************************************************
     * 以下操作是操作源标签表
     *************************************************/

    /**
     * 创建指定源标签
     */
    public void createOriginalLabelTable() {
        // A flat list with a parent_id link and a sort order, kept apart from Label and without
        // music tables.
        String sql = "create table if not exists OriginalLabel (id integer primary key autoincrement, parent_id integer,sort_num integer,label_name text" + ")";
        mDb.execSQL(sql);
    }

    /**
     * 往源标签数据表插入数据
     *
     * @param parentId 父节点id
     * @param label    标签
     * @param sortNum  排序
     */
    public void insertOriginalLabel(int parentId, String label, int sortNum) {
        // id comes from AUTOINCREMENT, and no duplicate check is made on label_name.
        ContentValues cv = new ContentValues();
        cv.put("parent_id", parentId);
        cv.put("label_name", label);
        cv.put("sort_num", sortNum);
        mDb.insert("OriginalLabel", null, cv);
    }

    /**
     * 获取所有源标签
     *
     * @return list
     */
    @SuppressLint("Range")
    public ArrayList<OriginalLabel> queryOriginalLabel() {
        ArrayList<OriginalLabel> list = new ArrayList<>();
        // Ordered by sort_num, smallest first, as updateOriginalLabel with an int sets it.
        Cursor cursor = mDb.query("OriginalLabel", null, null, null, null, null, " sort_num asc ");
        if (cursor.moveToFirst()) {
            do {
                OriginalLabel label = new OriginalLabel();
                label.setId(cursor.getInt(cursor.getColumnIndex("id")));
                label.setParent_id(cursor.getInt(cursor.getColumnIndex("parent_id")));
                label.setLabel_name(cursor.getString(cursor.getColumnIndex("label_name")));
                label.setSortNum(cursor.getInt(cursor.getColumnIndex("sort_num")));
                list.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 修改指定源标签数据对应名字
     *
     * @param id        源标签id
     * @param labelName 标签名字
     */
    public void updateOriginalLabel(int id, String labelName) {
        ContentValues values = new ContentValues();
        values.put("label_name", labelName);
        // Overload chosen by argument type: a String renames, while the int overload below changes
        // sort_num.
        mDb.update("OriginalLabel", values, "id=" + id, null);
    }

    /**
     * 修改指定源标签数据对应排序
     *
     * @param id       源标签id
     * @param sort_num 排序
     */
    public void updateOriginalLabel(int id, int sort_num) {
        ContentValues values = new ContentValues();
        values.put("sort_num", sort_num);
        // Matches by id; with no match no rows change and no error is raised.
        mDb.update("OriginalLabel", values, "id=" + id, null);
    }
}
