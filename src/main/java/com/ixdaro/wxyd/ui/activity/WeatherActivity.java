/*
 * Shows current conditions and a three-day forecast for one city, taken from saved preferences, a
 * manual pick or a location lookup. onCreate first draws the two cached JSON files, then fetches
 * fresh data when needsUpdate finds the cache stale. Pull-to-refresh, a picked city and a located
 * city all run the same pair, loadObserve and loadForecast. Each successful response is drawn,
 * written back to its cache file and stamps lastUpdateTimeMills, which is also saved in
 * preferences and shown as the publish time.
 */
package com.ixdaro.wxyd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.AreaInfo;
import com.ixdaro.wxyd.model.WeatherForecast;
import com.ixdaro.wxyd.model.WeatherObserve;
import com.ixdaro.wxyd.utils.FileUtil;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.utils.TimeUtil;
import com.ixdaro.wxyd.utils.WeatherUtils;
import com.ixdaro.wxyd.utils.http.GsonRequest;
import com.ixdaro.wxyd.utils.http.RequestManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeatherActivity extends BaseSwipeBackActivity {

    TextView mTvAreaName;

    ImageView mIvWeatherIcon;

    TextView mTvTempRange;

    TextView mTvWeatherState;

    ImageView mIvWeatherIconDay1;
    TextView mTvTempRangeDay1;
    TextView mTvWeatherStateDay1;

    ImageView mIvWeatherIconDay2;
    TextView mTvTempRangeDay2;
    TextView mTvWeatherStateDay2;
    TextView mTvUpdateTime;

    SwipeRefreshLayout mSwipeRefreshLayout;

    Toolbar mToolbar;

    /**
     * Time of the last successful response of either kind, 0 when none has been stored; it drives
     * needsUpdate and the publish-time label.
     */
    long lastUpdateTimeMills;

    /**
     * Area id built into every request URL, so it must be set before a load starts; it is
     * persisted together with cityName.
     */
    private String cityCode;
    private String cityName;

    /**
     * Must call setContentView before ButterKnife.inject, because the view lookups search the
     * layout just inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On first run, before any city has been saved, these fall back to a default name and
        // code.
        cityName = PreferenceUtils.getStringPreference(this, "last_location_city", "昆明");
        cityCode = PreferenceUtils.getStringPreference(this, "last_location_city_code", "101290101");
        updateAreaName();
        lastUpdateTimeMills = PreferenceUtils.getLongPreference(this, "last_weather_update_time", 0L);
        mTvUpdateTime.setText(TimeUtil.describeTimeMillis(lastUpdateTimeMills) + " 发布");
        // Refreshing runs both requests, and each response handler clears the spinner on its own,
        // so it stops as soon as the first of the two returns.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadObserve();
                loadForecast();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_light, android.R.color.holo_red_light);
        // Both files are read before either is drawn, so a missing observe file also keeps the
        // cached forecast off screen. A read or parse error, or a forecast with fewer than three
        // items, is only logged.
        try {
            String forecastJson = FileUtil.readFile(this, "weather_forecast.txt");
            String observeJson = FileUtil.readFile(this, "weather_observe.txt");
            showForecast(WeatherForecast.fromJson(forecastJson));
            showObserve(WeatherObserve.fromJson(observeJson));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // needsUpdate reads lastUpdateTimeMills, so it has to run after the value is loaded from
        // preferences.
        if (needsUpdate()) {
            loadObserve();
            loadForecast();
        }
    }

    /**
     * Requests current conditions for cityCode, passing the current minute as a yyyyMMddHHmm
     * string to the URL signer.
     */
    private void loadObserve() {
        final Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        String url = WeatherUtils.buildSignedUrl(cityCode, "observe", dateFormat.format(date));
        Log.i("WeatherRequestUrl", url);
        RequestManager.addRequest(new GsonRequest<>(url, WeatherObserve.class, null, new Response.Listener<WeatherObserve>() {
            @Override
            public void onResponse(WeatherObserve result) {
                // A null result, or one without an observe block, changes nothing but still stops
                // the spinner. Only a usable block is drawn, cached and stamped.
                if (result != null) {
                    try {
                        WeatherObserve.Observe ob = result.getObserve();
                        if (ob != null) {
                            showObserve(ob);
                            // Only the inner block is cached, which matches what onCreate parses
                            // from this file and passes to showObserve.
                            FileUtil.writeFile(WeatherActivity.this, "weather_observe.txt", ob.toJson());
                            lastUpdateTimeMills = System.currentTimeMillis();
                            PreferenceUtils.putLongPreference(WeatherActivity.this, "last_weather_update_time", lastUpdateTimeMills);
                            mTvUpdateTime.setText(TimeUtil.describeTimeMillis(lastUpdateTimeMills) + " 发布");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(WeatherActivity.this, "获取实时天气失败", Toast.LENGTH_SHORT).show();
                    }
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(WeatherActivity.this, "获取实时天气失败", Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
            }

        }), this);
    }

    /**
     * The percent sign is passed in as an argument because a bare % in the format string would
     * have to be written as %%. A null field prints as the text null.
     */
    private void showObserve(WeatherObserve.Observe ob) {
        mTvWeatherState.setText(String.format("气温 %s°   湿度 %s%s   %s%s级",
                ob.getTemperature(), ob.getHumidity(), "%", WeatherUtils.windDirection(ob.getWindDirection()), ob.getWindLevel()));
    }

    /**
     * Follows the same flow as loadObserve but caches the whole response. An error while drawing
     * or writing shows an invalid-data message rather than the fetch-failed one.
     */
    private void loadForecast() {
        final Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        String url = WeatherUtils.buildSignedUrl(cityCode, "forecast3d", dateFormat.format(date));
        Log.i("WeatherRequestUrl", url);
        RequestManager.addRequest(new GsonRequest<>(url, WeatherForecast.class, null, new Response.Listener<WeatherForecast>() {
            @Override
            public void onResponse(WeatherForecast result) {
                if (result != null) {
                    try {
                        // Drawing comes before the write, so a response with fewer than three
                        // items throws here and is neither cached nor stamped.
                        showForecast(result);
                        FileUtil.writeFile(WeatherActivity.this, "weather_forecast.txt", result.toJson());
                        lastUpdateTimeMills = System.currentTimeMillis();
                        PreferenceUtils.putLongPreference(WeatherActivity.this, "last_weather_update_time", lastUpdateTimeMills);
                        mTvUpdateTime.setText(TimeUtil.describeTimeMillis(lastUpdateTimeMills) + " 发布");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(WeatherActivity.this, R.string.response_data_invalid, Toast.LENGTH_SHORT).show();
                    }
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(WeatherActivity.this, "获取天气预报失败", Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
            }

        }), this);
    }

    /**
     * Needs at least three items. Item 0 fills the main views, with a description matching the
     * current time of day, while items 1 and 2 use their daytime weather number. Ranges print
     * night first: night 12 and day 22 give 12°/22°.
     */
    private void showForecast(WeatherForecast result) {
        int iconRes1 = getWeatherIconRes(result.forecast.forecastItems.get(0));
        int iconRes2 = getWeatherIconRes(result.forecast.forecastItems.get(1));
        int iconRes3 = getWeatherIconRes(result.forecast.forecastItems.get(2));
        mTvTempRange.setText(String.format("%s°/%s°", result.forecast.forecastItems.get(0).nightTemp,
                result.forecast.forecastItems.get(0).dayTemp) + "  " + getWeatherDesc(result.forecast.forecastItems.get(0)));
        mTvTempRangeDay1.setText(String.format("%s°/%s°", result.forecast.forecastItems.get(1).nightTemp,
                result.forecast.forecastItems.get(1).dayTemp));
        mTvTempRangeDay2.setText(String.format("%s°/%s°", result.forecast.forecastItems.get(2).nightTemp,
                result.forecast.forecastItems.get(2).dayTemp));
        mTvWeatherStateDay1.setText(WeatherUtils.weatherDescription(result.forecast.forecastItems.get(1).dayWeatherNo));
        mTvWeatherStateDay2.setText(WeatherUtils.weatherDescription(result.forecast.forecastItems.get(2).dayWeatherNo));
        mIvWeatherIcon.setImageResource(iconRes1);
        mIvWeatherIconDay1.setImageResource(iconRes2);
        mIvWeatherIconDay2.setImageResource(iconRes3);
    }

    /**
     * True when nothing is stored, when the stored time falls on another local calendar day, or
     * when it is at least three clock hours earlier. Only hour fields are compared, so a stamp at
     * 9:59 checked at 12:00 gives 12 - 9 = 3 and reloads, while one at 9:00 checked at 11:59 gives
     * 2 and does not.
     */
    private boolean needsUpdate() {
        boolean needsUpdate = true;
        if (lastUpdateTimeMills != 0) {
            final Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            c.setTimeInMillis(lastUpdateTimeMills);
            int lastYear = c.get(Calendar.YEAR);
            int lastMonth = c.get(Calendar.MONTH);
            int lastDay = c.get(Calendar.DAY_OF_MONTH);
            int lastHour = c.get(Calendar.HOUR_OF_DAY);
            needsUpdate = !(year == lastYear && month == lastMonth && day == lastDay && hour - lastHour < 3);
        }
        return needsUpdate;
    }

    /**
     * Uses the day icon from 07:00 to 18:59 and the night icon otherwise. The weather number is
     * padded to two digits, so 3 becomes day_03 and 12 stays day_12. The result is 0 for a null or
     * empty number, or when no drawable has that name.
     */
    private int getWeatherIconRes(WeatherForecast.Forecast.ForecastItem item) {
        int resId = 0;
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (6 < hour && hour < 19) {// day
            String weatherNo = item.dayWeatherNo;
            if (weatherNo != null && !weatherNo.equals("")) {
                if (weatherNo.length() == 1) {
                    weatherNo = "0" + weatherNo;
                }
                resId = getResources().getIdentifier("day_" + weatherNo, "drawable", getPackageName());
            }
        } else {// night
            String weatherNo = item.nightWeatherNo;
            if (weatherNo != null && !weatherNo.equals("")) {
                if (weatherNo.length() == 1) {
                    weatherNo = "0" + weatherNo;
                }
                resId = getResources().getIdentifier("night_" + weatherNo, "drawable", getPackageName());
            }
        }
        return resId;
    }

    /**
     * Uses the same 07:00–18:59 day window as getWeatherIconRes, so the main description matches
     * the main icon.
     */
    private String getWeatherDesc(WeatherForecast.Forecast.ForecastItem item) {
        String result = "";
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (6 < hour && hour < 19) {// day
            result = WeatherUtils.weatherDescription(item.dayWeatherNo);
        } else {// night
            result = WeatherUtils.weatherDescription(item.nightWeatherNo);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.weather, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.manual_select:
                // Request code 1 is the one onActivityResult checks before reading the picked
                // area.
                AreaSelectActivity.startForResult(this, 1);
                break;
            case R.id.auto_loc:
                locateCity();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Cuts a nine-character area id out of the location text and looks it up in the local AreaInfo
     * table to get the city name. Any failure along the way, including an empty response, ends in
     * an alert crouton.
     */
    private void locateCity() {
        WeatherUtils.requestLocation(new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                if (result == null || result.equals("")) {
                    showCrouton(Crouton.makeText(WeatherActivity.this, "获取当前位置失败", Style.ALERT));
                } else {
                    Log.i("WeatherInfo", result);
                    String id_start = "id=";
                    int id_length = 9;
                    // Skips the three characters of "id=" and takes the next nine. For example,
                    // "id=" at index 10 gives start 13 and end 22. A text too short for that makes
                    // substring throw, which is reported below as a location failure.
                    int start = result.indexOf(id_start) + 3;
                    int end = start + id_length;
                    try {
                        String cityCode = result.substring(start, end);
                        // The code is taken only after the lookup, so a failed lookup leaves the
                        // code, the name and the saved preferences as they were.
                        AreaInfo areaInfo = new Select().from(AreaInfo.class).where("AREAID = ?", cityCode).executeSingle();
                        cityName = areaInfo.getNameCn();
                        WeatherActivity.this.cityCode = cityCode;
                        updateAreaName();
                        PreferenceUtils.putStringPreference(WeatherActivity.this, "last_location_city_code", WeatherActivity.this.cityCode);
                        PreferenceUtils.putStringPreference(WeatherActivity.this, "last_location_city", cityName);
                        loadObserve();
                        loadForecast();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showCrouton(Crouton.makeText(WeatherActivity.this, "获取当前位置失败", Style.ALERT));
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showCrouton(Crouton.makeText(WeatherActivity.this, "获取当前位置失败", Style.ALERT));
            }

        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 is handled. The new city is shown, saved and
        // reloaded in the same order as in locateCity.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                AreaInfo ai = data.getParcelableExtra("area");
                cityCode = ai.getAreaId();
                cityName = ai.getNameCn();
                updateAreaName();
                PreferenceUtils.putStringPreference(this, "last_location_city_code", cityCode);
                PreferenceUtils.putStringPreference(this, "last_location_city", cityName);
                loadObserve();
                loadForecast();
            }
        }
    }

    /**
     * Skips the update when the view is not bound yet or no name is known.
     */
    private void updateAreaName() {
        if (mTvAreaName != null && cityName != null) {
            mTvAreaName.setText(cityName);
        }
    }
}
