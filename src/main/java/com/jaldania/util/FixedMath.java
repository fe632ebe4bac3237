package com.jaldania.util;

/**
 * A static class that contains several utility methods for manipulating
 * fixed-point numbers and vectors.
 */
public abstract class FixedMath {

	/** the number of bits of precision used in a 16.16 fixed-point number */
	public static final int PRECISION = 16;

	/** the fixed-point representation of 1.0 */
	public static final int ONE = 0x00010000;

	/** the fixed-point representation of 2 * PI */
	public static final int TWO_PI = 411775;
	/** the fixed-point representation of PI */
	public static final int PI = 205887;
	/** the fixed-point representation of PI / 2 */
	public static final int HALF_PI = 102944;
	/** the fixed-point representation of PI / 180  */
	public static final int DEG_TO_RAD = 1144;
	/** the fixed-point representation of 180 / PI */
	public static final int RAD_TO_DEG = 3754936;
	/** the fixed-point representation of 360 */
	public static final int THREESIXTY = 23592960;
	/** the fixed-point representation of 180 */
	public static final int ONE_EIGHTY = 11796480;

	/** inputs near ONE, whose square root is estimated directly */
	public static final int SQRT_WEAK_MIN = 65200;
	/**
	 * Upper bound of the band around ONE where sqrt skips the search and averages instead.
	 */
	public static final int SQRT_WEAK_MAX = 65800;

	/** a small buffer used to store values that we dont want to return */
	private static int[] scratch = new int[2];

	/** a buffer for optimized acos calculation */
	private static final int[] aCosHigh = new int[] {
			205525, 205375, 205260, 205163, 205077 };

	/** a buffer for optimized acos calculation */
	private static final int[] aCosLow = new int[] {
			362, 512, 627, 724, 809 };

	/**
	 * precomputed fixed-point square roots for the raw inputs 0 to 47,
	 * used by the sqrt method
	 */
	private static final int[] sinCosTable = new int[48];

	static {
		// Entry n is sqrt(n / 65536) in fixed point, i.e. 256 * sqrt(n); for example entry 4 is
		// 512. Entry 0 stays 0.
		sinCosTable[1] = (int) (256.0F); sinCosTable[2] = (int) (362.0F); sinCosTable[3] = (int) (443.0F); sinCosTable[4] = (int) (512.0F); sinCosTable[5] = (int) (572.0F);
		sinCosTable[6] = (int) (627.0F); sinCosTable[7] = (int) (677.0F); sinCosTable[8] = (int) (724.0F); sinCosTable[9] = (int) (768.0F); sinCosTable[10] = (int) (810.0F);
		sinCosTable[11] = (int) (849.0F); sinCosTable[12] = (int) (887.0F); sinCosTable[13] = (int) (923.0F); sinCosTable[14] = (int) (958.0F); sinCosTable[15] = (int) (991.0F);
		sinCosTable[16] = (int) (1024.0F); sinCosTable[17] = (int) (1056.0F); sinCosTable[18] = (int) (1086.0F); sinCosTable[19] = (int) (1116.0F); sinCosTable[20] = (int) (1145.0F);
		sinCosTable[21] = (int) (1173.0F); sinCosTable[22] = (int) (1201.0F); sinCosTable[23] = (int) (1227.0F); sinCosTable[24] = (int) (1254.0F); sinCosTable[25] = (int) (1280.0F);
		sinCosTable[26] = (int) (1305.0F); sinCosTable[27] = (int) (1330.0F); sinCosTable[28] = (int) (1355.0F); sinCosTable[29] = (int) (1378.0F); sinCosTable[30] = (int) (1402.0F);
		sinCosTable[31] = (int) (1425.0F); sinCosTable[32] = (int) (1448.0F); sinCosTable[33] = (int) (1471.0F); sinCosTable[34] = (int) (1493.0F); sinCosTable[35] = (int) (1515.0F);
		sinCosTable[36] = (int) (1536.0F); sinCosTable[37] = (int) (1557.0F); sinCosTable[38] = (int) (1578.0F); sinCosTable[39] = (int) (1599.0F); sinCosTable[40] = (int) (1619.0F);
		sinCosTable[41] = (int) (1639.0F); sinCosTable[42] = (int) (1659.0F); sinCosTable[43] = (int) (1679.0F); sinCosTable[44] = (int) (1698.0F); sinCosTable[45] = (int) (1717.0F);
		sinCosTable[46] = (int) (1736.0F); sinCosTable[47] = (int) (1755.0F);
	}

