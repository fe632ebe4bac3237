package com.jaldania.util;

import java.util.Random;

public class RandomUtils {
	
	private static Random random = new Random();
	
	/**
	 * 
	 * @return A random integer (0-99).
	 */
	public static int randomPercent() {
		// Both ends are inclusive, giving 100 possible values.
		return randomInRange(0, 99);
	}
	
	/**
     * Returns a random integer in a range.
     *
     * @param min lowest possible number.
     * @param max highest possible number.
     * @return The random integer.
     */
    public static int randomInRange(int min, int max) {
        // max must be at least min; a span that overflows int, or max below min, makes nextInt
        // throw.
        return random.nextInt(max + 1 - min) + min;
    }

}
