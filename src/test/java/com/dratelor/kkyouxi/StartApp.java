/*
 * Launches the app the way a launcher would and prints what its first screen shows. The test asks
 * the package manager for the launch intent, resolves the named component to an Activity class and
 * builds it through the full Robolectric lifecycle. It then waits until both banner lists are set
 * and all seven adapters have rows. After that it prints the banner titles, each list with its
 * label and time text, and the visible texts of every dialog shown, which texts() collects by
 * walking the dialog's views.
 */
package com.dratelor.kkyouxi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dratelor.kkyouxi.entity.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The README's start (mvn -q test -Dtest=StartApp): the server stand-in, then the app as a phone starts it (the
 * Application, then the launcher's intent from the package manager), and what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ServerTestSupport.freshServer();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name comes from the manifest's launcher entry, so the cast to MainActivity on
		// the next line throws if the launcher is some other activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		MainActivity home = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		Adapter[] lists = {home.hotAdapter, home.newAdapter, home.hotAllAdapter, home.taijiAdapter, home.renguoAdapter,
				home.paipaiAdapter, home.paiqieAdapter};
		assertTrue("home page loaded", ServerTestSupport.waitFor(() -> home.recommendList != null && home.subList != null
				&& Arrays.stream(lists).allMatch(list -> list.getCount() > 0)));

		StringBuilder out = new StringBuilder("== " + app.getClass().getSimpleName() + " started "
				+ launch.getComponent().getShortClassName() + " (" + launch.getAction() + ")\ntop banner:");
		for (Video video : home.recommendList) {
			out.append(" [").append(video.videoTitle).append("]");
		}
		out.append("\nsub banner:");
		for (Video video : home.subList) {
			out.append(" [").append(video.videoTitle).append("]");
		}
		Adapter tabs = ((GridView) home.findViewById(R.id.main_tab_gridview)).getAdapter();
		TextView[] times = {home.hotTimeView, home.newTimeView, home.hotAllTimeView, home.taijiTimeView,
				home.renguoTimeView, home.paipaiTimeView, home.paiqieTimeView};
		// lists and times are parallel arrays and must keep the same order. List 0 gets a fixed
		// heading, while list i ≥ 1 is labelled with tab item i - 1, so list 3 takes tabs item 2.
		for (int i = 0; i < lists.length; i++) {
			out.append("\n").append(i == 0 ? "最热视频" : "tab " + tabs.getItem(i - 1)).append(" ")
					.append(times[i].getText());
			for (int v = 0; v < lists[i].getCount(); v++) {
				out.append("\n  ").append(((Video) lists[i].getItem(v)).videoTitle);
			}
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			out.append("\ndialog: ").append(texts(dialog.getWindow().getDecorView()));
		}
		System.out.println(out);
	}

	/**
	 * Walks depth first in child order and puts each visible TextView's text in brackets. A hidden
	 * TextView adds an empty string, and a view that is neither a TextView nor a ViewGroup adds
	 * nothing.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return view.getVisibility() == View.VISIBLE ? "[" + ((TextView) view).getText() + "]" : "";
		}
		String all = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all += texts(((ViewGroup) view).getChildAt(i));
		}
		return all;
	}
}
