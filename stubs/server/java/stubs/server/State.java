// Part of the stand-in for the app's backend server (which can't be had): its in-memory state, loaded from seed.json.
package stubs.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Server state; relations are "from>to" user id pairs, seed times are minutes relative to loading. */
public class State {
    public String me;
    public List<Account> accounts = new ArrayList<>();
    public List<Moment> moments = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public Set<String> likes = new LinkedHashSet<>();
    public Set<String> dislikes = new LinkedHashSet<>();
    public Set<String> blocks = new LinkedHashSet<>();
    public Set<String> favourites = new LinkedHashSet<>();
    public Set<String> views = new LinkedHashSet<>();
    public List<Meet> meets = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    public List<Map<String, String>> reports = new ArrayList<>();
    public Map<String, byte[]> files = new HashMap<>();
    int seq = 100;

    public static class Account {
        public String usr_id, username, gender, country, state, state_short, city, about_me, ethnicity, religion;
        public String photo_verify = "0";
        public int age, rate_style, hide_profile, can_discount;
        public long last_login, registered, discount_countdown;
        public boolean golden, pending;
        public List<String> pictures = new ArrayList<>();
    }

    public static class Moment {
        public String activity_id, usr_id, desc;
        public List<String> pictures = new ArrayList<>();
        public Set<String> likes = new LinkedHashSet<>();
        public long created;
    }

    public static class Comment {
        public String comment_id, activity_id, usr_id, content;
        public long created;
    }

    /** One like or dislike by me, for the day's counts. */
    public static class Meet {
        public String to;
        public boolean like, match;
        public long time;

        Meet(String to, boolean like, boolean match, long time) {
            this.to = to;
            this.like = like;
            this.match = match;
            this.time = time;
        }
    }

    public static class Message {
        public String from_usr_id, to_usr_id, content;
        public long created;

        Message(String from, String to, String content, long created) {
            from_usr_id = from;
            to_usr_id = to;
            this.content = content;
            this.created = created;
        }
    }

    public static class Feedback {
        public String email, type, content, extra;
        public List<byte[]> files = new ArrayList<>();
    }

    public Account account(String id) {
        return accounts.stream().filter(a -> a.usr_id.equals(id)).findFirst().orElseThrow();
    }

    public Account me() {
        return account(me);
    }

    public Moment moment(String id) {
        return moments.stream().filter(m -> m.activity_id.equals(id)).findFirst().orElseThrow();
    }

    static State load() {
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            State s = new Gson().fromJson(r, State.class);
            long now = System.currentTimeMillis();
            for (Account a : s.accounts) {
                a.last_login = now + a.last_login * 60000;
                a.registered = now + a.registered * 60000;
                a.pictures.forEach(s::loadFile);
            }
            for (Moment m : s.moments) {
                m.created = now + m.created * 60000;
                m.pictures.forEach(s::loadFile);
            }
            s.comments.forEach(c -> c.created = now + c.created * 60000);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void loadFile(String name) {
        try (InputStream in = State.class.getResourceAsStream("files/" + name)) {
            files.put(name, in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