	private static final int sinCosTableSize = sinCosTable.length;
	/**
	 * 1755 is both the table's last root and the lower bound the binary search starts from.
	 */
	private static final int sinCosTableLast = sinCosTable[sinCosTableSize - 1];

	/**
	 * Determines which side of a plane a polygon is on (or if it's straddling).
	 *
	 * @param vertices the vertices of the polygon
	 * @param planeNormal the normal to the side
	 * @param planePosition the origin of the plane
	 * @return -1 if the polygon is behind, 0 if it straddles, 1 if it's on the
	 *         front
	 */
	public static byte sideOfPolygon(
			int[][] vertices, int[] planeNormal, int[] planePosition) {
		int leftVertices = 0;
		int rightVertices = 0;

		for (int i = 0; i < vertices.length; ++i) {
			// Only components 0 and 2 of each vertex are used, so the test works in the x-z plane.
			int distance = signedDistance(vertices[i][0], vertices[i][2],
					planeNormal, planePosition);

			if (distance > 0) {
				++rightVertices;
			} else if (distance < 0) {
				++leftVertices;
			}

			// as soon as the polygon straddles, we can stop
			if (leftVertices > 0 && rightVertices > 0) {
				return 0;
			}
		}

		// A polygon with every vertex exactly on the plane has no counts and returns -1, the same
		// as behind.
		return (byte) ((rightVertices > 0) ? 1 : -1);
	}

	/**
	 * Represents a floating-point value as a fixed-point value.
	 */
	public static int toFixed(float value) {
		// The cast truncates toward zero, so 1.99999 / 65536 below an integer rounds down in
		// magnitude.
		return (int) (value * ONE);
	}

	/**
	 * Represents a fixed-point value as a floating-point value.
	 */
	public static float toFloat(int fixed) {
		return fixed * (1 / (float) ONE);
	}

	/**
	 * Returns the sign of the specified number (1 if positive, -1 if negative,
	 * or 0 if zero).
	 */
	public static final int sign(int value) {
		return (value > 0) ? 1
				: (value < 0) ? -1
						: 0;
	}

	/**
	 * Multiplies two fixed-point values together, ensuring that the fixed
	 * point is properly moved over after the multiplication.
	 *
	 * @param n1 the first operand
	 * @param n2 the second operand
	 * @return the product
	 */
	public static final int mul(int n1, int n2) {
		// The long product keeps the 32.32 intermediate; the result still wraps if the real
		// product is 32768 or more.
		return (int) (((long) n1 * n2) >> PRECISION);
	}

	/**
	 * Divides one fixed-point value by another.
	 *
	 * @param n1 the dividend
	 * @param n2 the divisor
	 * @return the quotient
	 */
	public static final int divide(int n1, int n2) {
		// The divisor zero throws ArithmeticException; the shift is done in long so dividends up
		// to 32767 do not overflow before dividing.
		return (int) ((((long) n1) << PRECISION) / n2);
	}

