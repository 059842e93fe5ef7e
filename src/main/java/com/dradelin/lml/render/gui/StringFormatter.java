/*
 * Formats a float with a printf-style pattern chosen at construction, defaulting to whole numbers.
 */
package com.dradelin.lml.render.gui;

//  *********************************************************************************************

public class StringFormatter extends AbstractStringFormatter
{
//  protected fields --------------------------------------------------------------------------

  protected String format;

//  constructors ------------------------------------------------------------------------------

  public StringFormatter()
  {
    // No decimals, so 2.6 prints as "3".
    format = "%.0f";
  }

  public StringFormatter(String format) throws Exception
  {
    // Only null and empty patterns are rejected; a malformed one fails later, when format throws
    // an IllegalFormatException.
    if ((format == null) || (format.length() <= 0))
    {
      throw new Exception("[StringFormatter.StringFormatter] Parameter 'format' cannot be empty");
    }

    this.format = format;
  }

//  main methods ------------------------------------------------------------------------------

  @Override
  public String format(float val)
  {
    // Uses the default locale, so the decimal separator can differ between systems.
    return String.format(format, val);
  }

//  *********************************************************************************************
}
