package com.caldalin.free.contacts;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;

import com.caldalin.free.contacts.ui.RecentCallListItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Rows of the call log in the order of the cursor, so a list position is a cursor position.
 * Numbers are looked up off the UI thread; a row shows the call log's cached contact fields until
 * its number's contact is known.
 */
final class RecentCallsAdapter extends ResourceCursorAdapter {
    final RecentCallsListActivity owner;

    /**
     * Number to CallLogEntry, CallLogEntry.EMPTY for a number that no contact holds. Read on the
     * UI thread and filled by the lookup thread.
     */
    final Map contactInfoCache = Collections.synchronizedMap(new HashMap());

    /**
     * Numbers waiting for the lookup thread, the monitor it waits on.
     */
    final LinkedList requests = new LinkedList();

    /**
     * Looked-up contact fields that differ from those the call log has cached, for updateCallLog.
     */
    private final LinkedList updates = new LinkedList();

    /**
     * The lookup thread once a row has started one. onResume forgets it, so the next bound row
     * starts a new one.
     */
    volatile Thread lookupThread;

    /**
     * Set by stopRequestProcessing, which ends the lookup thread.
     */
    volatile boolean done;

    private boolean loading = true;

    private final ListUpdateHandler handler = new ListUpdateHandler(this);
    private final ListClickForwarder clickForwarder = new ListClickForwarder(this);
    private final ItemSelectionListener selectionListener = new ItemSelectionListener(this);

