package com.caldalin.free.contacts;

/**
 * List item for showing contact information.
 */
final class ContactEntry {
    /**
     * Plain data holder. Its package-private fields are read and written directly.
     */
    int position;
    String name;
    String number; // Phone number
    String numberLabel; // Phone number's label
    int numberType; // The type for the phone number
    String mimetype; // The data row's kind: phone, email or postal address
}