	/**
	 * Returns a smooth-stepped value going from 0 to ONE.
	 *
	 * @param min the minimum value
	 * @param max the maximum value
	 * @param x the value to step
	 * @return the smooth-stepped value
	 */
	public static final int smoothstep(int min, int max, int x) {
		if (x < min) {
			return 0;
		} else if (x >= max) {
			return ONE;
		} else {
			// max must exceed min here, or divide by zero or a negative span results.
			int s = divide(x - min, max - min);
			int s2 = mul(s, s);
			// This is 3s^2 - 2s^3; at s = ONE/2 it gives ONE/2.
			return 3 * s2 - 2 * mul(s2, s);
		}
	}

	/**
	 * Linearly interpolates a value by a fixed-point value.
	 *
	 * @param min the minimum value
	 * @param max the maximum value
	 * @param x the percent, from 0 to ONE
	 */
	public static int lerp(int min, int max, int x) {
		// x outside 0 to ONE extrapolates; nothing clamps it.
		return min + mul(max - min, x);
	}

	/**
	 * Inverse linearly interpolates a value by a fixed-point value.
	 *
	 * @param min the minimum value
	 * @param max the maximum value
	 * @param x the value between min and max
	 */
	public static int inverseLerp(int min, int max, int x) {
		if (x < min) {
			return 0;
		} else if (x >= max) {
			return ONE;
		} else {
			return divide(x - min, max - min);
		}
	}

	/**
	 * Constrains a value to be within an angle range (in radians).
	 *
	 * @param radians the value to constrain
	 * @return the constrained angle
	 */
	public static final int wrapRadians(int radians) {
		if (radians > PI) {
			// Adding PI before dividing counts the turns to the nearest one, so at least one turn is
			// removed when radians is between PI and TWO_PI, and enough to land in -PI to PI.
			radians -= (radians + PI) / TWO_PI * TWO_PI;
		} else if (radians < -PI) {
			radians += (PI - radians) / TWO_PI * TWO_PI;
		}

		return radians;
	}

	/**
	 * Constrains a value to be within an angle range (in degrees).
	 *
	 * @param degrees the value to constrain
	 * @return the constrained angle
	 */
	public static final int wrapDegrees(int degrees) {
		if (degrees > ONE_EIGHTY) {
			// Same pattern as wrapRadians with 360 and 180 in fixed point.
			degrees -= (degrees + ONE_EIGHTY) / THREESIXTY * THREESIXTY;
		} else if (degrees < -ONE_EIGHTY) {
			degrees += (ONE_EIGHTY - degrees) / THREESIXTY * THREESIXTY;
		}

		return degrees;
	}

	/**
	 * converts an angle from degrees to radians.
	 *
	 * @param degrees the value in degrees
	 * @return the value in radians
	 */
	public static final int toRadians(int degrees) {
		return mul(degrees, DEG_TO_RAD);
	}

	/**
	 * converts an angle from radians to degrees.
	 *
	 * @param radians the value in radians
	 * @return the value in degrees
	 */
	public static final int toDegrees(int radians) {
		return mul(radians, RAD_TO_DEG);
	}

	/**
	 * Calculates the shortest difference between two given angles given in
	 * radians.
	 *
	 * @param angle1 the first angle
	 * @param angle2 the second angle
	 * @return the difference of the angles
	 */
	public static int angleDelta(int angle1, int angle2) {
		// The result is angle2 minus angle1, wrapped to the range -PI to PI.
		return wrapRadians(angle2 - angle1);
	}

	/**
	 * Returns atan2(x, radius); the y argument is not used.
	 *
	 * @param x the first argument passed to atan2
	 * @param y unused
	 * @param radius the second argument passed to atan2
	 * @return the angle in radians
	 */
	public static final int angleOf(int x, int y, int radius) {
		return atan2(x, radius);
	}

	/**
	 * calculates the dot product of two 2d vectors.
	 *
	 * @param v1 the first vector
	 * @param v2 the second vector
	 * @return the dot product of the two vectors
	 */
	public static final int dot(int[] v1, int[] v2) {
		return (int) ((
				(long) v1[0] * v2[0] +
				(long) v1[1] * v2[1])
				>> PRECISION);
	}

