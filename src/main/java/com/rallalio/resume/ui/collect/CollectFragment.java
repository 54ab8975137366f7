/*
 * Shows the user's collected courses in a three-column grid read from the local ResumeDatabase,
 * and reloads them whenever a CollectEvent is posted on EventBus. init registers with EventBus,
 * builds the adapter, then runs the first load; onDestroy unregisters. Tapping an item opens a
 * PreviewDialog over the whole current list, starting at the tapped entry.
 */
package com.rallalio.resume.ui.collect;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.resume.R;
import com.rallalio.resume.bean.CollectEvent;
import com.rallalio.resume.bean.HomeCourseBean;
import com.rallalio.resume.dao.ResumeDatabase;
import com.rallalio.resume.databinding.FragmentDashboardBinding;
import com.rallalio.resume.ui.preview.PreviewDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectFragment extends BaseFragment<FragmentDashboardBinding> {
    private CollectAdapter collectAdapter;

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        initRecycleView();
        getCollectData();
    }

    private void initRecycleView() {
        collectAdapter = new CollectAdapter();
        binding.recycleView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        binding.recycleView.setAdapter(collectAdapter);
        collectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                showDetailDialog(position);
            }
        });
    }

    private void getCollectData() {
        // The query runs synchronously on the calling thread; the subscriber below uses
        // ThreadMode.MAIN, so both callers reach it on the main thread.
        List<HomeCourseBean.InfoBean.DataBean> list = ResumeDatabase.getInstance(requireActivity()).getResumeDao().getCollectResumeListByAll();
        // A null or empty result sets the empty_view layout and clears the adapter, so removing
        // the last collected item leaves no stale rows behind.
        if (list == null || list.size() == 0) {
            collectAdapter.setEmptyView(getEmptyView());
            collectAdapter.setList(null);
        } else {
            collectAdapter.setList(list);
        }
    }

    /**
     * Re-queries the whole list instead of patching it, so the event's contents are never read and
     * any posted CollectEvent triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCollectEvent(CollectEvent collectEvent) {
        getCollectData();
    }

    private View getEmptyView() {
        return LayoutInflater.from(requireActivity()).inflate(R.layout.empty_view, binding.recycleView, false);
    }

    private void showDetailDialog(int position) {
        PreviewDialog previewDialog = new PreviewDialog();
        // The dialog gets the adapter's full data list together with the tapped index as its
        // starting point.
        previewDialog.setDataBeanList(collectAdapter.getData());
        previewDialog.setCurrentPosition(position);
        previewDialog.show(getParentFragmentManager(), "aa");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
