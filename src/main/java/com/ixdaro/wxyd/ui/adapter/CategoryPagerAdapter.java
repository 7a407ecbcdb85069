/*
 * Builds one fragment page per row of a news category Cursor. getItem instantiates the configured
 * fragment class with that row's NewsCategory under "extra_category", and getItemId returns the
 * category id. getItemPosition finds an existing fragment's row by category id, so the pager
 * keeps, moves or drops it when the cursor changes. changeCursor installs a new cursor and closes
 * the old one; a null or closed cursor makes the pager empty. All lookups move the shared cursor's
 * position.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewsCategory;
import com.ixdaro.wxyd.ui.fragment.NewsListFragment;

public class CategoryPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private Cursor cursor;
    private Class<?> fragmentClass;
    private Context context;

    public CategoryPagerAdapter(FragmentManager fm, Cursor cursor, Class<?> fragmentClass, Context context) {
        super(fm);
        this.cursor = cursor;
        this.fragmentClass = fragmentClass;
        this.context = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // The page object is cast to NewsListFragment, so fragmentClass has to be that class or a
        // subclass.
        int categoryId = ((NewsListFragment) object).getCategoryId();
        // A category no longer in the cursor gives POSITION_NONE, which tells the pager to remove
        // that page.
        int position = POSITION_NONE;
        int count = getCount();
        for (int i=0; i<count; i++) {
            cursor.moveToPosition(i);
            if (NewsCategory.fromCursor(cursor).getCategoryId() == categoryId) {
                position = i;
                break;
            }
        }
        return position;
    }

    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    protected Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            // Swapping in the cursor already held returns null, so changeCursor does not close the
            // cursor that is still in use.
            return null;
        }
        Cursor oldCursor = cursor;
        cursor = newCursor;
        // A null cursor gives a count of 0, and the pager is told as for any other cursor.
        notifyDataSetChanged();
        return oldCursor;
    }

    public NewsCategory getCategory(int position) {
        cursor.moveToPosition(position);
        return NewsCategory.fromCursor(cursor);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putParcelable("extra_category", getCategory(position));
        return Fragment.instantiate(context, fragmentClass.getName(), args);
    }

    @Override
    public long getItemId(int position) {
        cursor.moveToPosition(position);
        // FragmentPagerAdapter builds fragment tags from this id, so a page is tied to its
        // category rather than its slot.
        return NewsCategory.fromCursor(cursor).getCategoryId();
    }

    @Override
    public int getCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cursor == null || cursor.isClosed() ? "" : getCategory(position).getName();
    }

    @Override
    public int getIconResId(int index) {
        // Every tab gets the same icon.
        return R.drawable.ic_yun;
    }
}
