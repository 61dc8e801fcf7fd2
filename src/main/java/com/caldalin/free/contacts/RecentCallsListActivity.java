/*
 * Shows the call log through RecentCallsAdapter. Queries run asynchronously through
 * CallLogQueryHandler: token 53 loads the list and token 54 clears the new flag on missed calls.
 * The filter bar's selection decides the query and mMode, and onResume clears the adapter cache,
 * reloads and marks missed calls seen. Calls can start from a row tap or the CALL key, and
 * incoming numbers may be widened through the contacts first. The activity also formats numbers
 * and call dates, and runs an edit mode toggled by the bar buttons.
 */
package com.caldalin.free.contacts;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;

import com.caldalin.free.contacts.ui.ConfirmDialog;
import com.caldalin.free.contacts.ui.RecentCallListItem;
import com.caldalin.free.contacts.ui.widget.AppleStyleListView;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Date;
import java.util.Locale;

/**
 * Displays a list of call log entries.
 */
public class RecentCallsListActivity extends ListActivity implements View.OnClickListener, View.OnCreateContextMenuListener {
    /**
     * Column order matters: callAtPosition reads index 1 as the number and index 4 as the call
     * type.
     */
    static final String[] CALL_LOG_PROJECTION = new String[]{
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.TYPE,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.CACHED_NUMBER_TYPE,
            CallLog.Calls.CACHED_NUMBER_LABEL
    };

    /**
     * Set by reloadCallLog: 1 while only missed calls are shown, 0 otherwise.
     */
    int mMode;
    AppleStyleListView listView;

    private String callFilter;

    RecentCallsAdapter adapter;
    private CallLogQueryHandler queryHandler;

    ApplicationBar filterBar;

    /**
     * resolveDisplayNumber reads index 4, the contact's stored number.
     */
    static final String[] PHONE_LOOKUP_PROJECTION = new String[]{
            ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.TYPE,
            ContactsContract.PhoneLookup.LABEL,
            ContactsContract.PhoneLookup.NUMBER,
    };
    /**
     * This builder is static, so every instance shares one buffer. formatNumber copies the result
     * out with toString before the next call clears it.
     */
    private static final SpannableStringBuilder formatBuilder = new SpannableStringBuilder();
    /**
     * The value -1 means the format type has not been read yet. onCreate resets it so the current
     * locale is picked up again.
     */
    private static int phoneFormatType = -1;

    String voiceMailNumber;

    private EasyFreeView menuPanel;

    private void callAtPosition(int position) {
        // A negative position, such as when no row is selected, falls back to the first row.
        if (position < 0) {
            position = 0;
        }
        Cursor cursor = adapter.getCursor();

        if (cursor != null && cursor.moveToPosition(position)) {
            String number = cursor.getString(1);
            if (TextUtils.isEmpty(number) || number.equals("-1")
                    || number.equals("-2")
                    || number.equals("-3")) {
                // This number can't be called, do nothing
                return;
            }
            String cid = number;
            int type = cursor.getInt(4);
            // Only incoming or missed numbers without a leading + are passed through the contact
            // lookup. Outgoing numbers are dialled exactly as stored.
            if (!number.startsWith("+") && (type == CallLog.Calls.INCOMING_TYPE || type == CallLog.Calls.MISSED_TYPE)) {
                cid = resolveDisplayNumber(number);
            }
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts(
                    "tel", cid, null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }

    final String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        // The locale's format type is looked up once and reused until onCreate resets it.
        if (RecentCallsListActivity.phoneFormatType == -1) {
            RecentCallsListActivity.phoneFormatType = PhoneNumberUtils
                    .getFormatTypeForLocale(Locale.getDefault());
        }

        formatBuilder.clear();
        formatBuilder.append(number);
        // Formats the number in place inside the builder, for example adding separators according
        // to the format type.
        PhoneNumberUtils.formatNumber(formatBuilder,
                RecentCallsListActivity.phoneFormatType);
        return formatBuilder.toString();
    }

    /**
     * Looks up a fuller form of the number, first in the adapter's cache and
     * otherwise in the contacts. Falls back to the given number.
     *
     * @param number
     * @return
     */
    private String resolveDisplayNumber(String number) {
        String newNumber = null;

        // The cache is keyed by the raw number. A missing entry or the EMPTY marker both fall
        // through to a contacts query.
        CallLogEntry entry = (CallLogEntry) adapter.contactInfoCache.get(number);
        if (entry != null && entry != CallLogEntry.EMPTY) { // use the cache instead of lookup
            newNumber = entry.number;
        } else {
            // Any exception during the lookup leaves newNumber null, so the original number is
            // returned.
            try {
                Cursor c = getContentResolver().query(Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI, number),
                        PHONE_LOOKUP_PROJECTION, null, null, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        // Only the first matching contact is used.
                        newNumber = c.getString(4);
                    }
                    c.close();
                }
            } catch (Exception e) {

            }

        }

