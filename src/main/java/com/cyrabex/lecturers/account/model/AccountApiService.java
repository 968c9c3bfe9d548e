/*
 * Retrofit interface for the faceId request. @Url takes the full endpoint on each call, @Body
 * sends GetFaceIdParams through the Retrofit converter, and the reply comes back as an RxJava
 * Observable.
 */
package com.cyrabex.lecturers.account.model;

import com.cyrabex.lecturers.account.model.protocol.bean.GetFaceIdBean;
import com.cyrabex.lecturers.account.model.protocol.bean.GetFaceIdSDKBean;
import com.cyrabex.lecturers.account.model.protocol.param.GetFaceIdParams;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AccountApiService {
    // 获取faceId
    @POST
    Observable<GetFaceIdSDKBean<GetFaceIdBean>> getFaceIdFromSDK(@Url String url, @Body GetFaceIdParams params);
}
