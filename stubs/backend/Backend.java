// Stand-in for the app's backend server (the /apiv2 API): in-memory state, seed data from seed.json beside this file.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalsavan.xuexinbao.constant.KeyBuilder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Answers the app's requests: form fields time, token, encryptdata (query or body); the token
 * must be md5("key=" + KeyBuilder.KEY + "time=" + time + "encryptdata=" + encryptdata), else 403.
 * The reply body is Base64(AES(envelope JSON)), the scheme of utils.AesCipher. Routes on the last
 * two path segments, any host. GET /pic/NAME serves photos uploaded through fillpersonalpic,
 * GET /img/... the seed's pictures (banners, merchants, goods, banks, share pictures) as small
 * solid placeholder PNGs, GET of the seed version's uploadUrl path a small install file.
 * The seed names its pictures by path ("/img/..."); they are given out under this server's address.
 * Seed file: system property backend.seed, else stubs/backend/seed.json from the working
 * directory, else from the project directory above target/classes.
 */
public class Backend {
	private static boolean verbose;
	private final HttpServer server;
	private final Map<String, Object> seed;
	private final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Integer> codeCounts = new HashMap<String, Integer>();
	private final Map<String, Map<String, Object>> orders = new HashMap<String, Map<String, Object>>();
	private final Map<String, byte[]> pics = new HashMap<String, byte[]>();
	private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	private final Random random = new Random();
	private int seq = 10000;

	private Backend(HttpServer server, Map<String, Object> seed) {
		this.server = server;
		this.seed = seed;
	}

