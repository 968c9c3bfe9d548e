package com.cyrabex.lecturers.account.model;

import com.cyrabex.lecturers.account.model.protocol.bean.GetFaceIdBean;
import com.cyrabex.lecturers.account.model.protocol.bean.GetFaceIdSDKBean;
import com.cyrabex.lecturers.account.model.protocol.param.GetFaceIdParams;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccountApiService {
    // 获取faceId
    @POST("api/server/getfaceid")
    Observable<GetFaceIdSDKBean<GetFaceIdBean>> getFaceIdFromSDK(@Body GetFaceIdParams params);
}
