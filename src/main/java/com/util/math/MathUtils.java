/*
 * Clamps a float into [min, max]; for example, clamp(5, 0, 3) gives 3.
 */
package com.util.math;

public final class MathUtils {

  public static float clamp(float value, float min, float max) {
    return Math.min(max, Math.max(min, value));
  }
}