	/** Starts on 127.0.0.1; port 0 takes a free port. */
	public static Backend start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		String text = new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8);
		Object seed = Json.parse(text.replace("\"/img/", "\"http://127.0.0.1:" + server.getAddress().getPort() + "/img/"));
		Backend b = new Backend(server, map(seed));
		server.createContext("/", b::handle);
		server.start();
		return b;
	}

	public static void main(String[] args) throws IOException {
		verbose = true;
		Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("backend at " + b.url() + " (seed " + seedFile() + ")");
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	static File seedFile() {
		if (System.getProperty("backend.seed") != null)
			return new File(System.getProperty("backend.seed"));
		File f = new File("stubs/backend/seed.json");
		try {
			if (!f.exists())
				f = new File(new File(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile().getParentFile(), "stubs/backend/seed.json");
		} catch (Exception e) {
		}
		return f;
	}

	// ---- test-only hooks ----

	/** Test-only: the last SMS code issued to this phone, or null. */
	public synchronized String smsCode(String tel) {
		return codes.get(tel);
	}

	/** Test-only: the live record of a user (string values; keys as in newUser), or null. */
	public synchronized Map<String, Object> user(String tel) {
		return users.get(tel);
	}

	/** Test-only: the live seed data. */
	public synchronized Map<String, Object> seed() {
		return seed;
	}

	/** Test-only: registers a user as the app would (password in plain text, hashed here). */
	public synchronized Map<String, Object> addUser(String tel, String password, String mobileid) {
		return newUser(tel, md5(password), mobileid);
	}

	/** Test-only: ends the review of a user's data: passed makes a credit user, else rejected. */
	public synchronized void audit(String tel, boolean pass) {
		Map<String, Object> u = users.get(tel);
		u.put("auditstatus", pass ? "3" : "2");
		if (pass) {
			u.put("creditlevel", "1");
			u.put("userstatus", "1");
			u.put("quota", s(seed, "creditmax"));
			u.put("balance", money(d(seed, "creditmax")));
		}
	}

	/** Test-only: moves a loan on ("1" accepted: the instalment bills start, "2" refused, "3", "4"). */
	public synchronized void setLoan(String loanid, String type) {
		for (Map<String, Object> u : users.values())
			for (Map<String, Object> l : list(u.get("loans")))
				if (s(l, "loanid").equals(loanid)) {
					l.put("type", type);
					l.put("time" + type, now());
					if (!type.equals("2") && !type.equals("0") && !is(l, "planned"))
						plan(u, l);
				}
	}

	/** Test-only: the payment service reports an order (Alipay/Baifubao trade number) as paid. */
	public synchronized boolean pay(String tradeNo) {
		Map<String, Object> o = orders.remove(tradeNo);
		if (o == null)
			return false;
		Map<String, Object> u = byId(s(o, "userid"));
		if (o.containsKey("billid")) {
			for (Map<String, Object> bill : list(u.get("bills")))
				if (s(bill, "billid").equals(s(o, "billid")))
					repay(u, bill, d(o, "money"));
		} else {
			consume(u, merchant(s(o, "merchantid")), d(o, "money"), d(o, "originmoney"), red(u, s(o, "redid")), d(o, "usedpoint"), false);
		}
		return true;
	}

	/** Test-only: the trade numbers of this phone's orders that wait for payment. */
	public synchronized List<String> orders(String tel) {
		List<String> l = new ArrayList<String>();
		for (Map.Entry<String, Map<String, Object>> e : orders.entrySet())
			if (s(e.getValue(), "userid").equals(s(users.get(tel), "userid")))
				l.add(e.getKey());
		return l;
	}

	// ---- transport ----

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] out;
		String type = "text/plain; charset=utf-8";
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				out = placeholder(path);
				type = "image/png";
			} else if (path.startsWith("/pic/") && pics.containsKey(path.substring(5))) {
				out = pics.get(path.substring(5));
			} else if (path.equals(s(map(seed.get("version")), "uploadUrl"))) {
				out = new byte[5000]; // the update's install file: 5000 zero bytes
			} else {
				Map<String, String> form = new HashMap<String, String>();
				form(form, ex.getRequestURI().getRawQuery());
				form(form, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				String data = form.get("encryptdata");
				if (data == null || !md5("key=" + KeyBuilder.KEY + "time=" + form.get("time") + "encryptdata=" + data).equals(form.get("token"))) {
					status = 403;
					out = "bad token".getBytes(StandardCharsets.UTF_8);
				} else {
					String[] parts = path.split("/");
					String api = parts.length < 2 ? "" : parts[parts.length - 2] + "/" + parts[parts.length - 1];
					Map<String, Object> reply = answer(api, map(Json.parse(aes(Cipher.DECRYPT_MODE, data))));
					if (reply == null) {
						status = 404;
						out = "no such path".getBytes(StandardCharsets.UTF_8);
					} else {
						out = aes(Cipher.ENCRYPT_MODE, Json.write(reply)).getBytes(StandardCharsets.UTF_8);
					}
				}
			}
		} catch (Exception e) {
			status = 400;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** A 120x80 PNG in one colour, which follows the path so that pictures differ. */
	private static byte[] placeholder(String path) throws IOException {
		BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
		for (int y = 0; y < 80; y++)
			for (int x = 0; x < 120; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private static void form(Map<String, String> form, String s) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (e > 0)
				form.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
		}
	}

	/** AES-256/CBC/PKCS5, key SHA-256 of the app's passphrase, zero IV; Base64 in 76-character lines with LF. */
	static String aes(int mode, String text) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest("AES_KEY_PASSPHRASE_PLACEHOLDER".getBytes(StandardCharsets.UTF_8));
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
		if (mode == Cipher.DECRYPT_MODE)
			return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
		return Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8))) + "\n";
	}

	/** Upper-case hex MD5, as utils.Md5Utils. */
	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02X", x & 0xff));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- the API ----

	private synchronized Map<String, Object> answer(String api, Map<String, Object> q) {
		Map<String, Object> u = byId(s(q, "userid"));
		String tel = s(q, "tel");
		switch (api) {
		// login, registration, device
		case "login/checktelexist": {
			Map<String, Object> t = users.get(tel);
			if (t == null)
				return r(0, "", m("res", "0", "mobileid", "", "isdie", "0"));
			if (is(t, "banned"))
				return r(40017, "帐号已被封", m("res", "1", "mobileid", s(t, "mobileid"), "isdie", "1", "tel", s(seed, "servicetel")));
			return r(0, "", m("res", "1", "mobileid", s(t, "mobileid"), "isdie", is(t, "frozen") ? "1" : "0"));
		}
		case "login/sendidentitycode": {
			if (!tel.matches("1\\d{10}"))
				return r(40001, "手机号码格式不正确", "");
			int n = codeCounts.merge(tel, 1, Integer::sum);
			if (n > 5)
				return r(40015, "验证码发送次数已达上限", "");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(tel, code);
			if (verbose)
				System.out.println("SMS code for " + tel + ": " + code);
			return r(0, "", code);
		}
		case "login/register": {
			if (users.containsKey(tel))
				return r(40001, "该手机号码已注册", "");
			if (!tel.matches("1\\d{10}") || s(q, "password").isEmpty())
				return r(40001, "注册信息不完整", "");
			Map<String, Object> inviter = null;
			if (!s(q, "invitecode").isEmpty()) {
				for (Map<String, Object> o : users.values())
					if (s(o, "invitecode").equalsIgnoreCase(s(q, "invitecode")))
						inviter = o;
				if (inviter == null)
					return r(40021, "邀请码无效", "");
				inviter.put("invitemoney", money(d(inviter, "invitemoney") + d(seed, "invitemoney")));
				addRed(inviter, map(seed.get("invitered")));
			}
			return r(0, "", s(newUser(tel, s(q, "password"), s(q, "mobileid")), "userid"));
		}
		case "login/login": {
			Map<String, Object> t = users.get(tel);
			if (t == null)
				return r(40002, "该手机号码还没有注册", "");
			if (is(t, "banned"))
				return r(40017, "帐号已被封", s(seed, "servicetel"));
			if (!s(t, "password").equalsIgnoreCase(s(q, "password")))
				return r(40003, "用户名或者密码错误", "");
			if (!s(t, "mobileid").equals(s(q, "mobileid")))
				return r(40016, "您更换了设备,请验证身份", "");
			if (is(t, "frozen"))
				return r(40019, "账户已冻结", "");
			Map<String, Object> res = r(0, "", s(t, "userid"));
			res.put("data2", loginInfo(t));
			return res;
		}
		case "user/updatemobileid": {
			Map<String, Object> t = users.get(tel);
			if (t == null)
				return r(40002, "该手机号码还没有注册", "");
			if (is(t, "banned"))
				return r(40017, "帐号已被封", s(seed, "servicetel"));
			if (s(q, "mobileid").isEmpty())
				return r(40001, "设备信息不完整", "");
			t.put("mobileid", s(q, "mobileid"));
			return r(0, "", loginInfo(t));
		}
		case "user/updatetextpassword": {
			Map<String, Object> t = users.get(tel);
			if (t == null)
				return r(40002, "该手机号码还没有注册", "");
			if (s(q, "newpassword").isEmpty())
				return r(40001, "新密码不能为空", "");
			if (!s(q, "oldpassword").isEmpty() && !s(q, "oldpassword").equalsIgnoreCase(s(t, "password")))
				return r(40020, "旧登录密码错误", "");
			t.put("password", s(q, "newpassword"));
			return r(0, "", "");
		}
		case "login/tongdun":
			if (u == null)
				return r(40004, "用户不存在", "");
			u.put("tongdun", s(q, "tongdun"));
			return r(0, "", "");
		// account
		case "user/getuserstate": {
			int st = state(u);
			return r(st, st == 0 ? "" : "暂不能使用该功能", "");
		}
		case "user/getaccountbalance":
			if (u == null)
				return r(40004, "用户不存在", "");
			return r(0, "", m("balance", s(u, "balance"), "quota", s(u, "quota"), "tel", s(u, "tel"), "creditlevel", s(u, "creditlevel"),
					"auditstatus", s(u, "auditstatus"), "userstatus", s(u, "userstatus"), "headpic", s(u, "headpic"), "servicetel", s(seed, "servicetel"),
					"point", s(u, "point"), "nickname", s(u, "nickname"), "degree", degree(u), "truename", name(u)));
		case "user/getuserinfo":
			if (u == null)
				return r(40004, "用户不存在", "");
			return r(0, "", m("creditlevel", s(u, "creditlevel"), "pic", s(u, "headpic"), "tel", s(u, "tel"), "nickname", s(u, "nickname")));
		case "user/updatenickname": {
			String nick = s(q, "newnickname").trim();
			if (u == null)
				return r(40004, "用户不存在", "");
			if (nick.isEmpty() || nick.length() > 16)
				return r(40001, "昵称最多支持16位字符", "");
			u.put("nickname", nick);
			return r(0, "", nick);
		}
		case "user/updateemail":
			if (u == null)
				return r(40004, "用户不存在", "");
			if (!s(q, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
				return r(40001, "邮箱格式不正确", "");
			u.put("email", s(q, "email"));
			return r(0, "", "");
		case "login/fillpersonalpic": {
			if (u == null)
				return r(40004, "用户不存在", "");
			String field = s(q, "type").equals("0") ? "pic" : s(q, "type").equals("1") ? "identitypic" : s(q, "type").equals("2") ? "headpic" : null;
			byte[] img = Base64.getMimeDecoder().decode(s(q, "uploadedfile"));
			if (field == null || img.length == 0)
				return r(40001, "上传失败", "");
			String name = s(u, "userid") + "_" + s(q, "type") + "_" + (++seq) + ".jpg";
			pics.put(name, img);
			u.put(field, url() + "/pic/" + name);
			return r(0, "", s(u, field));
		}
		case "user/getcreditquota":
			if (u == null)
				return r(40004, "用户不存在", "");
			return r(0, "", m("quota", s(seed, "creditmax"), "initial", s(u, "quota"), "step", "" + ((identityDone(u) ? 1 : 0) + (s(u, "contact_name").isEmpty() ? 0 : 1))));
		// credit attestation
		case "login/filluserinfo":
			if (u == null)
				return r(40004, "用户不存在", "");
			return r(0, "", m("truename", s(u, "truename"), "identitynumber", s(u, "identitynumber"), "studentid", s(u, "studentid"),
					"schoolname", s(school(s(u, "schoolid")), "schoolname"), "schoolid", s(u, "schoolid"), "entertime", month(s(u, "entertime")),
					"leavetime", month(s(u, "leavetime")), "educationname", education(s(u, "educationid")), "educationid", s(u, "educationid"),
					"pic", s(u, "pic"), "identitypic", s(u, "identitypic"), "schoollist", schools()));
		case "login/saveuserinfo": {
			if (u == null)
				return r(40004, "用户不存在", "");
			if (idTaken(u, s(q, "identitynumber")))
				return r(40018, "该身份证号码已提交审核", "");
			String[] keys = { "entertime", "leavetime", "truename", "identitynumber", "schoolid", "educationid", "studentid" };
			for (int k = 0; k < keys.length; k++)
				if (!s(q, keys[k]).isEmpty() && (k < 2 || !credit(u)))
					u.put(keys[k], s(q, keys[k]));
			return r(0, "", "");
		}
		case "login/saveusercontactinfo":
		case "login/fillcontactinfo": {
			if (u == null)
				return r(40004, "用户不存在", "");
			if (s(q, "contact_name").isEmpty() || s(q, "contact_tel").isEmpty() || s(q, "contact_tel").equals(s(u, "tel")) || s(q, "contact_tel2").equals(s(u, "tel")))
				return r(40001, "联系人信息不正确", "");
			if (!identityDone(u))
				return r(40013, "您还没有进行身份认证", "");
			for (String k : new String[] { "contact_name", "contact_tel", "contact_relation", "contact_name2", "contact_tel2", "contact_relation2" })
				if (q.containsKey(k))
					u.put(k, s(q, k));
			if (!credit(u))
				u.put("auditstatus", "1");
			if (api.equals("login/fillcontactinfo"))
				return r(0, "", m("pic", s(u, "pic"), "identitypic", s(u, "identitypic")));
			return r(0, "", "");
		}
		case "login/getusercontactinfo":
			if (u == null)
				return r(40004, "用户不存在", "");
			return r(0, "", m("contact_relation", relation(s(u, "contact_relation")), "contact_name", s(u, "contact_name"), "contact_tel", s(u, "contact_tel"),
					"contact_relation2", relation(s(u, "contact_relation2")), "contact_name2", s(u, "contact_name2"), "contact_tel2", s(u, "contact_tel2")));
		case "login/getpersonalinfo":
			if (u == null)
				return r(40004, "用户不存在", "");
			return r(0, "", m("truename", s(u, "truename"), "sex", s(u, "sex").equals("1") ? "男" : s(u, "sex").equals("0") ? "女" : "",
					"haspaypwd", s(u, "paypassword").isEmpty() ? "0" : "1", "identitynumber", s(u, "identitynumber")));
		case "login/fillpersonalinfo": {
			if (u == null)
				return r(40004, "用户不存在", "");
			if (idTaken(u, s(q, "identitynumber")))
				return r(40018, "身份证已注册", "");
			if (!credit(u))
				for (String k : new String[] { "truename", "identitynumber", "sex" })
					u.put(k, s(q, k));
			List<Object> years = new ArrayList<Object>();
			for (int y = Calendar.getInstance().get(Calendar.YEAR); years.size() < 8; y--)
				years.add(m("yearid", "" + y));
			Map<String, Object> sc = school(s(u, "schoolid"));
			return r(0, "", m("studentid", s(u, "studentid"), "schoolname", s(sc, "schoolname"), "schoolid", s(u, "schoolid"),
					"majorname", s(find(sc.get("majorlist"), "majorid", s(u, "majorid")), "majorname"), "majorid", s(u, "majorid"),
					"educationname", education(s(u, "educationid")), "educationid", s(u, "educationid"),
					"addressname", s(find(sc.get("addresslist"), "addressid", s(u, "addressid")), "addressname"), "addressid", s(u, "addressid"),
					"year", s(u, "year"), "schoollist", schools(), "yearlist", years));
		}
		case "login/getmajorandaddr": {
			Map<String, Object> sc = school(s(q, "schoolid"));
			if (sc.isEmpty())
				return r(40001, "学校不存在", "");
			return r(0, "", m("majorlist", sc.get("majorlist"), "addresslist", sc.get("addresslist")));
		}
		case "login/fillschoolinfo":
			if (u == null)
				return r(40004, "用户不存在", "");
			if (school(s(q, "schoolid")).isEmpty())
				return r(40001, "学校不存在", "");
			for (String k : new String[] { "schoolid", "majorid", "addressid", "educationid", "studentid", "year" })
				u.put(k, s(q, k));
			return r(0, "", m("contact_relation", relation(s(u, "contact_relation")), "contact_name", s(u, "contact_name"), "contact_tel", s(u, "contact_tel")));
		// pay password
		case "login/fillpaypassword":
		case "user/updatepaypassword": {
			if (u == null)
				return r(40004, "用户不存在", "");
			String neu = s(q, api.equals("login/fillpaypassword") ? "paypassword" : "newpaypassword");
			if (is(u, "paylock"))
				return r(40007, "账号已冻结", "");
			if (neu.isEmpty())
				return r(40001, "支付密码不能为空", "");
			if (!s(u, "paypassword").isEmpty()) {
				int c = checkPay(u, s(q, "oldpaypassword"));
				if (c != 0)
					return r(c, payMsg(u, c), "");
			}
			u.put("paypassword", neu);
			return r(0, "", "");
		}
		case "user/applyretrievepp":
			if (u == null)
				return r(40004, "用户不存在", "");
			if (is(u, "retrieve"))
				return r(80012, "您的申请正在审核中,请耐心等待", "");
			if (Base64.getMimeDecoder().decode(s(q, "uploadedfile")).length == 0)
				return r(80011, "照片上传失败,请重新拍摄", "");
			u.put("retrieve", "1");
			return r(0, "", "");
		// notes
		case "note/shownote": {
			if (u == null)
				return r(40004, "用户不存在", new ArrayList<Object>());
			List<Map<String, Object>> notes = list(u.get("notes"));
			boolean gone = !s(q, "delnoteid").isEmpty() && !notes.remove(find(notes, "noteid", s(q, "delnoteid")));
			return r(gone ? 40001 : 0, gone ? "记事不存在" : "", notes);
		}
		case "note/updatenote": {
			if (u == null)
				return r(40004, "用户不存在", "");
			if (s(q, "content").trim().isEmpty())
				return r(40001, "内容为空不能保存", "");
			List<Map<String, Object>> notes = list(u.get("notes"));
			Map<String, Object> n = find(notes, "noteid", s(q, "noteid"));
			if (n.isEmpty() && !s(q, "noteid").equals("0") && !s(q, "noteid").isEmpty())
				return r(40001, "记事不存在", "");
			if (n.isEmpty()) {
				n.put("noteid", "" + (++seq));
				notes.add(0, n);
			}
			n.put("time", now().substring(0, 16));
			n.put("content", s(q, "content"));
			return r(0, "", s(n, "noteid"));
		}
		case "feedback/addfeedback":
			if (s(q, "content").trim().isEmpty())
				return r(80001, "反馈内容为空", "");
			feedback.add(q);
			return r(0, "", "");
		// bank cards
		case "user/getbanklist": {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> b : list(seed.get("banks")))
				l.add(m("banknameid", s(b, "banknameid"), "bankname", s(b, "bankname")));
			return r(0, "", l);
		}
		case "user/getbranchlist": {
			Map<String, Object> bank = find(seed.get("banks"), "banknameid", s(q, "banknameid"));
			return bank.isEmpty() ? r(40001, "银行不存在", new ArrayList<Object>()) : r(0, "", bank.get("provinces"));
		}
		case "user/updatebankcard": {
			if (u == null)
				return r(40004, "用户不存在", "");
			Map<String, Object> bank = find(seed.get("banks"), "banknameid", s(q, "banknameid"));
			String branch = branch(bank, s(q, "branchid"));
			String no = s(q, "bankcard_id");
			List<Map<String, Object>> cards = list(u.get("cards"));
			if (branch == null || !no.matches("\\d{16,19}") || !find(cards, "bankid", no).isEmpty())
				return r(40001, "银行卡信息错误", "");
			Map<String, Object> card = find(cards, "bcid", s(q, "bcid"));
			if (card.isEmpty()) {
				card.put("bcid", "" + (++seq));
				cards.add(card);
			}
			card.putAll(m("bankname", s(bank, "bankname"), "bankpic", s(bank, "bankpic"), "bankid", no, "banknameid", s(bank, "banknameid"), "branchid", s(q, "branchid"), "branchname", branch));
			return r(0, "", s(card, "bcid"));
		}
		case "user/showbankcardlist": {
			if (u == null)
				return r(40004, "用户不存在", new ArrayList<Object>());
			List<Map<String, Object>> cards = list(u.get("cards"));
			int errno = 0;
			String msg = "";
			if (!s(q, "delbcid").isEmpty()) {
				Map<String, Object> c = card(u, s(q, "delbcid"));
				boolean busy = false;
				for (Map<String, Object> l : list(u.get("loans")))
					busy |= s(l, "bcid").equals(s(c, "bcid")) && !s(l, "type").equals("2") && !s(l, "type").equals("4");
				errno = c.isEmpty() ? 80014 : busy ? 80010 : 0;
				msg = c.isEmpty() ? "银行卡不存在" : busy ? "该银行卡有未完成的白条,不能删除" : "";
				if (errno == 0)
					cards.remove(c);
			}
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> c : cards)
				l.add(m("bcid", s(c, "bcid"), "bankname", s(c, "bankname"), "bankpic", s(c, "bankpic"), "bankid", s(c, "bankid")));
			return r(errno, msg, l);
		}
		// merchants and paying
		case "merchant/showmerchanttype":
			return r(0, "", seed.get("categories"));
		case "merchant/showmerchant": {
			List<Object> hits = new ArrayList<Object>();
			String words = s(q, "keywords").trim();
			for (Map<String, Object> mer : list(seed.get("merchants")))
				if (words.isEmpty() ? s(q, "categoryid").equals("0") || s(q, "categoryid").isEmpty() || s(mer, "categoryid").equals(s(q, "categoryid"))
						: s(mer, "merchantname").contains(words) || s(mer, "merchantabstract").contains(words))
					hits.add(m("merchantid", s(mer, "merchantid"), "merchantname", s(mer, "merchantname"), "consumptionperperson", s(mer, "consumptionperperson"),
							"open", s(mer, "open"), "returnratio", s(mer, "returnratio"), "merchantpic", s(mer, "merchantpic"),
							"distance", distance(mer, d(q, "userlatitude"), d(q, "userlongitude"))));
			int page = Math.max(1, (int) d(q, "pagenumber"));
			Map<String, Object> res = r(0, "", new ArrayList<Object>(hits.subList(Math.min(hits.size(), page * 10 - 10), Math.min(hits.size(), page * 10))));
			res.put("data2", "" + hits.size());
			return res;
		}
		case "merchant/showmerchantdetail": {
			Map<String, Object> mer = merchant(s(q, "merchantid"));
			if (mer == null)
				return r(60002, "商家不存在", "");
			Map<String, Object> data = new LinkedHashMap<String, Object>(mer);
			data.keySet().removeAll(List.of("categoryid", "merchantpic", "returnratio", "latitude", "longitude"));
			return r(0, "", data);
		}
		case "merchant/showmerchantpay": {
			Map<String, Object> mer = merchant(s(q, "merchantid"));
			if (mer == null)
				return r(60002, "商家不存在", "");
			if (u == null)
				return r(40004, "用户不存在", "");
			double money = d(q, "consumptionmoney");
			Map<String, Object> red = null;
			if (s(q, "redid").equals("-1")) {
				for (Map<String, Object> x : list(u.get("reds")))
					if (usable(x, mer, money) && (red == null || d(x, "redmoney") > d(red, "redmoney")))
						red = x;
			} else {
				red = red(u, s(q, "redid"));
				if (red != null && !usable(red, mer, money))
					red = null;
			}
			double pay = Math.max(0, money - (red == null ? 0 : d(red, "redmoney")));
			return r(0, "", m("merchantname", s(mer, "merchantname"), "merchantid", s(mer, "merchantid"), "consumptionmoney", money(money),
					"paymode", s(u, "paymode"), "pointstatus", "0", "usablepoint", money(Math.min(d(u, "point"), pay)),
					"returnpoint", money(pay * d(mer, "returnratio") / 100), "returnratio", s(mer, "returnratio"), "actuallpaymoney", money(pay),
					"redinfo", red == null ? m() : m("redid", s(red, "redid"), "redmoney", s(red, "redmoney"), "redname", s(red, "redname")),
					"accountbalance", s(u, "balance"), "accountinfo", s(u, "tel")));
		}
		case "merchant/getusableredenvelope": {
			if (u == null)
				return r(40004, "用户不存在", new ArrayList<Object>());
			Map<String, Object> mer = merchant(s(q, "merchantid"));
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> x : list(u.get("reds")))
				if (redStatus(x).equals("0"))
					l.add(m("creditlimit", s(x, "creditlimit"), "isusable", usable(x, mer, d(q, "money")) ? "1" : "0", "limitmoney", s(x, "limitmoney"),
							"redbegintime", s(x, "redbegintime"), "redid", s(x, "redid"), "redlimittime", s(x, "redlimittime"), "redmoney", s(x, "redmoney"),
							"redname", s(x, "redname"), "type", s(x, "type")));
			return r(0, "", l);
		}
		case "pay/getpaymethod":
			if (u == null)
				return r(40004, "用户不存在", new ArrayList<Object>());
			return r(0, "", List.of(m("paymode", "1", "name", "信用支付", "isopen", state(u) == 0 ? "1" : "0", "creditBalance", s(u, "balance")),
					m("paymode", "2", "name", "支付宝", "isopen", "1", "creditBalance", ""), m("paymode", "3", "name", "百付宝", "isopen", "1", "creditBalance", "")));
		case "merchant/submitconsumption": {
			if (u == null)
				return r(40004, "用户不存在", "");
			Map<String, Object> mer = merchant(s(q, "merchantid"));
			if (mer == null)
				return r(60002, "商家不存在", "");
			String mode = s(q, "paymode").isEmpty() ? "1" : s(q, "paymode");
			double money = d(q, "money"), origin = s(q, "originmoney").isEmpty() ? money : d(q, "originmoney");
			double used = s(q, "isusepoint").equals("1") ? d(q, "usedpoint") : 0;
			String redid = s(q, "redenvelopeid").equals("-1") ? "" : s(q, "redenvelopeid");
			Map<String, Object> red = red(u, redid);
			if (!redid.isEmpty() && !redid.equals("0") && (red == null || !usable(red, mer, origin) || (is(red, "creditlimit") && !mode.equals("1"))))
				return r(50003, "红包不存在或不可用", "");
			if (is(u, "banned"))
				return r(40017, "帐号已被封", "");
			if (!s(u, "mobileid").equals(s(q, "mobileid")))
				return r(40016, "您更换了设备", "");
			if (origin <= 0 || used > d(u, "point") + 0.001 || Math.abs(Math.max(0, origin - (red == null ? 0 : d(red, "redmoney")) - used) - money) > 0.011)
				return r(70005, "消费失败", "");
			if (!mode.equals("1")) {
				String no = s(q, "trade_no").isEmpty() ? "and" + (++seq) : s(q, "trade_no");
				orders.put(no, m("userid", s(u, "userid"), "merchantid", s(mer, "merchantid"), "money", money(money), "originmoney", money(origin),
						"redid", red == null ? "" : s(red, "redid"), "usedpoint", money(used)));
				u.put("paymode", mode);
				return r(0, "", mode.equals("3") ? cashier(no, s(mer, "merchantname"), money) : alipay(no, s(mer, "merchantname"), money));
			}
			int st = state(u);
			if (st != 0)
				return r(st, "暂不能使用信用支付", "");
			int c = checkPay(u, s(q, "paypassword"));
			if (c != 0)
				return r(c, payMsg(u, c), "");
			if (money > d(u, "balance") + 0.001)
				return r(80013, "白条余额不足", "");
			u.put("paymode", mode);
			return r(0, "支付成功", s(consume(u, mer, money, origin, red, used, true), "consumptionid"));
		}
		case "merchant/showconsumption": {
			if (u == null)
				return r(40004, "用户不存在", new ArrayList<Object>());
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> x : list(u.get("consumptions")))
				l.add(m("merchantname", s(x, "merchantname"), "createtime", s(x, "createtime"), "money", s(x, "money"), "new", l.isEmpty() ? "1" : "0",
						"iscredit", s(x, "iscredit"), "originmoney", s(x, "originmoney"), "reddikou", s(x, "reddikou"), "usedpoint", s(x, "usedpoint")));
			return r(0, "", l);
		}
		case "redenvelope/showredenvelope": {
			if (u == null)
				return r(40004, "用户不存在", new ArrayList<Object>());
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> x : list(u.get("reds")))
				if (redStatus(x).equals(s(q, "type")))
					l.add(m("creditlimit", s(x, "creditlimit"), "limitmoney", s(x, "limitmoney"), "redbegintime", s(x, "redbegintime"), "redlimittime", s(x, "redlimittime"),
							"redmoney", s(x, "redmoney"), "redname", s(x, "redname"), "status", redStatus(x), "type", s(x, "type")));
			return r(0, "", l);
		}
		// instalments (白条)
		case "loan/getintrestmonth":
			return r(0, "", seed.get("months"));
		case "loan/showhotgoods":
			return r(0, "", m("goods_arr", seed.get("hotgoods")));
		case "loan/applyloan": {
			int st = state(u);
			if (st != 0)
				return r(st, "暂不能申请白条", "");
			double money = d(q, "money");
			if (!s(u, "mobileid").equals(s(q, "mobileid")))
				return r(40016, "您更换了设备", "");
			if (money < d(seed, "loanmin") || money > d(seed, "loanmax")) {
				Map<String, Object> res = r(80007, "单笔白条金额超出范围", s(seed, "loanmin"));
				res.put("data2", s(seed, "loanmax"));
				return res;
			}
			if (money > d(u, "balance") + 0.001)
				return r(80013, "白条余额不足", "");
			Map<String, Object> month = find(seed.get("months"), "monthid", s(q, "instalment_period"));
			if (month.isEmpty() || card(u, s(q, "bcid")).isEmpty() || s(q, "goodslink").trim().isEmpty())
				return r(80001, "提交失败", "");
			int n = (int) d(month, "monthid");
			Map<String, Object> loan = m("loanid", "" + (++seq), "createtime", now(), "goodslink", s(q, "goodslink"),
					"fenqi_style", "分" + n + "期,每期" + money(money * (1 + d(month, "rate")) / n) + "元", "type", "0", "money", money(money),
					"period", "" + n, "rate", s(month, "rate"), "bcid", s(card(u, s(q, "bcid")), "bcid"), "reason", s(q, "reason"));
			list(u.get("loans")).add(0, loan);
			return r(0, "", s(loan, "loanid"));
		}
		case "loan/showloan": {
			if (u == null)
				return r(40004, "用户不存在", new ArrayList<Object>());
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> x : list(u.get("loans")))
				if (s(x, "type").equals(s(q, "type")))
					l.add(m("loanid", s(x, "loanid"), "createtime", s(x, "createtime"), "goodslink", s(x, "goodslink"), "fenqi_style", s(x, "fenqi_style"), "type", s(x, "type")));
			return r(0, "", l);
		}
		case "loan/showloanapplystatus":
			for (Map<String, Object> o : users.values())
				for (Map<String, Object> x : list(o.get("loans")))
					if (s(x, "loanid").equals(s(q, "loanid"))) {
						String t = s(x, "type");
						String[] done = { "1", "134".contains(t) ? "1" : "0", "234".contains(t) ? "1" : "0", t.equals("4") ? "1" : "0" };
						String[] time = { "createtime", "time1", t.equals("2") ? "time2" : "time3", "time4" };
						List<Object> l = new ArrayList<Object>();
						for (int k = 0; k < 4; k++) {
							String when = "";
							for (int j = k; j < 4 && when.isEmpty(); j++)
								when = s(x, time[j]);
							l.add(m("status", done[k], "createtime", done[k].equals("1") ? when : "", "username", k == 0 ? name(o) : done[k].equals("1") ? "系统" : ""));
						}
						return r(0, "", l);
					}
			return r(40001, "白条不存在", new ArrayList<Object>());
		// withdrawals
		case "tixian/getmaxtixian":
			if (u == null)
				return r(40004, "用户不存在", "");
			return r(0, "", m("money", credit(u) ? s(u, "balance") : "0.00", "tixianset", seed.get("tixianset")));
		case "tixian/applytixian": {
			int st = state(u);
			if (st != 0)
				return r(st, "暂不能提现", "");
			if (!s(u, "mobileid").equals(s(q, "mobileid")))
				return r(40016, "您更换了设备", "");
			int c = checkPay(u, s(q, "paypassword"));
			if (c != 0)
				return r(c, payMsg(u, c), "");
			Map<String, Object> set = find(seed.get("tixianset"), "tixiansetid", s(q, "tixiansetid"));
			double money = d(q, "money");
			if (card(u, s(q, "bcid")).isEmpty())
				return r(40001, "银行卡信息错误", "");
			if (set.isEmpty())
				return r(10002, "请选择还款期限", "");
			if (money < 0.01 || money > d(u, "balance") + 0.001)
				return r(10002, "提现金额超出可用额度", "");
			String payday = day(Calendar.DAY_OF_MONTH, (int) d(set, "day"));
			double owe = money * (1 + d(set, "radio"));
			list(u.get("withdrawals")).add(0, m("tixianid", "" + (++seq), "createtime", now(), "money", money(money), "settletime", now(),
					"bcid", s(card(u, s(q, "bcid")), "bcid"), "payday", payday, "owe", money(owe)));
			u.put("balance", money(d(u, "balance") - money));
			addToBill(u, "3", payday, "提现账单", owe);
			return r(0, "", "");
		}
		case "tixian/showtixian": {
			if (u == null)
				return r(40004, "用户不存在", new ArrayList<Object>());
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> x : list(u.get("withdrawals")))
				l.add(m("createtime", s(x, "createtime"), "money", s(x, "money"), "settletime", s(x, "settletime")));
			return r(0, "", l);
		}
		// bills
		case "bill/getneedpaybill": {
			if (u == null)
				return r(40004, "用户不存在", new ArrayList<Object>());
			List<Object> l = new ArrayList<Object>();
			List<String> loans = new ArrayList<String>();
			for (Map<String, Object> b : list(u.get("bills")))
				if (!is(b, "status") && (!s(b, "type").equals("2") || !loans.contains(s(b, "loandetailid")))) {
					loans.add(s(b, "loandetailid"));
					l.add(m("type", s(b, "type"), "payday", s(b, "payday"), "item", s(b, "item"), "totalmoney", s(b, "totalmoney"), "alreadypay", s(b, "alreadypay"),
							"totalzhina", s(b, "totalzhina"), "needpay", s(b, "needpay"), "loandetailid", s(b, "loandetailid"), "status", "0"));
				}
			// data2: the bills' status, "5" while the user's details are not complete (the app asks to complete them)
			Map<String, Object> res = r(0, "", l);
			res.put("data2", degree(u).equals("100") ? "0" : "5");
			return res;
		}
		case "bill/gethistorybill": {
			if (u == null)
				return r(40004, "用户不存在", new ArrayList<Object>());
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> b : list(u.get("bills")))
				if (is(b, "status"))
					l.add(m("type", s(b, "type"), "payday", s(b, "payday"), "totalzhina", s(b, "totalzhina"), "item", s(b, "item"), "alreadypay", s(b, "alreadypay"),
							"loandetailid", s(b, "loandetailid"), "actualpaytime", s(b, "actualpaytime"), "historybillid", s(b, "billid")));
			return r(0, "", l);
		}
		case "bill/getbilldetail":
		case "bill/gethistorybilldetail": {
			if (u == null)
				return r(40004, "用户不存在", new ArrayList<Object>());
			String type = s(q, "type"), payday = s(q, "payday"), loan = s(q, "loandetailid");
			if (api.equals("bill/gethistorybilldetail")) {
				Map<String, Object> b = find(u.get("bills"), "billid", s(q, "historyid"));
				if (b.isEmpty())
					return r(40001, "账单不存在", new ArrayList<Object>());
				type = s(b, "type");
				payday = s(b, "payday");
				loan = s(b, "loandetailid");
			}
			List<Object> l = new ArrayList<Object>();
			if (type.equals("1")) {
				for (Map<String, Object> x : list(u.get("consumptions")))
					if (is(x, "iscredit") && s(x, "payday").equals(payday))
						l.add(m("merchantname", s(x, "merchantname"), "createtime", s(x, "createtime"), "money", s(x, "money"), "originmoney", s(x, "originmoney"),
								"reddikou", s(x, "reddikou"), "usedpoint", s(x, "usedpoint")));
			} else if (type.equals("2")) {
				for (Map<String, Object> b : list(u.get("bills")))
					if (s(b, "type").equals("2") && s(b, "loandetailid").equals(loan))
						l.add(m("step", s(b, "step"), "payoff_deadline", s(b, "payday"), "totalmoney", s(b, "totalmoney"), "zhina", s(b, "totalzhina"),
								"needpay", s(b, "needpay"), "payofftime", s(b, "actualpaytime"), "status", is(b, "status") ? "已还清" : "待还款"));
			} else if (type.equals("3")) {
				for (Map<String, Object> x : list(u.get("withdrawals")))
					if (s(x, "payday").equals(payday))
						l.add(m("time", s(x, "createtime"), "money", s(x, "owe")));
			} else {
				return r(40001, "账单类型不正确", l);
			}
			return r(0, "", l);
		}
		case "bill/getbillpayinfo":
		case "bill/getbfborderurl": {
			if (u == null)
				return r(40004, "用户不存在", "");
			Map<String, Object> bill = null;
			for (Map<String, Object> b : list(u.get("bills")))
				if (bill == null && !is(b, "status") && s(b, "type").equals(s(q, "type"))
						&& (s(b, "type").equals("2") ? s(b, "loandetailid").equals(s(q, "loandetailid")) : s(b, "payday").equals(s(q, "payday"))))
					bill = b;
			double money = d(q, "actualpay");
			if (bill == null)
				return r(40001, "账单不存在", "");
			if (money < 0.01 || money > d(bill, "needpay") + 0.001)
				return r(40001, "还款金额不正确", "");
			String no = "bill" + (++seq);
			orders.put(no, m("userid", s(u, "userid"), "billid", s(bill, "billid"), "money", money(money)));
			if (api.equals("bill/getbfborderurl"))
				return r(0, "", "http://www.paysite.example/bfb/pay?order_no=" + no + "&amp;total_amount=" + money(money));
			return r(0, "", s(q, "paymode").equals("3") ? cashier(no, s(bill, "item"), money) : alipay(no, s(bill, "item"), money));
		}
		// sharing, lists, version
		case "carousel/getcarousellist":
			return r(0, "", seed.get("banners"));
		case "login/getshareurl": {
			Map<String, Object> sh = map(seed.get("share"));
			return r(0, "", m("shareurl", s(sh, "url") + "?invitecode=" + s(u, "invitecode"), "title", s(sh, "title")));
		}
		case "user/getredshareurl": {
			Map<String, Object> sh = map(seed.get("redshare"));
			return r(0, "", m("invitecode", s(u, "invitecode"), "shareurl", s(sh, "url") + "?type=" + s(q, "type") + "&invitecode=" + s(u, "invitecode"),
					"title", s(sh, "title"), "remind", s(sh, "remind"), "content", s(sh, "content"), "pic", s(sh, "pic")));
		}
		case "user/invite": {
			if (u == null)
				return r(40004, "用户不存在", "");
			Map<String, Object> sh = map(seed.get("invite"));
			return r(0, "", m("inviteQrcode", s(sh, "qrcode") + s(u, "invitecode") + ".png", "invitecode", s(u, "invitecode"), "money", s(u, "invitemoney"),
					"shareurl", s(sh, "url") + "?invitecode=" + s(u, "invitecode"), "title", s(sh, "title"), "content", s(sh, "content"), "pic", s(sh, "pic")));
		}
		case "schooltel/showschooltel": {
			int st = state(u);
			return st == 0 ? r(0, "", seed.get("schooltel")) : r(st, "暂不能使用该功能", "");
		}
		case "version/getnewestversion": {
			Map<String, Object> v = map(seed.get("version"));
			if (compare(s(q, "versionNumber"), s(v, "version")) >= 0)
				return r(0, "已是最新版本", "");
			return r(0, "", m("message", s(v, "message"), "uploadUrl", url() + s(v, "uploadUrl"), "forceUpdate", compare(s(q, "versionNumber"), s(v, "forcebelow")) < 0 ? "1" : "0"));
		}
		default:
			return null;
		}
	}

	// ---- state ----

	private Map<String, Object> newUser(String tel, String password, String mobileid) {
		Map<String, Object> u = m("userid", "" + (++seq), "tel", tel, "password", password, "mobileid", mobileid, "nickname", "", "headpic", "",
				"paypassword", "", "paytries", "0", "paylock", "0", "banned", "0", "frozen", "0", "retrieve", "0", "creditlevel", "0", "auditstatus", "0",
				"userstatus", "0", "quota", "0", "balance", "0.00", "point", "0.00", "paymode", "0", "email", "", "invitemoney", "0");
		u.put("invitecode", "YQ" + s(u, "userid"));
		for (String k : new String[] { "truename", "identitynumber", "sex", "studentid", "schoolid", "educationid", "entertime", "leavetime", "majorid",
				"addressid", "year", "pic", "identitypic", "contact_name", "contact_tel", "contact_relation", "contact_name2", "contact_tel2", "contact_relation2" })
			u.put(k, "");
		for (String k : new String[] { "notes", "cards", "withdrawals", "loans", "consumptions", "bills", "reds" })
			u.put(k, new ArrayList<Map<String, Object>>());
		users.put(tel, u);
		addRed(u, map(seed.get("newuserred")));
		return u;
	}

	private Map<String, Object> byId(String id) {
		for (Map<String, Object> u : users.values())
			if (s(u, "userid").equals(id))
				return u;
		return null;
	}

	/** The getuserstate answer: 0 for a credit user in good standing, else the reason. */
	private int state(Map<String, Object> u) {
		if (u == null)
			return 40004;
		if (is(u, "banned"))
			return 40017;
		if (is(u, "frozen"))
			return 40019;
		if (is(u, "paylock"))
			return 40007;
		if (credit(u))
			return 0;
		if (s(u, "auditstatus").equals("1"))
			return 40005;
		if (s(u, "auditstatus").equals("2"))
			return 40006;
		return identityDone(u) ? 40019 : 40013;
	}

	private static boolean credit(Map<String, Object> u) {
		return d(u, "creditlevel") > 0;
	}

	private static boolean identityDone(Map<String, Object> u) {
		return !s(u, "truename").isEmpty() && !s(u, "identitynumber").isEmpty() && !s(u, "schoolid").isEmpty();
	}

	private boolean idTaken(Map<String, Object> u, String id) {
		for (Map<String, Object> o : users.values())
			if (o != u && !id.isEmpty() && s(o, "identitynumber").equalsIgnoreCase(id))
				return true;
		return false;
	}

	/** 0 when right; three wrong tries lock the account (40007). */
	private static int checkPay(Map<String, Object> u, String pwd) {
		if (is(u, "paylock"))
			return 40007;
		if (s(u, "paypassword").isEmpty())
			return 40001;
		if (s(u, "paypassword").equalsIgnoreCase(pwd)) {
			u.put("paytries", "0");
			return 0;
		}
		int t = (int) d(u, "paytries") + 1;
		u.put("paytries", "" + t);
		if (t >= 3)
			u.put("paylock", "1");
		return 40009;
	}

	private static String payMsg(Map<String, Object> u, int c) {
		return c == 40009 ? "支付密码错误,您还有" + (3 - (int) d(u, "paytries")) + "次机会" : c == 40007 ? "账号已冻结" : "未设置支付密码";
	}

	private Map<String, Object> loginInfo(Map<String, Object> u) {
		return m("userid", s(u, "userid"), "truename", name(u), "creditlevel", s(u, "creditlevel"), "haspaypwd", s(u, "paypassword").isEmpty() ? "0" : "1",
				"servicetel", s(seed, "servicetel"), "degree", degree(u));
	}

	private static Object name(Map<String, Object> u) {
		return s(u, "truename").isEmpty() ? null : s(u, "truename");
	}

	/** Profile completeness in percent. */
	private static String degree(Map<String, Object> u) {
		return "" + ((identityDone(u) ? 40 : 0) + (s(u, "contact_name").isEmpty() ? 0 : 30) + (s(u, "pic").isEmpty() ? 0 : 10)
				+ (s(u, "identitypic").isEmpty() ? 0 : 10) + (s(u, "paypassword").isEmpty() ? 0 : 10));
	}

	private void addRed(Map<String, Object> u, Map<String, Object> t) {
		list(u.get("reds")).add(m("redid", "" + (++seq), "redname", s(t, "redname"), "redmoney", s(t, "redmoney"), "limitmoney", s(t, "limitmoney"),
				"redbegintime", day(Calendar.DAY_OF_MONTH, 0), "redlimittime", day(Calendar.DAY_OF_MONTH, (int) d(t, "days")),
				"creditlimit", s(t, "creditlimit"), "type", s(t, "type"), "merchantid", s(t, "merchantid"), "status", "0"));
	}

	private Map<String, Object> red(Map<String, Object> u, String redid) {
		Map<String, Object> x = find(u.get("reds"), "redid", redid);
		return x.isEmpty() ? null : x;
	}

	/** "0" unused, "1" used, "2" expired. */
	private static String redStatus(Map<String, Object> x) {
		return s(x, "status").equals("0") && s(x, "redlimittime").compareTo(day(Calendar.DAY_OF_MONTH, 0)) < 0 ? "2" : s(x, "status");
	}

	private static boolean usable(Map<String, Object> x, Map<String, Object> mer, double money) {
		return redStatus(x).equals("0") && money >= d(x, "limitmoney") && (s(x, "type").equals("0") || mer != null && s(x, "merchantid").equals(s(mer, "merchantid")));
	}

	private Map<String, Object> merchant(String id) {
		Map<String, Object> mer = find(seed.get("merchants"), "merchantid", id);
		return mer.isEmpty() ? null : mer;
	}

	/** Records a payment; a credit payment also lowers the balance and joins next month's bill. */
	private Map<String, Object> consume(Map<String, Object> u, Map<String, Object> mer, double money, double origin, Map<String, Object> red, double used, boolean credit) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.DAY_OF_MONTH, 10);
		String payday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
		Map<String, Object> x = m("consumptionid", "" + (++seq), "merchantid", s(mer, "merchantid"), "merchantname", s(mer, "merchantname"), "createtime", now(),
				"money", money(money), "originmoney", money(origin), "reddikou", red == null ? "0.00" : money(d(red, "redmoney")), "usedpoint", money(used),
				"iscredit", credit ? "1" : "0", "payday", credit ? payday : "");
		list(u.get("consumptions")).add(0, x);
		if (red != null)
			red.put("status", "1");
		u.put("point", money(d(u, "point") - used + money * d(mer, "returnratio") / 100));
		if (credit) {
			u.put("balance", money(d(u, "balance") - money));
			addToBill(u, "1", payday, "消费账单 " + payday.substring(0, 7), money);
		}
		return x;
	}

	private void addToBill(Map<String, Object> u, String type, String payday, String item, double money) {
		Map<String, Object> b = null;
		for (Map<String, Object> x : list(u.get("bills")))
			if (!is(x, "status") && s(x, "type").equals(type) && s(x, "payday").equals(payday))
				b = x;
		if (b == null) {
			b = m("billid", "" + (++seq), "type", type, "payday", payday, "item", item, "totalmoney", "0.00", "alreadypay", "0.00", "totalzhina", "0.00",
					"needpay", "0.00", "loandetailid", "0", "step", "", "status", "0", "actualpaytime", "");
			list(u.get("bills")).add(b);
		}
		b.put("totalmoney", money(d(b, "totalmoney") + money));
		b.put("needpay", money(d(b, "needpay") + money));
	}

	/** An accepted loan: lends the money against the balance and makes one bill a month. */
	private void plan(Map<String, Object> u, Map<String, Object> loan) {
		loan.put("planned", "1");
		int n = (int) d(loan, "period");
		double total = d(loan, "money") * (1 + d(loan, "rate")), each = Math.floor(total / n * 100) / 100;
		u.put("balance", money(d(u, "balance") - d(loan, "money")));
		for (int k = 1; k <= n; k++) {
			double amount = k < n ? each : total - each * (n - 1);
			list(u.get("bills")).add(m("billid", "" + (++seq), "type", "2", "payday", day(Calendar.MONTH, k), "item", s(loan, "goodslink") + " 第" + k + "/" + n + "期",
					"totalmoney", money(amount), "alreadypay", "0.00", "totalzhina", "0.00", "needpay", money(amount), "loandetailid", s(loan, "loanid"),
					"step", k + "/" + n, "status", "0", "actualpaytime", ""));
		}
	}

	private void repay(Map<String, Object> u, Map<String, Object> bill, double money) {
		bill.put("alreadypay", money(d(bill, "alreadypay") + money));
		bill.put("needpay", money(Math.max(0, d(bill, "needpay") - money)));
		u.put("balance", money(Math.min(d(u, "quota"), d(u, "balance") + money)));
		if (d(bill, "needpay") > 0.001)
			return;
		bill.put("status", "1");
		bill.put("actualpaytime", now());
		if (!s(bill, "type").equals("2"))
			return;
		for (Map<String, Object> b : list(u.get("bills")))
			if (s(b, "loandetailid").equals(s(bill, "loandetailid")) && !is(b, "status"))
				return;
		Map<String, Object> loan = find(u.get("loans"), "loanid", s(bill, "loandetailid"));
		loan.put("type", "4");
		loan.put("time4", now());
	}

	private Map<String, Object> card(Map<String, Object> u, String id) {
		for (Map<String, Object> c : list(u.get("cards")))
			if (!id.isEmpty() && (s(c, "bcid").equals(id) || s(c, "bankid").equals(id)))
				return c;
		return new LinkedHashMap<String, Object>();
	}

	private static String branch(Map<String, Object> bank, String id) {
		for (Map<String, Object> p : list(bank.get("provinces")))
			for (Map<String, Object> c : list(p.get("citylist")))
				for (Map<String, Object> b : list(c.get("branchlist")))
					if (s(b, "branchid").equals(id))
						return s(b, "branchname");
		return null;
	}

	private Map<String, Object> school(String id) {
		return find(seed.get("schools"), "schoolid", id);
	}

	private List<Object> schools() {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> sc : list(seed.get("schools")))
			l.add(m("schoolid", s(sc, "schoolid"), "schoolname", s(sc, "schoolname")));
		return l;
	}

	private String education(String id) {
		return s(find(seed.get("educations"), "educationid", id), "educationname");
	}

	private static String relation(String code) {
		return code.equals("1") ? "父母" : code.equals("2") ? "亲属" : code.equals("3") ? "同学" : code;
	}

	private static String distance(Map<String, Object> mer, double lat, double lng) {
		if (lat == 0 || lng == 0)
			return "";
		double dy = (d(mer, "latitude") - lat) * 111195, dx = (d(mer, "longitude") - lng) * 111195 * Math.cos(Math.toRadians(lat));
		double meters = Math.sqrt(dx * dx + dy * dy);
		return meters < 1000 ? Math.round(meters) + "m" : String.format(Locale.US, "%.1fkm", meters / 1000);
	}

	private static Map<String, Object> alipay(String no, String subject, double money) {
		return m("service", "mobile.securitypay.pay", "partner", "2088000000000000", "out_trade_no", no, "_input_charset", "utf-8", "sign_type", "RSA",
				"notify_url", "http://www.paysite.example/notify/alipay", "subject", subject, "payment_type", "1", "seller_id", "seller@paysite.example",
				"total_fee", money(money), "body", subject, "it_b_pay", "30m");
	}

	private static Map<String, Object> cashier(String no, String goods, double money) {
		return m("sp_uno", "", "order_create_time", now().replaceAll("\\D", ""), "order_no", no, "goods_name", goods, "goods_desc", goods,
				"total_amount", "" + Math.round(money * 100), "currency", "1", "return_url", "http://www.paysite.example/notify/bfb", "pay_type", "2",
				"input_charset", "1", "version", "2", "sign_method", "1", "expire_time", "", "sp_no", "1000000000", "service_code", "1");
	}

	/** Seconds since 1970 (as IdCard sends) become "YYYY.M", as the form reads them. */
	private static String month(String t) {
		if (!t.matches("\\d+"))
			return t;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(Long.parseLong(t) * 1000);
		return c.get(Calendar.YEAR) + "." + (c.get(Calendar.MONTH) + 1);
	}

	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			int p = k < x.length && x[k].matches("\\d+") ? Integer.parseInt(x[k]) : 0, r = k < y.length && y[k].matches("\\d+") ? Integer.parseInt(y[k]) : 0;
			if (p != r)
				return p < r ? -1 : 1;
		}
		return 0;
	}

	// ---- small helpers ----

	/** The envelope the app reads; errdsp_content repeats errmsg on errors. */
	private static Map<String, Object> r(int errno, String msg, Object data) {
		return m("errno", errno, "errmsg", msg, "errdsp_content", errno == 0 ? "" : msg, "data", data);
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int k = 0; k < kv.length; k += 2)
			m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	/** The entry whose key has the value (the live entry), else a new empty map. */
	private static Map<String, Object> find(Object l, String key, String value) {
		for (Map<String, Object> x : list(l))
			if (s(x, key).equals(value))
				return x;
		return new LinkedHashMap<String, Object>();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Object o) {
		return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<Map<String, Object>>();
	}

	/** A value as text; missing and the app's "null" become "". */
	private static String s(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null || v.equals("null") ? "" : v.toString();
	}

	private static double d(Map<String, Object> m, String k) {
		try {
			return Double.parseDouble(s(m, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static boolean is(Map<String, Object> m, String k) {
		return s(m, k).equals("1");
	}

	private static String money(double x) {
		return String.format(Locale.US, "%.2f", x + 0.0);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	private static String day(int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.add(field, amount);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}
}
