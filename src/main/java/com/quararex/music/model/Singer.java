package com.quararex.music.model;

/**
 * 歌手
 */
public class Singer {

    private String singerName;
    /**
     * 歌曲数量
     */
    private int songCount;
    /**
     * Path of one of the singer's songs; its embedded picture is the avatar
     */
    private String pic;
    private long songId;

    public Singer(String singerName, int songCount, String pic, long songId) {
        this.singerName = singerName;
        this.songCount = songCount;
        this.pic = pic;
        this.songId = songId;
    }

    public String getSingerName() {
        return singerName;
    }

    public int getSongCount() {
        return songCount;
    }

    public String getPic() {
        return pic;
    }
}
