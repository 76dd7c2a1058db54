/*
 * Returns the preset answer from notify without showing anything, and refuses to build dialogs by
 * throwing UnsupportedOperationException.
 */
package com.sun.rave.preview.support;

import java.awt.Dialog;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/* answers every confirmation with the option a test sets */
public class TestDialogDisplayer extends DialogDisplayer {

    /**
     * Static, so it carries over between tests, and each test that clicks an item sets it first.
     */
    static Object answer = NotifyDescriptor.OK_OPTION;

    public Object notify(NotifyDescriptor descriptor) {
        return answer;
    }

    public Dialog createDialog(DialogDescriptor descriptor) {
        throw new UnsupportedOperationException();
    }
}
