// The JSON paths of the server stand-in: /user/* (opState, fail = needLogin / serviceMaintain, fieldErrors),
// /ad/getAdArgu and the ad service's /bid, /imp, /clk, each answered from and written to the Store.
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store.Comment;
import stubserver.Store.Mark;
import stubserver.Store.Session;
import stubserver.Store.User;
import stubserver.Store.Video;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.StubServer.Sess;

import static stubserver.Store.map;
import static stubserver.Store.sorted;
import static stubserver.Store.where;

/**
 * Answers each app path by its last segment: user() handles the paths open to anyone, and hands
 * the rest to mine(), except that a path in LOGIN gets fail=needLogin when no user is signed in.
 * All answers read and change the shared StubServer.store, and every reply carries opState. The
 * per-client Sess links calls that must come in order: getRandomStr sets the one-use number that
 * login mixes into the password hash, and getVerifyCode sets the captcha that register needs and
 * that login needs after three failures. Password reset runs find_password_step1, then step2, then
 * change_password, through resetCode and resetVerified. Lists are cut with page(). rtb() adds a
 * line to store.adEvents for every ad call.
 */
class Api {
	static final String RTB = "http://rtb.streamhub.example";

	static Reply user(String name, Req r) {
		Store s = StubServer.store;
		User me = r.user();
		switch (name) {
			case "getClientCfg":
				return ok("clientCfg", map("adClose", s.config.adClose, "publicNotice", s.config.publicNotice,
						"androidUpdateCfgBean", s.config.update));
			case "checkUpdate":
				return ok("updateCfg", s.config.update);
			case "getRandomStr":
				r.session().random = 1000 + StubServer.RANDOM.nextInt(90000);
				return ok("random", r.sess.random);
			case "login":
				return login(s, r);
			case "logout":
				if (r.sess != null) r.sess.user = -1;
				return ok();
			case "register":
				return register(s, r);
			case "getVerifyCode": {
				String code = String.valueOf(1000 + StubServer.RANDOM.nextInt(9000));
				r.session().captcha = code;
				StubServer.lastCaptcha = code;
				return Pages.captcha(code);
			}
			case "find_password_step1": {
				User u = s.userByEmail(r.get("email"));
				if (u == null) return fail("email", "该邮箱尚未注册");
				r.session().resetEmail = u.email;
				r.sess.resetVerified = false;
				mail(s, r.sess);
				return ok();
			}
			case "reSendVerifyCode":
				if (r.sess == null || r.sess.resetEmail == null || !r.sess.resetEmail.equalsIgnoreCase(r.get("email").trim())) {
					return fail("email", "请重新填写邮箱");
				}
				mail(s, r.sess);
				return ok();
			case "find_password_step2":
				if (r.sess == null || r.sess.resetCode == null || !r.sess.resetCode.equals(r.get("verifycode").trim())) {
					return fail("verifycode", "验证码错误");
				}
				r.sess.resetVerified = true;
				return ok();
			case "change_password": {
				if (r.sess == null || !r.sess.resetVerified) return fail("password", "请先验证邮箱");
				String password = r.get("password");
				if (password.length() < 6 || password.length() > 20) return fail("password", "密码长度为6-20位");
				s.userByEmail(r.sess.resetEmail).password = password;
				r.sess.resetVerified = false;
				r.sess.resetCode = null;
				return ok();
			}
			case "getFrontPageRecommend":
				return ok("recommendList", items(where(s.banners, b -> b.bannerType == r.num("bannerType", 0)), s::bannerItem));
			case "getHotVideos":
			case "getNewVideos": {
				int type = r.num("videoTypeUid", 0), tag = r.num("videoTagUid", 0);
				List<Video> list = where(s.videos, v -> (type <= 0 || v.type == type) && (tag <= 0 || v.tag == tag));
				return name.equals("getHotVideos") ? ok("hotVideoList", videos(s, hot(list), r))
						: ok("newVideoList", videos(s, newest(list), r));
			}
			case "getHotVideosByGameUid":
			case "getNewVideosByGameUid": {
				int game = r.num("gameUid", 0);
				List<Video> list = where(s.videos, v -> game <= 0 || v.game == game);
				return name.equals("getHotVideosByGameUid") ? ok("hotVideoList", videos(s, hot(list), r))
						: ok("newVideoList", videos(s, newest(list), r));
			}
			case "getHotGameList": {
				List<Object> games = items(page(sorted(s.games, Comparator.comparingInt(g -> -g.useNumber)), r),
						g -> map("uid", String.valueOf(g.uid), "name", g.name, "useNumber", String.valueOf(g.useNumber)));
				return ok("gameList", games, "success", 1, "type", 0, "data", games);
			}
			case "getTags":
				return ok("videoTagList", items(where(s.tags, t -> t.type == r.num("videoTypeUid", 0)), t -> map("uid",
						String.valueOf(t.uid), "name", t.name, "useNumber", String.valueOf(where(s.videos, v -> v.tag == t.uid).size()))));
			case "searchVideoByDefault":
			case "searchVideoByHotValue":
			case "searchVideoByCreateTime":
			case "searchVideoByFavorite":
				return search(s, name, r);
			case "getFrontPageBokeInfo": {
				User b = s.user(r.num("bokeUid", 0));
				if (b == null || b.type != 2) return json(map("opState", false));
				int plays = 0;
				for (Video v : where(s.videos, v -> v.boke == b.uid)) plays += v.plays;
				return ok("bokeInfo", map("bokeUid", String.valueOf(b.uid), "bokeName", b.name, "bokeResume", b.resume,
						"bokeCreateTime", b.registerTime, "fansNumber", String.valueOf(s.fans(b)), "videoPlayNumber", String.valueOf(plays)));
			}
			case "getBokeNewVideos": {
				List<Video> list = newest(where(s.videos, v -> v.boke == r.num("bokeUid", 0)));
				return ok("videoNumber", String.valueOf(list.size()), "videoList", videos(s, list, r));
			}
			case "getBokeNewVideoGroups": {
				User b = s.user(r.num("bokeUid", 0));
				List<Store.Group> list = where(s.groups, g -> b != null && g.boke == b.uid);
				return ok("videoGroupNumber", String.valueOf(list.size()), "boke", b == null ? null : map("uid",
						String.valueOf(b.uid), "register_time", b.registerTime), "videoGroups", items(page(list, r), s::groupItem));
			}
			case "getGroupInfo": {
				Store.Group g = s.group(r.num("groupUid", 0));
				if (g == null) return json(map("opState", false));
				User b = s.user(g.boke);
				return ok("group", map("name", g.name, "summary", g.summary, "videoGroupUid", String.valueOf(g.uid)),
						"boke", map("uid", String.valueOf(b.uid), "register_time", b.registerTime));
			}
			case "getVideosInGroup": {
				int group = r.num("groupUid", 0);
				return ok("videoList", videos(s, sorted(where(s.videos, v -> group > 0 && v.group == group),
						Comparator.comparingInt(v -> v.uid)), r));
			}
			case "getIOSVideoInfo":
			case "reParserIOSVideoSource":
				return videoInfo(s, r);
			case "addVideoPlayerNumber": {
				Video v = s.video(r.num("videoUid", 0));
				if (v == null) return fail("videoUid", "视频不存在");
				v.plays++;
				return ok();
			}
			case "getDanmakus":
				return ok("danMakuList", items(sorted(where(s.danmakus, d -> d.video == r.num("videoUid", 0)),
						Comparator.comparingInt(d -> d.t)), d -> map("t", String.valueOf(d.t), "c", d.c)));
			case "getHotVideoComments": {
				List<Comment> list = sorted(where(s.comments, c -> c.video == r.num("videoUid", 0) && !c.likes.isEmpty()),
						Comparator.comparingInt((Comment c) -> -c.likes.size()).thenComparingLong(c -> -c.time));
				return ok("commentList", items(page(list, r), c -> s.commentItem(c, 2)));
			}
			case "getNewVideoComment": {
				List<Comment> list = sorted(where(s.comments, c -> c.video == r.num("videoUid", 0)),
						Comparator.comparingLong(c -> -c.time));
				return ok("commentList", items(page(list, r), c -> s.commentItem(c, 1)));
			}
			case "getCommentSessions": {
				Comment c = s.comment(r.num("commentUid", 0));
				return ok("sessionList", c == null ? new ArrayList<>() : items(page(sorted(s.sessionsOf(c),
						Comparator.comparingLong((Session x) -> -x.time)), r), s::sessionItem));
			}
			case "getSharePageURL": {
				Video v = s.video(r.num("videoUid", 0));
				if (v == null) return fail("videoUid", "视频不存在");
				v.shares++;
				return ok("sharePageURL", "/share/video.html?videoUid=" + v.uid + "&channel=" + r.num("channel", 0));
			}
			default:
				return me == null && LOGIN.contains("," + name + ",") ? json(map("fail", "needLogin")) : mine(s, name, r, me);
		}
	}