    RecentCallsAdapter(RecentCallsListActivity owner) {
        super(owner, R.layout.recent_calls_list_item, null, FLAG_REGISTER_CONTENT_OBSERVER);
        this.owner = owner;
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * While loading, the list is not empty, so the empty view does not flash.
     */
    @Override
    public boolean isEmpty() {
        return !loading && super.isEmpty();
    }

    /**
     * A changed call log is read again.
     */
    @Override
    protected void onContentChanged() {
        owner.reloadCallLog();
    }

    void clearCache() {
        contactInfoCache.clear();
    }

    void stopRequestProcessing() {
        done = true;
        synchronized (requests) {
            requests.clear();
            requests.notifyAll();
        }
    }

    /**
     * Runs on the lookup thread. Caches the number's contact (or EMPTY); when the contact's fields
     * differ from those the call log has cached, redraws the rows and queues the fields for
     * updateCallLog.
     */
    void lookupContact(CallLogEntry request) {
        CallLogEntry info = CallLogEntry.EMPTY;
        Cursor c = owner.getContentResolver().query(Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(request.number)),
                RecentCallsListActivity.PHONE_LOOKUP_PROJECTION, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                info = new CallLogEntry();
                info.personId = c.getLong(0);
                info.name = c.getString(1);
                info.type = c.getInt(2);
                info.label = c.getString(3);
                info.number = c.getString(4);
            }
            c.close();
        }
        contactInfoCache.put(request.number, info);
        if (info != CallLogEntry.EMPTY && (!TextUtils.equals(info.name, request.name)
                || info.type != request.type || !TextUtils.equals(info.label, request.label))) {
            request.name = info.name;
            request.type = info.type;
            request.label = info.label;
            synchronized (updates) {
                updates.add(request);
            }
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Writes the queued contact fields to the calls of their numbers.
     */
    void updateCallLog() {
        while (true) {
            CallLogEntry entry;
            synchronized (updates) {
                if (updates.isEmpty()) {
                    return;
                }
                entry = (CallLogEntry) updates.removeFirst();
            }
            ContentValues values = new ContentValues(3);
            values.put(CallLog.Calls.CACHED_NAME, entry.name);
            values.put(CallLog.Calls.CACHED_NUMBER_TYPE, entry.type);
            values.put(CallLog.Calls.CACHED_NUMBER_LABEL, entry.label);
            owner.getContentResolver().update(CallLog.Calls.CONTENT_URI, values,
                    CallLog.Calls.NUMBER + "=?", new String[]{entry.number});
        }
    }

    private void enqueueLookup(CallLogEntry request) {
        synchronized (requests) {
            requests.add(request);
            requests.notifyAll();
        }
        if (lookupThread == null) {
            done = false;
            lookupThread = new ContactLookupThread(this);
            lookupThread.start();
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        RecentCallListItem item = (RecentCallListItem) super.newView(context, cursor, parent);
        item.setClickCallback(clickForwarder);
        item.setItemSelectCallback(selectionListener);
        return item;
    }

    @Override
    public void bindView(View view, Context context, Cursor c) {
        RecentCallListItem item = (RecentCallListItem) view;
        String number = c.getString(1);
        int callType = c.getInt(4);

        // A number not looked up yet is marked EMPTY and queued; until the lookup answers, the
        // row shows the contact fields the call log has cached.
        CallLogEntry info = CallLogEntry.EMPTY;
        if (!TextUtils.isEmpty(number)) {
            info = (CallLogEntry) contactInfoCache.get(number);
            if (info == null) {
                info = CallLogEntry.EMPTY;
                contactInfoCache.put(number, info);
                CallLogEntry request = new CallLogEntry();
                request.number = number;
                request.name = c.getString(5);
                request.type = c.getInt(6);
                request.label = c.getString(7);
                enqueueLookup(request);
            }
        }
        String name = info.name;
        int numberType = info.type;
        String numberLabel = info.label;
        if (info == CallLogEntry.EMPTY) {
            name = c.getString(5);
            numberType = c.getInt(6);
            numberLabel = c.getString(7);
        }

        String dialNumber = number;
        CharSequence line1;
        CharSequence line2 = null;
        if ("-1".equals(number) || TextUtils.isEmpty(number)) {
            line1 = context.getString(R.string.unknownNumber);
            dialNumber = null;
        } else if ("-2".equals(number)) {
            line1 = context.getString(R.string.privateNumber);
            dialNumber = null;
        } else if ("-3".equals(number)) {
            line1 = context.getString(R.string.payphoneNumber);
            dialNumber = null;
        } else if (!TextUtils.isEmpty(name)) {
            line1 = name;
            line2 = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                    context.getResources(), numberType, numberLabel);
        } else if (owner.voiceMailNumber != null && PhoneNumberUtils.compare(number, owner.voiceMailNumber)) {
            line1 = context.getString(R.string.voicemail);
        } else {
            line1 = owner.formatNumber(number);
        }

        int typeText = R.string.type_incoming;
        if (callType == CallLog.Calls.OUTGOING_TYPE) {
            typeText = R.string.type_outgoing;
        } else if (callType == CallLog.Calls.MISSED_TYPE) {
            typeText = R.string.type_missed;
        }

        item.setMode(owner.listView.getMode());
        item.setCallInfo(line1, line2, context.getString(typeText),
                owner.formatCallDate(context.getResources(), c.getLong(2)),
                new Object[]{dialNumber, c.getPosition(), c.getLong(0), c.getLong(3)});
    }

    /**
     * Opens the details of the row's call: the contact for a number a contact holds, otherwise
     * the screen for a number without a contact.
     */
    void handleItemClick(View view) {
        Object[] itemData = (Object[]) ((RecentCallListItem) view).getCallInfoView().getTag();
        String number = (String) itemData[0];
        CallLogEntry info = number == null ? null : (CallLogEntry) contactInfoCache.get(number);
        Intent intent;
        if (info == null || info == CallLogEntry.EMPTY) {
            intent = new Intent(owner, CallLogWithoutContactActivity.class);
            intent.putExtra("phoneNum", number);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI, info.personId));
            intent.setClassName("com.caldalin.free.contacts", "com.caldalin.free.contacts.ViewContactActivity");
            intent.putExtra("phoneNumber", number);
            intent.putExtra("from", "recentcallincontact");
        }
        intent.putExtra("hasCallLogs", true);
        intent.putExtra("position", ((Integer) itemData[1]).intValue());
        intent.putExtra("mode", owner.mMode);
        owner.startActivity(intent);
    }

    /**
     * Performs the choice made in the menu of the row that the menu button carries.
     */
    void handleMenuItem(View menuView) {
        RecentCallListItem item = (RecentCallListItem) menuView.getTag();
        Object[] itemData = (Object[]) item.getCallInfoView().getTag();
        String number = (String) itemData[0];
        switch (menuView.getId()) {
            case R.id.menu_call:
                if (!TextUtils.isEmpty(number)) {
                    owner.startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)));
                }
                break;
            case R.id.menu_send_message:
                if (!TextUtils.isEmpty(number)) {
                    owner.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)));
                }
                break;
            case R.id.menu_details:
                handleItemClick(item);
                break;
            case R.id.menu_delete:
                owner.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                        CallLog.Calls._ID + "=?", new String[]{String.valueOf(itemData[2])});
                break;
        }
    }
}
