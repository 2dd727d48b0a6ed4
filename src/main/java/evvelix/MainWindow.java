package evvelix;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FocusTraversalPolicy;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ListIterator;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import biz.source_code.base64Coder.Base64Coder;

public class MainWindow extends JFrame
{

    private String version = "1.04";
    private static ArrayList devices = null;
    private TrayIcon trayIcon;
    private static Timer timer;
    private static TimerTask countdown;
    private final Image imagered = new ImageIcon(getClass().getResource("/resources/LogoIK16red.png")).getImage();
    private final Image imagegreen = new ImageIcon(getClass().getResource("/resources/LogoIK16green.png")).getImage();
    private final Image imageorange = new ImageIcon(getClass().getResource("/resources/LogoIK16orange.png")).getImage();
    private static long lastUpdate;
    private static long checkEvery;
    private MenuItem minimize;

    public MainWindow()
    {
        initComponents();

        setIconImage(new ImageIcon(getClass().getResource("/resources/LogoIK.png")).getImage());
        setLocationRelativeTo(null);
        lblVersion.setText("v" + version);
        setTitle(getTitle() + " v" + version);

        class MyFocusTraversalPolicy extends FocusTraversalPolicy
        {

            @Override
            public Component getComponentAfter(Container aContainer, Component aComponent)
            {
                Component nextcomp;

                if (aComponent == txtLogin)
                {
                    nextcomp = txtPass;
                } else if (aComponent == txtPass)
                {
                    nextcomp = chkRemember;
                } else if (aComponent == chkRemember)
                {
                    nextcomp = chkAutologin;
                } else if (aComponent == chkAutologin)
                {
                    nextcomp = btnLogin;
                } else if (aComponent == btnLogin)
                {
                    nextcomp = btnLogout;
                } else if (aComponent == btnLogout)
                {
                    nextcomp = btnCheck;
                } else
                {
                    nextcomp = txtLogin;
                }

                if (!(nextcomp.isEnabled()))
                {
                    nextcomp = getComponentAfter(aContainer, nextcomp);
                }

                return nextcomp;
            }

            @Override
            public Component getComponentBefore(Container aContainer, Component aComponent)
            {
                Component nextcomp;

                if (aComponent == txtLogin)
                {
                    nextcomp = btnLogout;
                } else if (aComponent == txtPass)
                {
                    nextcomp = txtLogin;
                } else if (aComponent == chkRemember)
                {
                    nextcomp = txtPass;
                } else if (aComponent == chkAutologin)
                {
                    nextcomp = chkRemember;
                } else if (aComponent == btnLogin)
                {
                    nextcomp = chkAutologin;
                } else if (aComponent == btnLogout)
                {
                    nextcomp = btnLogin;
                } else if (aComponent == btnCheck)
                {
                    nextcomp = btnLogout;
                } else
                {
                    nextcomp = btnLogin;
                }

                if (!(nextcomp.isEnabled()))
                {
                    nextcomp = getComponentBefore(aContainer, nextcomp);
                }

                return nextcomp;
            }

            @Override
            public Component getFirstComponent(Container aContainer)
            {
                return txtLogin;
            }

            @Override
            public Component getLastComponent(Container aContainer)
            {
                return btnCheck;
            }

            @Override
            public Component getDefaultComponent(Container aContainer)
            {
                return txtLogin;
            }
        }

        setFocusTraversalPolicy(new MyFocusTraversalPolicy());

        Properties data = new Properties();

        try
        {
            File f = new File("conf/settings.dat");
            if (f.exists())
            {
                FileInputStream fstream = new FileInputStream("conf/settings.dat");
                data.load(fstream);

                txtLogin.setText(data.getProperty("txtLogin"));

                try
                {
                    if (!data.getProperty("txtPass").isEmpty())
                    {
                        txtPass.setText(Base64Coder.decodeString(Base64Coder.decodeString(Base64Coder.decodeString(data.getProperty("txtPass"))).substring(1, Base64Coder.decodeString(Base64Coder.decodeString(data.getProperty("txtPass"))).length() - 1)));
                    }
                } catch (IllegalArgumentException ex)
                {
                    // ak zlyhalo dekodovanie hesla, to nevadi
                }

                if (data.getProperty("chkRemember") != null && data.getProperty("chkRemember").equals("1"))
                {
                    chkRemember.setSelected(true);
                    chkAutologin.setEnabled(true);
                }

                if (data.getProperty("chkAutologin") != null && data.getProperty("chkAutologin").equals("1"))
                {
                    chkAutologin.setSelected(true);
                }
                fstream.close();
            }
        } catch (Exception ex)
        {
            Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, ex);
        }

        data = new Properties();