	static final String LOGIN = ",getUserInfo,getUserReportInfo,getThumberInfo,change_name,changeHeadIcon,getRedDot,"
			+ "cancelCommentRedDot,cancelCommentSessionRedDot,cancelFollowedRedDot,registerPushMsg,editPushMsg,"
			+ "getFollowedBokeVideoList,getFollowedBokeList,getFollowedBokeIdList,followedBoke,removeFollowed,"
			+ "getFavoritesWatchLater,getFavoriteWatchLaterList,addToFavoriteWatchLater,removeFromFavoriteWatchLater,"
			+ "addDanamaku,addComment,addCommentThumbNumber,reduceCommentThumbNumber,addCommentSession,getCommentMsg,"
			+ "getCommentSessionMsg,reportComment,reportCommentSession,reportVideo,";

	/** The paths that need a logged-in session. */
	private static Reply mine(Store s, String name, Req r, User me) {
		long now = System.currentTimeMillis();
		switch (name) {
			case "getUserInfo":
				return ok("userBean", map("id", String.valueOf(me.uid), "uid", me.uid, "email", me.email, "resume",
						me.resume == null ? "" : me.resume, "name", me.name, "register_time", me.registerTime, "type", me.type));
			case "getUserReportInfo":
				return ok("sessionReoprtList", reports(s, me, "session", "reportSessionUid"),
						"commentReoprtList", reports(s, me, "comment", "reportCommentUid"),
						"viedeoReoprtList", reports(s, me, "video", "reportVideoUid"));
			case "getThumberInfo":
				return ok("userThumbRecord", map("commentUidRecords",
						items(where(s.comments, c -> c.likes.contains(me.uid)), c -> c.uid)));
			case "change_name": {
				String newName = r.get("name").trim();
				if (newName.isEmpty() || newName.length() > 20) return fail("name", "昵称长度为1-20个字符");
				for (User u : s.users) if (u != me && u.name.equals(newName)) return fail("name", "该昵称已被使用");
				me.name = newName;
				return ok();
			}
			case "changeHeadIcon": {
				byte[] icon = r.files.get("headIcon");
				if (icon == null || icon.length == 0) return fail("headIcon", "请选择头像图片");
				me.icon = icon;
				return ok();
			}
			case "getRedDot":
				return ok("redDot", map("followedNumber", where(s.videos, v -> v.time > me.seenFollowed
								&& s.mark(s.follows, me.uid, 0, v.boke, 0) != null).size(),
						"commentNumber", where(s.comments, c -> c.time > me.seenComment && c.user != me.uid
								&& s.video(c.video).boke == me.uid).size(),
						"commentSessionNumber", where(s.sessions, x -> x.time > me.seenSession && x.user != me.uid
								&& s.comment(x.comment).user == me.uid).size(),
						"sysMsgNumber", 0, "commentReportNumer", 0, "videoReportNumer", 0, "commentSessionReportNumer", 0));
			case "cancelCommentRedDot":
				me.seenComment = now;
				return ok();
			case "cancelCommentSessionRedDot":
				me.seenSession = now;
				return ok();
			case "cancelFollowedRedDot":
				me.seenFollowed = now;
				return ok();
			case "registerPushMsg": {
				User old = s.user(r.num("oldUserUid", 0));
				if (old != null && old != me) old.pushChannel = null;
				me.pushChannel = r.get("userPushInfo.channelId");
				return ok();
			}
			case "editPushMsg": {
				Mark f = s.mark(s.follows, me.uid, 0, r.num("bokeUid", 0), 0);
				if (f == null) return fail("bokeUid", "尚未关注该播客");
				f.push = r.num("isReceivePushMsg", 0) == 0 ? 0 : 1;
				return ok();
			}
			case "getFollowedBokeVideoList":
				return ok("videoList", videos(s, newest(where(s.videos, v -> s.mark(s.follows, me.uid, 0, v.boke, 0) != null)), r));
			case "getFollowedBokeList":
				return ok("careUserList", items(page(newestMarks(where(s.follows, f -> f.user == me.uid)), r),
						f -> s.bokeItem(s.user(f.boke), f)));
			case "getFollowedBokeIdList":
				return ok("bokeIdList", items(where(s.follows, f -> f.user == me.uid), f -> String.valueOf(f.boke)));
			case "followedBoke": {
				User b = s.user(r.num("bokeUid", 0));
				if (b == null || b.type != 2) return fail("bokeUid", "播客不存在");
				if (b == me) return fail("bokeUid", "不能关注自己");
				if (s.mark(s.follows, me.uid, 0, b.uid, 0) == null) s.follows.add(mark(me.uid, 0, b.uid, 0, now));
				return ok();
			}
			case "removeFollowed":
				for (int uid : csv(r.get("bokeUids"))) s.follows.remove(s.mark(s.follows, me.uid, 0, uid, 0));
				return ok();
			case "getFavoritesWatchLater":
				return ok("favoriteVideos", items(page(newestMarks(where(s.marks, m -> m.user == me.uid
						&& m.type == r.num("type", 0))), r), m -> {
					Map<String, Object> item = s.videoItem(s.video(m.video));
					item.put("vodepFavriteCreateTime", Store.time(m.time));
					return item;
				}));
			case "getFavoriteWatchLaterList":
				return ok("favoriteWatchLaterList", items(newestMarks(where(s.marks, m -> m.user == me.uid
						&& m.type == r.num("type", 0))), m -> map("video", map("uid", m.video), "createTime", Store.time(m.time))));
			case "addToFavoriteWatchLater": {
				Video v = s.video(r.num("videoUid", 0));
				int type = r.num("type", 0);
				if (v == null) return fail("videoUid", "视频不存在");
				if (type != 1 && type != 2) return fail("type", "类型错误");
				if (s.mark(s.marks, me.uid, v.uid, 0, type) == null) s.marks.add(mark(me.uid, v.uid, 0, type, now));
				return ok();
			}
			case "removeFromFavoriteWatchLater":
				for (int uid : csv(r.get("videoUids"))) s.marks.remove(s.mark(s.marks, me.uid, uid, 0, r.num("type", 0)));
				return ok();
			case "addDanamaku": {
				Video v = s.video(r.num("videoUid", 0));
				String content = r.get("videoDanmaku.content");
				if (v == null) return fail("videoUid", "视频不存在");
				if (!content.startsWith("$sb_") || !content.contains("_se$") || content.endsWith("_se$")) {
					return fail("videoDanmaku.content", "弹幕内容不能为空");
				}
				Store.Danmaku d = new Store.Danmaku();
				d.video = v.uid;
				d.t = r.num("videoDanmaku.currentVideoTime", 0);
				d.c = content;
				s.danmakus.add(d);
				return ok();
			}
			case "addComment": {
				Video v = s.video(r.num("videoUid", 0));
				if (v == null) return fail("videoUid", "视频不存在");
				if (r.get("context").trim().isEmpty()) return fail("context", "评论内容不能为空");
				Comment c = new Comment();
				c.uid = Store.nextId(s.comments);
				c.video = v.uid;
				c.user = me.uid;
				c.text = r.get("context");
				c.likes = new ArrayList<>();
				c.time = now;
				s.comments.add(c);
				return ok("comment", s.commentItem(c, 1));
			}
			case "addCommentThumbNumber":
			case "reduceCommentThumbNumber": {
				Comment c = s.comment(r.num("videoCommentUid", 0));
				if (c == null) return fail("videoCommentUid", "评论不存在");
				boolean add = name.equals("addCommentThumbNumber");
				if (add == c.likes.contains(me.uid)) return fail("videoCommentUid", add ? "已经赞过了" : "尚未点赞");
				if (add) c.likes.add(me.uid);
				else c.likes.remove(Integer.valueOf(me.uid));
				return ok();
			}
			case "addCommentSession": {
				Comment c = s.comment(r.num("videoCommentUid", 0));
				if (c == null) return fail("videoCommentUid", "评论不存在");
				if (r.get("context").trim().isEmpty()) return fail("context", "回复内容不能为空");
				Session x = new Session();
				x.uid = Store.nextId(s.sessions);
				x.comment = c.uid;
				x.user = me.uid;
				x.text = r.get("context");
				x.time = now;
				s.sessions.add(x);
				return ok("uid", String.valueOf(x.uid));
			}
			case "getCommentMsg": {
				List<Comment> list = sorted(where(s.comments, c -> c.user != me.uid && s.video(c.video).boke == me.uid),
						Comparator.comparingLong(c -> -c.time));
				return ok("list", items(page(list, r), c -> {
					List<Session> ss = s.sessionsOf(c);
					return s.messageItem(ss.isEmpty() ? null : ss.get(ss.size() - 1), c);
				}));
			}
			case "getCommentSessionMsg": {
				List<Session> list = sorted(where(s.sessions, x -> x.user != me.uid && s.comment(x.comment).user == me.uid),
						Comparator.comparingLong(x -> -x.time));
				return ok("list", items(page(list, r), x -> s.messageItem(x, s.comment(x.comment))));
			}
			case "reportComment":
				return report(s, r, me, "comment", "commentReport", "reportCommentUid", s.comment(r.num("commentReport.reportCommentUid", 0)) != null);
			case "reportCommentSession":
				return report(s, r, me, "session", "sessionReport", "reportSessionUid",
						!where(s.sessions, x -> x.uid == r.num("sessionReport.reportSessionUid", 0)).isEmpty());
			case "reportVideo":
				return report(s, r, me, "video", "videoReport", "reportVideoUid", s.video(r.num("videoReport.reportVideoUid", 0)) != null);
			default:
				return StubServer.notFound();
		}
	}

