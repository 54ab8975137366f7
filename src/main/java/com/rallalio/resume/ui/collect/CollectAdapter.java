/*
 * Binds stored course entries into the collection grid using the same home_item row layout as the
 * home list. Each row gets the entry's title and its image loaded through Glide.
 */
package com.rallalio.resume.ui.collect;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.resume.R;
import com.rallalio.resume.bean.HomeCourseBean;

public class CollectAdapter extends BaseQuickAdapter<HomeCourseBean.InfoBean.DataBean, BaseViewHolder> {

    public CollectAdapter() {
        super(R.layout.home_item);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeCourseBean.InfoBean.DataBean dataBean) {
        ShapeableImageView shapeableImageView = baseViewHolder.getView(R.id.image);
        baseViewHolder.setText(R.id.title, dataBean.getTitle());
        // A placeholder drawable fills the image view until Glide finishes loading the entry's
        // image.
        Glide.with(getContext()).load(dataBean.getImage()).placeholder(R.mipmap.place_holder).into(shapeableImageView);
    }
}
