package com.calldorado.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsHandlerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // getInstance keeps one shared instance, and clearing it makes the next call load from
        // storage.
        SettingsHandler.instance = null;
    }

    @Test
    public void itemsAreSeededStoredAndFlaggedByPermission() {
        SettingsHandler settings = SettingsHandler.getInstance(app);
        assertFalse(settings.isMissedCallsDisabled());
        assertTrue(settings.isDarkModeDisabled());

        settings.syncPermissionSettings();
        // Both flags are 1 before any permission is granted.
        assertEquals(1, settings.getMissedCallsFlag().getCode());
        assertEquals(1, settings.getContactsFlag().getCode());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        settings.syncPermissionSettings();
        // With READ_PHONE_STATE granted, the missed-calls flag turns to -1, while the contacts
        // flag stays at 1.
        assertEquals(-1, settings.getMissedCallsFlag().getCode());
        assertEquals(1, settings.getContactsFlag().getCode());

        settings.setCompletedCallsEnabled(false);
        // After a reload the completed-calls choice and the missed-calls flag are still there, so
        // both were stored.
        SettingsHandler.instance = null;
        SettingsHandler reloaded = SettingsHandler.getInstance(app);
        assertTrue(reloaded.isCompletedCallsDisabled());
        assertEquals(-1, reloaded.getMissedCallsFlag().getCode());
    }

    @Test
    public void callFlagsAsTheCallScreensReadThem() {
        SettingsHandler settings = SettingsHandler.getInstance(app);
        assertTrue(settings.hasAnyCallDisabled());
        settings.setMissedCallsEnabled(false);
        assertTrue(settings.hasUnresolvedCallSettings());
        // Each helper is checked right after the call that changes it, so the order of these steps
        // matters.
        settings.disableCallSettings();
        assertFalse(settings.hasAnyCallDisabled());
        settings.enableCallSettings();
        assertFalse(settings.hasUnresolvedCallSettings());
        assertTrue(settings.areCallTypesDisabled());
    }
}