	private static Reply login(Store s, Req r) {
		Sess sess = r.session();
		int random = sess.random;
		sess.random = -1;
		if (sess.failures >= 3) {
			String code = sess.captcha;
			sess.captcha = null;
			if (code == null || !code.equals(r.get("verifyCode").trim())) return loginFailed(sess, "verifyCode", "验证码错误");
		}
		User u = s.userByEmail(r.get("user.email"));
		if (u == null) return loginFailed(sess, "user.email", "该邮箱尚未注册");
		if (random < 0 || !md5(u.password + (random / 3 + 7)).equals(r.get("user.password"))) {
			return loginFailed(sess, "user.password", "密码错误");
		}
		sess.user = u.uid;
		sess.failures = 0;
		return ok();
	}

	private static Reply loginFailed(Sess sess, String field, String message) {
		sess.failures++;
		return json(map("opState", false, "fieldErrors", map(field, List.of(message)), "showVerifyCode", sess.failures >= 3));
	}

	private static Reply register(Store s, Req r) {
		String name = r.get("user.name").trim(), email = r.get("user.email").trim(), password = r.get("user.password");
		String code = r.session().captcha;
		r.sess.captcha = null;
		Map<String, Object> errors = new LinkedHashMap<>();
		if (code == null || !code.equals(r.get("verifyCode").trim())) errors.put("verifyCode", List.of("验证码错误"));
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("user.email", List.of("邮箱格式不正确"));
		else if (s.userByEmail(email) != null) errors.put("user.email", List.of("该邮箱已被注册"));
		if (name.isEmpty() || name.length() > 20) errors.put("user.name", List.of("昵称长度为1-20个字符"));
		else if (!where(s.users, u -> u.name.equals(name)).isEmpty()) errors.put("user.name", List.of("该昵称已被使用"));
		if (password.length() < 6 || password.length() > 20) errors.put("user.password", List.of("密码长度为6-20位"));
		if (!errors.isEmpty()) return json(map("opState", false, "fieldErrors", errors));
		User u = new User();
		u.uid = Store.nextId(s.users);
		u.type = 1;
		u.name = name;
		u.email = email;
		u.password = password;
		u.registerTime = new SimpleDateFormat("yyyyMMdd").format(new Date());
		u.seenFollowed = u.seenComment = u.seenSession = System.currentTimeMillis();
		s.users.add(u);
		return ok();
	}

