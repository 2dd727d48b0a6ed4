/*
 * Dialog that shows two images for one Limit, a traffic graph above a limit graph, loaded from
 * URLs stored in that Limit. Four grouped toggle buttons pick day, week, month or year. The
 * constructor builds the widgets, titles the window from the device name and the Limit's text, and
 * loads the day pair; each button's item listener then swaps both images to its period. Every load
 * follows the same order: clear both icons, request a repaint, then queue the URL loads with
 * EventQueue.invokeLater so they run later on the event dispatch thread. The Limit passed in is
 * kept and read again on each switch.
 */
package evvelix;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;

public class GraphForm extends javax.swing.JDialog {

    /**
     * Kept so the handlers can read the other periods' URLs after construction.
     */
    private Limit limit;

    /**
     * limit and devicename must not be null, since both are dereferenced here; initComponents must
     * run first because it creates the labels used below.
     */
    public GraphForm(java.awt.Frame parent, boolean modal, final Limit limit, String devicename) {
        super(parent, modal);
        initComponents();
        this.limit = limit;
        // Joins the trimmed device name with Limit.toString, which leaves out the port when it is
        // "-".
        this.setTitle("Grafy zariadenia " + devicename.trim() + ": " + limit.toString());
        // A null argument centers the dialog on the screen.
        this.setLocationRelativeTo(null);
        imgTraffic.setIcon(null);
        imgLimit.setIcon(null);
        repaint();
        // btnDay was selected in initComponents before its listener was attached, so no item event
        // loads the day graphs; the constructor queues that load itself.
        java.awt.EventQueue.invokeLater(new Runnable() {
           public void run() {
               try {
                    // An empty or protocol-less string, such as the "" a Limit keeps when the
                    // reply had no graph entry, throws MalformedURLException. The trace is
                    // printed, and if the traffic URL fails the limit line is skipped too, leaving
                    // both labels without images.
                    imgTraffic.setIcon(new ImageIcon(new URL(limit.graphTD)));
                    imgLimit.setIcon(new ImageIcon(new URL(limit.graphLD)));
               } catch (MalformedURLException ex) {
                  ex.printStackTrace();
               }
           }
        });
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents() {

        grpBtnGroup = new javax.swing.ButtonGroup();
        imgTraffic = new javax.swing.JLabel();
        imgLimit = new javax.swing.JLabel();
        btnDay = new javax.swing.JToggleButton();
        btnWeek = new javax.swing.JToggleButton();
        btnMonth = new javax.swing.JToggleButton();
        btnYear = new javax.swing.JToggleButton();

        // Closing disposes the dialog, and its size cannot be changed by the user.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        imgTraffic.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // This loading text is set once and never changed, so it stays on the label alongside any
        // icon set later.
        imgTraffic.setText("Graf traffic-u: NAČÍTAVAM...");
        imgTraffic.setToolTipText("Graf traffic-u");

        imgLimit.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        imgLimit.setText("Graf limitu: NAČÍTAVAM...");
        imgLimit.setToolTipText("Graf limitu");

        // The group keeps one toggle selected at a time; selecting another deselects the previous
        // one, which fires item events on both.
        grpBtnGroup.add(btnDay);
        // Selected before its listener is added below, so this initial selection triggers no load.
        btnDay.setSelected(true);
        btnDay.setText("Deň");
        btnDay.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                btnDayItemStateChanged(evt);
            }
        });

        grpBtnGroup.add(btnWeek);
        btnWeek.setText("Týždeň");
        btnWeek.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                btnWeekItemStateChanged(evt);
            }
        });

        grpBtnGroup.add(btnMonth);
        btnMonth.setText("Mesiac");
        btnMonth.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                btnMonthItemStateChanged(evt);
            }
        });

        grpBtnGroup.add(btnYear);
        btnYear.setText("Rok");
        btnYear.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                btnYearItemStateChanged(evt);
            }
        });

        // Buttons sit in one row starting 178 px in with 18 px gaps; below them the traffic label
        // and the limit label are stacked, each fixed at 673 by 279 px.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(178, 178, 178)
                        .addComponent(btnDay)
                        .addGap(18, 18, 18)
                        .addComponent(btnWeek)
                        .addGap(18, 18, 18)
                        .addComponent(btnMonth)
                        .addGap(18, 18, 18)
                        .addComponent(btnYear))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(imgTraffic, GroupLayout.PREFERRED_SIZE, 673, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(imgLimit, GroupLayout.PREFERRED_SIZE, 673, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives all four buttons the width of the widest.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {btnDay, btnMonth, btnWeek, btnYear});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnDay)
                    .addComponent(btnWeek)
                    .addComponent(btnMonth)
                    .addComponent(btnYear))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(imgTraffic, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(imgLimit, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(12, Short.MAX_VALUE))
        );

        // Sizes the dialog once from these preferred sizes; later icon changes do not resize it,
        // because the labels' layout sizes are fixed.
        pack();
    }

    /**
     * Item events fire on both selection and deselection, so the isSelected check limits the
     * reload to the button being turned on; this one loads the week URLs graphTW and graphLW.
     */
    private void btnWeekItemStateChanged(java.awt.event.ItemEvent evt) {

        if(btnWeek.isSelected()){
            imgTraffic.setIcon(null);
            imgLimit.setIcon(null);
            repaint();
            // Clearing and repainting first removes the previous period's images before the new
            // load, which is deferred to the event queue as in the constructor.
            java.awt.EventQueue.invokeLater(new Runnable() {
               public void run() {
                   try {
                        imgTraffic.setIcon(new ImageIcon(new URL(limit.graphTW)));
                        imgLimit.setIcon(new ImageIcon(new URL(limit.graphLW)));
                   } catch (MalformedURLException ex) {
                      ex.printStackTrace();
                   }
               }
            });
        }
    }

    /**
     * Same steps with the day URLs; this runs when the user returns to Day, not on the initial
     * selection.
     */
    private void btnDayItemStateChanged(java.awt.event.ItemEvent evt) {

        if(btnDay.isSelected()){
            imgTraffic.setIcon(null);
            imgLimit.setIcon(null);
            repaint();
            java.awt.EventQueue.invokeLater(new Runnable() {
               public void run() {
                   try {
                        imgTraffic.setIcon(new ImageIcon(new URL(limit.graphTD)));
                        imgLimit.setIcon(new ImageIcon(new URL(limit.graphLD)));
                   } catch (MalformedURLException ex) {
                      ex.printStackTrace();
                   }
               }
            });
        }
    }

    /**
     * Same steps with the month URLs graphTM and graphLM.
     */
    private void btnMonthItemStateChanged(java.awt.event.ItemEvent evt) {

        if(btnMonth.isSelected()){
            imgTraffic.setIcon(null);
            imgLimit.setIcon(null);
            repaint();
            java.awt.EventQueue.invokeLater(new Runnable() {
               public void run() {
                   try {
                        imgTraffic.setIcon(new ImageIcon(new URL(limit.graphTM)));
                        imgLimit.setIcon(new ImageIcon(new URL(limit.graphLM)));
                   } catch (MalformedURLException ex) {
                      ex.printStackTrace();
                   }
               }
            });
        }
    }

    /**
     * Same steps with the year URLs graphTY and graphLY.
     */
    private void btnYearItemStateChanged(java.awt.event.ItemEvent evt) {

        if(btnYear.isSelected()){
            imgTraffic.setIcon(null);
            imgLimit.setIcon(null);
            repaint();
            java.awt.EventQueue.invokeLater(new Runnable() {
               public void run() {
                   try {
                        imgTraffic.setIcon(new ImageIcon(new URL(limit.graphTY)));
                        imgLimit.setIcon(new ImageIcon(new URL(limit.graphLY)));
                   } catch (MalformedURLException ex) {
                      ex.printStackTrace();
                   }
               }
            });
        }
    }

    /**
     * Created in initComponents and null until it runs.
     */
    private javax.swing.JToggleButton btnDay;
    private javax.swing.JToggleButton btnMonth;
    private javax.swing.JToggleButton btnWeek;
    private javax.swing.JToggleButton btnYear;
    private javax.swing.ButtonGroup grpBtnGroup;
    private javax.swing.JLabel imgLimit;
    private javax.swing.JLabel imgTraffic;

}
