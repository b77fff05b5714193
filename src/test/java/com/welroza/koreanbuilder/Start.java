/*
 * Boots the app as a launcher would: starts StubServer, finds the activity this package declares
 * for MAIN and LAUNCHER, starts it with that intent, renders its window to target/main-screen.png
 * at 480×800 and prints each visible non-empty text. It asserts nothing, so it passes unless
 * startup or drawing throws; native graphics mode is what makes the drawn pixels real.
 */
package com.welroza.koreanbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start in its host: the stand-in server on this machine, KoreanApp, then the launcher
 * activity that the manifest names. Saves target/main-screen.png and prints the screen's texts.
 * Run by name: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		System.out.println("Stand-in server: " + server.getBaseUrl());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		// Takes the first match, and fails with an index error if the manifest declares no
		// launcher activity.
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		launch.setClassName(RuntimeEnvironment.getApplication(), launcher.getName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Started " + launcher.getName());
		saveScreenshot(activity, new File("target/main-screen.png"));
		printTexts(activity.getWindow().getDecorView());
		server.stop();
	}

	static void saveScreenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Exact measure specs fix the layout at 480 by 800 whatever size the test device reports,
		// so it matches the bitmap below.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getPath());
	}

	static void printTexts(View view) {
		// A view that is not visible is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
