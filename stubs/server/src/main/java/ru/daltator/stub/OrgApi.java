// A stand-in for the app's backend: organisations, their addresses, agencies, statistics and geocoding.
package ru.daltator.stub;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

final class OrgApi {
    private OrgApi() {
    }

    static void routes(Router r, Store s) {
        // a new organisation and its business user; with ?userKey= it reuses a personal user's e-mail
        r.post("org/create", q -> {
            Map<String, Object> body = q.jsonObject();
            Map<String, Object> org = Json.map(body, "org"), user = Json.map(body, "user");
            String name = UserApi.nz(Json.str(user, "userName")), email = UserApi.nz(Json.str(user, "userEmail")).trim();
            String password = Json.str(user, "userKey");
            List<Map<String, Object>> errors = new ArrayList<>();
            String personalKey = q.q("userKey");
            if (personalKey != null) {
                Store.User personal = null;
                for (Store.User u : s.users.values()) {
                    if ("simple".equals(u.permission) && email.equalsIgnoreCase(u.email)) personal = u;
                }
                if (personal == null) throw ApiError.noUser();
                if (!personalKey.equals(personal.key)) throw ApiError.wrongPassword();
                if (password == null || password.isEmpty()) password = personal.password;
            }
            UserApi.check(s, errors, null, "org", name, email, UserApi.nz(password));
            checkOrg(s, errors, null, Json.str(org, "orgName"), Json.lng(org, "orgTIN"), Json.lng(org, "orgOGRN"),
                    "orgTIN", "orgOGRN", "name");
            List<Map<String, Object>> addresses = Json.maps(body.get("addresses"));
            for (Map<String, Object> a : addresses) {
                if (UserApi.blankToNull(Json.str(a, "addressValue")) == null) errors.add(ApiError.fieldError("addresses", "Empty address"));
            }
            if (!errors.isEmpty()) throw ApiError.badRequest(errors);

            Store.User u = UserApi.newUser(s, name, email, password, "org");
            Store.Org o = new Store.Org();
            o.id = s.newId();
            o.userId = u.id;
            o.key = Store.token(32);
            o.status = Boolean.TRUE.equals(s.seed.get("approveOrgsOnCreate")) ? "available" : "in_progress";
            o.money = 0; // unpaid: money comes in only through the payment services
            o.name = Json.str(org, "orgName");
            o.fullName = Json.str(org, "orgFullName");
            o.phone = Json.str(org, "orgPhone");
            o.address = Json.str(org, "orgAddress");
            o.description = Json.str(org, "orgDescription");
            o.ownerName = Json.str(org, "orgOwnerName");
            o.tin = Json.lng(org, "orgTIN");
            o.ogrn = Json.lng(org, "orgOGRN");
            o.logo = positive(Json.lng(org, "orgLogo"));
            o.banner = positive(Json.lng(org, "orgBanner"));
            u.orgId = o.id;
            s.orgs.put(o.id, o);
            List<Long> ids = new ArrayList<>();
            for (Map<String, Object> a : addresses) {
                Store.Address ad = new Store.Address();
                ad.id = s.newId();
                ad.locality = Json.str(a, "addressLocality");
                ad.value = Json.str(a, "addressValue");
                o.addresses.add(ad);
                ids.add(ad.id);
            }
            s.record("mail", "to", u.email, "subject", "Organization " + o.name + " is " + o.status);
            return Json.obj("userID", u.id, "userKey", u.key, "orgID", o.id, "addresses_ids", ids);
        });

        // these four take the business user's own id and key
        r.get("org/{id}/{key}/address", q -> s.addressesJson(s.orgOfUser(q), null));
        r.get("org/{id}/{key}", q -> s.orgJson(s.orgOfUser(q)));
        r.put("org/{id}/{key}", q -> {
            Store.Org o = s.orgOfUser(q);
            List<Map<String, Object>> errors = new ArrayList<>();
            String name = q.q("name");
            Long tin = q.qLong("tin"), ogrn = q.qLong("ogrn"), image = q.qLong("image"), banner = q.qLong("banner");
            checkOrg(s, errors, o, name == null ? o.name : name, tin, ogrn, "tin", "ogrn", "name");
            if (image != null && image >= 0 && !s.images.containsKey(image)) errors.add(ApiError.fieldError("image", "Unknown image"));
            if (banner != null && banner >= 0 && !s.images.containsKey(banner)) errors.add(ApiError.fieldError("banner", "Unknown image"));
            List<Map<String, Object>> addresses = Json.list(q.json()) == null ? null : Json.maps(q.json());
            if (addresses != null) {
                for (Map<String, Object> a : addresses) {
                    if (UserApi.blankToNull(Json.str(a, "addressValue")) == null) errors.add(ApiError.fieldError("addresses", "Empty address"));
                }
            }
            if (!errors.isEmpty()) throw ApiError.badRequest(errors);
            if (name != null) o.name = name;
            if (q.q("fullname") != null) o.fullName = q.q("fullname");
            if (q.q("address") != null) o.address = q.q("address");
            if (q.q("phone") != null) o.phone = q.q("phone");
            if (q.q("description") != null) o.description = q.q("description");
            if (tin != null) o.tin = tin;
            if (ogrn != null) o.ogrn = ogrn;
            if (image != null) o.logo = positive(image);
            if (banner != null) o.banner = positive(banner);
            if (addresses != null) {
                List<Store.Address> kept = new ArrayList<>();
                for (Map<String, Object> a : addresses) {
                    Long id = Json.lng(a, "addressID");
                    Store.Address ad = null;
                    for (Store.Address old : o.addresses) {
                        if (Objects.equals(old.id, id)) ad = old;
                    }
                    if (ad == null) {
                        ad = new Store.Address();
                        ad.id = s.newId();
                    }
                    ad.locality = Json.str(a, "addressLocality");
                    ad.value = Json.str(a, "addressValue");
                    kept.add(ad);
                }
                o.addresses.clear();
                o.addresses.addAll(kept);
            }
            return Router.UNIT;
        });
        r.delete("org/{id}/{key}", q -> {
            Store.Org o = s.orgOfUser(q);
            s.orgs.remove(o.id);
            for (Store.Org other : s.orgs.values()) {
                if (Objects.equals(other.agentOrgId, o.id)) other.agentOrgId = null;
            }
            for (Store.Campaign c : s.campaigns.values()) {
                if (c.orgId == o.id) c.paused = true;
            }
            UserApi.deleteUser(s, s.users.get(o.userId));
            return Router.UNIT;
        });

        // the marketing agency of an org (org id and key); the agency is found by its user's e-mail
        r.post("org/{id}/{key}/agent", q -> {
            Store.Org o = s.org(q);
            String email = q.q("agentEmail") == null ? "" : q.q("agentEmail").trim();
            Store.Org agency = null;
            for (Store.Org a : s.orgs.values()) {
                Store.User au = s.users.get(a.userId);
                if (a != o && au != null && email.equalsIgnoreCase(au.email)) agency = a;
            }
            if (agency == null) throw ApiError.noOrg();
            agency.agent = true;
            o.agentOrgId = agency.id;
            s.record("mail", "to", email, "subject", "Organization " + o.name + " chose you as its agency");
            return Router.UNIT;
        });
        r.delete("org/{id}/{key}/agent", q -> {
            s.org(q).agentOrgId = null;
            return Router.UNIT;
        });

        r.get("agent/{id}/{key}/orgs", q -> {
            Store.Org me = s.org(q);
            List<Object> out = new ArrayList<>();
            for (Store.Org o : clients(s, me)) out.add(Json.obj("id", o.id, "name", o.name));
            return out;
        });
        r.get("agent/{id}/{key}/stats/current", q -> {
            Store.Org me = s.org(q);
            double total = 0;
            for (Store.Org o : clients(s, me)) {
                for (Store.Campaign c : s.campaigns.values()) {
                    if (c.orgId == o.id) total += c.money;
                }
            }
            int percent = (int) s.seedNumber("agencyPercent", 0);
            return Json.obj("total", (int) Math.round(total), "percentage", percent,
                    "earning", (int) Math.round(total * percent / 100.0));
        });
        r.get("agent/{id}/{key}/stats", q -> {
            Store.Org me = s.org(q);
            Instant start = Store.parseDate(q.q("start"), "start"), end = Store.parseDate(q.q("end"), "end");
            List<Object> out = new ArrayList<>();
            for (Store.Org o : clients(s, me)) out.addAll(statistics(s, o, start, end));
            return out;
        });
        r.get("gift/{id}/{key}/stats", q -> {
            Store.Org o = s.org(q);
            return statistics(s, o, Store.parseDate(q.q("start"), "start"), Store.parseDate(q.q("end"), "end"));
        });

        // geocoding from the seeded places and the addresses campaigns were given
        r.get("geo/address/{id}/{token}", q -> {
            s.user(q);
            Double lat = q.qDouble("lat"), lng = q.qDouble("lng");
            if (lat == null || lng == null) throw ApiError.badRequest("lat", "Coordinates required");
            String best = null;
            double bestKm = 1.0;
            for (Map<String, Object> p : places(s)) {
                double d = Store.km(lat, lng, Json.dbl(p, "lat"), Json.dbl(p, "lng"));
                if (d < bestKm) {
                    bestKm = d;
                    best = Json.str(p, "name");
                }
            }
            return best != null ? best : String.format(Locale.ROOT, "%.5f, %.5f", lat, lng);
        });
        r.get("geo/coords/{id}/{token}", q -> {
            s.user(q);
            String address = q.q("address") == null ? "" : q.q("address").trim();
            for (Map<String, Object> p : places(s)) {
                if (address.equalsIgnoreCase(Json.str(p, "name"))) return Json.obj("lat", p.get("lat"), "lng", p.get("lng"));
            }
            for (Map<String, Object> p : places(s)) {
                String n = Json.str(p, "name").toLowerCase();
                if (!address.isEmpty() && (n.contains(address.toLowerCase()) || address.toLowerCase().contains(n))) {
                    return Json.obj("lat", p.get("lat"), "lng", p.get("lng"));
                }
            }
            String[] parts = address.split("[,;\\s]+");
            if (parts.length == 2) {
                try {
                    return Json.obj("lat", Double.parseDouble(parts[0]), "lng", Double.parseDouble(parts[1]));
                } catch (NumberFormatException ignored) {
                    // not a coordinate pair
                }
            }
            return Json.obj(); // not found: no lat/lng
        });
    }