	/**
	 * calculates the dot product of two 3d vectors.
	 *
	 * @param v1 the first vector
	 * @param v2 the second vector
	 * @return the dot product of the two vectors
	 */
	public static final int dot3(int[] v1, int[] v2) {
		return (int) ((
				(long) v1[0] * v2[0] +
				(long) v1[1] * v2[1] +
				(long) v1[2] * v2[2])
				>> PRECISION);
	}

	/**
	 * Only elements 0 and 1 of each array are read; linePosition[1] is treated as the z
	 * coordinate.
	 */
	public static int signedDistance(int pointX, int pointZ,
			int[] lineNormal, int[] linePosition) {
		// Reuses a shared static buffer, so concurrent calls from different threads would
		// overwrite each other's values.
		scratch[0] = pointX - linePosition[0];
		scratch[1] = pointZ - linePosition[1];
		return dot(lineNormal, scratch);
	}

	/**
	 * Rotates the vector (x, y) by an angle and stores it in result.
	 *
	 * @param x the x component of the vector
	 * @param y the y component of the vector
	 * @param result receives the rotated vector
	 * @param angle the angle in radians
	 */
	public static void rotate(int x, int y, int[] result, int angle) {
		// With sin of zero being ONE here, an angle of 0 maps (x, y) to (-y, x), a quarter turn.
		result[0] = mul(sin(angle), x) - mul(cos(angle), y);
		result[1] = mul(cos(angle), x) + mul(sin(angle), y);
	}

	/**
	 * Stores the vector perpendicular to v, (-v[1], v[0]), in result.
	 *
	 * @param v the vector
	 * @param result receives the perpendicular vector
	 */
	public static void perpendicular(int[] v, int[] result) {
		result[0] = -v[1];
		result[1] = v[0];
	}

	/**
	 * normalizes a vector.
	 *
	 * @param v the vector to normalize
	 */
	public static final void normalize(int[] v) {
		int length = length(v);
		// A zero vector yields an inverse of 0 and stays zero.
		int inverseLength = (length > 0) ? divide(ONE, length) : 0;
		v[0] = mul(inverseLength, v[0]);
		v[1] = mul(inverseLength, v[1]);

		// make sure we don't have any values that go too far beyond ONE due to
		// divide/rounding errors
		if (v[0] == 0 && Math.abs(v[1]) != ONE) {
			v[1] = (v[1] < 0) ? -ONE : ONE;
		} else if (v[1] == 0 && Math.abs(v[0]) != ONE) {
			v[0] = (v[0] < 0) ? -ONE : ONE;
		}
	}

	/**
	 * normalizes a vector.
	 *
	 * @param v the vector to normalize
	 */
	public static final void normalize3(int[] v) {
		int length = length3(v);
		int inverseLength = (length > 0) ? divide(ONE, length) : 0;
		v[0] = mul(inverseLength, v[0]);
		v[1] = mul(inverseLength, v[1]);
		v[2] = mul(inverseLength, v[2]);

		// make sure we don't have any values that go too far beyond ONE due to
		// divide/rounding errors
		if (v[0] == 0 && v[1] == 0 && Math.abs(v[2]) != ONE) {
			v[2] = (v[2] < 0) ? -ONE : ONE;
		} else if (v[0] == 0 && v[2] == 0 && Math.abs(v[1]) != ONE) {
			v[1] = (v[1] < 0) ? -ONE : ONE;
		} else if (v[1] == 0 && v[2] == 0 && Math.abs(v[0]) != ONE) {
			v[0] = (v[0] < 0) ? -ONE : ONE;
		}
	}

	/**
	 * computes the length of the given vector.
	 */
	public static final int length(int[] v) {
		return length2(v[0], v[1]);
	}

	/**
	 * computes the length of the given vector.
	 */
	public static final int length3(int[] v) {
		return sqrt(dot3(v, v));
	}

