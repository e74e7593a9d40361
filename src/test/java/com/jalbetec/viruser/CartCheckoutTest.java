/*
 * Drives the shop's product, wishlist, cart, checkout-address, summary and order screens under
 * Robolectric against the fake shop server that the base class resets before each test. Most tests
 * log in through the real login screen. They seed the server cart through the same HTTP call the
 * product page makes. Then they launch a screen and wait, through the base class's await loop, for
 * server replies to reach its views. Screens that start other screens are followed by launching
 * the intent they recorded, so a test walks the same path a user takes. The server's cart,
 * wishlist, orders and the app's shared preferences are state shared between steps of one test.
 */
package com.jalbetec.viruser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalbetec.viruser.common.HttpRequest;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Product page, add to cart, wishlist heart, cart, checkout address, summary and placing the order. */
public class CartCheckoutTest extends ScreenTestBase {

    /** Logs the test user in; the Home screen the login opens is not looked at. */
    private static void logIn() {
        logIn("test@example.com", "secret123");
    }

    /**
     * Builds the intent the product page reads: product id, seller id, subcategory id and the
     * category name shown in its toolbar, all passed as strings.
     */
    private static Intent product(String id, String seller, String sub, String category) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddToCartActivity.class);
        i.putExtra("product_id", id);
        i.putExtra("seller_id", seller);
        i.putExtra("subcategory_id", sub);
        i.putExtra("category_name", category);
        return i;
    }

    /**
     * Launches the product page and blocks until the server's reply has filled the name field with
     * the expected product name. Later reads of price, rows or pager are then made against loaded
     * data.
     */
    private static Activity openProduct(Intent intent, String name) {
        Activity page = launch(AddToCartActivity.class, intent);
        await(() -> text(page, R.id.txtName).equals(name));
        return page;
    }

    /**
     * A RecyclerView only binds rows after layout and data arrive, so this waits until the holder
     * at that adapter position exists. It then returns its item view, which callers search for
     * per-row ids.
     */
    private static View row(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on a row, as the screens' RecyclerTouchListener sees it. */
    private static void tap(RecyclerView list, int position) {
        // Finds the row first, which also waits for it to be bound, so the coordinates below come
        // from a laid-out child.
        View child = row(list, position);
        // Centre of the row in the list's own coordinates, since a child's left and top are
        // relative to its parent. Dispatching to the list at this point reaches the row.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point read as a short single tap, not a long press
        // or a scroll. This is what a gesture-based row click listener needs.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The text of the screen's own view with this id, not of a list row's (the rows reuse txtAmount). */
    private static String own(Activity a, int id) {
        // The id must exist outside any RecyclerView on screen. The view search returns null when
        // it does not, and the cast would then fail.
        return ((TextView) own(a.getWindow().getDecorView(), id)).getText().toString();
    }

    /**
     * Depth-first search from the given view that returns the first view with the id. It never
     * descends into a RecyclerView, so a row's txtAmount cannot shadow the screen's total.
     */
    private static View own(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        // The loop condition folds in the ViewGroup and RecyclerView checks, so leaves and lists
        // run zero iterations and fall through to null.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof RecyclerView) && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = own(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Row count of the list with this id, taken from its adapter once one is set. Zero means the
     * adapter is there but empty.
     */
    private static int rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        await(() -> list.getAdapter() != null);
        return list.getAdapter().getItemCount();
    }

    private static String badge(Activity a) {
        // The badge view may be added to the toolbar only after the screen builds its menu, hence
        // the wait for it to exist.
        await(() -> a.findViewById(R.id.notificationsBadgeTextView) != null);
        return text(a, R.id.notificationsBadgeTextView);
    }

    /**
     * Reads which drawable resource the wishlist heart was created from. Tests compare it with
     * R.drawable.ic_favorite_red to tell a wished product from one that is not.
     */
    private static int heart(Activity page) {
        ImageView fav = page.findViewById(R.id.ToolbarFav);
        return shadowOf(fav.getDrawable()).getCreatedFromResId();
    }

    /** The logged-in user's cart row, put there as the product page does. */
    private static void addToCart(String productId, String color, String variant, int quantity) throws Exception {
        // Form fields match what the product page posts. The user id and access token come from
        // the session that logIn stored, so this must run after logIn.
        Map<String, String> form = new HashMap<>();
        form.put("user_id", session().getString("user_id", null));
        form.put("product_id", productId);
        form.put("quantity", String.valueOf(quantity));
        form.put("color", color);
        form.put("variant", variant);
        HttpRequest add = new HttpRequest("https://beta.shop.example/api/v1/carts/add");
        add.withHeaders(session().getString("access_token", null));
        // Sent synchronously on the test thread, so the cart row exists on the server before any
        // screen is opened.
        add.prepare(HttpRequest.Method.POST).withData(form).sendAndReadString();
    }

    /** Types the code on the cart or summary screen, taps Apply and waits for the server's message. */
    private static void applyCoupon(Activity screen, String code, String message) {
        // Typing goes straight into the EditText. Apply then sends it, and the await below blocks
        // until the toast text equals the expected server message. A different message means a
        // timeout.
        type(screen, R.id.txtCouponCOde, code);
        screen.findViewById(R.id.txtCouponApply).performClick();
        await(() -> message.equals(lastToast()));
    }

    /**
     * Authenticated GET under the shop API, parsed as a JSON object. Tests use it to check
     * server-side state that no screen shows, such as the cart count or notifications.
     */
    private static JSONObject get(String path) throws Exception {
        HttpRequest req = new HttpRequest("https://beta.shop.example/api/v1/" + path);
        req.withHeaders(session().getString("access_token", null));
        return new JSONObject(req.prepare(HttpRequest.Method.GET).sendAndReadString());
    }

    /**
     * Opens the app's private shared preferences of that name, where the screens keep coupon and
     * shipping data between launches.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static Activity openCart() {
        return loaded(launch(CartActivity.class));
    }

    /** The cart or summary once its rows and totals (or its empty view) are shown. */
    private static Activity loaded(Activity cart) {
        // A loaded cart shows its screen-level total prefixed "KD", or, when empty, makes
        // txtNotFound visible. Either ends the wait, so this also works for an emptied cart.
        await(() -> own(cart, R.id.txtAmount).startsWith("KD") || cart.findViewById(R.id.txtNotFound).getVisibility() == View.VISIBLE);
        return cart;
    }

    /** The cart that a row's +, - or delete opens again once the server has answered. */
    private static Activity reloaded(Activity screen) {
        // Plus, minus and delete restart the cart screen after the server answers. Waiting for
        // that start and then following it yields the new screen with fresh totals.
        awaitStarted(screen);
        return loaded(follow(screen));
    }

    /** Sets Picasso's shared instance: one that records the URLs it is asked to load, or (null) the default again. */
    private void recordImages(List<String> urls) throws Exception {
        // The shared instance is cleared first, so that installing a new singleton below does not
        // meet an existing one.
        dropPicasso();
        if (urls == null) {
            Picasso.get(); // the default again, made while the test's application is there
        } else {
            // The request transformer runs for every load the new instance is asked for. It
            // records each request's URI as a string and passes the request on unchanged.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .requestTransformer(request -> {
                        urls.add(String.valueOf(request.uri));
                        return request;
                    }).build());
        }
    }

    // ---- product page ----

    @Test
    public void productPageShowsProductColourPreviousAndPhotos() throws Exception {
        // Product 1 under seller 11 and subcategory 1 is expected to load with two photos, two
        // colours and three sizes. The pager and its dots must agree on the photo count.
        Activity page = openProduct(product("1", "11", "1", "Women"), "Floral Summer Dress");
        ViewPager pager = page.findViewById(R.id.pager);
        assertEquals("Women", text(page, R.id.txtViewName));
        assertEquals("KD 19.50", text(page, R.id.txtAmount));
        assertEquals("Light cotton dress with a floral print, knee length.", text(page, R.id.txtDescriptions));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.SliderDots)).getChildCount());
        assertEquals(2, rows(page, R.id.color_recycler_view));
        assertEquals(3, rows(page, R.id.size_recycler_view));

        // Picking the second colour swaps in that colour's own price and photos. Here the price
        // becomes KD 21.00 with one photo.
        tap(page.findViewById(R.id.color_recycler_view), 1);
        await(() -> text(page, R.id.txtAmount).equals("KD 21.00"));
        assertEquals(1, pager.getAdapter().getCount());

        // The previous button loads another product into the same page. The name changes and
        // price, photos and sizes are replaced, not appended.
        page.findViewById(R.id.imgBtnPre).performClick();
        await(() -> text(page, R.id.txtName).equals("Evening Maxi Dress"));
        assertEquals("KD 45.00", text(page, R.id.txtAmount));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(4, rows(page, R.id.size_recycler_view));

        // Pager pages are created on layout, so the first page's image is clicked only once one
        // exists.
        await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(R.id.imgProduct).performClick();
        // The photo viewer is recorded, not run, so it is launched by hand with the same intent to
        // check it received all three photos.
        Intent full = shadowOf(page).getNextStartedActivity();
        assertEquals(FullpictureActivity.class.getName(), full.getComponent().getClassName());
        Activity viewer = launch(FullpictureActivity.class, full);
        assertEquals(3, rows(viewer, R.id.photo_recycler_view));
        List<String> images = new ArrayList<>();
        // Swaps in a recording Picasso for the viewer's image loads. The finally block restores
        // the default even if the wait times out, so later tests get an ordinary instance.
        recordImages(images);
        try {
            tap(viewer.findViewById(R.id.photo_recycler_view), 2);
            // Tapping the third thumbnail must request that photo's full URL, seen through the
            // recorded URIs rather than through a downloaded bitmap.
            await(() -> images.contains("http://beta.store.example/uploads/products/2/3.png"));
        } finally {
            recordImages(null);
        }
    }

    @Test
    public void homeSlideOpensItsProductPage() {
        // Home slides come from the server, so the test waits for the pager to have pages before
        // picking one.
        Activity home = launch(HomeActivity.class);
        ViewPager slides = home.findViewById(R.id.viewPager);
        await(() -> slides.getChildCount() > 0);
        View current = null;
        // A ViewPager keeps pages beside the shown one as children too. The shown page is the
        // child whose left edge equals the pager's scroll offset.
        for (int i = 0; i < slides.getChildCount(); i++) {
            if (slides.getChildAt(i).getLeft() == slides.getScrollX()) {
                current = slides.getChildAt(i);
            }
        }
        current.findViewById(R.id.image).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddToCartActivity.class.getName(), next.getComponent().getClassName());
        openProduct(next, "Floral Summer Dress");
    }

    @Test
    public void productPageAndPhotoViewerKeepTheirProductWhenRecreated() {
        // A controller is kept, unlike launch, so the same activity can be recreated as on a
        // configuration change.
        ActivityController<AddToCartActivity> page = Robolectric.buildActivity(AddToCartActivity.class, product("3", "11", "2", "Women")).setup();
        await(() -> text(page.get(), R.id.txtName).equals("Silk Blouse"));
        // Recreation builds a new activity from the saved state and intent. The name must load
        // again and the category must survive.
        page.recreate();
        await(() -> text(page.get(), R.id.txtName).equals("Silk Blouse"));
        assertEquals("Women", text(page.get(), R.id.txtViewName));

        // The viewer is given the photos extra as a JSON array string of two paths, plus the
        // tapped photo. After recreation both rows must still be there.
        Intent photos = new Intent(app, FullpictureActivity.class);
        photos.putExtra("photo", "uploads/products/1/1.png");
        photos.putExtra("photos", "[\"uploads/products/1/1.png\",\"uploads/products/1/2.png\"]");
        ActivityController<FullpictureActivity> viewer = Robolectric.buildActivity(FullpictureActivity.class, photos).setup();
        viewer.recreate();
        assertEquals(2, rows(viewer.get(), R.id.photo_recycler_view));
    }

    // ---- add to cart ----

    @Test
    public void addToCartSendsChosenColourAndSizeAndCartCountsIt() {
        logIn();
        Activity page = openProduct(product("1", "11", "1", "Women"), "Floral Summer Dress");
        // Taps the second size, then the second colour, and waits for that colour's price. The
        // added row must therefore carry colour and size together, shown as "Blue-M".
        tap(page.findViewById(R.id.size_recycler_view), 1);
        tap(page.findViewById(R.id.color_recycler_view), 1);
        await(() -> text(page, R.id.txtAmount).equals("KD 21.00"));
        page.findViewById(R.id.btnAddtoCart).performClick();
        // Add to cart opens the cart only after the server answers, so the start is awaited rather
        // than read at once.
        assertEquals(CartActivity.class.getName(), awaitStarted(page).getComponent().getClassName());
        assertEquals("Product added to cart successfully", lastToast());
        Activity cart = follow(page);
        // The first cart row's category line holds the variant the cart shows for the chosen
        // colour and size.
        assertEquals("Blue-M", ((TextView) row(cart.findViewById(R.id.cart_recycler_view), 0).findViewById(R.id.txtCategory)).getText().toString());
        assertEquals("KD 21.00", own(cart, R.id.txtAmount));
        assertEquals("1", badge(cart));
    }

    @Test
    public void productWithoutPhotosShowsItsColoursAndSizesAndIsAddedToTheCart() {
        logIn();
        // Product 8 has no photos, yet its colour and size lists must still fill and Add to cart
        // must still work.
        Activity page = openProduct(product("8", "12", "6", "Kids"), "Boys Hoodie");
        assertEquals(3, rows(page, R.id.size_recycler_view));
        assertEquals(2, rows(page, R.id.color_recycler_view));
        assertEquals("KD 8.00", text(page, R.id.txtAmount));
        page.findViewById(R.id.btnAddtoCart).performClick();
        awaitStarted(page);
        // Flattened text of the cart list's visible views, so one contains check covers name and
        // variant.
        String cart = shownText(openCart().findViewById(R.id.cart_recycler_view));
        assertTrue(cart, cart.contains("Boys Hoodie") && cart.contains("Blue-4Y"));
    }

    @Test
    public void previousProductIsAddedWithItsOwnColourAndSize() throws Exception {
        logIn();
        Activity page = openProduct(product("1", "11", "1", "Women"), "Floral Summer Dress");
        // The third size and second colour are chosen on product 1. Switching to the previous
        // product afterwards must not carry those choices over.
        tap(page.findViewById(R.id.size_recycler_view), 2);
        tap(page.findViewById(R.id.color_recycler_view), 1);
        await(() -> text(page, R.id.txtAmount).equals("KD 21.00"));
        page.findViewById(R.id.imgBtnPre).performClick();
        await(() -> text(page, R.id.txtName).equals("Evening Maxi Dress"));
        page.findViewById(R.id.btnAddtoCart).performClick();
        awaitStarted(page);

        Activity tote = openProduct(product("12", "13", "8", "Accessories"), "Canvas Tote");
        // Product 12's previous product has no sizes, so the size list is hidden. Going back to
        // product 12 must show it again.
        tote.findViewById(R.id.imgBtnPre).performClick();
        await(() -> text(tote, R.id.txtName).equals("Leather Handbag"));
        assertEquals(View.GONE, tote.findViewById(R.id.size_recycler_view).getVisibility());
        tote.findViewById(R.id.btnAddtoCart).performClick();
        awaitStarted(tote);
        tote.findViewById(R.id.imgBtnPre).performClick();
        await(() -> text(tote, R.id.txtName).equals("Canvas Tote"));
        assertEquals(View.VISIBLE, tote.findViewById(R.id.size_recycler_view).getVisibility());

        Activity cart = openCart();
        // The maxi dress was added with its own default colour and size, giving the variant
        // "Black-S".
        assertTrue(shownText(cart.findViewById(R.id.cart_recycler_view)).contains("Black-S"));
        // shownText ends each text with a newline, so "Black\n" matches only a line that is
        // exactly "Black". That is the handbag row, listed by colour alone since it has no size.
        assertTrue(shownText(cart.findViewById(R.id.cart_recycler_view)).contains("Black\n"));
    }

    @Test
    public void guestAddToCartGoesToLoginAndBackToTheSameProduct() {
        // Without logIn there is no session, so Add to cart must send the user to login instead of
        // the server.
        Activity page = openProduct(product("5", "11", "3", "Women"), "Leather Heels");
        page.findViewById(R.id.btnAddtoCart).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = launch(LoginActivity.class, next);
        type(login, R.id.txtUsername, "test@example.com");
        type(login, R.id.txtPassword, "secret123");
        login.findViewById(R.id.btnLogin).performClick();
        // After a successful login, the login screen returns to the product page with an intent
        // that still names product 5.
        Intent back = awaitStarted(login);
        assertEquals(AddToCartActivity.class.getName(), back.getComponent().getClassName());
        openProduct(back, "Leather Heels");
    }

    // ---- wishlist heart ----

    @Test
    public void heartAddsToWishlistAndWishedProductShowsRedHeart() {
        logIn();
        Activity watch = openProduct(product("11", "13", "9", "Accessories"), "Classic Watch");
        // Classic Watch is already in this user's wishlist on the server, so its heart loads red.
        await(() -> heart(watch) == R.drawable.ic_favorite_red);

        Activity dress = openProduct(product("1", "11", "1", "Women"), "Floral Summer Dress");
        // The heart is checked before clicking, so the later red state can only come from the
        // click.
        assertTrue(heart(dress) != R.drawable.ic_favorite_red);
        dress.findViewById(R.id.ToolbarFav).performClick();
        assertEquals(WishlistActivity.class.getName(), awaitStarted(dress).getComponent().getClassName());
        assertEquals("Product added to wishlist", lastToast());
        // A fresh page for the same product must read the wishlist from the server and show red.
        Activity again = openProduct(product("1", "11", "1", "Women"), "Floral Summer Dress");
        await(() -> heart(again) == R.drawable.ic_favorite_red);
    }

    // ---- cart ----

    @Test
    public void cartShowsRowsWithTotalsAndOpensCheckout() throws Exception {
        logIn();
        // Seeds two rows: product 1 red/S, twice, at KD 19.50 each, and product 3 once.
        addToCart("1", "#FF0000", "S", 2);
        addToCart("3", "#FFFFFF", "M", 1);
        Activity cart = openCart();
        assertEquals(2, rows(cart, R.id.cart_recycler_view));
        // 2 × 19.50 + 9.00 = 48.00. The 9.00 for product 3 follows from the next test, where only
        // one product 3 is left and the total is KD 9.00.
        assertEquals("KD 48.00", own(cart, R.id.txtAmount));
        assertEquals("KD 3.00", own(cart, R.id.txtShippingAmount));
        assertEquals("2", badge(cart));
        cart.findViewById(R.id.btnCheckoutNext).performClick();
        assertEquals(CheckoutAddressActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plusMinusAndDeleteChangeTheServerCart() throws Exception {
        logIn();
        addToCart("1", "#FF0000", "S", 1);
        addToCart("3", "#FFFFFF", "M", 2);
        Activity cart = openCart();
        // Minus on a row already at quantity 1 is refused locally with a toast. Nothing is
        // restarted, which the null peek below confirms.
        row(cart.findViewById(R.id.cart_recycler_view), 0).findViewById(R.id.txtMinus).performClick();
        assertEquals("Not less than 1", lastToast());
        assertNull(shadowOf(cart).peekNextStartedActivity());

        row(cart.findViewById(R.id.cart_recycler_view), 0).findViewById(R.id.txtPlus).performClick();
        // Row 0 is product 1: quantity 1 → 2 gives 39.00 + 2 × 9.00 = 57.00. Minus on row 1 then
        // takes product 3 to 1, giving 48.00.
        cart = reloaded(cart);
        assertEquals("KD 57.00", own(cart, R.id.txtAmount));
        row(cart.findViewById(R.id.cart_recycler_view), 1).findViewById(R.id.txtMinus).performClick();
        cart = reloaded(cart);
        assertEquals("KD 48.00", own(cart, R.id.txtAmount));
        row(cart.findViewById(R.id.cart_recycler_view), 0).findViewById(R.id.imgDelete).performClick();
        cart = reloaded(cart);
        // Deleting row 0 leaves only one product 3, at 9.00, with KD 1.00 shipping.
        assertEquals("KD 9.00", own(cart, R.id.txtAmount));
        assertEquals("KD 1.00", own(cart, R.id.txtShippingAmount));
        assertEquals(1, rows(cart, R.id.cart_recycler_view));
        row(cart.findViewById(R.id.cart_recycler_view), 0).findViewById(R.id.imgDelete).performClick();
        cart = reloaded(cart);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.txtNotFound).getVisibility());
        // The server's item count for user 1 must be zero after both rows are deleted, not just
        // the screen showing empty.
        assertEquals("0", get("carts/total_item/1").getString("data"));
    }

    @Test
    public void couponUnknownShowsServerMessageAndValidIsKeptForCartAndSummary() throws Exception {
        logIn();
        addToCart("1", "#FF0000", "S", 1);
        Activity cart = openCart();
        applyCoupon(cart, "NOPE", "Invalid coupon code");
        // A refused code must leave no coupon stored.
        assertNull(prefs("coupon_apply").getString("coupon_code", null));

        // Lower-case input is accepted. The field then shows the code in upper case, as the server
        // returned it.
        applyCoupon(cart, "save10", "Coupon applied successfully");
        assertEquals("SAVE10", text(cart, R.id.txtCouponCOde));
        // The stored discount is 10% of the 19.50 cart: 1.95.
        assertEquals("1.95", prefs("coupon_apply").getString("coupon_discount", null));
        // The code is read back from preferences on a new cart and on the summary, so both show it
        // without typing.
        assertEquals("SAVE10", text(openCart(), R.id.txtCouponCOde));
        assertEquals("SAVE10", text(launch(Product_SummaryActivity.class), R.id.txtCouponCOde));
    }

    @Test
    public void guestCartGoesToLoginAndBackToCart() {
        // Launched without a session, the cart starts login straight away.
        Activity cart = launch(CartActivity.class);
        Intent login = shadowOf(cart).getNextStartedActivity();
        // The second read must be empty, so the cart started exactly one screen.
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("CartActivity", login.getStringExtra("screenActivity"));
        // Recreating login checks that the screenActivity extra survives. After login it must lead
        // back to the cart rather than Home.
        Activity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().recreate().get();
        type(screen, R.id.txtUsername, "test@example.com");
        type(screen, R.id.txtPassword, "secret123");
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals(CartActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void fractionalShippingIsAddedInFullOnEveryCartScreen() throws Exception {
        logIn();
        addToCart("12", "#008000", "Small", 1);
        addToCart("3", "#FFFFFF", "M", 1);
        // The three screens that show cart totals are checked in turn on the same server cart. The
        // message names the failing screen.
        for (Class<? extends Activity> screen : Arrays.asList(CartActivity.class, CartTwo_Activity.class, Product_SummaryActivity.class)) {
            Activity cart = loaded(launch(screen));
            // The expected shipping has a fractional part. A screen that rounded or truncated it
            // would show a different figure.
            assertEquals(screen.getSimpleName(), "KD 2.50", own(cart, R.id.txtShippingAmount));
        }
    }

    @Test
    public void secondCartScreenAppliesCouponAndShowsItAgain() throws Exception {
        logIn();
        addToCart("1", "#FF0000", "S", 1);
        // The coupon is applied on the second cart screen. A second launch of that screen must
        // show it again from what was stored.
        applyCoupon(loaded(launch(CartTwo_Activity.class)), "save10", "Coupon applied successfully");
        assertEquals("SAVE10", text(loaded(launch(CartTwo_Activity.class)), R.id.txtCouponCOde));
    }

    @Test
    public void productAndCartScreensStopLoadingAndSaySoWhenTheServerIsDown() throws Exception {
        logIn();
        Activity page = openProduct(product("1", "11", "1", "Women"), "Floral Summer Dress");
        // Requests from loading the page are drained first. The stop below then affects only the
        // requests that follow.
        awaitRequests();
        // From here on every request fails as with no connection.
        serverDown();
        page.findViewById(R.id.btnAddtoCart).performClick();
        // Each failure must hide the spinner and show the request-failed toast. awaitFailure
        // resets toasts, so the next check cannot pass on an old toast.
        awaitFailure(page);
        // The progress dialog shown for Add to cart must be dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        page.findViewById(R.id.imgBtnPre).performClick();
        awaitFailure(page);
        // Opening a page, the previous product and every cart-total screen are each checked for
        // the same failure handling.
        awaitFailure(launch(AddToCartActivity.class, product("3", "11", "2", "Women")));
        for (Class<? extends Activity> screen : Arrays.asList(CartActivity.class, CartTwo_Activity.class, Product_SummaryActivity.class, CheckoutSummaryActivity.class)) {
            awaitFailure(launch(screen));
        }
    }

    // ---- checkout address ----

    @Test
    public void checkoutAddressIsPrefilledAndNextStoresTheForm() {
        logIn();
        // Saved values that the server's profile does not replace must stay. Street1 and city here
        // are replaced with the server's address fields.
        prefs("shipping_info").edit().putString("street1", "Old street").putString("street2", "Floor 2")
                .putString("Jadda", "Jadda 3").putString("block", "Block 9").putString("city", "Hawalli").commit();
        Activity form = launch(CheckoutAddressActivity.class);
        // Street2 and block come only from the saved preferences. Area and street are awaited or
        // read after the profile reply fills them.
        assertEquals("Floor 2", text(form, R.id.editStrret2));
        await(() -> text(form, R.id.editArea).equals("Salmiya"));
        assertEquals("Block 5, Street 12, House 7", text(form, R.id.txtStreet));
        assertEquals("Block 9", text(form, R.id.editBlock));
        // An edit made on the form must be what Next stores, not the value it was prefilled with.
        type(form, R.id.editJadda, "Jadda 4");
        form.findViewById(R.id.btnCheckoutNext).performClick();
        assertEquals(Product_SummaryActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        StringBuilder saved = new StringBuilder();
        // Keys are read in a fixed order and joined with '|'. A missing key would show as "null"
        // in the string compared below.
        for (String key : new String[]{"name", "phone", "email", "street1", "street2", "Jadda", "block", "city", "country"}) {
            saved.append(prefs("shipping_info").getString(key, null)).append('|');
        }
        assertEquals("Test User|96550000001|test@example.com|Block 5, Street 12, House 7|Floor 2|Jadda 4|Block 9|Salmiya|Kuwait|", saved.toString());
    }

    @Test
    public void checkoutAddressKeepsTheSavedStreetAndAreaWhenTheServerHasNone() {
        logIn("sara@example.com", "sara12345");
        // This second user's profile has no street or area on the server.
        prefs("shipping_info").edit().putString("street1", "Old street").putString("city", "Hawalli").commit();
        Activity form = launch(CheckoutAddressActivity.class);
        // All profile requests are drained, so the fields below reflect the reply having been
        // handled.
        awaitRequests();
        assertEquals("Old street", text(form, R.id.txtStreet));
        assertEquals("Hawalli", text(form, R.id.editArea));
    }

    // ---- summary ----

    @Test
    public void summaryShowsItemsAndTotalsAppliesCouponAndGoesOn() throws Exception {
        logIn();
        // Product 1 red/S twice, at 19.50 each, plus product 10 with an empty variant string.
        addToCart("1", "#FF0000", "S", 2);
        addToCart("10", "#000000", "", 1);
        Activity summary = loaded(launch(Product_SummaryActivity.class));
        assertEquals(2, rows(summary, R.id.cart_recycler_view));
        // 94.00 = 39.00 + 55.00, the 55.00 being product 10's price, from the plus check at the
        // end. Total 99.00 is amount plus 5.00 shipping.
        assertEquals("KD 94.00", own(summary, R.id.txtAmount));
        assertEquals("KD 5.00", own(summary, R.id.txtShippingAmount));
        assertEquals("KD 99.00", own(summary, R.id.txttotalAmount));

        // The coupon is applied on the summary and must show on the next summary in upper case.
        applyCoupon(summary, "kd5off", "Coupon applied successfully");
        assertEquals("KD5OFF", text(loaded(launch(Product_SummaryActivity.class)), R.id.txtCouponCOde));

        // Next opens the checkout summary. It is only recorded here, so the same summary screen
        // can still be used below.
        summary.findViewById(R.id.btnCheckoutNext).performClick();
        assertEquals(CheckoutSummaryActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        // Plus on product 10 takes it to 2: 39.00 + 2 × 55.00 = 149.00 on the reloaded summary.
        row(summary.findViewById(R.id.cart_recycler_view), 1).findViewById(R.id.txtPlus).performClick();
        assertEquals("KD 149.00", own(reloaded(summary), R.id.txtAmount));
    }

    // ---- placing the order ----

    @Test
    public void orderPlacedFromTheCartIsStoredEmptiesTheCartAndShowsInHistory() throws Exception {
        logIn();
        addToCart("1", "#FF0000", "S", 2);
        addToCart("3", "#FFFFFF", "M", 1);
        Activity cart = openCart();
        // Walks the real chain: cart, address form, product summary, checkout, each launched from
        // the intent the previous one started.
        cart.findViewById(R.id.btnCheckoutNext).performClick();
        Activity form = follow(cart);
        // Next is pressed only once the profile reply has filled the area, so the saved address is
        // the server's.
        await(() -> text(form, R.id.editArea).equals("Salmiya"));
        form.findViewById(R.id.btnCheckoutNext).performClick();
        Activity summary = loaded(follow(form));
        summary.findViewById(R.id.btnCheckoutNext).performClick();
        Activity checkout = follow(summary);
        // 48.00 in items plus 3.00 shipping gives the 51.00 total. The address line joins street,
        // area and country from the form.
        await(() -> own(checkout, R.id.txttotalAmount).equals("KD 51.00"));
        assertEquals(2, rows(checkout, R.id.checkout_recycler_view));
        assertEquals("Test User", text(checkout, R.id.txtName));
        assertEquals("Block 5, Street 12, House 7, Salmiya, Kuwait", text(checkout, R.id.txtAddress));

        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals(OrderHistoryActivity.class.getName(), awaitStarted(checkout).getComponent().getClassName());
        assertEquals("Your order has been placed successfully", lastToast());
        Activity history = follow(checkout);
        // After placing, the history list is expected to hold three orders. The new one is shown
        // as 3 items, quantities 2 + 1, at the same total.
        await(() -> rows(history, R.id.order_recycler_view) == 3);
        assertTrue(shownText(history.findViewById(R.id.order_recycler_view)).contains("3 items, total KD 51.00"));
        // The newest notification from the server must describe the order as placed.
        assertTrue(get("order/notification/1").getJSONArray("data").getJSONObject(0).getString("description").endsWith(": Order placed"));
        // Placing the order must empty the server cart, so a fresh cart shows its empty view.
        assertEquals(View.VISIBLE, openCart().findViewById(R.id.txtNotFound).getVisibility());
    }

    @Test
    public void summaryTotalIsTheStoredOrderTotalAndThePlacedOrderForgetsItsCoupon() throws Exception {
        logIn();
        addToCart("3", "#FFFFFF", "M", 1);
        Activity cart = openCart();
        applyCoupon(cart, "SAVE10", "Coupon applied successfully");
        // With SAVE10 applied, product 3 goes to quantity 2. The checkout total then differs from
        // the uncouponed 19.00.
        row(cart.findViewById(R.id.cart_recycler_view), 0).findViewById(R.id.txtPlus).performClick();
        reloaded(cart);
        placeOrderShowing("KD 17.20");

        // The next order starts from a new cart row. Its total must be plain with no discount,
        // since the placed order dropped the coupon.
        addToCart("4", "#FFFFFF", "M", 1);
        placeOrderShowing("KD 5.50");
    }

    /** The summary shows this total, and the order that Place order stores has it too. */
    private static void placeOrderShowing(String total) {
        // Launched directly, so the checkout screen reads the cart, coupon and address left by
        // earlier steps.
        Activity checkout = launch(CheckoutSummaryActivity.class);
        // Waiting only for the "KD" prefix keeps the assertion below exact. A wrong total fails
        // with both values instead of timing out.
        await(() -> own(checkout, R.id.txttotalAmount).startsWith("KD"));
        assertEquals(total, own(checkout, R.id.txttotalAmount));
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        awaitStarted(checkout);
        Activity history = follow(checkout);
        // History is followed from the start that Place order made. Its rows must show the same
        // total that the summary displayed.
        await(() -> shownText(history.findViewById(R.id.order_recycler_view)).contains("total " + total));
    }
}