    private static List<Map<String, Object>> places(Store s) {
        List<Map<String, Object>> out = new ArrayList<>(s.seedList("places"));
        for (Store.Campaign c : s.campaigns.values()) {
            for (Store.Loc l : c.locations) {
                if (l.address != null && !l.address.isBlank()) out.add(Json.obj("name", l.address, "lat", l.lat, "lng", l.lng));
            }
        }
        return out;
    }

    private static List<Store.Org> clients(Store s, Store.Org agency) {
        List<Store.Org> out = new ArrayList<>();
        for (Store.Org o : s.orgs.values()) {
            if (Objects.equals(o.agentOrgId, agency.id)) out.add(o);
        }
        return out;
    }

    /** One row per campaign that ran in the period, computed from what happened to its gifts. */
    static List<Object> statistics(Store s, Store.Org o, Instant start, Instant end) {
        int commission = o.agentOrgId == null ? 0 : (int) s.seedNumber("agencyPercent", 0);
        List<Object> out = new ArrayList<>();
        for (Store.Campaign c : s.campaigns.values()) {
            if (c.orgId != o.id) continue;
            Instant mapEnd = Store.parseDate(c.mapEnd, "dateEnd");
            // the wire's dates have whole seconds: a campaign made within the end's second counts
            if (end != null && c.created.truncatedTo(ChronoUnit.SECONDS).isAfter(end)) continue;
            if (start != null && mapEnd != null && mapEnd.isBefore(start)) continue;
            long collected = s.collected(c);
            out.add(Json.obj("giftName", c.name, "giftType", c.type, "giftDate", Store.WIRE.format(c.created),
                    "giftReleased", (int) s.totalCount(c), "giftCollected", (int) collected,
                    "giftDistributed", c.realized,
                    "giftConversion", collected == 0 ? 0.0 : (double) c.realized / collected,
                    "giftMoney", c.money, "giftCost", (int) Math.round(c.pricePerGift),
                    "giftVisitorCost", c.realized == 0 ? 0.0 : c.money / c.realized, "commission", commission));
        }
        return out;
    }

    private static void checkOrg(Store s, List<Map<String, Object>> errors, Store.Org self, String name, Long tin,
                                 Long ogrn, String tinField, String ogrnField, String nameField) {
        if (name == null || name.isBlank()) errors.add(ApiError.fieldError(nameField, "Empty name"));
        for (Store.Org o : s.orgs.values()) {
            if (o == self) continue;
            if (tin != null && tin.equals(o.tin)) errors.add(ApiError.fieldError(tinField, "Organization with this TIN already exist"));
            if (ogrn != null && ogrn.equals(o.ogrn)) errors.add(ApiError.fieldError(ogrnField, "Organization with this OGRN already exist"));
        }
    }

    private static Long positive(Long id) {
        return id == null || id < 0 ? null : id;
    }
}
