/*
 * Empty package-private class with no fields or methods.
 */
package com.caldalin.free.contacts.phone;

class PlaceholderHolder {
}
