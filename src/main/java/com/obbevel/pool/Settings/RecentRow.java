/*
 * Plain data holder for one list row: an icon resource id, a date string and two lines of text,
 * all set by the constructor.
 */
package com.obbevel.pool.Settings;

public class RecentRow extends GenericRow
{
    public int iconID1;

    public String textDate = null;
    public String text1 = null;
    public String text2 = null;

    public RecentRow(int iconID1, String Date, String text1, String text2)
    {
        this.iconID1 = iconID1;
        this.textDate = Date;
        this.text1 = text1;
        this.text2 = text2;
    }
}
