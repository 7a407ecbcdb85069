/*
 * Lets the user pick an area, either from a full list with sticky headers and a side index fed by
 * a cursor loader, or from a keyword search over stored AreaInfo rows. onCreateView inflates and
 * injects the views, wires both lists to report the chosen AreaInfo to the host activity, and
 * starts loader 0. Each finished cursor is swapped into the city adapter and the index is bound
 * again. A search fills the result list and switches the ViewSwitcher to child 1; emptying the
 * keyword switches back to child 0. The host activity becomes the listener in onAttach and is
 * dropped in onDetach.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.AreaInfo;
import com.ixdaro.wxyd.ui.adapter.AreaListAdapter;
import com.ixdaro.wxyd.ui.adapter.CityCursorAdapter;
import com.ixdaro.wxyd.view.IndexView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 使用此Fragment的Activity必须实现 OnItemClickListener
 */
public class AreaSelectFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    EditText etKeyword;
    Button searchButton;
    StickyListHeadersListView stickyList;
    IndexView indexView;
    TextView selectIndex;
    ListView resultList;
    ViewSwitcher viewSwitcher;

    /**
     * Backs the full sticky list. It starts with no cursor until loader 0 delivers one.
     */
    private CityCursorAdapter cityAdapter;

    private AreaListAdapter areaAdapter;
    private InputMethodManager inputMethodManager;
    /**
     * The host activity, cast in onAttach; both list click handlers report through it.
     */
    private OnItemClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.city_list, container, false);
        ButterKnife.inject(this, v);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        cityAdapter = new CityCursorAdapter(getActivity(), null, false);
        areaAdapter = new AreaListAdapter(getActivity(), new ArrayList<AreaInfo>());
        stickyList.setAdapter(cityAdapter);
        resultList.setAdapter(areaAdapter);
        stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sticky list maps a tapped position to its AreaInfo through the cursor
                // adapter.
                listener.onAreaSelected(cityAdapter.getAreaInfo(position));
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onAreaSelected(areaAdapter.getItem(position));
            }
        });
        // Bound here while the adapter is still empty, and bound again in swapCityCursor once rows
        // arrive.
        indexView.bindIndex(stickyList, selectIndex);

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same search as the button. Returning true
                // marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v);
                    return true;
                }
                return false;
            }
        });

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field leaves search mode and shows the full list again.
                if (s.length() <= 0) {
                    clearSearch();
                }
            }
        });


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                search(v);
            }
        });

        // The only loader here; onCreateLoader ignores the id.
        getLoaderManager().initLoader(0, null, this);

        return v;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Loads every AreaInfo row, with no selection, ordered by the NAMEEN column ascending.
        return new CursorLoader(getActivity(),
                ContentProvider.createUri(AreaInfo.class, null),
                null,
                null,
                null,
                "NAMEEN ASC");
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        swapCityCursor(loader, (Cursor) data);
    }

    public void swapCityCursor(Loader<Cursor> loader, Cursor cursor) {
        cityAdapter.changeCursor(cursor);
        // The index is bound again so it reflects the rows of the new cursor.
        indexView.bindIndex(stickyList, selectIndex);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        // The loader's cursor is going away, so the adapter releases it.
        cityAdapter.changeCursor(null);
    }

    private void clearSearch() {
        etKeyword.getText().clear();
        areaAdapter.clear();
        viewSwitcher.setDisplayedChild(0);
    }

    private void search(final View view) {
        // The emptiness check uses the untrimmed text, so input of only spaces passes and trims to
        // "", giving the pattern "%%", which matches every non-null value.
        if (!etKeyword.getText().toString().isEmpty()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            String keyWord = etKeyword.getText().toString().trim();
            // The keyword goes into six OR-ed LIKE clauses, for example "su" becomes "%su%" in
            // each. distinct only removes rows that are identical in every column, so rows that
            // share an area id can still repeat.
            List<AreaInfo> list = new Select()
                    .distinct()
                    .from(AreaInfo.class)
                    .where("NAMECN LIKE ?", "%" + keyWord + "%")
                    .or("NAMEEN LIKE ?", "%" + keyWord + "%")
                    .or("DISTRICTCN LIKE ?", "%" + keyWord + "%")
                    .or("DISTRICTEN LIKE ?", "%" + keyWord + "%")
                    .or("PROVCN LIKE ?", "%" + keyWord + "%")
                    .or("PROVEN LIKE ?", "%" + keyWord + "%").execute();
            areaAdapter.clear();
            //去掉Id相同的重复数据
            ArrayList<AreaInfo> infoArrayList = new ArrayList<>();
            ArrayList<String> ids = new ArrayList<>();
            // Keeps the first row for each area id in query order. contains on the list is a
            // linear scan, so the loop grows with the square of the result count.
            for (AreaInfo areaInfo : list) {
                if (!ids.contains(areaInfo.getAreaId())) {
                    ids.add(areaInfo.getAreaId());
                    infoArrayList.add(areaInfo);
                }
            }

            areaAdapter.addAll(infoArrayList);
            // Child 1 shows the search results; clearSearch returns to child 0.
            viewSwitcher.setDisplayedChild(1);
        }
    }

    @Override
    protected void loadArguments() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(AreaSelectFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AreaSelectFragment.class.getSimpleName());
    }


    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement the interface fails the cast, and that failure
            // is rethrown as IllegalArgumentException.
            listener = (OnItemClickListener) activity;
        } catch (Exception e) {
            throw new IllegalArgumentException("使用此Fragment的Activity必须实现Fragment中的OnItemClickListener接口");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released so the fragment no longer refers to the activity once detached.
        listener = null;
    }

    public interface OnItemClickListener {
        /**
         * 当地区被选择的时候被调用
         */
        void onAreaSelected(AreaInfo areaInfo);
    }
}
