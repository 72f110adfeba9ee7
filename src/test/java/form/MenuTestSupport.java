package form;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Opens forms as the program does: a MainMDI, the log-in of the first-start user admin, and a click on
 * the form's menu item. Message and confirm dialogs that the forms show are answered and recorded.
 */
public class MenuTestSupport {

    public static final List<String> messages = new ArrayList<>();
    private static Object answer = JOptionPane.YES_OPTION;
    private static Timer timer;
    private static MainMDI mainMDI;

    public static MainMDI mainMDI() {
        if (mainMDI == null) {
            mainMDI = new MainMDI();
            if (!mainMDI.login("admin", "admin")) {
                throw new AssertionError("admin cannot log in");
            }
            timer = new Timer(100, e -> answerDialogs());
            timer.start();
        }
        return mainMDI;
    }

    /** The answer that the next option dialogs get (JOptionPane.YES_OPTION, NO_OPTION, a text ...). */
    public static void answer(Object value) {
        answer = value;
    }

    private static void answerDialogs() {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()
                    && ((JDialog) window).getContentPane().getComponentCount() > 0
                    && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                messages.add(String.valueOf(pane.getMessage()));
                if (pane.getWantsInput()) {
                    pane.setInputValue(answer);
                }
                pane.setValue(answer instanceof Integer ? answer : JOptionPane.OK_OPTION);
                window.dispose();
            }
        }
    }

    /** Clicks the menu item with this title and returns the form it opened. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseForm> T open(String title) throws Exception {
        MainMDI mdi = mainMDI();
        for (int i = 0; i < mdi.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = mdi.getJMenuBar().getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                final JMenuItem item = menu.getItem(j);
                if (item != null && item.getText().equals(title)) {
                    List<JInternalFrame> before = Arrays.asList(mdi.getDesktopPane().getAllFrames());
                    SwingUtilities.invokeAndWait(() -> item.doClick());
                    for (JInternalFrame frame : mdi.getDesktopPane().getAllFrames()) {
                        if (!before.contains(frame)) {
                            return (T) frame;
                        }
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Runs on the event thread, as a click does, and waits for it. */
    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }
}
