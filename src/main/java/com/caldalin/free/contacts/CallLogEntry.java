package com.caldalin.free.contacts;

/**
 * A number's contact as the recent calls list shows it: the contact's id, name, number type and
 * label, and the number as the contact holds it. EMPTY stands for a number that no contact holds.
 * A lookup request holds the call's number and the contact fields the call log has cached.
 */
final class CallLogEntry {
    static final CallLogEntry EMPTY = new CallLogEntry();

    long personId;
    String name;
    int type;
    String label;
    String number;
}
