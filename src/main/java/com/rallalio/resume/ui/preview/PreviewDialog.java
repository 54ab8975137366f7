/*
 * Shows a swipeable preview of a list of resume entries in a dialog, with a title, a share action
 * and a collect toggle for the entry on screen. The caller must call setDataBeanList and
 * setCurrentPosition before the view is built, because initView and initData index the list by
 * currentPosition right away. currentPosition is the shared state: paging updates it, and the
 * title, the collect state, the share download and the collect toggle all read it. Collect state
 * lives in ResumeDatabase, and each toggle posts a CollectEvent on EventBus.
 */
package com.rallalio.resume.ui.preview;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.rallalio.mylibrary.base.BaseDialog;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.resume.PPTActivity;
import com.rallalio.resume.R;
import com.rallalio.resume.bean.CollectEvent;
import com.rallalio.resume.bean.HomeCourseBean;
import com.rallalio.resume.dao.ResumeDatabase;
import com.rallalio.resume.util.FileUtil;
import com.rallalio.resume.util.ShareIntentUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreviewDialog extends BaseDialog {
    private ViewPager2 viewPager2;
    private LinearLayout shareLayout;
    private LinearLayout editLayout;
    private LinearLayout collectLayout;
    private TextView title;
    private TextView collectTv;
    /**
     * Index into dataBeanList of the page on screen. It starts at the caller's choice and then
     * follows onPageSelected.
     */
    private int currentPosition;
    private List<HomeCourseBean.InfoBean.DataBean> dataBeanList;
    private PreviewAdapter previewAdapter;

    @Override
    protected int getLayout() {
        return R.layout.dialog_preview;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public List<HomeCourseBean.InfoBean.DataBean> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(List<HomeCourseBean.InfoBean.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    @Override
    protected void initView(@NonNull View view) {
        viewPager2 = view.findViewById(R.id.viewPager);
        shareLayout = view.findViewById(R.id.shareLayout);
        editLayout = view.findViewById(R.id.editLayout);
        collectLayout = view.findViewById(R.id.collectLayout);
        title = view.findViewById(R.id.title);
        collectTv = view.findViewById(R.id.collectTv);
        initListener();
        // checkIsCollect needs dataBeanList and currentPosition already set; an empty list or an
        // out-of-range position throws IndexOutOfBoundsException here.
        checkIsCollect();
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * Looks up the current entry's id in the collect table. A null row means the entry is not
     * collected, so the label shows the uncollected text.
     */
    private void checkIsCollect() {
        if (ResumeDatabase.getInstance(requireActivity()).getResumeDao().getCollectResumeById(dataBeanList.get(currentPosition).getId()) == null) {
            updateCollectUi(false);
            return;
        }
        updateCollectUi(true);
    }

    private void initListener() {
        // The edit entry is hidden, so from the layout only share and collect can be tapped; its
        // listener stays wired with isShare false and isEdit true.
        editLayout.setVisibility(View.GONE);
        shareLayout.setOnClickListener(view -> {
            ToastUtils.show("正在处理,请稍后...");
            // The file goes in the external cache dir under the last path segment of the entry's
            // URL; a URL ending in /x/cv.pptx saves as cv.pptx.
            downLoadPicture(requireActivity().getExternalCacheDir() + File.separator + FileUtil.getFileNameWithSuffix(dataBeanList.get(currentPosition).getUrl()), true, false);
        });
        editLayout.setOnClickListener(view -> {
            ToastUtils.show("正在处理,请稍后...");
            downLoadPicture(requireActivity().getExternalCacheDir() + File.separator + FileUtil.getFileNameWithSuffix(dataBeanList.get(currentPosition).getUrl()), false, true);
        });
        collectLayout.setOnClickListener(view -> {
            // Toggles the entry. A missing row inserts the whole entry and an existing one is
            // deleted by id; the label is then set directly instead of querying again.
            if (ResumeDatabase.getInstance(requireActivity()).getResumeDao().getCollectResumeById(dataBeanList.get(currentPosition).getId()) == null) {
                ResumeDatabase.getInstance(requireActivity()).getResumeDao().collectResume(dataBeanList.get(currentPosition));
                ToastUtils.show("收藏成功");
                updateCollectUi(true);
            } else {
                ResumeDatabase.getInstance(requireActivity()).getResumeDao().unCollectResumeById(dataBeanList.get(currentPosition).getId());
                ToastUtils.show("已取消收藏");
                updateCollectUi(false);
            }
            // Posted after either branch, so subscribers see every add and every removal.
            EventBus.getDefault().post(new CollectEvent());
        });
    }

    private void updateCollectUi(boolean isCollect) {
        if (isCollect) {
            collectTv.setText("已收藏");
        } else {
            collectTv.setText("收藏");
        }
    }

    /**
     * Downloads the current entry's URL to path, then on completion shares the file, opens it in
     * PPTActivity, or both, as the flags say. setForceReDownload(true) fetches again even when a
     * file already exists at path. A failure only shows a toast, and a pause does nothing.
     */
    private void downLoadPicture(String path, boolean isShare, boolean isEdit) {
        // Taken now: the dialog may be closed, and detached, before the download completes.
        Activity activity = requireActivity();
        FileDownloader.getImpl().create(dataBeanList.get(currentPosition).getUrl())
                .setPath(path)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.e("devlog", "pending");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.e("devlog", "progress");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.e("devlog", "completed");
                        if (isShare) {
                            ShareIntentUtil.shareOneFile(activity, task.getPath(), "aa");
                        }
                        if (isEdit) {
                            PPTActivity.goToPPTActivity(activity, task.getPath());
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        ToastUtils.show("服务器异常,请稍后再试");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.e("devlog", "warn");
                    }
                }).start();
    }

    @Override
    protected void initData() {
        // The title comes from the starting entry; later pages update it in onPageSelected.
        title.setText(dataBeanList.get(currentPosition).getTitle());
        previewAdapter = new PreviewAdapter(requireActivity(), dataBeanList);
        viewPager2.setAdapter(previewAdapter);
        // Only VIP users may swipe. Others stay on the page they opened, although the adapter
        // still holds every entry.
        if (SPUtils.isVip(requireActivity())) {
            viewPager2.setUserInputEnabled(true);
        } else {
            viewPager2.setUserInputEnabled(false);
        }
        // Jumps without animation, so the dialog opens directly on the chosen page rather than
        // scrolling there from page 0.
        viewPager2.setCurrentItem(currentPosition, false);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentPosition in step with the visible page, because the click handlers
                // and checkIsCollect all read it.
                currentPosition = position;
                title.setText(dataBeanList.get(currentPosition).getTitle());
                checkIsCollect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }
}
