/*
 * An empty activity: onCreate only calls the superclass and sets no content view.
 */
package com.quararex.music.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ProgressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
