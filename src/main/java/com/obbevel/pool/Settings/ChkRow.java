package com.obbevel.pool.Settings;

/**
 * Data holder for a list row with a check box and its label.
 */
public class ChkRow extends GenericRow
{
    public boolean checked;
    public int textID;

    public ChkRow(boolean checked, int textID)
    {
        this.checked = checked;
        this.textID = textID;
    }
}
