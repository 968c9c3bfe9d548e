/*
 * Holds the signed-in user's info and topic identity as one lazily created singleton, keeping each
 * bean in memory and persisting it as JSON in PreferenceStore. The getters reload a bean from its
 * stored JSON when the in-memory copy is missing, and fall back to a new empty bean when nothing
 * is stored. isLogin is built on getUserInfo. clearUserInfo resets the user's memory copy and the
 * stored values, but leaves the topic identity untouched.
 */
package com.cyrabex.lecturers.account;

import android.text.TextUtils;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.account.model.protocol.bean.TopicUserInfoBean;
import com.cyrabex.lecturers.account.model.protocol.bean.UserInfoBean;
import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.common.util.PreferenceStore;

public class AccountManager {

	// 当前登录用户信息
	private UserInfoBean userInfo;

	// 当前用户身份
	private TopicUserInfoBean topicUserInfo ;

	/**
	 * volatile makes other threads see a fully built instance once the field is non-null, which
	 * the unlocked first check in getInstance relies on.
	 */
	private static volatile AccountManager instance;

	private AccountManager() {

	}

	public static AccountManager getInstance() {
		if (null == instance) {
			synchronized (AccountManager.class) {
				// The second check inside the lock stops two threads that both passed the first
				// check from each creating an instance.
				if (null == instance) {
					instance = new AccountManager();
				}
			}
		}
		return instance;
	}

	// 保存用户信息
	public void saveUserInfo(UserInfoBean userInfo) {

		// The memory copy is set before persisting, so getUserInfo returns this bean without
		// rereading storage.
		this.userInfo = userInfo;

		String json = GsonHelper.getGson().toJson(userInfo);
		PreferenceStore.getInstance(MyApplication.getInstance().context)
				.putString(PreferenceStore.userCacheName, json);
	}

	public void saveTopicUserInfo(TopicUserInfoBean topicUserInfo){

		this.topicUserInfo = topicUserInfo;
		String json = GsonHelper.getGson().toJson(topicUserInfo);
		PreferenceStore.getInstance(MyApplication.getInstance().context)
				.putString(PreferenceStore.topicUserCacheName, json);

	}

	public TopicUserInfoBean getTopicUserInfo(){

		if(topicUserInfo == null ){
			String json = PreferenceStore.getInstance(
					MyApplication.getInstance().context).getString(PreferenceStore.topicUserCacheName,"");

			if (json == null || json.length() == 0) {
				topicUserInfo = new TopicUserInfoBean();
			} else {
				topicUserInfo = GsonHelper.getInstance().fromJson(json, TopicUserInfoBean.class);
			}
		}

		return topicUserInfo;
	}

	// 保存 token
	public void saveToken(String token) {
		PreferenceStore.getInstance(MyApplication.getInstance().context).putString(PreferenceStore.liveIdName, token);
	}

	public UserInfoBean getUserInfo() {

		// A cached bean with an empty sid also forces a reread, so a bean stored through another
		// path is picked up even after an empty one was cached.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getSid())) {

			String json = PreferenceStore.getInstance(
					MyApplication.getInstance().context).getString(PreferenceStore.userCacheName,"");


			if (json == null || json.length() == 0) {
				userInfo = new UserInfoBean();
			} else {
				userInfo = GsonHelper.getInstance().fromJson(json, UserInfoBean.class);
			}
		}

		return userInfo;
	}


	public boolean isLogin(){

		UserInfoBean userInfoBean = getUserInfo();
		// Logged in means only that the sid is non-empty; no other field is checked.
		return !TextUtils.isEmpty(userInfoBean.getSid());
	}


	public void clearUserInfo() {
		// The empty string written below makes the next reload in getUserInfo produce an empty
		// bean as well.
		userInfo = new UserInfoBean();

		PreferenceStore.getInstance(
				MyApplication.getInstance().context).putString(
				PreferenceStore.userCacheName, "");
		PreferenceStore.getInstance(
				MyApplication.getInstance().context).putLong(
				PreferenceStore.liveIdName, 0L);
	}

	public void saveUser(UserInfoBean userInfo) {
		saveUserInfo(userInfo);
	}

	public void saveLiveId(String liveId) {
		saveToken(liveId);
	}

	public UserInfoBean getCurrentUser() {
		return getUserInfo();
	}

	public UserInfoBean getAccount() {
		return getUserInfo();
	}

}
