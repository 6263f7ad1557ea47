// Stand-in for ShareSDK's Platform (cn.sharesdk.framework, not served): its client counts as installed; a share keeps
// the parameters it was given and reports them to the listener as done.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;
	private ShareParams shareParams;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public boolean isClientValid() {
		// Always true in this stub, whereas ShareSDK reports whether the platform's client app is
		// installed.
		return true;
	}

	public void share(ShareParams params) {
		shareParams = params;
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(shareParams.values));
		}
	}

	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setText(String text) {
			values.put("text", text);
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}
