package com.google.ads;

/**
 * Stand-in for the ad SDK's StateOperation: the one method that SboxRound overrides.
 */
interface StateOperation {
    void applySbox(byte[] nextState, byte[] sbox);
}
