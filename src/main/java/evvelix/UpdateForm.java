/*
 * Shows a non-resizable dialog with a headline label, a read-only word-wrapped text area inside a
 * scroll pane, and a close button. The constructor builds and packs the components through
 * initComponents and then centres the dialog on its parent. setMainText is called after
 * construction to replace the generic headline with the newest and running versions and to fill
 * the text area. Both the close button and the window's own close control dispose the dialog.
 */
package evvelix;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Dialog telling the user that a newer version is out, with the details of each newer version.
 */
public class UpdateForm extends javax.swing.JDialog {

    public UpdateForm(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Centring comes after initComponents because pack there gives the dialog its size; done
        // earlier, the dialog would be placed as if it had no size.
        this.setLocationRelativeTo(parent);
    }

    /**
     * text holds the newer versions with their details; newestver is the newest of them.
     */
    public void setMainText(String text, String version, String newestver) {
        // Each version gets a leading v, so newestver 1.10 and version 1.04 read v1.10 and v1.04.
        // This replaces the generic headline set in initComponents.
        lblInfo.setText("Je dostupná nová verzia programu NMS Checker v" + newestver + " (máte verziu v" + version + ").");
        txtDetails.setText(text);
        // Moving the caret to the start makes the scroll pane show the first line rather than
        // wherever setText left the caret.
        txtDetails.setCaretPosition(0);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents() {

        lblInfo = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtDetails = new javax.swing.JTextArea();
        btnClose = new javax.swing.JButton();

        // Closing through the title bar disposes the dialog, just as btnClose does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Aktualizácia programu NMS Checker");
        setResizable(false);

        lblInfo.setText("Je dostupná nová verzia programu NMS Checker.");

        txtDetails.setEditable(false);
        // Columns and rows only feed the area's preferred size; with line wrapping on, long lines
        // wrap instead of widening the dialog.
        txtDetails.setColumns(50);
        txtDetails.setLineWrap(true);
        txtDetails.setRows(12);
        txtDetails.setWrapStyleWord(true);
        jScrollPane1.setViewportView(txtDetails);

        btnClose.setText("Zavrieť");
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The label sits at the left edge, the close button at the right, and the scroll pane
        // prefers 560 pixels of width. Since the dialog is not resizable, the width stays what
        // pack picks.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(lblInfo, GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addComponent(btnClose))
                .addContainerGap())
        );
        // From top to bottom: label, gap, scroll pane preferring 220 pixels, gap, button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblInfo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnClose)
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes above; the constructor's centring relies on this
        // having run.
        pack();
    }

    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private javax.swing.JButton btnClose;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblInfo;
    private javax.swing.JTextArea txtDetails;

}
