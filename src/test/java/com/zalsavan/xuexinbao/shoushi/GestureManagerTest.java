/*
 * Robolectric tests of GestureManager: each test starts from a Z-shaped pattern saved in setup,
 * then checks that the same cells pass and that a reordered or shortened pattern fails.
 */
package com.zalsavan.xuexinbao.shoushi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureManagerTest {

	private GestureManager manager;

	/** 数字为 行*3+列 */
	private static List<LockPatternView.Cell> cells(int... indexes) {
		List<LockPatternView.Cell> list = new ArrayList<LockPatternView.Cell>();
		for (int i : indexes) {
			// Index 7 becomes Cell.of(2, 1): row 7 / 3 = 2 and column 7 % 3 = 1.
			list.add(LockPatternView.Cell.of(i / 3, i % 3));
		}
		return list;
	}

	@Before
	public void saveZ() {
		manager = new GestureManager(RuntimeEnvironment.getApplication());
		manager.saveLockPattern(cells(0, 1, 2, 4, 6, 7, 8));
	}

	@Test
	public void savedPatternPasses() {
		// The check runs on a second manager built on the same application, so it passes only if
		// the saved pattern outlives the instance that saved it.
		assertTrue(new GestureManager(RuntimeEnvironment.getApplication()).checkPattern(cells(0, 1, 2, 4, 6, 7, 8)));
	}

	@Test
	public void wrongPatternFails() {
		assertFalse(manager.checkPattern(cells(2, 1, 0, 4, 6, 7, 8)));
	}

	@Test
	public void tooFewCellsFail() {
		assertFalse(manager.checkPattern(cells(0, 1, 2)));
	}
}
