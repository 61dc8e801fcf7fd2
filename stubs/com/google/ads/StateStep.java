package com.google.ads;

/**
 * Stand-in for the ad SDK's StateStep: the one method that StateTransform overrides.
 */
interface StateStep {
    void apply(byte[] input, byte[] output);
}
