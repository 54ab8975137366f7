/*
 * Fills the home page's four-column category grid, with each cell showing only the category image
 * loaded through Glide. HomeFragment reads the name and id of a tapped item to open its list.
 */
package com.rallalio.resume.ui.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.resume.R;
import com.rallalio.resume.bean.CourseBean;

public class HomeFenLeiAdapter extends BaseQuickAdapter<CourseBean.DataBean, BaseViewHolder> {

    public HomeFenLeiAdapter() {
        super(R.layout.home_fenlei_item);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseBean.DataBean dataBean) {
        ImageView imageView = baseViewHolder.getView(R.id.image);
        Glide.with(getContext()).load(dataBean.getImage()).into(imageView);
    }
}