	private static void mail(Store s, Sess sess) {
		sess.resetCode = String.valueOf(100000 + StubServer.RANDOM.nextInt(900000));
		s.outbox.put(sess.resetEmail.toLowerCase(), sess.resetCode);
	}

	private static Reply search(Store s, String name, Req r) {
		String key = r.get("keyWord").trim().toLowerCase();
		List<Video> found = where(s.videos, v -> v.title.toLowerCase().contains(key)
				|| s.named(s.games, v.game).name.toLowerCase().contains(key) || s.user(v.boke).name.toLowerCase().contains(key));
		Comparator<Video> order = name.equals("searchVideoByHotValue") ? Comparator.comparingInt(v -> -v.plays)
				: name.equals("searchVideoByCreateTime") ? Comparator.comparingLong(v -> -v.time)
				: name.equals("searchVideoByFavorite") ? Comparator.comparingInt(v -> -s.favorites(v))
				: Comparator.comparingInt((Video v) -> v.title.toLowerCase().contains(key) ? 0 : 1).thenComparingInt(v -> -v.plays);
		List<Video> page = page(sorted(found, order), r);
		List<Object> set = new ArrayList<>();
		List<Object> words = new ArrayList<>();
		for (Video v : page) {
			User b = s.user(v.boke);
			String game = s.named(s.games, v.game).name;
			words.add(v.title);
			set.add(r.num("isContentVideoList", 0) == 0 ? map("displayName", v.title) : map("uid", v.uid, "type", v.type,
					"userUid", b.uid, "bokeUid", b.uid, "title", v.title, "displayName", v.title, "userName", b.name,
					"gameBokeName", b.name, "gameName", game, "filePath", "." + file(b, v, 0), "customImagePath",
					"upload/search/" + v.uid, "commentsCount", s.commentsOf(v).size(), "collectionsCount", s.favorites(v),
					"playCount", v.plays, "createTime", Store.time(v.time), "shareCount", v.shares,
					"videoDescription", List.of(map("text", v.summary))));
		}
		return ok("success", page.isEmpty() ? 0 : 1, "game_video_set", set, "recommendKeyWord", words,
				"videoList", videos(s, page, null));
	}

