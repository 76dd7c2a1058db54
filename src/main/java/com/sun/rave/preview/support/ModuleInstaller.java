package com.sun.rave.preview.support;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

import org.netbeans.core.ui.ModuleBean;
import org.openide.modules.ModuleInstall;
import org.openide.options.SystemOption;
import org.openide.util.RequestProcessor;
import org.openide.windows.WindowManager;

public class ModuleInstaller extends ModuleInstall {

    /**
     * Set once in restored and read by both menu actions; true until then.
     */
    public static boolean initialState = true;

    public static final String PROPERTY_RAVE_PREVIEW = "rave.preview"; //NOI18N

    /* runs enablePreviewModules, and its wait for the module beans, off the event thread */
    static final RequestProcessor MODULES_PROCESSOR = new RequestProcessor("Preview modules"); //NOI18N

    public void restored() {
        // use support system option to store preview support settings
        PreviewSupportSystemOption previewSupportObject =
                (PreviewSupportSystemOption)SystemOption.findObject(
                        PreviewSupportSystemOption.class, true);
        // "enabled" property is true by default
        initialState = previewSupportObject.isState();
        // Writes the value back so an absent option becomes an explicit stored true.
        previewSupportObject.setState(initialState);
        // Mirrors the startup state as "true" or "false" for code that reads system properties.
        System.setProperty(PROPERTY_RAVE_PREVIEW, initialState ? "true" : "false");     //NOI18N

        // application context frame for dialog
        final Frame frame = WindowManager.getDefault().getMainWindow();
        // enable/disable modules from Rave preview on main window opened event
        frame.addWindowListener(new WindowAdapter() {
            // Runs once; the listener removes itself so later window openings do not repeat the
            // module changes.
            public void windowOpened(WindowEvent evt) {
                MODULES_PROCESSOR.post(new Runnable() {
                    public void run() {
                        enablePreviewModules(initialState);
                    }
                });
                // remove listener once modules enable/disable processing is posted
                frame.removeWindowListener(this);
            }
        });
    }

    public void close() {
    }

    /* return initial state of preview code selection when IDE starts */
    public static boolean isInitialState() {
        return initialState;
    }

    /*  enable/disable modules delivered in Rave preview install */
    final void enablePreviewModules(boolean enable) {

        ModuleBean.AllModulesBean amb = ModuleBean.AllModulesBean.getDefault();
        ModuleBean[] mbArray =  amb.getModules();

        // module beans are constructed asynchronously, repeat query until
        // array is non-empty
        // No retry limit: if getModules never returns entries, this keeps the processor's thread
        // sleeping until it is interrupted.
        while (mbArray.length == 0) {
            try {
                Thread.sleep(200);
            } catch (Exception exc) {
                // interrupted: stop waiting and leave the modules as they are
                Thread.currentThread().interrupt();
                return;
            }

            mbArray =  amb.getModules();
        }

        // module list comes from preview-support.jar in the "modules" subfolder
        String jarFilePath = System.getProperty("netbeans.home") + File.separator
           + "modules" + File.separator + "preview-support.jar";                //NOI18N
        File f = new File(jarFilePath);
        // Without the jar no modules are touched.
        if (!f.exists()) {
            return;
        }

        JarUtil jarUtil = new JarUtil(f);

        // manifests modules to enable/disable
        String path = "com/sun/rave/preview/support/PreviewModuleList.txt";     // NOI18N
        try {
            BufferedReader reader = jarUtil.openFile(path);

            String line;
            // Each line splits at its first ';', e.g. "a.b;1.0" gives name "a.b" and version
            // "1.0"; a line without ';' throws StringIndexOutOfBoundsException, which is not
            // caught here.
            while ((line = reader.readLine()) != null) {
                // format of entry is <code name base>;<spec number>
                // 0th field: code name base
                String currentModuleName = line.substring(0, line.indexOf(';'));
                // 1st field: spec version
                String specNumber = line.substring(line.indexOf(';') + 1);

                // enable/disable each entry listed from preview modules find matching module bean object
                int moduleIndex = -1;
                // Both code name base and specification version must match; the first match wins
                // and unmatched entries are skipped.
                for (int i = 0; i < mbArray.length; i++) {
                    if (mbArray[i].getCodeNameBase().equals(currentModuleName)
                        && mbArray[i].getSpecificationVersion().equals(specNumber)) {
                        moduleIndex = i;
                        break;
                    }
                }

                if (moduleIndex > -1) {
                    mbArray[moduleIndex].setEnabled(enable);
                }
            }
            reader.close();
        } catch (IOException ioe) {
            // Modules already processed keep their new state after a read error.
            ioe.printStackTrace();
        }

    }

}
