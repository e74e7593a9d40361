// Fake shop server (stand-in for the app's backend): product page, cart, coupon, wishlist add/check and
// placing an order.
package fakeshop;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static fakeshop.ShopServer.blank;
import static fakeshop.ShopServer.fail;
import static fakeshop.ShopServer.obj;

final class CartApi {

    static final String UNAUTHENTICATED = "Unauthenticated.";

    private CartApi() {
    }

    static void register(ShopServer server) {
        server.route("products/show/{id}", CartApi::product);
        server.route("products/show/color", CartApi::productColour);
        server.route("products/preProrductDetail/{id}/{sub}/{seller}", CartApi::previousProduct);
        server.route("carts/add", CartApi::addToCart);
        server.route("carts/total_item/{user_id}", CartApi::cartCount);
        server.route("carts1/{user_id}", CartApi::cart);
        server.route("carts/change-quantity", CartApi::changeQuantity);
        server.route("carts/delete/{id}", CartApi::deleteFromCart);
        server.route("coupon/apply", CartApi::applyCoupon);
        server.route("wishlists/add", CartApi::addToWishlist);
        server.route("wishlists/check/{user_id}/{product_id}", CartApi::inWishlist);
        server.route("order/store", CartApi::placeOrder);
    }

    /** The product page's data: choice_options is a string holding the JSON array (the app parses it again). */
    static Object productDetail(Store s, Store.Product p) {
        double lower = p.price(), higher = p.price();
        List<String> codes = new ArrayList<>();
        for (Store.ProductColour c : p.colors) {
            lower = Math.min(lower, c.price);
            higher = Math.max(higher, c.price);
            codes.add(c.code);
        }
        List<String> sizes = p.sizes.isEmpty() ? List.of("") : p.sizes;
        String choices = ShopServer.GSON.toJson(List.of(obj("title", "Size", "options", sizes)));
        return obj("id", p.id, "name", p.name, "description", p.description, "price_lower", Store.money(lower),
                "price_higher", Store.money(higher), "base_price", Store.money(p.basePrice),
                "base_discounted_price", Store.money(p.price()), "photos", p.photos, "choice_options", choices,
                "colors", codes, "seller_id", p.sellerId, "category_id", p.categoryId,
                "category_name", s.category(p.categoryId).name, "subcategory_id", p.subcategoryId,
                "shipping_cost", Store.money(p.shippingCost));
    }

    static Object product(Store s, ShopServer.Req r) {
        Store.Product p = s.product(r.p("id"));
        if (p == null) {
            return fail("success", "Product not found");
        }
        return obj("success", "true", "data", List.of(productDetail(s, p)));
    }

    /** POST product_id, color_name (the colour's code as the product page lists it): that colour's price and photos. */
    static Object productColour(Store s, ShopServer.Req r) {
        Store.Product p = s.product(r.f("product_id"));
        Store.ProductColour colour = p == null || blank(r.f("color_name")) ? null : colourOf(s, p, r.f("color_name"));
        if (colour == null) {
            return fail("success", "Product not found in this color");
        }
        return obj("success", "true", "data", List.of(obj("product_id", p.id, "color", colour.code,
                "price", Store.money(colour.price), "photos", colour.photos)));
    }

    static Store.ProductColour colourOf(Store s, Store.Product p, String codeOrName) {
        Store.Colour c = s.colour(codeOrName);
        return c == null ? null : p.colors.stream().filter(pc -> pc.code.equalsIgnoreCase(c.code)).findFirst().orElse(null);
    }

