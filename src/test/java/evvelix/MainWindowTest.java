/*
 * Drives MainWindow through its components while TestServer plays the NMS server, then checks the
 * requests sent, the dialogs, the settings files and the tray icon. Before each test, TestServer
 * is started, conf/settings.dat is deleted and conf/settings2.dat is rewritten with popups, update
 * checks, sound and bubbles off. After each test, every window is disposed and every tray icon is
 * removed. A MainWindow whose Odhlásiť button is enabled is logged out first. All component access
 * goes through edt, which runs a Callable with invokeAndWait and rethrows its exception. waitFor
 * polls a condition on the event thread for up to ten seconds. Components are located by walking
 * the tree by type, index or exact shown text.
 */
package evvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FocusTraversalPolicy;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What a user does through MainWindow, under an X display with a window manager and a system
 * tray, the NMS server played by TestServer. Popups, sound and the update check are off unless a
 * test turns them on.
 */
public class MainWindowTest {

    /**
     * 2^30 = 1073741824 bytes, so GB / 2 is displayed as 512.00 MB.
     */
    static final long GB = 1L << 30;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        new File("conf").mkdirs();
        // Without a settings.dat, a new window does not log in by itself the way it does in
        // rememberedLoginLogsInByItselfUntilLogout.
        new File("conf/settings.dat").delete();
        settings2("");
    }

    @After
    public void tearDown() throws Exception {
        // Runs on the event thread because it clicks buttons and disposes windows. button() throws
        // if a MainWindow has no Odhlásiť button, so only MainWindow instances are asked.
        edt(() -> {
            for (Window w : Window.getWindows()) {
                AbstractButton logout = w instanceof MainWindow ? button(w, "Odhlásiť") : null;
                if (logout != null && logout.isEnabled())
                    logout.doClick();
                w.dispose();
            }
            // Icons stay in the system tray until removed. tray() reads the last icon, so one left
            // over would be taken for the next test's.
            for (TrayIcon icon : SystemTray.getSystemTray().getTrayIcons())
                SystemTray.getSystemTray().remove(icon);
            return null;
        });
    }

    @Test
    public void loginListsDevicesAsNameAndIp() throws Exception {
        TestServer.reply = TestServer.devices(
                TestServer.device("Router", "192.0.2.1", TestServer.limit("INET", 0, GB, GB, GB / 2, GB / 4)),
                TestServer.device("Server", "192.0.2.2", TestServer.limit("SMTP", 25, GB, GB, 0, 0)));
        MainWindow w = open();

        edt(() -> {
            w.txtLogin.setText("jozef");
            w.txtPass.setText("heslo1");
            // The assertions that follow read results right after this block. They rely on the
            // click completing the whole login on the event thread before invokeAndWait returns.
            w.btnLogin.doClick();
            return null;
        });

        // The login form is sent URL-encoded with the login and password fields in that order.
        assertEquals("login=jozef&password=heslo1", TestServer.lastForm);
        // Each list entry's text is the device name followed by its IP in brackets.
        assertEquals("[Router [192.0.2.1], Server [192.0.2.2]]", edt(() -> items(find(w, JList.class))));
        JTable table = find(w, JTable.class);
        assertEquals("Typ", table.getColumnName(0));
        assertEquals("INET", edt(() -> table.getValueAt(0, 0)));
        // Port 0 is shown as -.
        assertEquals("-", edt(() -> table.getValueAt(0, 1)));
        // GB / 2 of IN traffic against a GB quota: 536870912 of 1073741824 bytes gives 512.00 MB z
        // 1.00 GB and 50.00%.
        assertEquals("512.00 MB z 1.00 GB (50.00%)", edt(() -> table.getValueAt(0, 2)));
        assertEquals("Prihlásené", w.btnLogin.getText());
    }

    @Test
    public void loginFaultsShowTheirDialogs() throws Exception {
        MainWindow w = open();
        edt(() -> {
            w.txtLogin.setText("jozef");
            w.txtPass.setText("zle");
            return null;
        });

        // An Error reply with code E001 maps to the wrong-credentials message; loginDialog clicks
        // login and closes the dialog it raises.
        TestServer.reply = "<NMS><Error><Code>E001</Code></Error></NMS>";
        assertTrue(loginDialog(w, "Chyba prihlasovania").startsWith("Nesprávne prihlasovacie údaje"));
        // With the server down, the failure is reported as a timeout under the same title.
        TestServer.stopped();
        assertTrue(loginDialog(w, "Chyba prihlasovania").startsWith("Čas na pripojenie k serveru NMS vypršal"));
        TestServer.start();
        // An HTTP 500 reply gives the IO error dialog instead. Through all three failures the
        // button keeps the text Prihlásiť.
        TestServer.status = 500;
        assertTrue(loginDialog(w, "Chyba IO").startsWith("Chyba pripájania k serveru NMS"));
        assertEquals("Prihlásiť", w.btnLogin.getText());

        // A reply that is not XML fails the first check; Odhlásiť then clears the login.
        TestServer.status = 200;
        TestServer.reply = "<html>Service Unavailable";
        assertEquals("Pri kontrole stavu zariadení v NMS nastala chyba.", loginDialog(w, "Chyba"));
        edt(() -> {
            button(w, "Odhlásiť").doClick();
            return null;
        });
        // Logout empties the login field as well as the device list.
        assertEquals("", w.txtLogin.getText());
    }

    @Test
    public void keyboardMovesThroughLoginAndEnterLogsInAndOut() throws Exception {
        TestServer.reply = TestServer.devices(TestServer.device("Router", "192.0.2.1"));
        MainWindow w = open();
        // Walks the focus order forward from each login component and checks that it wraps back to
        // the login field after the login button.
        FocusTraversalPolicy tab = w.getFocusTraversalPolicy();
        JCheckBox remember = find(w, JCheckBox.class, "Zapamätať");
        assertEquals(w.txtPass, tab.getComponentAfter(w, w.txtLogin));
        assertEquals(remember, tab.getComponentAfter(w, w.txtPass));
        // Autologin and Odhlásiť are disabled, so they are passed over.
        assertEquals(w.btnLogin, tab.getComponentAfter(w, remember));
        assertEquals(w.txtLogin, tab.getComponentAfter(w, w.btnLogin));

        edt(() -> {
            w.txtLogin.setText("jozef");
            w.txtPass.setText("heslo1");
            // The Enter press on the password field alone performs the login, with no click.
            enter(w.txtPass);
            return null;
        });
        assertEquals(1, (int) edt(() -> find(w, JList.class).getModel().getSize()));
        edt(() -> {
            // Enter also works on the Odhlásiť button and empties the device list.
            enter(button(w, "Odhlásiť"));
            return null;
        });
        assertEquals(0, (int) edt(() -> find(w, JList.class).getModel().getSize()));
    }

    @Test
    public void rememberedLoginLogsInByItselfUntilLogout() throws Exception {
        // 96 B of a 100 B IN quota is enough to colour the tray orange under the default settings,
        // as checked after the restart.
        TestServer.reply = TestServer.devices(TestServer.device("Router", "192.0.2.1",
                TestServer.limit("INET", 0, 100, 100, 96, 0)));
        MainWindow first = open();
        edt(() -> {
            first.txtLogin.setText("jozef");
            first.txtPass.setText("tajne heslo");
            // Zapamätať stores the credentials in conf/settings.dat, and Autologin makes the next
            // start log in with them.
            find(first, JCheckBox.class, "Zapamätať").doClick();
            find(first, JCheckBox.class, "Autologin").doClick();
            first.btnLogin.doClick();
            return null;
        });
        Properties saved = load("conf/settings.dat");
        assertEquals("jozef", saved.getProperty("txtLogin"));
        assertEquals("1", saved.getProperty("chkAutologin"));
        // This only checks that the saved password does not contain its plain text.
        assertFalse(saved.getProperty("txtPass").contains("tajne"));

        // The program ends (its countdown with it) and starts again.
        byte[] file = Files.readAllBytes(Path.of("conf/settings.dat"));
        edt(() -> {
            button(first, "Odhlásiť").doClick();
            first.dispose();
            return null;
        });
        // The file was read before Odhlásiť because logging out deletes settings.dat, as the end
        // of this test asserts. Writing it back makes the restart look like a fresh program start
        // with remembered credentials.
        Files.write(Path.of("conf/settings.dat"), file);
        // Cleared so that the next assertion proves the new window itself sent the login.
        TestServer.lastForm = null;
        MainWindow w = open();

        // The space in the password is sent form-encoded as +.
        assertEquals("login=jozef&password=tajne+heslo", TestServer.lastForm);
        assertEquals("[Router [192.0.2.1]]", edt(() -> items(find(w, JList.class))));
        assertEquals(new Color(255, 165, 0), trayColour());

        edt(() -> {
            button(w, "Odhlásiť").doClick();
            return null;
        });
        // Logout forgets the remembered login: the file is gone, the list and table are empty and
        // the countdown shows --:--. The tray returns to green (0, 160, 0) with its plain tooltip.
        assertFalse(new File("conf/settings.dat").exists());
        assertEquals("[]", edt(() -> items(find(w, JList.class))));
        assertEquals(0, (int) edt(() -> find(w, JTable.class).getRowCount()));
        assertEquals("", w.txtLogin.getText());
        assertTrue(shows(w, "--:--"));
        assertEquals(new Color(0, 160, 0), trayColour());
        assertEquals("NMS Checker", tray().getToolTip());
    }

    @Test
    public void chosenDeviceShowsItsLimitsColouredByPercentage() throws Exception {
        // Warning threshold of 95%. The rows below sit at 94%, exactly 95%, 99.99% and at or over
        // 100% to test each colour boundary.
        settings2("spnPercentage=95");
        TestServer.reply = TestServer.devices(
                TestServer.device("Router", "192.0.2.1", TestServer.limit("INET", 0, 100, 100, 1, 1)),
                TestServer.device("Server", "192.0.2.2",
                        TestServer.limit("INET", 0, 100, 100, 94, 20),
                        TestServer.limit("WWW", 80, 100, 10000, 95, 9999),
                        TestServer.limit("P2P", 6881, 100, 100, 100, 120)));
        MainWindow w = open();
        login(w);
        JTable table = find(w, JTable.class);

        edt(() -> {
            // Index 1 is Server, so the table switches to its three limits.
            find(w, JList.class).setSelectedIndex(1);
            return null;
        });

        assertEquals(3, (int) edt(() -> table.getRowCount()));
        assertEquals("WWW", edt(() -> table.getValueAt(1, 0)));
        assertEquals("6881", edt(() -> table.getValueAt(2, 1)));
        // INET at 94 of 100 is below the threshold, so its IN cell stays white, and so does the
        // port cell of that row.
        assertEquals(Color.white, cell(table, 0, 2));
        assertEquals(Color.white, cell(table, 0, 1));
        // WWW at 95 of 100 IN and 9999 of 10000 OUT (99.99%) is orange, so a value equal to the
        // threshold already warns.
        assertEquals(Color.orange, cell(table, 1, 2));
        assertEquals(Color.orange, cell(table, 1, 3));
        // P2P at 100 of 100 and 120 of 100 is red, so reaching the full quota counts as over.
        assertEquals(Color.red, cell(table, 2, 2));
        assertEquals(Color.red, cell(table, 2, 3));
    }

    @Test
    public void doubleClickOpensTheGraphsOfThatLimit() throws Exception {
        TestServer.reply = TestServer.devices(TestServer.device("Router", "192.0.2.1",
                TestServer.limit("INET", 0, GB, GB, 0, 0), TestServer.limit("WWW", 80, GB, GB, 0, 0)));
        MainWindow w = open();
        login(w);
        JTable table = find(w, JTable.class);

        edt(() -> {
            table.setRowSelectionInterval(1, 1);
            // A click with a count of 2 at y = 1.5 row heights lands in the middle of row 1, the
            // WWW limit selected just before.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 20,
                    table.getRowHeight() * 3 / 2, 2, false, MouseEvent.BUTTON1));
            return null;
        });
        // The title carries the device name and the limit's text, type and port.
        GraphForm graphs = (GraphForm) awaitWindow("Grafy zariadenia Router: WWW 80");

        edt(() -> null); // the graphs load in a task queued after the dialog's
        // Each graph label's icon description is the URL it was loaded from: server base, graph
        // kind, period, then type and port joined by a hyphen.
        assertEquals(TestServer.base + "/g/Traffic/Day/WWW-80", graph(graphs, "Graf traffic-u"));
        assertEquals(TestServer.base + "/g/Limit/Day/WWW-80", graph(graphs, "Graf limitu"));
        edt(() -> {
            // The Rok button switches both graphs from Day to Year.
            button(graphs, "Rok").doClick();
            return null;
        });
        edt(() -> null);
        assertEquals(TestServer.base + "/g/Traffic/Year/WWW-80", graph(graphs, "Graf traffic-u"));
        assertEquals(TestServer.base + "/g/Limit/Year/WWW-80", graph(graphs, "Graf limitu"));
    }

    @Test
    public void countdownChecksAgainAndShowsAFailedCheck() throws Exception {
        // A one-minute interval keeps the wait for the next check short.
        settings2("spnCheckEvery=1\nspnPercentage=95");
        TestServer.reply = TestServer.devices(TestServer.device("Router", "192.0.2.1"));
        MainWindow w = open();
        // Found by its text before login, while it still shows --:--.
        JLabel time = find(w, JLabel.class, "--:--");
        login(w);
        // Found by text while still hidden, since all() ignores visibility.
        JLabel error = find(w, JLabel.class, "Pri poslednej kontrole nastala chyba!");
        // The countdown starts at 01:00 after a check, so 00:58 means two ticks have passed.
        waitFor(() -> shows(w, "00:58"));
        assertFalse(error.isVisible());
        // The countdown runs on the event thread, so it waits while that thread is busy.
        assertTrue(edt(() -> {
            String before = time.getText();
            // Holds the event thread for 2.5 seconds; a tick would normally change the label in
            // that time.
            Thread.sleep(2500);
            return before.equals(time.getText());
        }));

        // With the server down, the next check fails when the minute runs out. That can take up to
        // 60 seconds, longer than waitFor's ten-second limit, hence this own loop with a 70-second
        // limit.
        TestServer.stopped();
        long start = System.currentTimeMillis();
        while (!edt(error::isVisible) && System.currentTimeMillis() - start < 70000)
            Thread.sleep(200);

        assertTrue(error.isVisible());
        // After the failed check the countdown starts again from 01:00. 00:59 is allowed in case
        // one tick passed before this read.
        assertTrue(shows(w, "01:00") || shows(w, "00:59"));
    }

    @Test
    public void sixtyMinuteCountdownChecksOnceAtItsEnd() throws Exception {
        settings2("spnCheckEvery=60\nspnPercentage=95");
        TestServer.reply = TestServer.devices(TestServer.device("Router", "192.0.2.1"));
        MainWindow w = open();
        JLabel time = find(w, JLabel.class, "--:--");
        login(w);
        // A 60-minute interval shows 59:xx once the first tick has passed.
        waitFor(() -> time.getText().startsWith("59:"));

        // The countdown reaches its end.
        TestServer.lastForm = null;
        // Rather than waiting an hour, the label is set to 00:00 on every poll until TestServer
        // records a form, that is, until a check has run.
        waitFor(() -> {
            if (TestServer.lastForm == null)
                time.setText("00:00");
            return TestServer.lastForm != null;
        });
        // After that check, the countdown starts again at the full 60:00.
        waitFor(() -> time.getText().equals("60:00"));
        TestServer.lastForm = null;
        // Three seconds with no form means the end of the countdown caused exactly one check.
        Thread.sleep(3000);
        assertEquals(null, TestServer.lastForm);
    }

    @Test
    public void limitsNearTheQuotaWarnAndColourTheTrayIcon() throws Exception {
        // With popups on, the check raises a modal Upozornenie dialog. The click is therefore
        // queued with invokeLater, because edt would block until the dialog closes.
        settings2("chkPopup=1\nspnPercentage=95");
        TestServer.reply = TestServer.devices(TestServer.device("Router", "192.0.2.1",
                TestServer.limit("INET", 0, 100, 100, 96, 10), TestServer.limit("P2P", 6881, 100, 100, 50, 50)));
        MainWindow w = open();
        w.txtLogin.setText("jozef");

        SwingUtilities.invokeLater(() -> w.btnLogin.doClick());
        String popup = closeDialog("Upozornenie");

        assertTrue(popup, popup.startsWith("Pozor na prenesené dáta:"));
        // INET IN at 96 of 100 exceeds 95%, so it is listed. INET OUT at 10% and P2P at 50% are
        // not.
        assertTrue(popup, popup.contains("Router [192.0.2.1] - INET IN: 96 B z 100 B (96.00%)"));
        assertFalse(popup, popup.contains("OUT"));
        awaitLogin(w);
        assertEquals(new Color(255, 165, 0), trayColour());
        assertEquals("INET 192.0.2.1 | IN: 96.00% | OUT: 10.00%", tray().getToolTip());

        // A higher warning percentage recolours the icon at once.
        edt(() -> {
            // The second spinner is the warning percentage. Raising it to 97 puts 96% below it,
            // and the tray turns green without a new check.
            find(w, JSpinner.class, 1).setValue(97);
            return null;
        });
        assertEquals(new Color(0, 160, 0), trayColour());
        edt(() -> {
            // Popups are turned off so that the login below, which runs inside edt, is not held up
            // by a modal dialog.
            find(w, JCheckBox.class, "Vyskakovacie okno (vždy navrchu)").doClick();
            button(w, "Odhlásiť").doClick();
            return null;
        });

        TestServer.reply = TestServer.devices(TestServer.device("Router", "192.0.2.1",
                TestServer.limit("INET", 0, 100, 100, 120, 10)));
        login(w);
        // 120 of 100 is over the quota, and the tray turns red (220, 0, 0).
        assertEquals(new Color(220, 0, 0), trayColour());
    }

    @Test
    public void settingsAreSavedAndReadBack() throws Exception {
        MainWindow w = open();
        // The first spinner is the check interval in minutes.
        JSpinner every = find(w, JSpinner.class, 0);
        JTabbedPane tabs = find(w, JTabbedPane.class);

        edt(() -> {
            every.setValue((short) 1);
            return null;
        });
        // The label's wording follows the number: 1 gives každú minútu, 3 gives každé minúty and 7
        // gives každých minút.
        assertTrue(shows(w, "každú") && shows(w, "minútu"));
        edt(() -> {
            every.setValue((short) 3);
            return null;
        });
        assertTrue(shows(w, "každé") && shows(w, "minúty"));
        edt(() -> {
            every.setValue((short) 7);
            find(w, JSpinner.class, 1).setValue(90);
            find(w, JCheckBox.class, "Bublina").doClick();
            find(w, JCheckBox.class, "Zvuk").doClick();
            find(w, JComboBox.class).setSelectedIndex(2);
            find(w, JCheckBox.class, "Minimalizovať namiesto zatvorenia krížikom v rohu okna").doClick();
            find(w, JCheckBox.class, "Záložky dole, nie hore").doClick();
            return null;
        });
        assertTrue(shows(w, "každých") && shows(w, "minút"));
        assertEquals("tabs move at once", JTabbedPane.BOTTOM, tabs.getTabPlacement());

        edt(() -> {
            // More than one button shows this text. The last one in tree order is the one that
            // writes conf/settings2.dat, as the assertions below read.
            List<AbstractButton> save = all(w, AbstractButton.class, "Uložiť nastavenia");
            save.get(save.size() - 1).doClick();
            return null;
        });
        Properties saved = load("conf/settings2.dat");
        // Spinner values are stored as their numbers, checkboxes as 1 and the sound choice as its
        // combo box index.
        assertEquals("7", saved.getProperty("spnCheckEvery"));
        assertEquals("90", saved.getProperty("spnPercentage"));
        assertEquals("1", saved.getProperty("chkTabs"));
        assertEquals("2", saved.getProperty("cmbSound"));

        // A second window reads the settings file written just above.
        MainWindow again = open();
        JSpinner everyAgain = find(again, JSpinner.class, 0);
        assertEquals(7, ((Number) everyAgain.getValue()).intValue());
        // The spinner steps by one, so 7 is followed by 8.
        assertEquals(8, ((Number) everyAgain.getNextValue()).intValue());
        assertEquals(90, ((Number) find(again, JSpinner.class, 1).getValue()).intValue());
        assertTrue(find(again, JCheckBox.class, "Bublina").isSelected());
        assertTrue(find(again, JCheckBox.class, "Zvuk").isSelected());
        // The sound combo box is enabled because Zvuk was restored as selected.
        assertTrue(find(again, JComboBox.class).isEnabled());
        assertEquals(2, find(again, JComboBox.class).getSelectedIndex());
        assertTrue(find(again, JCheckBox.class, "Minimalizovať namiesto zatvorenia krížikom v rohu okna").isSelected());
        // Update checking stays off, as setUp wrote it, since this test never touched it.
        assertFalse(find(again, JCheckBox.class, "Kontrolovať aktualizácie pri štarte programu").isSelected());
        assertEquals(JTabbedPane.BOTTOM, find(again, JTabbedPane.class).getTabPlacement());
    }

    @Test
    public void playButtonPlaysTheChosenSoundThroughTheDevice() throws Exception {
        MainWindow w = open();
        // The play button has no text and is recognised by the description of its icon, which ends
        // in /Play.png.
        AbstractButton play = all(w, AbstractButton.class, "").stream().filter(b -> b.getIcon() instanceof ImageIcon
                && ((ImageIcon) b.getIcon()).getDescription().endsWith("/Play.png")).findFirst().get();
        edt(() -> {
            // Turning Zvuk on and choosing a sound enables the play button.
            find(w, JCheckBox.class, "Zvuk").doClick();
            find(w, JComboBox.class).setSelectedIndex(2);
            return null;
        });
        assertTrue(play.isEnabled());

        // Queued rather than run through edt so that this thread is free to watch the button
        // switch off and back on while the sound plays.
        SwingUtilities.invokeLater(play::doClick);
        // disabled at the device's START, enabled again at its STOP
        waitFor(() -> !play.isEnabled());
        waitFor(play::isEnabled);
    }

    @Test
    public void updateCheckListsTheNewerVersionsOrSaysThereAreNone() throws Exception {
        // The running version is 1.04, so as decimals only 1.05 and 1.10 are newer. 1.03 and 1.04
        // are left out.
        TestServer.versions = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Versions>"
                + "<Version><Number>1.03</Number><Details>Stará</Details></Version>"
                + "<Version><Number>1.04</Number><Details>Táto</Details></Version>"
                + "<Version><Number>1.05</Number><Details>Záložky dole.</Details></Version>"
                + "<Version><Number>1.10</Number><Details>Nové zvuky.</Details></Version></Versions>";
        MainWindow w = open();
        // Nastavenia 2's; the one of Limity is disabled until a login
        AbstractButton update = all(w, AbstractButton.class, "Skontrolovať teraz").stream().filter(AbstractButton::isEnabled).findFirst().get();

        // Queued so that this thread is free to wait for the dialog and read it.
        SwingUtilities.invokeLater(update::doClick);
        UpdateForm form = (UpdateForm) awaitWindow("Aktualizácia programu NMS Checker");
        // Each newer version is rendered as v and its number, a line of seven dashes, its details,
        // then an empty line, using the platform line separator.
        String n = System.lineSeparator();
        assertEquals("v1.05" + n + "-------" + n + "Záložky dole." + n + n + "v1.10" + n + "-------" + n + "Nové zvuky." + n + n,
                edt(() -> find(form, JTextArea.class).getText()));
        assertTrue(shows(form, "Je dostupná nová verzia programu NMS Checker v1.10 (máte verziu v1.04)."));
        edt(() -> {
            form.dispose();
            return null;
        });

        // With 1.04 as the only version, none is newer, and a message dialog replaces UpdateForm.
        TestServer.versions = "<Versions><Version><Number>1.04</Number><Details>Táto</Details></Version></Versions>";
        SwingUtilities.invokeLater(update::doClick);
        assertEquals("Máte najnovšiu verziu programu NMS Checker.", closeDialog("NMS Checker"));
    }

    @Test
    public void startsMinimizedInTheTrayAndComesBackFromIt() throws Exception {
        // Start minimized, and let the close button hide the window instead of closing it.
        settings2("chkLaunchMin=1\nchkMinimize=1");
        MainWindow w = open();
        assertTrue(find(w, JCheckBox.class, "Spustiť program minimalizovaný").isSelected());

        edt(() -> {
            // Showing the window as a launch would; with chkLaunchMin it then hides itself.
            w.setVisible(true);
            return null;
        });
        waitFor(() -> !w.isVisible());
        // While hidden, the tray menu's first item offers Obnoviť.
        assertEquals("Obnoviť", tray().getPopupMenu().getItem(0).getLabel());

        edt(() -> {
            // A real tray click cannot be produced, so the first mouse listener is called
            // directly. A throwaway JLabel serves as the event source.
            tray().getMouseListeners()[0].mouseClicked(new MouseEvent(new JLabel(), MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 0, 0, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        assertTrue(w.isVisible());
        // Once shown again, the same item switches to Minimalizovať.
        assertEquals("Minimalizovať", tray().getPopupMenu().getItem(0).getLabel());

        // With "Minimalizovať namiesto zatvorenia" the close button hides the window.
        assertTrue(find(w, JCheckBox.class, "Minimalizovať namiesto zatvorenia krížikom v rohu okna").isSelected());
        edt(() -> {
            // Under this setting, a close request hides the window but keeps it displayable, so it
            // is not disposed.
            w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertFalse(w.isVisible());
        assertTrue(w.isDisplayable());
    }

    // --- helpers

    static void settings2(String lines) throws Exception {
        // The defaults are written first and lines after them. Where lines repeats a key, as
        // chkPopup=1 does, the later entry is the one that takes effect, as the popup test relies
        // on.
        try (FileWriter out = new FileWriter("conf/settings2.dat")) {
            out.write("chkPopup=0\nchkUpdate=0\nchkSound=0\nchkBubble=0\n" + lines + "\n");
        }
    }

    static Properties load(String file) throws Exception {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        return p;
    }

    static <T> T edt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        // Exceptions from the task are caught on the event thread and rethrown here unwrapped.
        // Errors such as AssertionError are not caught and reach the caller wrapped by
        // invokeAndWait. Must not be called on the event thread itself, where invokeAndWait throws
        // an Error.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    static MainWindow open() throws Exception {
        // The window is built on the event thread and never shown by this helper.
        return edt(MainWindow::new);
    }

    static void login(MainWindow w) throws Exception {
        // No password is typed. The helper returns with the login complete only when no modal
        // dialog interrupts it, which is why popups stay off.
        edt(() -> {
            w.txtLogin.setText("jozef");
            w.btnLogin.doClick();
            return null;
        });
    }

    static void awaitLogin(MainWindow w) throws Exception {
        waitFor(() -> w.btnLogin.getText().equals("Prihlásené"));
    }

    /** Logs in while the dialog of that title is open, and returns its message once closed. */
    static String loginDialog(MainWindow w, String title) throws Exception {
        // Queued with invokeLater because the modal error dialog would block edt until it closes.
        SwingUtilities.invokeLater(() -> w.btnLogin.doClick());
        String message = closeDialog(title);
        // Waits for the button to be enabled again, so the next attempt starts only after this one
        // has finished.
        waitFor(() -> w.btnLogin.isEnabled());
        return message;
    }

    static String closeDialog(String title) throws Exception {
        JDialog dialog = (JDialog) awaitWindow(title);
        return edt(() -> {
            // The dialog's message is read from the JOptionPane it contains.
            String message = find(dialog, JOptionPane.class).getMessage().toString();
            dialog.dispose();
            return message;
        });
    }

    static Window awaitWindow(String title) throws Exception {
        AtomicReference<Window> found = new AtomicReference<>();
        waitFor(() -> {
            // Only showing dialogs with exactly this title match. When several match, the last one
            // in getWindows order is kept.
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
                    found.set(w);
            return found.get() != null;
        });
        return found.get();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms, evaluating the condition on the event thread, and fails with an
        // AssertionError after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!edt(condition)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /** Presses Enter in c; the window is not shown, so the key goes to c's listeners directly. */
    static void enter(Component c) {
        // Only keyPressed is delivered, with no KEY_TYPED or KEY_RELEASED, so listeners that react
        // to those see nothing.
        for (KeyListener listener : c.getKeyListeners())
            listener.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
    }

    static String items(JList list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++)
            items.add(list.getModel().getElementAt(i));
        return items.toString();
    }

    static Color cell(JTable table, int row, int column) throws Exception {
        // prepareRenderer applies the table's renderer to that cell, so the colour read is the one
        // the table paints.
        return edt(() -> table.prepareRenderer(table.getCellRenderer(row, column), row, column).getBackground());
    }

    static String graph(GraphForm graphs, String tooltip) {
        for (JLabel label : all(graphs, JLabel.class, null))
            if (tooltip.equals(label.getToolTipText()))
                return ((ImageIcon) label.getIcon()).getDescription();
        return null;
    }

    static TrayIcon tray() {
        TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
        // The most recently added icon is taken as the current window's, which matters when a test
        // opens a second window.
        return icons[icons.length - 1];
    }

    static Color trayColour() throws Exception {
        return edt(() -> {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            // Draws the icon into a 16 by 16 image and samples the centre pixel at (8, 8). With no
            // image observer, only what is already loaded is drawn.
            image.getGraphics().drawImage(tray().getImage(), 0, 0, null);
            return new Color(image.getRGB(8, 8));
        });
    }

    static boolean shows(Container root, String text) {
        // Hidden labels and labels on hidden tabs count too, because all() does not check
        // visibility.
        return !all(root, JLabel.class, text).isEmpty();
    }

    static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, text);
    }

    static <T extends Component> T find(Container root, Class<T> type) {
        // Throws IndexOutOfBoundsException when no component of that type is in the tree.
        return all(root, type, null).get(0);
    }

    static <T extends Component> T find(Container root, Class<T> type, int index) {
        return all(root, type, null).get(index);
    }

    static <T extends Component> T find(Container root, Class<T> type, String text) {
        return all(root, type, text).get(0);
    }

    /** The components of that type in the tree, in order; with text, those showing that text. */
    static <T extends Component> List<T> all(Container root, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            // Only buttons and labels have shown text; for every other component it is null and
            // never matches a non-null text. An empty text matches icon-only buttons.
            String shown = c instanceof AbstractButton ? ((AbstractButton) c).getText()
                    : c instanceof JLabel ? ((JLabel) c).getText() : null;
            // The parent is added before its children, so results come in depth-first, top-down
            // order.
            if (type.isInstance(c) && (text == null || text.equals(shown)))
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(all((Container) c, type, text));
        }
        return found;
    }
}
