/*
 * Holds the library release string as a constant inside the nested VERSION class.
 */
package com.evtatec.atk.maw;

public class Build
{
  public static class VERSION
  {
    public static final String RELEASE = "1.5.2.1503060056";
  }
}