	private static Reply videoInfo(Store s, Req r) {
		Video v = s.video(r.num("videoUid", 0));
		if (v == null) return json(map("opState", false, "error_info", "视频不存在或已删除"));
		User b = s.user(v.boke);
		return ok("video", map("videoUid", v.uid, "videoTitle", v.title, "videoSumary", v.summary, "bokeCreateTime",
				b.registerTime, "bokeName", b.name, "bokeResume", b.resume, "bokeUid", b.uid, "videoWebPage",
				"http://app.streamhub.example/share/video.html?videoUid=" + v.uid, "iosVideoSource", sources(s, b, v),
				"groupUid", v.group, "groupVideoUidList", v.group == 0 ? List.of() : items(sorted(where(s.videos,
						x -> x.group == v.group), Comparator.comparingInt(x -> x.uid)), x -> x.uid), "verifyPassTime", Store.time(v.time)));
	}

	/**
	 * The source entry the player reads: [type, definitions, urls, keys, site, extra]. DIRECT urls play as they are;
	 * CUSTOM urls are pages on the site's host holding the play url (or its host, or its path) between the ts/te keys.
	 */
	static List<Object> sources(Store s, User b, Video v) {
		List<Object> urls = new ArrayList<>(), keys = new ArrayList<>(), extra = new ArrayList<>();
		Map<String, String> site = s.config.sites.get(v.source);
		for (int i = 0; i < v.defs.size(); i++) {
			if (site == null) {
				urls.add(s.config.media + file(b, v, i));
				continue;
			}
			urls.add("http://" + site.get("host") + "/play/" + v.uid + "/" + i + ".html");
			List<String> k = new ArrayList<>(List.of(encrypt(site.get("ts")), encrypt(site.get("te"))));
			if (site.containsKey("th")) k.add(encrypt(site.get("th")));
			keys.add(k);
			if (site.containsKey("origin")) extra.add(List.of(map("U", "http://" + site.get("origin") + file(b, v, i))));
			else if (site.containsKey("th")) extra.add("http://" + site.get("cdn") + "/${path}");
		}
		List<Object> entry = new ArrayList<>(List.of(site == null ? "DIRECT" : "CUSTOM", v.defs, urls, keys,
				site == null ? "DIRECT" : v.source));
		if (!extra.isEmpty()) entry.add(extra);
		return entry;
	}

