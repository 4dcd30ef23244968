/*
 * Binds an array of row models to a ListView, drawing each ChkRow as a check box and every other
 * element as an icon row with two text lines. Row views are recycled per view type. Each view
 * carries a holder in its tag, so rebinding skips findViewById and click handlers can reach the
 * row's widgets. The array is held by reference: a screen that edits a model sees the change on
 * the next bind, because every bind reads the model, not the view.
 */
package com.obbevel.pool.Settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.pool.R;

/**
 * Shows IconRow and ChkRow models. Each row view's tag is its view holder.
 */
public class GenericRowAdapter extends BaseAdapter
{
    public static class IconRowViewHolder
    {
        public ImageView icon;
        public TextView text01;
        public TextView text02;
    }

    /**
     * checked mirrors the box, so a click handler can flip both with toggle and read the result
     * back.
     */
    public static class ChkRowViewHolder
    {
        public CheckBox checkBox;
        public boolean checked;

        public void toggle()
        {
            checked = !checked;
            checkBox.setChecked(checked);
        }
    }

    private final LayoutInflater inflater;
    private final Object[] rows;
    /**
     * Optional; it is attached only when a check box row view is first inflated.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChange;

    public GenericRowAdapter(Context context, Object[] rows, CompoundButton.OnCheckedChangeListener checkedChange)
    {
        this.inflater = LayoutInflater.from(context);
        this.rows = rows;
        this.checkedChange = checkedChange;
    }

    @Override
    public int getCount()
    {
        return rows.length;
    }

    @Override
    public Object getItem(int position)
    {
        return rows[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two types keep the ListView from handing a check box view to an icon row, or the
        // reverse, when it recycles views.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        return rows[position] instanceof ChkRow ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (rows[position] instanceof ChkRow)
        {
            ChkRow row = (ChkRow) rows[position];
            ChkRowViewHolder holder;
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.chk_row, parent, false);
                holder = new ChkRowViewHolder();
                // The chk_row layout's root is itself the CheckBox, so the inflated view is cast
                // directly.
                holder.checkBox = (CheckBox) convertView;
                if (checkedChange != null)
                    holder.checkBox.setOnCheckedChangeListener(checkedChange);
                convertView.setTag(holder);
            }
            else
                holder = (ChkRowViewHolder) convertView.getTag();

            holder.checkBox.setText(row.textID);
            holder.checked = row.checked;
            holder.checkBox.setChecked(row.checked);
            return convertView;
        }

        // Any element that is not a ChkRow must be an IconRow, or this cast throws.
        IconRow row = (IconRow) rows[position];
        IconRowViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.icon_row, parent, false);
            holder = new IconRowViewHolder();
            holder.icon = convertView.findViewById(R.id.Icon01);
            holder.text01 = convertView.findViewById(R.id.Text01);
            holder.text02 = convertView.findViewById(R.id.Text02);
            convertView.setTag(holder);
        }
        else
            holder = (IconRowViewHolder) convertView.getTag();

        holder.icon.setImageResource(row.iconID);
        holder.text01.setText(row.text01);
        holder.text02.setText(row.text02);
        return convertView;
    }
}
