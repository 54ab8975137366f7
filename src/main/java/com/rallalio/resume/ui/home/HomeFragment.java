/*
 * Builds the home screen as one grid whose adapter carries a banner header, a category-grid header
 * and a paged course list fetched through HttpEngine. init must run initRecycleView before
 * getFenLeiData, because the category adapter is only created while its header is inflated. The
 * first page is requested before the load-more listener is attached. mPageIndex is the state
 * shared between the response callback and load-more: each successful non-final page moves it
 * forward. Tapping a course opens a PreviewDialog, possibly gated by login and VIP checks.
 */
package com.rallalio.resume.ui.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.resume.PPTListActivity;
import com.rallalio.resume.R;
import com.rallalio.resume.VipCenterActivity;
import com.rallalio.resume.base.MyBaseFragment;
import com.rallalio.resume.bean.CourseBean;
import com.rallalio.resume.bean.HomeCourseBean;
import com.rallalio.resume.databinding.FragmentHomeBinding;
import com.rallalio.resume.net.HttpEngine;
import com.rallalio.resume.ui.preview.PreviewDialog;
import com.rallalio.resume.util.BuildConfigUtil;

import java.util.List;

public class HomeFragment extends MyBaseFragment<FragmentHomeBinding> {
    private HomeAdapter homeAdapter;
    HomeFenLeiAdapter homeFenLeiAdapter;
    /**
     * Next page to request. It starts at 1 and only advances on a successful response, so a failed
     * request asks for the same page again.
     */
    private int mPageIndex = 1;

    @Override
    protected void init() {

        regToWx();
        initRecycleView();
        getFenLeiData();
        getDataList();
        initLoadMore();
    }

    private void initLoadMore(){
        homeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Auto load-more fires when the end of the list is reached. Enabling it for a non-full
        // page keeps paging going when the loaded items don't fill the screen.
        homeAdapter.getLoadMoreModule().setAutoLoadMore(true);
        homeAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore(){
        getDataList();
    }

    private void initRecycleView() {
        homeAdapter = new HomeAdapter();
        binding.recycleView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        binding.recycleView.setAdapter(homeAdapter);
        // Headers appear in the order added: the banner first, then the category grid.
        homeAdapter.addHeaderView(getBannerView());
        homeAdapter.addHeaderView(getFenLeiView());
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // When isShowTime is false every course opens directly. Otherwise the first three
                // positions open freely, and any later one needs a logged-in user and then a VIP
                // account, or VipCenterActivity opens instead. For example, position 5 with a
                // logged-in non-VIP user starts VipCenterActivity.
                if (!BuildConfigUtil.isShowTime()) {
                    showDetailDialog(position);
                } else {
                    if (position < 3) {
                        showDetailDialog(position);
                    } else {
                        if (!SPUtils.isLogin(requireActivity())) {
                            login();
                            return;
                        }
                        if (SPUtils.isVip(requireActivity())) {
                            showDetailDialog(position);
                        } else {
                            startActivity(new Intent(requireActivity(), VipCenterActivity.class));
                        }


                    }
                }

            }
        });
    }

    private View getBannerView() {
        return LayoutInflater.from(requireActivity()).inflate(R.layout.home_banner, binding.recycleView, false);
    }

    private View getFenLeiView() {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.home_fenlei, binding.recycleView, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 4));
        // The field is assigned here, inside the header builder, which is why getFenLeiData must
        // run after initRecycleView.
        recyclerView.setAdapter(homeFenLeiAdapter = new HomeFenLeiAdapter());
        homeFenLeiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Opens PPTListActivity with the tapped category's name and id.
                PPTListActivity.goToPPTListActivity(requireActivity(), homeFenLeiAdapter.getItem(position).getName(),homeFenLeiAdapter.getItem(position).getId());

            }
        });
        return view;
    }

    private void showDetailDialog(int position) {
        PreviewDialog previewDialog = new PreviewDialog();
        // The dialog gets the whole loaded course list with the tapped index as its start.
        previewDialog.setDataBeanList(homeAdapter.getData());
        previewDialog.setCurrentPosition(position);
        previewDialog.show(getParentFragmentManager(), "aa");

    }

    private void getFenLeiData() {
        HttpEngine.getHomeFenLei(1, 0, new BaseObserver<CourseBean>() {
            @Override
            public void onSuccess(CourseBean courseBean) {
                homeFenLeiAdapter.setList(courseBean.getData());
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void getDataList() {
        HttpEngine.getHomeCourseList(mPageIndex, 241, new BaseObserver<HomeCourseBean>() {
            @Override
            public void onSuccess(HomeCourseBean homeCourseBean) {
                List<HomeCourseBean.InfoBean.DataBean> courseList = homeCourseBean.getInfo().getData();
                // The server's current_page, not mPageIndex, decides between replacing and
                // appending. Page 1 replaces the list so a fresh first load drops old items, and
                // later pages are appended.
                if (homeCourseBean.getInfo().getCurrent_page() == 1) {
                    homeAdapter.setList(courseList);
                } else {
                    homeAdapter.addData(courseList);
                }
                // Reaching last_page ends load-more. Otherwise the next index is current_page + 1;
                // for example, page 2 of 5 appends its items and sets mPageIndex to 3.
                if (homeCourseBean.getInfo().getCurrent_page() == homeCourseBean.getInfo().getLast_page()) {
                    homeAdapter.getLoadMoreModule().loadMoreEnd();
                }else {
                    homeAdapter.getLoadMoreModule().loadMoreComplete();
                    mPageIndex = homeCourseBean.getInfo().getCurrent_page()+1;
                }
                homeAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String msg) {
                // Marks the load-more footer as failed without touching mPageIndex, so a retry
                // requests the same page.
                homeAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }
}
