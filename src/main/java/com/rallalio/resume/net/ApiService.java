/*
 * Declares the backend endpoints as a Retrofit interface; HttpEngine builds the implementation and
 * subscribes to the results. Every method returns an RxJava Observable emitting a BaseResponse
 * that wraps the payload type. POST methods are @FormUrlEncoded, so each @Field argument is sent
 * as a form field under the quoted name. pay and aliPay post to the same /api/v1/pay path with the
 * same three fields and differ only in the response type they parse into; HttpEngine fills in the
 * pay_type value for each.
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
import com.rallalio.resume.bean.AdvertingResponse;
import com.rallalio.resume.bean.CourseBean;
import com.rallalio.resume.bean.HomeCourseBean;
import com.rallalio.resume.bean.PhoneLoginResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths starting with a slash resolve against the host root, dropping any path in the base URL.
 * get-agreement and advertising have no leading slash and resolve relative to the base URL path,
 * so the two forms reach the same prefix only when the base URL has no path. getCode and
 * statistical are typed List<Object>, so their data is parsed into generic objects. getHomeFenLei
 * sends a pid field alongside page, while getHomeCourseList sends class_id.
 */
public interface ApiService {
    /**
     * 获取AccessToken  微信登录
     *
     * @param code code
     */
    @FormUrlEncoded
    @POST("/api/v1/wx-login")
    Observable<BaseResponse<LoginResponse>> getAccessToken(@Field("code") String code);

    /**
     * 支付接口
     *
     * @param amount 金额
     */
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<WeChartPayResponse>> pay(@Field("amount") String amount,
                                                     @Field("pay_type") String payType,
                                                    @Field("vip") int vip);

    /**
     * 支付宝支付
     *
     * @param amount 金额
     */
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<AliPayResponse>> aliPay(@Field("amount") String amount,
                                                     @Field("pay_type") String payType,
                                                     @Field("vip") int vip);

    /**
     * 获取充值价格
     */
    @GET("/api/v1/get-pay-config")
    Observable<BaseResponse<PayConfigResponse>> getPayConfig();


    /**
     * 获取支付方式列表
     */
    @GET("/api/v1/get-pay-type")
    Observable<BaseResponse<List<PayType>>> getPayType();

    /**
     * 查询个人信息
     */
    @GET("/api/v1/user-info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();


    /**
     * 获取协议
     */
    @GET("api/v1/get-agreement")
    Observable<BaseResponse<AgreeMentResponse>> getAgreementInfo();


    /**
     * 获取客服信息
     */
    @GET("/api/v1/get-customer-service")
    Observable<BaseResponse<CustomerServiceResponse>> getCustomerService();


    /**
     * 获取所有分类
     *
     * @param page page
     */
    @FormUrlEncoded
    @POST("/api/v1/word-class")
    Observable<BaseResponse<CourseBean>> getHomeFenLei(@Field("page") int page, @Field("pid") int pid);

    /**
     * 获取课程列表
     *
     * @param page    page
     * @param classId classId
     */
    @FormUrlEncoded
    @POST("/api/v1/word-list")
    Observable<BaseResponse<HomeCourseBean>> getHomeCourseList(@Field("page") int page, @Field("class_id") int classId);


    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("/api/v1/sms")
    Observable<BaseResponse<List<Object>>> getCode(@Field("mobile") String mobile);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/api/v1/mobile-login")
    Observable<BaseResponse<PhoneLoginResponse>> mobileLogin(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * qq登录
     */
    @FormUrlEncoded
    @POST("/api/v1/qq-login")
    Observable<BaseResponse<LoginResponse>> qqLogin(@Field("username") String username, @Field("avatar") String avatar,
                                                    @Field("openid") String openid);

    /**
     * 广告
     */
    @GET("api/v1/advertising")
    Observable<BaseResponse<AdvertingResponse>> getAdverting();

    //广告统计
    @FormUrlEncoded
    @POST("/api/v1/advertising-statistical")
    Observable<BaseResponse<List<Object>>> statistical(@Field("type") int type, @Field("model") String model,
                                                    @Field("brand") String brand,
                                                    @Field("sdkInt") int sdkInt,
                                                    @Field("release") String release);
}
