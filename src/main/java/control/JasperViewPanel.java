/*
 * Shows a filled JasperPrint in its own window. A JRViewer subclass renders the pages with its
 * stock toolbar hidden, and its navigation, zoom and save controls move into a custom bar above
 * the report alongside new print, quick-print, PDF and Excel buttons. The constructor must build
 * the viewer before initComponents, because the ReportViewer constructor fills the control fields
 * that initComponents then sizes, wires and adds. Every print and export handler works on the
 * single jasperPrint held here, and the frame is shown as soon as construction ends.
 */
package control;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;
import net.sf.jasperreports.view.JRViewer;

public final class JasperViewPanel extends JPanel {

    /**
     * Report shared by the viewer and by the print and export handlers; it is set once, in
     * JasperPrintView.
     */
    private JasperPrint jasperPrint;
    /**
     * Renders the pages; the constructor places it in the lower pane of the split.
     */
    ReportViewer viewer;
    /**
     * The toggles, navigation buttons, page field, zoom buttons, zoom combo and save button are
     * assigned in ReportViewer's constructor and are the viewer's own components; the remaining
     * controls are created in initComponents.
     */
    private JToggleButton actualSizeButton;
    private JComboBox comboZoom;
    private JButton excelButton;
    private JButton firstPageButton;
    private JToggleButton fitPageButton;
    private JToggleButton fitWidthButton;
    private JButton lastPageButton;
    private JPanel leftPanel;
    private JTextField maxField;
    private JButton nextButton;
    private JTextField pageField;
    private JButton pdfButton;
    private JButton previousButton;
    private JButton printButton;
    private JButton quickPrintButton;
    private JButton saveButton;
    private JSplitPane splitPane;
    private JButton zoomInButton;
    private JButton zoomOutButton;

    /*
     * ReportViewer class is JRViewer with some tweaks
     */
    private class ReportViewer extends JRViewer {

        /*
         * constructor calls JRViewer super class and make few changes
         */
        public ReportViewer(JasperPrint jasperPrint) {
            super(jasperPrint);
            // Hides JRViewer's built-in toolbar so its controls appear only in the bar built by
            // initComponents.
            tlbToolBar.setVisible(false);

            // Copying the inherited protected controls into the outer fields lets initComponents
            // reach them; adding them later to leftPanel moves them out of the hidden toolbar,
            // since a Swing component has only one parent.
            comboZoom = cmbZoom;

            saveButton = btnSave;
            actualSizeButton = btnActualSize;
            fitPageButton = btnFitPage;
            fitWidthButton = btnFitWidth;

            previousButton = btnPrevious;
            nextButton = btnNext;
            zoomInButton = btnZoomIn;
            zoomOutButton = btnZoomOut;
            firstPageButton = btnFirst;
            lastPageButton = btnLast;
            pageField = txtGoTo;
        }
    }

    /*
     * static method for displaying print preview
     */
    public static void viewReport(JasperPrint jasperPrint) {
        // The constructor already builds and shows the frame, so the instance is not kept.
        new JasperViewPanel(jasperPrint);
    }

    /*
     * static method for displaying print preview in panel component
     */
    public static JasperViewPanel viewMiniReport(JasperPrint jasperPrint) {
        // The returned panel already sits inside its own visible frame; adding it to another
        // container moves it there, because a Swing component has one parent.
        JasperViewPanel jpv = new JasperViewPanel(jasperPrint);

        return jpv;
    }

    /*
     * disable print,excel,pdf... buttons
     */
    public void disablePrintButtons() {
        // Hiding rather than disabling lets the bar close up around the remaining controls. The
        // fields are filled during construction, so this works on any instance the factory methods
        // return.
        printButton.setVisible(false);
        saveButton.setVisible(false);
        excelButton.setVisible(false);
        pdfButton.setVisible(false);
        quickPrintButton.setVisible(false);
    }

    /*
     * constructor
     */ 
    private JasperViewPanel() {
        initComponents();
    }

