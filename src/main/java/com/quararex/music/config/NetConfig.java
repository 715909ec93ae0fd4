package com.quararex.music.config;

public class NetConfig {
    public static String BASEURL = "http://music-app.example/app/";
}
