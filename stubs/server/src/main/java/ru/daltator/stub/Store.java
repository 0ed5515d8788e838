// A stand-in for the app's backend: the in-memory state, the seed data, credentials and JSON views.
package ru.daltator.stub;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Everything the server knows. Handlers run one at a time under this object's lock. */
final class Store {
    static final DateTimeFormatter WIRE = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class User {
        int id;
        String name;            // the login
        String email;
        String password;
        String key;             // the session key
        String permission;      // "simple" or "org"
        int points;
        boolean banned;
        boolean festUser;
        boolean everRealized;
        String socialAccount;   // "vkontakte:demo" for accounts made by a social login
        final Set<String> linkedSocial = new LinkedHashSet<>();
        Map<String, Object> device;
        Double lat, lng;
        final Set<String> pushIds = new LinkedHashSet<>();
        Integer orgId;
        // the profile (personal users only)
        String fullName, phone, birthDate;
        int gender;
        Long pictureId;
        final List<Integer> interests = new ArrayList<>();
    }

    static final class Address {
        long id;
        String locality, value;
    }

    static final class Org {
        int id;
        int userId;
        String key;
        String name, fullName, address, phone, description, ownerName;
        Long tin, ogrn, logo, banner;
        double money;
        String status;
        boolean agent;
        Integer agentOrgId;
        final List<Address> addresses = new ArrayList<>();
    }

    static final class Loc {
        int id;
        int giftId;
        double lat, lng;
        long count, collected;
        String address;
    }

    static final class Campaign {
        int id;
        int orgId;
        int type;               // 0 simple, 1 targeted, 2 super-targeted, 3 attached (phone-locked)
        String name, description;
        Long imageMap, imageAr;
        String mapStart, mapEnd, userEnd;
        boolean paused;
        final List<Loc> locations = new ArrayList<>();
        final List<Long> addresses = new ArrayList<>();
        Map<String, Object> criteria;
        Instant created;
        double money;           // charged so far
        double pricePerGift;
        int realized;
    }

    /** A gift in someone's backpack. */
    static final class Item {
        int id;
        String key;             // what the QR code shows
        int ownerId;
        Integer campaignId;     // a campaign's gift, or
        Integer prizeId;        // a bonus prize (a "social" gift, delivered by courier)
        boolean used;
        String usedDate;
        Integer senderId;       // who gave it to the owner
        Integer receiverId;     // to whom the owner gave it
        boolean sent, waiting;
        String sendDate;
    }

    /** An incoming gift offer: 0 from a friend, 1 super-targeted from an org, 2 an invite link. */
    static final class Note {
        long id;
        int kind;
        int toUserId;           // 0 for an open invite
        int fromUserId;
        Integer itemId;         // the sender's item (kinds 0 and 2)
        Integer campaignId;     // kind 1
        Long answer;
    }

    static final class Block {
        long id;
        int ownerId;
        int villainId;
    }

    static final class Image {
        long id;
        byte[] bytes;
        String contentType;
        String category;
    }

    final Map<String, Object> seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Org> orgs = new LinkedHashMap<>();
    final Map<Integer, Campaign> campaigns = new LinkedHashMap<>();
    final Map<Integer, Item> items = new LinkedHashMap<>();
    final Map<Long, Note> notes = new LinkedHashMap<>();
    final Map<Long, Block> blocks = new LinkedHashMap<>();
    final Map<Long, Image> images = new LinkedHashMap<>();
    /** What the server would have sent out: mails, pushes, courier orders, app reviews. */
    final List<Map<String, Object>> outbox = new ArrayList<>();
    private int nextId = 1;
    private long nextImageId = 1000;

    Store(Map<String, Object> seed) {
        this.seed = seed;
    }

