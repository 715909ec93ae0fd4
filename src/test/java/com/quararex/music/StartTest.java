package com.quararex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.music.databinding.ActivityAboutUsRatBinding;
import com.quararex.music.ui.AboutUsRatActivity;
import com.quararex.music.ui.IndexActivity;
import com.quararex.music.ui.PrivacyActivity;
import com.quararex.music.ui.SplashActivity;
import com.quararex.music.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppRun.server();
    }

    @Test
    public void firstLaunchBindsTheServiceAndReachesConsent() {
        SplashActivity splash = AppRun.start(AppRun.launcher());
        AppRun.show(splash);
        assertNotNull(App.getService());
        AppRun.later(Duration.ofSeconds(1));
        PrivacyActivity privacy = AppRun.follow(splash);
        AppRun.show(privacy);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchAfterConsentReachesMainScreen() {
        SPUtils.putBoolean("first", true, RuntimeEnvironment.getApplication());
        SplashActivity splash = AppRun.start(AppRun.launcher());
        AppRun.later(Duration.ofSeconds(1));
        IndexActivity index = AppRun.follow(splash);
        AppRun.show(index);
        assertEquals(View.VISIBLE, index.findViewById(R.id.scan_lay).getVisibility());
    }

    @Test
    public void agreeStoresConsentAndOpensMainScreen() {
        SplashActivity splash = AppRun.start(AppRun.launcher());
        AppRun.later(Duration.ofSeconds(1));
        PrivacyActivity privacy = AppRun.follow(splash);
        privacy.findViewById(R.id.btnAgree).performClick();
        assertTrue(SPUtils.getBoolean("first", false, privacy));
        assertTrue(AppRun.follow(privacy) instanceof IndexActivity);
    }

    @Test
    public void documentLinkOpensItsDocument() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        SplashActivity splash = AppRun.start(AppRun.launcher());
        AppRun.later(Duration.ofSeconds(1));
        PrivacyActivity privacy = AppRun.follow(splash);
        privacy.findViewById(R.id.child).performClick();
        AboutUsRatActivity about = AppRun.follow(privacy);
        ActivityAboutUsRatBinding binding = ActivityAboutUsRatBinding.bind(
                ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0));
        AppRun.show(about);
        assertEquals("file:///android_asset/child.html", shadowOf(binding.web).getLastLoadedUrl());
        assertEquals("儿童隐私保护指引", binding.title.getText().toString());
    }
}
