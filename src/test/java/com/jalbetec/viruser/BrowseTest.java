/*
 * Robolectric tests that open the browsing screens, wait for their lists and texts to fill, and
 * check what the rows show and which screen each click starts, with which extras. The static
 * helpers build intents from alternating key and value strings, read RecyclerView rows by
 * scrolling each position into view, tap rows with raw touch events, and pop the next started
 * intent from the activity's shadow to check its class and string extras. A test often relaunches
 * the intent a click produced, so the next screen is checked with exactly the extras the previous
 * one sent. Loops that click several items call clearStarted first, so an intent left over from an
 * earlier click cannot satisfy a later check.
 */
package com.jalbetec.viruser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Browsing: shops, a shop's categories, product grid and list, filter, featured offers, search, info pages, drawer and chips. */
public class BrowseTest extends ScreenTestBase {

    /**
     * Extras for the Women category of the shop with seller 11, as alternating keys and values.
     * The same array both launches screens and serves as the expected extras of the product screen
     * they start.
     */
    private static final String[] WOMEN = {"category_id", "1", "seller_id", "11", "id", "1", "name", "Fashion House", "category_name", "Women"};

    /**
     * Reads extras as key, value pairs, so an odd count throws on extras[k + 1]. Each value is
     * stored as a String extra, so intent(X, "id", "1") gives getStringExtra("id") == "1".
     */
    private static Intent intent(Class<?> type, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /** Waits until the list gets an adapter other than the old one; returns its row count. */
    private static int awaitRows(Activity a, int id, RecyclerView.Adapter<?> old) {
        RecyclerView rv = a.findViewById(id);
        // Checking against old lets a caller see a list replaced after a chip tap, because the
        // screens install a new adapter rather than refilling the old one. Passing null waits only
        // for the first adapter.
        await(() -> rv.getAdapter() != null && rv.getAdapter() != old);
        return rv.getAdapter().getItemCount();
    }

    private static View row(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        // A RecyclerView creates holders only for positions in its laid-out window, so without the
        // scroll a far position would give a null holder. The await lets layout bind the row
        // first.
        rv.scrollToPosition(position);
        await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What each row shows, its texts joined with " | ". */
    private static List<String> rows(Activity a, int id) {
        List<String> out = new ArrayList<>();
        // Each pass calls row, which scrolls, so rows are read one at a time however long the list
        // is.
        for (int i = 0; i < ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount(); i++) {
            // Trimming and replacing newlines turns a category row into a one-line form such as
            // "Women | 5 Items".
            out.add(shownText(row(a, id, i)).trim().replace("\n", " | "));
        }
        return out;
    }

    private static List<String> productNames(Activity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) a.findViewById(R.id.product_recycler_view)).getAdapter().getItemCount(); i++) {
            // Only txtProductName is read, so prices and descriptions in the same row do not enter
            // the result.
            out.add(((TextView) row(a, R.id.product_recycler_view, i).findViewById(R.id.txtProductName)).getText().toString());
        }
        return out;
    }

    /** The prices a product row shows, and "struck" when the first is struck through. */
    private static String prices(View row) {
        StringBuilder out = new StringBuilder();
        // Ids are taken in a fixed order: full price, discounted price, then the copy field.
        // Hidden ones are skipped. For row 0 this gives "struck KD 25.00 KD 19.50", and for a
        // plain row "KD 45.00".
        for (int id : new int[]{R.id.txtAmount, R.id.txtDiscountAmount, R.id.txtCopyAmount}) {
            TextView t = row.findViewById(id);
            if (t.getVisibility() == View.VISIBLE) {
                // The first visible text gets "struck " or a leading space. The final trim removes
                // that space, so an unstruck price has no prefix.
                out.append(out.length() == 0 && (t.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0 ? "struck " : " ").append(t.getText());
            }
        }
        return out.toString().trim();
    }

    /** A finger tap on a row, which the screens' RecyclerTouchListener turns into a click. */
    private static void tap(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        View child = row(a, id, position);
        // getLeft and getTop are relative to the RecyclerView, which is the coordinate space its
        // dispatchTouchEvent expects. The point is the row's centre.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The touches go to the RecyclerView and not the row, since a listener on the list sees
        // them only there. Down and up at one point 50 ms apart read as a short tap, not a scroll
        // or long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Intent started(Activity a, Class<?> expected) {
        // getNextStartedActivity takes the oldest started intent off the shadow's queue. Each call
        // therefore consumes one start, and several starts must be checked in the order they
        // happened.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started from " + a.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void assertExtras(Intent i, String... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            // The key is the assertion message, so a failure names the extra. A missing extra
            // reads as null and fails against the expected value.
            assertEquals(kv[k], kv[k + 1], i.getStringExtra(kv[k]));
        }
    }

    private static void awaitShown(Activity a, int id, String text) {
        TextView t = a.findViewById(id);
        // isShown also needs every ancestor to be visible and attached. A visible text inside a
        // hidden container therefore does not count, nor does one whose text has not yet arrived.
        await(() -> t.getVisibility() == View.VISIBLE && t.isShown() && t.getText().toString().equals(text));
    }

    @Test
    public void shopsFilterByNameOrAddressAndOpenTheirCategories() {
        ShopActivity shops = launch(ShopActivity.class);
        // The fixture has three shops.
        assertEquals(3, awaitRows(shops, R.id.shop_recycler_view, null));
        RecyclerView list = shops.findViewById(R.id.shop_recycler_view);
        // A single "s" keeps all three shops, "CORNER" matches regardless of case, and "Tunis"
        // matches a shop whose name does not contain it.
        type(shops, R.id.editsearch, "s");
        assertEquals(3, list.getAdapter().getItemCount());
        type(shops, R.id.editsearch, "CORNER");
        assertEquals(Arrays.asList("Style Corner | Bags, watches and more."), rows(shops, R.id.shop_recycler_view));
        type(shops, R.id.editsearch, "Tunis");
        assertEquals(Arrays.asList("Little Stars | Clothes for boys and girls."), rows(shops, R.id.shop_recycler_view));
        // "zz" matches nothing. Clearing the field brings back all three, so the filter works from
        // the full list and not from the last result.
        type(shops, R.id.editsearch, "zz");
        assertEquals(0, list.getAdapter().getItemCount());
        type(shops, R.id.editsearch, "");
        assertEquals(3, list.getAdapter().getItemCount());
        row(shops, R.id.shop_recycler_view, 0).performClick();
        // Opening a shop passes its seller id, its id and its name on to the categories screen.
        assertExtras(started(shops, CategoryActivity.class), "seller_id", "11", "id", "1", "name", "Fashion House");
    }

    @Test
    public void categoriesShowItemCountsAndOpenTheProductGrid() {
        Activity categories = launch(CategoryActivity.class, intent(CategoryActivity.class, "seller_id", "11", "id", "1", "name", "Fashion House"));
        assertEquals(2, awaitRows(categories, R.id.category_recycler_view, null));
        assertEquals("Fashion House", text(categories, R.id.txtViewName));
        // The categories screen shows the shop name from the extras and one row per category with
        // its item count.
        assertEquals(Arrays.asList("Women | 5 Items", "Men | 2 Items"), rows(categories, R.id.category_recycler_view));
        // Clicking the row's image opens the product grid for that category. The extras it sends
        // equal WOMEN, including category_id and category_name.
        row(categories, R.id.category_recycler_view, 0).findViewById(R.id.imgProductImage).performClick();
        assertExtras(started(categories, ShopProfileActivity.class), WOMEN);
    }

    @Test
    public void productGridShowsShopSubCategoriesAndPricesAndOpensProducts() {
        Activity grid = launch(ShopProfileActivity.class, intent(ShopProfileActivity.class, WOMEN));
        // The products and the sub-category chips fill separately, so each list is awaited on its
        // own. Chip 0 is "All", added ahead of the shop's three sub-categories.
        assertEquals(5, awaitRows(grid, R.id.product_recycler_view, null));
        assertEquals(4, awaitRows(grid, R.id.category_recycler_view, null));
        // The location appears once the shop's details arrive, so it is awaited before being read.
        await(() -> text(grid, R.id.txtLocation).length() > 0);
        assertEquals("Fashion House", text(grid, R.id.txtShopName));
        assertEquals("Salmiya, Block 10, Salem Al Mubarak St", text(grid, R.id.txtLocation));
        assertEquals(Arrays.asList("All", "Dresses", "Tops", "Shoes"), rows(grid, R.id.category_recycler_view));
        assertOwnPricesWhenReused(grid);
        RecyclerView products = grid.findViewById(R.id.product_recycler_view);
        View discounted = row(grid, R.id.product_recycler_view, 0);
        discounted.findViewById(R.id.imgProductImage).performClick();
        // The product screen receives the product's own id and sub-category together with the
        // seller and the category name.
        assertExtras(started(grid, AddToCartActivity.class), "product_id", "1", "seller_id", "11", "subcategory_id", "1", "category_name", "Women");
        // Chip 2 is "Tops", which gives a new adapter holding two products. Tapping chip 0, "All",
        // gives back all five.
        tap(grid, R.id.category_recycler_view, 2);
        awaitRows(grid, R.id.product_recycler_view, products.getAdapter());
        assertEquals(Arrays.asList("Silk Blouse", "Cotton T-Shirt"), productNames(grid));
        tap(grid, R.id.category_recycler_view, 0);
        assertEquals(5, awaitRows(grid, R.id.product_recycler_view, products.getAdapter()));
        // The grid icon restarts the grid with the category extras, and the list icon opens the
        // list form with the full WOMEN extras.
        grid.findViewById(R.id.gridIcon).performClick();
        assertExtras(started(grid, ShopProfileActivity.class), "category_id", "1", "seller_id", "11", "id", "1", "category_name", "Women");
        grid.findViewById(R.id.Listicon).performClick();
        assertExtras(started(grid, CategoryBylistAct.class), WOMEN);
    }

    /** Rows 0 (25.00 cut to 19.50) and 1 (45.00) show their own prices, also when one row view is re-used for the other. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void assertOwnPricesWhenReused(Activity a) {
        // Rebinding row 0's holder to position 1 and back checks that each bind resets both the
        // strike flag and the discount field. A holder first bound to the discounted row must show
        // only "KD 45.00" afterwards.
        View discounted = row(a, R.id.product_recycler_view, 0);
        assertEquals("struck KD 25.00 KD 19.50", prices(discounted));
        assertEquals("KD 45.00", prices(row(a, R.id.product_recycler_view, 1)));
        RecyclerView products = a.findViewById(R.id.product_recycler_view);
        // The raw type lets bindViewHolder take the holder without naming the adapter's own holder
        // class, which the SuppressWarnings covers.
        RecyclerView.Adapter adapter = products.getAdapter();
        adapter.bindViewHolder(products.getChildViewHolder(discounted), 1);
        assertEquals("KD 45.00", prices(discounted));
        adapter.bindViewHolder(products.getChildViewHolder(discounted), 0);
        assertEquals("struck KD 25.00 KD 19.50", prices(discounted));
    }

    @Test
    public void productListShowsShopDescriptionsAndSubCategories() {
        Activity list = launch(CategoryBylistAct.class, intent(CategoryBylistAct.class, WOMEN));
        assertEquals(5, awaitRows(list, R.id.product_recycler_view, null));
        assertEquals(4, awaitRows(list, R.id.category_recycler_view, null));
        await(() -> text(list, R.id.txtLocation).length() > 0);
        assertEquals("Fashion House", text(list, R.id.txtShopName));
        // List rows show the name cut to 15 characters and the description cut to 50, followed by
        // both prices of a discounted product.
        assertEquals("Floral Summer D | Light cotton dress with a floral print, knee lengt | KD 25.00 | KD 19.50",
                rows(list, R.id.product_recycler_view).get(0));
        assertOwnPricesWhenReused(list);
        // Row 4 is a product from sub-category 3. Its image click opens the product screen with
        // that product's id and sub-category.
        row(list, R.id.product_recycler_view, 4).findViewById(R.id.imgProductImage).performClick();
        assertExtras(started(list, AddToCartActivity.class), "product_id", "5", "seller_id", "11", "subcategory_id", "3", "category_name", "Women");
        RecyclerView.Adapter<?> all = ((RecyclerView) list.findViewById(R.id.product_recycler_view)).getAdapter();
        // List chip 1 is "Dresses", which leaves two products.
        tap(list, R.id.category_recycler_view, 1);
        awaitRows(list, R.id.product_recycler_view, all);
        assertEquals(Arrays.asList("Floral Summer D", "Evening Maxi Dr"), productNames(list));
        list.findViewById(R.id.gridIcon).performClick();
        assertExtras(started(list, ShopProfileActivity.class), "category_id", "1", "seller_id", "11", "id", "1", "category_name", "Women");
    }

    @Test
    public void filterSendsRangeColourAndOrderToTheGrid() {
        Activity grid = launch(ShopProfileActivity.class, intent(ShopProfileActivity.class,
                "category_id", "2", "seller_id", "11", "id", "1", "name", "Fashion House", "category_name", "Men"));
        // follow turns the intent that the filter icon started into the next running screen.
        grid.findViewById(R.id.filtericon).performClick();
        Activity filter = follow(grid);
        assertEquals("Filter By", text(filter, R.id.txtViewName));
        assertEquals(6, awaitRows(filter, R.id.color_recycler_view, null));
        ListView ranges = filter.findViewById(R.id.listviewnew);
        assertEquals(6, ranges.getAdapter().getCount());
        // A ListView has children only for visible rows, so after setSelection(2) and the wait,
        // child 0 is range 2, "KD 15 to KD 20". Ticking its box picks 15 to 20.
        ranges.setSelection(2);
        await(() -> ranges.getChildCount() > 0 && ranges.getFirstVisiblePosition() == 2);
        assertEquals("KD 15 to KD 20", ((TextView) ranges.getChildAt(0).findViewById(R.id.code)).getText().toString());
        ranges.getChildAt(0).findViewById(R.id.checkBox1).performClick();
        // Colour chip 1 sends "#0000FF", and "high to low" is sent as sort_by "desc".
        tap(filter, R.id.color_recycler_view, 1);
        filter.findViewById(R.id.txtHighToLow).performClick();
        filter.findViewById(R.id.btnApplyFilter).performClick();
        Intent next = started(filter, ShopProfileActivity.class);
        // The filter's own values travel along with the category extras it received, so the grid
        // reopens on the same category. The filter screen finishes itself.
        assertExtras(next, "minAmount", "15", "maxAmount", "20", "color", "#0000FF", "sort_by", "desc",
                "category_id", "2", "seller_id", "11", "id", "1", "category_name", "Men");
        assertTrue(filter.isFinishing());
        // Relaunching with that intent shows what the server returns for the Men category under
        // those filters.
        Activity filtered = launch(ShopProfileActivity.class, next);
        awaitRows(filtered, R.id.product_recycler_view, null);
        assertEquals(Arrays.asList("Chino Trousers", "Oxford Shirt"), productNames(filtered));
    }

    @Test
    public void featuredOffersFromHomeOpenTheOfferingShop() {
        Activity home = launch(HomeActivity.class);
        home.findViewById(R.id.txtViewallFeaturedOffer).performClick();
        Activity featured = follow(home);
        // "View all" from home lists three offers.
        assertEquals(3, awaitRows(featured, R.id.featured_recycler_view, null));
        assertEquals("Featured Offers", text(featured, R.id.txtViewName));
        View offer = row(featured, R.id.featured_recycler_view, 2);
        // An offer row shows the product, the shop and a description of the offer.
        assertEquals("Leather Handbag | Style Corner | Handbags at Style Corner from KD 55.", shownText(offer).trim().replace("\n", " | "));
        offer.performClick();
        Activity categories = follow(featured);
        // The extras are read from the opened screen's own intent. They send the offering shop's
        // name, id and seller id.
        assertExtras(categories.getIntent(), "name", "Style Corner", "id", "3", "seller_id", "13");
        awaitRows(categories, R.id.category_recycler_view, null);
        assertEquals(Arrays.asList("Accessories | 3 Items", "Men | 0 Items"), rows(categories, R.id.category_recycler_view));
    }

    @Test
    public void searchFromHomeListsMatchesAndOpensTheShop() {
        Activity home = launch(HomeActivity.class);
        type(home, R.id.editHomeSearch, "dress");
        home.findViewById(R.id.btnSearchHome).performClick();
        Activity search = follow(home);
        // The query is passed under the "Key" extra exactly as typed.
        assertEquals("dress", search.getIntent().getStringExtra("Key"));
        assertEquals(3, awaitRows(search, R.id.search_recycler_view, null));
        View result = row(search, R.id.search_recycler_view, 2);
        assertEquals("Little Stars", ((TextView) result.findViewById(R.id.txtShopName)).getText().toString());
        // In a search row, txtLocation holds the product's name and txtShopName the shop's.
        assertEquals("Girls Party Dress", ((TextView) result.findViewById(R.id.txtLocation)).getText().toString());
        result.performClick();
        Activity categories = follow(search);
        assertExtras(categories.getIntent(), "seller_id", "12", "id", "2", "name", "Little Stars");
        awaitRows(categories, R.id.category_recycler_view, null);
        assertEquals(Arrays.asList("Kids | 2 Items"), rows(categories, R.id.category_recycler_view));
    }

    @Test
    public void infoPagesShowTheirTextFromTheServer() {
        Activity about = launch(AboutUsActivity.class);
        // The info texts come from the server, so each is awaited until it is shown.
        awaitShown(about, R.id.TV_new1, "We bring Kuwait's favourite shops together in one app: browse their collections, order online and track your delivery.");
        Activity terms = launch(TermsAndConditionAct.class);
        await(() -> text(terms, R.id.TV_new).startsWith("By using this app you agree"));
        assertTrue(terms.findViewById(R.id.TV_new).isShown());
        // Accepting the terms starts the home screen.
        terms.findViewById(R.id.btnAccept).performClick();
        started(terms, HomeActivity.class);
        Activity contact = launch(ContactUsActivity.class);
        awaitShown(contact, R.id.TV_new1, "Call us on +965 2200 0000 or write to support@shop.example, Sunday to Thursday, 9 AM to 6 PM.");
        assertEquals("Contact Us", text(contact, R.id.txtViewName));
    }

    @Test
    public void drawerOpensItsScreensAndLogoutClearsTheSession() {
        // LinkedHashMap keeps the menu items in insertion order, so they are clicked in a fixed,
        // repeatable sequence.
        Map<Integer, Class<?>> targets = new LinkedHashMap<>();
        targets.put(R.id.nav_home, HomeActivity.class);
        targets.put(R.id.nav_shops, ShopActivity.class);
        targets.put(R.id.nav_shipaddress, AddNewAddressActivity.class);
        targets.put(R.id.nav_noti, NotificationActivity.class);
        targets.put(R.id.nav_whislist, WishlistActivity.class);
        targets.put(R.id.nav_about, AboutUsActivity.class);
        targets.put(R.id.nav_contact, ContactUsActivity.class);
        targets.put(R.id.nav_termsandcon, TermsAndConditionAct.class);
        for (Class<? extends Activity> screen : Arrays.asList(CategoryActivity.class, ShopProfileActivity.class, FeaturedActivity.class,
                AboutUsActivity.class, TermsAndConditionAct.class, ContactUsActivity.class)) {
            // The log-in happens again on every pass because the logout at the end of the previous
            // pass empties the session.
            logIn("test@example.com", "secret123");
            Activity a = launch(screen);
            NavigationView drawer = a.findViewById(R.id.navigationview_id);
            for (Map.Entry<Integer, Class<?>> item : targets.entrySet()) {
                // Clearing the started queue first means the check after each click sees only that
                // click's start.
                clearStarted();
                drawer.getMenu().performIdentifierAction(item.getKey(), 0);
                // On the contact screen its own menu item starts nothing.
                if (screen == ContactUsActivity.class && item.getKey() == R.id.nav_contact) {
                    assertNull(shadowOf(a).getNextStartedActivity());
                } else {
                    started(a, item.getValue());
                }
            }
            drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
            started(a, LoginActivity.class);
            assertTrue(a.isFinishing());
            // After logout the session store must be empty. The screen name in the message shows
            // which screen failed.
            assertTrue(screen.getSimpleName(), session().getAll().isEmpty());
        }
        logIn("test@example.com", "secret123");
        Activity categories = launch(CategoryActivity.class);
        View header = ((NavigationView) categories.findViewById(R.id.navigationview_id)).getHeaderView(0);
        // After log-in, the drawer header shows the user's name.
        assertEquals("Test User", ((TextView) header.findViewById(R.id.nav_header_name_id)).getText().toString());
    }

    @Test
    public void chipBarAndSearchIconMoveBetweenScreens() {
        // Chips are indexed in this order: home, cart, account, shops.
        Class<?>[] chipTargets = {HomeActivity.class, CartActivity.class, AccountActivity.class, ShopActivity.class};
        for (Class<? extends Activity> screen : Arrays.asList(ShopActivity.class, CategoryActivity.class, CategoryBylistAct.class,
                ShopProfileActivity.class, FeaturedActivity.class, AboutUsActivity.class, TermsAndConditionAct.class, ContactUsActivity.class)) {
            Activity a = launch(screen);
            View search = a.findViewById(R.id.ToolbarSearch);
            // Some screens have no toolbar search, and on the shops screen the search icon is
            // skipped because its target is that screen itself.
            if (search != null && screen != ShopActivity.class) {
                search.performClick();
                started(a, ShopActivity.class);
            }
            ChipNavigationBar chips = a.findViewById(R.id.menu);
            for (int i = 0; i < 4; i++) {
                // The selected chip marks the current screen, so clicking it starts nothing. Any
                // other chip starts its screen and finishes the current one.
                boolean current = chips.getChildAt(i).isSelected();
                clearStarted();
                chips.getChildAt(i).performClick();
                if (current) {
                    assertNull(screen.getSimpleName(), shadowOf(a).getNextStartedActivity());
                } else {
                    started(a, chipTargets[i]);
                    assertTrue(screen.getSimpleName(), a.isFinishing());
                }
            }
        }
    }

    @Test
    public void menuButtonClosesTheDrawerItOpened() {
        logIn("test@example.com", "secret123");
        Map<Class<? extends Activity>, Integer> buttons = new LinkedHashMap<>();
        buttons.put(TermsAndConditionAct.class, R.id.MenuButtonBlack);
        buttons.put(WishlistActivity.class, R.id.menuHamber);
        buttons.put(CheckoutAddressActivity.class, R.id.menuHamber);
        for (Map.Entry<Class<? extends Activity>, Integer> screen : buttons.entrySet()) {
            Activity a = launch(screen.getKey());
            DrawerLayout drawer = a.findViewById(R.id.drawerLayout);
            // computeScroll moves the sliding drawer on, as each drawn frame does on a device.
            a.findViewById(screen.getValue()).performClick();
            await(() -> {
                drawer.computeScroll();
                return drawer.isDrawerOpen(Gravity.START);
            });
            // The second click on the same button closes the drawer. The wait checks that the
            // drawer is no longer visible rather than no longer open, because isDrawerOpen turns
            // false as soon as it starts sliding shut.
            a.findViewById(screen.getValue()).performClick();
            await(() -> {
                drawer.computeScroll();
                return !drawer.isDrawerVisible(Gravity.START);
            });
        }
    }

    /** The list as the filter screen reopens it: an unset value arrives as null and goes out as "null". */
    private static List<String> filtered(String min, String max, String color, String sort) {
        Intent i = intent(CategoryBylistAct.class, "category_id", "1", "seller_id", "11", "id", "1", "category_name", "Women");
        // putExtra with a null String stores an extra whose value is null, which getStringExtra
        // returns as null.
        i.putExtra("minAmount", min).putExtra("maxAmount", max).putExtra("color", color).putExtra("sort_by", sort);
        Activity list = launch(CategoryBylistAct.class, i);
        TextView none = list.findViewById(R.id.txtNotFound);
        // Whichever comes first ends the wait: an adapter, or the not-found text when the server
        // answers with no products.
        await(() -> ((RecyclerView) list.findViewById(R.id.product_recycler_view)).getAdapter() != null || none.getVisibility() == View.VISIBLE);
        // When the not-found text is shown, the result is an empty list and the rows are not read.
        return none.getVisibility() == View.VISIBLE ? new ArrayList<>() : productNames(list);
    }

    @Test
    public void serverFiltersByPriceRangeAndColourAndSortsByPrice() {
        // Without filters the server's own order is kept. The next checks narrow the list by price
        // range and colour, and order it by price.
        assertEquals(Arrays.asList("Floral Summer D", "Evening Maxi Dr", "Silk Blouse", "Cotton T-Shirt", "Leather Heels"),
                filtered(null, null, null, null));
        assertEquals(Arrays.asList("Silk Blouse"), filtered("5", "10", null, null));
        assertEquals(Arrays.asList("Cotton T-Shirt", "Silk Blouse", "Floral Summer D", "Leather Heels", "Evening Maxi Dr"),
                filtered(null, null, null, "asc"));
        assertEquals(Arrays.asList("Evening Maxi Dr", "Leather Heels", "Floral Summer D"), filtered(null, null, "#FF0000", "desc"));
        // Red within 25 to 50, ascending, leaves two products. The range 50 to 1000 matches
        // nothing, which gives the empty list.
        assertEquals(Arrays.asList("Leather Heels", "Evening Maxi Dr"), filtered("25", "50", "#FF0000", "asc"));
        assertEquals(new ArrayList<String>(), filtered("50", "1000", null, null));
    }

    @Test
    public void subCategoryChipListsItsProductsAndAllTheWholeFilteredCategory() {
        Intent i = intent(ShopProfileActivity.class, WOMEN).putExtra("color", "#FFFFFF");
        Activity grid = launch(ShopProfileActivity.class, i);
        awaitRows(grid, R.id.category_recycler_view, null);
        // With colour "#FFFFFF" the grid's first answer holds two products.
        assertEquals(2, awaitRows(grid, R.id.product_recycler_view, null));
        assertEquals(Arrays.asList("Silk Blouse", "Cotton T-Shirt"), productNames(grid));
        // Chip 3, Shoes, lists that sub-category's product even under the colour extra. Chip 0
        // brings back the two white products, so "All" applies the colour again.
        tap(grid, R.id.category_recycler_view, 3);
        RecyclerView.Adapter<?> white = ((RecyclerView) grid.findViewById(R.id.product_recycler_view)).getAdapter();
        awaitRows(grid, R.id.product_recycler_view, white);
        assertEquals(Arrays.asList("Leather Heels"), productNames(grid));
        RecyclerView.Adapter<?> shoes = ((RecyclerView) grid.findViewById(R.id.product_recycler_view)).getAdapter();
        tap(grid, R.id.category_recycler_view, 0);
        awaitRows(grid, R.id.product_recycler_view, shoes);
        assertEquals(Arrays.asList("Silk Blouse", "Cotton T-Shirt"), productNames(grid));
    }

    @Test
    public void searchMatchesNameOrDescriptionInAnyCase() {
        // "LEATHER" matches names in any case, and "Classic Watch" is found through its
        // description. Only three rows are read, and the count confirms there are no more.
        Activity leather = launch(SearchListActivity.class, intent(SearchListActivity.class, "Key", "LEATHER"));
        awaitRows(leather, R.id.search_recycler_view, null);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            found.add(((TextView) row(leather, R.id.search_recycler_view, i).findViewById(R.id.txtLocation)).getText().toString());
        }
        assertEquals(Arrays.asList("Leather Heels", "Leather Handbag", "Classic Watch"), found);
        assertEquals(3, ((RecyclerView) leather.findViewById(R.id.search_recycler_view)).getAdapter().getItemCount());
        // An empty key lists all twelve products.
        Activity everything = launch(SearchListActivity.class, intent(SearchListActivity.class, "Key", ""));
        assertEquals(12, awaitRows(everything, R.id.search_recycler_view, null));
    }

    @Test
    public void productWithoutPhotosIsListedInGridAndList() {
        String[] kids = {"category_id", "3", "seller_id", "12", "id", "2", "name", "Little Stars", "category_name", "Kids"};
        // The Kids category includes a product without photos. Both the grid and the list still
        // show it, with its name cut to 15 characters.
        for (Class<? extends Activity> type : Arrays.asList(ShopProfileActivity.class, CategoryBylistAct.class)) {
            Activity a = launch(type, intent(type, kids));
            awaitRows(a, R.id.product_recycler_view, null);
            assertEquals(Arrays.asList("Boys Hoodie", "Girls Party Dre"), productNames(a));
        }
    }

    @Test
    public void screensStopLoadingAndSaySoWhenTheServerIsDown() throws Exception {
        // Each screen is launched after serverDown and checked by awaitFailure.
        serverDown();
        awaitFailure(launch(ShopActivity.class));
        awaitFailure(launch(CategoryActivity.class, intent(CategoryActivity.class, "seller_id", "11", "id", "1", "name", "Fashion House")));
        awaitFailure(launch(ShopProfileActivity.class, intent(ShopProfileActivity.class, WOMEN)));
        awaitFailure(launch(CategoryBylistAct.class, intent(CategoryBylistAct.class, WOMEN)));
        awaitFailure(launch(FeaturedActivity.class));
        awaitFailure(launch(SearchListActivity.class, intent(SearchListActivity.class, "Key", "dress")));
        awaitFailure(launch(AboutUsActivity.class));
        awaitFailure(launch(TermsAndConditionAct.class));
        awaitFailure(launch(ContactUsActivity.class));
    }

    @Test
    public void emptyAnswersShowTheScreensNotFoundTexts() {
        // Seller 99 has no categories, so the screen shows "No category found".
        Activity noShop = launch(CategoryActivity.class, intent(CategoryActivity.class, "seller_id", "99", "id", "99", "name", "Gone"));
        awaitShown(noShop, R.id.txtNotFound, "No category found");
        String[] menOfStyleCorner = {"category_id", "2", "seller_id", "13", "id", "3", "name", "Style Corner", "category_name", "Men"};
        // Style Corner's Men category has no items. Both product screens show "No product found",
        // and the grid hides its list.
        Activity grid = launch(ShopProfileActivity.class, intent(ShopProfileActivity.class, menOfStyleCorner));
        awaitShown(grid, R.id.txtNotFound, "No product found");
        assertEquals(View.GONE, grid.findViewById(R.id.product_recycler_view).getVisibility());
        Activity list = launch(CategoryBylistAct.class, intent(CategoryBylistAct.class, menOfStyleCorner));
        awaitShown(list, R.id.txtNotFound, "No product found");
        // An unknown shop gives "Shop not found" in a separate text view.
        Activity unknown = launch(ShopProfileActivity.class, intent(ShopProfileActivity.class, "category_id", "1", "seller_id", "99", "id", "99"));
        awaitShown(unknown, R.id.txtNotFound1, "Shop not found");
        Activity search = launch(SearchListActivity.class, intent(SearchListActivity.class, "Key", "zzz"));
        awaitShown(search, R.id.txtNotFound, "No product found");
        // A search with no matches never installs an adapter.
        assertNull(((RecyclerView) search.findViewById(R.id.search_recycler_view)).getAdapter());
    }

    @Test
    public void screensReadTheirExtrasAgainAfterRecreation() {
        // recreate destroys the activity and builds a new instance from the same intent. The
        // checks pass only if the new instance reads its extras again.
        ActivityController<CategoryActivity> categories = Robolectric.buildActivity(CategoryActivity.class,
                intent(CategoryActivity.class, "seller_id", "11", "id", "1", "name", "Fashion House")).setup().recreate();
        assertEquals(2, awaitRows(categories.get(), R.id.category_recycler_view, null));
        assertEquals("Fashion House", text(categories.get(), R.id.txtViewName));
        for (Class<? extends Activity> type : Arrays.asList(ShopProfileActivity.class, CategoryBylistAct.class)) {
            Activity again = Robolectric.buildActivity(type, intent(type, WOMEN)).setup().recreate().get();
            assertEquals(5, awaitRows(again, R.id.product_recycler_view, null));
            awaitShown(again, R.id.txtLocation, "Salmiya, Block 10, Salem Al Mubarak St");
        }
        // The "activity" extra names the screen the filter goes back to. After recreation,
        // applying with nothing chosen still sends the category extras to the grid.
        Intent toFilter = intent(FilterPriceActivty.class, WOMEN).putExtra("activity", "ShopProfileActivity");
        Activity filter = Robolectric.buildActivity(FilterPriceActivty.class, toFilter).setup().recreate().get();
        filter.findViewById(R.id.btnApplyFilter).performClick();
        assertExtras(started(filter, ShopProfileActivity.class), "category_id", "1", "seller_id", "11", "id", "1", "category_name", "Women");
    }
}
