/*
 * Checks the app's start and the floating ad. Screens clears the first-open flag, so the agreement
 * tests set it back to see the dialog, follow its links to served pages and try both buttons.
 * backTwiceExits checks the double-back exit. ad() finds the AdView among the decor view's
 * children and waits until it shows. The ad tests count the backend's statistics reports before
 * and after a click, so every click must report exactly once.
 */
package com.rallalio.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.resume.util.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The start (agreement dialog, exit) and the floating ad. */
public class StartTest extends Screens {
    /**
     * Looks the view up in the latest dialog, which during these tests is the agreement.
     */
    View agreement(int id) {
        return dialog().findViewById(id);
    }

    @Test
    public void agreeOnFirstOpenThenNoDialog() throws Exception {
        SPUtils.setIsFirstOpen(app, true);
        main();
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(2, menu.size());
        assertNotNull(menu.findItem(R.id.navigation_home));
        assertNotNull(menu.findItem(R.id.navigation_dashboard));
        agreement(R.id.tv_sure).performClick();
        idle();
        // After agreeing, the dialog is closed, the activity stays and the first-open flag is
        // cleared.
        assertFalse(dialog().isShowing() || main.isFinishing() || SPUtils.getIsFirstOpen(app));
        main();
        // A second start finds no "dialog" fragment, since the flag is now off.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void agreementLinksOpenServedPagesAndCancelCloses() throws Exception {
        SPUtils.setIsFirstOpen(app, true);
        main();
        TextView content = (TextView) agreement(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        String[][] pages = {{"用户协议", "user_agreement"}, {"隐私协议", "privacy_policy"}};
        for (int k = 0; k < 2; k++) {
            Intent[] started = {null};
            ClickableSpan link = links[k];
            // The link is clicked again on each pass until the started intent carries a "url"
            // extra.
            Host.waitFor(() -> {
                link.onClick(content);
                return (started[0] = next()).getStringExtra("url") != null;
            });
            // Each link's page is served at baseUrl + "files/page/" + name + ".html", and its
            // heading is the matching label.
            String url = Host.backend.baseUrl() + "files/page/" + pages[k][1] + ".html";
            H5Activity h5 = Robolectric.buildActivity(H5Activity.class, started[0]).setup().get();
            assertEquals(pages[k][0], ((TextView) h5.findViewById(R.id.title)).getText().toString());
            assertEquals(url, shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        agreement(R.id.tv_cancel).performClick();
        idle();
        // Cancelling the agreement finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceExits() throws Exception {
        main();
        main.onBackPressed();
        // The first back press only shows exit_hint; the second finishes.
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The floating ad, once shown. */
    AdView ad() throws Exception {
        main();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        AdView ad = null;
        // When several children are AdViews, the last one found is used.
        for (int k = 0; k < decor.getChildCount(); k++) {
            if (decor.getChildAt(k) instanceof AdView) ad = (AdView) decor.getChildAt(k);
        }
        AdView shown = ad;
        Host.waitFor(() -> shown.getVisibility() == View.VISIBLE);
        return ad;
    }

    @Test
    public void floatingAdOpensReportsAndCloses() throws Exception {
        AdView ad = ad();
        int reports = Host.backend.statisticalCount();
        // Child 0 is the ad body: it opens the ad page with ACTION_VIEW and sends one statistics
        // report.
        ad.getChildAt(0).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Host.backend.baseUrl() + "files/page/ad.html", view.getDataString());
        Host.waitFor(() -> Host.backend.statisticalCount() == reports + 1);
        // Child 1 closes the ad, leaving it GONE.
        ad.getChildAt(1).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void storeAdWithoutAStoreSaysSoAndReports() throws Exception {
        // Type 2 serves a store ad; the finally block puts type 1 back because the backend is
        // shared by every test.
        Host.backend.setAdType(2);
        try {
            AdView ad = ad();
            // With activity checks on, an intent that no registered activity handles fails to
            // start, so the app toasts that no app store is installed.
            shadowOf(app).checkActivities(true);
            int reports = Host.backend.statisticalCount();
            ad.getChildAt(0).performClick();
            assertEquals("未安装应用市场", ShadowToast.getTextOfLatestToast());
            Host.waitFor(() -> Host.backend.statisticalCount() == reports + 1);
        } finally {
            Host.backend.setAdType(1);
        }
    }
}
