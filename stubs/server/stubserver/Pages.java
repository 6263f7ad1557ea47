// The pages and images of the server stand-in: uploaded images (one placeholder PNG, or the avatar a user uploaded),
// the captcha image, the bloggers' pages, the share, recruit, info, market and ad pages, and the video sites' play pages.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.Store.User;
import stubserver.Store.Video;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

/**
 * Serves the non-JSON paths in a fixed order of checks: an uploaded avatar, a blogger's page, a
 * video site's play page, the info pages, and then fixed paths. Any other /upload/ path that does
 * not end in .html gets an empty body for media files and an 8x8 grey PNG for all else. image()
 * repaints the opaque-black pixels, which is how a new BufferedImage starts, with the background
 * colour before it encodes the image. captcha() draws the digits onto an image of that kind.
 */
class Pages {
	private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
			"101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
	private static final Pattern BOKE_PAGE = Pattern.compile("/upload/(\\w+)/(\\d+)/file/0\\.html");
	private static final Pattern AVATAR = Pattern.compile("/upload/(\\w+)/(\\d+)/icon/[012]\\.jpg");
	private static final Pattern PLAY = Pattern.compile("/play/(\\d+)/(\\d+)\\.html");
	// the app's own info pages (settings rows, terms of service) and its official Weibo page, by path
	private static final Map<String, String> INFO = Map.of("/front_page/about_us.jsp", "关于我们", "/front_page/advise.jsp",
			"意见反馈", "/front_page/business.jsp", "商务合作", "/front_page/service.jsp", "服务条款", "/front_page/weixin.jsp",
			"官方微信", "/u/1234567890", "官方微博");

	static Reply page(Req r) {
		Store s = StubServer.store;
		String path = r.path;
		Matcher m;
		if ((m = AVATAR.matcher(path)).matches() && s.user(Integer.parseInt(m.group(2))) != null
				&& s.user(Integer.parseInt(m.group(2))).icon != null) {
			return new Reply("image/jpeg", s.user(Integer.parseInt(m.group(2))).icon);
		}
		if ((m = BOKE_PAGE.matcher(path)).matches()) {
			User b = s.user(Integer.parseInt(m.group(2)));
			return b == null || b.type != 2 || !b.page || !b.registerTime.equals(m.group(1)) ? StubServer.notFound() : bokePage(s, b);
		}
		if ((m = PLAY.matcher(path)).matches()) {
			Video v = s.video(Integer.parseInt(m.group(1)));
			return v == null || !s.config.sites.containsKey(v.source) ? StubServer.notFound()
					: playPage(s, v, Integer.parseInt(m.group(2)));
		}
		if (INFO.containsKey(path)) {
			return html(INFO.get(path), "<h1>" + INFO.get(path) + "</h1><p>" + Store.where(s.users, u -> u.type == 2).size()
					+ "位播客，" + s.videos.size() + "个游戏视频。</p>");
		}
		switch (path) {
			case "/upload/boke/boke_index_page.html": {
				StringBuilder body = new StringBuilder("<h1>播客</h1><ul>");
				for (User b : Store.where(s.users, u -> u.type == 2)) {
					body.append("<li>").append(b.name).append(" (").append(s.fans(b)).append(")</li>");
				}
				return html("播客", body.append("</ul>").toString());
			}
			case "/front_page/boke_recruit.jsp":
				return html("播客招募", "<h1>播客招募</h1><p>已有" + Store.where(s.users, u -> u.type == 2).size()
						+ "位播客入驻，上传你的游戏视频，成为播客。</p>");
			case "/share/video.html": {
				Video v = s.video(r.num("videoUid", 0));
				return v == null ? StubServer.notFound() : html(v.title, "<h1>" + v.title + "</h1><p>" + s.user(v.boke).name
						+ "</p><p>" + v.summary + "</p><p>播放 " + v.plays + "</p>");
			}
			case "/market/getAndroidMarketPage":
			case "/ad/landing": {
				int id = r.num(path.startsWith("/market") ? "adUid" : "adId", 0);
				for (Store.Ad a : s.ads) {
					if (a.id == id) {
						return html(a.name, "<h1>" + a.name + "</h1><p>" + a.summary + "</p><a href=\"" + Api.RTB
								+ "/upload/ad/" + a.id + ".apk\">" + a.text + "</a>");
					}
				}
				return StubServer.notFound();
			}
			case "/ad/active":
				s.adEvents.add("active " + r.p);
				return html("ok", "ok");
			default:
				if (!path.startsWith("/upload/") || path.endsWith(".html")) return StubServer.notFound();
				if (path.matches(".*\\.(mp4|flv|m3u8|apk)")) return new Reply("application/octet-stream", new byte[0]);
				return new Reply("image/png", image(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", 0xCCCCCC));
		}
	}

	/** A 4-digit captcha drawn with a built-in 3x5 digit font, as the JPEG the login screen asks for. */
	static Reply captcha(String code) {
		BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < code.length(); i++) {
			String glyph = DIGITS[code.charAt(i) - '0'];
			for (int cell = 0; cell < 15; cell++) {
				if (glyph.charAt(cell) != '1') continue;
				for (int dy = 0; dy < 4; dy++) {
					for (int dx = 0; dx < 4; dx++) img.setRGB(8 + i * 18 + cell % 3 * 4 + dx, 5 + cell / 3 * 4 + dy, 0x203080);
				}
			}
		}
		return new Reply("image/jpeg;charset=UTF-8", image(img, "jpg", 0xFFFFFF));
	}

	private static byte[] image(BufferedImage img, String format, int background) {
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				if (img.getRGB(x, y) == 0xFF000000) img.setRGB(x, y, background);
			}
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, format, out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Reply bokePage(Store s, User b) {
		StringBuilder body = new StringBuilder("<h1>" + b.name + "</h1><p>" + b.resume + "</p><p>粉丝 " + s.fans(b) + "</p><ul>");
		for (Video v : Store.where(s.videos, v -> v.boke == b.uid)) body.append("<li>").append(v.title).append("</li>");
		return html(b.name, body.append("</ul>").toString());
	}

	/** The site's page for one definition, holding the play url (or host, or path) between the site's markers. */
	private static Reply playPage(Store s, Video v, int index) {
		Map<String, String> site = s.config.sites.get(v.source);
		String file = Api.file(s.user(v.boke), v, index);
		String marked = site.containsKey("origin") ? site.get("cdn") : site.containsKey("th") ? file.substring(1)
				: (s.config.media + file).replace("/", "\\/");
		String body = "<script>var info = {\"vid\":" + v.uid + ",\"title\":\"" + v.title + "\"};</script>"
				+ (site.containsKey("th") ? "<script>var data = {\"vl\":{" + site.get("th") + "{\"fs\":1024," : "<p>")
				+ site.get("ts") + marked + site.get("te") + (site.containsKey("th") ? "}]}};</script>" : "\"ok\":1</p>");
		return html(v.title, body);
	}

	private static Reply html(String title, String body) {
		return new Reply("text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}
}
