package cn.com.priremex.common.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects validation errors. Nothing here throws: the caller checks hasError() once and then
 * throws a RuleException carrying getErrors().
 */
public class ValidateUtil {

	/** Error messages in the order they were added. */
	private ArrayList errors = new ArrayList();

	/**
	 * Starts with no errors.
	 */
	public ValidateUtil() {
	}

	/**
	 * Adds an error message. An empty or null message still counts as an error.
	 */
	public void addError(String msg) {
		errors.add(msg);
	}

	/**
	 * True if any error was added.
	 */
	public boolean hasError() {
		return !errors.isEmpty();
	}

	/**
	 * The error messages (Strings) in insertion order.
	 */
	public Collection getErrors() {
		return errors;
	}

	/**
	 * Adds msg when value is null or blank. Always returns value unchanged.
	 */
	public String validateIsEmptyOrNull(String value, String msg) {
		if (StrUtil.isNull(value)) {
			addError(msg);
		}
		return value;
	}

	/**
	 * Returns value (trimmed) as an int; negative numbers are valid. Adds msg and returns 0 when
	 * value is null, blank or not an int.
	 */
	public int validateIsNumber(String value, String msg) {
		Integer i = parseInt(value);
		if (i == null) {
			addError(msg);
			return 0;
		}
		return i.intValue();
	}

	/**
	 * Adds msg when value is an int greater than max. Non-numbers are left to validateIsNumber.
	 */
	public void validateMore(String value, int max, String msg) {
		Integer i = parseInt(value);
		if (i != null && i.intValue() > max) {
			addError(msg);
		}
	}

	/**
	 * Adds msg when value is an int less than min. Non-numbers are left to validateIsNumber.
	 */
	public void validateLess(String value, int min, String msg) {
		Integer i = parseInt(value);
		if (i != null && i.intValue() < min) {
			addError(msg);
		}
	}

	/**
	 * value.trim() as an Integer, or null when value is null, blank or not an int.
	 */
	private static Integer parseInt(String value) {
		if (StrUtil.isNull(value)) {
			return null;
		}
		try {
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