        // The lookup result wins only if it starts with + or is longer. For example, stored
        // "5551234" with contact "15551234" returns the contact's number, while a same-length
        // contact number keeps "5551234".
        if (!TextUtils.isEmpty(newNumber)
                && (newNumber.startsWith("+") || newNumber.length() > number
                .length())) {
            return newNumber;
        }

        return number;
    }

    /**
     * Marks new missed calls as seen.
     */
    private void markMissedCallsSeen() {
        // Builds the selection "type=<MISSED_TYPE> AND new=1", which matches only missed calls not
        // yet seen.
        StringBuilder where = new StringBuilder();
        where.append(CallLog.Calls.TYPE);
        where.append("=");
        where.append(CallLog.Calls.MISSED_TYPE);
        where.append(" AND ");
        where.append(CallLog.Calls.NEW);
        where.append("=1");
        ContentValues values = new ContentValues(1);
        values.put(CallLog.Calls.NEW, "0");
        // Runs as an asynchronous update tagged with token 54, separate from the list query's
        // token.
        queryHandler
                .startUpdate(54, null,
                        CallLog.Calls.CONTENT_URI, values, where.toString(),
                        null);
    }

    /**
     * Reload call log.
     */
    final void reloadCallLog() {
        // The adapter is marked loading before the query starts. The results arrive later through
        // the query handler.
        adapter.setLoading(true);

        // Cancels a pending list query with the same token, so a quick filter change does not
        // leave an older query queued.
        queryHandler.cancelOperation(53);
        // Only the "misscalls" filter restricts the query. A null or any other value shows all
        // calls.
        if (callFilter != null && callFilter.equals("misscalls")) {
            queryHandler.startQuery(53, null,
                    CallLog.Calls.CONTENT_URI, CALL_LOG_PROJECTION,
                    CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE, null,
                    CallLog.Calls.DEFAULT_SORT_ORDER);
            mMode = 1;
        } else {
            queryHandler.startQuery(53, null,
                    CallLog.Calls.CONTENT_URI, CALL_LOG_PROJECTION, null, null,
                    CallLog.Calls.DEFAULT_SORT_ORDER);
            mMode = 0;
        }
    }

    /**
     * Clear Calllog records.
     */
    final void clearCallLog() {
        // "allcalls" deletes the whole log and "misscalls" deletes only missed calls. Any other
        // filter deletes nothing. The delete runs synchronously on the calling thread.
        if ("allcalls".equals(callFilter)) {
            getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
        } else if ("misscalls".equals(callFilter)) { // delete miss call log
            getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                    CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE,
                    null);
        }
    }

    /**
     * Today gives a relative time and the previous calendar day gives "yesterday". Two to six days
     * back gives the weekday, an earlier year gives the locale's short date, and anything else
     * gives month and day. Days are matched by year, month and monthDay
     * rather than by elapsed time.
     */
    public CharSequence formatCallDate(Resources res, long date) {
        Time now = new Time();
        Time then = new Time();
        long currentTime = System.currentTimeMillis();
        now.set(currentTime);
        then.set(date);

        Time oneDayAgo = new Time();
        // Subtracts exactly 24 hours and then compares calendar fields. For example, at Wednesday
        // 00:30 a call at Tuesday 23:50 gives "yesterday" even though it is only 40 minutes old.
        oneDayAgo.set(currentTime - DateUtils.DAY_IN_MILLIS);

        CharSequence ret;

        if (DateUtils.isToday(date)) {
            ret = DateUtils.getRelativeTimeSpanString(this, date);
        } else {
            if (oneDayAgo.year == then.year && oneDayAgo.month == then.month
                    && oneDayAgo.monthDay == then.monthDay) {
                ret = res.getString(R.string.yesterday);
            } else {
                Time aDayAgo = new Time();
                // Tries 2 to 6 days back. A call three days ago matches when i is 3 and returns at
                // once with its weekday.
                for (int i = 2; i < 7; i++) {
                    aDayAgo.set(currentTime - i * DateUtils.DAY_IN_MILLIS);
                    if (aDayAgo.year == then.year && aDayAgo.month == then.month
                            && aDayAgo.monthDay == then.monthDay)
                        return DateUtils.formatDateTime(this, date,
                                DateUtils.FORMAT_SHOW_WEEKDAY);
                }
                // Compares the call's year against the current year, not against the day checks
                // above.
                if (then.year != now.year) {
                    java.text.DateFormat dateFormat = DateFormat.getDateFormat(this);
                    ret = dateFormat.format(new Date(date));
                } else {
                    ret = DateUtils.formatDateTime(this, date,
                            DateUtils.FORMAT_SHOW_DATE);
                }
            }
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu panel. Only a second press reaches the default handling.
        if (menuPanel.getVisibility() == View.VISIBLE) {
            menuPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The left button acts only while it shows the "clear" label. The deletion itself happens
        // after the dialog is confirmed.
        if (v.getId() == R.id.leftButton) {
            // The mode is detected by comparing the button label with the string resource, so
            // these labels must match exactly.
            if (((Button) v).getText().equals(getString(R.string.clear))) {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText(R.string.clearCallLogTitle);
                dialog.setPositiveText(R.string.clear);
                dialog.setNegativeText(android.R.string.cancel);
                dialog.setPositiveListener(new RecentCallsDialogListener(this));
                dialog.show();
            }
        } else if (v.getId() == R.id.rightButton) {
            // The right button's label decides the direction: "edit" switches to bar style 18 with
            // list mode 2, and any other label returns to 2 and 0.
            if (((Button) v).getText().equals(getString(R.string.edit))) {
                filterBar.setBarStyle(18);
                listView.setMode(2);
            } else {
                filterBar.setBarStyle(2);
                listView.setMode(0);
            }
        } else {
            // Any other view is a filter button. Edit mode is left first, then the list reloads
            // with the newly selected filter.
            if (listView.getMode() != 0) {
                listView.clearSelection();
                listView.setMode(0);
                filterBar.setBarStyle(2);
            }
            callFilter = filterBar.getSelectedFilter();

            reloadCallLog();
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.recent_calls_list);

        menuPanel = (EasyFreeView) findViewById(R.id.menu_panel);

        // With DEFAULT_KEYS_DIALER, typing digits in this activity hands them to the dialer.
        setDefaultKeyMode(DEFAULT_KEYS_DIALER);

        AdView adView = (AdView) findViewById(R.id.root_linear_layout);
        adView.loadAd(new AdRequest());

        // The cast requires the layout's list to be an AppleStyleListView.
        listView = (AppleStyleListView) getListView();

        adapter = new RecentCallsAdapter(this);
        setListAdapter(adapter);
        TelephonyManager mTM = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        voiceMailNumber = mTM.getVoiceMailNumber();

        // Both queries and updates go through this handler, so it must exist before onResume calls
        // reloadCallLog.
        queryHandler = new CallLogQueryHandler(this);

        filterBar = (ApplicationBar) findViewById(R.id.filter_bar);
        // The initial filter comes from the bar's current selection. Later changes arrive through
        // onClick.
        callFilter = filterBar.getSelectedFilter();
        filterBar.setCenterLeftButtonListener(this);
        filterBar.setCenterRightButtonListener(this);
        filterBar.setRightButtonListener(this);
        filterBar.setLeftButtonListener(this);
        // Forces formatNumber to read the locale's format type again.
        RecentCallsListActivity.phoneFormatType = -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's pending work, then detaches its cursor.
        adapter.stopRequestProcessing();
        adapter.changeCursor(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_CALL:
                // A long press starts the voice dialer
                if (SystemClock.uptimeMillis() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                    Intent intent = new Intent(Intent.ACTION_VOICE_COMMAND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // If no voice dialer is installed, the press is ignored and still counts
                        // as handled.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    break;
                }
                // a short press falls through and toggles the menu panel
            case KeyEvent.KEYCODE_MENU:
                menuPanel.toggle();
                break;

            default:
                // Every other key keeps the platform's handling and its result.
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_CALL: {
                TelephonyManager phone = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                // While a call is ringing or active, the key is left to default handling instead
                // of dialling.
                if (phone.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                    // The phone is off hook, leave the key to the default handling
                    break;
                }

                // Create an intent to initiate the call
                callAtPosition(getListView().getSelectedItemPosition());
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // getChildAt takes an index among visible children, not an adapter position. The tag array
        // holds the number at index 0.
        View view = l.getChildAt(position - l.getFirstVisiblePosition());
        RecentCallListItem itemView = (RecentCallListItem) view
                .getTag();

        Object[] itemData = (Object[]) itemView.getCallInfoView().getTag();

        String number = (String) itemData[0];

        // Rows with an empty number do nothing when tapped.
        if (!TextUtils.isEmpty(number)) {
            Uri callUri = Uri.fromParts("tel", number, null);
            Intent intent = new Intent(Intent.ACTION_CALL, callUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing always leaves edit mode and stops the adapter's pending work.
        listView.setMode(0);
        adapter.stopRequestProcessing();
        if (menuPanel.getVisibility() == View.VISIBLE) {
            menuPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Clears cached lookups so rows are looked up again on each return.
        if (adapter != null)
            adapter.clearCache();
        reloadCallLog();
        // Issued after the reload, using the separate update token.
        markMissedCallsSeen();
        super.onResume();
        // The bar is set back to its normal style after resuming.
        filterBar.setBarStyle(2);
        adapter.lookupThread = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery,
                            Bundle appSearchData, boolean globalSearch) {
        // Global search uses the platform's search. Local search goes through SearchLauncher with
        // the same initial query.
        if (globalSearch) {
            super.startSearch(initialQuery, selectInitialQuery, appSearchData,
                    globalSearch);
        } else {
            SearchLauncher.launchSearch(this, initialQuery);
        }
    }

}
