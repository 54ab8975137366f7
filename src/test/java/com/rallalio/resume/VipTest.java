/*
 * Checks VipCenterActivity: the three plans with the first selected, the WeChat and Alipay
 * buttons, VIP status taking effect once the order is paid, the selected plan's background, pay
 * columns hidden when their pay type is not served, and the dialog that asks before leaving.
 * open() builds the activity, stores it with its list and adapter in the fields, and waits for
 * three plans. Every test uses those fields after calling it.
 */
package com.rallalio.resume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.resume.adapter.VipDetailAdapter;
import com.rallalio.resume.dialog.NoVipTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** The VIP centre, its plan selection, pay-type columns and detain dialog. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    ActivityController<VipCenterActivity> controller;
    VipCenterActivity a;
    RecyclerView list;
    VipDetailAdapter adapter;

    /**
     * Sets up the backend itself, so tests that do no work before it can call it alone.
     */
    private void open() throws Exception {
        Host.setUp();
        controller = Robolectric.buildActivity(VipCenterActivity.class).setup();
        a = controller.get();
        list = a.findViewById(R.id.recycleView);
        adapter = (VipDetailAdapter) list.getAdapter();
        Host.waitFor(() -> adapter.getItemCount() == 3);
    }

    @Test
    public void centre() throws Exception {
        Host.setUp();
        // Login comes before open(), so the centre opens for a logged-in, non-VIP user.
        Host.logIn("vip-centre");
        open();
        assertTrue(adapter.getData().get(0).isSelected());
        a.findViewById(R.id.wxPayTv).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.aliPayTv).performClick();
        // The Alipay payment ends in the "支付失败" toast and VIP stays off.
        Host.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SPUtils.isVip(a));
        Host.backend.markLastOrderPaid();
        // Once the backend marks the last order paid, a pause and resume are enough for the
        // activity to pick up VIP status.
        controller.pause().resume();
        Host.waitFor(() -> SPUtils.isVip(a));
        a.findViewById(R.id.imgBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void selection() throws Exception {
        open();
        // Tapping plan 2 selects it and clears the others; layout then binds every row so
        // backgrounds can be read.
        Host.tap(list, 2);
        Host.lay(list);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2, adapter.getData().get(i).isSelected());
            View row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.itemLayout);
            assertEquals(i == 2 ? R.drawable.bg_232df_corners : R.drawable.bg_f3f3f3_5corners, shadowOf(row.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payTypeColumns() throws Exception {
        Host.setUp();
        // The served pay types live in a private list in the backend's data, reached by
        // reflection. Removing entry 0 (named wechat here) changes what the centre gets.
        Field data = Host.backend.getClass().getDeclaredField("data");
        data.setAccessible(true);
        Object served = data.get(Host.backend);
        Field field = served.getClass().getDeclaredField("pay_types");
        field.setAccessible(true);
        List<Map<String, String>> types = (List<Map<String, String>>) field.get(served);
        Map<String, String> wechat = types.remove(0);
        try {
            open();
            // The WeChat button hides once plan data arrives; Alipay stays visible.
            Host.waitFor(() -> a.findViewById(R.id.wxPayTv).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, a.findViewById(R.id.aliPayTv).getVisibility());
            Host.lay(list);
            for (int i = 0; i < 3; i++) {
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                assertEquals(View.GONE, row.findViewById(R.id.tvWechatAmount).getVisibility());
                assertEquals(View.VISIBLE, row.findViewById(R.id.tvAliAmount).getVisibility());
            }
        } finally {
            // The removed entry goes back to index 0, so later tests get the list in its first
            // order.
            types.add(0, wechat);
        }
    }

    @Test
    public void detain() throws Exception {
        open();
        // Confirming keeps the user in the centre: the dialog fragment is gone and the activity
        // stays open.
        back().getDialog().findViewById(R.id.sureButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("noVipTips"));
        assertFalse(a.isFinishing());
        // Cancelling leaves the centre.
        back().getDialog().findViewById(R.id.cancelButton).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Back shows NoVipTipsDialog under the tag "noVipTips"; idling lets the fragment transaction
     * commit before the lookup.
     */
    private NoVipTipsDialog back() {
        a.findViewById(R.id.imgBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (NoVipTipsDialog) a.getSupportFragmentManager().findFragmentByTag("noVipTips");
    }
}