	/**
	 * computes the length of a vector with the components (x, y)
	 */
	public static final int length2(int x, int y) {
		return sqrt(lengthSquared(x, y));
	}

	/**
	 * computes the squared length of the given vector. this is faster than the
	 * regular "length" call above.
	 *
	 * @param v the vector
	 * @return the squared length of the given vector
	 */
	public static final int lengthSquared3(int[] v) {
		return dot3(v, v);
	}

	/**
	 * computes the squared length of a vector with the components (x, y).
	 */
	public static final int lengthSquared(int x, int y) {
		// The sum is shifted before the cast, so lengths whose square exceeds 32767 in fixed point
		// wrap.
		return (int) ((
				(long) x * x +
				(long) y * y) >> PRECISION);
	}

	/**
	 * the sqrt method finds the square root of a fixed-point integer, using a
	 * precomputed table for tiny inputs and a binary search otherwise.
	 *
	 * @param value the value to compute the square root of
	 * @return the square root, or 0 for negative values
	 */
	public static final int sqrt(int value) {
		int root = 0;

		if (value >= 0) {
			if (value < sinCosTableSize) {
				root = sinCosTable[value];
			} else {
				// scale small and large inputs by 4 toward the searched range
				int scaled;
				// Below 1755 the value is multiplied by 4 so its root is above the search minimum,
				// then halved afterwards.
				if (value < sinCosTableLast) {
					scaled = value << 2;
				} else if (value > (ONE << 6)) {
					scaled = value >> 2;
				} else {
					scaled = value;
				}

				if (scaled > SQRT_WEAK_MIN && scaled < SQRT_WEAK_MAX) {
					// close to ONE, the average of ONE and the value is used
					root = (ONE + scaled) >> 1;
				} else {
					// The upper bound is 2.0 plus an eighth of the value, capped at 128.0, which
					// is always at least the root.
					int max = (ONE << 1) + (scaled >> 3);
					if (max > (ONE << 7)) {
						max = ONE << 7;
					}
					int min = sinCosTableLast;
					root = (max + min) >> 1;

					// refine the estimate by a binary search of 13 steps
					for (int i = 0; i < 13; ++i) {
						if (mul(root, root) <= scaled) {
							min = root;
						} else {
							max = root;
						}

						root = (max + min) >> 1;
					}
				}

				// undo the scaling: the root of a value times 4 is twice the root
				if (value < sinCosTableLast) {
					// Shifting the root right loses its lowest bit, so tiny roots are accurate
					// only to about 2 units.
					root >>= 1;
				} else if (value > (ONE << 6)) {
					root <<= 1;
				}
			}
		}

		return root;
	}

	/**
	 * implementation of the four quadrant arc-tangent method.
	 *
	 * @return an angle in the range[ -PI, PI ]
	 */
	public static final int atan2(int y, int x) {
		int angle;

		// atan2(0, 0) returns 0.
		if (y == 0) {
			// if y is zero, we could be pointing forward or backwards
			angle = (x >= 0) ? 0 : PI;
		} else if (x == 0) {
			// if x is zero, we could be pointing up or down
			angle = (y < 0) ? -HALF_PI : HALF_PI;
		} else {
			// both x and y are non-zero, so the angle comes from acos

			int length = length2(x, y);
			int absX = (x < 0) ? -x : x;
			// The ratio of |x| to the length is the cosine of the angle to the x-axis, from 0 to
			// HALF_PI.
			angle = acos(
					(length > 0) ? divide(absX, length) : absX
			);

			// the angle is good for the top-right quadrant, transpose it for
			// the other three quadrants
			if (y < 0 && x < 0) {
				// Both negative: the angle is mirrored through the origin into -PI to -HALF_PI.
				angle -= PI;
			} else if (y < 0 && x > 0) {
				angle = -angle;
			} else if (y > 0 && x < 0) {
				angle = PI - angle;
			}
		}

		return angle;
	}

