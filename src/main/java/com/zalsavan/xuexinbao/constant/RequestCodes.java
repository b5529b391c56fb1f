/*
 * Integer codes that tag requests and their responses, so a callback can tell which call returned.
 * Several names share a value, such as 200 for CODE_200, BANKCARDS and BANK_CARD_LIST, and a
 * comparison by value alone cannot tell them apart. The fields are static but not final, so they
 * are not compile-time constants and cannot be switch case labels; matching must use comparisons
 * such as if chains, where the first branch whose value equals wins.
 */
package com.zalsavan.xuexinbao.constant;

/**
 * @function 存放返回码常量
 * 
 */

public class RequestCodes {

	public static int CODE_10086 = 10086;

	public static int CODE_101 = 101;
	public static int CODE_102 = 102;
	public static int CODE_103 = 103;
	public static int SCHOOL_TEL = 106;
	public static int CODE_107 = 107;
	public static int CODE_110 = 110;
	public static int CODE_111 = 111;
	public static int CODE_112 = 112;
	public static int CODE_113 = 113;
	public static int CODE_114 = 114;
	public static int CODE_115 = 115;
	public static int CODE_116 = 116;
	public static int HOT_GOODS = 117;
	public static int CODE_118 = 118;
	public static int APPLY_LOAN = 119;
	public static int CODE_120 = 120;
	public static int CODE_121 = 121;
	public static int CODE_124 = 124;
	public static int CODE_125 = 125;
	public static int CODE_126 = 126;
	public static int BILL_DETAIL = 127;
	public static int CODE_128 = 128;
	public static int CODE_129 = 129;
	public static int WITHDRAW_RECORDS = 130;
	public static int CONSUMPTION_RECORDS = 131;
	/**
	 * These two sit below 130 despite their place in the list; no other name in this class uses
	 * 108 or 109.
	 */
	public static int LOANS_UNDER_REVIEW = 108;
	public static int LOANS_ACCEPTED = 109;
	public static int LOANS_PENDING_RECEIPT = 132;
	public static int LOANS_CONFIRMED = 133;
	public static int LOANS_REJECTED = 134;
	public static int CODE_135 = 135;
	public static int CODE_136 = 136;
	public static int CODE_137 = 137;
	public static int CODE_139 = 139;
	public static int CODE_140 = 140;
	public static int CODE_141 = 141;
	public static int CODE_142 = 142;
	public static int CODE_143 = 143;
	public static int CODE_144 = 144;
	public static int UPDATE_EMAIL = 145;
	public static int CODE_146 = 146;
	public static int CODE_147 = 147;
	public static int CODE_148 = 148;
	public static int CODE_149 = 149;
	public static int CODE_150 = 150;
	public static int CODE_151 = 151;
	public static int MERCHANT_PAY_INFO = 153;
	public static int MERCHANT_PAY_SUBMIT = 154;
	public static int USABLE_RED_ENVELOPE = 155;
	public static int MERCHANT_DETAIL = 156;
	public static int BAIFUBAO_ORDER_URL = 157;
	public static int CODE_158 = 158;
	public static int CODE_159 = 159;
	public static int CODE_168 = 168;

	/**
	 * CODE_167 and GET_USER_ID below both hold 167, while 1633 stands apart from this run of 160s.
	 */
	public static int CODE_161 = 161;
	public static int CODE_162 = 162;
	public static int CODE_163 = 163;
	public static int CODE_1633 = 1633;
	public static int CODE_167 = 167;
	public static int CODE_164 = 164;
	public static int CODE_165 = 165;
	public static int CODE_166 = 166;
	public static int GET_USER_ID = 167;

	public static int CODE_200 = 200;
	public static int INTEREST_MONTHS = 201;
	/**
	 * Same value as INTEREST_MONTHS; both match a 201 response.
	 */
	public static int CODE_201_ALT = 201;
	public static int MAIN_USER_STATE = 203;
	public static int CODE_205 = 205;
	public static int PERSONAL_INFO = 206;
	public static int CODE_207 = 207;
	public static int PAY_METHOD = 208;
	public static int SUBMIT_CONSUMPTION_BAIFUBAO = 209;
	public static int SUBMIT_CONSUMPTION_ALIPAY = 210;
	public static int SUBMIT_CONSUMPTION = 211;
	public static int CODE_212 = 212;
	/**
	 * Same value as CODE_212, so a 212 response matches both names.
	 */
	public static int CODE_212_ALT = 212;

	/**
	 * Named codes; where an endpoint already has a code elsewhere, the same value.
	 */
	public static int ACCOUNT_BALANCE = 138;
	/**
	 * 125 and 126 repeat CODE_125 and CODE_126, so these bill names and those generic names refer
	 * to the same request.
	 */
	public static int NEED_PAY_BILL = 125;
	public static int HISTORY_BILL = 126;
	/**
	 * 0, 1 and 2 lie below every other value in this class, so they never coincide with a request
	 * code here.
	 */
	public static int RED_ENVELOPE_UNUSED = 0;
	public static int RED_ENVELOPE_USED = 1;
	public static int RED_ENVELOPE_EXPIRED = 2;
	/**
	 * Both share 200 with CODE_200.
	 */
	public static int BANKCARDS = 200;
	public static int BANK_CARD_LIST = 200;
	public static int BANK_CARD_DELETE = 301;
	/**
	 * Repeats CODE_207's value.
	 */
	public static int USER_STATE = 207;
	public static int MAX_TIXIAN = 302;
	public static int TIXIAN = 303;
	public static int GET_BANK_LIST = 304;
	public static int GET_BRANCH_LIST = 305;
	public static int UPDATE_BANK_CARD = 306;
	public static int NOTE_LIST = 307;
	/**
	 * Repeats CODE_114's value.
	 */
	public static int UPDATE_NOTE = 114;
	public static int UPDATE_INFO = 308;
	public static int USER_INFO = 309;
	public static int UPLOAD_AVATAR = 310;
	public static int FILL_PERSONAL_PIC = 311;
	public static int LOAN_APPLY_STATUS = 312;
	public static int UPDATE_PAY_PWD = 313;
	/**
	 * Same 313 as UPDATE_PAY_PWD, so the two names are interchangeable.
	 */
	public static int UPDATE_PAY_PASSWORD = 313;
	public static int GET_BILL_PAY_INFO_ALIPAY = 314;
	public static int GET_BILL_PAY_INFO_BAIFUBAO = 315;
	public static int REQUEST_MERCHANT_LIST = 316;
	public static int REQUEST_MERCHANT_TYPE = 317;
	/**
	 * Same 316 as REQUEST_MERCHANT_LIST.
	 */
	public static int SHOW_MERCHANT = 316;
	public static int UPLOAD_IDENTITY = 318;
}
