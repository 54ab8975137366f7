/*
 * Binds each list item into the home_item layout: the title, an image loaded through Glide with a
 * placeholder while it loads, and a marker image whose visibility depends on the item's position
 * in the adapter's data. The adapter also takes the library's load-more support.
 */
package com.rallalio.resume.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.resume.R;
import com.rallalio.resume.bean.HomeCourseBean;

public class PPTListAdapter extends BaseQuickAdapter<HomeCourseBean.InfoBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    public PPTListAdapter() {
        super(R.layout.home_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeCourseBean.InfoBean.DataBean dataBean) {
        ShapeableImageView imageView = baseViewHolder.getView(R.id.image);
        ImageView vipMarkImg = baseViewHolder.getView(R.id.vipMarkImg);
        baseViewHolder.setText(R.id.title, dataBean.getTitle());
        Glide.with(getContext()).load(dataBean.getImage()).placeholder(R.mipmap.place_holder).into(imageView);
        // Positions are zero-based, so the first three items (0, 1, 2) hide the marker and the
        // fourth item onward (position 3, 4, ...) shows it.
        if (getItemPosition(dataBean) > 2) {
            vipMarkImg.setVisibility(View.VISIBLE);
        } else {
            vipMarkImg.setVisibility(View.GONE);

        }
    }
}
