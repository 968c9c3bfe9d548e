package com.cyrabex.lecturers;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.common.stack.ActivityStack;
import com.cyrabex.lecturers.common.util.PreferenceStore;
import com.cyrabex.lecturers.live.manager.WebSocketManager;
import com.cyrabex.lecturers.live.room.LiveRoom;
import com.cyrabex.lecturers.net.BaseRetrofitClient;
import com.cyrabex.stubserver.Backend;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The application under test: starts the backend replacement and points the app's server setting
 * at it before the app starts. Robolectric builds a new application (with empty preferences) for
 * every test but keeps static fields, so the app's singletons that hold per-run state (account
 * cache, preference handle, activity stack, event bus) start empty too. The main looper and the
 * network threads are shared by the tests of a run, so each test ends with its screens destroyed,
 * its room socket closed and its requests answered, and nothing of it reaches the next test.
 */
public class TestApp extends MyApplication implements TestLifecycleApplication {

    /** Each activity of this test that is not destroyed, with its state: created, started or resumed. */
    private final Map<Activity, String> alive = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        Backend backend = Backend.shared();
        System.setProperty("lecturers.server", backend.baseUrl());
        clearStatic(AccountManager.class, "instance");
        clearStatic(PreferenceStore.class, "instance");
        clearStatic(ActivityStack.class, "activities");
        clearStatic(ActivityStack.class, "instance");
        clearStatic(EventBus.class, "defaultInstance");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                alive.put(activity, "created");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                alive.put(activity, "started");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                alive.put(activity, "resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                alive.put(activity, "started");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                alive.put(activity, "created");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                alive.remove(activity);
            }
        });
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> open = new ArrayList<>(alive.keySet());
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            String state = alive.get(activity);
            try {
                if ("resumed".equals(state)) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (!"created".equals(state)) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
            } catch (RuntimeException e) {
                System.err.println("[TestApp] destroying " + activity + ": " + e);
            }
        }
        WebSocketManager.getInstance().disconnect();
        LiveRoom.destroyInstance();
        // the answers still on their way are handled now, by screens that are gone
        Dispatcher dispatcher = ((OkHttpClient) BaseRetrofitClient.getInstance().getDefaultRetrofit().callFactory()).dispatcher();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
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
