package evvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ConnectException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

public class NMSCommTest {

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void readsDevicesLimitsAndGraphs() throws Exception {
        TestServer.reply = TestServer.devices(
                TestServer.device("Router", "192.0.2.1",
                        TestServer.limit("INET", 0, 1024, 2048, 512, 1024),
                        TestServer.limit("P2P", 6881, 100, 100, 120, 0)),
                TestServer.device("Server", "192.0.2.2"));

        ArrayList devices = NMSComm.getState("jozef", "heslo & viac");

        assertEquals("login=jozef&password=heslo+%26+viac", TestServer.lastForm);
        assertEquals(2, devices.size());
        Device router = (Device) devices.get(0);
        assertEquals("Router", router.name);
        assertEquals("192.0.2.1", router.IP);
        assertEquals(2, router.limits.size());
        Limit inet = (Limit) router.limits.get(0);
        assertEquals("INET", inet.type);
        assertEquals("-", inet.port);
        assertEquals(50f, inet.statIn1, 0.001f);
        assertEquals("1.00 KB z 2.00 KB (50.00%)", inet.statOut);
        assertEquals(TestServer.base + "/g/Traffic/Day/INET-0", inet.graphTD);
        assertEquals(TestServer.base + "/g/Traffic/Year/INET-0", inet.graphTY);
        assertEquals(TestServer.base + "/g/Limit/Week/INET-0", inet.graphLW);
        assertEquals(TestServer.base + "/g/Limit/Month/INET-0", inet.graphLM);
        Limit p2p = (Limit) router.limits.get(1);
        assertEquals("6881", p2p.port);
        assertEquals(120f, p2p.statIn1, 0.001f);
        assertEquals(0f, p2p.statOut1, 0.001f);
        assertTrue(((Device) devices.get(1)).limits.isEmpty());
    }

    @Test(expected = LoginException.class)
    public void errorE001IsAWrongLogin() throws Exception {
        TestServer.reply = "<NMS><Error><Code>E001</Code></Error></NMS>";
        NMSComm.getState("jozef", "zle");
    }

    @Test(expected = ConnectException.class)
    public void aRefusedConnectionIsThrown() throws Exception {
        TestServer.stopped();
        NMSComm.getState("jozef", "heslo");
    }
}
