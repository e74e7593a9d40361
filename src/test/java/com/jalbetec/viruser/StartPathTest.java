/*
 * Robolectric tests that walk the app's start path and the HttpRequest client it uses. The splash
 * sends users to the start screen or to Home depending on the stored session. The start button
 * opens login, and login either stores the session and opens Home or stops at a field or
 * credential error. Guest login opens Home, which loads its slides and brands, and Home's slide
 * timer must end when Home is destroyed. The last two tests call HttpRequest directly with a form
 * body, an Authorization header, no header and an unreachable address.
 */
package com.jalbetec.viruser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalbetec.viruser.common.HttpRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The start path: splash, start, login, guest, Home; and the HTTP client those calls go through. */
public class StartPathTest extends ScreenTestBase {

    /**
     * Launches the splash, waits until it starts its next screen, follows that Intent and returns
     * the class it reached, so the answer depends on whatever session is stored at the time of the
     * call.
     */
    private static Class<?> splashTarget() {
        Activity splash = launch(MainActivitySplash.class);
        return follow(awaitStartedFrom(splash)).getClass();
    }

    /**
     * Returns the same activity after waiting so the wait can sit inside follow(...); the Intent
     * that awaitStarted gives back is dropped here.
     */
    private static Activity awaitStartedFrom(Activity a) {
        awaitStarted(a);
        return a;
    }

    @Test
    public void splashRoutesNewUserToStartAndLoggedInUserToHome() {
        // This check must run before logIn: once a session is stored, the same splash leads to
        // Home instead.
        assertEquals(StartActivity.class, splashTarget());
        logIn("test@example.com", "secret123");
        assertEquals(HomeActivity.class, splashTarget());
    }

    @Test
    public void startOpensLogin() {
        StartActivity start = launch(StartActivity.class);
        start.findViewById(R.id.btnGetStart).performClick();
        // The started Intent is read right after the click with no wait, so the start is expected
        // to happen inside the click itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresSessionAndOpensHome() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.txtUsername, "test@example.com");
        type(login, R.id.txtPassword, "secret123");
        login.findViewById(R.id.btnLogin).performClick();
        // Unlike the start button, the login result comes after the request, so the started Intent
        // is awaited.
        Intent next = awaitStarted(login);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Test User", session().getString("name", null));
        // The token is stored as the whole header text, "Authorization:Bearer " followed by one
        // run without spaces, e.g. "Authorization:Bearer abc123".
        assertTrue(session().getString("access_token", "").matches("Authorization:Bearer \\S+"));
        // Home is launched from the captured Intent, so it starts as the app itself would start
        // it.
        Activity home = launch(HomeActivity.class, next);
        assertEquals("Welcome Test User", text(home, R.id.txtViewName));
    }

    @Test
    public void loginChecksFieldsAndCredentials() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.btnLogin).performClick();
        // The checks run in order: an empty username is reported first, so the password message
        // only appears once a username is typed.
        assertEquals("Username is required field", lastToast());
        type(login, R.id.txtUsername, "test@example.com");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Password is required field", lastToast());
        type(login, R.id.txtPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // The first two messages are asserted at once, but the credential error only arrives after
        // the reply, so it is awaited.
        await(() -> "Invalid Username & Password".equals(lastToast()));
        assertNull(session().getString("user_id", null));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void guestLoginOpensHomeWithSlidesAndBrandsFromServer() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.btnLoginasGuest).performClick();
        Activity home = follow(login);
        assertEquals(HomeActivity.class, home.getClass());
        ViewPager slides = home.findViewById(R.id.viewPager);
        RecyclerView brands = home.findViewById(R.id.trend_recycler_view);
        // Both adapters are set only once the loaded data arrives, so the counts below are read
        // only after this wait.
        await(() -> slides.getAdapter() != null && brands.getAdapter() != null);
        assertEquals("Welcome Guest", text(home, R.id.txtViewName));
        assertEquals(3, slides.getAdapter().getCount());
        assertEquals(2, brands.getAdapter().getItemCount());
    }

    /** The slide timers that are running (a java.util.Timer's thread is named "Timer-<n>"). */
    private static long slideTimers() {
        // Counts every live thread in the JVM whose name starts with "Timer-", so the test
        // compares counts before and after rather than absolute values.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && t.isAlive()).count();
    }

    @Test
    public void homeStopsPagingItsSlidesWhenClosed() {
        awaitRequests(); // a Home left by an earlier test may still start its timer
        long before = slideTimers();
        // setup() takes Home through create, start and resume, as a real launch would.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager slides = home.get().findViewById(R.id.viewPager);
        await(() -> slides.getAdapter() != null);
        // Showing the slides must start exactly one new timer thread.
        assertEquals(before + 1, slideTimers());
        home.pause().stop().destroy();
        // Destroying Home has to end that thread; the wait passes once the count is back to the
        // earlier value.
        await(() -> slideTimers() == before);
    }

    @Test
    public void httpRequestSendsFormBodyAndAuthorizationHeader() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("email", "test@example.com");
        form.put("password", "secret123");
        // The map goes out as the POST form body, and the reply's "status", "user.id",
        // "token_type" and "access_token" feed the next request.
        JSONObject login = new JSONObject(new HttpRequest("https://beta.shop.example/api/v1/auth/login")
                .prepare(HttpRequest.Method.POST).withData(form).sendAndReadString());
        assertEquals("true", login.getString("status"));

        String url = "https://beta.shop.example/api/v1/user/info/" + login.getJSONObject("user").getString("id");
        HttpRequest authed = new HttpRequest(url);
        // The header is one "Name:value" string, built from the token type and token, e.g.
        // "Authorization:Bearer abc123".
        authed.withHeaders("Authorization:" + login.getString("token_type") + " " + login.getString("access_token"));
        assertEquals("true", new JSONObject(authed.prepare(HttpRequest.Method.GET).sendAndReadString()).getString("success"));
        HttpRequest guest = new HttpRequest(url);
        // With null headers the same URL is requested without authorization and must answer
        // success "false".
        guest.withHeaders(null);
        assertEquals("false", new JSONObject(guest.prepare(HttpRequest.Method.GET).sendAndReadString()).getString("success"));
    }

    @Test
    public void unreachableServerFailsWithMessage() {
        try {
            new HttpRequest("http://127.0.0.1:9/none").prepare(HttpRequest.Method.GET).sendAndReadString();
            fail();
        } catch (Exception e) {
            // The exception message must name the host and port it failed to reach.
            assertTrue(e.getMessage(), e.getMessage().contains("127.0.0.1:9"));
        }
    }
}
