/*
 * Checks the home tab's template list and the category list opened from its header: the first page
 * with its VIP marks, paging to the end, retrying a failed page, and the rule on which rows need
 * login or VIP. Screens supplies the setup: main() opens MainActivity and waits for home data, and
 * tab() returns the current tab's list. category(p) taps a header category, then builds
 * PPTListActivity from the intent that tap started, keeping its controller in `opened`. loadToEnd,
 * retry and rule each take a RecyclerView, so the same checks run on the home list and on a
 * category list.
 */
package com.rallalio.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.liys.dialoglib.LDialog;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.resume.bean.CourseBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home list, the category list and the access rule on both. */
public class HomeTest extends Screens {
    /**
     * The category strip sits in the home adapter's header layout, so it is found through the
     * adapter's header rather than through the activity's views.
     */
    static RecyclerView categories(RecyclerView home) {
        return a(home).getHeaderLayout().findViewById(R.id.recycleView);
    }

    /**
     * Controller of the list built by the last category() call, kept so a test can destroy that
     * activity; null until category() runs.
     */
    ActivityController<PPTListActivity> opened;

    PPTListActivity category(int p) throws Exception {
        // Categories arrive asynchronously, and tapping position p before the data holds more than
        // p rows would find no view holder.
        Host.waitFor(() -> a(categories(tab())).getData().size() > p);
        Host.tap(categories(tab()), p);
        // Robolectric does not launch started activities, so the intent the tap started is taken
        // with next() and the activity is built from it by hand.
        opened = Robolectric.buildActivity(PPTListActivity.class, next()).setup();
        PPTListActivity list = opened.get();
        Host.waitFor(() -> a(list.findViewById(R.id.recycleView)).getData().size() > 0);
        return list;
    }

    /** Loads more until the last page and checks that loading ends there. */
    static void loadToEnd(RecyclerView list, String name) throws Exception {
        // Layout binds every row, including the load-more footer, which is what requests the
        // following page.
        Host.lay(list);
        // 18 rows is the total expected from the backend; with the 9-row first page the home test
        // asserts, that is two pages.
        Host.waitFor(() -> a(list).getData().size() == 18);
        assertEquals(LoadMoreStatus.End, a(list).getLoadMoreModule().getLoadMoreStatus());
        // Titles are numbered from 1, so index 17 holds the 18th row, named "<name> 18".
        assertEquals(name + " 18", title(list, 17));
    }

    @Test
    public void homeShowsCategoriesFirstPageAndVipMarks() throws Exception {
        main();
        RecyclerView home = tab();
        // The header is expected to list four categories, with "求职简历" first.
        Host.waitFor(() -> a(categories(home)).getData().size() == 4);
        assertEquals("求职简历", ((CourseBean.DataBean) a(categories(home)).getData().get(0)).getName());
        assertEquals(9, a(home).getData().size());
        assertEquals("精选模板 1", title(home, 0));
        Host.lay(home);
        for (int p = 0; p < 9; p++) {
            // The header takes adapter position 0, so data row p is at position p + 1: row 0 is at
            // position 1, row 8 at position 9.
            View mark = home.findViewHolderForAdapterPosition(p + 1).itemView.findViewById(R.id.vipMarkImg);
            // Rows 0 to 2 show no VIP mark and rows 3 to 8 show it, the same split that rule()
            // checks for access.
            assertEquals(p > 2, mark.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void loadMoreStopsAtLastPage() throws Exception {
        main();
        loadToEnd(tab(), "精选模板");
    }

    @Test
    public void categoryOpensItsListWithLoadMoreAndBack() throws Exception {
        main();
        PPTListActivity list = category(0);
        Intent intent = list.getIntent();
        assertEquals("求职简历", intent.getStringExtra("title"));
        // The intent must carry the tapped category's id as "pid" and its name as "title".
        assertEquals(242, intent.getIntExtra("pid", 0));
        assertEquals("求职简历", ((TextView) list.findViewById(R.id.title)).getText().toString());
        loadToEnd(list.findViewById(R.id.recycleView), "求职简历");
        list.findViewById(R.id.imgBack).performClick();
        assertTrue(list.isFinishing());
        // After destroy, no registered receiver may be a class nested in PPTListActivity, so the
        // list must unregister its receivers when destroyed.
        opened.destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.getBroadcastReceiver().getClass().getEnclosingClass() == PPTListActivity.class));
    }

    /** A page that fails to load leaves the retry footer; tapping it loads the page. */
    static void retry(RecyclerView list) throws Exception {
        // The backend is a static shared by every test, so the finally block brings it back up
        // even when the wait times out.
        Host.backend.setDown(true);
        try {
            Host.lay(list);
            Host.waitFor(() -> a(list).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        } finally {
            Host.backend.setDown(false);
        }
        // The retry footer is the adapter's last item, at getItemCount() - 1.
        Host.tap(list, a(list).getItemCount() - 1);
        // A single retried page brings the list from its first page to the full 18 rows.
        Host.waitFor(() -> a(list).getData().size() == 18);
    }

    @Test
    public void failedPageIsRetriedOnHomeAndCategoryList() throws Exception {
        main();
        retry(tab());
        // The home retry runs first, then the same sequence runs on the first category's list.
        retry(category(0).findViewById(R.id.recycleView));
    }

    @Test
    public void accessRuleOnHomeAndCategoryList() throws Exception {
        main();
        rule(tab());
        rule(category(0).findViewById(R.id.recycleView));
    }

    /** Free rows 0-2; later rows: login sheet, then the VIP centre, then the preview for a VIP. */
    void rule(RecyclerView list) {
        SPUtils.setHasLogin(app, false);
        SPUtils.setVip(app, false);
        tap(list, 2);
        // Row 2 is free, so its preview opens even with no login.
        preview(title(list, 2));
        dialog().dismiss();
        tap(list, 3);
        // The same locked row gives the login sheet when logged out and the VIP centre when logged
        // in without VIP.
        assertTrue(dialog() instanceof LDialog && dialog().isShowing());
        dialog().dismiss();
        SPUtils.setHasLogin(app, true);
        tap(list, 3);
        assertEquals(VipCenterActivity.class.getName(), next().getComponent().getClassName());
        SPUtils.setVip(app, true);
        tap(list, 3);
        preview(title(list, 3));
    }
}