	static String file(User b, Video v, int index) {
		return "/upload/" + b.registerTime + "/" + v.uid + "/file/" + index + "_video.mp4";
	}

	static String encrypt(String text) {
		return crypto.util.text.StringDecryptUtil.encrypt(text);
	}

	static Reply adArgs(Req r) {
		Store s = StubServer.store;
		if (s.config.adClose) return json(map("opState", false));
		return ok("ad", map("max_time", s.config.ad.get("maxTime"), "tdActiveCallback", s.config.ad.get("callback"),
				"price", s.config.ad.get("price")));
	}

	/** The ad service: /bid answers the best ads of the asked kind at or above the floor price; /imp and /clk are recorded. */
	static Reply rtb(String what, Req r) {
		Store s = StubServer.store;
		StringBuilder event = new StringBuilder(what);
		for (String key : new String[] {"ad_id", "ad_type", "num", "max_time", "status", "video_id", "pv_id", "payment_type"}) {
			if (r.p.containsKey(key)) event.append(' ').append(key).append('=').append(r.get(key));
		}
		String price = decrypt(r.get(what.equals("bid") ? "price" : "deal_price"));
		event.append(" price=").append(price);
		Reply reply;
		if (what.equals("bid")) {
			// click URLs end with their separator: the app appends its own parameters right after them
			int floor = price.matches("\\d+") ? Integer.parseInt(price) : 0;
			List<Store.Ad> ads = sorted(where(s.ads, a -> a.kind == r.num("ad_type", 0) && a.price >= floor),
					Comparator.comparingInt(a -> -a.price));
			ads = ads.subList(0, Math.min(ads.size(), Math.max(1, r.num("num", 1))));
			String pvId = r.p.containsKey("pv_id") ? r.get("pv_id") : Long.toHexString(StubServer.RANDOM.nextLong());
			event.append(" ads=").append(items(ads, a -> a.id));
			reply = ads.isEmpty() ? json(map("status", 1)) : json(map("status", 0, "data", map("pv_id", pvId,
					"ad_type", r.num("ad_type", 0), "ads", items(ads, a -> map("ad_id", a.id, "name", a.name, "summary",
							a.summary, "ad_text", a.text, "file_url", RTB + "/upload/ad/" + a.id + (a.kind == 1 ? ".mp4" : ".png"),
							"click_url", RTB + "/ad/landing?adId=" + a.id + "&", "ref", "stub", "payment_type", a.payment,
							"bid_price", codec.crypto.text.StringDecryptUtil.encrypt(String.valueOf(a.price)))))));
		} else {
			boolean known = !where(s.ads, a -> a.id == r.num("ad_id", 0)).isEmpty();
			reply = json(map("status", known ? 0 : 1));
		}
		s.adEvents.add(event.toString());
		return reply;
	}

