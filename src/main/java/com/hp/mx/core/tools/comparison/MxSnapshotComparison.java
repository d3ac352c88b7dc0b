/*
 * Builds a text report that compares, category by category, every snapshot in the list with the
 * one at index baseline. For each other snapshot it merges the names from both value tables and
 * records a line for each name missing on either side or with unequal values. It then writes a
 * count followed by the sorted lines. Values come from the database through getValues: once per
 * category for the baseline, and once per category and snapshot for the others.
 */
package com.hp.mx.core.tools.comparison;

import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Compares snapshots of systems with a baseline snapshot, category by category: the report lists
 * each value that differs from the baseline's, or that one of them lacks.
 */
public class MxSnapshotComparison
{
    /**
     * baseline must be a valid index into snapshots; otherwise List.get throws before anything is
     * written.
     */
    public static String compare(List categories, List snapshots, int baseline) throws Exception
    {
        MxNodeSnapshot base = (MxNodeSnapshot) snapshots.get(baseline);
        StringBuffer report = new StringBuffer();
        report.append("Snapshot comparison, baseline ").append(base.getHostName()).append(" (")
              .append(new Date(base.getCollectionTime())).append(")\n");
        for (int c = 0; c < categories.size(); c++)
        {
            String category = (String) categories.get(c);
            Hashtable baseValues = base.getValues(category);
            report.append("\n[").append(category).append("]\n");
            for (int s = 0; s < snapshots.size(); s++)
            {
                if (s == baseline)
                    continue;
                MxNodeSnapshot other = (MxNodeSnapshot) snapshots.get(s);
                Hashtable values = other.getValues(category);
                TreeSet names = new TreeSet(baseValues.keySet());
                names.addAll(values.keySet());
                Vector lines = new Vector();
                for (java.util.Iterator i = names.iterator(); i.hasNext();)
                {
                    String name = (String) i.next();
                    String a = (String) baseValues.get(name);
                    String b = (String) values.get(name);
                    // Values are compared as exact strings. A name present on one side only shows
                    // (none) on the other, as in "  mem: 4096 | (none)".
                    if (a == null || b == null || !a.equals(b))
                        lines.add("  " + name + ": " + (a == null ? "(none)" : a) + " | " + (b == null ? "(none)" : b));
                }
                report.append(other.getHostName()).append(" (").append(new Date(other.getCollectionTime())).append("): ");
                report.append(lines.size() == 0 ? "no differences\n" : lines.size() + " differences\n");
                Collections.sort(lines);
                for (int i = 0; i < lines.size(); i++)
                    report.append(lines.get(i)).append('\n');
            }
        }
        return report.toString();
    }
}
