/*
 * Checks the launch path under Robolectric. After a second of clock, the splash screen goes to the
 * consent screen on first launch, or to the main screen once the "first" flag is stored; agreeing
 * stores that flag. It also checks the document links. The consent screen's link opens
 * AboutUsRatActivity on a bundled page. The privacy dialog's two agreement links open the same
 * screen with id "1" or "2", tapped through the span helper.
 */
package com.quararex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.music.databinding.ActivityAboutUsRatBinding;
import com.quararex.music.pop.PrivacyDialog;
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
import org.robolectric.shadows.ShadowDialog;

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
        // The service is already bound while the splash is showing.
        assertNotNull(App.getService());
        // The next screen is followed only after a second of clock has run.
        AppRun.later(Duration.ofSeconds(1));
        PrivacyActivity privacy = AppRun.follow(splash);
        AppRun.show(privacy);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchAfterConsentReachesMainScreen() {
        // With first already true before launch, the splash skips consent and opens the main
        // screen.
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
        // Agreeing writes first=true, the same flag the previous test sets by hand.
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
        // The about screen's views are reached by binding to the content frame's first child, the
        // layout root.
        ActivityAboutUsRatBinding binding = ActivityAboutUsRatBinding.bind(
                ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0));
        AppRun.show(about);
        // The child link loads a page bundled as an asset, and the title shows its name.
        assertEquals("file:///android_asset/child.html", shadowOf(binding.web).getLastLoadedUrl());
        assertEquals("儿童隐私保护指引", binding.title.getText().toString());
    }

    @Test
    public void agreementLinksOfThePrivacyDialogOpenTheirPagesInTheApp() {
        IndexActivity index = AppRun.mainScreen();
        // No screen of the app shows this dialog today; it is shown over the main screen.
        new PrivacyDialog(index, null).show();
        AppRun.idle();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        tap(content, "《隐私政策》");
        // getNextStartedActivity takes the intent off the queue, so the second tap's intent is
        // read fresh below.
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(new ComponentName(index, AboutUsRatActivity.class), next.getComponent());
        assertEquals("1", next.getStringExtra("id"));
        tap(content, "《用户服务协议》");
        assertEquals("2", shadowOf(index).getNextStartedActivity().getStringExtra("id"));
    }

    /** A tap on the middle of a piece of the text, as LinkMovementMethod handles it: the first
     * clickable span there gets the click. */
    private static void tap(TextView view, String piece) {
        // Aims at the middle of the piece: 《隐私政策》 has 6 characters, so the offset is its start
        // plus 3, inside its span and clear of its edges; a piece missing from the text gives
        // indexOf -1 and a tap near the start.
        int offset = view.getText().toString().indexOf(piece) + piece.length() / 2;
        ((Spanned) view.getText()).getSpans(offset, offset, ClickableSpan.class)[0].onClick(view);
        // Idling lets anything the click posted run before the caller reads the started intent.
        AppRun.idle();
    }
}
