/*
 * Lets the user pick, delete or add an account of the app's account type, as held by
 * AccountManager. Picking a row stores the account name under the "user_id" preference, posts a
 * UserChangedEvent with that name and closes the screen. A long press asks for confirmation, then
 * removes the account from AccountManager and from the list. If that account was the stored user,
 * the preference is cleared and a null-user event is posted. The add button opens LoginActivity
 * with request code 1, and its result either selects the returned user or reloads the list.
 */
package com.ixdaro.wxyd.ui.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.ui.adapter.ArrayListAdapter;
import com.ixdaro.wxyd.ui.eventbus.UserChangedEvent;
import com.ixdaro.wxyd.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IxdaRoAccountListActivity extends BaseSwipeBackActivity {

    private ListView listView;
    /**
     * Backs the list view and is read by the click, long-click and activity-result handlers, so
     * all of them work on the same rows.
     */
    private AccountArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        
        listView = (ListView) findViewById(android.R.id.list);
        Account[] accounts = AccountManager.get(this).getAccountsByType(getString(R.string.account_type));
        List<Account> list = Arrays.asList(accounts);
        // the adapter needs its own modifiable ArrayList
        adapter = new AccountArrayAdapter(this, new ArrayList<Account>(list));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preference is written before the event is posted, so when the event goes out
                // the stored id already matches it.
                PreferenceUtils.putStringPreference(IxdaRoAccountListActivity.this, "user_id", adapter.getItem(position).name);
                EventBus.getDefault().post(new UserChangedEvent(adapter.getItem(position).name));
                finish();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(IxdaRoAccountListActivity.this)
                        .setTitle("删除该账号？")
                        .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Account account = adapter.getItem(position);
                                // The row is looked up at confirm time, then deleted from
                                // AccountManager before the adapter drops the row at the same
                                // position.
                                deleteAccount(account);
                                adapter.removeAt(position);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null).show();
                // Returning true marks the long press as handled, so the normal item click, which
                // would select this account, does not also fire.
                return true;
            }
        });
        Button button = (Button) findViewById(R.id.btnAddAccount);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the only one onActivityResult acts on.
                startActivityForResult(new Intent(IxdaRoAccountListActivity.this, LoginActivity.class), 1);
                overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
            }
        });
    }

    /**
     * Does nothing for a null account. The removal is started without a callback or handler, so
     * its outcome is not awaited. The stored user is compared by name, and only a match clears it.
     */
    private void deleteAccount(Account account) {
        if (account != null) {
            AccountManager accountManager = AccountManager.get(this);
            String currUserId = PreferenceUtils.getStringPreference(this, "user_id", "");
            accountManager.removeAccount(account, null, null);
            if (account.name.equals(currUserId)) {
                PreferenceUtils.putStringPreference(this, "user_id", null);
                EventBus.getDefault().post(new UserChangedEvent(null));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than RESULT_OK, leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String userId = data.getStringExtra("user_id");
            if (userId != null) {
                PreferenceUtils.putStringPreference(this, "user_id", userId);
                EventBus.getDefault().post(new UserChangedEvent(userId));
                finish();
            } else {
                // 关闭了登陆页面
                Account[] accounts = AccountManager.get(this).getAccountsByType(getString(R.string.account_type));
                List<Account> list = Arrays.asList(accounts);
                // Replaces the rows with a fresh copy of the accounts; clear and addAll each
                // notify the list view.
                adapter.clear();
                adapter.addAll(new ArrayList<Account>(list));
                Toast.makeText(this, "请从列表选择账号，或者添加新的账号", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows each account by its name in a single-line platform row layout.
     */
    class AccountArrayAdapter extends ArrayListAdapter<Account> {

        AccountArrayAdapter(Activity activity, ArrayList<Account> items) {
            super(activity, items);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated only when the list view offers no recycled one.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity)
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView)convertView.findViewById(android.R.id.text1)).setText(getItem(position).name);
            return convertView;
        }
    }
}
