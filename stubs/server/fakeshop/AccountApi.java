// Fake shop server (stand-in for the app's backend): account endpoints: user info, shipping address, profile
// update, wishlist list and removal, order history, tracking and notifications.
package fakeshop;

import java.util.ArrayList;
import java.util.List;

import static fakeshop.ShopServer.blank;
import static fakeshop.ShopServer.fail;
import static fakeshop.ShopServer.obj;

final class AccountApi {

    private AccountApi() {
    }

    static void register(ShopServer server) {
        server.route("user/info/{user_id}", AccountApi::userInfo);
        server.route("user/shipping/update", AccountApi::updateShipping);
        server.route("user/update", AccountApi::updateProfile);
        server.route("wishlists/{user_id}", AccountApi::wishlist);
        server.route("wishlists/removeitem", AccountApi::removeFromWishlist);
        server.route("order/find/{user_id}", (s, r) -> orders(s, r, false));
        server.route("order/cancel/{user_id}", (s, r) -> orders(s, r, true));
        server.route("order/track/{user_id}", AccountApi::track);
        server.route("order/notification/{user_id}", AccountApi::notifications);
    }

    /** Read by the address forms (name, phone, address, country, city) and the profile form (name, email, phone). */
    static Object userInfo(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("success", CartApi.UNAUTHENTICATED);
        }
        Store.User u = s.user(r.p("user_id"));
        if (u == null) {
            return fail("success", "User not found");
        }
        return obj("success", "true", "data", List.of(obj("id", u.id, "name", Store.nz(u.name), "email", u.email,
                "phone", Store.nz(u.phone), "address", Store.nz(u.address), "city", Store.nz(u.city),
                "country", Store.nz(u.country), "avatar_original", Store.nz(u.avatarOriginal))));
    }

    /** POST user_id, full_name, city, country, phone, address: the user's record, as user/info gives it back. */
    static Object updateShipping(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("success", CartApi.UNAUTHENTICATED);
        }
        Store.User u = s.user(r.f("user_id"));
        if (u == null) {
            return fail("success", "User not found");
        }
        u.name = Store.nz(r.f("full_name"));
        u.phone = Store.nz(r.f("phone"));
        u.address = Store.nz(r.f("address"));
        u.city = Store.nz(r.f("city"));
        u.country = Store.nz(r.f("country"));
        return obj("success", "true", "message", "Shipping information updated successfully");
    }

    /** POST user_id, name, email, phone. */
    static Object updateProfile(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return obj("success", false, "message", CartApi.UNAUTHENTICATED);
        }
        Store.User u = s.user(r.f("user_id"));
        if (u == null) {
            return obj("success", false, "message", "User not found");
        }
        for (String field : new String[]{"name", "email"}) {
            if (blank(r.f(field))) {
                return obj("success", false, "message", "The " + field + " field is required.");
            }
        }
        Store.User other = s.userByEmail(r.f("email"));
        if (other != null && other != u) {
            return obj("success", false, "message", "The email has already been taken.");
        }
        u.name = r.f("name");
        u.email = r.f("email").trim();
        u.phone = Store.nz(r.f("phone"));
        return obj("success", true, "message", "Profile updated successfully",
                "data", obj("id", u.id, "name", u.name, "email", u.email, "phone", u.phone));
    }

    static Object wishlist(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("success", CartApi.UNAUTHENTICATED);
        }
        List<Object> data = new ArrayList<>();
        for (Store.Wish w : s.wishlists) {
            if (w.userId.equals(r.p("user_id"))) {
                Store.Product p = s.product(w.productId);
                data.add(obj("id", w.id, "product", obj("product_id", p.id, "name", p.name,
                        "base_price", Store.money(p.basePrice), "thumbnail_image", p.photo())));
            }
        }
        return obj("success", "true", "data", data);
    }

    /** POST id (the wishlist row). */
    static Object removeFromWishlist(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("success", CartApi.UNAUTHENTICATED);
        }
        if (!s.wishlists.removeIf(w -> w.id.equals(r.f("id")))) {
            return fail("success", "Wishlist item not found");
        }
        return obj("success", "true", "message", "Product removed from wishlist");
    }

    static List<Store.Order> ordersOf(Store s, String userId, boolean cancelled) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : s.orders) {
            if (o.userId.equals(userId) && o.cancelled == cancelled) {
                list.add(o);
            }
        }
        return list;
    }

    /** order/find: the user's orders that are not cancelled; order/cancel: the cancelled ones; newest first. */
    static Object orders(Store s, ShopServer.Req r, boolean cancelled) {
        if (ShopServer.authed(s, r) == null) {
            return fail("status", CartApi.UNAUTHENTICATED);
        }
        List<Object> data = new ArrayList<>();
        for (Store.Order o : ordersOf(s, r.p("user_id"), cancelled)) {
            Store.OrderItem first = o.items.get(0);
            int count = o.items.stream().mapToInt(i -> i.quantity).sum();
            data.add(0, obj("order_id", o.id, "code", o.code, "order_date", o.date, "product_name", first.name,
                    "featured_img", first.image, "address", Store.nz(o.address) + ", " + Store.nz(o.city) + ", " + Store.nz(o.country),
                    "description", count + (count == 1 ? " item" : " items") + ", total KD " + Store.money(o.total()),
                    "total", Store.money(o.total()), "status", o.track.get(o.track.size() - 1).status));
        }
        if (data.isEmpty()) {
            return fail("status", cancelled ? "No cancelled order found" : "No order found");
        }
        return obj("status", "true", "data", data);
    }

    /** The user's orders that are not cancelled, oldest first (the screen shows the last); track_detail is a string holding the JSON array. */
    static Object track(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("status", CartApi.UNAUTHENTICATED);
        }
        List<Object> data = new ArrayList<>();
        for (Store.Order o : ordersOf(s, r.p("user_id"), false)) {
            List<Object> steps = new ArrayList<>();
            for (Store.Track t : o.track) {
                steps.add(obj("date", t.date, "time", t.time, "status", t.status));
            }
            data.add(obj("order_id", o.id, "code", o.code, "order_date", o.date, "track_detail", ShopServer.GSON.toJson(steps)));
        }
        if (data.isEmpty()) {
            return fail("status", "No order found");
        }
        return obj("status", "true", "data", data);
    }

    /** data: one notice per order of the user (newest first, from its last tracking step); notification: the general ones. */
    static Object notifications(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("status", CartApi.UNAUTHENTICATED);
        }
        List<Object> data = new ArrayList<>();
        for (Store.Order o : s.orders) {
            if (o.userId.equals(r.p("user_id"))) {
                Store.OrderItem first = o.items.get(0);
                String status = o.track.get(o.track.size() - 1).status;
                data.add(0, obj("order_id", o.id, "featured_img", first.image, "product_name", first.name,
                        "description", "Order #" + o.code + ": " + status, "viewed", "NO"));
            }
        }
        List<Object> general = new ArrayList<>();
        for (Store.Notice n : s.notifications) {
            if (n.userId.equals(r.p("user_id"))) {
                general.add(obj("id", n.id, "title", n.title, "notification", n.notification));
            }
        }
        return obj("status", "true", "order_count", String.valueOf(data.size()), "data", data, "notification", general);
    }
}
