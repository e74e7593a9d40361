// Fake shop server (stand-in for the app's backend): browsing endpoints: shops, categories, sub-categories,
// product lists with the filter, colours, search and the info pages (about, terms, contact).
package fakeshop;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static fakeshop.ShopServer.blank;
import static fakeshop.ShopServer.obj;

final class BrowseApi {

    private BrowseApi() {
    }

    static void register(ShopServer server) {
        server.route("shops", BrowseApi::shops);
        server.route("shops/details/{id}", BrowseApi::shopDetails);
        server.route("shops/category/{seller_id}", BrowseApi::shopCategories);
        server.route("sub-categories/{category_id}", BrowseApi::subCategories);
        server.route("shops/product/category/{seller_id}/{sub}", BrowseApi::subCategoryProducts);
        server.route("products/shop/{seller_id}/{category_id}", BrowseApi::categoryProducts);
        server.route("colors", BrowseApi::colours);
        server.route("products/search", BrowseApi::search);
        server.route("about", (s, r) -> page(s.about));
        server.route("terms-condition", (s, r) -> page(s.terms));
        server.route("contact", (s, r) -> page(s.contact));
    }

    static Object shopJson(Store.Shop shop) {
        return obj("id", shop.id, "name", shop.name, "logo", shop.logo, "address", shop.address,
                "description", shop.description, "seller_id", shop.sellerId, "sliders", shop.sliders);
    }

    static Object shops(Store s, ShopServer.Req r) {
        return obj("success", "true", "data", s.shops.stream().map(BrowseApi::shopJson).collect(Collectors.toList()));
    }

    static Object shopDetails(Store s, ShopServer.Req r) {
        Store.Shop shop = s.shop(r.p("id"));
        if (shop == null) {
            return ShopServer.fail("success", "Shop not found");
        }
        return obj("success", "true", "data", List.of(shopJson(shop)));
    }

    /** The shop's categories, each with the number of its products in that shop. */
    static Object shopCategories(Store s, ShopServer.Req r) {
        Store.Shop shop = s.shopBySeller(r.p("seller_id"));
        if (shop == null) {
            return ShopServer.fail("status", "Shop not found");
        }
        if (shop.categoryIds.isEmpty()) {
            return ShopServer.fail("status", "No category found");
        }
        List<Object> data = new ArrayList<>();
        for (String id : shop.categoryIds) {
            Store.Category c = s.category(id);
            long count = s.products.stream().filter(p -> p.sellerId.equals(shop.sellerId) && p.categoryId.equals(id)).count();
            data.add(obj("id", c.id, "name", c.name, "banner", c.banner, "count", String.valueOf(count)));
        }
        return obj("status", "true", "data", data);
    }

    static Object subCategories(Store s, ShopServer.Req r) {
        if (s.category(r.p("category_id")) == null) {
            return ShopServer.fail("success", "Category not found");
        }
        List<Object> data = new ArrayList<>();
        for (Store.SubCategory sub : s.subCategories) {
            if (sub.categoryId.equals(r.p("category_id"))) {
                data.add(obj("id", sub.id, "name", sub.name, "category_id", sub.categoryId));
            }
        }
        return obj("success", "true", "data", data);
    }

    /** A product row of the grid and list screens (ProductAdapter, CategorylistAdapter). */
    static Object productRow(Store.Product p) {
        return obj("id", p.id, "name", p.name, "photos", p.photos, "base_price", Store.money(p.basePrice),
                "base_discounted_price", Store.money(p.price()), "desciption", p.description,
                "seller_id", p.sellerId, "category_id", p.categoryId, "subcategory_id", p.subcategoryId);
    }

    static Object subCategoryProducts(Store s, ShopServer.Req r) {
        List<Object> data = new ArrayList<>();
        for (Store.Product p : s.products) {
            if (p.sellerId.equals(r.p("seller_id")) && p.subcategoryId.equals(r.p("sub"))) {
                data.add(productRow(p));
            }
        }
        return obj("success", "true", "data", data);
    }

    /**
     * The shop's products of a category, filtered by the query the filter screen sends:
     * min_price, max_price (on the price the product costs now), color, size, discount, sort_by (asc, desc).
     * A missing, empty or "null" value means no filter.
     */
    static Object categoryProducts(Store s, ShopServer.Req r) {
        String min = r.f("min_price"), max = r.f("max_price"), color = r.f("color"), size = r.f("size");
        String discount = r.f("discount"), sort = r.f("sort_by");
        Store.Colour colour = blank(color) ? null : s.colour(color);
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s.products) {
            if (!p.sellerId.equals(r.p("seller_id")) || !p.categoryId.equals(r.p("category_id"))) {
                continue;
            }
            if (!blank(min) && p.price() < Double.parseDouble(min)) {
                continue;
            }
            if (!blank(max) && p.price() > Double.parseDouble(max)) {
                continue;
            }
            if (!blank(color) && (colour == null || p.colors.stream().noneMatch(c -> c.code.equalsIgnoreCase(colour.code)))) {
                continue;
            }
            if (!blank(size) && p.sizes.stream().noneMatch(x -> x.equalsIgnoreCase(size))) {
                continue;
            }
            if (!blank(discount) && !discount.equals("0") && !p.discounted()) {
                continue;
            }
            list.add(p);
        }
        if ("asc".equalsIgnoreCase(sort)) {
            list.sort(Comparator.comparingDouble(Store.Product::price));
        } else if ("desc".equalsIgnoreCase(sort)) {
            list.sort(Comparator.comparingDouble(Store.Product::price).reversed());
        }
        return obj("success", "true", "data", list.stream().map(BrowseApi::productRow).collect(Collectors.toList()));
    }

    static Object colours(Store s, ShopServer.Req r) {
        List<Object> data = new ArrayList<>();
        for (Store.Colour c : s.colors) {
            data.add(obj("id", c.id, "name", c.name, "code", c.code));
        }
        return obj("success", "true", "data", data);
    }

    /** GET key: every product whose name or description holds the text, case-insensitive; empty text: all. */
    static Object search(Store s, ShopServer.Req r) {
        String key = blank(r.f("key")) ? "" : r.f("key").toLowerCase(Locale.ROOT);
        List<Object> data = new ArrayList<>();
        for (Store.Product p : s.products) {
            if (p.name.toLowerCase(Locale.ROOT).contains(key) || p.description.toLowerCase(Locale.ROOT).contains(key)) {
                Store.Shop shop = s.shopBySeller(p.sellerId);
                data.add(obj("product_id", p.id, "product_name", p.name, "description", p.description, "image", p.photo(),
                        "shop_id", shop.id, "shop_name", shop.name, "seller_id", p.sellerId));
            }
        }
        return obj("success", true, "data", data);
    }

    /** About, terms and contact: success and data[]{id, title, content}. */
    static Object page(List<Store.Page> pages) {
        List<Object> data = new ArrayList<>();
        for (Store.Page p : pages) {
            data.add(obj("id", p.id, "title", p.title, "content", p.content));
        }
        return obj("success", "true", "data", data);
    }
}
