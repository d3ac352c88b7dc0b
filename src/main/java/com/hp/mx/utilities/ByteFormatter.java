/*
 * Formats a byte count by dividing by 1024 until the value is below 1024 or the unit reaches TB,
 * then prints it with the locale's number format.
 */
package com.hp.mx.utilities;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * A number of bytes for people to read: in the largest unit (bytes, KB, MB, GB, TB, of 1024 each)
 * that leaves at least 1, with up to two decimals in the locale's form.
 */
public class ByteFormatter
{
    private static final String[] UNITS = { "bytes", "KB", "MB", "GB", "TB" };

    private NumberFormat nf;

    public ByteFormatter(Locale locale)
    {
        nf = NumberFormat.getNumberInstance(locale);
        // At most two decimals: 1.234 prints as 1.23 in an English locale.
        nf.setMaximumFractionDigits(2);
    }

    public String format(long bytes)
    {
        double value = bytes;
        int unit = 0;
        // Math.abs lets negative counts scale too; 1536 gives 1.5 KB, and 2^50 bytes stays in TB
        // as 1,024 TB.
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1)
        {
            value /= 1024;
            unit++;
        }
        return nf.format(value) + " " + UNITS[unit];
    }
}