        try
        {
            File f = new File("conf/settings2.dat");
            if (f.exists())
            {
                FileInputStream fstream = new FileInputStream("conf/settings2.dat");
                data.load(fstream);

                if (data.getProperty("chkBubble") != null && data.getProperty("chkBubble").equals("1"))
                {
                    chkBubble.setSelected(true);
                } else
                {
                    chkBubble.setSelected(false);
                }

                if (data.getProperty("chkPopup") != null && data.getProperty("chkPopup").equals("1"))
                {
                    chkPopup.setSelected(true);
                } else
                {
                    chkPopup.setSelected(false);
                }

                if (data.getProperty("chkSound") != null && data.getProperty("chkSound").equals("1"))
                {
                    chkSound.setSelected(true);
                } else
                {
                    chkSound.setSelected(false);
                }

                if (data.getProperty("chkMinimize") != null && data.getProperty("chkMinimize").equals("1"))
                {
                    chkMinimize.setSelected(true);
                } else
                {
                    chkMinimize.setSelected(false);
                }

                if (data.getProperty("chkTabs") != null && data.getProperty("chkTabs").equals("1"))
                {
                    chkTabs.setSelected(true);
                } else
                {
                    chkTabs.setSelected(false);
                }

                if (data.getProperty("chkUpdate") != null && data.getProperty("chkUpdate").equals("1"))
                {
                    chkUpdate.setSelected(true);
                } else
                {
                    chkUpdate.setSelected(false);
                }

                if (data.getProperty("chkLaunchMin") != null && data.getProperty("chkLaunchMin").equals("1") && SystemTray.isSupported())
                {
                    chkLaunchMin.setSelected(true);
                } else
                {
                    chkLaunchMin.setSelected(false);
                }

                if (chkTabs.isSelected())
                {
                    tabPane.setTabPlacement(JTabbedPane.BOTTOM);
                } else
                {
                    tabPane.setTabPlacement(JTabbedPane.TOP);
                }

                if (chkUpdate.isSelected())
                {
                    doUpdate(version, false);
                }

                if (chkSound.isSelected())
                {
                    cmbSound.setEnabled(true);
                    btnPlay.setEnabled(true);
                } else
                {
                    cmbSound.setEnabled(false);
                    btnPlay.setEnabled(false);
                }

                try
                {
                    int spnCE = !data.getProperty("spnCheckEvery").isEmpty() ? Integer.parseInt(data.getProperty("spnCheckEvery")) : 5;
                    int spnP = !data.getProperty("spnPercentage").isEmpty() ? Integer.parseInt(data.getProperty("spnPercentage")) : 95;

                    if (spnCE < 1 || spnCE > 300)
                    {
                        spnCE = 5;
                    }
                    if (spnP < 1 || spnP > 100)
                    {
                        spnP = 95;
                    }

                    spnCheckEvery.setValue(Short.valueOf((short) spnCE));
                    spnPercentage.setValue(new Integer(spnP));
                } catch (Exception ex)
                {
                    // ak nie je spnCheckEvery alebo spnPercentage v suboure, takze sa zobrazi 5 minut a 95 percent
                }

                try
                {
                    cmbSound.setSelectedIndex(Integer.parseInt(data.getProperty("cmbSound")));
                } catch (Exception ex)
                {
                    cmbSound.setSelectedIndex(0);
                }
                fstream.close();
            }
        } catch (Exception ex)
        {
            Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, ex);
        }

        try
        {
            if (SystemTray.isSupported())
            {
                tray();
            } else
            {
                chkBubble.setEnabled(false);
                chkLaunchMin.setEnabled(false);
            }
        } catch (java.lang.NoClassDefFoundError ex)
        {
            chkBubble.setEnabled(false);
            chkLaunchMin.setEnabled(false);
        }

        if (chkAutologin.isSelected())
        {
            btnLogin.doClick();
        } else
        {
            txtLogin.requestFocus();
        }

        lblSaved.setVisible(false);
        lblSaved1.setVisible(false);
        lblError.setVisible(false);
    }

    private void doUpdate(String version, boolean popup)
    {
        ArrayList v;
        String newtext = "";
        String newestver = "";
        try
        {
            if ((v = Updater.check(version)) != null)
            {
                UpdateForm a = new UpdateForm(this, true);

                for (ListIterator itr = v.listIterator(0), itr2 = Updater.details.listIterator(0); itr.hasNext() && itr2.hasNext();)
                {
                    newestver = (String) v.get(itr.nextIndex());
                    newtext += "v" + ((String) v.get(itr.nextIndex())) + System.getProperty("line.separator") +
                            "-------" + System.getProperty("line.separator") +
                            ((String) Updater.details.get(itr2.nextIndex())) + System.getProperty("line.separator") +
                            System.getProperty("line.separator");

                    itr.next();
                    itr2.next();
                }

                a.setMainText(newtext, version, newestver);

                a.setVisible(true);
            } else if (popup)
            {
                JOptionPane.showMessageDialog(this, "Máte najnovšiu verziu programu NMS Checker.",
                        "NMS Checker", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (MalformedURLException ex)
        {
            ex.printStackTrace();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        lblLogin = new javax.swing.JLabel();
        lblPass = new javax.swing.JLabel();
        txtLogin = new javax.swing.JTextField();
        txtPass = new javax.swing.JPasswordField();
        btnLogin = new javax.swing.JButton();
        chkRemember = new javax.swing.JCheckBox();
        chkAutologin = new javax.swing.JCheckBox();
        btnLogout = new javax.swing.JButton();
        tabPane = new javax.swing.JTabbedPane();
        tabLimits = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        lstDevices = new javax.swing.JList<>();
        lblDevices = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblLimits = new javax.swing.JTable();
        lblLimits = new javax.swing.JLabel();
        lblError = new javax.swing.JLabel();
        tabSettings1 = new javax.swing.JPanel();
        lblCheckEvery = new javax.swing.JLabel();
        spnCheckEvery = new javax.swing.JSpinner();
        lblEvery = new javax.swing.JLabel();
        lblMin = new javax.swing.JLabel();
        lblMethods = new javax.swing.JLabel();
        chkBubble = new javax.swing.JCheckBox();
        chkPopup = new javax.swing.JCheckBox();
        chkSound = new javax.swing.JCheckBox();
        btnSave = new javax.swing.JButton();
        lblSaved = new javax.swing.JLabel();
        lblPercentage = new javax.swing.JLabel();
        spnPercentage = new javax.swing.JSpinner();
        lblPercent = new javax.swing.JLabel();
        cmbSound = new javax.swing.JComboBox<>();
        btnPlay = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        chkLaunchMin = new javax.swing.JCheckBox();
        tabSettings2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        chkMinimize = new javax.swing.JCheckBox();
        chkTabs = new javax.swing.JCheckBox();
        lblSaved1 = new javax.swing.JLabel();
        btnSave1 = new javax.swing.JButton();
        chkUpdate = new javax.swing.JCheckBox();
        btnUpdate = new javax.swing.JButton();
        tabAbout = new javax.swing.JPanel();
        lblLogo = new javax.swing.JLabel();
        lblChecker = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextPane1 = new javax.swing.JTextPane();
        lblVersion = new javax.swing.JLabel();
        lblTime1 = new javax.swing.JLabel();
        lblTime = new javax.swing.JLabel();
        btnCheck = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("NMS Checker");
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                formWindowClosing(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt)
            {
                formWindowOpened(evt);
            }
        });
        addWindowStateListener(new java.awt.event.WindowStateListener()
        {
            public void windowStateChanged(java.awt.event.WindowEvent evt)
            {
                formWindowStateChanged(evt);
            }
        });

        lblLogin.setText("Prihlasovacie meno:");

        lblPass.setText("Heslo:");

        txtLogin.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtLoginKeyPressed(evt);
            }
        });

        txtPass.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtPassKeyPressed(evt);
            }
        });

        btnLogin.setText("Prihlásiť");
        btnLogin.setToolTipText("Prihlási do NMS a prípadne zapamätá prihlasovacie údaje.");
        btnLogin.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnLoginActionPerformed(evt);
            }
        });
        btnLogin.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                btnLoginKeyPressed(evt);
            }
        });

        chkRemember.setText("Zapamätať");
        chkRemember.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                chkRememberActionPerformed(evt);
            }
        });

        chkAutologin.setText("Autologin");
        chkAutologin.setEnabled(false);

        btnLogout.setText("Odhlásiť");
        btnLogout.setToolTipText("Odstráni aj prípadné zapamätané údaje.");
        btnLogout.setEnabled(false);
        btnLogout.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnLogoutActionPerformed(evt);
            }
        });
        btnLogout.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                btnLogoutKeyPressed(evt);
            }
        });

        tabPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        lstDevices.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstDevices.addListSelectionListener(new javax.swing.event.ListSelectionListener()
        {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt)
            {
                lstDevicesValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(lstDevices);

        lblDevices.setText("Zariadenia");

        tblLimits.setModel(new MyTableModel());
        tblLimits.getTableHeader().setReorderingAllowed(false);
        tblLimits.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                tblLimitsMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(tblLimits);
        tblLimits.getColumnModel().getColumn(1).setPreferredWidth(75);
        tblLimits.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblLimits.getColumnModel().getColumn(3).setPreferredWidth(250);

        lblLimits.setText("Stav limitov (dvojklik zobrazí grafy)");

        lblError.setForeground(new java.awt.Color(255, 0, 0));
        lblError.setText("Pri poslednej kontrole nastala chyba!");

        org.jdesktop.layout.GroupLayout tabLimitsLayout = new org.jdesktop.layout.GroupLayout(tabLimits);
        tabLimits.setLayout(tabLimitsLayout);
        tabLimitsLayout.setHorizontalGroup(
            tabLimitsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(tabLimitsLayout.createSequentialGroup()
                .addContainerGap()
                .add(tabLimitsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lblDevices)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 199, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(tabLimitsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(tabLimitsLayout.createSequentialGroup()
                        .add(lblLimits)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 170, Short.MAX_VALUE)
                        .add(lblError))
                    .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 514, Short.MAX_VALUE))
                .addContainerGap())
        );
        tabLimitsLayout.setVerticalGroup(
            tabLimitsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, tabLimitsLayout.createSequentialGroup()
                .add(15, 15, 15)
                .add(tabLimitsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblDevices)
                    .add(lblLimits)
                    .add(lblError))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(tabLimitsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE))
                .addContainerGap())
        );

        tabPane.addTab("Limity", tabLimits);

        lblCheckEvery.setText("Kontrolovať stav zariadení v NMS");

        spnCheckEvery.setModel(new javax.swing.SpinnerNumberModel(Short.valueOf((short)5), Short.valueOf((short)1), Short.valueOf((short)60), Short.valueOf((short)1)));
        spnCheckEvery.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                spnCheckEveryStateChanged(evt);
            }
        });

        lblEvery.setText("každých");

        lblMin.setText("minút");

        lblMethods.setText("Metódy upozornenia na blížiace sa prekročenie limitu:");

        chkBubble.setText("Bublina");

        chkPopup.setSelected(true);
        chkPopup.setText("Vyskakovacie okno (vždy navrchu)");

        chkSound.setText("Zvuk");
        chkSound.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                chkSoundActionPerformed(evt);
            }
        });

        btnSave.setText("Uložiť nastavenia");
        btnSave.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnSaveActionPerformed(evt);
            }
        });

        lblSaved.setText("uložené");
        lblSaved.setOpaque(true);

        lblPercentage.setText("Upozorniť, ak ktorékoľvek množstvo prenesených dát prekročí hodnotu");

        spnPercentage.setModel(new javax.swing.SpinnerNumberModel(95, 5, 99, 1));
        spnPercentage.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                spnPercentageStateChanged(evt);
            }
        });

        lblPercent.setText("percent (a menej ako 100 percent)");

        cmbSound.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
        {
            "BeepTwo", "Intel", "Rimshot", "Sklo"
        }));
        cmbSound.setEnabled(false);

        btnPlay.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/Play.png")));
        btnPlay.setEnabled(false);
        btnPlay.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnPlayActionPerformed(evt);
            }
        });

        jLabel1.setText("Nasledujúce nastavenia sa berú do úvahy pri každej kontrole stavu zariadení v NMS.");

        jLabel3.setText("Uloženie nastavení umožní ich načítanie pri ďalšom štarte programu.");

        chkLaunchMin.setText("Spustiť program minimalizovaný");

        org.jdesktop.layout.GroupLayout tabSettings1Layout = new org.jdesktop.layout.GroupLayout(tabSettings1);
        tabSettings1.setLayout(tabSettings1Layout);
        tabSettings1Layout.setHorizontalGroup(
            tabSettings1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(tabSettings1Layout.createSequentialGroup()
                .addContainerGap()
                .add(tabSettings1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(chkLaunchMin)
                    .add(jLabel1)
                    .add(jLabel3)
                    .add(tabSettings1Layout.createSequentialGroup()
                        .add(lblCheckEvery)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblEvery)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(spnCheckEvery, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblMin))
                    .add(chkPopup)
                    .add(chkBubble)
                    .add(lblMethods)
                    .add(tabSettings1Layout.createSequentialGroup()
                        .add(chkSound)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(cmbSound, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnPlay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(tabSettings1Layout.createSequentialGroup()
                        .add(lblPercentage)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(spnPercentage, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblPercent)))
                .add(172, 172, 172))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, tabSettings1Layout.createSequentialGroup()
                .addContainerGap(461, Short.MAX_VALUE)
                .add(lblSaved)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnSave)
                .add(122, 122, 122))
        );
        tabSettings1Layout.setVerticalGroup(
            tabSettings1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(tabSettings1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(6, 6, 6)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(tabSettings1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblCheckEvery)
                    .add(lblEvery)
                    .add(spnCheckEvery, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblMin))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(tabSettings1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblPercentage)
                    .add(spnPercentage, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblPercent))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lblMethods)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(chkBubble)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(chkPopup)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(tabSettings1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(tabSettings1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(chkSound)
                        .add(cmbSound, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(btnPlay))
                .add(18, 18, 18)
                .add(chkLaunchMin)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 33, Short.MAX_VALUE)
                .add(tabSettings1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnSave)
                    .add(lblSaved))
                .addContainerGap())
        );

        tabPane.addTab("Nastavenia 1", tabSettings1);

        jLabel2.setText("Všeobecné nastavenia (platné hneď):");

        chkMinimize.setText("Minimalizovať namiesto zatvorenia krížikom v rohu okna");

        chkTabs.setText("Záložky dole, nie hore");
        chkTabs.setName("");
        chkTabs.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                chkTabsItemStateChanged(evt);
            }
        });

        lblSaved1.setText("uložené");
        lblSaved1.setOpaque(true);

        btnSave1.setText("Uložiť nastavenia");
        btnSave1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnSave1ActionPerformed(evt);
            }
        });

        chkUpdate.setSelected(true);
        chkUpdate.setText("Kontrolovať aktualizácie pri štarte programu");

        btnUpdate.setText("Skontrolovať teraz");
        btnUpdate.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnUpdateActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout tabSettings2Layout = new org.jdesktop.layout.GroupLayout(tabSettings2);
        tabSettings2.setLayout(tabSettings2Layout);
        tabSettings2Layout.setHorizontalGroup(
            tabSettings2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, tabSettings2Layout.createSequentialGroup()
                .addContainerGap(573, Short.MAX_VALUE)
                .add(lblSaved1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnSave1)
                .addContainerGap())
            .add(tabSettings2Layout.createSequentialGroup()
                .addContainerGap()
                .add(tabSettings2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(tabSettings2Layout.createSequentialGroup()
                        .add(chkUpdate)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnUpdate))
                    .add(chkMinimize)
                    .add(jLabel2)
                    .add(chkTabs))
                .addContainerGap(367, Short.MAX_VALUE))
        );
        tabSettings2Layout.setVerticalGroup(
            tabSettings2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(tabSettings2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(chkMinimize)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(chkTabs)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(tabSettings2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chkUpdate)
                    .add(btnUpdate))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 171, Short.MAX_VALUE)
                .add(tabSettings2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnSave1)
                    .add(lblSaved1))
                .addContainerGap())
        );

        tabPane.addTab("Nastavenia 2", tabSettings2);

        lblLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/LogoIK3.png")));

        lblChecker.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblChecker.setText("NMS Checker");

        jTextPane1.setContentType("text/html");
        jTextPane1.setFont(new java.awt.Font("Arial", 1, 12));
        jTextPane1.setText("<html>\r\n  <head>\r\n\r\n  </head>\r\n  <body>\r\n    <p style=\"margin-top: 0; font-family:Arial;font-weight:bold;font-size:12;\">\r\n      \rProgram slúži na periodickú kontrolu stavu limitov pre zariadenia v NMS užívateľov siete IK. Vyplňte polia na prihlásenie do NMS a stlačte tlačidlo Prihlásiť. Ak ste si dali zapamätať prihlasovacie údaje, tie sa uložia a automaticky sa vyplnia pri ďalšom štarte programu. Ak ste zvolili aj voľbu Autologin, pri ďalšom štarte programu nastane automatické prihlásenie s uloženými prihlasovacími údajmi. Po stlačení tlačidla Odhlásiť sa prípadné uložené prihlasovacie údaje vymažú a program je pripravený na zadanie nových prihlasovacích údajov.<br><br>Vytvoril Autor (www.author.example)<br>\n&copy; 2009-2011 Example Club (www.club.example)<br>\n\n    </p>\r\n  </body>\r\n</html>\r\n");
        jTextPane1.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        jTextPane1.setSelectionColor(new java.awt.Color(0, 0, 0));
        jTextPane1.addHyperlinkListener(new javax.swing.event.HyperlinkListener()
        {
            public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent evt)
            {
                jTextPane1HyperlinkUpdate(evt);
            }
        });
        jScrollPane1.setViewportView(jTextPane1);

        lblVersion.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblVersion.setText("v0.95");
        lblVersion.setName("lblVersion"); // NOI18N

        org.jdesktop.layout.GroupLayout tabAboutLayout = new org.jdesktop.layout.GroupLayout(tabAbout);
        tabAbout.setLayout(tabAboutLayout);
        tabAboutLayout.setHorizontalGroup(
            tabAboutLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(tabAboutLayout.createSequentialGroup()
                .add(tabAboutLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(tabAboutLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 719, Short.MAX_VALUE))
                    .add(tabAboutLayout.createSequentialGroup()
                        .add(300, 300, 300)
                        .add(tabAboutLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(tabAboutLayout.createSequentialGroup()
                                .add(lblChecker)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(lblVersion))
                            .add(lblLogo))))
                .addContainerGap())
        );
        tabAboutLayout.setVerticalGroup(
            tabAboutLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(tabAboutLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblLogo)
                .add(18, 18, 18)
                .add(tabAboutLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblChecker)
                    .add(lblVersion))
                .add(18, 18, 18)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabPane.addTab("O programe", tabAbout);

        lblTime1.setText("Čas do ďalšej kontroly:");
        lblTime1.setEnabled(false);

        lblTime.setText("--:--");
        lblTime.setEnabled(false);

        btnCheck.setText("Skontrolovať teraz");
        btnCheck.setEnabled(false);
        btnCheck.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCheckActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(tabPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 744, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lblLogin)
                            .add(lblPass))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(txtPass)
                            .add(txtLogin, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(chkRemember)
                            .add(chkAutologin))
                        .add(23, 23, 23)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(btnLogin)
                            .add(btnLogout))
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(27, 27, 27)
                                .add(btnCheck))
                            .add(layout.createSequentialGroup()
                                .add(19, 19, 19)
                                .add(lblTime1)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(lblTime)))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, btnLogin)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(txtLogin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(lblLogin))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, chkRemember))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(lblTime1)
                            .add(lblTime))
                        .add(11, 11, 11)))
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, txtPass, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, chkAutologin)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, btnLogout)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, btnCheck))
                    .add(layout.createSequentialGroup()
                        .add(4, 4, 4)
                        .add(lblPass)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(tabPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 336, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        tabPane.getAccessibleContext().setAccessibleName("tabbedpane");

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-780)/2, (screenSize.height-454)/2, 780, 454);
    }// </editor-fold>//GEN-END:initComponents

    private void changeVis()
    {
        if (!this.isVisible())
        {
            this.setVisible(true);
            this.setState(JFrame.NORMAL);
            this.toFront();
            this.requestFocus();
            this.repaint();
        } else
        {
            this.setVisible(false);
        }
    }

    private void tray()
    {
        PopupMenu popup = new PopupMenu();

        minimize = new MenuItem("Minimalizovať");
        minimize.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                changeVis();
                if (!MainWindow.this.isVisible())
                {
                    minimize.setLabel("Obnoviť");
                } else
                {
                    minimize.setLabel("Minimalizovať");
                }
            }
        });

        MenuItem exit = new MenuItem("Koniec");
        exit.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                System.exit(0);
            }
        });

        popup.add(minimize);
        popup.add(exit);

        SystemTray tray = SystemTray.getSystemTray();
        trayIcon = new TrayIcon(imagegreen, "NMS Checker", popup);
        trayIcon.addMouseListener(new MouseListener()
        {

            @Override
            public void mouseClicked(MouseEvent e)
            {
                if (e.getButton() == MouseEvent.BUTTON1)
                {
                    changeVis();
                    if (!MainWindow.this.isVisible())
                    {
                        minimize.setLabel("Obnoviť");
                    } else
                    {
                        minimize.setLabel("Minimalizovať");
                    }
                }
            }

            @Override
            public void mousePressed(MouseEvent e)
            {
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
            }
        });
        try
        {
            tray.add(trayIcon);
        } catch (AWTException e)
        {
        }
    }

    private void btnLoginActionPerformed(ActionEvent evt)
    {
        btnLogin.setEnabled(false);
        btnLogin.setText("Prihlasujem");
        txtLogin.setEnabled(false);
        txtPass.setEnabled(false);
        chkRemember.setEnabled(false);
        chkAutologin.setEnabled(false);

        try
        {
            devices = NMSComm.getState(txtLogin.getText(), new String(txtPass.getPassword()));
        } catch (ConnectException ex)
        {
            JOptionPane.showMessageDialog(this, "Čas na pripojenie k serveru NMS vypršal." + System.getProperty("line.separator")
                    + "Skontrolujte, či vaše sieťové pripojenie funguje správne.", "Chyba prihlasovania", JOptionPane.ERROR_MESSAGE);
            btnLogin.setEnabled(true);
            btnLogin.setText("Prihlásiť");
            txtLogin.setEnabled(true);
            txtPass.setEnabled(true);
            chkRemember.setEnabled(true);
            chkAutologin.setEnabled(chkRemember.isSelected());
            btnLogin.requestFocus();
            return;
        } catch (LoginException ex)
        {
            JOptionPane.showMessageDialog(this, "Nesprávne prihlasovacie údaje. Skontrolujte meno a heslo a skúste to znova.", "Chyba prihlasovania", JOptionPane.ERROR_MESSAGE);
            btnLogin.setEnabled(true);
            btnLogin.setText("Prihlásiť");
            txtLogin.setEnabled(true);
            txtPass.setEnabled(true);
            chkRemember.setEnabled(true);
            chkAutologin.setEnabled(chkRemember.isSelected());
            btnLogin.requestFocus();
            return;
        } catch (MalformedURLException ex)
        {
            JOptionPane.showMessageDialog(this, "Chyba pripájania k serveru NMS. Podrobnosti:" + System.getProperty("line.separator") + ex.getLocalizedMessage(), "Chyba MalformedURL", JOptionPane.ERROR_MESSAGE);
            btnLogin.setEnabled(true);
            btnLogin.setText("Prihlásiť");
            txtLogin.setEnabled(true);
            txtPass.setEnabled(true);
            chkRemember.setEnabled(true);
            chkAutologin.setEnabled(chkRemember.isSelected());
            btnLogin.requestFocus();
            return;
        } catch (IOException ex)
        {
            if (ex.getLocalizedMessage().contains("InvalidAlgorithmParameterException"))
            {
                JOptionPane.showMessageDialog(this, "Chyba pripájania k serveru NMS. Podrobnosti:" + System.getProperty("line.separator") + ex.getLocalizedMessage() + System.getProperty("line.separator") + "Skontrolujte, či je v poriadku súbor conf/certs.dat", "Chyba IO", JOptionPane.ERROR_MESSAGE);
            } else
            {
                JOptionPane.showMessageDialog(this, "Chyba pripájania k serveru NMS. Podrobnosti:" + System.getProperty("line.separator") + ex.getLocalizedMessage(), "Chyba IO", JOptionPane.ERROR_MESSAGE);
            }
            btnLogin.setEnabled(true);
            btnLogin.setText("Prihlásiť");
            txtLogin.setEnabled(true);
            txtPass.setEnabled(true);
            chkRemember.setEnabled(true);
            chkAutologin.setEnabled(chkRemember.isSelected());
            btnLogin.requestFocus();
            return;
        }

        btnLogin.setText("Prihlásené");
        btnLogout.setEnabled(true);
        btnLogout.requestFocus();
        btnCheck.setEnabled(false);
        lblTime1.setEnabled(true);
        lblTime.setEnabled(true);

        if (chkRemember.isSelected())
        {
            Properties data = new Properties();

            data.setProperty("txtLogin", txtLogin.getText());
            data.setProperty("txtPass", Base64Coder.encodeString(Base64Coder.encodeString("A" + Base64Coder.encodeString(new String(txtPass.getPassword())) + "=")));
            data.setProperty("chkRemember", (chkRemember.isSelected() ? "1" : "0"));
            data.setProperty("chkAutologin", (chkAutologin.isSelected() ? "1" : "0"));
            try
            {
                FileOutputStream fstream = new FileOutputStream("conf/settings.dat");
                data.store(fstream, "do not edit this file, it is automatically generated");
                fstream.close();
            } catch (FileNotFoundException ex)
            {
                ex.printStackTrace();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }

        if (!checkNMS())
        {
            JOptionPane.showMessageDialog(this, "Pri kontrole stavu zariadení v NMS nastala chyba.", "Chyba", JOptionPane.ERROR_MESSAGE);
            btnLogin.setEnabled(true);
            btnLogin.setText("Prihlásiť");
            txtLogin.setEnabled(true);
            txtPass.setEnabled(true);
            chkRemember.setEnabled(true);
            chkAutologin.setEnabled(chkRemember.isSelected());
            btnLogin.requestFocus();
        } else
        {
            timer = new Timer();

            countdown = new TimerTask()
            {

                @Override
                public void run()
                {
                    long ms = checkEvery - System.currentTimeMillis() + lastUpdate;
                    GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                    cal.setTime(new Date(ms));

                    NumberFormat format = NumberFormat.getNumberInstance();
                    format.setMinimumIntegerDigits(2);

                    if (System.currentTimeMillis() >= lastUpdate + 60 * 1000)
                    {
                        btnCheck.setEnabled(true);
                    }

                    if (!lblTime.getText().equals("00:00"))
                    {
                        lblTime.setText(format.format(cal.get(Calendar.MINUTE)) + ":" + format.format(cal.get(Calendar.SECOND)));
                    } else
                    {
                        if (!checkNMS())
                        {
                            lblError.setVisible(true);
                        } else
                        {
                            lblError.setVisible(false);
                        }
                        lblTime.setText(format.format(checkEvery / 60000) + ":00");
                    }
                }
            };

            // Each second the countdown runs on the event thread, which owns the window's parts.
            timer.scheduleAtFixedRate(new TimerTask()
            {

                @Override
                public void run()
                {
                    try
                    {
                        EventQueue.invokeAndWait(countdown);
                    } catch (Exception ex)
                    {
                        throw new RuntimeException(ex);
                    }
                }
            }, 0, 1000);
        }
    }

    private boolean checkNMS()
    {

        btnCheck.setEnabled(false);
        lastUpdate = System.currentTimeMillis();
        checkEvery = Long.parseLong(spnCheckEvery.getValue().toString()) * 1000 * 60;

        try
        {
            devices = NMSComm.getState(txtLogin.getText(), new String(txtPass.getPassword()));
        } catch (MalformedURLException ex)
        {
            ex.printStackTrace();
            return false;
        } catch (IOException ex)
        {
            ex.printStackTrace();
            return false;
        } catch (LoginException ex)
        {
            ex.printStackTrace();
            return false;
        }

        if (devices == null)
        {
            return false;
        }

        ListIterator itr;

        int sel = lstDevices.getSelectedIndex();

        DefaultListModel listModel;
        listModel = new DefaultListModel<>();
        listModel.clear();
        lstDevices.setModel(listModel);

        for (itr = devices.listIterator(0); itr.hasNext();)
        {
            listModel.addElement(((Device) devices.get(itr.nextIndex())).name + " [" + ((Device) devices.get(itr.nextIndex())).IP + "]");
            itr.next();
        }
        lstDevices.setModel(listModel);

        if (sel <= 0)
        {
            lstDevices.setSelectedIndex(0);
        } else
        {
            lstDevices.setSelectedIndex(sel);
        }

        itr = devices.listIterator(0);
        ListIterator itr2;

        String textlimits = "";
        boolean more95 = false, more100 = false;

        while (itr.hasNext())
        {
            for (itr2 = ((Device) devices.get(itr.nextIndex())).limits.listIterator(0); itr2.hasNext();)
            {
                if (((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statIn1 >= Float.valueOf(spnPercentage.getValue().toString())
                        && ((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statIn1 < 100)
                {
                    textlimits += ((Device) devices.get(itr.nextIndex())).name + " [" + ((Device) devices.get(itr.nextIndex())).IP + "] - " + ((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).type + " " + (!((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).port.equals("-") ? ((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).port + " " : "") + "IN: " + ((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statIn + System.getProperty("line.separator");
                    more95 = true;
                } else if (((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statIn1 >= 100)
                {
                    more100 = true;
                }
                if (((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statOut1 >= Float.valueOf(spnPercentage.getValue().toString())
                        && ((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statOut1 < 100)
                {
                    textlimits += ((Device) devices.get(itr.nextIndex())).name + " [" + ((Device) devices.get(itr.nextIndex())).IP + "] - " + ((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).type + " " + (!((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).port.equals("-") ? ((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).port + " " : "") + "OUT: " + ((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statOut + System.getProperty("line.separator");
                    more95 = true;
                } else if (((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statOut1 >= 100)
                {
                    more100 = true;
                }
                itr2.next();
            }
            itr.next();
        }

        if (trayIcon != null && more100)
        {
            trayIcon.setImage(imagered);
        } else if (trayIcon != null && more95 && !more100)
        {
            trayIcon.setImage(imageorange);
        } else if (trayIcon != null)
        {
            trayIcon.setImage(imagegreen);
        }

        if (!textlimits.equals(""))
        {
            if (chkBubble.isSelected() && trayIcon != null && SystemTray.isSupported())
            {
                trayIcon.displayMessage("NMS Checker - upozornenie", textlimits, TrayIcon.MessageType.WARNING);
            }

            if (chkSound.isSelected())
            {
                try
                {
                    URL url = this.getClass().getResource("/resources/" + cmbSound.getSelectedItem().toString() + ".wav");
                    if (url != null)
                    {
                        try
                        {
                            AudioInputStream audioIn = AudioSystem.getAudioInputStream(url);
                            try
                            {
                                Clip clip = AudioSystem.getClip();
                                clip.open(audioIn);
                                clip.addLineListener(new LineListener()
                                {

                                    @Override
                                    public void update(LineEvent event)
                                    {
                                        if (event.getType() == LineEvent.Type.STOP)
                                        {
                                            event.getLine().close();
                                        }
                                    }
                                });
                                clip.start();
                            } catch (LineUnavailableException ex)
                            {
                                JOptionPane.showMessageDialog(this, "Podrobnosti:" + System.getProperty("line.separator") + ex.getLocalizedMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
                            }
                            audioIn.close();
                        } catch (UnsupportedAudioFileException ex)
                        {
                            JOptionPane.showMessageDialog(this, "Podrobnosti:" + System.getProperty("line.separator") + ex.getLocalizedMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                } catch (IOException ex)
                {
                    JOptionPane.showMessageDialog(this, "Podrobnosti:" + System.getProperty("line.separator") + ex.getLocalizedMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
                }
            }

            if (chkPopup.isSelected())
            {
                JOptionPane.showMessageDialog(null, "Pozor na prenesené dáta:" + System.getProperty("line.separator") + textlimits, "Upozornenie", JOptionPane.WARNING_MESSAGE);
            }
        }

        if (trayIcon != null)
        {
            String tooltip = "";
            if (devices != null)
            {
                ListIterator itr1;
                for (itr1 = devices.listIterator(0); itr1.hasNext();)
                {
                    for (itr2 = ((Device) devices.get(itr1.nextIndex())).limits.listIterator(); itr2.hasNext();)
                    {
                        if (((Limit) ((Device) devices.get(itr1.nextIndex())).limits.get(itr2.nextIndex())).type.equals("INET"))
                        {
                            tooltip += "INET " + ((Device) devices.get(itr1.nextIndex())).IP + " | IN: " + Functions.roundNumber(((Limit) ((Device) devices.get(itr1.nextIndex())).limits.get(itr2.nextIndex())).statIn1) + "% | OUT: " + Functions.roundNumber(((Limit) ((Device) devices.get(itr1.nextIndex())).limits.get(itr2.nextIndex())).statOut1) + "%" + System.getProperty("line.separator");
                        }
                        itr2.next();
                    }
                    itr1.next();
                }
            }
            trayIcon.setToolTip(tooltip.equals("") ? "NMS Checker" : tooltip.trim());
        }

        return true;
    }

    private void chkRememberActionPerformed(ActionEvent evt)
    {
        if (chkRemember.isSelected())
        {
            chkAutologin.setEnabled(true);
        }
        if (!chkRemember.isSelected())
        {
            chkAutologin.setEnabled(false);
            chkAutologin.setSelected(false);
        }
    }

    private void btnLogoutActionPerformed(ActionEvent evt)
    {
        btnLogin.setEnabled(true);
        btnLogout.setEnabled(false);
        txtLogin.setEnabled(true);
        txtPass.setEnabled(true);
        chkRemember.setEnabled(true);
        chkAutologin.setEnabled(false);
        txtLogin.setText("");
        txtPass.setText("");
        chkRemember.setSelected(false);
        chkAutologin.setSelected(false);
        txtLogin.requestFocus();
        btnLogin.setText("Prihlásiť");
        btnCheck.setEnabled(false);
        lblTime1.setEnabled(false);
        lblTime.setEnabled(false);
        lblTime.setText("--:--");
        try
        {
            File f = new File("conf/settings.dat");
            f.delete();
        } catch (Exception ex)
        {
        }

        DefaultListModel listModel;
        listModel = new DefaultListModel<>();
        listModel.clear();
        lstDevices.setModel(listModel);

        tblLimits.removeAll();

        if (trayIcon != null)
        {
            trayIcon.setImage(imagegreen);
            trayIcon.setToolTip("NMS Checker");
        }
        if (timer != null)
        {
            timer.cancel();
        }
    }

    private void txtLoginKeyPressed(KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            btnLogin.doClick();
        }
    }

    private void txtPassKeyPressed(KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            btnLogin.doClick();
        }
    }

    private void btnLoginKeyPressed(KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            btnLogin.doClick();
        }
    }

    private void btnLogoutKeyPressed(KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            btnLogout.doClick();
        }
    }

    private void spnCheckEveryStateChanged(ChangeEvent evt)
    {
        if (spnCheckEvery.getValue().toString().equals("1"))
        {
            lblEvery.setText("každú");
            lblMin.setText("minútu");
        } else if (spnCheckEvery.getValue().toString().equals("2") || spnCheckEvery.getValue().toString().equals("3") || spnCheckEvery.getValue().toString().equals("4"))
        {
            lblEvery.setText("každé");
            lblMin.setText("minúty");
        } else
        {
            lblEvery.setText("každých");
            lblMin.setText("minút");
        }
    }

    private void formWindowStateChanged(WindowEvent evt)
    {
        if (trayIcon != null && evt.getNewState() == ICONIFIED)
        {
            this.setVisible(false);
            minimize.setLabel("Obnoviť");
        }
    }

    private void btnSaveActionPerformed(ActionEvent evt)
    {
        FileOutputStream fstream = null;
        try
        {
            Properties data = new Properties();

            data.setProperty("spnCheckEvery", spnCheckEvery.getValue().toString());
            data.setProperty("spnPercentage", spnPercentage.getValue().toString());
            data.setProperty("chkBubble", (chkBubble.isSelected() ? "1" : "0"));
            data.setProperty("chkPopup", (chkPopup.isSelected() ? "1" : "0"));
            data.setProperty("chkSound", (chkSound.isSelected() ? "1" : "0"));
            data.setProperty("chkMinimize", (chkMinimize.isSelected() ? "1" : "0"));
            data.setProperty("chkTabs", (chkTabs.isSelected() ? "1" : "0"));
            data.setProperty("chkUpdate", (chkUpdate.isSelected() ? "1" : "0"));
            data.setProperty("cmbSound", Integer.toString(cmbSound.getSelectedIndex()));
            data.setProperty("chkLaunchMin", (chkLaunchMin.isSelected() ? "1" : "0"));

            fstream = new FileOutputStream("conf/settings2.dat");
            data.store(fstream, "do not edit this file, it is automatically generated");
            fstream.close();

            Timer timersave = new Timer();

            TimerTask task = new TimerTask()
            {

                @Override
                public void run()
                {
                    lblSaved.setVisible(false);
                    lblSaved1.setVisible(false);
                }
            };

            timersave.schedule(task, 1500);

            lblSaved.setVisible(true);
            lblSaved1.setVisible(true);

        } catch (IOException ex)
        {
            JOptionPane.showMessageDialog(this, "Podrobnosti:" + System.getProperty("line.separator") + ex.getLocalizedMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void lstDevicesValueChanged(ListSelectionEvent evt)
    {
        if (lstDevices.getSelectedIndex() != -1)
        {
            tblLimits.removeAll();
            for (ListIterator itr2 = ((Device) devices.get(lstDevices.getSelectedIndex())).limits.listIterator(); itr2.hasNext();)
            {
                tblLimits.setValueAt(((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(itr2.nextIndex())).type, itr2.nextIndex(), 0);
                tblLimits.setValueAt(((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(itr2.nextIndex())).port, itr2.nextIndex(), 1);
                tblLimits.setValueAt(((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(itr2.nextIndex())).statIn, itr2.nextIndex(), 2);
                tblLimits.setValueAt(((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(itr2.nextIndex())).statOut, itr2.nextIndex(), 3);
                itr2.next();
            }

            class AttributiveCellRenderer extends DefaultTableCellRenderer
            {

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                {

                    Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                    if (column == 2)
                    {
                        if (((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(row)).statIn1 >= Float.valueOf(spnPercentage.getValue().toString())
                                && ((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(row)).statIn1 < 100)
                        {
                            c.setBackground(java.awt.Color.orange);
                            c.setForeground(java.awt.Color.black);
                        } else if (((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(row)).statIn1 >= 100)
                        {
                            c.setBackground(java.awt.Color.red);
                            c.setForeground(java.awt.Color.white);
                        } else
                        {
                            c.setBackground(java.awt.Color.white);
                            c.setForeground(java.awt.Color.black);
                        }
                    } else if (column == 3)
                    {
                        if (((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(row)).statOut1 >= Float.valueOf(spnPercentage.getValue().toString())
                                && ((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(row)).statOut1 < 100)
                        {
                            c.setBackground(java.awt.Color.orange);
                            c.setForeground(java.awt.Color.black);
                        } else if (((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(row)).statOut1 >= 100)
                        {
                            c.setBackground(java.awt.Color.red);
                            c.setForeground(java.awt.Color.white);
                        } else
                        {
                            c.setBackground(java.awt.Color.white);
                            c.setForeground(java.awt.Color.black);
                        }
                    } else
                    {
                        c.setBackground(java.awt.Color.white);
                        c.setForeground(java.awt.Color.black);
                    }

                    setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                    return c;
                }
            }

            AttributiveCellRenderer renderer = new AttributiveCellRenderer();

            tblLimits.setDefaultRenderer(Object.class, renderer);

            tblLimits.updateUI();
        }
    }

    private void btnCheckActionPerformed(ActionEvent evt)
    {
        btnCheck.setEnabled(false);
        checkNMS();
    }

    private void chkSoundActionPerformed(ActionEvent evt)
    {
        if (chkSound.isSelected())
        {
            cmbSound.setEnabled(true);
            btnPlay.setEnabled(true);
        } else
        {
            cmbSound.setEnabled(false);
            btnPlay.setEnabled(false);
        }
    }

    private void btnPlayActionPerformed(ActionEvent evt)
    {
        try
        {
            URL url = this.getClass().getResource("/resources/" + cmbSound.getSelectedItem().toString() + ".wav");
            if (url != null)
            {
                try
                {
                    AudioInputStream audioIn = AudioSystem.getAudioInputStream(url);
                    try
                    {
                        Clip clip = AudioSystem.getClip();
                        clip.open(audioIn);
                        clip.start();

                        clip.addLineListener(new LineListener()
                        {

                            @Override
                            public void update(LineEvent event)
                            {
                                if (event.getType() == LineEvent.Type.STOP)
                                {
                                    event.getLine().close();
                                    btnPlay.setEnabled(true);
                                }
                                if (event.getType() == LineEvent.Type.START)
                                {
                                    btnPlay.setEnabled(false);
                                }
                            }
                        });
                    } catch (LineUnavailableException ex)
                    {
                        JOptionPane.showMessageDialog(this, "Podrobnosti:" + System.getProperty("line.separator") + ex.getLocalizedMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
                    }
                    audioIn.close();
                } catch (UnsupportedAudioFileException ex)
                {
                    JOptionPane.showMessageDialog(this, "Podrobnosti:" + System.getProperty("line.separator") + ex.getLocalizedMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (IOException ex)
        {
            JOptionPane.showMessageDialog(this, "Podrobnosti:" + System.getProperty("line.separator") + ex.getLocalizedMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void formWindowClosing(WindowEvent evt)
    {
        if (chkMinimize.isSelected() && trayIcon != null)
        {
            changeVis();
            minimize.setLabel("Obnoviť");
            this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        } else
        {
            this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        }
    }

    private void jTextPane1HyperlinkUpdate(HyperlinkEvent evt)
    {
    }

    private void spnPercentageStateChanged(ChangeEvent evt)
    {
        if (trayIcon != null && devices != null)
        {
            ListIterator itr2;

            boolean more95 = false, more100 = false;

            for (ListIterator itr = devices.listIterator(0); itr.hasNext();)
            {
                for (itr2 = ((Device) devices.get(itr.nextIndex())).limits.listIterator(0); itr2.hasNext();)
                {
                    if (((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statIn1 >= Float.valueOf(spnPercentage.getValue().toString())
                            && ((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statIn1 < 100)
                    {
                        more95 = true;
                    } else if (((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statIn1 >= 100)
                    {
                        more100 = true;
                    }
                    if (((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statOut1 >= Float.valueOf(spnPercentage.getValue().toString())
                            && ((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statOut1 < 100)
                    {
                        more95 = true;
                    } else if (((Limit) ((Device) devices.get(itr.nextIndex())).limits.get(itr2.nextIndex())).statOut1 >= 100)
                    {
                        more100 = true;
                    }
                    itr2.next();
                }
                itr.next();
            }

            if (!more100 && !more95)
            {
                trayIcon.setImage(imagegreen);
            } else if (!more100 && more95)
            {
                trayIcon.setImage(imageorange);
            } else if (more100)
            {
                trayIcon.setImage(imagered);
            }
        }
    }

    private void chkTabsItemStateChanged(ItemEvent evt)
    {
        if (chkTabs.isSelected())
        {
            tabPane.setTabPlacement(JTabbedPane.BOTTOM);
        } else
        {
            tabPane.setTabPlacement(JTabbedPane.TOP);
        }
    }

    private void btnSave1ActionPerformed(ActionEvent evt)
    {
        btnSave.doClick();
    }

    private void btnUpdateActionPerformed(ActionEvent evt)
    {
        doUpdate(version, true);
    }

    private void formWindowOpened(WindowEvent evt)
    {
        if (chkLaunchMin.isSelected())
        {
            this.setState(JFrame.ICONIFIED);
        }
    }

    private void tblLimitsMouseClicked(MouseEvent evt)
    {
        if (evt.getClickCount() == 2 && tblLimits.getSelectedRow() != -1 && lstDevices.getSelectedIndex() != -1)
        {
            GraphForm gf = new GraphForm(null, false, ((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(tblLimits.getSelectedRow())), ((Device) devices.get(lstDevices.getSelectedIndex())).name);
            gf.setVisible(true);
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        System.setProperty("javax.net.ssl.trustStore", "conf/certs.dat");
        java.awt.EventQueue.invokeLater(new Runnable()
        {

            @Override
            public void run()
            {
                new MainWindow().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCheck;
    public javax.swing.JButton btnLogin;
    private javax.swing.JButton btnLogout;
    private javax.swing.JButton btnPlay;
    private javax.swing.JButton btnSave;
    private javax.swing.JButton btnSave1;
    private javax.swing.JButton btnUpdate;
    private javax.swing.JCheckBox chkAutologin;
    private javax.swing.JCheckBox chkBubble;
    private javax.swing.JCheckBox chkLaunchMin;
    private javax.swing.JCheckBox chkMinimize;
    private javax.swing.JCheckBox chkPopup;
    private javax.swing.JCheckBox chkRemember;
    private javax.swing.JCheckBox chkSound;
    private javax.swing.JCheckBox chkTabs;
    private javax.swing.JCheckBox chkUpdate;
    private javax.swing.JComboBox cmbSound;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTextPane jTextPane1;
    private javax.swing.JLabel lblCheckEvery;
    private javax.swing.JLabel lblChecker;
    private javax.swing.JLabel lblDevices;
    private javax.swing.JLabel lblError;
    private javax.swing.JLabel lblEvery;
    private javax.swing.JLabel lblLimits;
    private javax.swing.JLabel lblLogin;
    private javax.swing.JLabel lblLogo;
    private javax.swing.JLabel lblMethods;
    private javax.swing.JLabel lblMin;
    private javax.swing.JLabel lblPass;
    private javax.swing.JLabel lblPercent;
    private javax.swing.JLabel lblPercentage;
    private javax.swing.JLabel lblSaved;
    private javax.swing.JLabel lblSaved1;
    private javax.swing.JLabel lblTime;
    private javax.swing.JLabel lblTime1;
    private javax.swing.JLabel lblVersion;
    private javax.swing.JList lstDevices;
    private javax.swing.JSpinner spnCheckEvery;
    private javax.swing.JSpinner spnPercentage;
    private javax.swing.JPanel tabAbout;
    private javax.swing.JPanel tabLimits;
    private javax.swing.JTabbedPane tabPane;
    private javax.swing.JPanel tabSettings1;
    private javax.swing.JPanel tabSettings2;
    private javax.swing.JTable tblLimits;
    public javax.swing.JTextField txtLogin;
    public javax.swing.JPasswordField txtPass;
    // End of variables declaration//GEN-END:variables

    class MyTableModel extends AbstractTableModel
    {

        @Override
        public int getRowCount()
        {
            if (devices != null && lstDevices.getSelectedIndex() != -1)
            {
                return ((Device) devices.get(lstDevices.getSelectedIndex())).limits.size();
            } else
            {
                return 0;
            }
        }

        @Override
        public int getColumnCount()
        {
            return 4;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            if (devices == null)
            {
                return "0";
            }

            switch (columnIndex)
            {
                case 0:
                    return ((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(rowIndex)).type;
                case 1:
                    return ((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(rowIndex)).port;
                case 2:
                    return ((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(rowIndex)).statIn;
                case 3:
                    return ((Limit) ((Device) devices.get(lstDevices.getSelectedIndex())).limits.get(rowIndex)).statOut;
                default:
                    return "0";
            }
        }

        @Override
        public String getColumnName(int col)
        {
            switch (col)
            {
                case 0:
                    return "Typ";
                case 1:
                    return "Port";
                case 2:
                    return "Status IN";
                case 3:
                    return "Status OUT";
                default:
                    return "";
            }
        }

        @Override
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }
    }
}