    /*
     * constructor
     */
    private JasperViewPanel(JasperPrint jasperPrint) {
        // The viewer must exist before initComponents runs, because building it fills saveButton,
        // comboZoom and the other reused controls that initComponents configures.
        JasperPrintView(jasperPrint);
        initComponents();
        // Total page count for the read-only field; for example, a 3-page report shows 3.
        maxField.setText(String.valueOf(jasperPrint.getPages().size()));
        // In a vertical split the right component is the lower pane, under the button bar.
        splitPane.setRightComponent(viewer);
        
        // pack sizes the frame from this panel's preferred 1200 by 650, and a null relative
        // component centres the frame on the screen.
        JFrame frame = new JFrame();
        frame.setTitle(jasperPrint.getName());
        frame.add(this);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    /*
     * this method creates ReportViewer instance from jasperPrint
     */
    private void JasperPrintView(JasperPrint jasperPrint) {
        // Stores the report for the print and export handlers and wraps it in the viewer.
        this.jasperPrint = jasperPrint;
        viewer = new ReportViewer(jasperPrint);
    }

    private void initComponents() {

        // Only the split pane, the bar panel, four extra buttons and maxField are created here;
        // the self-assigned fields below keep the viewer controls that ReportViewer stored.
        splitPane = new JSplitPane();
        leftPanel = new JPanel();
        printButton = new JButton();
        quickPrintButton = new JButton();
        pdfButton = new JButton();
        excelButton = new JButton();
        saveButton = saveButton;
        actualSizeButton = actualSizeButton;
        fitPageButton = fitPageButton;
        fitWidthButton = fitWidthButton;
        firstPageButton = firstPageButton;
        previousButton = previousButton;
        nextButton = nextButton;
        lastPageButton = lastPageButton;
        pageField = pageField;
        maxField = new JTextField();
        zoomOutButton = zoomOutButton;
        zoomInButton = zoomInButton;
        comboZoom = comboZoom;

        setPreferredSize(new Dimension(1200, 650));

        // The split is vertical with the divider 35 pixels down, matching the 35-pixel minimum
        // heights, so the top pane holds the button bar and the rest goes to the report.
        splitPane.setDividerLocation(35);
        splitPane.setDividerSize(5);
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setMaximumSize(new Dimension(211322122, 1121213254));
        splitPane.setMinimumSize(new Dimension(100, 35));
        

        leftPanel.setMinimumSize(new Dimension(1130, 35));
        leftPanel.setPreferredSize(new Dimension(30, 650));
        
        // Each icon is loaded from the classpath package and scaled to 20 by 20 so it fits inside
        // the 30 by 30 button.
        ImageIcon icon = new ImageIcon(getClass().getResource("/control/print.png"));
        Image img = icon.getImage();
        Image newimg = img.getScaledInstance(20, 20, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newIcon = new ImageIcon(newimg);
        printButton.setIcon(newIcon);
        // The mnemonic key lets the keyboard trigger print; the other new buttons use q, f, e and
        // s.
        printButton.setMnemonic('p');
        printButton.setToolTipText("Print");
        printButton.setMaximumSize(new Dimension(30, 30));
        printButton.setMinimumSize(new Dimension(30, 30));
        printButton.setPreferredSize(new Dimension(30, 30));
        printButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Each new button forwards its click to a private handler further down.
        printButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });
        leftPanel.add(printButton);
        
        ImageIcon iconQuick = new ImageIcon(getClass().getResource("/control/quickPrint.png"));
        Image imgQuick = iconQuick.getImage();
        Image newimgQuick = imgQuick.getScaledInstance(20, 20, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newQuickIcon = new ImageIcon(newimgQuick);
        quickPrintButton.setIcon(newQuickIcon);
        quickPrintButton.setMnemonic('q');
        quickPrintButton.setToolTipText("Quick Print");
        quickPrintButton.setMaximumSize(new Dimension(30, 30));
        quickPrintButton.setMinimumSize(new Dimension(30, 30));
        quickPrintButton.setPreferredSize(new Dimension(30, 30));
        quickPrintButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        quickPrintButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        quickPrintButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                quickPrintButtonActionPerformed(evt);
            }
        });
        leftPanel.add(quickPrintButton);
        
        ImageIcon pdfIcon = new ImageIcon(getClass().getResource("/control/pdf.png"));
        Image pdfImg = pdfIcon.getImage();
        Image newPdfImg = pdfImg.getScaledInstance(20, 20, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newPdfIcon = new ImageIcon(newPdfImg);
        pdfButton.setIcon(newPdfIcon);
        pdfButton.setMnemonic('f');
        pdfButton.setToolTipText("PDF");
        pdfButton.setMaximumSize(new Dimension(30, 30));
        pdfButton.setMinimumSize(new Dimension(30, 30));
        pdfButton.setPreferredSize(new Dimension(30, 30));
        pdfButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        pdfButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        pdfButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                pdfButtonActionPerformed(evt);
            }
        });
        leftPanel.add(pdfButton);
        
        ImageIcon excelIcon = new ImageIcon(getClass().getResource("/control/excel.png"));
        Image excelImg = excelIcon.getImage();
        Image newExcelImg = excelImg.getScaledInstance(20, 20, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newExcelIcon = new ImageIcon(newExcelImg);
        excelButton.setIcon(newExcelIcon);
        excelButton.setMnemonic('e');
        excelButton.setToolTipText("Excel");
        excelButton.setMaximumSize(new Dimension(30, 30));
        excelButton.setMinimumSize(new Dimension(30, 30));
        excelButton.setPreferredSize(new Dimension(30, 30));
        excelButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        excelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        excelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                excelButtonActionPerformed(evt);
            }
        });
        leftPanel.add(excelButton);
        
        ImageIcon saveIcon = new ImageIcon(getClass().getResource("/control/save.png"));
        Image saveImg = saveIcon.getImage();
        Image newSaveImg = saveImg.getScaledInstance(20, 20, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newSaveIcon = new ImageIcon(newSaveImg);
        saveButton.setIcon(newSaveIcon);
        saveButton.setMnemonic('s');
        saveButton.setToolTipText("Save");
        saveButton.setMaximumSize(new Dimension(30, 30));
        saveButton.setMinimumSize(new Dimension(30, 30));
        saveButton.setPreferredSize(new Dimension(30, 30));
        saveButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // No listener is added here, because this is the viewer's own save control and it keeps
        // any listener JRViewer attached.
        leftPanel.add(saveButton);
        
        
        // The listener added here runs in addition to any listener the viewer already put on the
        // same toggle.
        actualSizeButton.setMaximumSize(new Dimension(30, 30));
        actualSizeButton.setMinimumSize(new Dimension(30, 30));
        actualSizeButton.setPreferredSize(new Dimension(30, 30));
        actualSizeButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                actualSizeButtonActionPerformed(evt);
            }
        });
        leftPanel.add(actualSizeButton);
        fitPageButton.setMaximumSize(new Dimension(30, 30));
        fitPageButton.setMinimumSize(new Dimension(30, 30));
        fitPageButton.setPreferredSize(new Dimension(30, 30));
        fitPageButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                fitPageButtonActionPerformed(evt);
            }
        });
        leftPanel.add(fitPageButton);

        fitWidthButton.setMaximumSize(new Dimension(30, 30));
        fitWidthButton.setMinimumSize(new Dimension(30, 30));
        fitWidthButton.setPreferredSize(new Dimension(30, 30));
        fitWidthButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                fitWidthButtonActionPerformed(evt);
            }
        });
        leftPanel.add(fitWidthButton);
        // Navigation buttons are added unchanged and keep the viewer's own sizes and behaviour.
        leftPanel.add(firstPageButton);
        leftPanel.add(previousButton);
        leftPanel.add(nextButton);
        leftPanel.add(lastPageButton);
        // pageField is the viewer's go-to-page field; with maxField beside it, the pair reads as
        // current page and total.
        pageField.setHorizontalAlignment(SwingConstants.CENTER);
        pageField.setMaximumSize(new Dimension(30, 28));
        pageField.setMinimumSize(new Dimension(30, 28));
        pageField.setPreferredSize(new Dimension(30, 28));
        leftPanel.add(pageField);
        // Read-only because it only reports the page count the constructor sets.
        maxField.setEditable(false);
        maxField.setHorizontalAlignment(SwingConstants.CENTER);
        maxField.setMaximumSize(new Dimension(30, 28));
        maxField.setMinimumSize(new Dimension(30, 28));
        maxField.setPreferredSize(new Dimension(30, 28));
        leftPanel.add(maxField);
        leftPanel.add(zoomOutButton);
        leftPanel.add(zoomInButton);
        comboZoom.setFont(new Font("sansserif", 0, 10));
        comboZoom.setMaximumRowCount(10);
        // Replaces the viewer's zoom list with ten fixed percentages.
        comboZoom.setModel(new DefaultComboBoxModel<>(new String[]{"50%", "75%", "100%", "125%", "150%", "175%", "200%", "250%", "400%", "800%"}));
        // Index 2 is 100%, so the report opens at actual size.
        comboZoom.setSelectedIndex(2);
        comboZoom.setMinimumSize(new Dimension(70, 26));
        comboZoom.setPreferredSize(new Dimension(70, 26));
        leftPanel.add(comboZoom);

        // In a vertical split the left component is the top pane.
        splitPane.setLeftComponent(leftPanel);

        // The split pane fills the panel in both directions, starting at 1200 by 650 and free to
        // grow up to Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 1200, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
        );
    }
    /*
     * EXCEL BUTTON
     */

    private void excelButtonActionPerformed(ActionEvent evt) {
        JFileChooser fileChooser = new JFileChooser();
        // The filter only limits what the dialog lists; the file written always gets .xlsx
        // appended, so choosing sales writes sales.xlsx.
        fileChooser.setFileFilter(new FileNameExtensionFilter("Excel File", "xlsx", "excel"));

        fileChooser.setDialogTitle("Excel Save");
        // The dialog blocks until the user approves or cancels; any result other than approve ends
        // the method with nothing written.
        int userSelection = fileChooser.showSaveDialog(this);

        if (userSelection == JFileChooser.APPROVE_OPTION) {
            JRXlsxExporter exporter = new JRXlsxExporter();
            exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
            exporter.setExporterOutput(
                    new SimpleOutputStreamExporterOutput(new File(fileChooser.getSelectedFile() + ".xlsx")));
            // Puts one sheet per report page, types cells from their content, keeps row spans as
            // separate rows and leaves images and shapes out.
            SimpleXlsxReportConfiguration configuration = new SimpleXlsxReportConfiguration();
            configuration.setOnePagePerSheet(true);
            configuration.setDetectCellType(true);
            configuration.setCollapseRowSpan(false);
            configuration.setIgnoreGraphics(true);
            exporter.setConfiguration(configuration);

            try {
                // An export failure appears in a message dialog showing the exception text and is
                // not rethrown.
                exporter.exportReport();
            } catch (JRException ex) {
                JOptionPane.showMessageDialog(null, ex);
            }

        }
    }
    /*
     * PDF BUTTON METHOD
     */

    private void pdfButtonActionPerformed(ActionEvent evt) {
        JFileChooser fileChooser = new JFileChooser();
        // As with the Excel export, .pdf is always appended to the chosen name before export.
        fileChooser.setFileFilter(new FileNameExtensionFilter("PDF File", "pdf", "pdf"));

        fileChooser.setDialogTitle("PDF Save");
        int userSelection = fileChooser.showSaveDialog(this);

        if (userSelection == JFileChooser.APPROVE_OPTION) {
            try {
                // Writes every page of the held report to the chosen path in one call.
                JasperExportManager.exportReportToPdfFile(
                        jasperPrint, new File(fileChooser.getSelectedFile() + ".pdf").getPath());
            } catch (JRException e) {
                JOptionPane.showMessageDialog(null, e);
            }
        }
    }
    /*
     * QUICK PRINT
     */

    private void quickPrintButtonActionPerformed(ActionEvent evt) {
        try {
            // false skips the print dialog and sends the report straight to the default printer; a
            // JRException is caught and shows no message.
            JasperPrintManager.printReport(jasperPrint, false);
        } catch (JRException e) {
        }
    }
    /*
     * PRINT BUTTON
     */

    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            // true opens the system print dialog first, where the user picks the printer and
            // pages.
            JasperPrintManager.printReport(jasperPrint, true);
        } catch (JRException e) {
        }
    }

    
    /**
     * These handlers run alongside any listeners the viewer put on the same toggles.
     */
    private void actualSizeButtonActionPerformed(ActionEvent evt) {
    }

    private void fitPageButtonActionPerformed(ActionEvent evt) {
    }

    private void fitWidthButtonActionPerformed(ActionEvent evt) {
    }
}
