/*
 * Holds a changeable base address for app requests that ends in a slash.
 */
package com.quararex.music.config;

public class NetConfig {
    public static String BASEURL = "https://music-app.example/app/";
}
