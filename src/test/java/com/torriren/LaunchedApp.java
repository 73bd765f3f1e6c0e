package com.torriren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.request.target.ViewTarget;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.Gson;
import com.torriren.activity.HomeActivity;
import com.torriren.fragment.MatchesDetailDialog;
import com.torriren.model.NextMatchModel;
import com.torriren.radioplayer.RadioService;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Test rule: a fresh device for each test against the backend stand-in (stubs/server), and the app
 * started from its launcher intent as a device starts it. Robolectric has made BIBApplication
 * before the rule runs. Also the helpers that several tests share.
 */
public class LaunchedApp extends ExternalResource {

    public final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> controller;

    @Override
    protected void before() throws Exception {
        StubServer.start();
        if (FRESH.isEmpty()) {
            recordFreshStatics();
        }
        // A device makes the app's content providers as the process starts (Robolectric makes them
        // on first use only); WorkManager initialises in its own.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Preference.preference = null;
        // Each test is a device of its own, since the server lives for the whole run.
        Preference.FCMPreference.setOneSignalUserID(UUID.randomUUID().toString());
        // A device runs the radio service that HomeActivity binds to; Robolectric needs its binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class),
                Robolectric.setupService(RadioService.class).onBind(new Intent(app, RadioService.class)));
    }

    @Override
    protected void after() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The device's process ends, and its chat socket with it: the socket.io client keeps one
        // connection pool per process (64 calls), which the sockets of a whole run would fill.
        if (((BIBApplication) app).mSocket != null) {
            ((BIBApplication) app).mSocket.disconnect();
        }
        // The next test is a new device, but its application lives in the same class loader: Glide
        // allows BIBApplication.onCreate's view tag id only before its first load, and WorkManager
        // initialises once per process.
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        // Material queues snack bars in one manager per process; one left current by this test
        // would hold the next test's snack bar back.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(app.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        FRESH.forEach((field, value) -> ReflectionHelpers.setStaticField(field, value));
    }

    /**
     * The statics of the app's classes and of stubs/java, as a new process has them (forced to
     * load at the first test): every test is a device of its own, yet the classes stay loaded.
     */
    private static final Map<Field, Object> FRESH = new HashMap<>();

    private void recordFreshStatics() throws Exception {
        Path classes = Paths.get(app.getClassLoader().getResource("com/torriren/BIBApplication.class").toURI())
                .getParent().getParent().getParent();
        List<String> stubs = new ArrayList<>();
        try (Stream<Path> sources = Files.walk(Paths.get("stubs/java"))) {
            sources.filter(p -> p.toString().endsWith(".java"))
                    .forEach(p -> stubs.add(Paths.get("stubs/java").relativize(p).toString().replace(".java", "")));
        }
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = classes.relativize(file).toString().replace(".class", "");
                if (!file.toString().endsWith(".class") || name.matches(".*/R(\\$.*)?")
                        || !name.startsWith("com/torriren/") && !stubs.contains(name.replaceAll("\\$.*", ""))) {
                    continue;
                }
                for (Field field : Class.forName(name.replace('/', '.'), true, app.getClassLoader()).getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        FRESH.put(field, field.get(null));
                    }
                }
            }
        }
    }

    /**
     * Puts the fresh device past its first start (no first-run subscriptions, tutorials or rating
     * prompt); a test calls it from its @Before, after the rule has made the device.
     */
    public void settled() {
        Preference.getInstance().setFirstTime(false);
        Utils.DisableTutorial();
        Preference.getInstance().setAppRate(true);
    }

    /** Starts HomeActivity from the launcher intent, as a tap on the app's icon does. */
    public HomeActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(HomeActivity.class, launcher).setup();
        idle();
        return controller.get();
    }

    /**
     * Draws the activity's window as the device's renderer does for a frame, stamped with the
     * device's time (view animations run on it).
     */
    public static Bitmap render(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, with the device's clock going on as the real one does, until the
     * condition holds (the stand-in answers on other threads).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
        idle();
    }

    public static JSONObject json(Call<ResponseBody> call) throws Exception {
        return WSUtils.getResponseJSON(call.execute());
    }

    public static RequestBody part(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /** A new backend user of a device of its own. */
    public static String newUser(String name, String email) throws Exception {
        return json(WSUtils.getClient().setUser("k", name, email, "", "", "", "", "0", UUID.randomUUID().toString()))
                .getJSONObject("result").getString("user_id");
    }

    public static void logIn(String userId, String name) {
        Preference.getInstance().setLoggedIn(true);
        Preference.getInstance().setLoginUserId(userId);
        Preference.getInstance().setUserName(name);
    }

    public static NextMatchModel serverNextMatch() throws Exception {
        return new Gson().fromJson(WSUtils.getResponseJSONArray(WSUtils.getClient().getServiceNextMatch(WSUtils.getJsonHeaders(),
                WSRequest.getServiceNextMatchRequestMap()).execute()).getJSONObject(0).toString(), NextMatchModel.class);
    }

    public static String pref(String key) {
        return Preference.getInstance().getData(key, "");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The match dialog that is showing, or null. */
    public static MatchesDetailDialog matchDialog(HomeActivity home) {
        return (MatchesDetailDialog) home.getSupportFragmentManager().findFragmentByTag(MatchesDetailDialog.class.getSimpleName());
    }

    /** The row at this position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The layout, inflated in a themed activity. */
    public static View inflate(int layoutId) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /** Each of the views is there and has the type its screen casts it to. */
    public static void assertTypes(View root, Class<?> type, int... ids) {
        for (int id : ids) {
            String name = root.getResources().getResourceEntryName(id);
            View view = root.findViewById(id);
            assertNotNull(name, view);
            assertTrue(name + " is " + view.getClass().getName(), type.isInstance(view));
        }
    }
}
