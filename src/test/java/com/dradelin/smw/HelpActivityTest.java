/*
 * Builds HelpActivity through its full lifecycle and drives its web view directly through the
 * Robolectric shadows. The test checks the help page loaded on start and a progress view that
 * stays visible until progress reaches 100. It also checks that a followed link loads in the same
 * view with the progress shown again, and that back finishes the activity with RESULT_OK.
 */
package com.dradelin.smw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help page. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void loadsTheHelpPageHidesTheProgressAtTheEndAndBackClosesWithOk() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView web = help.findViewById(R.id.web_view);
        View progress = help.findViewById(R.id.loading_progress);
        assertEquals("https://games-studio.example/help/", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // A partial progress of 60 leaves the progress visible; only 100 hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // a link opens in the page, with the progress shown again
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://games-studio.example/help/more");
        assertEquals("https://games-studio.example/help/more", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Back finishes with RESULT_OK, the result that MainScreenTest feeds back to the main
        // activity.
        help.onBackPressed();
        assertTrue(help.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());
    }
}
