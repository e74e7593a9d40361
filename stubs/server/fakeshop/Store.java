// State of the fake shop server (stand-in for the app's backend): loaded from the seed data fakeshop/seed.json
// on the class path, then changed by the calls (users, shipping info, carts, wishlists, orders).
package fakeshop;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class Store {

    static final class Colour { String id, name, code; }
    static final class Category { String id, name, banner; }
    static final class SubCategory { String id, categoryId, name; }
    static final class Shop { String id, sellerId, name, address, description, logo; List<String> sliders, categoryIds; }
    static final class Featured { String productId, featuredImg, description; }
    static final class Banner { String id, position, photo, url; }
    static final class Coupon { String id, code, type; double discount; }
    static final class Wish { String id, userId, productId; }
    static final class Notice { String id, userId, title, notification; }
    static final class Page { String id, title, content; }
    static final class Track { String date, time, status; }

    static final class ProductColour {
        String code;
        double price;
        List<String> photos;
    }

    static final class Product {
        String id, name, description, sellerId, categoryId, subcategoryId;
        double basePrice;
        Double discountedPrice;
        double shippingCost;
        List<String> photos, sizes;
        List<ProductColour> colors;

        /** What the product costs now: the discounted price if it has one. */
        double price() {
            return discountedPrice != null ? discountedPrice : basePrice;
        }

        /** The first photo, or "" for a product without photos. */
        String photo() {
            return photos.isEmpty() ? "" : photos.get(0);
        }

        boolean discounted() {
            return discountedPrice != null && discountedPrice < basePrice;
        }
    }

    static final class User {
        String id, name, email, password, phone, avatarOriginal, address, city, country, token, providerId;
    }

    static final class CartItem {
        String id, userId, productId, color, variant;
        int quantity;
        double price;
    }

    static final class OrderItem {
        String productId, name, image, color, variant;
        int quantity;
        double price, shippingCost;
    }

    static final class Order {
        String id, code, userId, date, name, email, phone, address, city, country;
        boolean cancelled;
        double discount;
        List<OrderItem> items;
        List<Track> track;

        double subtotal() {
            return items.stream().mapToDouble(i -> i.quantity * i.price).sum();
        }

        double shipping() {
            return items.stream().mapToDouble(i -> i.shippingCost).sum();
        }

        double total() {
            return subtotal() + shipping() - discount;
        }
    }

    List<Colour> colors;
    List<Category> categories;
    List<SubCategory> subCategories;
    List<Shop> shops;
    List<Product> products;
    List<Featured> featured;
    List<Banner> banners;
    List<User> users;
    List<Coupon> coupons;
    List<Wish> wishlists;
    List<CartItem> carts = new ArrayList<>();
    List<Order> orders;
    List<Notice> notifications;
    List<Page> about, terms, contact;
    private int nextId = 100;

    static Store load() {
        Reader in = new InputStreamReader(Store.class.getClassLoader().getResourceAsStream("fakeshop/seed.json"), StandardCharsets.UTF_8);
        Store s = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(in, Store.class);
        for (Order o : s.orders) {
            for (OrderItem i : o.items) {
                Product p = s.product(i.productId);
                i.name = p.name;
                i.image = p.photo();
                i.shippingCost = p.shippingCost;
            }
        }
        return s;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Money as the app shows it: two decimals, e.g. "19.50". */
    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** "" for null, so the app's getString finds every key. */
    static String nz(String s) {
        return s == null ? "" : s;
    }

    Product product(String id) {
        return products.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    Shop shop(String id) {
        return shops.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    Shop shopBySeller(String sellerId) {
        return shops.stream().filter(x -> x.sellerId.equals(sellerId)).findFirst().orElse(null);
    }

    Category category(String id) {
        return categories.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    /** A colour by its code ("#FF0000", with or without '#', any case) or by its name ("Red"). */
    Colour colour(String codeOrName) {
        String key = codeOrName.replace("#", "");
        return colors.stream().filter(c -> c.code.replace("#", "").equalsIgnoreCase(key) || c.name.equalsIgnoreCase(key)).findFirst().orElse(null);
    }

    User user(String id) {
        return users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    User userByEmail(String email) {
        return users.stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    User userByToken(String token) {
        return users.stream().filter(u -> u.token.equals(token)).findFirst().orElse(null);
    }

    Coupon coupon(String code) {
        return coupons.stream().filter(c -> c.code.equalsIgnoreCase(code.trim())).findFirst().orElse(null);
    }

    List<CartItem> cart(String userId) {
        List<CartItem> list = new ArrayList<>();
        for (CartItem i : carts) {
            if (i.userId.equals(userId)) {
                list.add(i);
            }
        }
        return list;
    }

    /** The coupon's discount on an amount: a percentage of it or a fixed amount, never more than the amount. */
    static double discount(Coupon c, double amount) {
        double d = c.type.equals("percent") ? amount * c.discount / 100 : c.discount;
        return Math.round(Math.min(d, amount) * 100) / 100.0;
    }
}
