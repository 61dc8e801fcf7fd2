package com.android.a;

/**
 * Stand-in for the outside keypad library's dial-string listener (obfuscated, no package serves
 * it): j receives the whole dial string each time a key changes it.
 */
public interface a_2 {
    void j(String s);
}
