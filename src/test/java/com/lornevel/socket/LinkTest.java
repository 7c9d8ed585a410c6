package com.lornevel.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornevel.lanlelia.Host;
import com.lornevel.lanlelia.LanleliaApplication;

import dispatch.DispatchServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkTest {
	private Host host;
	private DispatchServer server;

	@Before
	public void start() throws Exception {
		host = new Host();
		server = new DispatchServer(0);
		new Thread(server::serve).start();
		host.configure(server.socket.getLocalPort());
	}

	@After
	public void stop() {
		server.socket.close();
		host.close();
	}

	private void await(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			host.run(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void connectsAndRegisters() throws Exception {
		LanleliaApplication.socketClient = new BufferedEventQueue();
		host.app.startServices();
		await(() -> LornevelProtocol.mobileId != 0);
		assertEquals(1, LornevelProtocol.mobileId);
		await(() -> host.app.isConnecting());
	}
}
