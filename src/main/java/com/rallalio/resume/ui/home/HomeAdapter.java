/*
 * Binds home course entries into grid rows showing a title, a Glide-loaded image and a VIP marker.
 * It also implements LoadMoreModule, which HomeFragment drives for paged loading.
 */
package com.rallalio.resume.ui.home;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.resume.R;
import com.rallalio.resume.bean.HomeCourseBean;

public class HomeAdapter extends BaseQuickAdapter<HomeCourseBean.InfoBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    public HomeAdapter() {
        super(R.layout.home_item);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeCourseBean.InfoBean.DataBean homeBean) {
        ShapeableImageView shapeableImageView = baseViewHolder.getView(R.id.image);
        ImageView vipMarkImg = baseViewHolder.getView(R.id.vipMarkImg);
        baseViewHolder.setText(R.id.title, homeBean.getTitle());
        Glide.with(getContext()).load(homeBean.getImage()).placeholder(R.mipmap.place_holder).into(shapeableImageView);
        // getItemPosition gives the entry's index in the data list, so indices 0 to 2 hide the
        // marker and index 3 onward shows it. This matches HomeFragment letting the first three
        // courses open without checks. Both branches set visibility because row views are reused.
        if (getItemPosition(homeBean)>2){
            vipMarkImg.setVisibility(View.VISIBLE);
        }else {
            vipMarkImg.setVisibility(View.GONE);
        }
    }
}
