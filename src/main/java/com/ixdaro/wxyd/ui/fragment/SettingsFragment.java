/*
 * Builds the settings screen from three preference XML resources, with two titled categories
 * between them, and handles changes and taps. One shared static listener sets summaries for the
 * image switch and for list preferences, and posts a push-policy event when news push changes.
 * bindPreference attaches that listener and runs it once with the stored value, so summaries are
 * right before any change. Taps on clear cache, check update, about and feedback are handled here;
 * clearing the cache runs in the background behind a progress dialog and then asks for the news to
 * be reloaded.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.FavoritesItem;
import com.ixdaro.wxyd.model.NewsItem;
import com.ixdaro.wxyd.model.PushNews;
import com.ixdaro.wxyd.model.UpdateTime;
import com.ixdaro.wxyd.systemcomponent.MyApp;
import com.ixdaro.wxyd.ui.activity.FeedbackActivity;
import com.ixdaro.wxyd.ui.activity.WebviewActivity;
import com.ixdaro.wxyd.ui.eventbus.PushPolicyChangedEvent;
import com.ixdaro.wxyd.ui.eventbus.RequestLoadEvent;
import com.ixdaro.wxyd.utils.CommonUtils;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.utils.UpdateHelper;

import de.greenrobot.event.EventBus;

public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: each category is added before its XML, so the preferences that follow
        // appear under that header.
        addPreferencesFromResource(R.xml.pref_general);

        // 系统设置
        PreferenceCategory category = new PreferenceCategory(getActivity());
        category.setTitle(R.string.pref_header_system);
        getPreferenceScreen().addPreference(category);
        addPreferencesFromResource(R.xml.pref_system);

        // 其它设置
        category = new PreferenceCategory(getActivity());
        category.setTitle(R.string.pref_header_others);
        getPreferenceScreen().addPreference(category);
        addPreferencesFromResource(R.xml.pref_others);

        // The defaults apply when nothing is stored yet. Each value is passed in the form the
        // listener expects: a Boolean for the two switches and a String for the font size list.
        bindPreference(findPreference("news_push"),
                PreferenceUtils.getBooleanPreference(getActivity(), "news_push", true));
        bindPreference(findPreference("image_switch"),
                PreferenceUtils.getBooleanPreference(getActivity(), "image_switch", true));
        bindPreference(findPreference("fonts_size"),
                PreferenceUtils.getStringPreference(getActivity(), "fonts_size", "100"));
    }

    /**
     * Static, so it keeps no reference to any fragment. Returning true on every path lets every
     * change be stored.
     */
    private static Preference.OnPreferenceChangeListener preferenceChangeListener =
            new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String key = preference.getKey();
            if (key.equals("image_switch")) {
                // Unboxing cast, so the value for this key must be a non-null Boolean.
                boolean loadImage = (boolean)value;
                if (loadImage) {
                    preference.setSummary(R.string.pref_summary_load_image);
                } else {
                    preference.setSummary(R.string.pref_summary_dont_load_image);
                }

            } else if (preference instanceof ListPreference) {
                String stringValue = value.toString();
                ListPreference listPreference = (ListPreference) preference;
                // Shows the entry matching the stored value. For example, if "100" is at index 1
                // of the values, the second entry is shown; an unknown value gives index -1 and
                // clears the summary.
                int index = listPreference.findIndexOfValue(stringValue);
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);

            }

            // Because bindPreference also calls this, subscribers receive the current push policy
            // once each time the screen is created, not only on changes.
            if ("news_push".equals(key)) {
                EventBus.getDefault().post(new PushPolicyChangedEvent((Boolean)value));
            }
            return true;
        }
    };


    /**
     * Calls the listener directly, which stores nothing. It only sets the summary and may post the
     * push event.
     */
    private static void bindPreference(Preference preference, Object value) {
        preference.setOnPreferenceChangeListener(preferenceChangeListener);
        preferenceChangeListener.onPreferenceChange(preference, value);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                                         @NonNull Preference preference) {
        // A switch on a String throws NullPointerException if a tapped preference has no key.
        switch (preference.getKey()) {
            case "clear_cache":
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.whether_clear_cache)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clearCache();
                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
                break;
            case "check_update":
                new UpdateHelper(getActivity()).checkUpdate(false);
                break;
            case "key_about":
                WebviewActivity.start(getActivity(), getString(R.string.about), "http://news.example/docs/about/");
                break;
            case "feedback":
                FeedbackActivity.start(getActivity());
                break;
            default:
                return super.onPreferenceTreeClick(preferenceScreen, preference);
        }

        // Keys handled above report the tap as consumed. Any other key goes to the default
        // handling instead.
        return true;
    }

    /**
     * Deletes cached images and stored rows off the main thread. The progress dialog cannot be
     * cancelled, so it stays up until onPostExecute.
     */
    private void clearCache() {
        CommonUtils.executeAsyncTask(new AsyncTask() {

            ProgressDialog progressDialog;
            @Override
            protected void onPreExecute() {
                progressDialog = CommonUtils.createProgressDialog(getActivity(), "正在清除缓存");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // 清除图片缓存
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().clearMemoryCache();
                // 清除缓存的新闻
                new Delete().from(NewsItem.class).execute();
                new Delete().from(FavoritesItem.class).execute();
                new Delete().from(PushNews.class).execute();
                new Delete().from(UpdateTime.class).execute();

                // Posted after the deletes, so a reload that handles this event finds the tables
                // already empty.
                EventBus.getDefault().post(new RequestLoadEvent("news"));

                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // Runs on the main thread, maybe after the fragment has left its activity (a
                // rotation): the dialog then went with that activity, and the Toast uses the
                // application's context.
                if (isAdded()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(MyApp.getAppContext(), R.string.cache_cleared, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
