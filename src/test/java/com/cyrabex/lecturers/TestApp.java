package com.cyrabex.lecturers;

import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.common.stack.ActivityStack;
import com.cyrabex.lecturers.common.util.PreferenceStore;
import com.cyrabex.stubserver.Backend;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The application under test: starts the backend replacement and points the app's server setting
 * at it before the app starts. Robolectric builds a new application (with empty preferences) for
 * every test but keeps static fields, so the app's singletons that hold per-run state (account
 * cache, preference handle, activity stack, event bus) start empty too.
 */
public class TestApp extends MyApplication {

    @Override
    public void onCreate() {
        Backend backend = Backend.shared();
        System.setProperty("lecturers.server", backend.baseUrl());
        clearStatic(AccountManager.class, "instance");
        clearStatic(PreferenceStore.class, "instance");
        clearStatic(ActivityStack.class, "activities");
        clearStatic(ActivityStack.class, "instance");
        clearStatic(EventBus.class, "defaultInstance");
        super.onCreate();
    }

    private static void clearStatic(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
