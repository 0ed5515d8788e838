// A stand-in for the app's backend: gifts on the map, the backpack, giving, offers, redeeming, bonus prizes.
package ru.daltator.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class GiftApi {
    private GiftApi() {
    }

    static void routes(Router r, Store s) {
        // collectable gifts within radius (km) of the point, in the chosen map-filter categories
        r.get("gift/m/{id}/{key}", q -> {
            Store.User u = s.user(q);
            Double lat = q.qDouble("latitude"), lng = q.qDouble("longitude"), radius = q.qDouble("radius");
            if (lat == null || lng == null) throw ApiError.badRequest("latitude", "Coordinates required");
            double km = radius == null ? 2.0 : radius;
            List<Long> types = new ArrayList<>();
            for (String t : q.qAll("types")) {
                try {
                    types.add(Long.parseLong(t.trim()));
                } catch (NumberFormatException e) {
                    throw ApiError.badRequest("types", "Wrong number");
                }
            }
            List<Object> out = new ArrayList<>();
            for (Store.Campaign c : s.campaigns.values()) {
                if (c.type == 2 || !s.onMapNow(c) || s.holds(u, c.id, null)) continue;
                if (c.type == 1 && !CampaignApi.matches(s, u, c.criteria)) continue;
                Store.Org o = s.orgs.get(c.orgId);
                if (o == null || s.blocked(u.id, o.userId)) continue;
                if (!types.isEmpty()) {
                    Integer category = s.categoryOfImage(c.imageMap != null ? c.imageMap : c.imageAr);
                    if (category == null || !types.contains(category.longValue())) continue;
                }
                List<Object> locs = new ArrayList<>();
                for (Store.Loc l : c.locations) {
                    if (l.count > l.collected && Store.km(lat, lng, l.lat, l.lng) <= km) locs.add(Store.locationJson(l));
                }
                if (locs.isEmpty()) continue;
                out.add(Json.obj("gift", s.giftJson(c), "locations", locs, "orgInfo", Json.obj(
                        "orgName", o.name, "orgDescription", o.description, "orgLogo", o.logo, "orgBanner", o.banner,
                        "orgAddresses", s.addressesJson(o, c.addresses))));
            }
            return out;
        });

        // pick a gift up from the map
        r.post("gift/b/{id}/{key}", q -> {
            Store.User u = s.user(q);
            Integer giftId = q.qInt("gift"), locationId = q.qInt("location");
            Store.Campaign c = giftId == null ? null : s.campaigns.get(giftId);
            if (c == null || c.type == 2 || !s.onMapNow(c)) throw ApiError.notFound("Gift");
            Store.Loc loc = null;
            for (Store.Loc l : c.locations) {
                if (locationId != null && l.id == locationId) loc = l;
            }
            if (loc == null || loc.count <= loc.collected) throw ApiError.notFound("Gift");
            if (c.type == 1 && !CampaignApi.matches(s, u, c.criteria)) throw ApiError.notFound("Gift");
            if (s.holds(u, c.id, null)) throw ApiError.alreadyHasGift();
            loc.collected++;
            Store.Item i = s.newItem(u, c.id, null);
            return Json.obj("userGiftID", i.id, "userGiftKey", i.key);
        });

        r.get("gift/b/{id}/{key}", q -> {
            Store.User u = s.user(q);
            List<Object> out = new ArrayList<>();
            for (Store.Item i : s.items.values()) {
                if (i.ownerId == u.id) out.add(s.itemJson(i));
            }
            Collections.reverse(out);
            return out;
        });

        r.get("gift/b/{id}/{key}/count", q -> {
            Store.User u = s.user(q);
            int n = 0;
            for (Store.Item i : s.items.values()) {
                if (i.ownerId == u.id && !i.used && !i.sent && !s.expired(i)) n++;
            }
            return n;
        });

        // giving a gift to a friend: an offer the friend accepts or rejects; the giver earns points
        r.get("gift/b/{id}/{key}/point", q -> {
            Store.User u = s.user(q);
            Store.User friend = friend(s, u, q.qInt("friend"));
            sendable(s, u, q.qInt("usergift"));
            return givePoints(s, u, friend);
        });
        r.put("gift/b/{id}/{key}", q -> {
            Store.User u = s.user(q);
            Store.User friend = friend(s, u, q.qInt("friend"));
            Store.Item i = sendable(s, u, q.qInt("usergift"));
            u.points += givePoints(s, u, friend);
            i.sent = true;
            i.waiting = true;
            i.receiverId = friend.id;
            i.sendDate = Store.now();
            Store.Note n = note(s, 0, friend.id, u.id);
            n.itemId = i.id;
            s.push(friend, Json.obj("type", "new_gift"));
            return Router.UNIT;
        });

        // an invite link: the gift waits for whoever opens the link
        r.put("gift/b/{id}/{key}/invite", q -> {
            Store.User u = s.user(q);
            Store.Item i = sendable(s, u, q.qInt("usergift"));
            i.sent = true;
            i.waiting = true;
            i.sendDate = Store.now();
            Store.Note n = note(s, 2, 0, u.id);
            n.itemId = i.id;
            return n.id;
        });
        r.put("gift/b/{id}/{key}/invite/confirm", q -> {
            Store.User u = s.user(q);
            Long id = q.qLong("notificationID");
            Store.Note n = id == null ? null : s.notes.get(id);
            if (n == null || n.kind != 2 || n.answer != null) throw ApiError.badRequest("notificationID", "Invite is taken or doesn't exist");
            if (n.fromUserId == u.id) throw ApiError.badRequest("notificationID", "This is your own invite");
            n.toUserId = u.id;
            accept(s, n, u);
            return Router.UNIT;
        });

        // incoming offers: from friends and super-targeted campaigns
        r.get("notification/{id}/{token}", q -> {
            Store.User u = s.user(q);
            List<Object> out = new ArrayList<>();
            for (Store.Note n : s.notes.values()) {
                if (n.toUserId == u.id && n.answer == null && n.kind != 2) out.add(noteJson(s, n));
            }
            return out;
        });
        r.put("notification/{id}/{token}", q -> {
            Store.User u = s.user(q);
            Long id = q.qLong("notification"), answer = q.qLong("answer");
            Store.Note n = id == null ? null : s.notes.get(id);
            if (n == null || n.toUserId != u.id || n.answer != null) throw ApiError.notFound("Notification");
            if (answer == null || answer < 0 || answer > 2) throw ApiError.badRequest("answer", "Answer must be 0, 1 or 2");
            if (answer == 0) {
                accept(s, n, u);
            } else {
                n.answer = answer;
                Store.Item sent = n.itemId == null ? null : s.items.get(n.itemId);
                if (sent != null) { // the gift goes back to the giver
                    sent.sent = false;
                    sent.waiting = false;
                    sent.receiverId = null;
                    sent.sendDate = null;
                }
                if (answer == 2 && !s.blocked(u.id, n.fromUserId)) {
                    Store.Block b = new Store.Block();
                    b.id = s.newId();
                    b.ownerId = u.id;
                    b.villainId = n.fromUserId;
                    s.blocks.put(b.id, b);
                }
            }
            return Router.UNIT;
        });

        // the shop redeems a customer's gift by the key in its QR code (org id and key)
        r.put("gift/b/{id}/{key}/use", q -> {
            Store.Org o = s.org(q);
            String key = q.q("gift") == null ? "" : q.q("gift").trim();
            Store.Item item = null;
            for (Store.Item i : s.items.values()) {
                if (key.equals(i.key)) item = i;
            }
            Store.Campaign c = item == null || item.campaignId == null ? null : s.campaigns.get(item.campaignId);
            if (c == null || c.orgId != o.id || item.sent) throw ApiError.notFound("Gift");
            if (item.used) throw ApiError.badRequest("gift", "Gift already used");
            if (s.expired(item)) throw ApiError.badRequest("gift", "Gift expired");
            Store.User owner = s.users.get(item.ownerId);
            item.used = true;
            item.usedDate = Store.now();
            c.realized++;
            boolean first = owner != null && !owner.everRealized;
            int points = s.points("realize") + (first ? s.points("firstRealizeBonus") : 0);
            if (owner != null) {
                owner.points += points;
                owner.everRealized = true;
                s.push(owner, Json.obj("type", "gift_used", "point", points, "first_time_bonus", first));
            }
            return Json.obj("imageID", c.imageAr != null ? c.imageAr : c.imageMap,
                    "giftBalance", s.totalCount(c) - c.realized,
                    "userName", owner == null ? null : owner.fullName != null ? owner.fullName : owner.name,
                    "giftName", c.name, "giftExpirationDate", c.userEnd, "showPopup", first);
        });

        // bonus prizes bought with points; they are "social" gifts, delivered by courier
        r.get("user/gift/{id}/{key}/super", q -> {
            s.user(q);
            return s.seedList("bonusPrizes");
        });
        r.post("gift/b/{id}/{key}/super", q -> {
            Store.User u = s.user(q);
            Integer id = q.qInt("gift");
            Map<String, Object> prize = id == null ? null : s.prize(id);
            if (prize == null) throw ApiError.notFound("Gift");
            if (s.holds(u, null, id)) throw ApiError.alreadyHasGift();
            long price = Json.lng(prize, "point") == null ? 0 : Json.lng(prize, "point");
            if (u.points < price) throw ApiError.notEnoughPoints();
            u.points -= (int) price;
            s.newItem(u, null, id);
            return Router.UNIT;
        });
        r.post("gift/b/{id}/{key}/courier", q -> {
            Store.User u = s.user(q);
            String key = q.q("gift");
            Store.Item item = null;
            for (Store.Item i : s.items.values()) {
                if (Objects.equals(key, i.key) && i.ownerId == u.id) item = i;
            }
            if (item == null || item.prizeId == null) throw ApiError.notFound("Gift");
            if (item.used) throw ApiError.badRequest("gift", "Gift already used");
            Map<String, Object> body = q.jsonObject();
            List<Map<String, Object>> errors = new ArrayList<>();
            for (String f : List.of("receiverName", "phone", "city", "street", "houseNumber")) {
                if (UserApi.blankToNull(Json.str(body, f)) == null) errors.add(ApiError.fieldError(f, "Required"));
            }
            String phone = Json.str(body, "phone");
            if (phone != null && !phone.isBlank() && phone.replaceAll("[^0-9]", "").length() < 10) {
                errors.add(ApiError.fieldError("phone", "Wrong phone"));
            }
            if (!errors.isEmpty()) throw ApiError.badRequest(errors);
            item.used = true;
            item.usedDate = Store.now();
            s.record("courier", "userID", u.id, "prize", item.prizeId, "delivery", body);
            return Router.UNIT;
        });
    }

    private static Store.User friend(Store s, Store.User me, Integer id) {
        Store.User f = id == null ? null : s.users.get(id);
        if (f == null || f == me || !"simple".equals(f.permission)) throw ApiError.noUser();
        if (s.blocked(f.id, me.id)) throw ApiError.badRequest("friend", "The user blocked you");
        return f;
    }

    private static Store.Item sendable(Store s, Store.User u, Integer itemId) {
        Store.Item i = itemId == null ? null : s.items.get(itemId);
        if (i == null || i.ownerId != u.id) throw ApiError.notFound("Gift");
        if (i.used || i.sent || i.prizeId != null || i.senderId != null || s.expired(i)) {
            throw ApiError.badRequest("usergift", "This gift can't be given");
        }
        return i;
    }

    /** More for a first gift to someone new than for one to a friend. */
    private static int givePoints(Store s, Store.User u, Store.User friend) {
        return s.friendsOf(u.id).contains(friend.id) ? s.points("giveGift") : s.points("giveGiftNewFriend");
    }

    private static Store.Note note(Store s, int kind, int to, int from) {
        Store.Note n = new Store.Note();
        n.id = s.newId();
        n.kind = kind;
        n.toUserId = to;
        n.fromUserId = from;
        s.notes.put(n.id, n);
        return n;
    }

    /** The offered gift goes into the user's backpack. */
    private static void accept(Store s, Store.Note n, Store.User u) {
        if (n.kind == 1) {
            Store.Campaign c = s.campaigns.get(n.campaignId);
            if (c == null || s.remaining(c) == 0 || "finished".equals(s.status(c))) throw ApiError.notFound("Gift");
            if (s.holds(u, c.id, null)) throw ApiError.alreadyHasGift();
            for (Store.Loc l : c.locations) {
                if (l.count > l.collected) {
                    l.collected++;
                    break;
                }
            }
            s.newItem(u, c.id, null);
        } else {
            Store.Item sent = s.items.get(n.itemId);
            if (sent == null) throw ApiError.notFound("Gift");
            Store.Item got = s.newItem(u, sent.campaignId, null);
            got.senderId = n.fromUserId;
            got.sendDate = sent.sendDate;
            sent.waiting = false;
            sent.receiverId = u.id;
        }
        n.answer = 0L;
    }

    private static Map<String, Object> noteJson(Store s, Store.Note n) {
        Store.User from = s.users.get(n.fromUserId);
        Store.Campaign c = n.campaignId != null ? s.campaigns.get(n.campaignId)
                : n.itemId != null && s.items.get(n.itemId) != null ? s.campaigns.get(s.items.get(n.itemId).campaignId) : null;
        Store.Org o = c == null ? null : s.orgs.get(c.orgId);
        return Json.obj("notificationID", n.id, "notificationGift", c == null ? null : c.id,
                "notificationGiftName", c == null ? null : c.name,
                "notificationGiftType", n.kind == 1 ? "supertargetedgift" : "simplegift",
                "notificationGiftImage", c == null ? null : c.imageAr != null ? c.imageAr : c.imageMap,
                "notificationOrgName", o == null ? null : o.name,
                "notificationUserImage", from == null ? null : from.pictureId,
                "notificationUserName", n.kind == 1 ? (o == null ? null : o.name) : from == null ? null : from.name,
                "notificationRead", false, "notificationType", n.kind);
    }
}
