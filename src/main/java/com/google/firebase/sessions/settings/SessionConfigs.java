/*
 * Holds five nullable settings values behind read-only getters. equals compares them in field
 * order through Intrinsics.areEqual, which counts two nulls as equal and otherwise calls equals.
 * hashCode combines the same fields in the same order, so equal snapshots hash alike.
 */
package com.google.firebase.sessions.settings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable settings snapshot in which every field may be null. Equality and hashing use all five
 * fields.
 */
public final class SessionConfigs {

    private final Boolean sessionEnabled;

    private final Double sessionSamplingRate;

    private final Integer sessionRestartTimeout;

    private final Integer cacheDuration;

    private final Long cacheUpdatedTime;

    /**
     * The arguments are stored as given: nothing is checked, so null or any number is kept.
     */
    public SessionConfigs(Boolean sessionEnabled, Double sessionSamplingRate, Integer sessionRestartTimeout, Integer cacheDuration, Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    public final Integer getCacheDuration() {
        return this.cacheDuration;
    }

    public final Long getCacheUpdatedTime() {
        return this.cacheUpdatedTime;
    }

    public final Boolean getSessionEnabled() {
        return this.sessionEnabled;
    }

    public final Integer getSessionRestartTimeout() {
        return this.sessionRestartTimeout;
    }

    public final Double getSessionSamplingRate() {
        return this.sessionSamplingRate;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once, without comparing fields.
        if (this == other) {
            return true;
        } else if (!(other instanceof SessionConfigs)) {
            return false;
        } else {
            SessionConfigs configs = (SessionConfigs) other;
            // The cast on the sampling rate picks the Object overload (Double.equals), not the
            // IEEE one for Doubles.
            if (!Intrinsics.areEqual(this.sessionEnabled, configs.sessionEnabled)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.sessionSamplingRate, configs.sessionSamplingRate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sessionRestartTimeout, configs.sessionRestartTimeout)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cacheDuration, configs.cacheDuration)) {
                return false;
            } else {
                // The last comparison's result is returned directly, so true only when all five
                // fields match.
                return Intrinsics.areEqual(this.cacheUpdatedTime, configs.cacheUpdatedTime);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a factor of 31, and a null field counts as 0. With only
        // sessionEnabled=true set, the hash is 1231 * 31^4 = 1136854351.
        Boolean enabled = this.sessionEnabled;
        int result = (enabled == null ? 0 : enabled.hashCode()) * 31;
        Double samplingRate = this.sessionSamplingRate;
        // Double.hashCode comes from the bit pattern, so 0.0 and -0.0 hash differently, consistent
        // with Double.equals, which also tells them apart.
        result = (result + (samplingRate == null ? 0 : samplingRate.hashCode())) * 31;
        Integer value = this.sessionRestartTimeout;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.cacheDuration;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        Long updatedTime = this.cacheUpdatedTime;
        // The last field is added without a further multiply by 31; Long.hashCode folds its high
        // and low 32 bits together with XOR.
        int lastHash = 0;
        if (updatedTime != null) {
            lastHash = updatedTime.hashCode();
        }

        return result + lastHash;
    }

    @Override
    public String toString() {
        // A null field prints as the word null.
        return "SessionConfigs(sessionEnabled=" + this.sessionEnabled + ", sessionSamplingRate=" + this.sessionSamplingRate + ", sessionRestartTimeout=" + this.sessionRestartTimeout + ", cacheDuration=" + this.cacheDuration + ", cacheUpdatedTime=" + this.cacheUpdatedTime + ')';
    }

}
