/*
 * Wraps each ApiService call in a static method that takes the caller's observer, builds the
 * request Observable and passes both to setSubscribe. setSubscribe runs the request on the IO
 * scheduler and delivers results on the Android main thread, so callbacks may touch views. All
 * methods share one ApiService instance created when the class loads. Some methods fix a request
 * field themselves, such as the payment type, and a few accept only the MyObserver subclass of
 * BaseObserver.
 */
package com.rallalio.resume.net;

import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.net.BaseResponse;
import com.rallalio.mylibrary.net.RetrofitServiceManager;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.resume.bean.AdvertingResponse;
import com.rallalio.resume.bean.CourseBean;
import com.rallalio.resume.bean.HomeCourseBean;
import com.rallalio.resume.bean.PhoneLoginResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HttpEngine {
    /**
     * Created once at class initialisation from the RetrofitServiceManager singleton and shared by
     * every call.
     */
    private static ApiService apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * This compiles only because BaseObserver<T> observes BaseResponse<T>: the observer receives
     * the wrapper while its onSuccess takes the T payload, as the login fragment's overrides show.
     * subscribeOn moves the network work off the main thread; observeOn posts callbacks back to
     * it.
     */
    private static <T> void setSubscribe(Observable<BaseResponse<T>> observable, BaseObserver<T> observer) {
        observable
                // 在IO线程处理网络请求
                .subscribeOn(Schedulers.io())
                // 在主线程回调
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //获取AccessToken  微信登录
    public static void getAccessToken(String code, BaseObserver<LoginResponse> observer) {
        Observable<BaseResponse<LoginResponse>> observable = apiService.getAccessToken(code);
        setSubscribe(observable, observer);
    }

    //支付
    public static void pay(String amount, int vip, BaseObserver<WeChartPayResponse> observer) {
        // pay_type is fixed to wechat here; aliPay posts to the same endpoint with alipay.
        Observable<BaseResponse<WeChartPayResponse>> observable = apiService.pay(amount, "wechat", vip);
        setSubscribe(observable, observer);
    }

    //支付宝
    public static void aliPay(String amount, int vip, BaseObserver<AliPayResponse> observer) {
        // Same endpoint and fields as pay, but the response is parsed as AliPayResponse.
        Observable<BaseResponse<AliPayResponse>> observable = apiService.aliPay(amount, "alipay", vip);
        setSubscribe(observable, observer);
    }

    //获取充值金额列表
    public static void getPayConfig(MyObserver<PayConfigResponse> observer) {
        // Accepts only MyObserver, which PhoneLoginFragment builds with the activity; it is still
        // passed on as a BaseObserver.
        Observable<BaseResponse<PayConfigResponse>> observable = apiService.getPayConfig();
        setSubscribe(observable, observer);
    }

    public static void getPayType(BaseObserver<List<PayType>> observer) {
        Observable<BaseResponse<List<PayType>>> observable = apiService.getPayType();
        setSubscribe(observable, observer);
    }

    //查询个人信息
    public static void getUserInfo(BaseObserver<UserInfoResponse> observer) {
        Observable<BaseResponse<UserInfoResponse>> observable = apiService.getUserInfo();
        setSubscribe(observable, observer);
    }

    //获取协议
    public static void getAgreementInfo(BaseObserver<AgreeMentResponse> observer) {
        Observable<BaseResponse<AgreeMentResponse>> observable = apiService.getAgreementInfo();
        setSubscribe(observable, observer);
    }

    //获取客服信息
    public static void getCustomerService(BaseObserver<CustomerServiceResponse> observer) {
        Observable<BaseResponse<CustomerServiceResponse>> observable = apiService.getCustomerService();
        setSubscribe(observable, observer);
    }

    //获取所有分类
    public static void getHomeFenLei(int pageIndex, int id, BaseObserver<CourseBean> observer) {
        // pageIndex and id go out as the page and pid form fields.
        Observable<BaseResponse<CourseBean>> observable = apiService.getHomeFenLei(pageIndex, id);
        setSubscribe(observable, observer);
    }

    //获取课程列表
    public static void getHomeCourseList(int pageIndex, int id, BaseObserver<HomeCourseBean> observer) {
        // Here id is sent as class_id, not pid.
        Observable<BaseResponse<HomeCourseBean>> observable = apiService.getHomeCourseList(pageIndex, id);
        setSubscribe(observable, observer);

    }

    //获取验证码
    public static void getCode(String phone, MyObserver<List<Object>> observer) {
        Observable<BaseResponse<List<Object>>> observable = apiService.getCode(phone);
        setSubscribe(observable, observer);
    }

    //登录
    public static void phoneLogin(String phone, String code, MyObserver<PhoneLoginResponse> observer) {
        // Forwards to ApiService.mobileLogin, posting the phone as mobile and the code as code.
        Observable<BaseResponse<PhoneLoginResponse>> observable = apiService.mobileLogin(phone, code);
        setSubscribe(observable, observer);
    }

    //qq登录
    public static void qqLogin(String username, String avatar, String openid, MyObserver<LoginResponse> myObserver) {
        Observable<BaseResponse<LoginResponse>> observable = apiService.qqLogin(username, avatar, openid);
        setSubscribe(observable, myObserver);
    }

    //广告
    public static void getAdverting(BaseObserver<AdvertingResponse> observer) {
        Observable<BaseResponse<AdvertingResponse>> observable = apiService.getAdverting();
        setSubscribe(observable, observer);
    }

    //广告统计
    public static void statistical(int type, String model, String brand, int sdkInt, String release, BaseObserver<List<Object>> observer) {
        // Arguments are forwarded in the same order as the form fields type, model, brand, sdkInt
        // and release.
        Observable<BaseResponse<List<Object>>> observable = apiService.statistical(type, model, brand, sdkInt, release);
        setSubscribe(observable, observer);
    }
}