    /** The product before this one among the seller's products of the sub-category (by id, wrapping round). */
    static Object previousProduct(Store s, ShopServer.Req r) {
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s.products) {
            if (p.sellerId.equals(r.p("seller")) && p.subcategoryId.equals(r.p("sub"))) {
                list.add(p);
            }
        }
        if (list.isEmpty()) {
            return fail("success", "Product not found");
        }
        list.sort((a, b) -> Integer.compare(Integer.parseInt(a.id), Integer.parseInt(b.id)));
        int at = list.indexOf(s.product(r.p("id")));
        Store.Product previous = list.get(at <= 0 ? list.size() - 1 : at - 1);
        return obj("success", "true", "data", List.of(productDetail(s, previous)));
    }

    /** POST user_id, product_id, quantity, color, variant: adds to the cart (the same choice again raises its quantity). */
    static Object addToCart(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("success", UNAUTHENTICATED);
        }
        Store.User u = s.user(r.f("user_id"));
        Store.Product p = s.product(r.f("product_id"));
        if (u == null || p == null) {
            return fail("success", u == null ? "User not found" : "Product not found");
        }
        int quantity = blank(r.f("quantity")) ? 1 : Integer.parseInt(r.f("quantity"));
        String color = blank(r.f("color")) ? "" : r.f("color");
        String variant = blank(r.f("variant")) ? "" : r.f("variant");
        for (Store.CartItem i : s.cart(u.id)) {
            if (i.productId.equals(p.id) && i.color.equalsIgnoreCase(color) && i.variant.equals(variant)) {
                i.quantity += quantity;
                return obj("success", "true", "message", "Product added to cart successfully");
            }
        }
        Store.ProductColour colour = color.isEmpty() ? null : colourOf(s, p, color);
        Store.CartItem i = new Store.CartItem();
        i.id = s.newId();
        i.userId = u.id;
        i.productId = p.id;
        i.color = color;
        i.variant = variant;
        i.quantity = quantity;
        i.price = colour != null ? colour.price : p.price();
        s.carts.add(i);
        return obj("success", "true", "message", "Product added to cart successfully");
    }

    /** The number of rows in the user's cart. */
    static Object cartCount(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return obj("status", "false", "message", UNAUTHENTICATED, "data", "0");
        }
        return obj("status", "true", "data", String.valueOf(s.cart(r.p("user_id")).size()));
    }

    /** Colour name and size of a cart row, e.g. "Red-M". */
    static String variation(Store s, String color, String variant) {
        Store.Colour c = color.isEmpty() ? null : s.colour(color);
        String name = c != null ? c.name : color;
        return name.isEmpty() || variant.isEmpty() ? name + variant : name + "-" + variant;
    }

    /** The cart rows; quantity is integer text (the app parses it as int), shipping_cost is money text. */
    static Object cart(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("success", UNAUTHENTICATED);
        }
        List<Object> data = new ArrayList<>();
        for (Store.CartItem i : s.cart(r.p("user_id"))) {
            Store.Product p = s.product(i.productId);
            data.add(obj("id", i.id, "product_id", p.id, "variation", variation(s, i.color, i.variant),
                    "price", Store.money(i.price), "quantity", String.valueOf(i.quantity),
                    "shipping_cost", Store.money(p.shippingCost), "tax", "0",
                    "product", obj("product_id", p.id, "name", p.name, "image", p.photo())));
        }
        if (data.isEmpty()) {
            return obj("success", "false", "message", "Your cart is empty", "data", data);
        }
        return obj("success", "true", "data", data);
    }

    static Store.CartItem cartItem(Store s, String id) {
        return s.carts.stream().filter(i -> i.id.equals(id)).findFirst().orElse(null);
    }

    /** POST id (the cart row), quantity. */
    static Object changeQuantity(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("success", UNAUTHENTICATED);
        }
        Store.CartItem i = cartItem(s, r.f("id"));
        if (i == null) {
            return fail("success", "Cart item not found");
        }
        int quantity = Integer.parseInt(r.f("quantity"));
        if (quantity < 1) {
            return fail("success", "Not less than 1");
        }
        i.quantity = quantity;
        return obj("success", "true", "message", "Cart updated successfully");
    }

    static Object deleteFromCart(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("success", UNAUTHENTICATED);
        }
        Store.CartItem i = cartItem(s, r.p("id"));
        if (i == null) {
            return fail("success", "Cart item not found");
        }
        s.carts.remove(i);
        return obj("success", "true", "message", "Product removed from cart successfully");
    }

    /** POST user_id, code: coupon_discount is the coupon's discount on the user's cart now. */
    static Object applyCoupon(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("status", UNAUTHENTICATED);
        }
        Store.Coupon c = blank(r.f("code")) ? null : s.coupon(r.f("code"));
        if (c == null) {
            return fail("status", "Invalid coupon code");
        }
        double subtotal = s.cart(r.f("user_id")).stream().mapToDouble(i -> i.quantity * i.price).sum();
        return obj("status", "true", "message", "Coupon applied successfully", "code", c.code, "coupon_id", c.id,
                "coupon_discount", Store.money(Store.discount(c, subtotal)));
    }

    /** POST user_id, product_id. */
    static Object addToWishlist(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("success", UNAUTHENTICATED);
        }
        Store.User u = s.user(r.f("user_id"));
        Store.Product p = s.product(r.f("product_id"));
        if (u == null || p == null) {
            return fail("success", u == null ? "User not found" : "Product not found");
        }
        if (s.wishlists.stream().anyMatch(w -> w.userId.equals(u.id) && w.productId.equals(p.id))) {
            return obj("success", "true", "message", "Product is already in your wishlist");
        }
        Store.Wish w = new Store.Wish();
        w.id = s.newId();
        w.userId = u.id;
        w.productId = p.id;
        s.wishlists.add(w);
        return obj("success", "true", "message", "Product added to wishlist");
    }

    static Object inWishlist(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return fail("success", UNAUTHENTICATED);
        }
        if (s.wishlists.stream().anyMatch(w -> w.userId.equals(r.p("user_id")) && w.productId.equals(r.p("product_id")))) {
            return obj("success", "true", "message", "Product present in wishlist");
        }
        return fail("success", "Product not in wishlist");
    }

    /**
     * POST user_id, name, email, phone, address, city, country, coupon_code: makes an order from the user's cart
     * (its notification is derived from it, its first tracking step is "Order placed") and empties the cart.
     */
    static Object placeOrder(Store s, ShopServer.Req r) {
        if (ShopServer.authed(s, r) == null) {
            return obj("success", false, "message", UNAUTHENTICATED);
        }
        Store.User u = s.user(r.f("user_id"));
        List<Store.CartItem> cart = u == null ? List.of() : s.cart(u.id);
        if (cart.isEmpty()) {
            return obj("success", false, "message", u == null ? "User not found" : "Your cart is empty");
        }
        LocalDateTime now = LocalDateTime.now();
        Store.Order o = new Store.Order();
        o.id = s.newId();
        o.code = now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "-" + String.format("%05d", Integer.parseInt(o.id));
        o.userId = u.id;
        o.date = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        o.name = r.f("name");
        o.email = r.f("email");
        o.phone = r.f("phone");
        o.address = r.f("address");
        o.city = r.f("city");
        o.country = r.f("country");
        o.items = new ArrayList<>();
        for (Store.CartItem i : cart) {
            Store.Product p = s.product(i.productId);
            Store.OrderItem item = new Store.OrderItem();
            item.productId = p.id;
            item.name = p.name;
            item.image = p.photo();
            item.color = i.color;
            item.variant = i.variant;
            item.quantity = i.quantity;
            item.price = i.price;
            item.shippingCost = p.shippingCost;
            o.items.add(item);
        }
        Store.Coupon c = blank(r.f("coupon_code")) ? null : s.coupon(r.f("coupon_code"));
        o.discount = c == null ? 0 : Store.discount(c, o.subtotal());
        Store.Track placed = new Store.Track();
        placed.date = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        placed.time = now.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US));
        placed.status = "Order placed";
        o.track = new ArrayList<>(List.of(placed));
        s.orders.add(o);
        s.carts.removeAll(cart);
        return obj("success", true, "message", "Your order has been placed successfully", "order_code", o.code);
    }
}
