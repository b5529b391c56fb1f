/*
 * Stores and reads single user and settings values in private SharedPreferences files, mostly one
 * file per value, named after its key. Save methods write with commit, which completes
 * synchronously. Getters return null, false, -1 or true when nothing has been stored. Clear
 * methods wipe a whole file rather than one key. Save, get and clear are linked only by matching
 * file names, so renaming one on a single side silently loses the value.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PrefsUtils {
	
	public static void saveUserName(Context cxt, String vaule) {
		// Mode 0 is MODE_PRIVATE, so only this app can read the file; commit blocks until the
		// write finishes, and its success result is ignored here.
		SharedPreferences preferences =cxt.getSharedPreferences("userName", 0);
		Editor editor = preferences.edit();
		editor.putString("userName", vaule);
		editor.commit();
	}
	
	public static void savePhoneNumber(Context cxt, String vaule) {
		// The file and the key are both numberphone, the same names getPhoneNumber and
		// clearPhoneNumber use.
		SharedPreferences preferences =cxt.getSharedPreferences("numberphone", 0);
		Editor editor = preferences.edit();
		editor.putString("numberphone", vaule);
		editor.commit();
	}
	public static void savePwd(Context cxt, String vaule) {
		// Stores whatever string the caller passes, and getPwd reads it back from the same pwd
		// file.
		SharedPreferences preferences =cxt.getSharedPreferences("pwd", 0);
		Editor editor = preferences.edit();
		editor.putString("pwd", vaule);
		editor.commit();
	}
	
	public static void saveDegree(Context cxt, String vaule) {
		// Degree has a save and a clear here but no getter; clearDegree empties this degree file.
		SharedPreferences preferences =cxt.getSharedPreferences("degree", 0);
		Editor editor = preferences.edit();
		editor.putString("degree", vaule);
		editor.commit();
	}
	public static void savePayMode(Context cxt, String vaule) {
		SharedPreferences preferences =cxt.getSharedPreferences("payMode", 0);
		Editor editor = preferences.edit();
		editor.putString("payMode", vaule);
		editor.commit();
	}
	
	public static void saveHeadPortrait(Context cxt, String vaule) {
		SharedPreferences preferences =cxt.getSharedPreferences("headPortrait", 0);
		Editor editor = preferences.edit();
		editor.putString("headPortrait", vaule);
		editor.commit();
	}
	
	public static void saveCreditLevel(Context cxt, String vaule) {
		SharedPreferences preferences =cxt.getSharedPreferences("creditlevel", 0);
		Editor editor = preferences.edit();
		editor.putString("creditlevel", vaule);
		editor.commit();
	}
	
	public static void saveAuditStatus(Context cxt, int vaule) {
		// The audit status lives in the ratingNum file under the key auditStatus, so
		// clearRatingNum is what removes it and getAuditStatus then returns -1.
		SharedPreferences preferences =cxt.getSharedPreferences("ratingNum", 0);
		Editor editor = preferences.edit();
		editor.putInt("auditStatus", vaule);
		editor.commit();
	}
	
	public static void saveLoginState(Context cxt, boolean vaule) {
		// Read back by isLogin, which defaults to false.
		SharedPreferences preferences =cxt.getSharedPreferences("isLogin", 0);
		Editor editor = preferences.edit();
		editor.putBoolean("isLogin", vaule);
		editor.commit();
	}
	
	public static void saveHasPayPwd(Context cxt, String vaule) {
		SharedPreferences preferences =cxt.getSharedPreferences("haspaypwd", 0); 
		// The same write as the other savers, chained into one expression.
		preferences.edit().putString("haspaypwd", vaule).commit();
	}
	
	public static void savePushEnabled(Context context, boolean enabled) {
		// The push flag sits in the setting file, so clearSettings also resets it, and
		// isPushEnabled then returns its default of true.
		SharedPreferences preferences = context.getSharedPreferences("setting", 0); 
		Editor editor = preferences.edit();
		editor.putBoolean("push", enabled);
		editor.commit();
	}
	
	// 存储用户id
	public static void saveUserId(Context cxt, String vaule) {
		SharedPreferences preferences =cxt.getSharedPreferences("userId", 0); 
		Editor edit = preferences.edit();
		edit.putString("userId", vaule);
		edit.commit();
	}
	
	/**
	 * 从存储空间读取用户名
	 * @return
	 */
	public static String getUserName(Context cxt) {
		SharedPreferences preferences =cxt.getSharedPreferences("userName", 0);
		// Null when no user name has been saved, or after clearUserName.
		return preferences.getString("userName", null);
	}
	/**
	 * 从存储空间读取手机号码
	 * @return
	 */
	public static String getPhoneNumber(Context cxt) {
		SharedPreferences preferences =cxt.getSharedPreferences("numberphone", 0);
		return preferences.getString("numberphone", null);
	}
	
	/**
	 * 从存储空间读取密码
	 * @return
	 */
	public static String getPwd(Context cxt) {
		SharedPreferences preferences =cxt.getSharedPreferences("pwd", 0);
		return preferences.getString("pwd", null);
	}
	
	public static String getPayMode(Context cxt) {
		SharedPreferences preferences =cxt.getSharedPreferences("payMode", 0);
		return preferences.getString("payMode", null);
	}
	public static String getHeadPortrait(Context cxt) {
		SharedPreferences preferences =cxt.getSharedPreferences("headPortrait", 0);
		return preferences.getString("headPortrait", null);
	}
	public static String getCreditLevel(Context cxt) {
		SharedPreferences preferences =cxt.getSharedPreferences("creditlevel", 0);
		return preferences.getString("creditlevel", null);
	}
	
	public static int getAuditStatus(Context cxt) {
		SharedPreferences preferences =cxt.getSharedPreferences("ratingNum", 0);
		// -1 means no status has been saved, including after clearRatingNum.
		return preferences.getInt("auditStatus", -1);
	}
	
	public static boolean isLogin(Context cxt) {
		SharedPreferences preferences =cxt.getSharedPreferences("isLogin", 0);
		// Defaults to false, so a fresh install or a cleared isLogin file reads as logged out.
		return preferences.getBoolean("isLogin", false);
	}
	
	public static String getHasPayPwd(Context cxt) {
		SharedPreferences preferences =cxt.getSharedPreferences("haspaypwd", 0);
		return preferences.getString("haspaypwd", null);
	}
	
	/**
	 * 获取用户设置,默认是打开推送
	 * @param context
	 * @return
	 */
	public static boolean isPushEnabled(Context context) {
		SharedPreferences s = context.getSharedPreferences("setting", 0);
		// Defaults to true, so push stays on until savePushEnabled(false) is called.
		return s.getBoolean("push", true);
	}
	
	public static String getUserId(Context cxt) {
		SharedPreferences preferences =cxt.getSharedPreferences("userId", 0);
		return preferences.getString("userId", null);
	}
	
	/**
	 * 删除存储空间中的用户名
	 * @param cxt
	 */
	public static void clearUserName(Context cxt){
		SharedPreferences s = cxt.getSharedPreferences("userName", 0);
		Editor e = s .edit();
		// clear removes every key in the userName file, not only userName, and commit writes the
		// empty file immediately.
		e.clear();
		e.commit();
	}
	
	/**
	 * 删除存储空间中的手机号码
	 * @param cxt
	 */
	public static void clearPhoneNumber(Context cxt){
		SharedPreferences s = cxt.getSharedPreferences("numberphone", 0);
		Editor e = s .edit();
		e.clear();
		e.commit();
	}
	
	public static void clearUserMaxMoney(Context cxt){
		// This class has no save or get for userMaxMoney; this method only empties that file.
		SharedPreferences s = cxt.getSharedPreferences("userMaxMoney", 0);
		Editor e = s .edit();
		e.clear();
		e.commit();
	}
	
	/**
	 * 删除存储空间中的密码
	 * @param cxt
	 */
	public static void clearPwd(Context cxt){
		SharedPreferences s = cxt.getSharedPreferences("pwd", 0);
		Editor e = s .edit();
		e.clear();
		e.commit();
	}
	
	/**
	 * 删除存储空间中的学历
	 * @param cxt
	 */
	public static void clearDegree(Context cxt){
		SharedPreferences s = cxt.getSharedPreferences("degree", 0);
		Editor e = s .edit();
		e.clear();
		e.commit();
	}

	public static void clearPayMode(Context cxt){
		SharedPreferences s = cxt.getSharedPreferences("payMode", 0);
		Editor e = s .edit();
		e.clear();
		e.commit();
	}
	
	/**
	 * 删除存储空间中的头像
	 * @param cxt
	 */
	public static void clearHeadPortrait(Context cxt){
		SharedPreferences s = cxt.getSharedPreferences("headPortrait", 0);
		Editor e = s .edit();
		e.clear();
		e.commit();
	}
	
	public static void clearCreditLevel(Context cxt){
		SharedPreferences s = cxt.getSharedPreferences("creditlevel", 0);
		Editor e = s .edit();
		e.clear();
		e.commit();
	}
	
	public static void clearRatingNum(Context cxt){
		SharedPreferences s = cxt.getSharedPreferences("ratingNum", 0);
		Editor e = s .edit();
		e.clear();
		e.commit();
	}
	
	/**
	 * 清除setting里所有的配置
	 * @param cxt
	 */
	public static void clearSettings(Context cxt){
		SharedPreferences s = cxt.getSharedPreferences("setting", 0);
		Editor e = s .edit();
		e.clear();
		e.commit();
	}
	
	public static void clearToken(Context cxt){
		// Like userMaxMoney, token has only a clear method in this class.
		SharedPreferences s = cxt.getSharedPreferences("token", 0);
		Editor e = s .edit();
		e.clear();
		e.commit();
	}
	
	public static void clearUserId(Context cxt){
		SharedPreferences s = cxt.getSharedPreferences("userId", 0);
		Editor e = s .edit();
		e.clear();
		e.commit();
	}
	
	public static void clearHasPayPwd(Context cxt){
		SharedPreferences s = cxt.getSharedPreferences("haspaypwd", 0);
		// The chained form of the same clear-and-commit used by the other clear methods.
		s.edit().clear().commit();
	}
}
