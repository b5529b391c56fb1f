/*
 * Checks the request encoding: AesCipher round-trips JSON from JsonConverter, JsonConverter
 * escapes quotes and backslashes inside nested maps and lists, and Md5Utils gives the upper-case
 * hex digest used as the token.
 */
package com.zalsavan.xuexinbao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalsavan.xuexinbao.constant.KeyBuilder;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

	@Test
	public void encryptedJsonWithChineseTextComesBackWhole() throws Exception {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("nickname", "小明同学");
		params.put("phone", "13800138000");
		String json = JsonConverter.toJsonObject(params).toString();
		// The text is decrypted by a second AesCipher below, so the round trip must work across
		// instances.
		String sealed = new AesCipher().encrypt(json);
		assertFalse(sealed.contains("小明"));
		assertEquals(json, new AesCipher().decrypt(sealed));
	}

	@Test
	public void jsonKeepsQuotesAndNestedValues() throws Exception {
		Map<String, Object> inner = new LinkedHashMap<String, Object>();
		inner.put("name", "a\"b\\c");
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("contact", inner);
		params.put("list", Arrays.asList(inner));
		// LinkedHashMap keeps insertion order, so the whole text can be compared; the value a"b\c
		// must be written as a\"b\\c, both in the nested map and inside the list.
		assertEquals("{\"contact\":{\"name\":\"a\\\"b\\\\c\"},\"list\":[{\"name\":\"a\\\"b\\\\c\"}]}",
				JsonConverter.toJsonObject(params).toString());
	}

	@Test
	public void tokenIsUpperCaseMd5OfKeyTimeAndData() {
		// Key, time and encryptdata are joined with no separator between the pairs.
		String signed = "key=" + KeyBuilder.KEY + "time=1450000000000encryptdata=abc";
		assertEquals("9AE90CC5ECF9B74EEDED8B64EA0B5E76", Md5Utils.md5(signed));
	}
}
