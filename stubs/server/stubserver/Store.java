// In-memory store of the server stand-in: seeded from data.json ("age" values are minutes before the seeding),
// changed by the requests, and turned into the JSON items that the app's entities read.
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Store {
	static final String DATA = "stubs/server/stubserver/data.json";

	static class Config {
		boolean adClose;
		Map<String, Object> publicNotice, update, maintain, ad;
		Map<String, Map<String, String>> sites;
		String media;
		int seenAge;
	}

	static class Named {
		int uid, type, useNumber;
		String name;
	}

	static class User {
		int uid, type, fans;
		String email, password, name, registerTime, resume, pushChannel;
		boolean page;
		long seenFollowed, seenComment, seenSession;
		byte[] icon;
	}

	static class Group {
		int uid, boke;
		String name, summary;
	}

	static class Video {
		int uid, boke, game, type, tag, group, plays, favorites, shares;
		String title, summary, duration, source;
		List<String> defs;
		long age, time;
	}

	static class Comment {
		int uid, video, user;
		String text;
		List<Integer> likes;
		long age, time;
	}

	static class Session {
		int uid, comment, user;
		String text;
		long age, time;
	}

	static class Danmaku {
		int video, t;
		String c;
	}

	static class Mark {
		int user, video, boke, type, push;
		long age, time;
	}

	static class Banner {
		int uid, bannerType, type, video, boke;
		String actionUrl, title;
		boolean innerOpen;
	}

	static class Ad {
		int id, kind, price, payment;
		String name, summary, text;
	}

	static class Report {
		String kind, summary;
		int user, target, type;
	}

	Config config;
	List<Named> tags, games;
	List<User> users;
	List<Group> groups;
	List<Video> videos;
	List<Comment> comments;
	List<Session> sessions;
	List<Danmaku> danmakus;
	List<Mark> follows, marks;
	List<Banner> banners;
	List<Ad> ads;
	List<Report> reports = new ArrayList<>();
	List<String> adEvents = new ArrayList<>();
	Map<String, String> outbox = new HashMap<>();

	static Store load() {
		try {
			Path file = Paths.get(DATA);
			InputStream in = Files.exists(file) ? Files.newInputStream(file)
					: Store.class.getResourceAsStream("/stubserver/data.json");
			try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				Store s = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(reader, Store.class);
				s.seed();
				return s;
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + DATA, e);
		}
	}

	private void seed() {
		long now = System.currentTimeMillis();
		for (Video v : videos) v.time = now - v.age * 60000;
		for (Comment c : comments) c.time = now - c.age * 60000;
		for (Session s : sessions) s.time = now - s.age * 60000;
		for (Mark m : follows) m.time = now - m.age * 60000;
		for (Mark m : marks) m.time = now - m.age * 60000;
		for (User u : users) {
			u.seenFollowed = u.seenComment = u.seenSession = now - config.seenAge * 60000L;
		}
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static <T> List<T> where(List<T> list, Predicate<T> p) {
		List<T> out = new ArrayList<>();
		for (T t : list) if (p.test(t)) out.add(t);
		return out;
	}

	static <T> List<T> sorted(List<T> list, Comparator<T> c) {
		List<T> out = new ArrayList<>(list);
		out.sort(c);
		return out;
	}

	static int nextId(List<?> list) {
		int max = 0;
		for (Object o : list) {
			max = Math.max(max, o instanceof Comment ? ((Comment) o).uid : o instanceof Session ? ((Session) o).uid
					: o instanceof User ? ((User) o).uid : 0);
		}
		return max + 1;
	}

	User user(int uid) {
		for (User u : users) if (u.uid == uid) return u;
		return null;
	}

	User userByEmail(String email) {
		for (User u : users) if (u.email.equalsIgnoreCase(email == null ? "" : email.trim())) return u;
		return null;
	}

	Video video(int uid) {
		for (Video v : videos) if (v.uid == uid) return v;
		return null;
	}

	Comment comment(int uid) {
		for (Comment c : comments) if (c.uid == uid) return c;
		return null;
	}

	Group group(int uid) {
		for (Group g : groups) if (g.uid == uid) return g;
		return null;
	}

	Named named(List<Named> list, int uid) {
		for (Named n : list) if (n.uid == uid) return n;
		return null;
	}

	int fans(User boke) {
		return boke.fans + where(follows, f -> f.boke == boke.uid).size();
	}

	int favorites(Video v) {
		return v.favorites + where(marks, m -> m.video == v.uid && m.type == 1).size();
	}

	List<Comment> commentsOf(Video v) {
		return where(comments, c -> c.video == v.uid);
	}

	List<Session> sessionsOf(Comment c) {
		return sorted(where(sessions, s -> s.comment == c.uid), Comparator.comparingLong(s -> s.time));
	}

	Mark mark(List<Mark> list, int user, int video, int boke, int type) {
		for (Mark m : list) {
			if (m.user == user && m.video == video && m.boke == boke && m.type == type) return m;
		}
		return null;
	}

	/** An item of the app's entity.Video lists. */
	Map<String, Object> videoItem(Video v) {
		User b = user(v.boke);
		return map("uid", v.uid, "videoUid", v.uid, "videoTitle", v.title, "bokeUid", v.boke, "bokeName", b.name,
				"bokeCreateTime", b.registerTime, "playNumber", v.plays, "commentNumber", commentsOf(v).size(),
				"shareNumber", v.shares, "allFavoritesNumber", favorites(v), "duration", v.duration,
				"verifyPassTime", time(v.time), "type", v.type, "summary", v.summary, "fansNumber", fans(b),
				"videoGroupUid", v.group > 0 ? v.group : null,
				"imgUrl", "/upload/" + b.registerTime + "/" + b.uid + "/icon/3_" + v.uid + ".jpg");
	}

	Map<String, Object> bokeItem(User b, Mark follow) {
		return map("uid", b.uid, "bokeUid", b.uid, "bokeName", b.name, "bokeCreateTime", b.registerTime,
				"fansNumber", fans(b), "summary", b.resume, "isReceivePushMsg", follow == null ? null : follow.push);
	}

	Map<String, Object> groupItem(Group g) {
		User b = user(g.boke);
		return map("uid", g.uid, "videoGroupUid", g.uid, "name", g.name, "summary", g.summary, "bokeUid", b.uid,
				"bokeName", b.name, "bokeCreateTime", b.registerTime,
				"videoNumber", where(videos, v -> v.group == g.uid).size());
	}

	Map<String, Object> bannerItem(Banner n) {
		Video v = n.type == 1 ? video(n.video) : null;
		return map("type", n.type, "uid", v != null ? v.boke : n.boke, "videoUid", v != null ? v.uid : n.boke,
				"videoTitle", v != null ? v.title : n.type == 3 ? user(n.boke).name : n.title, "actionUrl", n.actionUrl,
				"innerOpen", n.innerOpen, "imgUrl", "/upload/banner/" + n.uid + ".png");
	}

	/** A VideoCommentEntity.VideoComment. */
	Map<String, Object> commentItem(Comment c, int commentType) {
		User u = user(c.user);
		List<Session> ss = sessionsOf(c);
		Session last = ss.isEmpty() ? null : ss.get(ss.size() - 1);
		List<Comment> all = sorted(commentsOf(video(c.video)), Comparator.comparingLong(x -> x.time));
		return map("uid", c.uid, "commentType", commentType, "context", c.text, "createTime", time(c.time),
				"floor", all.indexOf(c) + 1, "userUid", u.uid, "userName", u.name, "userType", u.type,
				"userCreateTime", u.registerTime, "state", 0, "thumbNumber", c.likes.size(), "sessionNumber", ss.size(),
				"newCommentSession", last == null ? null : map("context", last.text, "createTime", time(last.time)));
	}

	Map<String, Object> sessionItem(Session s) {
		User u = user(s.user);
		return map("uid", s.uid, "userUid", u.uid, "userType", u.type, "userName", u.name, "context", s.text,
				"createTime", time(s.time), "userCreateTime", u.registerTime);
	}

	/** A CommentSessionMsgEntity.CommentSessions: a reply (or none), its comment and the comment's video. */
	Map<String, Object> messageItem(Session s, Comment c) {
		Video v = video(c.video);
		User b = user(v.boke);
		return map("commentSession", s == null ? null : sessionItem(s), "comment", commentItem(c, 1),
				"video", map("bokeUid", b.uid, "videoUid", v.uid, "bokeName", b.name, "bokeCreateTime", b.registerTime,
						"videoTitle", v.title, "playNumber", v.plays));
	}
}
