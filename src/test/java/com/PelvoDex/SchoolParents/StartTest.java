/*
 * Launches the app through the launcher Intent its manifest declares and checks that the login
 * screen opens with its prompt toast. It then prints every text on the screen and writes a PNG of
 * the window to target/start.png; native graphics mode gives the drawing real pixels.
 */
package com.PelvoDex.SchoolParents;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.PelvoDex.SchoolParents.login.LoginActivity;

/** The start: opens the launcher activity the manifest names, prints its texts and writes target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {
	@Test
	public void startShowsLoginAndAsksForAccount() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Asks the package manager for the launch Intent, as the home screen would, so the test
		// follows the manifest instead of naming a class.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity a = open(launch);
		assertEquals(LoginActivity.class, a.getClass());
		assertEquals("请输入用户名和密码登录", ShadowToast.getTextOfLatestToast());

		View root = a.getWindow().getDecorView();
		System.out.println(texts(root));
		// The decor view was measured and laid out by open's setup, so its size gives the bitmap's
		// size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
