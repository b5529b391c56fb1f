/*
 * Feeds ResponseParser decrypted server replies and checks how each parse method maps the fields
 * into beans, and what it returns on a non-zero errno, a missing required field or text that is
 * not JSON.
 */
package com.zalsavan.xuexinbao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalsavan.xuexinbao.bean.AccountInfo;
import com.zalsavan.xuexinbao.bean.Bill;
import com.zalsavan.xuexinbao.bean.LoginResult;
import com.zalsavan.xuexinbao.bean.MerchantBean;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

	// 解密后的应答; 单引号换成双引号
	private static String j(String s) {
		// Every apostrophe becomes a double quote, so the test data here cannot carry an
		// apostrophe as text.
		return s.replace('\'', '"');
	}

	/**
	 * Shared user fields. The tests add degree or truename themselves, because the parsers must
	 * reject a reply that lacks it.
	 */
	private static final String USER = "'userid':'10001','truename':'张三','creditlevel':'2','haspaypwd':'1','servicetel':'4000000000'";

	@Test
	public void loginReadsTheUserFromData2() {
		// The user fields sit in data2; data carries only the user id.
		LoginResult r = ResponseParser.parseUserInfo(j("{'errno':0,'errmsg':'','data':'10001','data2':{" + USER + ",'degree':'80'}}"), true);
		assertEquals("10001", r.userId);
		assertEquals("张三", r.userName);
		assertEquals("2", r.creditLevel);
		assertEquals("1", r.hasPayPwd);
		assertEquals("80", r.degree);
		// Null comes back for a non-zero errno, for a data2 without degree, and for the server's
		// plain-text error.
		assertNull(ResponseParser.parseUserInfo(j("{'errno':40003,'errmsg':'','data':''}"), true));
		assertNull(ResponseParser.parseUserInfo(j("{'errno':0,'errmsg':'','data':'10001','data2':{" + USER + "}}"), true));
		assertNull(ResponseParser.parseUserInfo("data encrypt be defeated! check on parameter", true));
	}

	@Test
	public void userStateIsTheErrno() {
		assertEquals(0, ResponseParser.parseErrnoInt(j("{'errno':0,'errmsg':'','data':''}")));
		assertEquals(40019, ResponseParser.parseErrnoInt(j("{'errno':40019,'errmsg':''}")));
		// A reply with no errno reads as -1, and parseErrorCode also gives -1 for a reply that is
		// not JSON.
		assertEquals(-1, ResponseParser.parseErrnoInt(j("{'errmsg':''}")));
		assertEquals(-1, ResponseParser.parseErrorCode("data encrypt be defeated! check on parameter"));
	}

	@Test
	public void accountBalanceMapsEachKey() {
		String data = "'balance':'100.00','quota':'1000','tel':'13800000000','creditlevel':'1','auditstatus':'3',"
				+ "'userstatus':'1','headpic':'http://img.example/a.jpg','servicetel':'4000000000','point':'20','nickname':'nick','degree':'100'";
		AccountInfo a = ResponseParser.parseAccountInfo(j("{'errno':0,'errmsg':'','data':{" + data + ",'truename':'张三'}}"));
		assertEquals("100.00", a.getBalance());
		// quota is read as the credit limit and userstatus as the account status.
		assertEquals("1000", a.getCreditLimit());
		assertEquals("3", a.getAuditStatus());
		assertEquals("1", a.getAccountStatus());
		assertEquals("4000000000", a.getServiceTel());
		assertEquals("张三", a.getUserName());
		assertNull(ResponseParser.parseAccountInfo(j("{'errno':40004,'errmsg':'','data':''}")));
		// The same data without truename makes the whole account null.
		assertNull(ResponseParser.parseAccountInfo(j("{'errno':0,'errmsg':'','data':{" + data + "}}")));
	}

	@Test
	public void merchantListReadsEntriesAndKeepsNoneOnError() {
		ArrayList list = ResponseParser.parseMerchantList(j("{'errno':0,'errmsg':'','data2':'','data':[{'merchantid':'7','merchantname':'m',"
				+ "'consumptionperperson':null,'open':'0','returnratio':'5','merchantpic':'http://img.example/m.jpg','distance':'1.2km'}]}"));
		MerchantBean m = (MerchantBean) list.get(0);
		assertEquals("7", m.getId());
		assertEquals("m", m.getName());
		// open maps to the pay flag and returnratio to the rebate.
		assertEquals("0", m.getPayFlag());
		assertEquals("5", m.getRebate());
		assertEquals("1.2km", m.getDistance());
		// A null consumptionperperson becomes "0.00" in the message.
		assertEquals("0.00", m.getMessage());
		assertTrue(ResponseParser.parseMerchantList(j("{'errno':30001,'errmsg':'','data':[]}")).isEmpty());
		// An entry that lacks its other fields is left out rather than kept half-filled, so the
		// list is empty.
		assertTrue(ResponseParser.parseMerchantList(j("{'errno':0,'errmsg':'','data':[{'merchantid':'7'}]}")).isEmpty());
	}

	@Test
	public void unpaidBillsCarryNeedPayAndTheTopLevelStatus() {
		String bill = "'type':'2','payday':'2016-01-10','item':'x','totalmoney':'100','alreadypay':'40','totalzhina':'0','loandetailid':'9'";
		ArrayList bills = ResponseParser.parseLoanBills(j("{'errno':0,'errmsg':'','data2':'5','data':[{" + bill + ",'needpay':'60'},{" + bill + "}]}"));
		// Only the first bill has needpay, so the second is left out and the size is 1.
		assertEquals(1, bills.size());
		Bill b = (Bill) bills.get(0);
		assertEquals("60", b.getPendingMoney());
		assertEquals("40", b.getRepaidMoney());
		assertEquals("9", b.getLoanDetailId());
		// The status comes from the top-level data2 "5", not from the bill itself.
		assertEquals("5", b.getStatus());
		assertTrue(ResponseParser.parseLoanBills(j("{'errno':40019,'errmsg':'','data':[]}")).isEmpty());
	}

	@Test
	public void bannersWithoutDataGiveAnEmptyList() {
		assertEquals(1, ResponseParser.parseBanners(j("{'errno':0,'data':[{'pic':'http://img.example/b.jpg'}]}")).size());
		// The non-object element 1 in data is skipped, and the object after it still counts.
		assertEquals(1, ResponseParser.parseBanners(j("{'errno':0,'data':[1,{'pic':'http://img.example/b.jpg'}]}")).size());
		assertTrue(ResponseParser.parseBanners(j("{'errno':0,'errmsg':''}")).isEmpty());
		// A non-zero errno gives an empty list even when data holds an entry.
		assertTrue(ResponseParser.parseBanners(j("{'errno':1,'errmsg':'','data':[{}]}")).isEmpty());
	}
}
