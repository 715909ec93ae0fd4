package com.quararex.music.model;

/**
 * 歌曲信息
 * <p>
 * Filled from the music_all table, the label song tables, the media store or an imported
 * package. Code reads and writes the public fields directly as well as through the accessors;
 * both are the same value.
 */
public class Song {

    /**
     * song_id in the database (0 until the song is stored)
     */
    public int id;
    /**
     * 歌曲名称
     */
    public String song;
    /**
     * 歌手
     */
    public String singer;
    /**
     * 文件路径
     */
    public String path;
    /**
     * 专辑
     */
    public String album;
    /**
     * 专辑图片
     */
    public String album_art;
    /**
     * 时长 (ms)
     */
    public int duration;
    /**
     * 起始播放位置 (ms), 0 = not set
     */
    public int startLocation;
    /**
     * 文件大小
     */
    public long size;
    /**
     * 播放次数
     */
    public int play_count;
    /**
     * 等级
     */
    public int level;
    /**
     * 是否设置了标签 (0/1)
     */
    public int isSetLabel;
    /**
     * Media store _ID of the file
     */
    public long songId;
    /**
     * 列表中是否选中
     */
    public boolean isSelect;
    /**
     * label the song is being added to
     */
    public int label_id;

    public int getId() {
        return id;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getPath() {
        return path;
    }

    public String getAlbum() {
        return album;
    }

    public int getDuration() {
        return duration;
    }

    public int getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(int startLocation) {
        this.startLocation = startLocation;
    }

    public long getSize() {
        return size;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIsSetLabel(int isSetLabel) {
        this.isSetLabel = isSetLabel;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setLabel_id(int label_id) {
        this.label_id = label_id;
    }
}
