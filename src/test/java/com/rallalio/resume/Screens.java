/*
 * Base class for the screen tests. Before each test it sets up the backend and clears the
 * first-open flag, so MainActivity opens without the agreement dialog. Tests call main() first;
 * tab(), tap() and the other helpers read the MainActivity it stores. The helpers rely on every
 * list using a BaseQuickAdapter, and title() also relies on its rows being DataBean.
 */
package com.rallalio.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.resume.bean.HomeCourseBean.InfoBean.DataBean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared start of the screen tests: the backend, a returning user, MainActivity with its home list loaded. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    final Application app = RuntimeEnvironment.getApplication();
    MainActivity main;

    @Before
    public void up() throws Exception {
        Host.setUp();
        SPUtils.setIsFirstOpen(app, false);
    }

    /**
     * Returns only once the home list has data, so tests can start on loaded rows.
     */
    void main() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Host.waitFor(() -> a(tab()).getData().size() > 0);
    }

    /**
     * Returns the list of whichever destination the nav host shows now; requireView throws if that
     * fragment has no view.
     */
    RecyclerView tab() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recycleView);
    }

    RecyclerView tab(int id) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(id);
        // Idling lets the navigation commit before tab() looks up the new destination's list.
        idle();
        return tab();
    }

    static BaseQuickAdapter<?, ?> a(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    static String title(RecyclerView list, int p) {
        return ((DataBean) a(list).getData().get(p)).getTitle();
    }

    /** Taps data row p of a list with a header. */
    static void tap(RecyclerView list, int p) {
        Host.tap(list, p + a(list).getHeaderLayoutCount());
    }

    /**
     * This is the last dialog Robolectric recorded, which may already be dismissed; callers check
     * isShowing where it matters.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Asserts that the preview is open with this title. */
    static void preview(String title) {
        assertEquals(title, ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        assertTrue(dialog().findViewById(R.id.viewPager) != null && dialog().isShowing());
    }

    /**
     * Each call removes the intent it returns from Robolectric's queue, so a second call gives the
     * next started activity, or null.
     */
    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
