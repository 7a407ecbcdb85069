/*
 * Builds the search screen: a keyword box, a search-type spinner, a cloud of hot-word tags, an
 * optional source filter chosen in a multi-choice dialog, and an optional date range picked on
 * three number wheels in a popup. A keyboard search action, the search button and a tag tap all go
 * through search. search gathers the keyword, the spinner position, the joined source string and
 * two yyyyMMdd dates into a map and opens the result screen with it. datePickerFlag is set by
 * onClick before the popup opens, and onChanged reads it to choose which row of date texts the
 * wheels write to.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.HotWordResp;
import com.ixdaro.wxyd.ui.activity.SearchResultActivity;
import com.ixdaro.wxyd.ui.adapter.MySpinnerAdapter;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.CloudTagManager;
import com.ixdaro.wxyd.view.wheel.AbstractWheel;
import com.ixdaro.wxyd.view.wheel.OnWheelChangedListener;
import com.ixdaro.wxyd.view.wheel.WheelVerticalView;
import com.ixdaro.wxyd.view.wheel.adapters.NumericWheelAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 搜索界面fragment
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener, OnWheelChangedListener {

    /**
     * Four-digit year, then two-digit month and day, all zero padded: 2015, 3 and 7 become
     * 20150307.
     */
    public static String dateFormat = "%04d%02d%02d";
    /**
     * Captured when the fragment is constructed. Only its year is read, as the top of the year
     * wheel's range.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Indexes into sourceNames that are ticked in the source dialog. Ticks change it immediately,
     * and it seeds the check marks when the dialog is first built.
     */
    Set<Integer> selectedSources = new HashSet<>();
    EditText keywordEdit;
    Spinner typeSpinner;
    CloudTagManager tagCloud;
    Button searchButton;
    CheckBox sourceCheckBox;
    TextView sourceText;
    TextView startYearText;
    TextView startMonthText;
    TextView startDayText;
    TextView endYearText;
    TextView endMonthText;
    TextView endDayText;
    CheckBox dateCheckBox;
    View mainLayout;
    /**
     * Names of the confirmed sources joined with &. Null or empty means no source parameter is
     * sent.
     */
    String sourceString;
    /**
     * 1 while the start date is being picked and 2 for the end date. With any other value,
     * onChanged ignores wheel moves.
     */
    int datePickerFlag;
    private PopupWindow datePickerPopup;
    private InputMethodManager inputMethodManager;
    private AlertDialog sourceDialog;
    /**
     * The wheels report item indexes, not values: year index 0 is 1950, and month and day index 0
     * is 1.
     */
    WheelVerticalView yearWheel;
    WheelVerticalView monthWheel;
    WheelVerticalView dayWheel;
    private String[] searchTypes;
    private String[] sourceNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The spinner position in search_type is sent as the type parameter, so the order of this
        // array is part of the request.
        searchTypes = getResources().getStringArray(R.array.search_type);
        sourceNames = getResources().getStringArray(R.array.source);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        // Must follow inflation and come before the first use of any bound field below.
        ButterKnife.inject(this, v);

        // 初始化组件
        typeSpinner.setAdapter(new MySpinnerAdapter(getActivity(), searchTypes));
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    search(keywordEdit.getText().toString().trim());
                    return true;
                } else {
                    return false;
                }
            }

        });

        tagCloud.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only TextView tags carry a keyword. Their text is searched as is, while the edit
                // box text is trimmed first.
                if (view instanceof TextView) {
                    search(((TextView)view).getText().toString());
                }

            }
        });

        sourceText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is built once and then reused, so its check marks carry over between
                // openings.
                getSourceDialog().show();
            }
        });

        // The six date texts and the search button share onClick, which tells them apart by id.
        startYearText.setOnClickListener(this);
        startMonthText.setOnClickListener(this);
        startDayText.setOnClickListener(this);
        endYearText.setOnClickListener(this);
        endMonthText.setOnClickListener(this);
        endDayText.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        //默认为当前日期
        Calendar calendar = Calendar.getInstance();
        startYearText.setText(calendar.get(Calendar.YEAR) + "");
        startMonthText.setText((calendar.get(Calendar.MONTH) + 1) + "");
        startDayText.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        endYearText.setText(calendar.get(Calendar.YEAR) + "");
        endMonthText.setText((calendar.get(Calendar.MONTH) + 1) + "");
        endDayText.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");

        // Built here, so the wheels and popup exist before any date text can be tapped.
        initDatePicker();

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Sent with an empty parameter map. On success, each hot word's name becomes a tag and the
        // cloud animates. Errors are ignored, which leaves the cloud empty.
        RequestService.getHotWords(new HashMap<String, String>(), new Response.Listener<HotWordResp>() {
            @Override
            public void onResponse(HotWordResp response) {
                handleHotWords(response);
            }

            public void handleHotWords(HotWordResp response) {
                // A null response or a null list adds no tags and skips the animation.
                if (response != null && response.getHotList() != null) {
                    addHotWords(tagCloud, response.getHotList().toArray());
                    tagCloud.playAnimation(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the time the
        // fragment is resumed.
        MobclickAgent.onPageStart(SearchFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SearchFragment.class.getSimpleName());
    }

    /**
     * Every element must be a HotWordResp.HotWord or the cast throws. Words are added in array
     * order.
     */
    private static void addHotWords(CloudTagManager cloudTag, Object words[]) {
        for (Object word : words) {
            cloudTag.addKeyword(((HotWordResp.HotWord) word).getName());
        }
    }

    private void search(String keyword) {
        // A null or empty keyword stops here and nothing is opened. Callers from the edit box trim
        // first, so a keyword of only spaces also stops.
        if (keyword == null || "".equals(keyword)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        // Sends the spinner's selected position as a decimal string, not its label.
        params.put("type", typeSpinner.getSelectedItemPosition() + "");
        // The source goes out only when its box is ticked and a non-empty selection was confirmed
        // in the dialog.
        if (sourceCheckBox.isChecked() && sourceString != null && !"".equals(sourceString)) {
            params.put("source", sourceString);
        }

        // Both dates go out only when the date box is ticked, each built from its three texts.
        if (dateCheckBox.isChecked()) {
            String beginDate = formatDate(startYearText.getText().toString(),
                    startMonthText.getText().toString(), startDayText.getText().toString());
            String endDate = formatDate(endYearText.getText().toString(),
                    endMonthText.getText().toString(), endDayText.getText().toString());

            params.put("beginDate", beginDate);
            params.put("endDate", endDate);
        }

        SearchResultActivity.start(getActivity(), params);
    }

    /**
     * Turns three integer texts into one yyyyMMdd string, for example "2015", "3" and "7" into
     * "20150307". If any text fails to parse, the stack trace is printed and the empty string is
     * returned, and search still puts that in the map.
     */
    private String formatDate(String year, String month, String day) {
        String date = "";
        try{
            date = String.format(dateFormat, Integer.parseInt(year),
                    Integer.parseInt(month), Integer.parseInt(day));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return date;
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the multi-choice source dialog. Ticking changes selectedSources at once, but
     * sourceString changes only through the buttons: confirm rebuilds it from the set, and cancel
     * empties it.
     */
    private AlertDialog createSourceDialog() {
        boolean[] checkedSource = new boolean[sourceNames.length];
        for (int i : selectedSources) {
            // Skips any stored index that is not below the number of names, so checkedSource is
            // never indexed out of range.
            if (i < sourceNames.length) {
                checkedSource[i] = true;
            }
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle("来源选择")
                .setCancelable(true)
                .setMultiChoiceItems(sourceNames,
                        checkedSource,
                        new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                if (isChecked) {
                                    selectedSources.add(which);
                                } else {
                                    selectedSources.remove(which);
                                }
                            }
                        })
                .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Walking the indexes in order keeps the result in array order whatever
                        // order the ticks came in. With names A, B and C and indexes 0 and 2
                        // ticked, the result is A&C.
                        sourceString = "";
                        // 以&连接所有选中的来源
                        for (int i = 0; i < sourceNames.length; ++i) {
                            if (selectedSources.contains(i)) {
                                sourceString += (sourceString.isEmpty() ? "" : "&") + sourceNames[i];
                            }
                        }

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel empties the filter, but selectedSources and the dialog's check
                        // marks keep their ticks.
                        sourceString = "";
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Creates the dialog on the first call and returns that same instance afterwards.
     */
    private AlertDialog getSourceDialog() {
        if (sourceDialog == null) {
            sourceDialog = createSourceDialog();
        }

        return sourceDialog;
    }

    private void initDatePicker() {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the view is given to a PopupWindow rather than placed in
        // the fragment's layout.
        View wheelView = layoutInflater.inflate(R.layout.popup_date_picker, null);
        wheelView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePickerPopup != null) {
                    datePickerPopup.dismiss();
                }
            }
        });
        yearWheel = (WheelVerticalView) wheelView.findViewById(R.id.yearWheel);
        monthWheel = (WheelVerticalView) wheelView.findViewById(R.id.monthWheel);
        dayWheel = (WheelVerticalView) wheelView.findViewById(R.id.dayWheel);

        // The year wheel covers 1950 to the current year, so year index equals year minus 1950.
        // showDatePicker and onChanged both rely on this offset.
        yearWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 1950, calendar.get(Calendar.YEAR)));
        monthWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, 12));
        // The day wheel offers 1 to 31 whatever month is selected.
        dayWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, 31));

        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        dayWheel.addChangingListener(this);

        // The close button dismisses the popup through this field, which is set here after that
        // listener is created.
        datePickerPopup = new PopupWindow(wheelView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        datePickerPopup.setFocusable(true);
        datePickerPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Before showing the popup, moves the wheels to the date in the chosen row. For example, a
     * start year of 2015 moves the year wheel to index 65. A flag other than 1 or 2 shows the
     * wheels at their last positions.
     */
    private void showDatePicker(int flag) {
        if (datePickerPopup == null) {
            initDatePicker();
        }

        if (flag == 1) {
            // parseInt throws if the text is not an integer. This class only ever writes integers
            // into these texts.
            yearWheel.setCurrentItem(Integer.parseInt(startYearText.getText().toString().trim())-1950);
            monthWheel.setCurrentItem(Integer.parseInt(startMonthText.getText().toString().trim())-1);
            dayWheel.setCurrentItem(Integer.parseInt(startDayText.getText().toString().trim())-1);
        } else if (flag == 2) {
            yearWheel.setCurrentItem(Integer.parseInt(endYearText.getText().toString().trim())-1950);
            monthWheel.setCurrentItem(Integer.parseInt(endMonthText.getText().toString().trim())-1);
            dayWheel.setCurrentItem(Integer.parseInt(endDayText.getText().toString().trim())-1);
        }

        // Anchored to mainLayout, which supplies the window the popup attaches to.
        datePickerPopup.showAtLocation(mainLayout, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Converts indexes back with the same offsets: year index 65 writes 2015, and month index 2
     * writes 3. Wheel ids must match the ids in the popup layout.
     */
    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        if (datePickerFlag == 1) {
            switch (wheel.getId()) {
                case R.id.yearWheel:
                    startYearText.setText(newValue + 1950 + "");
                    break;
                case R.id.monthWheel:
                    startMonthText.setText(newValue + 1 + "");
                    break;
                case R.id.dayWheel:
                    startDayText.setText(newValue + 1 + "");
                    break;
            }
        } else if (datePickerFlag == 2) {
            switch (wheel.getId()) {
                case R.id.yearWheel:
                    endYearText.setText(newValue + 1950 + "");
                    break;
                case R.id.monthWheel:
                    endMonthText.setText(newValue + 1 + "");
                    break;
                case R.id.dayWheel:
                    endDayText.setText(newValue + 1 + "");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                search(keywordEdit.getText().toString().trim());
                break;
            case R.id.tvStartYear:
            case R.id.tvStartMonth:
            case R.id.tvStartDay:
                // The flag is set before the popup opens, so wheel changes land in the start row.
                datePickerFlag = 1;
                showDatePicker(datePickerFlag);
                break;
            case R.id.tvEndYear:
            case R.id.tvEndMonth:
            case R.id.tvEndDay:
                datePickerFlag = 2;
                showDatePicker(datePickerFlag);
                break;
            default:
                break;
        }
    }
}
