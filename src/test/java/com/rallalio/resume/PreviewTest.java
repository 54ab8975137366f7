/*
 * Checks the preview dialog a row opens (the title follows the page, only VIPs can swipe, collect
 * toggles, share hands off a downloaded file) and the Collect tab listing collected rows. The
 * preview is found as the latest dialog through Screens.dialog(), with pager() as its ViewPager2.
 * Collect state is read and seeded through ResumeDao. Host.setUp clears ResumeDatabase's INSTANCE
 * before each test, so dao() works on the instance getInstance makes for that test.
 */
package com.rallalio.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.resume.bean.HomeCourseBean.InfoBean.DataBean;
import com.rallalio.resume.dao.ResumeDao;
import com.rallalio.resume.dao.ResumeDatabase;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The preview (pages, collect, share) and the Collect tab. */
public class PreviewTest extends Screens {
    ResumeDao dao() {
        return ResumeDatabase.getInstance(app).getResumeDao();
    }

    ViewPager2 pager() {
        return dialog().findViewById(R.id.viewPager);
    }

    @Test
    public void titleFollowsPageAndOnlyVipsSwipe() throws Exception {
        main();
        tap(tab(), 0);
        preview("精选模板 1");
        // The first page must be as wide as the pager itself.
        View page = ((RecyclerView) pager().getChildAt(0)).getLayoutManager().findViewByPosition(0);
        assertEquals(pager().getWidth(), page.getWidth());
        assertFalse(pager().isUserInputEnabled());
        // Without VIP, swiping is off, but setting the page in code still moves it, and the title
        // follows to the second row.
        pager().setCurrentItem(1, false);
        preview("精选模板 2");
        dialog().dismiss();
        SPUtils.setHasLogin(app, true);
        SPUtils.setVip(app, true);
        // For a VIP, tapping data row 4 opens the preview on page 4, with swiping on.
        tap(tab(), 4);
        preview("精选模板 5");
        assertEquals(4, pager().getCurrentItem());
        assertTrue(pager().isUserInputEnabled());
    }

    @Test
    public void collectTogglesRowAndReloadsCollectTab() throws Exception {
        main();
        RecyclerView home = tab();
        // The Collect tab is visited first so its list exists; the test then returns home and
        // keeps that list's reference for the checks below.
        RecyclerView collect = tab(R.id.navigation_dashboard);
        tab(R.id.navigation_home);
        tap(home, 0);
        View button = dialog().findViewById(R.id.collectLayout);
        TextView label = dialog().findViewById(R.id.collectTv);
        button.performClick();
        idle();
        assertEquals("已收藏", label.getText().toString());
        // The collect label follows the current page's row: only row 0 was collected.
        pager().setCurrentItem(1, false);
        assertEquals("收藏", label.getText().toString());
        pager().setCurrentItem(0, false);
        assertEquals("已收藏", label.getText().toString());
        // 241001 is the first home row's id, the same id the share file is named after.
        assertEquals("精选模板 1", dao().getCollectResumeById(241001).getTitle());
        // Collecting in the preview reloads the Collect tab, with no need to switch back to it.
        assertEquals("精选模板 1", title(collect, 0));
        button.performClick();
        idle();
        assertEquals("收藏", label.getText().toString());
        assertNull(dao().getCollectResumeById(241001));
        assertTrue(a(collect).getData().isEmpty());
    }

    @Test
    public void shareDownloadsIntoExternalCacheAndOffersChooserAfterPreviewCloses() throws Exception {
        main();
        tap(tab(), 0);
        dialog().findViewById(R.id.shareLayout).performClick();
        // The chooser is expected only once the preview is dismissed and the download finishes,
        // hence the wait for a started activity.
        dialog().dismiss();
        idle();
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The file is shared as a content URI under the app's FileProvider authority, not as a
        // file path.
        assertEquals("com.rallalio.resume.fileprovider", uri.getAuthority());
        assertEquals("241001.pptx", uri.getLastPathSegment());
        // The downloaded file holds the title, then "NO." and the id, each line ending in a
        // newline.
        assertEquals("精选模板 1\nNO.241001\n", Files.readString(new File(app.getExternalCacheDir(), "241001.pptx").toPath()));
    }

    @Test
    public void collectTabListsNewestFirstAndOpensPreview() throws Exception {
        // Rows are collected before MainActivity opens, so the Collect tab's first load includes
        // them; ids come from each title's hashCode.
        for (String name : new String[] {"旧", "新"}) {
            DataBean row = new DataBean();
            row.setId(name.hashCode());
            row.setTitle(name);
            dao().collectResume(row);
        }
        main();
        RecyclerView collect = tab(R.id.navigation_dashboard);
        // The row collected later is listed first.
        assertEquals("新", title(collect, 0));
        assertEquals("旧", title(collect, 1));
        tap(collect, 0);
        preview("新");
    }

    @Test
    public void collectTabShowsEmptyViewWhenNone() throws Exception {
        main();
        RecyclerView collect = tab(R.id.navigation_dashboard);
        Host.lay(collect);
        List<String> texts = new ArrayList<>();
        Host.texts(collect, texts);
        // With nothing collected, the only visible text in the tab is the empty view's "暂无收藏".
        assertEquals(Collections.singletonList("暂无收藏"), texts);
    }
}
