/*
 * Stores a gesture pattern as a SHA-256 hex digest in private SharedPreferences and checks new
 * drawings against it. Saving and checking both reduce the pattern to a digit string first, so the
 * same cells in the same order always give the same digest.
 */
package com.zalsavan.xuexinbao.shoushi;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.List;

/**
 * 保存用户的手势密码（只存摘要），并校验绘制的图案
 */
public class GestureManager {
	private static final String PREFS = "gesture";
	private static final String KEY = "pattern";

	private final Context context;

	public GestureManager(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** 点转数字串：每点为 行*3+列 */
	public String patternToString(List pattern) {
		StringBuilder sb = new StringBuilder();
		for (Object o : pattern) {
			LockPatternView.Cell cell = (LockPatternView.Cell) o;
			// For example, cells (0,0), (1,1), (2,2) give "048"; elements that are not Cells throw
			// ClassCastException.
			sb.append(cell.row * 3 + cell.column);
		}
		return sb.toString();
	}

	private String digest(List pattern) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(patternToString(pattern).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// The result is 64 lowercase hex characters, two per digest byte.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void saveLockPattern(List pattern) {
		// commit writes synchronously, so a checkPattern call right after sees the new value.
		prefs().edit().putString(KEY, digest(pattern)).commit();
	}

	/** 与保存的手势一致才返回true；未设置手势时为false */
	public boolean checkPattern(List pattern) {
		String saved = prefs().getString(KEY, null);
		return saved != null && pattern != null && saved.equals(digest(pattern));
	}
}
