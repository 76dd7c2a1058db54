package com.sun.rave.preview.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.options.SystemOption;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

/**
 * allows the system developer to enable Rave preview code
 */
public class PreviewSupportAction extends CallableSystemAction {

    private static JMenuItem enableRadioButton = null;

    private static final ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/sun/rave/preview/support/Bundle"); //NOI18N

    public void performAction() {

    }

    /** Returns menu presenter for this action.
     * @return menu presenter
     */
    public JMenuItem getMenuPresenter() {

        // use support system option to store preview support settings
        PreviewSupportSystemOption previewSupportObject =
            (PreviewSupportSystemOption)SystemOption.findObject(
                PreviewSupportSystemOption.class, true);

        // Selected when preview code was on at startup; later choices only change the stored
        // option.
        final boolean selected = ModuleInstaller.isInitialState();

        // Created with its listener once and shared; the static setters and isSelected need this to
        // exist first.
        if (enableRadioButton == null) {
            enableRadioButton = new JRadioButtonMenuItem(NbBundle.getMessage(PreviewSupportAction.class, "LBL_Action"), selected);
            enableRadioButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Keeps this item and the disable item in opposite states; this happens before and
                    // regardless of the dialog answer.
                    setEnableRadioMenuItem(selected);
                    DisableAction.setDisableRadioMenuItem(!selected);
                    // show dialog confirming the change and asking for confirmation
                    boolean on = showDialog(
                        NbBundle.getMessage(PreviewSupportAction.class, "MSG_FEATURES_ON"),
                        NbBundle.getMessage(PreviewSupportAction.class, "TITLE_DIALOG_ON"));
                    // persist setting on user request
                    if (on) {
                        // Only OK persists; cancel leaves the stored option unchanged though the items
                        // were already switched.
                        previewSupportObject.setState(on);
                    }
                }
            });
        }
        // Ctrl+Shift+F9, paired with Ctrl+Shift+F10 on the disable item.
        enableRadioButton.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        // An empty mnemonic string in the bundle throws StringIndexOutOfBoundsException.
        enableRadioButton.setMnemonic(NbBundle.getMessage(PreviewSupportAction.class, "LBL_Action_Mnem").charAt(0));

        return enableRadioButton;
    }

    public static void setEnableRadioMenuItem(boolean selected) {
        enableRadioButton.setSelected(selected);
    }

    public String getName() {
        return NbBundle.getMessage(PreviewSupportAction.class, "LBL_Action");
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public boolean asynchronous() {
        return false;
    }

    /*  callers need to know state of this menu check box */
    public static boolean isSelected() {
        // Throws NullPointerException if getMenuPresenter has not run yet.
        return enableRadioButton.isSelected();
    }

    /**
     * displays OK/Cancel confirmation dialog
     * @return true if the user chose OK
     */
    public static boolean showDialog(String msg, String title) {
        NotifyDescriptor confDialog = new NotifyDescriptor.Confirmation(
            msg,
            title,
            NotifyDescriptor.OK_CANCEL_OPTION);
        // Closing the dialog without choosing returns CLOSED_OPTION, which counts as false.
        if (DialogDisplayer.getDefault().notify(confDialog) == NotifyDescriptor.OK_OPTION) {
            return true;
        } else {
            return false;
        }
    }

}
