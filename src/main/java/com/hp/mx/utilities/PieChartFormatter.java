/*
 * Serves JFreeChart as label and tool-tip generator for pie sections. Both texts are built from
 * the section key and its share of the sum of all values. It also hands out colours by index from
 * a fixed cycle of five.
 */
package com.hp.mx.utilities;

import java.awt.Color;
import java.text.AttributedString;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.PieToolTipGenerator;
import org.jfree.data.general.PieDataset;

/**
 * Labels, tool tips and colours of the sections of a pie chart: a section's name and its share
 * of the whole in the locale's percent form.
 */
public class PieChartFormatter implements PieSectionLabelGenerator, PieToolTipGenerator
{
    private static final Color[] COLORS = { new Color(0x66, 0x99, 0xcc), new Color(0xff, 0xcc, 0x66),
                                            new Color(0x99, 0xcc, 0x66), new Color(0xcc, 0x66, 0x66),
                                            new Color(0x99, 0x99, 0x99) };

    private NumberFormat percent;

    public PieChartFormatter(Locale locale)
    {
        percent = NumberFormat.getPercentInstance(locale);
    }

    public String generateSectionLabel(PieDataset dataset, Comparable key)
    {
        // Sums every non-null value on each call, so each label costs a full pass over the
        // dataset.
        double total = 0;
        for (Iterator it = dataset.getKeys().iterator(); it.hasNext();)
        {
            Number n = dataset.getValue((Comparable) it.next());
            if (n != null)
                total += n.doubleValue();
        }
        Number value = dataset.getValue(key);
        // Values 1 and 3 give total 4 and share 0.75 for the second key, shown as "key (75%)" in
        // an English locale; a zero total or a null value gives 0%.
        double share = (total > 0 && value != null) ? value.doubleValue() / total : 0;
        return key + " (" + percent.format(share) + ")";
    }

    public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key)
    {
        return null;
    }

    public String generateToolTip(PieDataset dataset, Comparable key)
    {
        // Tool tip and label are the same text.
        return generateSectionLabel(dataset, key);
    }

    public Color getSectionColor(int i)
    {
        // Cycles after five: index 7 gives 7 % 5 = 2, the third colour.
        return COLORS[i % COLORS.length];
    }
}
