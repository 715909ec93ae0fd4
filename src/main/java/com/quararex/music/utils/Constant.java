/*
 * Declares one string constant so callers share a single literal value.
 */
package com.quararex.music.utils;

public class Constant
{
    public static final String MUSIC_DATA_FIRST = "musicDataFirst";
}
