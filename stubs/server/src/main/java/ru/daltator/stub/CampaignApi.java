// A stand-in for the app's backend: campaigns (with their gifts), prices, targeting and the criteria lists.
package ru.daltator.stub;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CampaignApi {
    private CampaignApi() {
    }

    static void routes(Router r, Store s) {
        r.get("gift/{id}/{key}", q -> {
            Store.Org o = s.org(q);
            List<Object> out = new ArrayList<>();
            for (Store.Campaign c : s.campaigns.values()) {
                if (c.orgId == o.id) out.add(s.campaignJson(c));
            }
            Collections.reverse(out);
            return out;
        });
        r.post("gift/{id}/{key}", q -> create(s, s.org(q), q.jsonObject(), 0));
        r.post("gift/targeted/{id}/{key}/simple", q -> create(s, s.org(q), q.jsonObject(), 1));
        r.post("gift/targeted/{id}/{key}/super", q -> create(s, s.org(q), q.jsonObject(), 2));
        r.post("gift/locked/{id}/{key}", q -> create(s, s.org(q), q.jsonObject(), 3));

        // edit: only the changed fields come as query parameters; the body holds addresses and locations
        r.put("gift/{id}/{key}", q -> {
            Store.Org o = s.org(q);
            Store.Campaign c = campaign(s, o, q.qInt("giftID"));
            Map<String, Object> body = q.jsonObject();
            String name = q.q("name") != null ? q.q("name") : c.name;
            String start = q.q("dateStart") != null ? q.q("dateStart") : c.mapStart;
            String end = q.q("dateEnd") != null ? q.q("dateEnd") : c.mapEnd;
            String userEnd = q.q("userEnd") != null ? q.q("userEnd") : c.userEnd;
            List<Map<String, Object>> errors = new ArrayList<>();
            checkTexts(errors, name, start, end, userEnd);
            List<Map<String, Object>> locs = Json.maps(Json.list(body, "locations"));
            List<Long> addresses = Json.longs(Json.list(body, "addresses"));
            checkAddresses(errors, o, addresses);
            long newTotal = 0;
            for (Map<String, Object> l : locs) {
                Long count = Json.lng(l, "giftCount");
                Store.Loc old = loc(c, Json.integer(l, "locationID"));
                if (count == null || count <= 0) errors.add(ApiError.fieldError("gift", "Gift count must be positive"));
                else if (old != null && count < old.collected) errors.add(ApiError.fieldError("gift", "Fewer gifts than already collected"));
                if (count != null) newTotal += count;
            }
            if (!errors.isEmpty()) throw ApiError.badRequest(errors);
            double extra = locs.isEmpty() ? 0 : Math.max(0, newTotal - s.totalCount(c)) * c.pricePerGift;
            if (extra > o.money) throw ApiError.notEnoughBalance();
            o.money -= extra;
            c.money += extra;
            c.name = name;
            if (q.q("description") != null) c.description = q.q("description");
            c.mapStart = start;
            c.mapEnd = end;
            c.userEnd = userEnd;
            if (!locs.isEmpty()) {
                List<Store.Loc> kept = new ArrayList<>();
                for (Map<String, Object> l : locs) {
                    Store.Loc old = loc(c, Json.integer(l, "locationID"));
                    Store.Loc nl = old != null ? old : newLoc(s, c);
                    fillLoc(nl, l);
                    kept.add(nl);
                }
                c.locations.clear();
                c.locations.addAll(kept);
            }
            if (!addresses.isEmpty()) {
                c.addresses.clear();
                c.addresses.addAll(addresses);
            }
            return Router.UNIT;
        });

        r.put("gift/{id}/{key}/stop", q -> pause(s, q, true));
        r.put("gift/{id}/{key}/resume", q -> pause(s, q, false));

        // the price of a campaign: the per-gift price of its type times the gifts (only the added ones when editing)
        r.post("gift/{id}/{key}/cost", q -> {
            Store.Org o = s.org(q);
            Map<String, Object> body = q.jsonObject();
            Map<String, Object> gift = Json.map(body, "gift");
            int type = gift == null || Json.integer(gift, "giftType") == null ? 0 : Json.integer(gift, "giftType");
            long total = 0;
            for (Map<String, Object> l : Json.maps(Json.list(body, "locations"))) {
                Long n = Json.lng(l, "giftCount");
                total += n == null ? 0 : Math.max(0, n);
            }
            Integer giftId = Json.integer(gift, "giftID");
            Store.Campaign existing = giftId == null ? null : s.campaigns.get(giftId);
            if (existing != null && existing.orgId == o.id) {
                return Math.max(0, total - s.totalCount(existing)) * existing.pricePerGift;
            }
            return total * s.price(type);
        });

        // the gift picture catalogue and the map filters
        r.get("images/category/all", q -> {
            if (q.q("orgId") != null) s.org(q.qInt("orgId"), q.q("orgKey"));
            return s.seedList("categories");
        });
        r.get("images/category", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : s.seedList("categories")) {
                out.add(Json.obj("categoryID", c.get("categoryID"), "categoryName", c.get("categoryName")));
            }
            return out;
        });

        // earlier targeted campaigns and their criteria
        r.get("gift/targeted/{id}/{key}/campaign/criteria", q -> {
            Store.Campaign c = campaign(s, s.org(q), q.qInt("giftID"));
            Map<String, Object> criteria = new LinkedHashMap<>(c.criteria == null ? Map.of() : c.criteria);
            criteria.putIfAbsent("campaignName", c.name);
            return criteria;
        });
        r.get("gift/targeted/{id}/{key}/campaign", q -> {
            Store.Org o = s.org(q);
            List<Object> out = new ArrayList<>();
            for (Store.Campaign c : s.campaigns.values()) {
                if (c.orgId != o.id || (c.type != 1 && c.type != 2)) continue;
                String name = c.criteria == null ? null : UserApi.blankToNull(Json.str(c.criteria, "campaignName"));
                out.add(Json.obj("id", c.id, "name", name != null ? name : c.name));
            }
            return out;
        });

        // how many users the criteria reach
        r.post("targeted/{id}/{key}/cover", q -> {
            s.org(q);
            Map<String, Object> criteria = Json.map(q.jsonObject(), "criteria");
            int n = 0;
            for (Store.User u : s.users.values()) {
                if (matches(s, u, criteria)) n++;
            }
            return n;
        });

        // the criteria lists (seed.json "criteria")
        r.get("targeted/{id}/{key}/interest", q -> {
            s.org(q);
            return s.seedList("interests");
        });
        list(r, s, "company", "companies");
        list(r, s, "profession", "professions");
        list(r, s, "relationship", "relationships");
        list(r, s, "gender", "genders");
        list(r, s, "university", "universities");
        list(r, s, "faculty", "faculties");
        list(r, s, "device", "devices");
        r.post("targeted/{id}/{key}/university/ids", q -> byIds(s, q, "universities"));
        r.post("targeted/{id}/{key}/faculty/ids", q -> byIds(s, q, "faculties"));
        r.get("targeted/{id}/{key}/university/name", q -> {
            s.org(q);
            return UserApi.byName(s.criteriaList("universities"), "name", q.q("name"));
        });
        r.get("targeted/{id}/{key}/faculty/name", q -> {
            s.org(q);
            return UserApi.byName(s.criteriaList("faculties"), "faculty", q.q("name"));
        });
        r.get("targeted/{id}/{key}/city", q -> {
            s.org(q);
            Integer country = q.qInt("country");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : s.criteriaList("cities")) {
                if (country == null || country.equals(Json.integer(c, "countryID"))) {
                    out.add(Json.obj("id", c.get("id"), "name", c.get("name")));
                }
            }
            return out;
        });
    }

    private static void list(Router r, Store s, String path, String seedKey) {
        r.get("targeted/{id}/{key}/" + path, q -> {
            s.org(q);
            return s.criteriaList(seedKey);
        });
    }

    private static Object byIds(Store s, Req q, String seedKey) {
        s.org(q);
        List<Long> ids = Json.longs(q.json());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : s.criteriaList(seedKey)) {
            if (ids.contains(Json.lng(m, "id"))) out.add(m);
        }
        return out;
    }

    private static Object pause(Store s, Req q, boolean paused) {
        Store.Campaign c = campaign(s, s.org(q), q.qInt("giftID"));
        if ("finished".equals(s.status(c))) throw ApiError.badRequest("dateEnd", "Campaign is finished");
        c.paused = paused;
        return Router.UNIT;
    }

    static Store.Campaign campaign(Store s, Store.Org o, Integer giftId) {
        Store.Campaign c = giftId == null ? null : s.campaigns.get(giftId);
        if (c == null || c.orgId != o.id) throw ApiError.notFound("Gift");
        return c;
    }

    private static Store.Loc loc(Store.Campaign c, Integer id) {
        for (Store.Loc l : c.locations) {
            if (id != null && l.id == id) return l;
        }
        return null;
    }

    private static Store.Loc newLoc(Store s, Store.Campaign c) {
        Store.Loc l = new Store.Loc();
        l.id = s.newId();
        l.giftId = c.id;
        return l;
    }

    private static void fillLoc(Store.Loc l, Map<String, Object> m) {
        l.lat = Json.dbl(m, "giftLatitude") == null ? 0 : Json.dbl(m, "giftLatitude");
        l.lng = Json.dbl(m, "giftLongitude") == null ? 0 : Json.dbl(m, "giftLongitude");
        l.count = Json.lng(m, "giftCount") == null ? 0 : Json.lng(m, "giftCount");
        l.address = Json.str(m, "giftAddress");
    }

    private static void checkTexts(List<Map<String, Object>> errors, String name, String start, String end, String userEnd) {
        if (name == null || name.isBlank()) errors.add(ApiError.fieldError("name", "Empty name"));
        Instant s = date(errors, start, "dateStart"), e = date(errors, end, "dateEnd"), u = date(errors, userEnd, "userEnd");
        if (s != null && e != null && !e.isAfter(s)) errors.add(ApiError.fieldError("dateEnd", "The end is before the start"));
        else if (e != null && e.isBefore(Instant.now())) errors.add(ApiError.fieldError("dateEnd", "The end is in the past"));
        if (e != null && u != null && u.isBefore(e)) errors.add(ApiError.fieldError("userEnd", "Gifts must stay usable until the end"));
    }

    private static Instant date(List<Map<String, Object>> errors, String value, String field) {
        if (value == null || value.isBlank()) {
            errors.add(ApiError.fieldError(field, "Date required"));
            return null;
        }
        try {
            return Store.parseDate(value, field);
        } catch (ApiError e) {
            errors.addAll(e.fields);
            return null;
        }
    }

    private static void checkAddresses(List<Map<String, Object>> errors, Store.Org o, List<Long> ids) {
        for (long id : ids) {
            if (o.addresses.stream().noneMatch(a -> a.id == id)) errors.add(ApiError.fieldError("addresses", "Unknown address " + id));
        }
    }

    /** Creates a campaign of the given type and charges the org; super-targeted gifts go out as offers at once. */
    private static Object create(Store s, Store.Org o, Map<String, Object> body, int type) {
        Map<String, Object> gift = Json.map(body, "gift");
        if (gift == null) throw ApiError.badRequest("gift", "No gift");
        List<Map<String, Object>> errors = new ArrayList<>();
        checkTexts(errors, Json.str(gift, "giftName"), Json.str(gift, "giftDateMapStart"),
                Json.str(gift, "giftDateMapEnd"), Json.str(gift, "giftDateUserEnd"));
        List<Map<String, Object>> locs = Json.maps(Json.list(body, "locations"));
        long total = 0;
        for (Map<String, Object> l : locs) {
            Long n = Json.lng(l, "giftCount");
            if (n == null || n <= 0) errors.add(ApiError.fieldError("gift", "Gift count must be positive"));
            else total += n;
        }
        if (locs.isEmpty()) errors.add(ApiError.fieldError("gift", "Add at least one location"));
        List<Long> addresses = Json.longs(Json.list(body, "addresses"));
        checkAddresses(errors, o, addresses);
        if (!errors.isEmpty()) throw ApiError.badRequest(errors);
        double price = s.price(type);
        if (total * price > o.money) throw ApiError.notEnoughBalance();

        Store.Campaign c = new Store.Campaign();
        c.id = s.newId();
        c.orgId = o.id;
        c.type = type;
        c.name = Json.str(gift, "giftName");
        c.description = Json.str(gift, "giftDescription");
        c.imageMap = Json.lng(gift, "giftImageMapID");
        c.imageAr = Json.lng(gift, "giftImageArID");
        c.mapStart = Json.str(gift, "giftDateMapStart");
        c.mapEnd = Json.str(gift, "giftDateMapEnd");
        c.userEnd = Json.str(gift, "giftDateUserEnd");
        c.criteria = type == 1 || type == 2 ? Json.map(Json.tidy(body.get("criteria"))) : null;
        if ((type == 1 || type == 2) && c.criteria == null) c.criteria = new LinkedHashMap<>();
        c.created = Instant.now();
        c.pricePerGift = price;
        c.money = total * price;
        o.money -= c.money;
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> l : locs) {
            Store.Loc nl = newLoc(s, c);
            fillLoc(nl, l);
            c.locations.add(nl);
            ids.add((long) nl.id);
        }
        c.addresses.addAll(addresses);
        s.campaigns.put(c.id, c);
        if (type == 2) offer(s, o, c);
        return Json.obj("giftId", c.id, "locations", ids);
    }

    /** A super-targeted campaign offers its gifts to the users around its point who match its criteria. */
    private static void offer(Store s, Store.Org o, Store.Campaign c) {
        Store.Loc centre = c.locations.get(0);
        Long distance = Json.lng(c.criteria, "distance");
        double radiusKm = (distance == null ? 500 : distance) / 1000.0;
        long left = s.remaining(c);
        for (Store.User u : s.users.values()) {
            if (left <= 0) break;
            if (u.lat == null || u.lng == null || s.blocked(u.id, o.userId) || !matches(s, u, c.criteria)) continue;
            if (Store.km(centre.lat, centre.lng, u.lat, u.lng) > radiusKm) continue;
            Store.Note n = new Store.Note();
            n.id = s.newId();
            n.kind = 1;
            n.toUserId = u.id;
            n.fromUserId = o.userId;
            n.campaignId = c.id;
            s.notes.put(n.id, n);
            s.push(u, Json.obj("type", "new_gift"));
            left--;
        }
    }

    /** Whether a personal user fits targeting criteria, from what the server knows of them. */
    static boolean matches(Store s, Store.User u, Map<String, Object> cr) {
        if (!"simple".equals(u.permission) || u.banned) return false;
        if (cr == null) return true;
        List<Long> genders = Json.longs(cr.get("gender"));
        if (!genders.isEmpty() && !genders.contains((long) u.gender)) return false;
        Long ageMin = Json.lng(cr, "ageMin"), ageMax = Json.lng(cr, "ageMax");
        if ((ageMin != null && ageMin > 0) || (ageMax != null && ageMax < 100)) {
            if (u.birthDate == null) return false;
            int age;
            try {
                age = Period.between(LocalDate.parse(u.birthDate, UserApi.BIRTH), LocalDate.now()).getYears();
            } catch (DateTimeParseException e) {
                return false;
            }
            if ((ageMin != null && age < ageMin) || (ageMax != null && age > ageMax)) return false;
        }
        List<Long> interests = Json.longs(cr.get("interest"));
        if (!interests.isEmpty() && u.interests.stream().noneMatch(i -> interests.contains((long) i))) return false;
        List<Long> devices = Json.longs(cr.get("device"));
        if (!devices.isEmpty()) {
            boolean ok = false;
            for (Map<String, Object> d : s.criteriaList("devices")) {
                if (devices.contains(Json.lng(d, "id")) && u.device != null
                        && equalsOrAny(Json.str(d, "brand"), Json.str(u.device, "userDeviceBrand"))
                        && equalsOrAny(Json.str(d, "model"), Json.str(u.device, "userDeviceModel"))) {
                    ok = true;
                }
            }
            if (!ok) return false;
        }
        List<Long> cities = Json.longs(cr.get("currentCity"));
        if (!cities.isEmpty()) {
            boolean ok = false;
            for (Map<String, Object> c : s.criteriaList("cities")) {
                if (cities.contains(Json.lng(c, "id")) && u.lat != null && Json.dbl(c, "lat") != null
                        && Store.km(u.lat, u.lng, Json.dbl(c, "lat"), Json.dbl(c, "lng")) <= Json.dbl(c, "radiusKm")) {
                    ok = true;
                }
            }
            if (!ok) return false;
        }
        // what the server never learns about a user: any such criterion excludes everyone
        for (String k : List.of("company", "profession", "university", "faculty", "relation", "homeCity")) {
            if (!Json.longs(cr.get(k)).isEmpty()) return false;
        }
        for (String k : List.of("withHigherEducation", "withoutHigherEducation", "withChild", "withoutChild")) {
            if (Json.bool(cr, k)) return false;
        }
        Long previous = Json.lng(cr, "previousGiftID");
        boolean unc = Json.bool(cr, "uncollectedUser"), col = Json.bool(cr, "collectedUser"),
                colRec = Json.bool(cr, "collectedAndReceivedUser");
        if (previous != null && (unc || col || colRec)) {
            boolean collected = false, realized = false;
            for (Store.Item i : s.items.values()) {
                if (i.ownerId == u.id && i.campaignId != null && i.campaignId.longValue() == previous) {
                    collected = true;
                    realized |= i.used;
                }
            }
            if (!((unc && !collected) || (col && collected) || (colRec && realized))) return false;
        }
        return true;
    }

    private static boolean equalsOrAny(String wanted, String actual) {
        return wanted == null || wanted.isBlank() || wanted.equalsIgnoreCase(actual);
    }
}
