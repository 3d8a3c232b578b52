package com.google.firebase.sessions.z;

import f.z.d.k;

/**
 * Immutable settings snapshot in which every field may be null. Equality and hashing use all five
 * fields.
 */
public final class e_2 {

    private final Boolean a;

    private final Double b;

    private final Integer c;

    private final Integer d;

    private final Long e;

    public e_2(Boolean sessionEnabled, Double sessionSamplingRate, Integer sessionRestartTimeout, Integer cacheDuration, Long cacheUpdatedTime) {
        this.a = sessionEnabled;
        this.b = sessionSamplingRate;
        this.c = sessionRestartTimeout;
        this.d = cacheDuration;
        this.e = cacheUpdatedTime;
    }

    /**
     * The getter letters do not follow field order: a() returns cacheDuration and d() returns
     * sessionRestartTimeout.
     */
    public final Integer a() {
        return this.d;
    }

    public final Long b() {
        return this.e;
    }

    public final Boolean c() {
        return this.a;
    }

    public final Integer d() {
        return this.c;
    }

    public final Double e() {
        return this.b;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof e_2)) {
            return false;
        } else {
            e_2 configs = (e_2) other;
            if (!k.a(this.a, configs.a)) {
                return false;
            } else if (!k.a(this.b, configs.b)) {
                return false;
            } else if (!k.a(this.c, configs.c)) {
                return false;
            } else if (!k.a(this.d, configs.d)) {
                return false;
            } else {
                return k.a(this.e, configs.e);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a factor of 31, and a null field counts as 0. With only
        // sessionEnabled=true set, the hash is 1231 * 31^4 = 1136854351.
        Boolean enabled = this.a;
        int noHash = 0;
        int result = (enabled == null ? 0 : enabled.hashCode()) * 31;
        Double samplingRate = this.b;
        result = (result + (samplingRate == null ? 0 : samplingRate.hashCode())) * 31;
        Integer value = this.c;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.d;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        Long updatedTime = this.e;
        // noHash is the 0 that a null cacheUpdatedTime contributes.
        int lastHash = noHash;
        if (updatedTime != null) {
            lastHash = updatedTime.hashCode();
        }

        return result + lastHash;
    }

    @Override
    public String toString() {
        return "SessionConfigs(sessionEnabled=" + this.a + ", sessionSamplingRate=" + this.b + ", sessionRestartTimeout=" + this.c + ", cacheDuration=" + this.d + ", cacheUpdatedTime=" + this.e + ')';
    }

}
