package com.obbevel.pool.Settings;

/**
 * Data holder for a list row with two text lines and an icon.
 */
public class IconRow extends GenericRow
{
    public int iconID;

    public String text01 = null;
    public String text02 = null;

    public IconRow(int iconID, String text01, String text02)
    {
        this.iconID = iconID;
        this.text01 = text01;
        this.text02 = text02;
    }
}
