/*
 * Feeds a ViewPager2 with one PicturePreFragment per list entry, built from that entry's image.
 * The page count is the list size, and the list is used directly as given, so it must not be null.
 */
package com.rallalio.resume.ui.preview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rallalio.resume.bean.HomeCourseBean;

import java.util.List;

public class PreviewAdapter extends FragmentStateAdapter {
    private List<HomeCourseBean.InfoBean.DataBean> dataBeanList;

    public PreviewAdapter(@NonNull FragmentActivity fragmentActivity, List<HomeCourseBean.InfoBean.DataBean> dataBeanList) {
        super(fragmentActivity);
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return PicturePreFragment.newInstance(dataBeanList.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }
}
