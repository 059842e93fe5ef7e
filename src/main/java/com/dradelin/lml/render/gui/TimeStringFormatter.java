/*
 * Turns a time in milliseconds into seconds, hundredths and one last millisecond digit, written as
 * "s:hh.m".
 */
package com.dradelin.lml.render.gui;

//  *********************************************************************************************

public class TimeStringFormatter extends AbstractStringFormatter
{
//  constructors ------------------------------------------------------------------------------

// nothing

//  main methods ------------------------------------------------------------------------------

  @Override
  public String format(float val)
  {
    int sec   = (int) (val / 1000.0f);
    int vsec  = sec * 1000;
    // For 12345: sec is 12 and vsec 12000; dsec is 345 / 10 = 34; msec is 12345 - 12000 - 340 = 5.
    // The result is "12:34.5", and fractions below a millisecond are dropped.
    int dsec  = (int) (val - vsec) / 10;
    int msec  = (int) (val - (vsec) - (dsec * 10));

    return String.format("%d:%02d.%d", sec, dsec, msec);
  }

//  *********************************************************************************************
}
