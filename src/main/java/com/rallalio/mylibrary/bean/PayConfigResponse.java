/*
 * The plan list from the pay-config request; each InfoBean carries separate WeChat and Alipay
 * amounts as strings, plus a vip value that VipCenterActivity sends along with the chosen amount.
 */
package com.rallalio.mylibrary.bean;

import java.util.List;

/** The VIP plans. */
public class PayConfigResponse {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int id;
        private String name;
        private String wechat_amount;
        private String alipay_amount;
        private int vip;
        /**
         * Set by VipCenterActivity so that after a tap only the tapped plan is true; getSelected
         * there returns the first plan with this set.
         */
        private boolean selected;
        private boolean show;

        public String getName() {
            return name;
        }

        public String getWechat_amount() {
            return wechat_amount;
        }

        public String getAlipay_amount() {
            return alipay_amount;
        }

        public int getVip() {
            return vip;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isShow() {
            return show;
        }
    }
}