	private static String decrypt(String text) {
		try {
			return codec.crypto.text.StringDecryptUtil.decrypt(text);
		} catch (RuntimeException e) {
			return text;
		}
	}

	private static Reply report(Store s, Req r, User me, String kind, String prefix, String targetKey, boolean exists) {
		int target = r.num(prefix + "." + targetKey, 0);
		if (!exists) return fail(prefix + "." + targetKey, "举报对象不存在");
		if (where(s.reports, x -> x.kind.equals(kind) && x.user == me.uid && x.target == target).isEmpty()) {
			Store.Report x = new Store.Report();
			x.kind = kind;
			x.user = me.uid;
			x.target = target;
			x.type = r.num(prefix + ".type", 0);
			x.summary = r.get(prefix + ".summary");
			s.reports.add(x);
		}
		return ok();
	}

	private static List<Object> reports(Store s, User me, String kind, String key) {
		return items(where(s.reports, x -> x.user == me.uid && x.kind.equals(kind)), x -> map(key, x.target));
	}

	private static List<Object> videos(Store s, List<Video> list, Req r) {
		return items(r == null ? list : page(list, r), s::videoItem);
	}

	private static List<Video> hot(List<Video> list) {
		return sorted(list, Comparator.comparingInt(v -> -v.plays));
	}

