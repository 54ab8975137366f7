package com.rallalio.resume.mvvm.base;

/**
 * Implementers switch between the empty-data view and the loading animation.
 */
public interface ViewBehavior {

    /**
     * 显示数据为空时的界面
     *
     * @param isEmpty 是否为空
     */
    void showEmptyUI(boolean isEmpty);

    /**
     * 显示加载动画
     *
     * @param isShow 是否显示动画
     */
    void showLoadingUI(boolean isShow);

}
