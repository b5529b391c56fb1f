/*
 * Shared Chinese user-facing messages and labels for payment channels, account states and
 * failures, held as public static fields so screens reading the same field show the same text.
 * None is final, so an assignment anywhere changes the text for every reader.
 */
package com.zalsavan.xuexinbao.constant;

/**
 * @function 用于存放常用的提示信息
 * 
 */

public class MessageConstants {
	/**
	 * 支付宝
	 */
	public static String ALIPAY = "支付宝";

	/**
	 * 百付宝
	 */
	public static String BAIFUBAO = "百付宝";
	
	/**
	 * 学信宝
	 */
	public static String XUEXINBAO = "学信宝";

	/**
	 * 空字符串
	 */
	public static String EMPTY = "";

	/**
	 * 信用用户类型
	 */
	public static String CREDIT_USER_TYPE = "CREDITUSER";
	
	/**
	 * The only int here; like the strings it is static but not final, so it is not a compile-time
	 * constant.
	 */
	public static int CREDIT_CODE = 1505975;

	/**
	 * 信用用户被封账号
	 */
	public static String ACCOUNT_FROZEN_MESSAGE = "帐号已被封";

	/**
	 * 信用用户冻结账号
	 */
	public static String ACCOUNT_LOCKED_MESSAGE = "账号已冻结,是否申请找回密码?";

	/**
	 * 非信用用户提示
	 */
	public static String NOT_CREDIT_USER_MESSAGE = "您不是信用用户,请先认证";

	/**
	 * 资料正在审核
	 */
	public static String REVIEWING_MESSAGE = "您的资料正在审核中,审核通过后即可使用该功能";

	/**
	 * 资料审核被拒绝
	 */
	public static String REVIEW_REJECTED_MESSAGE = "您的资料审核被拒绝了,无法使用该功能";

	// 提现失败
	public static String WITHDRAW_FAILED = "提现失败";
	
	/**
	 * 用户更换设备或者重新安装应用
	 */
	public static String DEVICE_CHANGED_MESSAGE = "您更换了设备或重新安装了应用,为了您的安全,请重新设置手势";
	
	// 支付密码错误
	public static String PAY_PASSWORD_ERROR = "支付密码错误";
	
	// 消费失败
	public static String CONSUME_FAILED = "消费失败";
	
	// 现在要完善信息么?
	public static String COMPLETE_INFO_PROMPT = "现在要完善信息么?";
	
	// 白条余额不足!
	public static String INSUFFICIENT_BALANCE = "白条余额不足!";

	// 请求错误!
	public static String REQUEST_ERROR = "请求错误!";
}
