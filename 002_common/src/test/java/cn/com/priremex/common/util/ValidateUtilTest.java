/*
 * Checks that ValidateUtil collects messages in call order without throwing. Values that pass, and
 * non-numbers given to the range checks, add nothing.
 */
package cn.com.priremex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidateUtilTest {
	@Test
	public void everyCheckRunsAndCollectsItsMessage() {
		ValidateUtil v = new ValidateUtil();
		// The value comes back unchanged even when its message is added.
		assertNull(v.validateIsEmptyOrNull(null, "name"));
		assertEquals(" x ", v.validateIsEmptyOrNull(" x ", "not added"));
		assertEquals(-1, v.validateIsNumber("-1", "not added"));
		assertEquals(0, v.validateIsNumber("abc", "number"));
		v.validateMore("101", 100, "max");
		v.validateLess("0", 1, "min");
		// validateMore ignores a value that is not a number; validateIsNumber reports it.
		v.validateMore("abc", 100, "not added");
		// Only the four failing checks appear, in the order they were called.
		assertEquals("[name, number, max, min]", v.getErrors().toString());
	}

	@Test
	public void anEmptyMessageStillCounts() {
		ValidateUtil v = new ValidateUtil();
		assertFalse(v.hasError());
		// An empty message still counts as an error.
		v.addError("");
		assertTrue(v.hasError());
	}
}
