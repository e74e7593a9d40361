// Fake shop server (stand-in for the app's backend): start-up endpoints: login, social login, sign-up,
// featured offers and banners.
package fakeshop;

import java.util.ArrayList;
import java.util.List;

import static fakeshop.ShopServer.blank;
import static fakeshop.ShopServer.obj;

final class StartApi {

    private StartApi() {
    }

    static void register(ShopServer server) {
        server.route("auth/login", StartApi::login);
        server.route("auth/social-login", StartApi::socialLogin);
        server.route("auth/signup", StartApi::signup);
        server.route("products/featuredoffer", StartApi::featured);
        server.route("banners", StartApi::banners);
    }

    /** What LoginActivity stores as the session: status, token_type, access_token, user{...}. */
    static Object session(Store.User u, String message) {
        return obj("status", "true", "message", message, "token_type", "Bearer", "access_token", u.token,
                "user", obj("id", u.id, "email", u.email, "name", Store.nz(u.name), "phone", Store.nz(u.phone),
                        "avatar_original", Store.nz(u.avatarOriginal)));
    }

    /** POST email, password. */
    static Object login(Store s, ShopServer.Req r) {
        Store.User u = blank(r.f("email")) ? null : s.userByEmail(r.f("email"));
        if (u == null || u.password == null || !u.password.equals(r.f("password"))) {
            return ShopServer.fail("status", "Invalid Username & Password");
        }
        return session(u, "Successfully logged in");
    }

    /** POST email, name, provider_id: finds the user by e-mail or creates one. */
    static Object socialLogin(Store s, ShopServer.Req r) {
        if (blank(r.f("email"))) {
            return ShopServer.fail("status", "The email field is required.");
        }
        Store.User u = s.userByEmail(r.f("email"));
        if (u == null) {
            u = newUser(s, r.f("name"), r.f("email"), null, "");
            u.providerId = r.f("provider_id");
        }
        return session(u, "Successfully logged in");
    }

    /** POST name, email, password, phone. */
    static Object signup(Store s, ShopServer.Req r) {
        for (String field : new String[]{"name", "email", "password"}) {
            if (blank(r.f(field))) {
                return ShopServer.fail("status", "The " + field + " field is required.");
            }
        }
        if (s.userByEmail(r.f("email")) != null) {
            return ShopServer.fail("status", "The email has already been taken.");
        }
        return session(newUser(s, r.f("name"), r.f("email"), r.f("password"), r.f("phone")), "Registration successful");
    }

    static Store.User newUser(Store s, String name, String email, String password, String phone) {
        Store.User u = new Store.User();
        u.id = s.newId();
        u.name = blank(name) ? "" : name;
        u.email = email.trim();
        u.password = password;
        u.phone = blank(phone) ? "" : phone;
        u.avatarOriginal = "uploads/avatars/default.png";
        u.address = "";
        u.city = "";
        u.country = "";
        u.token = Store.newToken();
        s.users.add(u);
        return u;
    }

    /** Read by HomeActivity (slider) and FeaturedActivity (list): the union of both. */
    static Object featured(Store s, ShopServer.Req r) {
        List<Object> data = new ArrayList<>();
        for (Store.Featured f : s.featured) {
            Store.Product p = s.product(f.productId);
            Store.Shop shop = s.shopBySeller(p.sellerId);
            data.add(obj("id", p.id, "name", p.name, "description", f.description, "featured_img", f.featuredImg,
                    "subcategory_id", p.subcategoryId, "category_id", p.categoryId, "category_name", s.category(p.categoryId).name,
                    "user_id", p.sellerId, "shop_id", shop.id, "shop_name", shop.name));
        }
        return obj("status", "true", "data", data);
    }

    static Object banners(Store s, ShopServer.Req r) {
        List<Object> data = new ArrayList<>();
        for (Store.Banner b : s.banners) {
            data.add(obj("id", b.id, "position", b.position, "photo", b.photo, "url", b.url));
        }
        return obj("success", "true", "data", data);
    }
}
