package evvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class UpdaterTest {

    @Test
    public void returnsTheNewerVersionsWithTheirDetailsInOrder() throws Exception {
        TestServer.start();
        TestServer.versions = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Versions>"
                + "<Version><Number>1.03</Number><Details>Stará</Details></Version>"
                + "<Version><Number>1.05</Number><Details>Záložky dole.</Details></Version>"
                + "<Version><Number>1.10</Number><Details>Nové zvuky.</Details></Version></Versions>";

        assertEquals(Arrays.asList("1.05", "1.10"), Updater.check("1.04"));
        assertEquals(Arrays.asList("Záložky dole.", "Nové zvuky."), Updater.details);
        assertNull(Updater.check("1.10"));
    }
}
