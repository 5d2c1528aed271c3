/*
 * Retrofit interface whose methods each build a form-encoded POST of their fields. MyRetrofit and
 * MyRetrofit2 create it against different base URLs, so each method only works through the client
 * whose host serves its path.
 */
package com.evdeto.decemberone2019.requst;

import com.evdeto.decemberone2019.bean.FogetBean;
import com.evdeto.decemberone2019.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The account requests: forget goes to account.example (MyRetrofit), login to app-server.example
 * (MyRetrofit2).
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/?service=App.User_User.ForgetPwd")
    Call<FogetBean> forget(@Field("phone") String phone, @Field("code") long code,
                           @Field("password") String password, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/user/login")
    Call<LoginBean> login(@Field("phone") String phone, @Field("pwd") String pwd, @Field("type") String type);
}
