package com.ixdaro.wxyd;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: {@code mvn -q test-compile exec:exec@start}): starts the
 * stand-in server, then MyApp and the launcher activity of the manifest, runs the services the app
 * starts and follows each activity it starts (SplashActivity to MainActivity). For every screen it
 * reaches it prints the texts shown (and those of a dialog on it) and writes target/&lt;Activity&gt;.png.
 * Not a test (no "Test" in the name); main runs it with JUnit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /** Real time a screen's texts must stay unchanged to count as settled (server answers arrive by then). */
    private static final long SETTLE_MS = 2000;
    private static final long TIMEOUT_MS = 30000;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Application servicesApp;
    private static int startId;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TestServer.start();
        follow(true);
    }

    /**
     * Builds the launcher activity and follows the activities it starts until one settles; returns
     * that one. With print, each screen reached is printed and drawn (a screen that moves on is shown
     * as it was first drawn; the last one once its texts have settled).
     */
    public static Activity follow(boolean print) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (true) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // AsyncTasks started while the screen is built wait until it is drawn once, so that its
            // first look is kept (on the first run, SplashActivity's tip while the cities import).
            List<Runnable> held = new ArrayList<>();
            ShadowPausedAsyncTask.overrideExecutor(held::add);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowPausedAsyncTask.overrideExecutor(null);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = texts(activity.getWindow().getDecorView());
            Bitmap picture = print ? draw(activity) : null;
            for (Runnable task : held) AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
            long stableSince = System.currentTimeMillis();
            long deadline = stableSince + TIMEOUT_MS;
            intent = null;
            while (intent == null && System.currentTimeMillis() < deadline) {
                idle(100);
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent != null || activity.isFinishing()) break;
                List<String> now = texts(activity.getWindow().getDecorView());
                if (!now.equals(texts)) {
                    texts = now;
                    picture = print ? draw(activity) : null;
                    stableSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - stableSince >= SETTLE_MS) {
                    break;
                }
            }
            if (print) show(activity, texts, picture);
            if (intent == null || intent.getComponent() == null) return activity;
        }
    }

    /**
     * Runs the main looper's due work after moving its clock on by millis, giving other threads a
     * moment, then the services started or stopped meanwhile.
     */
    public static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
    }

    /**
     * Robolectric records startService and stopService but runs no service: as the host, this creates
     * each started service once, hands it every start, and destroys it when stopped.
     */
    private static void runServices() {
        if (servicesApp != RuntimeEnvironment.getApplication()) {   // a new test, a new application
            services.clear();
            servicesApp = RuntimeEnvironment.getApplication();
        }
        ShadowApplication app = shadowOf(servicesApp);
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
            if (shadowOf(service.get()).isStoppedBySelf()) services.remove(name).destroy();
        }
        while ((intent = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) service.destroy();
        }
    }

    /** The texts of the shown TextViews (buttons and tabs too) under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    private static Bitmap draw(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() == 0 || view.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void show(Activity activity, List<String> texts, Bitmap picture) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + " ==");
        for (String text : texts) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  [dialog] " + text);
            }
        }
        if (picture != null) {
            File file = new File("target", name + ".png");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (screen: " + file.getPath() + ")");
        }
    }
}
