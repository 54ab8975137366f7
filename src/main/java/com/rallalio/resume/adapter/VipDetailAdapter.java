/*
 * Binds each pay-config entry into vip_item: the level name, the WeChat and Alipay amounts, a
 * highlighted background when the entry is selected and an icon when its show flag is set. Two
 * adapter-wide flags hide the WeChat or Alipay amount on every row. They are read inside convert,
 * so a change only reaches rows bound after it.
 */
package com.rallalio.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.resume.R;

public class VipDetailAdapter extends BaseQuickAdapter<PayConfigResponse.InfoBean, BaseViewHolder> {

    /**
     * Both start true, so both amounts show unless a caller turns a channel off.
     */
    private boolean hasAli = true;
    private boolean hasWx = true;


    public VipDetailAdapter() {
        super(R.layout.vip_item);
    }

    public boolean isHasAli() {
        return hasAli;
    }

    public void setHasAli(boolean hasAli) {
        this.hasAli = hasAli;
    }

    public boolean isHasWx() {
        return hasWx;
    }

    public void setHasWx(boolean hasWx) {
        this.hasWx = hasWx;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayConfigResponse.InfoBean infoBean) {
        if (hasWx) {
            baseViewHolder.setGone(R.id.tvWechatAmount, false);
        } else {
            baseViewHolder.setGone(R.id.tvWechatAmount, true);

        }
        if (hasAli) {
            baseViewHolder.setGone(R.id.tvAliAmount, false);
        } else {
            baseViewHolder.setGone(R.id.tvAliAmount, true);
        }
        // The amounts are set even when their views are gone, so a row shows current values as
        // soon as a flag turns back on and the row is bound again.
        baseViewHolder.setText(R.id.tvVipLevel, infoBean.getName());
        baseViewHolder.setText(R.id.tvWechatAmount, infoBean.getWechat_amount());
        baseViewHolder.setText(R.id.tvAliAmount, infoBean.getAlipay_amount());
        // Every row sets one background or the other, so a recycled view never keeps a previous
        // row's highlight.
        if (infoBean.isSelected()) {
            baseViewHolder.setBackgroundResource(R.id.itemLayout, R.drawable.bg_232df_corners);
        } else {
            baseViewHolder.setBackgroundResource(R.id.itemLayout, R.drawable.bg_f3f3f3_5corners);
        }
        if (infoBean.isShow()) {
            // Unlike setGone above, hiding here keeps the icon's space in the layout.
            baseViewHolder.setVisible(R.id.imgVip, true);

        } else {
            baseViewHolder.setVisible(R.id.imgVip, false);

        }

    }
}
