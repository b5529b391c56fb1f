/*
 * Checks that PayResult reads the braced values of resultStatus and result from the payment
 * string, even when the memo holds nested braces and semicolons, and that empty braces give an
 * empty result.
 */
package com.zalsavan.xuexinbao.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

	@Test
	public void statusAndResultAreReadWhateverTheMemoHolds() {
		PayResult paid = new PayResult("resultStatus={9000};memo={处理成功;{ok}};result={partner=\"2088\"&success=\"true\"}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("partner=\"2088\"&success=\"true\"", paid.getResult());

		PayResult cancelled = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
		assertEquals("6001", cancelled.getResultStatus());
		assertEquals("", cancelled.getResult());
	}

	@Test
	public void malformedStringHasNoStatus() {
		// A string without the key, an unclosed brace or a null input leaves the values null
		// instead of throwing.
		assertNull(new PayResult("支付失败").getResultStatus());
		assertNull(new PayResult("resultStatus={9000").getResultStatus());
		assertNull(new PayResult(null).getResult());
	}
}
