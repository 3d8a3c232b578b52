/*
 * Checks the value semantics of SessionConfigs, which has five nullable fields. equals compares
 * each field and treats two nulls as equal. hashCode folds the fields in with null counting as
 * zero. toString lists each field by name and prints null as null.
 */
package com.google.firebase.sessions.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Objects;

import org.junit.Test;

public class SessionConfigsTest {

    private final SessionConfigs full = new SessionConfigs(true, 0.5, 1800, 3600, 99L);

    @Test
    public void equalsComparesEveryFieldNullSafely() {
        assertEquals(full, new SessionConfigs(true, 0.5, 1800, 3600, 99L));
        assertEquals(new SessionConfigs(null, null, null, null, null), new SessionConfigs(null, null, null, null, null));

        // Each line changes a single field, so every field must take part in equals.
        assertNotEquals(full, new SessionConfigs(null, 0.5, 1800, 3600, 99L));
        assertNotEquals(full, new SessionConfigs(true, 0.25, 1800, 3600, 99L));
        assertNotEquals(full, new SessionConfigs(true, 0.5, 60, 3600, 99L));
        assertNotEquals(full, new SessionConfigs(true, 0.5, 1800, 60, 99L));
        assertNotEquals(full, new SessionConfigs(true, 0.5, 1800, 3600, null));
        // The reversed order checks that a null field in the receiver is compared without
        // throwing.
        assertNotEquals(new SessionConfigs(true, 0.5, 1800, 3600, null), full);
        // An object of another type is never equal.
        assertNotEquals(full, "SessionConfigs");
    }

    @Test
    public void hashFoldsEveryFieldWithNullAsZero() {
        // Only the first field is set here, so the other four each add zero.
        assertEquals(1136854351, new SessionConfigs(true, null, null, null, null).hashCode());
        // Objects.hash starts from 1 where the decompiled hash starts from 0, so the two differ by
        // 31^5 when every field counts.
        assertEquals(Objects.hash(true, 0.5, 1800, 3600, 99L) - 28629151, full.hashCode());
    }

    @Test
    public void toStringNamesEveryField() {
        // A null cacheUpdatedTime prints as the word null.
        assertEquals("SessionConfigs(sessionEnabled=true, sessionSamplingRate=0.5, sessionRestartTimeout=1800,"
                + " cacheDuration=3600, cacheUpdatedTime=null)", new SessionConfigs(true, 0.5, 1800, 3600, null).toString());
    }
}
