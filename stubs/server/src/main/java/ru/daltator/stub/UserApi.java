// A stand-in for the app's backend: accounts, sessions, profile, push ids, social login, friends, blocked users.
package ru.daltator.stub;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class UserApi {
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final Pattern LOGIN = Pattern.compile("[A-Za-z0-9_.-]{3,32}");
    static final DateTimeFormatter BIRTH = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private UserApi() {
    }

    /** Checks a new or changed login, e-mail and password; adds field errors to the list. */
    static void check(Store s, List<Map<String, Object>> errors, Store.User self, String permission,
                      String name, String email, String password) {
        if (name != null) {
            if (!LOGIN.matcher(name).matches()) errors.add(ApiError.fieldError("userName", "Wrong user name"));
            else if (s.nameTaken(name, self)) errors.add(ApiError.fieldError("userName", "User with this name already exist"));
        }
        if (email != null) {
            if (!EMAIL.matcher(email).matches()) errors.add(ApiError.fieldError("userEmail", "Wrong email"));
            else if (s.emailTaken(email, permission, self)) errors.add(ApiError.fieldError("userEmail", "User with this email already exist"));
        }
        if (password != null && password.length() < 6) errors.add(ApiError.fieldError("userKey", "Password is too short"));
    }

    static Store.User newUser(Store s, String name, String email, String password, String permission) {
        Store.User u = new Store.User();
        u.id = s.newId();
        u.name = name;
        u.email = email;
        u.password = password;
        u.key = Store.token(32);
        u.permission = permission;
        s.users.put(u.id, u);
        return u;
    }

    static void routes(Router r, Store s) {
        // register a personal user: body {user:{userName,userEmail,userKey(=password)}, device, location}
        r.post("user/create", q -> {
            Map<String, Object> body = q.jsonObject();
            Map<String, Object> user = Json.map(body, "user");
            String name = nz(Json.str(user, "userName")), email = nz(Json.str(user, "userEmail"));
            String password = nz(Json.str(user, "userKey"));
            List<Map<String, Object>> errors = new ArrayList<>();
            check(s, errors, null, "simple", name, email, password);
            if (!errors.isEmpty()) throw ApiError.badRequest(errors);
            Store.User u = newUser(s, name, email.trim(), password, "simple");
            u.device = Json.map(body, "device");
            Map<String, Object> loc = Json.map(body, "location");
            u.lat = Json.dbl(loc, "userLatitude");
            u.lng = Json.dbl(loc, "userLongitude");
            s.record("mail", "to", u.email, "subject", "Welcome", "text", "Your login is " + u.name);
            return s.userJson(u);
        });

        // log in by e-mail or login and password (both in the path)
        r.get("user/e/{email}/{key}", q -> {
            String login = q.p("email"), password = q.p("key");
            Store.User found = null;
            boolean known = false;
            for (Store.User u : s.users.values()) {
                if (!login.equalsIgnoreCase(u.email) && !login.equals(u.name)) continue;
                known = true;
                if (u.password != null && u.password.equals(password)) {
                    found = u;
                    break;
                }
            }
            if (!known) throw ApiError.noUser();
            if (found == null) throw ApiError.wrongPassword();
            if (found.banned) throw ApiError.banned();
            return s.userJson(found);
        });

        r.get("user/i/{id}/{key}", q -> s.userJson(s.user(q)));

        // change login, e-mail and, with the old one, the password
        r.put("user/i/{id}/{key}", q -> {
            Store.User u = s.user(q);
            String name = blankToNull(q.q("name")), email = blankToNull(q.q("email"));
            String oldPass = q.form("old_pass"), newPass = blankToNull(q.form("new_pass"));
            List<Map<String, Object>> errors = new ArrayList<>();
            check(s, errors, u, u.permission, name == null || name.equals(u.name) ? null : name,
                    email == null || email.equalsIgnoreCase(u.email) ? null : email, null);
            if (newPass != null) {
                if (oldPass == null || !oldPass.equals(u.password)) {
                    errors.add(ApiError.fieldError("old_pass", "Wrong old password"));
                }
                if (newPass.length() < 6) errors.add(ApiError.fieldError("new_pass", "Password is too short"));
            }
            if (!errors.isEmpty()) throw ApiError.badRequest(errors);
            if (name != null) u.name = name;
            if (email != null) u.email = email;
            if (newPass != null) u.password = newPass;
            return Router.UNIT;
        });

        r.delete("user/i/{id}/{key}", q -> {
            Store.User u = s.user(q);
            deleteUser(s, u);
            return Router.UNIT;
        });

        // change the password: a new session key comes back
        r.put("user/{id}/{key}/pass", q -> {
            Store.User u = s.user(q);
            String oldPass = q.form("old_pass"), newPass = q.form("new_pass");
            if (oldPass == null || !oldPass.equals(u.password)) throw ApiError.badRequest("old_pass", "Wrong old password");
            if (newPass == null || newPass.length() < 6) throw ApiError.badRequest("new_pass", "Password is too short");
            u.password = newPass;
            u.key = Store.token(32);
            return Json.obj("userID", u.id, "userKey", u.key);
        });

        r.get("user/{id}/{key}/point", q -> s.user(q).points);

        // password recovery: a new password goes out by mail (see GET /api/stub/outbox)
        r.get("user/forgot", q -> {
            String value = q.q("value");
            Store.User u = value == null ? null : s.findUserByLogin(value.trim());
            if (u == null) throw ApiError.noUser();
            u.password = Store.token(8).toLowerCase();
            s.record("mail", "to", u.email, "subject", "Password recovery", "password", u.password);
            return Router.UNIT;
        });

        r.put("user/{id}/{key}/device", q -> {
            s.user(q).device = q.jsonObject();
            return Router.UNIT;
        });

        r.put("user/{id}/{key}/location", q -> {
            Store.User u = s.user(q);
            Map<String, Object> body = q.jsonObject();
            Double lat = Json.dbl(body, "userLatitude"), lng = Json.dbl(body, "userLongitude");
            if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                throw ApiError.badRequest("location", "Wrong coordinates");
            }
            u.lat = lat;
            u.lng = lng;
            return Router.UNIT;
        });

        r.post("user/{id}/{key}/fest", q -> {
            s.user(q).festUser = !"false".equals(q.q("fest_user"));
            return Router.UNIT;
        });

        r.get("festival/confirmation", q -> Boolean.TRUE.equals(s.seed.get("festival")));

        // social login: a URL to the stand-in's own sign-in page, which ends in the app's deeplink
        r.get("user/social/fb", q -> q.base + "social/facebook/authorize");
        r.get("user/social/vk", q -> q.base + "social/vkontakte/authorize");
        r.get("user/social/fb/{id}/{key}", q -> linkUrl(q, s.user(q), "facebook"));
        r.get("user/social/vk/{id}/{key}", q -> linkUrl(q, s.user(q), "vkontakte"));
        r.get("social/{network}/authorize", q -> {
            String network = q.p("network");
            if (!network.equals("vkontakte") && !network.equals("facebook")) throw ApiError.notFound("Social network");
            Store.User u;
            if (q.q("userID") != null) {
                q.path.put("id", q.q("userID"));
                q.path.put("key", q.q("userKey"));
                u = s.user(q);
                u.linkedSocial.add(network);
            } else {
                // Unlike a real Facebook or VKontakte sign-in, this page asks for no password or
                // consent. The account query value alone picks the user, or "demo" when that value
                // is absent. If no user matches, one is created with no e-mail or password. The
                // redirect then hands out that user's session key.
                String account = q.q("account") == null ? "demo" : q.q("account");
                u = null;
                for (Store.User x : s.users.values()) {
                    if ((network + ":" + account).equals(x.socialAccount)) u = x;
                }
                if (u == null) {
                    String name = network.substring(0, 2) + "_" + account.replaceAll("[^A-Za-z0-9_.-]", "");
                    while (s.nameTaken(name, null)) name = name + "_";
                    u = newUser(s, name, null, null, "simple");
                    u.socialAccount = network + ":" + account;
                    u.linkedSocial.add(network);
                }
                if (u.banned) throw ApiError.banned();
            }
            String link = "getluckycity://social?social=" + network + "&userID=" + u.id + "&userKey="
                    + URLEncoder.encode(u.key, StandardCharsets.UTF_8);
            return new Router.Raw(302, "text/html; charset=utf-8",
                    ("<a href=\"" + link + "\">" + link + "</a>").getBytes(StandardCharsets.UTF_8),
                    Map.of("Location", link));
        });

        r.get("user/{id}/{key}/friends", q -> {
            Store.User u = s.user(q);
            List<Object> out = new ArrayList<>();
            for (int id : s.friendsOf(u.id)) out.add(s.friendJson(s.users.get(id)));
            return out;
        });

        // exact look-up by login or e-mail
        r.get("user/{id}/{key}/friends/search", q -> {
            Store.User me = s.user(q);
            String name = q.q("username") == null ? "" : q.q("username").trim();
            for (Store.User u : s.users.values()) {
                if (u != me && "simple".equals(u.permission) && !u.banned && !s.blocked(u.id, me.id)
                        && (name.equalsIgnoreCase(u.name) || name.equalsIgnoreCase(u.email))) {
                    return s.friendJson(u);
                }
            }
            throw ApiError.noUser();
        });

        r.get("user/{id}/{key}/interest", q -> {
            s.user(q);
            return s.seedList("interests");
        });

        r.get("user/{id}/{key}/interest/name", q -> {
            s.user(q);
            return byName(s.seedList("interests"), "name", q.q("name"));
        });

        // push ids
        r.post("notification/{id}/{key}", q -> {
            Store.User u = s.user(q);
            if (q.q("pushid") == null || q.q("pushid").isBlank()) throw ApiError.badRequest("pushid", "Empty push id");
            u.pushIds.add(q.q("pushid"));
            return Router.UNIT;
        });
        r.delete("notification/{id}/{key}", q -> {
            s.user(q).pushIds.remove(q.q("pushid"));
            return Router.UNIT;
        });

        // the profile: GET, and PUT either with query fields or with the body {interests:[…]}
        r.get("profile/{id}/{key}", q -> {
            Store.User u = s.user(q);
            if (!"simple".equals(u.permission)) throw ApiError.noProfile();
            return s.profileJson(u);
        });
        r.put("profile/{id}/{key}", q -> {
            Store.User u = s.user(q);
            if (!"simple".equals(u.permission)) throw ApiError.noProfile();
            Map<String, Object> body = q.jsonObject();
            if (body != null && body.containsKey("interests")) {
                List<Integer> ids = new ArrayList<>();
                for (long id : Json.longs(body.get("interests"))) {
                    if (byId(s.seedList("interests"), "id", id) == null) throw ApiError.badRequest("interests", "Unknown interest " + id);
                    if (!ids.contains((int) id)) ids.add((int) id);
                }
                u.interests.clear();
                u.interests.addAll(ids);
                return Router.UNIT;
            }
            List<Map<String, Object>> errors = new ArrayList<>();
            String name = q.q("name"), phone = q.q("phone"), birth = q.q("birthDate");
            Integer gender = q.qInt("gender");
            Long picture = q.qLong("pictureID");
            if (name != null && name.isBlank()) errors.add(ApiError.fieldError("fullname", "Empty name"));
            if (gender != null && (gender < 0 || gender > 3)) errors.add(ApiError.fieldError("gender", "Wrong gender"));
            if (birth != null && !birth.isBlank()) {
                try {
                    if (LocalDate.parse(birth, BIRTH).isAfter(LocalDate.now())) errors.add(ApiError.fieldError("birthday", "Date in the future"));
                } catch (DateTimeParseException e) {
                    errors.add(ApiError.fieldError("birthday", "Wrong date, expected dd-MM-yyyy"));
                }
            }
            if (picture != null && picture >= 0 && !s.images.containsKey(picture)) errors.add(ApiError.fieldError("pictureID", "Unknown image"));
            if (!errors.isEmpty()) throw ApiError.badRequest(errors);
            if (name != null) u.fullName = name.trim();
            if (phone != null) u.phone = phone;
            if (birth != null) u.birthDate = birth.isBlank() ? null : birth;
            if (gender != null) u.gender = gender;
            if (picture != null) u.pictureId = picture < 0 ? null : picture;
            return Router.UNIT;
        });

        // blocked senders
        r.get("black/{id}/{key}", q -> {
            Store.User u = s.user(q);
            List<Object> out = new ArrayList<>();
            for (Store.Block b : s.blocks.values()) {
                Store.User v = s.users.get(b.villainId);
                if (b.ownerId != u.id || v == null) continue;
                out.add(Json.obj("blackListID", b.id, "userID", u.id, "villainID", v.id, "villainUserName",
                        v.fullName != null ? v.fullName : v.name, "villainUserLogin", v.name, "villainUserAvatar", v.pictureId));
            }
            return out;
        });
        r.delete("black/{id}/{key}", q -> {
            Store.User u = s.user(q);
            // the app sends the blocked users' ids (villainID), not the block ids
            List<Long> villains = Json.longs(q.json());
            s.blocks.values().removeIf(b -> b.ownerId == u.id && villains.contains((long) b.villainId));
            return Router.UNIT;
        });

        // app rating and feedback
        r.post("rating/{id}/{key}", q -> {
            Store.User u = s.user(q);
            Integer rating = q.qInt("rating");
            if (rating == null || rating < 1 || rating > 5) throw ApiError.badRequest("rating", "Rating must be 1 to 5");
            s.record("review", "userID", u.id, "os", q.qInt("os"), "rating", rating, "review", q.q("review"));
            return Router.UNIT;
        });
    }

    private static String linkUrl(Req q, Store.User u, String network) {
        return q.base + "social/" + network + "/authorize?userID=" + u.id + "&userKey="
                + URLEncoder.encode(u.key, StandardCharsets.UTF_8);
    }

    static void deleteUser(Store s, Store.User u) {
        s.users.remove(u.id);
        s.items.values().removeIf(i -> i.ownerId == u.id && !i.sent);
        s.notes.values().removeIf(n -> n.toUserId == u.id || n.fromUserId == u.id);
        s.blocks.values().removeIf(b -> b.ownerId == u.id || b.villainId == u.id);
    }

    static Map<String, Object> byId(List<Map<String, Object>> list, String idKey, long id) {
        for (Map<String, Object> m : list) {
            if (Long.valueOf(id).equals(Json.lng(m, idKey))) return m;
        }
        return null;
    }

    static List<Map<String, Object>> byName(List<Map<String, Object>> list, String field, String query) {
        String needle = query == null ? "" : query.trim().toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) {
            String v = Json.str(m, field);
            if (v != null && v.toLowerCase().contains(needle)) out.add(m);
        }
        return out;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String blankToNull(String s) {
        return s == null || s.isBlank() ? null : s;
    }
}
