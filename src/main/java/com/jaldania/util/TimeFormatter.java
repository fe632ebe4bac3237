package com.jaldania.util;

/**
 * Utility class for formatting times and integers into strings.
 */
public class TimeFormatter {

	/**
	 * Constructs a string consisting of the hours (when not zero), minutes,
	 * seconds, and fractions of a second that have elapsed based on the value
	 * provided in milliseconds.
	 *
	 * @param milliseconds the time, in milliseconds
	 * @param decimals how precise, from 0 to 3
	 * @param string the buffer that is cleared and receives the value
	 */
	public static final void formatTime(
			int milliseconds, int decimals, StringBuffer string) {
		int sign = 0;
		// The sign is written once in front; the parts below use the magnitude. Integer.MIN_VALUE
		// stays negative after negation.
		if (milliseconds < 0) {
			sign = 1;
			milliseconds = -milliseconds;
		}

		int seconds = milliseconds / 1000;
		int minutes = seconds / 60;
		int hours = minutes / 60;

		milliseconds = milliseconds % 1000;
		seconds = seconds % 60;
		minutes = minutes % 60;

		// Negative decimals are not raised, so the loop does nothing and delta stays 1000.
		if (decimals > 3) {
			decimals = 3;
		}

		int delta = 1000;

		for (int i = 0; i < decimals; ++i) {
			delta /= 10;
		}

		// For 2 decimals delta is 10, so 1234 ms keeps 23 and shows ".23"; digits are truncated,
		// not rounded.
		milliseconds /= delta;

		StringBuffer temp = new StringBuffer();
		string.setLength(0);

		if (sign != 0) {
			string.append('-');
		}

		// Hours are never wrapped, so 100 hours prints "100:".
		if (hours > 0) {
			formatInteger(hours, false, temp);
			if (temp.length() == 1) {
				string.append('0');
			}
			string.append(temp);
			string.append(':');
		}

		formatInteger(minutes, false, temp);
		if (temp.length() == 1) {
			string.append('0');
		}
		string.append(temp);
		string.append(':');

		formatInteger(seconds, false, temp);
		if (temp.length() == 1) {
			string.append('0');
		}
		string.append(temp);

		if (decimals > 0) {
			formatInteger(milliseconds, false, temp);
			string.append('.');

			// prepend any needed 0's
			int digitCount = temp.length();

			// Pads leading zeros so 5 ms with 3 decimals prints ".005".
			if (digitCount < decimals) {
				for (int i = 0; digitCount + i < decimals; ++i) {
					string.append('0');
				}
			}

			string.append(temp);
		}
	}

	/**
	 * Constructs a string representation of the specific number, with
	 * separators after the billions, millions and thousands digits.
	 *
	 * @param value the number to convert to a string
	 * @param string the buffer that receives the value
	 */
	public static final void formatNumber(int value, StringBuffer string) {
		formatInteger(value, true, string);

		// The sign comes from value, not from the buffer, so it matches what formatInteger wrote.
		int sign = (value < 0) ? 1 : 0;
		int digits = string.length();

		// strip the sign, then put it back in front
		if (sign != 0) {
			// Shifts every character left by one to drop the leading minus sign.
			for (int i = 0; i < digits - 1; ++i) {
				string.setCharAt(i, string.charAt(i + 1));
			}

			string.setLength(digits - 1);
		}

		String str = string.toString();
		string.setLength(0);

		if (sign != 0) {
			string.append('-');
		}

		string.append(str);
	}

	public static final void formatInteger(
			int value, boolean formatLargeNumbers, StringBuffer string) {
		string.setLength(0);

		// check if the value is a negative or not
		boolean negative = (value < 0);
		if (negative) {
			value = -value;
		}

		if (value == 0) {
			string.append('0');
			return;
		}

		// Starts at the billions digit, the highest an int can have.
		int power = 1000000000;

		int tempValue;
		boolean pastFirst = false;

		while (power > 0) {
			tempValue = value / power;

			if (tempValue != 0 || pastFirst) {
				if (negative && !pastFirst) {
					string.append('-');
				}

				string.append((char) ('0' + tempValue));

				// A comma follows the billions, millions and thousands digits, so 1234567 gives
				// "1,234,567".
				if (formatLargeNumbers
						&& (power == 1000000000 || power == 1000000
								|| power == 1000)) {
					string.append(",");
				}

				pastFirst = true;
			}

			// The digit times its power is removed so the next pass sees only lower digits.
			value -= power * tempValue;
			power /= 10;
		}
	}


}
