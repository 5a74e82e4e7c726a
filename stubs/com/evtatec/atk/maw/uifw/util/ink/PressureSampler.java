// Stand-in for the handwriting toolkit's ink utilities (not in the first commit), written from their callers.
package com.evtatec.atk.maw.uifw.util.ink;

/** Tells from the pressures of a stroke whether the device measures pressure at all. */
public final class PressureSampler {
  public static final class Result {
    /** The mean pressure. */
    public float value;
  }

  private final Result mResult = new Result();
  private int mCount;
  private float mSum;
  private float mMin = Float.MAX_VALUE;
  private float mMax = -Float.MAX_VALUE;

  public void reset() {
    mCount = 0;
    mSum = 0;
    mMin = Float.MAX_VALUE;
    mMax = -Float.MAX_VALUE;
    mResult.value = 0;
  }

  public void addSample(float pressure) {
    mCount++;
    mSum += pressure;
    mMin = Math.min(mMin, pressure);
    mMax = Math.max(mMax, pressure);
  }

  public void compute() {
    mResult.value = mCount == 0 ? 0 : mSum / mCount;
  }

  /** Devices without pressure report one value for every sample. */
  public boolean hasPressure() {
    return mCount > 1 && mMax - mMin > 0.01f && mResult.value > 0;
  }

  public Result getResult() {
    return mResult;
  }
}
