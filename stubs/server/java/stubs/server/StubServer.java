// Stands in for the app's backend server (which can't be had): answers the app's HTTP calls from in-memory state.
package stubs.server;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

public class StubServer extends NanoHTTPD {
    private static final Gson GSON = new Gson();
    private final String fileUrl;
    private final Map<String, int[]> sizes = new HashMap<>();
    private State st;

    public StubServer(int port) {
        super("127.0.0.1", port);
        fileUrl = "http://127.0.0.1:" + port + "/files/";
        reset();
    }

    @Override
    public void start() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
    }

    /** Drops all changes and reloads the seed. */
    public synchronized void reset() {
        st = State.load();
        sizes.clear();
    }

    public State getState() {
        return st;
    }

    @Override
    @SuppressWarnings("deprecation")
    public synchronized Response serve(IHTTPSession s) {
        Map<String, String> parts = new HashMap<>();
        try {
            if (s.getMethod() == Method.POST) {
                // multipart text parts are read in the request's charset, which clients leave out
                s.getHeaders().computeIfPresent("content-type",
                        (h, v) -> v.contains("charset") ? v : v + "; charset=UTF-8");
                s.parseBody(parts);
            }
            String path = s.getUri().substring(1);
            byte[] b = path.startsWith("files/") ? st.files.get(path.substring(6)) : null;
            if (b != null) {
                return newFixedLengthResponse(Response.Status.OK, path.endsWith(".png") ? "image/png" : "image/jpeg",
                        new ByteArrayInputStream(b), b.length);
            }
            Object r = answer(s.getMethod() + " " + path, s.getParms(), parts);
            if (r != null) {
                return json(Response.Status.OK, r);
            }
        } catch (NoSuchElementException e) {
            // unknown account or moment: answered as not found
        } catch (Exception e) {
            return json(Response.Status.INTERNAL_ERROR, err("500", String.valueOf(e)));
        }
        return json(Response.Status.NOT_FOUND, err("404", "not found"));
    }

    private Object answer(String call, Map<String, String> p, Map<String, String> parts) throws IOException {
        State.Account me = st.me();
        String my = me.usr_id;
        long now = System.currentTimeMillis();
        return switch (call) {
            case "GET user/info" -> ok("usr_id", my, "username", me.username, "gender", me.gender, "golden", me.golden,
                    "country_name", me.country, "state_name", me.state, "state_short_name", me.state_short,
                    "complete_profile_info", profile(me));
            case "GET notice" -> ok("interested_count", m("new_count", ofMe(st.favourites)),
                    "viewed_count", m("new_count", ofMe(st.views)),
                    "new_meet_count", st.accounts.stream().filter(a -> mutual(a.usr_id)).count(),
                    "meet_like_me_count", st.accounts.stream().filter(a -> st.likes.contains(k(a.usr_id, my))
                            && !st.likes.contains(k(my, a.usr_id)) && !st.dislikes.contains(k(my, a.usr_id))
                            && !hidden(a.usr_id)).count());
            case "GET browse/list" -> {
                boolean newest = "1".equals(q(p, "sort_by"));
                Comparator<State.Account> c = Comparator.comparingLong(a -> newest ? -a.registered : -a.last_login);
                if ("1".equals(q(p, "gold_first"))) {
                    c = Comparator.comparing((State.Account a) -> !a.golden).thenComparing(c);
                }
                yield ok("list", page(people(p).sorted(c).map(this::item), p));
            }
            case "GET chat/free_status" -> ok("res", flag(!me.golden
                    && st.messages.stream().noneMatch(x -> x.from_usr_id.equals(my))));
            case "GET meet/likes_me" -> ok("list", page(st.accounts.stream()
                    .filter(a -> st.likes.contains(k(a.usr_id, my)) && !hidden(a.usr_id)).map(this::item), p));
            case "GET spark/cards" -> ok("list", people(p).filter(a -> !st.likes.contains(k(my, a.usr_id))
                    && !st.dislikes.contains(k(my, a.usr_id))).limit(3).map(this::item).toList());
            case "POST meet/action" -> {
                String id = st.account(q(p, "usr_id")).usr_id;
                boolean like = !"dislike".equals(q(p, "action"));
                if (like && me.pictures.isEmpty()) {
                    yield err("401", "upload a photo first");
                }
                (like ? st.dislikes : st.likes).remove(k(my, id));
                (like ? st.likes : st.dislikes).add(k(my, id));
                boolean match = like && st.likes.contains(k(id, my));
                st.meets.add(new State.Meet(id, like, match, now));
                long day = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                List<State.Meet> today = st.meets.stream().filter(x -> x.time >= day).toList();
                yield ok("match", flag(match), "matched_cnt", "" + today.stream().filter(x -> x.match).count(),
                        "liked_cnt", "" + today.stream().filter(x -> x.like).count(),
                        "disliked_cnt", "" + today.stream().filter(x -> !x.like).count());
            }
            case "POST meet/unlike" -> {
                st.likes.remove(k(my, st.account(q(p, "usr_id")).usr_id));
                yield ok();
            }
            case "GET profile" -> {
                State.Account a = st.account(q(p, "usr_id"));
                if (a.pending) {
                    yield err("137", "this profile is under review");
                }
                if (a != me) {
                    st.views.add(k(my, a.usr_id));
                }
                Map<String, Object> r = ok();
                r.putAll(profile(a));
                yield r;
            }
            case "POST user/block" -> {
                String pair = k(my, st.account(q(p, "usr_id")).usr_id);
                if ("unblock".equals(q(p, "action"))) {
                    st.blocks.remove(pair);
                } else {
                    st.blocks.add(pair);
                }
                yield ok();
            }
            case "POST favor/add" -> {
                st.favourites.add(k(my, st.account(q(p, "usr_id")).usr_id));
                yield ok("result", "1");
            }
            case "POST favor/remove" -> {
                st.favourites.remove(k(my, st.account(q(p, "usr_id")).usr_id));
                yield ok();
            }
            case "GET moments/list" -> ok("list", page(st.moments.stream()
                    .filter(x -> !hidden(x.usr_id) && any(p, "gender", st.account(x.usr_id).gender)
                            && any(p, "profile_id", x.usr_id))
                    .sorted(Comparator.comparingLong((State.Moment x) -> -x.created)).map(this::moment), p));
            case "POST moments/publish" -> {
                State.Moment x = new State.Moment();
                x.activity_id = "m" + ++st.seq;
                x.usr_id = my;
                x.desc = q(p, "desc");
                x.created = now;
                if (parts.containsKey("picture")) {
                    x.pictures.add(store(parts.get("picture"), q(p, "picture")));
                }
                st.moments.add(x);
                yield ok("activity", moment(x));
            }
            case "POST moments/like" -> {
                State.Moment x = st.moment(q(p, "activity_id"));
                if (!x.likes.remove(my)) {
                    x.likes.add(my);
                }
                yield ok("liked", flag(x.likes.contains(my)), "like_cnt", "" + x.likes.size());
            }
            case "POST moments/delete" -> {
                State.Moment x = st.moment(q(p, "activity_id"));
                if (!x.usr_id.equals(my)) {
                    yield err("403", "not your moment");
                }
                st.moments.remove(x);
                st.comments.removeIf(c -> c.activity_id.equals(x.activity_id));
                yield ok();
            }
            case "GET moments/comments" -> ok("list", comments(st.moment(q(p, "activity_id")).activity_id));
            case "POST moments/comment" -> {
                State.Comment c = new State.Comment();
                c.comment_id = "c" + ++st.seq;
                c.activity_id = st.moment(q(p, "activity_id")).activity_id;
                c.usr_id = my;
                c.content = q(p, "content");
                c.created = now;
                st.comments.add(c);
                yield ok("comment", comment(c));
            }
            case "GET moments/likers" -> {
                State.Moment x = st.moment(q(p, "activity_id"));
                yield ok("list", x.likes.stream().map(u -> m("activity_id", x.activity_id, "usr_id", u,
                        "user_item", user(st.account(u)))).toList());
            }
            case "POST report" -> {
                if (q(p, "type").isEmpty()) {
                    yield err("400", "choose a reason");
                }
                st.reports.add(Map.of("scope", q(p, "scope"), "type", q(p, "type"), "usr_id", q(p, "usr_id"),
                        "activity_id", q(p, "activity_id")));
                yield ok();
            }
            case "POST user/picture" -> {
                if (!parts.containsKey("picture")) {
                    yield err("400", "no picture");
                }
                String name = store(parts.get("picture"), q(p, "picture"));
                me.pictures.add(name);
                yield ok("picture", pic(name));
            }
            case "GET chat/messages" -> {
                String id = st.account(q(p, "usr_id")).usr_id;
                yield ok("list", st.messages.stream().filter(x -> x.from_usr_id.equals(my) && x.to_usr_id.equals(id)
                        || x.from_usr_id.equals(id) && x.to_usr_id.equals(my)).toList());
            }
            case "POST chat/send" -> {
                State.Message x = new State.Message(my, st.account(q(p, "usr_id")).usr_id, q(p, "content"), now);
                st.messages.add(x);
                yield ok("message", x);
            }
            case "POST feedback" -> {
                if (q(p, "content").isBlank()) {
                    yield err("400", "content is empty");
                }
                State.Feedback f = new State.Feedback();
                f.email = q(p, "email");
                f.type = q(p, "type");
                f.content = q(p, "content");
                f.extra = q(p, "extra");
                for (Map.Entry<String, String> e : new TreeMap<>(parts).entrySet()) {
                    if (e.getKey().matches("files\\d*")) {
                        f.files.add(Files.readAllBytes(Path.of(e.getValue())));
                    }
                }
                st.feedbacks.add(f);
                yield ok();
            }
            default -> null;
        };
    }

    /** Other accounts not blocked either way that pass the lookingfor/age filter. */
    private Stream<State.Account> people(Map<String, String> p) {
        int min = num(p, "age_min", 0), max = num(p, "age_max", 0);
        return st.accounts.stream().filter(a -> !a.usr_id.equals(st.me) && !hidden(a.usr_id)
                && any(p, "lookingfor", a.gender) && (min == 0 || a.age >= min) && (max == 0 || a.age <= max));
    }

    private boolean hidden(String id) {
        return st.blocks.contains(k(st.me, id)) || st.blocks.contains(k(id, st.me));
    }

    private boolean mutual(String id) {
        return st.likes.contains(k(st.me, id)) && st.likes.contains(k(id, st.me));
    }

    private long ofMe(Iterable<String> pairs) {
        long n = 0;
        for (String pair : pairs) {
            n += pair.endsWith(">" + st.me) ? 1 : 0;
        }
        return n;
    }

    private String store(String tmp, String original) throws IOException {
        String ext = original.matches(".*\\.\\w{1,5}") ? original.substring(original.lastIndexOf('.')) : ".jpg";
        String name = "up" + ++st.seq + ext.toLowerCase();
        st.files.put(name, Files.readAllBytes(Path.of(tmp)));
        return name;
    }

    private Map<String, Object> pic(String name) {
        int[] size = sizes.computeIfAbsent(name, n -> {
            try {
                BufferedImage i = ImageIO.read(new ByteArrayInputStream(st.files.get(n)));
                return i == null ? new int[]{400, 400} : new int[]{i.getWidth(), i.getHeight()};
            } catch (IOException e) {
                return new int[]{400, 400};
            }
        });
        return m("id", name, "picture", fileUrl + name, "ix", size[0], "iy", size[1]);
    }

    private Map<String, Object> avatar(State.Account a) {
        return a.pictures.isEmpty() ? null : pic(a.pictures.get(0));
    }

    private Map<String, Object> user(State.Account a) {
        return m("usr_id", a.usr_id, "username", a.username, "gender", a.gender, "picture", avatar(a));
    }

    private Map<String, Object> item(State.Account a) {
        return m("usr_id", a.usr_id, "username", a.username, "gender", a.gender, "age", a.age, "country", a.country,
                "state", a.state, "city", a.city, "picture", avatar(a), "photo_verify", a.photo_verify,
                "golden", a.golden, "blocked", st.blocks.contains(k(st.me, a.usr_id)),
                "mutually_like", mutual(a.usr_id) ? 1 : 0);
    }

    private Map<String, Object> profile(State.Account a) {
        String my = st.me, id = a.usr_id;
        return m("account", m("usr_id", id, "username", a.username, "gender", a.gender, "age", a.age,
                        "country_name", a.country, "state_name", a.state, "city", a.city),
                "status", m("like", flag(st.likes.contains(k(my, id))), "like_me", flag(st.likes.contains(k(id, my))),
                        "mutually_like", flag(mutual(id)), "isBlocked", flag(st.blocks.contains(k(my, id))),
                        "isFavorite", flag(st.favourites.contains(k(my, id))), "can_discount", a.can_discount,
                        "discount_countdown", a.discount_countdown),
                "about", m("about_me", a.about_me),
                "detail", m("basics", m("ethnicity", a.ethnicity), "personalinfo", m("religion", a.religion)),
                "verify_status", m("photo_verify", a.photo_verify),
                "pictures", a.pictures.stream().map(this::pic).toList(), "rate_style", a.rate_style);
    }

    private Map<String, Object> moment(State.Moment x) {
        State.Account a = st.account(x.usr_id);
        return m("activity_id", x.activity_id, "usr_id", a.usr_id, "username", a.username, "gender", a.gender,
                "age", a.age, "country", a.country, "state", a.state, "city", a.city, "hide_profile", a.hide_profile,
                "picture", avatar(a), "activity_title", x.pictures.isEmpty() || x.desc != null && !x.desc.isBlank()
                        ? "posted a moment" : "uploaded a new photo",
                "activity_type", x.pictures.size() > 1 ? "2" : "1", "activity_desc", x.desc,
                "new_images", x.pictures.stream().map(this::pic).toList(), "like_cnt", "" + x.likes.size(),
                "liked", flag(x.likes.contains(st.me)), "isFavorited", flag(st.favourites.contains(k(st.me, a.usr_id))),
                "comment_list", comments(x.activity_id), "created", x.created);
    }

    private List<Map<String, Object>> comments(String activityId) {
        return st.comments.stream().filter(c -> c.activity_id.equals(activityId))
                .sorted(Comparator.comparingLong(c -> c.created)).map(this::comment).toList();
    }

    private Map<String, Object> comment(State.Comment c) {
        return m("comment_id", c.comment_id, "activity_id", c.activity_id, "content", c.content, "created", c.created,
                "user_item", user(st.account(c.usr_id)));
    }

    private static <T> List<T> page(Stream<T> s, Map<String, String> p) {
        int size = num(p, "page_size", 10), page = Math.max(1, num(p, "page", 1));
        return s.skip((page - 1L) * size).limit(size).toList();
    }

    private static String q(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key, int fallback) {
        String v = q(p, key);
        return v.isEmpty() ? fallback : Integer.parseInt(v);
    }

    /** True when the parameter is empty (any) or equals the value. */
    private static boolean any(Map<String, String> p, String key, String value) {
        return q(p, key).isEmpty() || q(p, key).equals(value);
    }

    private static String k(String from, String to) {
        return from + ">" + to;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("errcode", "0", "errmsg", "ok");
        r.putAll(m(kv));
        return r;
    }

    private static Map<String, Object> err(String code, String msg) {
        return m("errcode", code, "errmsg", msg);
    }

    private static Response json(Response.Status status, Object body) {
        return newFixedLengthResponse(status, "application/json; charset=utf-8", GSON.toJson(body));
    }
}
