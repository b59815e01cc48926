package com.zalrano.view.checkin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.zalrano.account.LoginModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.stub.Places;
import com.zalrano.stub.State;
import com.zalrano.stub.StubServer;
import com.zalrano.test.Singletons;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Program;

/**
 * What the check-in screens stand on, for each test: the stub server, a user signed in to it, and
 * the phone's location fix.
 */
public final class CheckinSession extends ExternalResource {

	static final String WEIBO_UID = "5556001";

	StubServer server;
	State.User user;

	@Override
	protected void before() {
		Singletons.reset();
		server = StubServer.start(0);
		System.setProperty("zalrano.server", server.url());
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000006");
		user = server.state().createUser(WEIBO_UID);
		// As the app's first screens do: the client is set up, and the image loader made on the
		// main thread before any reply is parsed on the RPC threads.
		Program.register(RuntimeEnvironment.getApplication());
		ImageManager.getInstance();
		Object[] told = new Object[1];
		LoginModel.getInstance().addObserver((model, event) -> told[0] = event);
		LoginModel.getInstance().login(WEIBO_UID, "token-6", "", "");
		await(() -> told[0] == ModelEvent.LOGIN_SINA_SUCCESS);
	}

	Places places() {
		return server.state().places;
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** The phone's GPS reports this position; LcsManager must have started its providers. */
	static void fix(double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
	}

	/** Runs the main looper, without moving its clock, while the RPC threads work, until done. */
	static void await(BooleanSupplier done) {
		await(done, 0);
	}

	/** As await, moving the main looper's clock on by tick milliseconds at each turn. */
	static void await(BooleanSupplier done, long tick) {
		for (int i = 0; i < 400; i++) {
			ShadowLooper.idleMainLooper(tick, TimeUnit.MILLISECONDS);
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out");
	}
}
