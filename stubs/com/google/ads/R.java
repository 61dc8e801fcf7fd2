package com.google.ads;

/**
 * Stand-in for the ad SDK's R: the one method that the obfuscated mixing steps override.
 */
interface R {
    void a(byte[] first, byte[] second);
}
