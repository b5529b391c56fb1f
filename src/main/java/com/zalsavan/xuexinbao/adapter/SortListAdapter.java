/*
 * Lists SortModel entries by name, showing a letter header above the first entry of each letter
 * group. As a SectionIndexer, it maps a position to the first character of that entry's sort
 * letters, and maps a section back to the first position whose uppercased sort letters start with
 * that character. updateList swaps in a new list and redraws.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.wwq.sortlistview.SortModel;
import com.zalsavan.xuexinbao.R;

import java.util.List;

public class SortListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List sortModels;

    public SortListAdapter(Context context, List sortModels) {
        this.sortModels = null;
        this.context = context;
        this.sortModels = sortModels;
    }

    public void updateList(List sortModels) {
        this.sortModels = sortModels;
        // notifyDataSetChanged makes the attached list view query getCount again and rebind the
        // visible rows from the new list.
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.sortModels.size();
    }

    public Object getItem(int position) {
        return this.sortModels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A linear scan from the top, so the first match wins; the char compares to the int section by
     * its code, e.g. 'B' matches section 66. Returns -1 when no entry's letters start with it.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (((SortModel) this.sortModels.get(i)).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        // Returns the first character as its char code without changing case; sort letters must be
        // non-empty or charAt throws.
        return ((SortModel) this.sortModels.get(position)).getSortLetters().charAt(0);
    }

    public Object[] getSections() {
        return null;
    }

    public View getView(int position, View view, ViewGroup parent) {
        SortHolder holder;
        View view2;
        SortModel mContent = (SortModel) this.sortModels.get(position);
        if (view == null) {
            holder = new SortHolder();
            view2 = LayoutInflater.from(this.context).inflate(R.layout.item, null);
            holder.titleText = (TextView) view2.findViewById(R.id.title);
            holder.catalogText = (TextView) view2.findViewById(R.id.catalog);
            view2.setTag(holder);
        } else {
            holder = (SortHolder) view.getTag();
            view2 = view;
        }
        // A row shows the header only if it is the first entry of its letter, e.g. for letters A,
        // A, B rows 0 and 2 show it and row 1 does not; the else branch clears a header left on a
        // recycled row.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalogText.setVisibility(View.VISIBLE);
            holder.catalogText.setText(mContent.getSortLetters());
        } else {
            holder.catalogText.setVisibility(View.GONE);
        }
        holder.titleText.setText(((SortModel) this.sortModels.get(position)).getName());
        return view2;
    }
}