    static Store load(Path seedFile) throws IOException {
        String text;
        if (seedFile != null) {
            text = Files.readString(seedFile);
        } else {
            try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                text = new String(Objects.requireNonNull(in, "seed.json").readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new Store(Json.map(Json.parse(text)));
    }

    int newId() {
        return nextId++;
    }

    long newImageId() {
        return nextImageId++;
    }

    static String token(int length) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    static String now() {
        return WIRE.format(Instant.now());
    }

    /** A wire date, or a 400 for the given field. Null stays null. */
    static Instant parseDate(String value, String field) {
        if (value == null || value.isBlank()) return null;
        try {
            return Instant.from(WIRE.parse(value.trim()));
        } catch (DateTimeParseException e) {
            throw ApiError.badRequest(field, "Wrong date, expected dd-MM-yyyy HH:mm:ss");
        }
    }

    void record(String kind, Object... kv) {
        Map<String, Object> m = Json.obj(kv);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("kind", kind);
        entry.put("date", now());
        entry.putAll(m);
        outbox.add(entry);
        System.out.println("[stub] " + kind + " " + Json.write(entry));
    }

    /** A push to every device of a user, as the app's messaging service reads it: data.value is JSON text. */
    void push(User u, Map<String, Object> value) {
        record("push", "userID", u.id, "pushIds", new ArrayList<>(u.pushIds), "data", Json.obj("value", Json.write(value)));
    }

    // ---------------------------------------------------------------- seed

    Map<String, Object> seedMap(String key) {
        Map<String, Object> m = Json.map(seed.get(key));
        return m == null ? Map.of() : m;
    }

    List<Map<String, Object>> seedList(String key) {
        return Json.maps(seed.get(key));
    }

    List<Map<String, Object>> criteriaList(String key) {
        return Json.maps(seedMap("criteria").get(key));
    }

    double seedNumber(String key, double fallback) {
        Object v = seed.get(key);
        return v instanceof Number n ? n.doubleValue() : fallback;
    }

    int points(String key) {
        Object v = seedMap("points").get(key);
        return v instanceof Number n ? n.intValue() : 0;
    }

    double price(int giftType) {
        Object v = seedMap("prices").get(String.valueOf(giftType));
        return v instanceof Number n ? n.doubleValue() : 0;
    }

    Map<String, Object> prize(long id) {
        for (Map<String, Object> p : seedList("bonusPrizes")) {
            if (Objects.equals(Json.lng(p, "giftID"), id)) return p;
        }
        return null;
    }

    /** The category of a picture in the gift picture catalogue, or null. */
    Integer categoryOfImage(Long imageId) {
        if (imageId == null) return null;
        for (Map<String, Object> c : seedList("categories")) {
            for (Map<String, Object> i : Json.maps(c.get("images"))) {
                if (imageId.equals(Json.lng(i, "imageID"))) return Json.integer(c, "categoryID");
            }
            if (imageId.equals(Json.lng(Json.map(c, "categoryImage"), "imageID"))) return Json.integer(c, "categoryID");
        }
        return null;
    }

    boolean isSeededImage(long id) {
        for (Map<String, Object> c : seedList("categories")) {
            if (Objects.equals(Json.lng(Json.map(c, "categoryImage"), "imageID"), id)) return true;
            for (Map<String, Object> i : Json.maps(c.get("images"))) {
                if (Objects.equals(Json.lng(i, "imageID"), id)) return true;
            }
        }
        for (Map<String, Object> p : seedList("bonusPrizes")) {
            if (Objects.equals(Json.lng(p, "giftImageMapID"), id) || Objects.equals(Json.lng(p, "giftImageArID"), id)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- credentials

    /** A user session: 404 unknown, 403 banned, 401 a wrong key. */
    User user(Req r) {
        String idText = r.p("id");
        String key = r.p("key") != null ? r.p("key") : r.p("token");
        User u;
        try {
            u = users.get(Integer.parseInt(idText));
        } catch (NumberFormatException e) {
            u = null;
        }
        if (u == null) throw ApiError.noUser();
        if (u.banned) throw ApiError.banned();
        if (key == null || !key.equals(u.key)) throw ApiError.wrongPassword();
        return u;
    }

    /** An organisation's key pair: 404 unknown, 401 a wrong key, 403 while it is in moderation. */
    Org org(Integer id, String key) {
        Org o = id == null ? null : orgs.get(id);
        if (o == null) throw ApiError.noOrg();
        if (key == null || !key.equals(o.key)) throw ApiError.wrongOrgData();
        if (!"available".equals(o.status)) throw ApiError.orgWithoutToken();
        return o;
    }

    Org org(Req r) {
        Integer id;
        try {
            id = Integer.parseInt(r.p("id"));
        } catch (NumberFormatException e) {
            id = null;
        }
        return org(id, r.p("key"));
    }

    /** The org of a business user, reached with that user's own session. */
    Org orgOfUser(Req r) {
        User u = user(r);
        Org o = u.orgId == null ? null : orgs.get(u.orgId);
        if (o == null) throw ApiError.noOrg();
        return o;
    }

    User findUserByLogin(String login) {
        for (User u : users.values()) {
            if (login.equalsIgnoreCase(u.email) || login.equals(u.name)) return u;
        }
        return null;
    }

    boolean nameTaken(String name, User except) {
        for (User u : users.values()) {
            if (u != except && name.equalsIgnoreCase(u.name)) return true;
        }
        return false;
    }

    boolean emailTaken(String email, String permission, User except) {
        for (User u : users.values()) {
            if (u != except && email.equalsIgnoreCase(u.email) && u.permission.equals(permission)) return true;
        }
        return false;
    }

    boolean blocked(int ownerId, int villainId) {
        for (Block b : blocks.values()) {
            if (b.ownerId == ownerId && b.villainId == villainId) return true;
        }
        return false;
    }

    /** Friends are the people a gift went to or came from, and was accepted. */
    Set<Integer> friendsOf(int userId) {
        Set<Integer> out = new LinkedHashSet<>();
        for (Item i : items.values()) {
            if (i.ownerId == userId && i.senderId != null) out.add(i.senderId);
            if (i.ownerId == userId && i.receiverId != null && !i.waiting) out.add(i.receiverId);
        }
        out.removeIf(id -> !users.containsKey(id) || blocked(userId, id));
        return out;
    }

    // ---------------------------------------------------------------- campaigns

    long remaining(Campaign c) {
        long left = 0;
        for (Loc l : c.locations) left += Math.max(0, l.count - l.collected);
        return left;
    }

    long totalCount(Campaign c) {
        long n = 0;
        for (Loc l : c.locations) n += l.count;
        return n;
    }

    long collected(Campaign c) {
        long n = 0;
        for (Loc l : c.locations) n += l.collected;
        return n;
    }

    String status(Campaign c) {
        Instant end = parseDate(c.mapEnd, "dateEnd");
        if (end != null && end.isBefore(Instant.now())) return "finished";
        if (!c.locations.isEmpty() && remaining(c) == 0) return "finished";
        if (c.paused) return "pause";
        Org o = orgs.get(c.orgId);
        if (o == null || !"available".equals(o.status)) return "un_available";
        return "available";
    }

    boolean onMapNow(Campaign c) {
        Instant start = parseDate(c.mapStart, "dateStart");
        return "available".equals(status(c)) && (start == null || !start.isAfter(Instant.now()));
    }

    boolean expired(Item i) {
        Campaign c = i.campaignId == null ? null : campaigns.get(i.campaignId);
        Instant end = c == null ? null : parseDate(c.userEnd, "userEnd");
        return end != null && end.isBefore(Instant.now());
    }

    /** One gift of a campaign per person (collected or offered to them); a bonus prize again once the last one went out. */
    boolean holds(User u, Integer campaignId, Integer prizeId) {
        for (Item i : items.values()) {
            if (i.ownerId != u.id || !Objects.equals(i.campaignId, campaignId) || !Objects.equals(i.prizeId, prizeId)) continue;
            if (campaignId != null ? i.senderId == null : !i.used) return true;
        }
        return false;
    }

    Item newItem(User owner, Integer campaignId, Integer prizeId) {
        Item i = new Item();
        i.id = newId();
        i.key = token(12);
        i.ownerId = owner.id;
        i.campaignId = campaignId;
        i.prizeId = prizeId;
        items.put(i.id, i);
        return i;
    }

    /** Distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---------------------------------------------------------------- JSON views (names as the app's adapters read them)

    Map<String, Object> userJson(User u) {
        return Json.obj("userID", u.id, "userName", u.name, "userEmail", u.email, "userKey", u.key,
                "userPoints", u.points, "userPermission", u.permission, "userConfirmed", true,
                "registeredBySocialAccount", u.socialAccount != null);
    }

    Map<String, Object> profileJson(User u) {
        return Json.obj("profileID", u.id, "userID", u.id, "pictureID", u.pictureId, "name", u.fullName,
                "phone", u.phone, "gender", u.gender, "interestList", new ArrayList<>(u.interests),
                "birthDate", u.birthDate, "facebook", u.linkedSocial.contains("facebook"),
                "vk", u.linkedSocial.contains("vkontakte"));
    }

    static Map<String, Object> addressJson(Address a) {
        return Json.obj("addressID", a.id, "addressLocality", a.locality, "addressValue", a.value);
    }

    Map<String, Object> orgJson(Org o) {
        User owner = users.get(o.userId);
        return Json.obj("orgID", o.id, "orgLogo", o.logo, "orgName", o.name, "orgFullName", o.fullName,
                "orgKey", o.key, "orgOwnerName", o.ownerName != null ? o.ownerName : owner == null ? null : owner.name,
                "orgAddress", o.address, "orgPhone", o.phone, "orgMoney", o.money, "orgTIN", o.tin,
                "orgOGRN", o.ogrn, "orgBanner", o.banner, "orgDescription", o.description,
                "isAgent", o.agent, "hasAgent", o.agentOrgId != null, "orgStatus", o.status);
    }

    List<Map<String, Object>> addressesJson(Org o, List<Long> only) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Address a : o.addresses) {
            if (only == null || only.contains(a.id)) out.add(addressJson(a));
        }
        return out;
    }

    static Map<String, Object> locationJson(Loc l) {
        return Json.obj("locationID", l.id, "giftID", l.giftId, "giftLongitude", l.lng, "giftLatitude", l.lat,
                "giftCount", l.count, "giftCollected", l.collected, "giftAddress", l.address);
    }

    Map<String, Object> giftJson(Campaign c) {
        Org o = orgs.get(c.orgId);
        return Json.obj("giftID", c.id, "orgID", c.orgId, "giftImageMapID", c.imageMap, "giftImageArID", c.imageAr,
                "giftType", c.type, "giftOrgName", o == null ? null : o.name, "giftName", c.name,
                "giftDescription", c.description, "giftDateMapEnd", c.mapEnd, "giftDateUserEnd", c.userEnd,
                "giftDateMapStart", c.mapStart, "giftStatus", status(c));
    }

    Map<String, Object> campaignJson(Campaign c) {
        List<Object> locs = new ArrayList<>();
        c.locations.forEach(l -> locs.add(locationJson(l)));
        return Json.obj("gift", giftJson(c), "locations", locs, "addresses", new ArrayList<>(c.addresses),
                "criteria", c.criteria);
    }

    Map<String, Object> itemJson(Item i) {
        User sender = i.senderId == null ? null : users.get(i.senderId);
        User receiver = i.receiverId == null ? null : users.get(i.receiverId);
        boolean expired = expired(i);
        Map<String, Object> m;
        if (i.prizeId != null) {
            Map<String, Object> p = prize(i.prizeId);
            m = Json.obj("giftID", i.prizeId, "giftType", "social",
                    "userGiftImageID", Json.lng(p, "giftImageArID") != null ? Json.lng(p, "giftImageArID") : Json.lng(p, "giftImageMapID"),
                    "userGiftName", Json.str(p, "giftName"), "userGiftText", Json.str(p, "giftDescription"),
                    "userGiftOrgName", Json.str(p, "giftOrgName"), "userGiftExpirationDate", Json.str(p, "giftDateUserEnd"),
                    "addresses", List.of());
        } else {
            Campaign c = campaigns.get(i.campaignId);
            Org o = c == null ? null : orgs.get(c.orgId);
            m = Json.obj("giftID", i.campaignId, "giftType", "common",
                    "userGiftImageID", c == null ? null : c.imageAr != null ? c.imageAr : c.imageMap,
                    "userGiftName", c == null ? null : c.name, "userGiftText", c == null ? null : c.description,
                    "userGiftOrgName", o == null ? null : o.name, "userGiftOrgPhone", o == null ? null : o.phone,
                    "userGiftExpirationDate", c == null ? null : c.userEnd,
                    "addresses", o == null || c == null ? List.of() : addressesJson(o, c.addresses));
        }
        m.putAll(Json.obj("userGiftID", i.id, "userGiftKey", i.key, "userGiftIsUsed", i.used,
                "userGiftExpired", expired, "userGiftUsedDate", i.usedDate,
                "userGiftCanToSend", !i.used && !i.sent && !expired && i.prizeId == null && i.senderId == null,
                "userGiftIsSentToFriend", i.sent, "userGiftWaitingAcceptedConfirmation", i.waiting,
                "giftReceiverUserName", receiver == null ? null : receiver.name,
                "giftReceiverUserID", receiver == null ? null : receiver.id,
                "giftSenderUserName", sender == null ? null : sender.name,
                "giftSenderUserID", sender == null ? null : sender.id, "userGiftSendDate", i.sendDate));
        return m;
    }

    Map<String, Object> friendJson(User u) {
        return Json.obj("userID", u.id, "userName", u.name, "name", u.fullName, "imageID", u.pictureId);
    }
}
