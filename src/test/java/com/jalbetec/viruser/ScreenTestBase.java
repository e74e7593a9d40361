package com.jalbetec.viruser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import fakeshop.ShopServer;

/** Screens run against the fake shop server, reset to its seed data before each test. */
@RunWith(ScreenTestBase.Runner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class ScreenTestBase {

    /** Loads the fake server outside Robolectric's sandbox: one server a JVM, on the JDK's own TLS. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("fakeshop").build();
        }
    }

    protected Application app;

    @Before
    public void startServer() throws Exception {
        ShopServer.start().reset();
        app = RuntimeEnvironment.getApplication();
        dropPicasso();
        // The host creates the manifest's providers when the app starts; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jalbetec.viruser.com.squareup.picasso");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Shuts the shared Picasso down and forgets it, so that the next image load makes a new one, as a new app start
     * does. Each test begins so: Robolectric empties every looper's queue between tests, and a load still in flight
     * in the old dispatcher would stay there for good, holding up every later load of the same image. The old one is
     * kept until then, for replies to earlier screens that land between tests, when a new one could not be made.
     */
    public static void dropPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        Field mainThread = Picasso.class.getDeclaredField("HANDLER");
        singleton.setAccessible(true);
        mainThread.setAccessible(true);
        Picasso picasso = (Picasso) singleton.get(null);
        singleton.set(null, null);
        if (picasso != null) {
            picasso.shutdown();
            // It may have registered its receiver with an earlier test's application; unregistering would fail.
            ((Handler) mainThread.get(null)).removeCallbacksAndMessages(null);
        }
    }

    /** Runs the main looper until the condition holds (server answers arrive on background threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Stops the fake server, so that every request fails as it does without a connection. */
    public static void serverDown() throws Exception {
        ShopServer.start().stop();
    }

    /** Waits until every request started so far has been answered and its reply handled. */
    public static void awaitRequests() {
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        await(done::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen's failed request has stopped its spinner and been told with a toast. */
    public static void awaitFailure(Activity a) {
        View spinner = a.findViewById(R.id.simpleProgressBar);
        String failed = a.getString(R.string.request_failed);
        await(() -> failed.equals(lastToast()) && (spinner == null || spinner.getVisibility() != View.VISIBLE));
        awaitRequests();
        ShadowToast.reset();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity the given one started last, launched with its intent. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity that the given one starts next. */
    public static Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in through the login screen, as a user does, and forgets the screens that started. */
    public static void logIn(String email, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.txtUsername, email);
        type(login, R.id.txtPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> session().getString("user_id", null) != null);
        clearStarted();
    }

    /** Forgets the screens started so far (the queue is the whole app's). */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    public static android.content.SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_session", Context.MODE_PRIVATE);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every shown text under the view, one a line. */
    public static String shownText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            out.append("[").append(((RecyclerView) view).getAdapter().getItemCount()).append(" rows]\n");
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append("[").append(((ViewPager) view).getAdapter().getCount()).append(" pages]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(shownText(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
