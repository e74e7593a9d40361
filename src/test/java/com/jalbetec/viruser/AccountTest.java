/*
 * Drives the account screen and the screens reached from it under Robolectric, against a server
 * whose existing users, orders and notices the asserts name. Each test logs in or stays a guest,
 * launches activities through the base class helpers, types and clicks, and then checks the next
 * started intent, the session preferences, the last toast or the rows of a RecyclerView. Screens
 * load over the network, so most reads sit inside await conditions rather than one-time checks.
 * The private helpers open a row of the account screen, submit the login form, return a Google
 * sign-in result to the login screen, bind list rows by hand and place an order through the cart
 * API.
 */
package com.jalbetec.viruser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.jalbetec.viruser.common.HttpRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The account screen and what it opens: sign-up, Google sign-in, profile, address, wishlist, orders, tracking, notifications. */
public class AccountTest extends ScreenTestBase {

    /** Opens the given row of the account screen and launches what it starts. */
    private static Activity fromAccount(int row) {
        Activity account = launch(AccountActivity.class);
        account.findViewById(row).performClick();
        return follow(account);
    }

    private static String started(Activity from) {
        // Each call takes the next intent off the shadow's queue of started activities, so after a
        // loop of clicks the starts are read one per click, in order; null means nothing more was
        // started, and any intent returned must name a component.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Submits the login form and returns what it opens. */
    private static Intent submitLogin(Activity login, String email, String password) {
        // Clearing first keeps a start left over from earlier steps from being read as this
        // submit's result.
        clearStarted();
        type(login, R.id.txtUsername, email);
        type(login, R.id.txtPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        return awaitStarted(login);
    }

    /** Taps Google on the login screen and hands back the chosen account as the sign-in screen would. */
    private static Intent googleSignIn(String email, String name) {
        clearStarted();
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.btnGoogle).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // The Google button must start an intent with the Google sign-in action; the OK result
        // then delivered back carries email and name extras, the form the login screen reads in
        // its result handler.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("email", email).putExtra("name", name));
        return awaitStarted(login);
    }

    private static RecyclerView awaitRows(Activity a, int listId, int rows) {
        RecyclerView list = a.findViewById(listId);
        // Requires the exact count, not at least that many, so a list that settles on another size
        // never satisfies the wait.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Row i of the list as its adapter binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View rowView(RecyclerView list, int i) {
        // A fresh holder is created and bound instead of reading a laid-out child, so rows that
        // were never laid out can still be checked; raw types are used because the adapter's
        // holder type is not known here.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String row(RecyclerView list, int i) {
        return shownText(rowView(list, i));
    }

    /** Whether the image shows what Picasso loaded (not the layout's image or the placeholder). */
    private static boolean loaded(ImageView v) {
        // A null drawable counts as not loaded, and the Picasso drawable class is matched by its
        // simple name rather than by a type reference.
        return v.getDrawable() != null && v.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    /** The drawable resource an image shows. */
    private static int shownResource(ImageView v) {
        // Works only on a bitmap drawable; any other throws ClassCastException. Robolectric's
        // bitmap shadow records the resource id the bitmap was built from, which the tracking test
        // compares against the step drawables.
        return shadowOf(((BitmapDrawable) v.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /** Puts a product in the user's cart on the server, then places the order on the checkout summary screen. */
    private static Activity placeOrder(String productId) throws Exception {
        // The cart add goes straight to the API with the session's user id and bearer token,
        // skipping the product screens; the summary screen then orders whatever the cart holds.
        Map<String, String> form = new HashMap<>();
        form.put("user_id", session().getString("user_id", null));
        form.put("product_id", productId);
        form.put("quantity", "1");
        HttpRequest add = new HttpRequest("https://beta.shop.example/api/v1/carts/add");
        add.withHeaders(session().getString("access_token", null));
        add.prepare(HttpRequest.Method.POST).withData(form).sendAndReadString();
        clearStarted();
        Activity summary = launch(CheckoutSummaryActivity.class);
        summary.findViewById(R.id.btnPlaceOrder).performClick();
        awaitStarted(summary);
        assertEquals("Your order has been placed successfully", lastToast());
        return follow(summary);
    }

    // Account
    @Test
    public void accountShowsUserOpensRowsAndLogsOut() {
        logIn("test@example.com", "secret123");
        Activity account = launch(AccountActivity.class);
        assertEquals("Test User", text(account, R.id.txtUserName));
        assertEquals("test@example.com", text(account, R.id.txtEmail));
        ImageView avatar = account.findViewById(R.id.imgProfile);
        await(() -> loaded(avatar));
        // A logged-in user sees the account without being sent anywhere, unlike the guest case,
        // where login is started at once.
        assertNull(started(account));
        int[] rows = {R.id.lnrEditProfile, R.id.lnrShippingAddress, R.id.lnrTrackOrder, R.id.lnrOrderHistory,
                R.id.lnrWishlist, R.id.lnrNotification};
        Class<?>[] screens = {EditProfileActivity.class, AddNewAddressActivity.class, TrackOrderActivity.class,
                OrderHistoryActivity.class, WishlistActivity.class, NotificationActivity.class};
        // Rows and screens pair by index, so both arrays must stay in the same order; each click
        // is read back right away through started.
        for (int i = 0; i < rows.length; i++) {
            account.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(account));
        }
        // A second account activity takes the chip taps because a chip tap finishes its screen, as
        // the isFinishing check after the loop shows.
        Activity other = launch(AccountActivity.class);
        ChipNavigationBar chips = other.findViewById(R.id.menu);
        int[] ids = {R.id.navigation_home, R.id.navigation_cart, R.id.navigation_shop};
        Class<?>[] chipScreens = {HomeActivity.class, CartActivity.class, ShopActivity.class};
        for (int i = 0; i < ids.length; i++) {
            chips.setItemSelected(ids[i], true);
            assertEquals(chipScreens[i].getName(), started(other));
        }
        assertTrue(other.isFinishing());
        // Logout must empty the whole session, not just the user id, and then start login and
        // finish the account screen.
        account.findViewById(R.id.lnrLogout).performClick();
        assertTrue(session().getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), started(account));
        assertTrue(account.isFinishing());
    }

    @Test
    public void guestOnAccountLogsInAndComesBack() {
        Activity account = launch(AccountActivity.class);
        // With no session, the account screen starts login immediately and names itself in
        // screenActivity, which tells login where to return after a successful submit.
        Intent login = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("AccountActivity", login.getStringExtra("screenActivity"));
        // Launching login with that same intent is what carries the screenActivity extra into it.
        Intent back = submitLogin(launch(LoginActivity.class, login), "test@example.com", "secret123");
        assertEquals(AccountActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Test User", text(launch(AccountActivity.class, back), R.id.txtUserName));
    }

    // Sign-up
    @Test
    public void signUpCreatesUserWhoCanLogIn() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.txtSinngup).performClick();
        Activity signUp = follow(login);
        type(signUp, R.id.editName, "Nora Saleh");
        type(signUp, R.id.editEmail, "nora@example.com");
        type(signUp, R.id.editPassword, "nora12345");
        type(signUp, R.id.editPhone, "96550000003");
        signUp.findViewById(R.id.btnSignup).performClick();
        Intent home = awaitStarted(signUp);
        String userId = session().getString("user_id", null);
        assertEquals("nora@example.com", session().getString("email", null));
        assertEquals("96550000003", session().getString("mobile", null));
        // The token is stored as the full header text: the word Authorization, a colon, Bearer, a
        // space, and one token with no whitespace.
        assertTrue(session().getString("access_token", "").matches("Authorization:Bearer \\S+"));
        assertEquals("Welcome Nora Saleh", text(launch(HomeActivity.class, home), R.id.txtViewName));

        // Clearing the session and logging in again shows the server kept the account, since the
        // same user id comes back.
        session().edit().clear().commit();
        logIn("nora@example.com", "nora12345");
        assertEquals(userId, session().getString("user_id", null));
    }

    @Test
    public void signUpWithTakenEmailShowsServerMessage() {
        Activity signUp = launch(RegistrationActivity.class);
        type(signUp, R.id.editName, "Another Test");
        type(signUp, R.id.editEmail, "test@example.com");
        type(signUp, R.id.editPassword, "other1234");
        type(signUp, R.id.editPhone, "96550000009");
        signUp.findViewById(R.id.btnSignup).performClick();
        // The server's validation message is awaited because sign-up answers asynchronously; after
        // it, nothing may be stored and no screen may be started.
        await(() -> "The email has already been taken.".equals(lastToast()));
        assertNull(session().getString("user_id", null));
        assertNull(started(signUp));
    }

    // Google sign-in
    @Test
    public void googleSignInStoresSessionAndHomeGreetsUser() {
        Intent home = googleSignIn("layla@example.com", "Layla Hassan");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("layla@example.com", session().getString("email", null));
        assertEquals("Welcome Layla Hassan", text(launch(HomeActivity.class, home), R.id.txtViewName));
    }

    @Test
    public void socialLoginCreatesNewUserOnceAndFindsKnownOne() {
        googleSignIn("layla@example.com", "Layla Hassan");
        String layla = session().getString("user_id", null);
        // A new social user must get a fresh id, distinct from the known user's 1 and from 2.
        assertNotEquals("1", layla);
        assertNotEquals("2", layla);
        // A second sign-in with the same email reuses the user and keeps the first name, ignoring
        // the new one.
        googleSignIn("layla@example.com", "Layla H.");
        assertEquals(layla, session().getString("user_id", null));
        assertEquals("Layla Hassan", session().getString("name", null));

        // An email that already has an account returns that account's id, name and avatar, not the
        // name Google sent.
        googleSignIn("test@example.com", "Someone Else");
        assertEquals("1", session().getString("user_id", null));
        assertEquals("Test User", session().getString("name", null));
        assertEquals("http://beta.shop.example/uploads/avatars/1.png", session().getString("avatar_original", null));
    }

    // Edit profile
    @Test
    public void editProfileFromHomeAvatarSavesNameForHomeAndAccount() {
        logIn("test@example.com", "secret123");
        Activity home = launch(HomeActivity.class);
        // The home view with id ToolbarSearch is what opens the profile editor.
        home.findViewById(R.id.ToolbarSearch).performClick();
        Activity edit = follow(home);
        assertEquals(EditProfileActivity.class, edit.getClass());
        assertEquals("Test User", text(edit, R.id.editName));
        assertEquals("test@example.com", text(edit, R.id.editEmail));
        assertEquals("96550000001", text(edit, R.id.editMobile));
        type(edit, R.id.editName, "Test Person");
        type(edit, R.id.editMobile, "96559999999");
        edit.findViewById(R.id.btnSave).performClick();
        // The editor finishes after the save is answered, so the test waits on isFinishing before
        // reading the toast and the session.
        await(edit::isFinishing);
        assertEquals("Profile updated successfully", lastToast());
        assertEquals("Test Person", session().getString("name", null));
        assertEquals("96559999999", session().getString("mobile", null));
        assertEquals("Welcome Test Person", text(launch(HomeActivity.class), R.id.txtViewName));
        assertEquals("Test Person", text(launch(AccountActivity.class), R.id.txtUserName));
        // Logging in again reloads the mobile number from the server, proving the change was saved
        // there and not only in the local session.
        session().edit().clear().commit();
        logIn("test@example.com", "secret123");
        assertEquals("96559999999", session().getString("mobile", null));
    }

    // Shipping address
    @Test
    public void shippingAddressFromDrawerIsPrefilledSavedAndShownAgain() {
        logIn("test@example.com", "secret123");
        Activity account = launch(AccountActivity.class);
        ((NavigationView) account.findViewById(R.id.navigationview_id)).getMenu().performIdentifierAction(R.id.nav_shipaddress, 0);
        Activity address = follow(account);
        assertEquals(AddNewAddressActivity.class, address.getClass());
        // The form is filled from the server after launch, so the street is awaited first and the
        // other fields are read only after it has arrived.
        await(() -> text(address, R.id.editStreet).equals("Block 5, Street 12, House 7"));
        assertEquals("Test User", text(address, R.id.editFullName));
        assertEquals("96550000001", text(address, R.id.editMobile));
        assertEquals("Salmiya", text(address, R.id.editCity));
        assertEquals("Kuwait", text(address, R.id.editState));
        type(address, R.id.editFullName, "Test Receiver");
        type(address, R.id.editStreet, "Block 2, Street 4, House 9");
        type(address, R.id.editCity, "Hawalli");
        address.findViewById(R.id.btnEditProfile).performClick();
        await(() -> "Shipping information updated successfully".equals(lastToast()));

        Activity reopened = launch(AddNewAddressActivity.class);
        await(() -> text(reopened, R.id.editStreet).equals("Block 2, Street 4, House 9"));
        assertEquals("Test Receiver", text(reopened, R.id.editFullName));
        assertEquals("Hawalli", text(reopened, R.id.editCity));
        assertEquals("Kuwait", text(reopened, R.id.editState));
        // The checkout address screen must show the address saved just before.
        Activity checkout = launch(CheckoutAddressActivity.class);
        await(() -> text(checkout, R.id.txtStreet).equals("Block 2, Street 4, House 9"));
    }

    // Wishlist
    @Test
    public void wishlistShowsItemsChipsMoveAndGuestComesBack() {
        logIn("test@example.com", "secret123");
        Activity wishlist = fromAccount(R.id.lnrWishlist);
        RecyclerView list = awaitRows(wishlist, R.id.wishlist_recycler_view, 1);
        // contains is used because a row's text joins every text view in it; the row text doubles
        // as the failure message.
        assertTrue(row(list, 0), row(list, 0).contains("Classic Watch\n"));
        assertTrue(row(list, 0), row(list, 0).contains("KD 75.00\n"));
        ChipNavigationBar chips = wishlist.findViewById(R.id.menu);
        int[] ids = {R.id.navigation_home, R.id.navigation_cart, R.id.navigation_shop, R.id.navigation_profile};
        Class<?>[] screens = {HomeActivity.class, CartActivity.class, ShopActivity.class, AccountActivity.class};
        for (int i = 0; i < ids.length; i++) {
            chips.setItemSelected(ids[i], true);
            assertEquals(screens[i].getName(), started(wishlist));
        }
        assertTrue(wishlist.isFinishing());

        // As a guest, the wishlist must start exactly one login intent, which is why the second
        // read is null, and must name itself for the return trip.
        session().edit().clear().commit();
        Activity guest = launch(WishlistActivity.class);
        Intent first = shadowOf(guest).getNextStartedActivity();
        assertNull(shadowOf(guest).getNextStartedActivity());
        assertEquals("WishlistActivity", first.getStringExtra("screenActivity"));
        Intent back = submitLogin(launch(LoginActivity.class, first), "test@example.com", "secret123");
        assertEquals(WishlistActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void removingWishlistItemReloadsTheList() {
        logIn("test@example.com", "secret123");
        Activity wishlist = launch(WishlistActivity.class);
        RecyclerView list = awaitRows(wishlist, R.id.wishlist_recycler_view, 1);
        rowView(list, 0).findViewById(R.id.imgDelete).performClick();
        // Removing an item finishes the screen and starts it again, so the emptied list is read
        // from the screen that follows.
        await(wishlist::isFinishing);
        assertEquals("Product removed from wishlist", lastToast());
        Activity reloaded = follow(wishlist);
        assertEquals(WishlistActivity.class, reloaded.getClass());
        await(() -> reloaded.findViewById(R.id.txtNotFound).getVisibility() == View.VISIBLE);
        assertEquals("No Wishlist", text(reloaded, R.id.txtNotFound));
    }

    // Order history
    @Test
    public void orderHistoryListsOrdersAndOrderPlacedAtCheckout() throws Exception {
        logIn("test@example.com", "secret123");
        Activity history = fromAccount(R.id.lnrOrderHistory);
        RecyclerView list = awaitRows(history, R.id.order_recycler_view, 2);
        // The newest order comes first, with its item count and total formatted into one line; row
        // 1 is checked only by its order id.
        assertEquals("Floral Summer Dress\nOrder id #20240605-00003\n05-06-2024\n3 items, total KD 40.50\n", row(list, 0));
        assertTrue(row(list, 1), row(list, 1).contains("Order id #20240312-00001\n"));

        // The placed order then heads the list, with the singular item wording and patterns for
        // the generated order id and date.
        Activity placed = placeOrder("6");
        assertEquals(OrderHistoryActivity.class, placed.getClass());
        RecyclerView after = awaitRows(placed, R.id.order_recycler_view, 3);
        assertTrue(row(after, 0), row(after, 0).matches("Oxford Shirt\nOrder id #\\d{8}-\\d{5}\n[-\\d]+\n1 item, total KD 16.00\n"));
    }

    @Test
    public void cancelledTabListsOnlyCancelledOrders() {
        logIn("test@example.com", "secret123");
        Activity history = launch(OrderHistoryActivity.class);
        awaitRows(history, R.id.order_recycler_view, 2);
        // Each tab reloads the list: cancelled narrows it to one order, and completed returns it
        // to two.
        history.findViewById(R.id.txtCancelled).performClick();
        RecyclerView list = awaitRows(history, R.id.order_recycler_view, 1);
        assertTrue(row(list, 0), row(list, 0).contains("Order id #20240420-00002\n"));
        history.findViewById(R.id.txtCompleted).performClick();
        awaitRows(history, R.id.order_recycler_view, 2);

        // A user with no orders gets the empty text and a list set to GONE, not just an empty
        // list.
        session().edit().clear().commit();
        logIn("sara@example.com", "sara12345");
        Activity none = launch(OrderHistoryActivity.class);
        await(() -> none.findViewById(R.id.txtNotFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.order_recycler_view).getVisibility());
    }

    // Track order
    @Test
    public void trackOrderShowsLastOrderStepsAndLeaves() {
        logIn("test@example.com", "secret123");
        Activity track = fromAccount(R.id.lnrTrackOrder);
        // With no order_id extra, the screen shows the latest order.
        await(() -> text(track, R.id.txtOrderNumber).equals("Order No. #20240605-00003"));
        RecyclerView times = awaitRows(track, R.id.track_timedate_recycler_view, 3);
        assertEquals("05 Jun\n06:40 PM\n", row(times, 0));
        assertEquals("07 Jun\n09:45 AM\n", row(times, 2));
        // Step images and their expected drawables pair by index.
        int[] steps = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5};
        int[] lit = {R.drawable.process1, R.drawable.process1, R.drawable.process1, R.drawable.process2, R.drawable.process2};
        for (int i = 0; i < steps.length; i++) {
            ImageView step = track.findViewById(steps[i]);
            // Copied to an effectively final local so the lambda can capture it.
            int want = lit[i];
            // Each step must show a drawable Picasso loaded from the expected resource, so the
            // layout's own image or the placeholder would not pass.
            await(() -> loaded(step) && shownResource(step) == want);
        }
        track.findViewById(R.id.btnContinueShppoing).performClick();
        assertEquals(ShopActivity.class.getName(), started(track));
        assertTrue(track.isFinishing());

        Activity again = launch(TrackOrderActivity.class);
        // The back control is reached as the last child of the title's parent, so the toolbar's
        // child order matters here.
        ViewGroup bar = (ViewGroup) again.findViewById(R.id.txtViewName).getParent();
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void trackOrderOpenedForAnOrderShowsThatOrder() {
        logIn("test@example.com", "secret123");
        // The order_id extra selects an order other than the latest; that order has five time
        // rows.
        Activity track = launch(TrackOrderActivity.class, new Intent(app, TrackOrderActivity.class).putExtra("order_id", "1"));
        await(() -> text(track, R.id.txtOrderNumber).equals("Order No. #20240312-00001"));
        awaitRows(track, R.id.track_timedate_recycler_view, 5);
    }

    // Notifications
    @Test
    public void notificationsListOrderAndGeneralNotices() {
        logIn("test@example.com", "secret123");
        Activity notices = fromAccount(R.id.lnrNotification);
        RecyclerView list = awaitRows(notices, R.id.notification_recycler_view, 5);
        // An order notice shows the product name, then the order number and status; a general
        // notice shows its title, then a body cut to a fixed length, as row 3's truncated text
        // shows.
        assertEquals("Floral Summer Dress\nOrder #20240605-00003: Shipped\n", row(list, 0));
        assertEquals("Summer Sale\nUp to 30% off on dresses at Fashion House this wee\n", row(list, 3));
        // With notices present, the empty text stays hidden.
        assertEquals(View.GONE, notices.findViewById(R.id.txtNotFound).getVisibility());
        ChipNavigationBar chips = notices.findViewById(R.id.menu);
        chips.setItemSelected(R.id.navigation_home, true);
        assertEquals(HomeActivity.class.getName(), started(notices));
        chips.setItemSelected(R.id.navigation_profile, true);
        assertEquals(AccountActivity.class.getName(), started(notices));
    }

    @Test
    public void notificationsWithOnlyOrdersShowNoEmptyText() throws Exception {
        logIn("sara@example.com", "sara12345");
        Activity none = launch(NotificationActivity.class);
        // A user with no notices sees the empty text.
        await(() -> none.findViewById(R.id.txtNotFound).getVisibility() == View.VISIBLE);
        assertEquals("No Notification", text(none, R.id.txtNotFound));

        // Placing an order creates one order notice; with no general notices for this user, the
        // list holds only that row and the empty text hides.
        placeOrder("12");
        Activity notices = launch(NotificationActivity.class);
        RecyclerView list = awaitRows(notices, R.id.notification_recycler_view, 1);
        assertTrue(row(list, 0), row(list, 0).matches("Canvas Tote\nOrder #\\d{8}-\\d{5}: Order placed\n"));
        assertEquals(View.GONE, notices.findViewById(R.id.txtNotFound).getVisibility());
    }

    @Test
    public void accountScreensStopLoadingAndSaySoWhenTheServerIsDown() throws Exception {
        logIn("test@example.com", "secret123");
        Activity address = launch(AddNewAddressActivity.class);
        // The address is loaded before the server goes down, so the save is what fails here; the
        // other three screens then fail on their first load.
        await(() -> text(address, R.id.editStreet).equals("Block 5, Street 12, House 7"));
        serverDown();
        address.findViewById(R.id.btnEditProfile).performClick();
        awaitFailure(address);
        awaitFailure(launch(WishlistActivity.class));
        awaitFailure(launch(TrackOrderActivity.class));
        awaitFailure(launch(NotificationActivity.class));
    }
}
