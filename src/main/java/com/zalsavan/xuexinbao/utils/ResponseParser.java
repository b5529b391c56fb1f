/*
 * Converts the server's JSON response strings into the app's bean objects, raw ArrayLists of
 * beans, error codes and messages, and every method is static and keeps no state. Most methods
 * build a JSONObject, read errno, and read the payload under data only when errno is 0, copying
 * fields by fixed key names into bean constructors. JSON errors are caught inside each method. The
 * result then falls back to null, an empty default bean, -1 or 1 for codes, an empty string for
 * the message, or, for lists, the entries added before the failure. Callers must handle null,
 * empty or short results, and must cast the elements of the raw lists themselves.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalsavan.xuexinbao.bean.AccountInfo;
import com.zalsavan.xuexinbao.bean.AlipayParams;
import com.zalsavan.xuexinbao.bean.ApprovalStep;
import com.zalsavan.xuexinbao.bean.Banner;
import com.zalsavan.xuexinbao.bean.BankBranch;
import com.zalsavan.xuexinbao.bean.BankCard;
import com.zalsavan.xuexinbao.bean.BankCard2;
import com.zalsavan.xuexinbao.bean.BankCard3;
import com.zalsavan.xuexinbao.bean.BeanSchool;
import com.zalsavan.xuexinbao.bean.Bill;
import com.zalsavan.xuexinbao.bean.BillBean;
import com.zalsavan.xuexinbao.bean.CashierOrder;
import com.zalsavan.xuexinbao.bean.Category;
import com.zalsavan.xuexinbao.bean.ConsumeBill;
import com.zalsavan.xuexinbao.bean.ConsumeDetailBean;
import com.zalsavan.xuexinbao.bean.ContactInfoBean;
import com.zalsavan.xuexinbao.bean.CouponItem;
import com.zalsavan.xuexinbao.bean.CreditLimitItem;
import com.zalsavan.xuexinbao.bean.CreditQuotaBean;
import com.zalsavan.xuexinbao.bean.DailyAmount;
import com.zalsavan.xuexinbao.bean.GoodsItem;
import com.zalsavan.xuexinbao.bean.GroupBean;
import com.zalsavan.xuexinbao.bean.InviteInfo;
import com.zalsavan.xuexinbao.bean.ItemsBean;
import com.zalsavan.xuexinbao.bean.ListResultBean;
import com.zalsavan.xuexinbao.bean.LoanItem;
import com.zalsavan.xuexinbao.bean.LoginInfo;
import com.zalsavan.xuexinbao.bean.LoginResult;
import com.zalsavan.xuexinbao.bean.MerchantBalance;
import com.zalsavan.xuexinbao.bean.MerchantBean;
import com.zalsavan.xuexinbao.bean.MerchantDetail;
import com.zalsavan.xuexinbao.bean.Note;
import com.zalsavan.xuexinbao.bean.NameAmountBean;
import com.zalsavan.xuexinbao.bean.PairBean;
import com.zalsavan.xuexinbao.bean.PayInfo;
import com.zalsavan.xuexinbao.bean.RedPacketBean;
import com.zalsavan.xuexinbao.bean.RepaymentItem;
import com.zalsavan.xuexinbao.bean.Settlement;
import com.zalsavan.xuexinbao.bean.ShareInfo;
import com.zalsavan.xuexinbao.bean.StudentInfo;
import com.zalsavan.xuexinbao.bean.TelBean;
import com.zalsavan.xuexinbao.bean.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 解析服务器返回的数据
public class ResponseParser {

	/**
	 * Reads merchant detail from the data object when errno is 0. getString and getJSONArray throw
	 * on a missing key, so the full MerchantDetail is built only after every read succeeds. A
	 * missing key, a non-zero errno or text that isn't JSON leaves the empty MerchantDetail
	 * created first, and the exception is dropped without logging.
	 */
	public static MerchantDetail parseMerchantDetail(String response) {

		MerchantDetail merchantDetail = new MerchantDetail();

		JSONObject json = null;
		try {
			json = new JSONObject(response);
			int errno = json.getInt("errno");
			if (errno == 0) {
				JSONObject dataObject = json.getJSONObject("data");

				String consumptionPerPerson = dataObject
						.getString("consumptionperperson");
				// A missing key throws rather than giving Java null here. A JSON null comes back
				// as the text "null", and that is replaced with "0.00" so the per-person price
				// always shows a number.
				if (consumptionPerPerson == null
						|| consumptionPerPerson.equals("null")) {
					consumptionPerPerson = "0.00";
				}
				String isReturn = dataObject.getString("isreturn");
				String medalLevel = dataObject.getString("medallevel");
				String merchantAbstract = dataObject
						.getString("merchantabstract");
				String merchantAddress = dataObject
						.getString("merchantaddress");
				String merchantId = dataObject.getString("merchantid");
				JSONArray merchantIntroArray = dataObject
						.getJSONArray("merchantintro");
				ArrayList<PairBean> merchantInfoList = new ArrayList<PairBean>();
				// Each intro entry becomes a PairBean whose first holds itemcontent and whose
				// second holds itemtype, so code reading the pairs must use that order.
				for (int i = 0; i < merchantIntroArray.length(); i++) {
					PairBean pairBean = new PairBean();
					JSONObject pairObject = merchantIntroArray.getJSONObject(i);
					pairBean.setSecond(pairObject.getString("itemtype"));
					pairBean.setFirst(pairObject.getString("itemcontent"));
					merchantInfoList.add(pairBean);
				}
				String merchantName = dataObject.getString("merchantname");

				// 商家图片列表
				JSONArray merchantPicArray = dataObject
						.getJSONArray("merchantpiclist");
				// The array is sized from the JSON array so indices line up one to one, and every
				// element must be an object with a pic key. For example, [{"pic":"a"},{"pic":"b"}]
				// gives {"a","b"}.
				String[] merchantPicList = new String[merchantPicArray.length()];
				for (int i = 0; i < merchantPicArray.length(); i++) {
					merchantPicList[i] = merchantPicArray.getJSONObject(i)
							.getString("pic");
				}

				String merchantTel = dataObject.getString("merchanttel");
				String open = dataObject.getString("open");
				String openMsg = dataObject.getString("openMsg");
				String popularity = dataObject.getString("popularity");
				String status = dataObject.getString("status");

				// All arguments are Strings apart from the picture array and the intro list, so a
				// swapped position here would not fail to compile and would silently mislabel
				// fields.
				merchantDetail = new MerchantDetail(merchantId, merchantName,
						merchantAbstract, merchantPicList,
						consumptionPerPerson, popularity, medalLevel,
						isReturn, merchantTel, merchantAddress,
						merchantInfoList, open, openMsg, status);
			}
		} catch (JSONException e) {
		}

		return merchantDetail;
	}

	/**
	 * 解析Banner数据
	 */
	public static ArrayList parseBanners(String str) {
		// This parser never returns null and tolerates missing fields one by one, unlike the
		// all-or-nothing parsers below.
		JSONArray array = null;
		// errno starts at 1, so text that can't be parsed or has no errno skips the data step and
		// yields an empty list.
		int errno = 1;
		JSONObject json = null;
		try {
			json = new JSONObject(str);
			errno = json.getInt("errno");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ArrayList<Banner> banners = new ArrayList<Banner>();
		if (errno == 0) {
			try {
				// json is non-null here because errno can only become 0 after the constructor
				// succeeded. A missing or non-array data returns the still-empty list early.
				array = json.getJSONArray("data");
			} catch (JSONException e1) {
				e1.printStackTrace();
				return banners;
			}
			banners = new ArrayList<Banner>();
			JSONObject obj = null;
			for (int i = 0; i < array.length(); i++) {
				try {
					obj = array.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
					// An element that is not a JSON object is skipped, so the result can hold
					// fewer banners than the array has elements.
					continue;
				}
				String picurl = null;
				String turnurl = null;
				String picTitle = null;
				String shareUrl = null;
				String sharePic = null;
				String shareTitle = null;
				// 每个字段单独解析，缺失的字段保持为 null
				try {
					picurl = obj.getString("pic");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					turnurl = obj.getString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					picTitle = obj.getString("title");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					shareUrl = obj.getString("shareUrl");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					sharePic = obj.getString("sharePic");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					shareTitle = obj.getString("shareTitle");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The first constructor argument is always the empty string. A banner is added
				// even when all six fields stayed null, so an element {} yields a Banner holding
				// only nulls after that empty string.
				banners.add(new Banner("", picurl, turnurl, picTitle, shareUrl,
						sharePic, shareTitle));
			}
		}
		return banners;
	}

	/**
	 * @name 解析 mobileid 相关的返回值
	 */
	public static LoginInfo parseMobileStatus(String str) {
		// Returns a LoginInfo built from res, mobileid and isdie only when errno is 0 and all
		// three keys exist. Every other case, including text that isn't JSON, returns null, so
		// callers must check for null.
		try {
			JSONObject object = new JSONObject(str);
			int errno = object.getInt("errno");

			if (errno == 0) {
				JSONObject obj = object.getJSONObject("data");

				String res = obj.getString("res");
				String mobileId = obj.getString("mobileid");
				String isDie = obj.getString("isdie");

				return new LoginInfo(res, mobileId, isDie);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @name 解析分享信息
	 */
	public static ShareInfo parseShareInfo(String str) {
		// Starts from an empty ShareInfo, which is returned unchanged when errno is non-zero or
		// when shareurl or title is missing.
		ShareInfo shareInfo = new ShareInfo();
		try {
			JSONObject object = new JSONObject(str);
			int errno = object.getInt("errno");

			if (errno == 0) {
				JSONObject obj = object.getJSONObject("data");
				String shareurl = obj.getString("shareurl");
				String title = obj.getString("title");
				shareInfo = new ShareInfo(shareurl, title);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shareInfo;
	}

	/**
	 * @name 解析支付订单信息
	 */
	public static PayInfo parsePaymentOrder(String response) {

		// Parses the payment-order summary in two tiers. The nine outer fields are required, and a
		// missing one leaves the empty PayInfo. The red packet under redinfo is optional.
		PayInfo payInfo = new PayInfo();

		JSONObject json = null;
		try {
			json = new JSONObject(response);
			int errno = json.getInt("errno");
			if (errno == 0) {
				JSONObject dataObject = json.getJSONObject("data");
				String merchantname = dataObject.getString("merchantname");
				String merchantid = dataObject.getString("merchantid");

				String consumptionmoney = dataObject
						.getString("consumptionmoney");
				String paymode = dataObject.getString("paymode");

				String pointstatus = dataObject.getString("pointstatus");

				String usablepoint = dataObject.getString("usablepoint");

				String returnpoint = dataObject.getString("returnpoint");

				String returnratio = dataObject.getString("returnratio");
				String actuallpaymoney = dataObject.getString("actuallpaymoney");
				// The inner try catches Exception. A missing redinfo, a redinfo that isn't an
				// object, or one lacking redid, redmoney or redname all fall to the catch, which
				// builds the same PayInfo with a null red packet instead of failing the whole
				// order.
				try {
					JSONObject redObject = dataObject.getJSONObject("redinfo");
					// An empty object {} also counts as having no red packet.
					if (redObject.length() == 0 || redObject == null) {
						payInfo = new PayInfo(merchantname, merchantid,
								consumptionmoney, paymode, null, pointstatus,
								usablepoint, returnpoint, actuallpaymoney,
								returnratio);
					} else {
						RedPacketBean redpacket = new RedPacketBean();
						String redId = redObject.getString("redid");
						redpacket.setRedId(redId);
						String redMoney = redObject.getString("redmoney");
						redpacket.setRedMoney(redMoney);
						String redName = redObject.getString("redname");
						redpacket.setRedName(redName);

						// PayInfo's constructor takes actuallpaymoney before returnratio, the
						// reverse of the read order above.
						payInfo = new PayInfo(merchantname, merchantid,
								consumptionmoney, paymode, redpacket,
								pointstatus, usablepoint, returnpoint,
								actuallpaymoney, returnratio);
					}
				} catch (Exception e) {
					payInfo = new PayInfo(merchantname, merchantid,
							consumptionmoney, paymode, null, pointstatus,
							usablepoint, returnpoint, actuallpaymoney,
							returnratio);
				}

			}
		} catch (JSONException e) {
		}

		return payInfo;
	}

	/**
	 * @name 解析收银台订单支付信息
	 */
	public static CashierOrder parseCashierOrder(String str) {
		// All fifteen fields under data are required. If any one is missing, the exception is
		// swallowed without logging and the empty CashierOrder is returned, so a caller can't tell
		// a missing field apart from a non-zero errno.
		CashierOrder cashierOrder = new CashierOrder();
		try {
			JSONObject object = new JSONObject(str);
			int errno = object.getInt("errno");
			if (errno == 0) {
				JSONObject obj = object.getJSONObject("data");
				String spUno = obj.getString("sp_uno");
				String orderCreateTime = obj.getString("order_create_time");
				String orderNo = obj.getString("order_no");
				String goodsName = obj.getString("goods_name");
				String goodsDesc = obj.getString("goods_desc");
				String totalAmount = obj.getString("total_amount");
				String currency = obj.getString("currency");
				String returnUrl = obj.getString("return_url");
				String payType = obj.getString("pay_type");
				String inputCharset = obj.getString("input_charset");
				String version = obj.getString("version");
				String signMethod = obj.getString("sign_method");
				String expireTime = obj.getString("expire_time");
				String spNo = obj.getString("sp_no");
				String serviceCode = obj.getString("service_code");
				cashierOrder = new CashierOrder(spUno, orderCreateTime,
						orderNo, goodsName, goodsDesc, totalAmount, currency,
						returnUrl, payType, inputCharset, version, signMethod,
						expireTime, spNo, serviceCode);
			}

		} catch (JSONException e) {
		}
		return cashierOrder;
	}

	/**
	 * @name 解析支付宝支付参数
	 */
	public static AlipayParams parseAlipayParams(String response) {
		// Uses the same all-or-nothing pattern with twelve payment fields. The errno handed to the
		// bean is always 0, because the bean is only built inside the errno == 0 branch.
		AlipayParams alipayParams = new AlipayParams();

		JSONObject json = null;
		try {
			json = new JSONObject(response);
			int errno = json.getInt("errno");

			if (errno == 0) {
				JSONObject dataObject = json.getJSONObject("data");

				String service = dataObject.getString("service");
				String partner = dataObject.getString("partner");
				String out_trade_no = dataObject.getString("out_trade_no");
				String _input_charset = dataObject.getString("_input_charset");
				String sign_type = dataObject.getString("sign_type");
				String notify_url = dataObject.getString("notify_url");

				String subject = dataObject.getString("subject");
				String payment_type = dataObject.getString("payment_type");
				String seller_id = dataObject.getString("seller_id");

				String total_fee = dataObject.getString("total_fee");
				String body = dataObject.getString("body");
				String it_b_pay = dataObject.getString("it_b_pay");
				alipayParams = new AlipayParams(service, partner, out_trade_no,
						_input_charset, sign_type, notify_url, subject,
						payment_type, seller_id, total_fee, body, it_b_pay,
						errno);

			}
		} catch (JSONException e) {
		}

		return alipayParams;
	}

	/**
	 * @name 解析额度相关信息
	 */
	public static CreditQuotaBean parseQuota(String str) {
		// Returns null unless errno is 0 and quota, initial and step are all present. Catching
		// Exception rather than JSONException also covers runtime failures during parsing.
		CreditQuotaBean creditQuotaBean = null;
		try {
			JSONObject object = new JSONObject(str);
			int errno = object.getInt("errno");
			if (errno == 0) {
				JSONObject obj = object.getJSONObject("data");
				String quota = obj.getString("quota");
				String initial = obj.getString("initial");
				String step = obj.getString("step");
				creditQuotaBean = new CreditQuotaBean(quota, initial, step);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return creditQuotaBean;
	}

	/**
	 * @name 解析学籍信息
	 */
	public static StudentInfo parseStudentInfo(String str) {
		// Builds StudentInfo only when every profile field and every schoollist entry parses. A
		// single school entry lacking schoolid or schoolname makes the whole method return null,
		// not a shorter school list.
		try {
			JSONObject object = new JSONObject(str);
			int errno = object.getInt("errno");
			if (errno == 0) {
				JSONObject obj = object.getJSONObject("data");
				String truename = obj.getString("truename");
				String identitynumber = obj.getString("identitynumber");
				String studentid = obj.getString("studentid");
				String schoolname = obj.getString("schoolname");
				String schoolId = obj.getString("schoolid");
				String entertime = obj.getString("entertime");
				String leavetime = obj.getString("leavetime");
				String educationName = obj.getString("educationname");
				String educationId = obj.getString("educationid");
				String pic = obj.getString("pic");
				String identityPic = obj.getString("identitypic");
				JSONArray array = obj.getJSONArray("schoollist");
				List<BeanSchool> beanSchools = new ArrayList<BeanSchool>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object2 = array.getJSONObject(i);
					String temId = object2.getString("schoolid");
					String temName = object2.getString("schoolname");
					beanSchools.add(new BeanSchool(temId, temName));
				}

				return new StudentInfo(truename, identitynumber, studentid,
						schoolname, schoolId, entertime, leavetime,
						educationName, educationId, beanSchools, pic,
						identityPic);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @name 联系人信息
	 */
	public static ContactInfoBean parseEmergencyContact(String str) {
		// Expects two contacts flattened into six keys: relation, name and tel, each repeated with
		// a 2 suffix for the second contact. Returns null on a non-zero errno or any missing key.
		try {
			JSONObject object = new JSONObject(str);
			int errno = object.getInt("errno");
			if (errno == 0) {
				JSONObject obj = object.getJSONObject("data");
				String contact_relation = obj.getString("contact_relation");
				String contact_name = obj.getString("contact_name");
				String contact_tel = obj.getString("contact_tel");
				String contact_relation2 = obj.getString("contact_relation2");
				String contact_name2 = obj.getString("contact_name2");
				String contact_tel2 = obj.getString("contact_tel2");
				return new ContactInfoBean(contact_relation, contact_name,
						contact_tel, contact_relation2, contact_name2,
						contact_tel2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @name 解析邀请码
	 */
	public static InviteInfo parseInviteInfo(String str) {
		// Splits data into the invite fields and a four-field ShareInfo (shareurl, title, content,
		// pic), which is nested inside the returned InviteInfo. Returns null on any failure.
		try {
			JSONObject object = new JSONObject(str);
			int errno = object.getInt("errno");
			if (errno == 0) {
				JSONObject obj = object.getJSONObject("data");
				String inviteQrcode = obj.getString("inviteQrcode");
				String invitecode = obj.getString("invitecode");
				String money = obj.getString("money");
				String shareurl = obj.getString("shareurl");
				String title = obj.getString("title");
				String content = obj.getString("content");
				String pic = obj.getString("pic");
				ShareInfo shareInfo = new ShareInfo(shareurl, title, content,
						pic);
				return new InviteInfo(inviteQrcode, invitecode, money, shareInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @name 解析邀请码分享信息
	 */
	public static ShareInfo parseInviteShare(String str) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			int errno = jsonObject.getInt("errno");

			// errno 50005 is handled exactly like 0, so a response with that code must still carry
			// a full data object or the method returns null.
			if (errno == 0 || errno == 50005) {
				JSONObject obj = jsonObject.getJSONObject("data");
				String invitecode = obj.getString("invitecode");
				String shareurl = obj.getString("shareurl");
				String title = obj.getString("title");
				String remind = obj.getString("remind");
				String content = obj.getString("content");
				String pic = obj.getString("pic");
				// The constructor order is shareurl, title, remind, invitecode, content, pic,
				// which differs from the read order above.
				return new ShareInfo(shareurl, title, remind, invitecode,
						content, pic);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @name 解析错误码
	 */
	public static int parseErrno(String str) {
		// -1 is returned for null or empty input, which TextUtils.isEmpty catches before parsing,
		// as well as for text that isn't a JSON object and for a missing or non-numeric errno.
		// None of these failures is logged.
		int errno = -1;
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject jsonObject = new JSONObject(str);
				errno = jsonObject.getInt("errno");
			} catch (JSONException e) {
			}
		}
		return errno;
	}

	/**
	 * @name 解析登录后返回的用户信息
	 */
	public static LoginResult parseUserInfo(String response, boolean loginByMSG) {
		// When loginByMSG is true, the user fields are read from data2 instead of data. Both paths
		// need the same six keys, and any gap or a non-zero errno returns null.
		JSONObject json = null;
		try {
			json = new JSONObject(response);
			int errno = json.getInt("errno");
			if (errno == 0) {
				JSONObject dataObject;
				if (loginByMSG) {
					dataObject = json.getJSONObject("data2");

				} else {
					dataObject = json.getJSONObject("data");
				}

				String userid = dataObject.getString("userid");
				String truename = dataObject.getString("truename");
				String creditlevel = dataObject.getString("creditlevel");
				String haspaypwd = dataObject.getString("haspaypwd");
				String servicetel = dataObject.getString("servicetel");
				String degree = dataObject.getString("degree");
				return new LoginResult(userid, truename, creditlevel, haspaypwd,
						servicetel, degree);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @name 解析电话及地址列表
	 */
	public static ArrayList parseTeleAddresses(Context context, String response) {
		// Entries are appended as they parse. If element 3 of 5 lacks tel, the caller gets the
		// first two entries, not an empty list.
		JSONObject json = null;
		ArrayList<TelBean> telBeans = new ArrayList<TelBean>();
		try {
			json = new JSONObject(response);
			int errno = json.getInt("errno");

			if (errno == 0) {
				JSONArray dataArray = json.getJSONArray("data");
				JSONObject dataObject = null;
				TelBean telBean = null;
				for (int i = 0; i < dataArray.length(); i++) {
					dataObject = dataArray.getJSONObject(i);
					String teladdress = dataObject.getString("teladdress");
					String tel = dataObject.getString("tel");

					// TelBean takes tel first and teladdress second.
					telBean = new TelBean(tel, teladdress);
					telBeans.add(telBean);
				}
				return telBeans;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return telBeans;
	}

	/**
	 * @name 返回服务器错误码
	 */
	public static int parseResultCode(Context context, String response) {
		// Defaults to 1 when the text can't be parsed or has no errno. errno is stored before
		// errmsg is read, so a response lacking errmsg still returns its real errno. The errmsg
		// value itself is discarded, and only its absence is logged.
		JSONObject json = null;
		int errno = 1;
		try {
			json = new JSONObject(response);
			errno = json.getInt("errno");
			json.getString("errmsg");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return errno;
	}

	/**
	 * @name 解析红包
	 */
	public static ArrayList parseRedEnvelopes(String response) {
		JSONObject json = null;
		// Each data entry becomes a CreditLimitItem with eight string fields. A failure partway
		// through the array returns the items collected so far.
		ArrayList<CreditLimitItem> items = new ArrayList<CreditLimitItem>();
		try {
			json = new JSONObject(response);
			int errno = json.getInt("errno");

			if (errno == 0) {
				JSONArray dataArray = json.getJSONArray("data");
				JSONObject dataObject = null;
				CreditLimitItem item = null;

				for (int i = 0; i < dataArray.length(); i++) {
					dataObject = dataArray.getJSONObject(i);
					String credit_limit = dataObject.getString("creditlimit");
					String limit_money = dataObject.getString("limitmoney");
					String redbegintime = dataObject.getString("redbegintime");
					String redlimittime = dataObject.getString("redlimittime");
					String redmoney = dataObject.getString("redmoney");
					String redname = dataObject.getString("redname");
					String status = dataObject.getString("status");
					String type = dataObject.getString("type");
					item = new CreditLimitItem(credit_limit, limit_money,
							redbegintime, redlimittime, redmoney, redname,
							status, type);
					items.add(item);
				}
				return items;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * @name 返回服务器端错误码解析
	 */
	public static int parseStatusCode(Context context, String response) {
		// Behaves the same as parseResultCode: the default is 1, and errno is kept even when
		// errmsg is missing.
		JSONObject json = null;
		int errno = 1;
		try {
			json = new JSONObject(response);
			errno = json.getInt("errno");
			json.getString("errmsg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errno;
	}

	/**
	 * @name 解析消息通告
	 */
	public static ArrayList parseNotes(String response) {
		JSONObject json = null;
		// Returns an empty list on a non-zero errno. Otherwise it builds one Note per data element
		// from noteid, time and content, stopping at the first element that fails.
		ArrayList<Note> notes = new ArrayList<Note>();
		try {
			json = new JSONObject(response);
			int errno = json.getInt("errno");

			if (errno == 0) {
				JSONArray dataArray = json.getJSONArray("data");
				JSONObject dataObject = null;
				Note note = null;
				for (int i = 0; i < dataArray.length(); i++) {
					dataObject = dataArray.getJSONObject(i);
					String noteid = dataObject.getString("noteid");
					String time = dataObject.getString("time");
					String content = dataObject.getString("content");

					note = new Note(noteid, time, content);
					notes.add(note);
				}
				return notes;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return notes;
	}

	/**
	 * @name 解析商家余额信息
	 */
	public static MerchantBalance parseMerchantBalance(Context context,
			String response) {
		JSONObject json = null;
		// The empty MerchantBalance is returned on any failure or on any errno other than 0. The
		// filled bean receives errno, which is always 0 there.
		MerchantBalance balance = new MerchantBalance();
		try {
			json = new JSONObject(response);
			int errno = json.getInt("errno");

			if (errno == 0) {
				JSONObject dataObject = json.getJSONObject("data");
				String accountbalance = dataObject.getString("accountbalance");
				String accountinfo = dataObject.getString("accountinfo");
				String merchantname = dataObject.getString("merchantname");
				String merchantid = dataObject.getString("merchantid");

				balance = new MerchantBalance(accountbalance, accountinfo,
						merchantname, merchantid, errno);
			} else if (60002 == errno) {
				ToastUtils.showToast(context, "商家不存在");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return balance;
	}

	/**
	 * @name 获取用户银行卡列表
	 */
	public static ArrayList parseBankList(String response) {
		JSONObject json = null;
		// Reads the same four keys as parseBankCards but builds BankCard3 objects, compares errno
		// as an int and logs failures.
		ArrayList<BankCard3> banks = new ArrayList<BankCard3>();
		try {
			json = new JSONObject(response);
			int errno = json.getInt("errno");

			if (errno == 0) {
				JSONArray dataArray = json.getJSONArray("data");
				JSONObject dataObject = null;
				BankCard3 bankCard = null;
				for (int i = 0; i < dataArray.length(); i++) {
					dataObject = dataArray.getJSONObject(i);
					String bcid = dataObject.getString("bcid");
					String bankname = dataObject.getString("bankname");
					String bankpic = dataObject.getString("bankpic");
					String bankid = dataObject.getString("bankid");
					bankCard = new BankCard3(bcid, bankname, bankpic, bankid);
					banks.add(bankCard);
				}
				return banks;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return banks;
	}

	/**
	 * @name 解析 errno
	 */
	public static int parseErrorCode(String str) {
		// Unlike parseErrno, there is no empty check first. Any input that isn't a JSON object
		// with an integer errno is logged and returns -1.
		JSONObject object;
		int errno = -1;
		try {
			object = new JSONObject(str);
			errno = object.getInt("errno");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errno;
	}

	/**
	 * @name 解析 errdsp_content 错误信息字段
	 */
	public static String parseErrorMessage(String str) {
		JSONObject object;
		// Reads the display text from errdsp_content at the top level, not under data, and without
		// checking errno. It returns an empty string when the key is absent or the text isn't
		// JSON.
		String errorMessage = "";
		try {
			object = new JSONObject(str);
			errorMessage = object.getString("errdsp_content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorMessage;
	}

	/**
	 * @name 解析每月费率
	 */
	public static ArrayList parseMonthlyRates(String response) {
		JSONObject json = null;
		// Each entry maps monthid to the name and rate to the amount. A non-numeric rate makes
		// getDouble throw, which ends parsing with the entries read so far.
		ArrayList<NameAmountBean> items = new ArrayList<NameAmountBean>();
		try {
			json = new JSONObject(response);

			int errno = json.getInt("errno");
			if (errno == 0) {
				JSONArray dataArray = json.getJSONArray("data");
				JSONObject dataObject = null;
				NameAmountBean item = null;
				for (int i = 0; i < dataArray.length(); i++) {
					dataObject = dataArray.getJSONObject(i);
					String name = dataObject.getString("monthid");
					// getDouble returns a primitive, which is boxed into Double here and unboxed
					// again for the bean.
					Double amount = dataObject.getDouble("rate");

					item = new NameAmountBean(name, amount.doubleValue());
					items.add(item);
				}
				return items;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * @name 解析分类数据
	 */
	public static ArrayList parseCategories(String response) {
		JSONObject json = null;
		// errno is read, so a response without it fails and yields an empty list. Its value is not
		// compared, though, so data is parsed whenever present, even alongside a non-zero errno.
		ArrayList<Category> categories = new ArrayList<Category>();
		try {
			json = new JSONObject(response);
			@SuppressWarnings("unused")
			int errno = json.getInt("errno");

			JSONArray dataArray = json.getJSONArray("data");
			JSONObject dataObject = null;
			Category category = null;
			for (int i = 0; i < dataArray.length(); i++) {
				dataObject = dataArray.getJSONObject(i);
				String categoryid = dataObject.getString("categoryid");
				String categoryname = dataObject.getString("categoryname");

				category = new Category(categoryid, categoryname);
				categories.add(category);
			}
			return categories;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return categories;
	}

	/**
	 * @name 解析商品列表数据
	 */
	public static ListResultBean parseGoodsList(String str) {
		JSONObject jsonObject;
		// Items go into a local list, and the ListResultBean is only replaced once all goods
		// parse. Unlike most list parsers here, one bad entry returns the empty ListResultBean
		// instead of a partial list.
		ListResultBean listResultBean = new ListResultBean();
		// The raw response is logged at verbose level under the tag test before any parsing.
		Logger.verbose("test", str);
		try {
			jsonObject = new JSONObject(str);
			// errno is read as a string, so a numeric 0 and a quoted "0" both pass the equals
			// check. errmsg is read before that check, so a response without errmsg fails even
			// when errno is 0.
			String errno = jsonObject.getString("errno");
			String errmsg = jsonObject.getString("errmsg");
			if (errno.equals("0")) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray jsonArray = dataObject.getJSONArray("goods_arr");
				List<GoodsItem> items = new ArrayList<GoodsItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					String goodspic = object.getString("goodspic");
					String goodstitle = object.getString("goodstitle");
					// The price key is goodprice, without the s used in goodspic and goodstitle.
					String price = object.getString("goodprice");
					GoodsItem item = new GoodsItem(goodspic, goodstitle, price);
					items.add(item);
				}
				listResultBean = new ListResultBean(errno, errmsg, items);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listResultBean;
	}

	/**
	 * @name 解析错误码，int类型
	 */
	public static int parseErrnoInt(String str) {
		// Reads errno as text and converts it with Integer.parseInt. A value like 0.5 or abc
		// raises NumberFormatException, which the broad catch turns into -1 along with JSON
		// errors.
		JSONObject jsonObject;
		int errno = -1;
		try {
			jsonObject = new JSONObject(str);
			errno = Integer.parseInt(jsonObject.getString("errno"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errno;
	}

	/**
	 * @name 返回商家信息列表
	 */
	public static ArrayList parseMerchantList(String data) {

		JSONObject json = null;
		// data2 is read once from the top level and copied into every MerchantBean. It is
		// required: without it the list stays empty. Failures are silent and return the beans
		// collected before them.
		ArrayList<MerchantBean> beans = new ArrayList<MerchantBean>();
		try {
			json = new JSONObject(data);
			int errno = json.getInt("errno");
			if (errno == 0) {
				beans = new ArrayList<MerchantBean>();
				String data2 = json.getString("data2");
				JSONArray array = json.getJSONArray("data");
				MerchantBean bean = null;
				for (int i = 0; i < array.length(); i++) {
					JSONObject object1 = array.getJSONObject(i);
					String merchantId = object1.getString("merchantid");
					String merchantName = object1.getString("merchantname");
					String consumptionperperson = object1
							.getString("consumptionperperson");
					// A JSON null per-person price becomes "0.00", the same rule
					// parseMerchantDetail applies.
					if (consumptionperperson == null
							|| consumptionperperson.equals("null")) {
						consumptionperperson = "0.00";
					}
					String open = object1.getString("open");

					String returnratio = object1.getString("returnratio");
					String merchantpic = object1.getString("merchantpic");
					String outDistance = object1.getString("distance");

					bean = new MerchantBean(merchantId, merchantName,
							returnratio, merchantpic, outDistance, data2,
							open, consumptionperperson);
					beans.add(bean);
				}
			}
		} catch (JSONException e) {
		}
		return beans;
	}

	/**
	 * @name 解析待还款列表
	 */
	public static ArrayList parseLoanBills(String data) {
		// data2 is read as the next-payment title and passed to every Bill. Each entry needs all
		// eight of its keys, or parsing stops there.
		int errno = 1;
		JSONObject json = null;
		ArrayList<Bill> bills = new ArrayList<Bill>();
		try {
			json = new JSONObject(data);
			errno = json.getInt("errno");
			if (errno == 0) {
				bills = new ArrayList<Bill>();
				String nextPayTitle = json.getString("data2");
				JSONArray array = json.getJSONArray("data");
				Bill bill = null;
				for (int i = 0; i < array.length(); i++) {
					JSONObject object1 = array.getJSONObject(i);
					String type = object1.getString("type");
					String payDay = object1.getString("payday");
					String item = object1.getString("item");
					String total = object1.getString("totalmoney");
					String alreadypay = object1.getString("alreadypay");
					String totalzhina = object1.getString("totalzhina");
					String needpay = object1.getString("needpay");
					String loandetailid = object1.getString("loandetailid");

					bill = new Bill(type, payDay, item, total, alreadypay,
							totalzhina, needpay, loandetailid, nextPayTitle);

					bills.add(bill);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bills;
	}

	/**
	 * @name 返回历史账单
	 */
	public static ArrayList parseHistoryBills(String data) {
		// Has the same shape as parseLoanBills but without data2. Errors are not logged, and the
		// list holds the bills read before the first failure.
		int errno = 1;
		JSONObject json = null;
		ArrayList<BillBean> bills = new ArrayList<BillBean>();
		try {
			json = new JSONObject(data);
			errno = json.getInt("errno");
			if (errno == 0) {
				bills = new ArrayList<BillBean>();

				JSONArray array = json.getJSONArray("data");
				BillBean bill = null;
				for (int i = 0; i < array.length(); i++) {
					JSONObject object1 = array.getJSONObject(i);

					String type = object1.getString("type");
					String payDay = object1.getString("payday");

					String totalzhina = object1.getString("totalzhina");
					String item = object1.getString("item");
					String alreadypay = object1.getString("alreadypay");
					String loandetailid = object1.getString("loandetailid");
					String actualpaymentTime = object1
							.getString("actualpaytime");
					String historybillid = object1.getString("historybillid");

					// historybillid comes first in the constructor although it is read last.
					bill = new BillBean(historybillid, type, payDay,
							totalzhina, actualpaymentTime, alreadypay,
							loandetailid, item);

					bills.add(bill);
				}
			}
		} catch (JSONException e) {
		}
		return bills;
	}

	/**
	 * @name 解析消费账单
	 */
	public static ArrayList parseConsumeRecords(String data) {

		// Builds one ConsumeBill per data entry from six string fields. A non-zero errno gives an
		// empty list.
		JSONObject json = null;
		ArrayList<ConsumeBill> consumeBills = new ArrayList<ConsumeBill>();
		try {
			int errno = 1;
			json = new JSONObject(data);
			errno = json.getInt("errno");
			if (errno == 0) {

				JSONArray array = json.getJSONArray("data");
				JSONObject object = null;
				for (int i = 0; i < array.length(); i++) {
					object = array.getJSONObject(i);
					String merchantname = object.getString("merchantname");

					String createtime = object.getString("createtime");
					String money = object.getString("money");
					String originmoney = object.getString("originmoney");
					String reddikou = object.getString("reddikou");
					String usedpoint = object.getString("usedpoint");
					ConsumeBill consumeBill = new ConsumeBill(merchantname,
							createtime, money, originmoney, reddikou, usedpoint);
					consumeBills.add(consumeBill);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return consumeBills;
	}

	/**
	 * @name 解析还款计划
	 */
	public static ArrayList parseRepaymentPlan(String str) {
		JSONObject jsonObject = null;
		// Builds one RepaymentItem per installment. The deadline comes from the key
		// payoff_deadline and the time paid off from payofftime, which are two different keys.
		ArrayList<RepaymentItem> items = new ArrayList<RepaymentItem>();
		try {
			jsonObject = new JSONObject(str);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				JSONArray dataArray = jsonObject.getJSONArray("data");
				JSONObject dataObject = null;

				for (int i = 0; i < dataArray.length(); i++) {
					dataObject = dataArray.getJSONObject(i);
					String step = dataObject.getString("step");
					String paydeadline = dataObject.getString("payoff_deadline");
					String totalMoney = dataObject.getString("totalmoney");
					String zhina = dataObject.getString("zhina");
					String needpay = dataObject.getString("needpay");
					String payofftime = dataObject.getString("payofftime");
					String status = dataObject.getString("status");

					RepaymentItem item = new RepaymentItem(step, paydeadline,
							totalMoney, zhina, needpay, payofftime, status);
					items.add(item);
				}
				return items;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * @name 解析按时间的金额记录
	 */
	public static ArrayList parseDailyAmounts(String str) {
		// Pairs time with money for each entry, both kept as strings, in the order the server sent
		// them.
		JSONObject jsonObject = null;
		ArrayList<DailyAmount> resultList = new ArrayList<DailyAmount>();
		try {
			jsonObject = new JSONObject(str);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				JSONArray dataArray = jsonObject.getJSONArray("data");
				JSONObject object = null;
				DailyAmount amountItem = null;
				for (int i = 0; i < dataArray.length(); i++) {
					object = dataArray.getJSONObject(i);
					String time = object.getString("time");
					String money = object.getString("money");
					amountItem = new DailyAmount(time, money);
					resultList.add(amountItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultList;
	}

	/**
	 * @name 解析结算信息
	 */
	public static ArrayList parseSettlements(String str) {
		JSONObject jsonObject = null;
		// createtime, money and settletime become one Settlement each. Parsing stops at the first
		// entry missing any of them.
		ArrayList<Settlement> items = new ArrayList<Settlement>();
		try {
			jsonObject = new JSONObject(str);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				JSONArray dataArray = jsonObject.getJSONArray("data");
				JSONObject dataObject = null;
				Settlement item = null;
				for (int i = 0; i < dataArray.length(); i++) {
					dataObject = dataArray.getJSONObject(i);

					String createDate = dataObject.getString("createtime");
					String money = dataObject.getString("money");
					String settleTime = dataObject.getString("settletime");

					item = new Settlement(createDate, money, settleTime);
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * @name 解析交易记录
	 */
	public static ArrayList parseTransactionRecords(String data) {

		JSONObject json = null;
		// Like parseConsumeRecords, but it also reads new and iscredit, and the key new is stored
		// as isnew.
		ArrayList<ConsumeDetailBean> beans = new ArrayList<ConsumeDetailBean>();
		try {
			int errno = 1;
			json = new JSONObject(data);
			errno = json.getInt("errno");
			if (errno == 0) {

				JSONArray array = json.getJSONArray("data");
				JSONObject object = null;
				for (int i = 0; i < array.length(); i++) {
					object = array.getJSONObject(i);
					String merchantname = object.getString("merchantname");

					String createtime = object.getString("createtime");
					String money = object.getString("money");
					String isnew = object.getString("new");
					String iscredit = object.getString("iscredit");
					String originmoney = object.getString("originmoney");
					String reddikou = object.getString("reddikou");
					String usedpoint = object.getString("usedpoint");
					// The constructor order starts with createtime and iscredit, not with
					// merchantname, which is read first.
					ConsumeDetailBean bean = new ConsumeDetailBean(createtime,
							iscredit, merchantname, money, isnew, originmoney,
							reddikou, usedpoint);
					beans.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return beans;
	}

	/**
	 * @name 解析我的分期项
	 */
	public static ArrayList parseLoanList(String str) {
		JSONObject jsonObject = null;
		// Reads five keys per loan. goodslink is passed as the goods value and fenqi_style as the
		// staging style.
		ArrayList<LoanItem> loanItems = new ArrayList<LoanItem>();
		try {
			jsonObject = new JSONObject(str);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				JSONArray dataArray = jsonObject.getJSONArray("data");
				JSONObject dataObject = null;
				LoanItem loanItem = null;
				for (int i = 0; i < dataArray.length(); i++) {
					dataObject = dataArray.getJSONObject(i);
					// The JSON key type holds the loan status.
					String loanId = dataObject.getString("loanid");
					String createtime = dataObject.getString("createtime");
					String goods = dataObject.getString("goodslink");
					String stagingStyle = dataObject.getString("fenqi_style");
					String status = dataObject.getString("type");
					loanItem = new LoanItem(loanId, createtime, goods,
							stagingStyle, status);
					loanItems.add(loanItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loanItems;
	}

	/**
	 * @name 解析状态流程列表
	 */
	public static ArrayList parseStatusList(String str) {
		JSONObject jsonObject = null;
		ArrayList<ApprovalStep> steps = new ArrayList<ApprovalStep>();
		try {
			jsonObject = new JSONObject(str);
			int errno = jsonObject.getInt("errno");
			// The list is replaced with a fresh empty one once errno has been read, so a non-zero
			// errno returns an empty list. Steps keep server order.
			steps = new ArrayList<ApprovalStep>();
			if (errno == 0) {
				JSONArray dataArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject obj = dataArray.getJSONObject(i);
					String status = obj.getString("status");
					String createTime = obj.getString("createtime");
					String userName = obj.getString("username");
					ApprovalStep step = new ApprovalStep(status, createTime,
							userName);
					steps.add(step);
				}
				return steps;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return steps;
	}

	/**
	 * @name 解析我的账户信息
	 */
	public static AccountInfo parseAccountInfo(String str) {
		// Needs all twelve data keys and returns null otherwise, so screens using it must handle
		// null.
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(str);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				JSONObject obj = jsonObject.getJSONObject("data");
				String balance = obj.getString("balance");
				String quota = obj.getString("quota");
				String tel = obj.getString("tel");
				String creditLevel = obj.getString("creditlevel");
				String auditStatus = obj.getString("auditstatus");
				String userStatus = obj.getString("userstatus");
				String headPic = obj.getString("headpic");
				String serviceTel = obj.getString("servicetel");
				String point = obj.getString("point");
				String nickname = obj.getString("nickname");
				String degree = obj.getString("degree");
				String trueName = obj.getString("truename");
				return new AccountInfo(balance, quota, tel,
						creditLevel, auditStatus, userStatus, headPic,
						serviceTel, point, nickname, degree, trueName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @name 解析用户资料
	 */
	public static UserProfile parseUserProfile(String str) {
		// A smaller profile read that takes creditlevel, pic, tel and nickname, or returns null on
		// any failure.
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(str);
			int errno = jsonObject.getInt("errno");

			if (errno == 0) {
				JSONObject obj = jsonObject.getJSONObject("data");
				String creditLevel = obj.getString("creditlevel");
				String pic = obj.getString("pic");
				String tel = obj.getString("tel");
				String nickname = obj.getString("nickname");
				return new UserProfile(creditLevel, pic, tel,
						nickname);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @name 解析银行网点树
	 */
	public static ArrayList parseBranchTree(String str) {
		// Walks a three-level tree: provinces in data, each with a citylist, each city with a
		// branchlist of branchid and branchname pairs. A province's GroupBean is added only after
		// all its cities parse, so a failure returns the earlier provinces and drops the current
		// one.
		ArrayList<GroupBean> beans = new ArrayList<GroupBean>();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(str);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				JSONArray dataArray = jsonObject.getJSONArray("data");
				beans = new ArrayList<GroupBean>();
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject dataItem = dataArray.getJSONObject(i);
					String provincename = dataItem.getString("provincename");
					ArrayList<ItemsBean> items = new ArrayList<ItemsBean>();
					// The GroupBean is created from the items list before the city loop below
					// fills that same list.
					GroupBean bean = new GroupBean(provincename, items);
					JSONArray cityArray = dataItem.getJSONArray("citylist");
					for (int j = 0; j < cityArray.length(); j++) {
						JSONObject cityItem = cityArray.getJSONObject(j);
						String cityname = cityItem.getString("cityname");
						JSONArray branchArray = cityItem
								.getJSONArray("branchlist");
						ArrayList<BankBranch> bankBranchs = new ArrayList<BankBranch>();
						for (int k = 0; k < branchArray.length(); k++) {
							JSONObject branchItem = branchArray.getJSONObject(k);
							String branchId = branchItem.getString("branchid");
							String branchname = branchItem
									.getString("branchname");
							BankBranch branch = new BankBranch(branchId,
									branchname);
							bankBranchs.add(branch);
						}
						ItemsBean item = new ItemsBean(cityname, bankBranchs);
						items.add(item);
					}
					new GroupBean(provincename, items);
					beans.add(bean);
				}
				return beans;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beans;
	}

	/**
	 * @name 解析返回的银行卡列表
	 */
	public static ArrayList parseBankCards(String str) {
		// errno is compared as a string. Every exception is swallowed without logging, and the
		// cards read so far are returned.
		ArrayList<BankCard2> bankCards = new ArrayList<BankCard2>();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(str);
			String errno = jsonObject.getString("errno");
			if (errno.equals("0")) {
				bankCards = new ArrayList<BankCard2>();
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					String bcid = obj.getString("bcid");
					String bankname = obj.getString("bankname");
					String bankpic = obj.getString("bankpic");
					String bankid = obj.getString("bankid");

					BankCard2 bankCard = new BankCard2(bcid, bankname, bankpic,
							bankid);
					bankCards.add(bankCard);
				}
				return bankCards;
			}
		} catch (Exception e) {
		}
		return bankCards;
	}

	/**
	 * @name 解析银行名
	 */
	public static ArrayList parseBankNames(String str) {
		JSONObject jsonObject;
		// Each entry fills a BankCard with just banknameid and bankname.
		ArrayList<BankCard> bankArrayList = new ArrayList<BankCard>();

		try {
			jsonObject = new JSONObject(str);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				JSONArray dataArray = jsonObject.getJSONArray("data");
				JSONObject obj = null;
				BankCard bankCard = null;
				for (int i = 0; i < dataArray.length(); i++) {
					obj = dataArray.getJSONObject(i);
					String bankNameId = obj.getString("banknameid");
					String bankName = obj.getString("bankname");
					bankCard = new BankCard(bankNameId, bankName);
					bankArrayList.add(bankCard);
				}
				return bankArrayList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bankArrayList;
	}

	/**
	 * @name 解析红包列表
	 */
	public static ArrayList parseCouponList(String str) {
		JSONObject jsonObject;
		// Reads nine fields per coupon, including isusable and redid, which parseRedEnvelopes
		// doesn't read. Failures are silent and return the coupons collected before them.
		ArrayList<CouponItem> couponItems = new ArrayList<CouponItem>();
		try {
			jsonObject = new JSONObject(str);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				couponItems = new ArrayList<CouponItem>();
				JSONArray dataArray = jsonObject.getJSONArray("data");
				JSONObject dataObject = null;
				for (int i = 0; i < dataArray.length(); i++) {
					dataObject = dataArray.getJSONObject(i);
					String creditLimit = dataObject.getString("creditlimit");
					String isusable = dataObject.getString("isusable");
					String limitmoney = dataObject.getString("limitmoney");
					String redbegintime = dataObject.getString("redbegintime");
					String redid = dataObject.getString("redid");
					String redlimittime = dataObject.getString("redlimittime");
					String redmoney = dataObject.getString("redmoney");
					String redname = dataObject.getString("redname");
					String type = dataObject.getString("type");
					CouponItem item = new CouponItem(creditLimit, isusable,
							limitmoney, redbegintime, redid, redlimittime,
							redmoney, redname, type);
					couponItems.add(item);
				}
				return couponItems;

			}
		} catch (JSONException e) {
		}
		return couponItems;
	}
}
