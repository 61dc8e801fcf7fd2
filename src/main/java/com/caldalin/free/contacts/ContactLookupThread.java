package com.caldalin.free.contacts;

/**
 * Looks up the contact of each number the adapter queues, until the adapter stops it or starts
 * another thread in its place.
 */
class ContactLookupThread extends Thread {
    final RecentCallsAdapter adapter;

    ContactLookupThread(RecentCallsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        while (!adapter.done && adapter.lookupThread == this) {
            CallLogEntry request = null;
            synchronized (adapter.requests) {
                if (adapter.requests.isEmpty()) {
                    try {
                        adapter.requests.wait(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                } else {
                    request = (CallLogEntry) adapter.requests.removeFirst();
                }
            }
            if (request != null) {
                adapter.lookupContact(request);
            }
        }
    }
}
