/*
 * Shows city rows from a database cursor in a list with sticky letter headers and fast-scroll
 * sections. A section index is built from the first letter of each row's English name, once in the
 * constructor and again each time the cursor changes. That index serves getSections and the two
 * position lookups. Header views and ids are worked out per row by reading the row at that
 * position, and the view holders are kept in each view's tag so repeated binds do not look the
 * child views up again.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.AreaInfo;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CityCursorAdapter extends CursorAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private LayoutInflater inflater;
    private int[] sectionPositions;
    private Character[] sectionLetters;

    public CityCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        inflater = LayoutInflater.from(context);

        // build section index
        buildSectionIndex();
    }

    /**
     * Walks the cursor once and records where each new leading character starts. For example, the
     * rows Anhui, Aomen, Beijing and Chongqing give the positions {0, 2, 3} and the letters {A, B,
     * C}. Only neighbouring rows are compared, so the rows must be grouped by first letter.
     * Otherwise the same letter shows up as several sections. A null, closed or empty cursor
     * leaves both arrays empty.
     */
    private void buildSectionIndex() {
        ArrayList<Integer> spList = new ArrayList<>();
        ArrayList<Character> slList = new ArrayList<>();
        Cursor cursor = getCursor();
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            // One AreaInfo is reused for every row, so the loop does not create a new object for
            // each row.
            AreaInfo tmp = new AreaInfo();
            tmp.loadFromCursor(cursor);
            char ch = tmp.getNameEn().charAt(0);
            spList.add(0);
            slList.add(Character.toUpperCase(ch));

            // i follows the cursor position because moveToNext advances one row per pass, starting
            // after row 0.
            for (int i = 1; cursor.moveToNext(); i++) {
                tmp.loadFromCursor(cursor);
                char ch2 = tmp.getNameEn().charAt(0);
                if (ch2 != ch) {
                    ch = ch2;
                    spList.add(i);
                    slList.add(Character.toUpperCase(ch2));
                }
            }
        }
        // The lists are copied into arrays because SectionIndexer hands back an Object[], and the
        // position lookups run on an int[].
        sectionPositions = new int[spList.size()];
        sectionLetters = new Character[slList.size()];
        for (int i = 0; i < spList.size(); i++) {
            sectionPositions[i] = spList.get(i);
            sectionLetters[i] = slList.get(i);
        }
    }

    /**
     * The super call must run first, so that getCursor already returns the new cursor when the
     * index is rebuilt. Otherwise the sections would describe the old data.
     */
    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        // recalculate section index
        buildSectionIndex();
    }

    /**
     * This moves the adapter's shared cursor. Any caller that is iterating that cursor loses its
     * place.
     */
    public AreaInfo getAreaInfo(int position) {
        getCursor().moveToPosition(position);
        return AreaInfo.fromCursor(getCursor());
    }

    @Override
    public Object getItem(int position) {
        return getAreaInfo(position);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_city, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = getViewHolder(view);
        AreaInfo area = AreaInfo.fromCursor(cursor);

        holder.nameText.setText(area.getNameCn());
        holder.extraText.setText("" + area.getProvCn() + " - " + area.getDistrictCn());
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.sticky_header, parent, false);
        }
        holder = getHeaderHolder(v);

        // The header text is the uppercased first character, matching the letters in getSections.
        holder.titleText.setText("" + Character.toUpperCase(getAreaInfo(position).getNameEn().charAt(0)));
        return v;
    }

    @Override
    public long getHeaderId(int position) {
        // the first character of the area's English name is the ID, because headers are based upon it
        return getAreaInfo(position).getNameEn().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return sectionLetters;
    }

    /**
     * The section index is clamped into range. With positions {0, 2, 3}, index 7 gives 3 and index
     * -1 gives 0. With no sections the result is 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionPositions.length == 0) {
            return 0;
        }
        int i;
        if (sectionIndex >= sectionPositions.length) {
            i = sectionPositions.length - 1;
        } else if (sectionIndex < 0) {
            i = 0;
        } else {
            i = sectionIndex;
        }
        return sectionPositions[i];
    }

    /**
     * This returns the last section that starts at or before the position. With {0, 2, 3},
     * position 1 stops at i=1 (1<2) and returns 0. Position 5 passes every start and returns 2.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    /**
     * The holder is created once per row view and kept in its tag, so recycled views reuse the
     * same lookups.
     */
    private ViewHolder getViewHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private HeaderViewHolder getHeaderHolder(View view) {
        HeaderViewHolder holder = (HeaderViewHolder) view.getTag();
        if (holder == null) {
            holder = new HeaderViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class ViewHolder {
        TextView nameText;

        TextView extraText;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class HeaderViewHolder {
        TextView titleText;

        HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
