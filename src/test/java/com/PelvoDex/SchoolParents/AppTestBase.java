package com.PelvoDex.SchoolParents;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpClient;

import schoolserver.SchoolServer;

/** Starts the server stand-in and gives the tests a way to wait for the app's answers. */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {
	/** Keeps the server stand-in outside the Robolectric sandboxes: one server, one clock, for every test class. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("schoolserver").build();
		}
	}

	public static final String ONE_SCHOOL = "13800000001";
	public static final String TWO_SCHOOLS = "13800000002";
	public static final String PASSWORD = "123456";

	/**
	 * The app's HTTP pool, counting each request from its hand-over until it has run: a pool's
	 * active count misses a request whose thread has not yet picked it up.
	 */
	static class CountingPool extends ThreadPoolExecutor {
		final AtomicInteger pending = new AtomicInteger();

		CountingPool() {
			super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
		}

		@Override
		public void execute(Runnable request) {
			pending.incrementAndGet();
			super.execute(request);
		}

		@Override
		protected void afterExecute(Runnable request, Throwable error) {
			pending.decrementAndGet();
		}
	}

	private static CountingPool pool() throws Exception {
		Field client = WodeRestClient.class.getDeclaredField("client");
		client.setAccessible(true);
		AsyncHttpClient http = (AsyncHttpClient) client.get(null);
		if (!(http.getThreadPool() instanceof CountingPool)) {
			http.setThreadPool(new CountingPool());
		}
		return (CountingPool) http.getThreadPool();
	}

	@Before
	public void startServer() throws Exception {
		SchoolServer.start();
		pool();
	}

	/** Lets every request the test asked for answer within it, not in the next test. */
	@After
	public void waitForAnswers() throws Exception {
		CountingPool pool = pool();
		waitFor(() -> pool.pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/**
	 * Runs the main looper until the condition holds (HTTP answers arrive on other threads). The
	 * clock moves on with each turn, for Picasso hands finished images over after a delay.
	 */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out");
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				Thread.sleep(20);
			}
			shadowOf(Looper.getMainLooper()).idle();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the activity to start another one and returns that Intent. */
	public static Intent waitForStarted(final Activity activity) {
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(activity).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	/** Opens the screen an Intent names, the way Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(c, intent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** All texts shown in a view tree, one per line. */
	public static String texts(View v) {
		StringBuilder b = new StringBuilder();
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			b.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	/** Texts of every row the list's adapter holds. */
	public static String rowTexts(AdapterView<?> lv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			b.append(texts(lv.getAdapter().getView(i, null, lv)));
		}
		return b.toString();
	}

	/** Makes the server stand-in answer HTTP 500 on the paths while the runnable runs. */
	public static void failing(Runnable r, String... paths) {
		for (String path : paths) {
			call("s.school.example", "/_fail", "path", path, "on", "1");
		}
		try {
			r.run();
		} finally {
			for (String path : paths) {
				call("s.school.example", "/_fail", "path", path, "on", "0");
			}
		}
	}

	/** Calls the server stand-in directly, as another client (a teacher, the push service) would; the school API over HTTPS. */
	public static String call(String host, String path, String... params) {
		try {
			StringBuilder q = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				q.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL((host.equals("api.school.example") ? "https://" + host + ":443" : "http://" + host + ":80") + path + "?" + q)
					.openConnection();
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
