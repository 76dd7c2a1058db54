package com.sun.rave.preview.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import org.openide.options.SystemOption;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

/**
 * allows the system developer to disable Rave preview code
 */
public class DisableAction extends CallableSystemAction {

    private static JMenuItem disableRadioButton = null;

    private static final ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/sun/rave/preview/support/Bundle"); //NOI18N


    /**
     * Invoking the action does nothing; the work happens in the menu item's listener.
     */
    public void performAction() {

    }

    /** Returns menu presenter for this action.
     * @return menu presenter
     */
    public JMenuItem getMenuPresenter() {

        // use support system option to store preview support settings
        PreviewSupportSystemOption previewSupportObject =
                (PreviewSupportSystemOption)SystemOption.findObject(PreviewSupportSystemOption.class, true);

        // Selected when preview code was off at startup; menu changes only persist, so this
        // reflects startup state until restart.
        final boolean selected = !ModuleInstaller.isInitialState();

        // The item and its listener are created once and shared; setDisableRadioMenuItem needs it
        // to exist before being called.
        if (disableRadioButton == null) {
            disableRadioButton = new JRadioButtonMenuItem(org.openide.util.NbBundle.getMessage(DisableAction.class, "LBL_Disable_Action"), selected);
            disableRadioButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Keeps the two radio items in opposite states.
                    PreviewSupportAction.setEnableRadioMenuItem(!selected);
                    setDisableRadioMenuItem(selected);
                    // show dialog confirming the change and asking for confirmation
                    boolean off = PreviewSupportAction.showDialog(
                            NbBundle.getMessage(DisableAction.class, "MSG_FEATURES_OFF"),
                            NbBundle.getMessage(DisableAction.class, "TITLE_DIALOG_OFF"));
                    // persist setting on user request
                    if (off) {
                        // Only the OK answer is stored; cancel leaves the stored option as it was.
                        previewSupportObject.setState(false);
                    }
                }
            });
        }

        // Ctrl+Shift+F10, paired with Ctrl+Shift+F9 on the enable item.
        disableRadioButton.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        // Takes the first character of the label, so an empty bundle value throws
        // StringIndexOutOfBoundsException.
        disableRadioButton.setMnemonic(org.openide.util.NbBundle.getMessage(DisableAction.class, "LBL_Disable_Mnem").charAt(0));

        return disableRadioButton;
    }

    /**
     * Requires getMenuPresenter to have run first, else disableRadioButton is null.
     */
    public static void setDisableRadioMenuItem(boolean selected) {
        disableRadioButton.setSelected(selected);
    }

    public String getName() {
        return org.openide.util.NbBundle.getMessage(DisableAction.class, "LBL_Disable_Action");
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public boolean asynchronous() {
        return false;
    }

}
