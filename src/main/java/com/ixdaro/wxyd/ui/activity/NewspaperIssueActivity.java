/*
 * Shows the page layouts of one newspaper for one date, and lets the user step day by day or pick
 * a date from wheels. onCreate binds the views, reads the newspaper id and name from the intent
 * and wires the listeners, which also creates the list adapter; it then loads the starting date.
 * loadIssue checks access, sends the request and fills the adapter from its callback.
 * selectedDate, a yyyyMMdd string, is the shared state that the date buttons, the query button,
 * the label and every reload read or write. Tapping a layout opens NewspaperLayoutActivity with
 * the whole list and the tapped position.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewspaperLayout;
import com.ixdaro.wxyd.model.NewspaperLayoutResp;
import com.ixdaro.wxyd.ui.adapter.NewspaperLayoutAdapter;
import com.ixdaro.wxyd.ui.eventbus.UserChangedEvent;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.wheel.AbstractWheel;
import com.ixdaro.wxyd.view.wheel.OnWheelChangedListener;
import com.ixdaro.wxyd.view.wheel.WheelVerticalView;
import com.ixdaro.wxyd.view.wheel.adapters.NumericWheelAdapter;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class NewspaperIssueActivity extends BaseSwipeBackActivity implements OnWheelChangedListener {
    /**
     * Zero-padded year, month and day, so 2024, 3, 5 gives "20240305". Callers pass a one-based
     * month, hence the +1 on Calendar.MONTH throughout.
     */
    public static String DATE_FORMAT = "%04d%02d%02d";
    /**
     * Read from the "newspaper_id" extra, 0 when absent, and sent as category_id in every request.
     */
    long newspaperId;

    /**
     * The getSelected helpers cut selectedDate at fixed offsets, so it must stay in yyyyMMdd form.
     */
    String newspaperName, selectedDate;

    View mainLayout;

    TextView dateLabel;

    TextView previousButton;

    TextView nextButton;

    Button queryButton;

    ListView issueList;

    ImageButton goBackButton;

    TextView yearView;

    TextView monthView;

    TextView dayView;

    Toolbar toolbar;

    private PopupWindow datePickerPopup;
    WheelVerticalView yearWheel, monthWheel, dayWheel;
    private NewspaperLayoutAdapter layoutAdapter;
    /**
     * Taken once at creation. It seeds the default date, the initial text of the date fields and
     * the upper end of the year wheel.
     */
    final Calendar calendar = Calendar.getInstance();

    /**
     * Holds today, yesterday and the day before as yyyyMMdd; these are the only dates canQueryDate
     * allows without a login.
     */
    String[] recentDates = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newspaper_issue);
        // Views must be bound before setSupportActionBar and setupListeners use them.
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Paired with unregister in onDestroy; this lets onEventMainThread receive
        // UserChangedEvent.
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            newspaperId = getIntent().getLongExtra("newspaper_id", 0L);
            newspaperName = getIntent().getStringExtra("newspaper_name");
        }
        // Must run before loadIssue, because it creates layoutAdapter, which the response callback
        // fills.
        setupListeners();

        // Today is used only when selectedDate is still null, so a value set before this point is
        // kept.
        if (selectedDate == null) {
            selectedDate = String.format(DATE_FORMAT, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }

        computeRecentDates();

        setActionBarTitle(newspaperName);

        loadIssue(selectedDate);
    }

    /**
     * 计算最近三天的日期，格式为yyyyMMdd
     */
    private void computeRecentDates() {
        // A local Calendar, shadowing the field, is stepped back one day at a time, so month and
        // year ends roll over. On 20240301 the array becomes 20240301, 20240229, 20240228.
        Calendar calendar = Calendar.getInstance();
        recentDates[0] = String.format(DATE_FORMAT, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        recentDates[1] = String.format(DATE_FORMAT, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        recentDates[2] = String.format(DATE_FORMAT, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * 获取指定日期的报纸
     *
     * @param dateString 格式为yyyyMMdd的字符串
     */
    private void loadIssue(String dateString) {
        // A refused date sends no request and leaves the controls enabled; only the alert is
        // shown.
        if (!canQueryDate(dateString)) {
            Crouton crouton = Crouton.makeText(this, "未登录账号只能查看最近三天的报纸", Style.ALERT);
            showCrouton(crouton);
        } else {
            // Every branch of both callbacks calls enableControls. Until one of them runs, the
            // query, previous and next buttons can't start another request.
            disableControls();

            Map<String, String> params = new HashMap<String, String>();
            // The id goes as a decimal string and the date as yyyyMMdd.
            params.put("category_id", "" + newspaperId);
            params.put("date_id", dateString);

            RequestService.getNewspaperLayouts(
                    params,
                    new Response.Listener<NewspaperLayoutResp>() {
                        @Override
                        public void onResponse(NewspaperLayoutResp response) {
                            handleLayoutResponse(response);
                        }

                        public void handleLayoutResponse(NewspaperLayoutResp response) {
                            // Only status 1 updates the label. With items it refills the adapter;
                            // with none it clears it. Any other status, and a null response, leave
                            // the list and label unchanged and show an alert.
                            if (response != null) {
                                if (response.getStatus() == 1) {
                                    if (response.getLayoutList() != null && response.getLayoutList().size() > 0) {
                                        layoutAdapter.clear();
                                        layoutAdapter.addAll(response.getLayoutList());
                                        updateDateLabel();
                                    } else {
                                        Crouton crouton = Crouton.makeText(NewspaperIssueActivity.this, "\u6ca1\u6709\u7248\u9762\u6570\u636e", Style.INFO);
                                        showCrouton(crouton);

                                        // An empty result still clears the old layouts, so the
                                        // list matches the newly labelled date.
                                        layoutAdapter.clear();
                                        updateDateLabel();
                                    }
                                } else {
                                    Crouton crouton = Crouton.makeText(NewspaperIssueActivity.this, response.getMsg(), Style.ALERT);
                                    showCrouton(crouton);
                                }
                            } else {
                                Crouton crouton = Crouton.makeText(NewspaperIssueActivity.this, R.string.request_failure, Style.ALERT);
                                showCrouton(crouton);
                            }
                            // Runs after every branch, so the controls come back whether the
                            // result was good or not.
                            enableControls();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Crouton crouton = Crouton.makeText(NewspaperIssueActivity.this, R.string.request_failure, Style.ALERT);
                            showCrouton(crouton);
                            enableControls();
                        }
                    },
                    this
            );
        }
    }

    /**
     * 判断是否可以查看指定日期的报纸
     * <br>
     * 规则：已登录用户可以任意日期查看，未登录用户只能查看最近的3天
     *
     * @param dateString 格式为yyyyMMdd的字符串
     * @return true：当前用户可以说查看指定日期的报纸；false：不可以
     */
    private boolean canQueryDate(String dateString) {
        boolean loggedIn = RequestService.isLoggedIn(this);   // 登录状态
        // Anonymous users get the date only if it equals one of recentDates exactly as a string;
        // logged-in users get any date.
        if (!loggedIn) {
            boolean inTimeRange = false;
            for (String date : recentDates) {
                if (date.equals(dateString)) {
                    inTimeRange = true;
                    break;
                }
            }

            return inTimeRange;
        }

        return true;
    }

    /**
     * 更新显示的日期
     */
    private void updateDateLabel() {
        // The array is read as starting at Sunday: DAY_OF_WEEK runs from 1 for Sunday to 7 for
        // Saturday, and the code subtracts 1.
        String[] weekDays = getResources().getStringArray(R.array.day_of_week);

        Calendar c = Calendar.getInstance();
        // The label is built from selectedDate, not from the response. For "20240305" this sets
        // 2024, month index 2, day 5, which gives DAY_OF_WEEK 3 (Tuesday) and weekDays index 2.
        c.set(getSelectedYear(), getSelectedMonth(), getSelectedDay());

        // The month is made one-based again, so the formatter receives 2024, 3, 5 and the weekday
        // name.
        String displayDate = String.format(
                getString(R.string.my_date_formatter),
                getSelectedYear(),
                getSelectedMonth() + 1,
                getSelectedDay(),
                weekDays[c.get(Calendar.DAY_OF_WEEK) - 1]
        );

        dateLabel.setText(displayDate);
    }

    private void setupListeners() {
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parseInputDate also stores the parsed date in selectedDate before loadIssue
                // runs.
                String dateString = parseInputDate();
                if (dateString == null) {
                    Crouton.showText(
                            NewspaperIssueActivity.this,
                            "\u65e5\u671f\u683c\u5f0f\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165",
                            Style.ALERT
                    );
                } else {
                    loadIssue(dateString);
                }
            }
        });

        layoutAdapter = new NewspaperLayoutAdapter(this, new ArrayList<NewspaperLayout>());
        issueList.setAdapter(layoutAdapter);
        // Passes the whole item list, the label text (not the yyyyMMdd string) as the date and the
        // tapped position, so the pager opens on that layout.
        issueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 启动版面详情Activity
                NewspaperLayoutActivity.start(
                        NewspaperIssueActivity.this,
                        newspaperId,
                        layoutAdapter.getItems(),
                        dateLabel.getText().toString(),
                        position
                );
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedDate moves before the access check, so if loadIssue refuses the date,
                // the next tap continues from the moved date.
                selectedDate = getPreviousDate();
                loadIssue(selectedDate);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDate = getNextDate();
                loadIssue(selectedDate);
            }
        });

        // The text fields start at the creation date, not at selectedDate. showDatePicker and
        // parseInputDate read them back as numbers.
        yearView.setText("" + calendar.get(Calendar.YEAR));
        monthView.setText("" + (calendar.get(Calendar.MONTH) + 1));
        dayView.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
        // Built here once; showDatePicker rebuilds it only if the popup is null.
        initDatePicker();
        View.OnClickListener datePickerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        };
        yearView.setOnClickListener(datePickerClickListener);
        monthView.setOnClickListener(datePickerClickListener);
        dayView.setOnClickListener(datePickerClickListener);
    }

    /**
     * The extra keys must match the ones onCreate reads. The slide-in transition is applied only
     * when the caller is an Activity.
     */
    public static void start(Context context, long newspaperId, String newspaperName) {
        Intent starter = new Intent(context, NewspaperIssueActivity.class);
        starter.putExtra("newspaper_id", newspaperId);
        starter.putExtra("newspaper_name", newspaperName);
        context.startActivity(starter);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
        }
    }

    /**
     * Fixed offsets in yyyyMMdd: characters 0 to 3 are the year, 4 and 5 the month, 6 onward the
     * day.
     */
    private int getSelectedYear() {
        return Integer.parseInt(selectedDate.substring(0, 4));
    }

    private int getSelectedMonth() {
        // Returned zero-based for Calendar.set, so "20240305" gives 2.
        return Integer.parseInt(selectedDate.substring(4, 6)) - 1;
    }

    private int getSelectedDay() {
        return Integer.parseInt(selectedDate.substring(6));
    }

    /**
     * Calendar carries the one-day step across month and year ends. "20240301" becomes "20240229",
     * and getNextDate turns "20241231" into "20250101".
     */
    private String getPreviousDate() {
        Calendar c = Calendar.getInstance();
        c.set(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        c.add(Calendar.DAY_OF_MONTH, -1);

        return String.format(DATE_FORMAT, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private String getNextDate() {
        Calendar c = Calendar.getInstance();
        c.set(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        c.add(Calendar.DAY_OF_MONTH, 1);

        return String.format(DATE_FORMAT, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 禁用日期查询相关的控件
     */
    private void disableControls() {
        queryButton.setEnabled(false);
        // queryButton is disabled, while the two text buttons only stop taking clicks and keep
        // their enabled state.
        nextButton.setClickable(false);
        previousButton.setClickable(false);
    }

    /**
     * 启用日期查询相关控件
     */
    private void enableControls() {
        queryButton.setEnabled(true);
        nextButton.setClickable(true);
        previousButton.setClickable(true);
    }

    /**
     * 解析输入的日期
     *
     * @return 格式为yyyyMMdd的字符串
     */
    private String parseInputDate() {
        try {
            // Typed values are reformatted, so "2024", "3", "5" yield "20240305". Parsing happens
            // before the assignment, so a non-numeric field throws first and selectedDate keeps
            // its old value.
            selectedDate = String.format(
                    DATE_FORMAT,
                    Integer.parseInt(yearView.getText().toString().trim()),
                    Integer.parseInt(monthView.getText().toString().trim()),
                    Integer.parseInt(dayView.getText().toString().trim())
            );
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // null makes the query button's listener show the format alert instead of loading.
            return null;
        }
        return selectedDate;
    }

    /**
     * 初始化日期选择窗口
     */
    private void initDatePicker() {
        // Inflated without a parent; the popup becomes its container.
        View contentView = getLayoutInflater().inflate(R.layout.popup_date_picker, null);
        contentView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePickerPopup != null) datePickerPopup.dismiss();
            }
        });

        yearWheel = (WheelVerticalView) contentView.findViewById(R.id.yearWheel);
        monthWheel = (WheelVerticalView) contentView.findViewById(R.id.monthWheel);
        dayWheel = (WheelVerticalView) contentView.findViewById(R.id.dayWheel);

        // Year index 0 is 1950, and the same offset is used in showDatePicker and onChanged.
        // Days always run to 31, whatever the month.
        yearWheel.setViewAdapter(new NumericWheelAdapter(this, 1950, calendar.get(Calendar.YEAR)));
        monthWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 12));
        dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 31));

        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        dayWheel.addChangingListener(this);

        // Full width, content height, and made focusable right after construction.
        datePickerPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        datePickerPopup.setFocusable(true);
        datePickerPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 显示日期选择窗口
     */
    private void showDatePicker() {
        if (datePickerPopup == null) {
            initDatePicker();
        }

        // Each wheel index is the shown value minus that wheel's first value, so year 2024 selects
        // index 74 and month 3 selects index 2.
        yearWheel.setCurrentItem(Integer.parseInt(yearView.getText().toString().trim()) - 1950);
        monthWheel.setCurrentItem(Integer.parseInt(monthView.getText().toString().trim()) - 1);
        dayWheel.setCurrentItem(Integer.parseInt(dayView.getText().toString().trim()) - 1);
        // Anchored to mainLayout at the bottom, centred horizontally.
        datePickerPopup.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        datePickerPopup.update();
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // One listener serves all three wheels, so the wheel's view id picks the field. Each case
        // undoes the offset used in showDatePicker, so year index 74 writes 2024.
        switch (wheel.getId()) {
            case R.id.yearWheel:
                yearView.setText("" + (newValue + 1950));
                break;
            case R.id.monthWheel:
                monthView.setText("" + (newValue + 1));
                break;
            case R.id.dayWheel:
                dayView.setText("" + (newValue + 1));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the current date only for request code 1990 with RESULT_OK; other results go
        // straight to super.
        if (requestCode == 1990 && resultCode == RESULT_OK) {
            loadIssue(selectedDate);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(UserChangedEvent event) {
        // A non-null, non-empty user id triggers a reload of selectedDate, so canQueryDate runs
        // again under the new login state.
        if (event.getUserId() != null && !event.getUserId().equals("")) {
            loadIssue(selectedDate);
        }
    }
}
