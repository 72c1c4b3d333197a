/*
 * Converts values between the 0–100 scale and other scales, using one paired method per direction.
 * normalizeTo100 and denormalizeTo255 map between 0–100 and 0–255 with rounding and reject input
 * outside their range. The float pairs map 0–100 linearly onto [0, 2], [-1, 1], [-0.25, 0.75] and
 * [0.01, 1.01] and back, rounding on the way back, with no range checks. The class holds no
 * state, and INSTANCE is the only object the constructor is ever used for.
 */
package com.solvenor.logomaker.helper;

import org.jetbrains.annotations.NotNull;

/**
 * Provides normalize and denormalize methods to help with number operations.
 */
public final class NumberHelper {

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private NumberHelper(){}

    @NotNull
    public static final NumberHelper INSTANCE = new NumberHelper();

    /**
     * Normalizes an integer value to 100.
     *
     * @param value the integer value to normalize (0-255).
     * @return the normalized value as an integer (0-100).
     * @throws IllegalArgumentException if value is less than 0 or greater than or equal to 256.
     */
    public int normalizeTo100(int value) {
        if (0 > value || value >= 256) {
            throw new IllegalArgumentException("Value must be between 0 and 255");
        }

        // Adding 127, about half of 255, before the integer division rounds to the nearest value
        // instead of truncating. For example, 128 gives (12800 + 127) / 255 = 50, and 255 gives
        // 25627 / 255 = 100.
        return (int) ((value * 100L + 127) / 255);
    }

    /**
     * Denormalizes a floating-point value from the range [0.0, 2.0] to an integer scale [0, 100].
     *
     * @param value the floating-point value to denormalize.
     * @return the denormalized integer value in the range [0, 100].
     */
    public int denormalizeFrom0To2(float value) {
        // Rounds to the nearest value, so float error in a scale read back from the bar does not
        // drop a step: 1.06 gives 53.
        return Math.round(value * 50);
    }

    /**
     * Denormalizes a floating-point value from the range [-1.0, 1.0] to an integer scale [0, 100].
     *
     * @param value the floating-point value to denormalize.
     * @return the denormalized integer value in the range [0, 100].
     */
    public int denormalizeFromMinus1To1(float value) {
        // Shifts [-1, 1] to [0, 2] and then scales it: -1 gives 0, 0 gives 50 and 1 gives 100.
        // Rounding keeps float error from dropping a step: -0.86 gives 7.
        return Math.round((value + 1) * 50);
    }

    /**
     * Denormalizes a floating-point value from the range [-0.25, 0.75] to an integer scale [0, 100].
     *
     * @param value the floating-point value to denormalize.
     * @return the denormalized integer value in the range [0, 100].
     */
    public int denormalizeFromMinus025To075(float value) {
        // The 0.25 literal is a double, so the sum and product are computed in double before
        // rounding: -0.25 gives 0, 0.01 gives 26 and 0.75 gives 100.
        return (int) Math.round((value + 0.25) * 100);
    }



    /**
     * Denormalizes a floating-point value from the range [0.01, 1.01] to an integer scale [0, 100].
     *
     * @param value the floating-point value to denormalize.
     * @return the denormalized integer value in the range [0, 100].
     */
    public int denormalizeFrom001To101(float value) {
        // Rounds to the nearest value, so float error from subtracting 0.01f does not drop a step:
        // 0.51 gives 50.
        return Math.round((value - 0.01f) * 100);
    }

    /**
     * Denormalizes an integer value from the range [0, 100] to a byte scale [0, 255].
     *
     * @param percent the integer value to denormalize.
     * @return the denormalized value as an integer in the range [0, 255].
     * @throws IllegalArgumentException if the percent is less than 0 or greater than 100.
     */
    public int denormalizeTo255(int percent) {
        if (percent < 0 || percent >= 101) {
            throw new IllegalArgumentException("Value must be between 0 and 100");
        }
        // Adding 50 before dividing by 100 rounds half up: 50 gives (12750 + 50) / 100 = 128,
        // which normalizeTo100 maps back to 50.
        return (int)((percent * 255L + 50)/100);
    }

    /**
     * Normalizes an integer value from the range [0, 100] to a floating-point scale [0.0, 2.0].
     *
     * @param value the integer value to normalize.
     * @return the normalized floating-point value in the range [0.0, 2.0].
     */
    public float normalizeTo0To2(int value) {
        return value / 50.0f;
    }


    /**
     * Normalizes an integer value from the range [0, 100] to a floating-point scale [-1.0, 1.0].
     *
     * @param value the integer value to normalize.
     * @return the normalized floating-point value in the range [-1.0, 1.0].
     */
    public float normalizeToMinus1To1(int value) {
        // 50 maps to 0.0, 0 maps to -1.0 and 100 maps to 1.0.
        return (value - 50) / 50.0f;
    }


    /**
     * Normalizes an integer value from the range [0, 100] to a floating-point scale [-0.25, 0.75].
     *
     * @param value the integer value to normalize.
     * @return the normalized floating-point value in the range [-0.25, 0.75].
     */
    public float normalizeToMinus025To075(int value) {
        // 25 maps to 0.0, so a value of 0 gives -0.25.
        return (value - 25) / 100.0f;
    }

    /**
     * Normalizes an integer value from the range [0, 100] to a floating-point scale [0.01, 1.01].
     *
     * @param value the integer value to normalize.
     * @return the normalized floating-point value in the range [0.01, 1.01].
     */
    public float normalizeTo001To101(int value) {
        // The 0.01 offset keeps the result above zero even for a value of 0.
        return 0.01f + value / 100.0f;
    }

}