	private static List<Video> newest(List<Video> list) {
		return sorted(list, Comparator.comparingLong(v -> -v.time));
	}

	private static List<Mark> newestMarks(List<Mark> list) {
		return sorted(list, Comparator.comparingLong(m -> -m.time));
	}

	private static Mark mark(int user, int video, int boke, int type, long time) {
		Mark m = new Mark();
		m.user = user;
		m.video = video;
		m.boke = boke;
		m.type = type;
		m.time = time;
		return m;
	}

	/** One page: pageIndex counts from 0, pageKey is "countPerPage" and the page size (10 when absent). */
	static <T> List<T> page(List<T> all, Req r) {
		String key = r.get("pageKey");
		int size = key.matches("countPerPage\\d+") ? Integer.parseInt(key.substring(12)) : 10;
		int from = r.num("pageIndex", 0) * size;
		return from < 0 || from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
	}

	static <T> List<Object> items(List<T> list, java.util.function.Function<T, Object> item) {
		List<Object> out = new ArrayList<>();
		for (T t : list) out.add(item.apply(t));
		return out;
	}

	private static List<Integer> csv(String text) {
		List<Integer> out = new ArrayList<>();
		for (String part : text.split(",")) {
			if (part.trim().matches("\\d+")) out.add(Integer.parseInt(part.trim()));
		}
		return out;
	}

	static String md5(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, hash));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Reply ok(Object... kv) {
		Map<String, Object> m = map("opState", true);
		m.putAll(map(kv));
		return json(m);
	}

	static Reply fail(String field, String message) {
		return json(map("opState", false, "fieldErrors", map(field, List.of(message))));
	}

	static Reply json(Object value) {
		return StubServer.json(value);
	}
}