	/**
	 * Evaluates a cosine series for a fixed-point angle in radians, after
	 * folding the angle into the first quadrant; an angle of zero yields ONE.
	 *
	 * @param radians the angle value
	 * @return the result of the series
	 */
	public static final int sin(int radians) {
		// make the angle positive and convert it to quarter turns
		// (20861 is 1 / PI in fixed point)
		int turns = mul((radians >= 0 ? 1 : -1) * radians << 1, 20861) & 0x0003FFFF;

		// determine which quadrant the value is in
		int quadrant = (turns >> PRECISION) & 0x00000003;
		int angle = turns & 0x0000FFFF;

		// odd quadrants are mirrored and flip the sign
		int sign;
		if ((quadrant & 1) != 0) {
			sign = -1;
			angle = ONE - angle;
		} else {
			sign = 1;
		}

		// the two upper quadrants flip the sign again
		int finalSign = ((quadrant & 2) != 0) ? -sign : sign;

		// series terms, all scaled by four
		int x = mul(angle, PI) >> 1;
		int x2 = mul(x, x);
		int term2 = x2 << 1;
		// 5461, 2185 and 1170 are about 1/12, 1/30 and 1/56, building x^2/2!, x^4/4! and so on
		// step by step.
		int term4 = mul(mul(x2, term2), 5461);
		int term6 = mul(mul(x2, term4), 2185);

		// The final shift by 2 undoes the scaling by four applied to every term.
		return finalSign * (mul(mul(x2, term6), 1170)
				+ ((ONE << 2) - term2 + term4 - term6)) >> 2;
	}

	/**
	 * Returns {@link #sin(int)} of the angle shifted back by PI / 2; an angle
	 * of zero yields zero.
	 *
	 * @param radians the angle value
	 * @return the result
	 */
	public static final int cos(int radians) {
		return sin(radians - HALF_PI);
	}

	/**
	 * Performs trig arc-cosine on a fixed-valued input, using tables for
	 * inputs right next to -1 and 1.
	 *
	 * @param ratio the ratio, ranging from -1 to 1, to compute the arccos of
	 * @returns the arccosine, from PI to 0
	 */
	public static final int acos(int ratio) {
		// Ratios at or below -ONE return PI without reading the tables.
		if (ratio <= -ONE) {
			// need to clamp because acos(-1) = PI
			return PI;
		} else if ((ONE - 1 + ratio) < aCosHigh.length) {
			// use fast table optimization
			return aCosHigh[ONE - 1 + ratio];
		} else if (ratio >= ONE) {
			// need to clamp because acos(1) = 0
			return 0;
		} else if ((ONE - 1 - ratio) < aCosLow.length) {
			// fast table optimization
			return aCosLow[ONE - 1 - ratio];
		} else {
			long square = (long) ratio * ratio;

			// beyond about +-0.712 the series converges slowly, so
			// acos(x) = PI/2 -+ acos(sqrt(1 - x^2)) is used instead
			if (ratio > 46661) {
				// The added 1 << 15 rounds the shift to nearest instead of down.
				return HALF_PI - acos(sqrt((int) ((
						((long) ONE << PRECISION) - square
						+ (1 << 15)) >> PRECISION)));
			} else if (ratio < -46661) {
				return acos(sqrt((int) ((
						((long) ONE << PRECISION) - square
						+ (1 << 15)) >> PRECISION))) + HALF_PI;
			} else {
				// acos(x) = PI/2 - x - x^3/6 - 3x^5/40 - 5x^7/112
				int x2 = (int) ((square + (1 << 15)) >> PRECISION);
				int x3 = mul(ratio, x2);
				// 10923, 4915 and 2926 are 1/6, 3/40 and 5/112 of ONE.
				int result = -ratio - mul(10923, x3);
				int x5 = mul(x3, x2);

				return result - mul(4915, x5) - mul(2926, mul(x5, x2)) + HALF_PI;
			}
		}
	}

}
