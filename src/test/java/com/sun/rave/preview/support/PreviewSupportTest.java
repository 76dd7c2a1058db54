/*
 * Checks that the preview module's start-up enables or disables the modules named in its packed
 * module list, and that its two menu items store the option only on confirmation. Each start test
 * builds module jars under a temporary home and points netbeans.home at it. It then starts the
 * installer, opens the main window and captures what the module manager prints. Because the
 * option, menu items and dialog answer are shared statics, each test sets the option or answer
 * first.
 */
package com.sun.rave.preview.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.NotifyDescriptor;
import org.openide.util.SharedClassObject;
import org.openide.util.actions.SystemAction;
import org.openide.windows.WindowManager;

public class PreviewSupportTest {

    /**
     * A fresh folder for each test, so jars written by one test are not listed by the next.
     */
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    static PreviewSupportSystemOption option;

    static JMenuItem enableItem, disableItem;

    @BeforeClass
    public static void createMenu() {
        // Created on first lookup and then shared by all tests in the class.
        option = (PreviewSupportSystemOption) SharedClassObject.findObject(PreviewSupportSystemOption.class, true);
        enableItem = SystemAction.get(PreviewSupportAction.class).getMenuPresenter();
        disableItem = SystemAction.get(DisableAction.class).getMenuPresenter();
    }

    /* writes modules/NAME.jar with the module manifest and, when list is given, the preview module list */
    File module(String jarName, String codeName, String version, String list) throws IOException {
        // ModuleBean.getModules lists the jars in the modules folder of netbeans.home, so each jar
        // must sit there.
        File jar = new File(home.getRoot(), "modules/" + jarName + ".jar");
        jar.getParentFile().mkdirs();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("OpenIDE-Module", codeName);
        manifest.getMainAttributes().putValue("OpenIDE-Module-Specification-Version", version);
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
        if (list != null) {
            // Written only when a list is given, so a jar without it tests the no-list path.
            out.putNextEntry(new JarEntry("com/sun/rave/preview/support/PreviewModuleList.txt"));
            out.write(list.getBytes("UTF-8"));
        }
        out.close();
        return jar;
    }

    /* starts the module with the stored option and opens the main window; returns what the module manager printed */
    String start(boolean stored) {
        // Points the module manager at this test's temporary home.
        System.setProperty("netbeans.home", home.getRoot().getPath());
        option.setState(stored);
        SharedClassObject.findObject(ModuleInstaller.class, true).restored();
        // restored copies the stored option into this system property.
        assertEquals(String.valueOf(stored), System.getProperty(ModuleInstaller.PROPERTY_RAVE_PREVIEW));
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Frame frame = WindowManager.getDefault().getMainWindow();
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_OPENED));
            // System.out stays redirected until this empty task finishes, so prints made on the
            // processor before then are captured.
            ModuleInstaller.MODULES_PROCESSOR.post(() -> { }).waitFinished();  // the modules are switched off the event thread
        } finally {
            System.setOut(console);
        }
        // Normalises line ends so the expected strings can use "\n" on any platform.
        return printed.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    public void startEnablesOrDisablesListedModules() throws IOException {
        // c.d is listed at 2.0 but installed at 1.0, and e.f is not listed; the expected output
        // names only a.b.
        module("preview-support", "com.sun.rave.preview.support", "1.0", "a.b;1.0\nc.d;2.0\n");
        module("a", "a.b", "1.0", null);
        module("c", "c.d", "1.0", null);
        module("e", "e.f", "1.0", null);
        assertEquals("a.b disabled\n", start(false));
        assertEquals("a.b enabled\n", start(true));
    }

    @Test
    public void startLeavesModulesAloneWithoutPreviewList() throws IOException {
        File support = module("preview-support", "com.sun.rave.preview.support", "1.0", null);
        module("a", "a.b", "1.0", null);
        assertEquals("", start(false));
        // A second start with no preview-support jar at all must print nothing either.
        assertTrue(support.delete());
        assertEquals("", start(false));
    }

    @Test
    public void enableItemStoresTrueOnOkOnly() {
        option.setState(false);
        // Cancel must leave the option false; only the later OK stores true.
        TestDialogDisplayer.answer = NotifyDescriptor.CANCEL_OPTION;
        enableItem.doClick();
        assertFalse(option.isState());
        TestDialogDisplayer.answer = NotifyDescriptor.OK_OPTION;
        enableItem.doClick();
        assertTrue(option.isState());
    }

    @Test
    public void disableItemStoresFalseOnOk() {
        option.setState(true);
        TestDialogDisplayer.answer = NotifyDescriptor.OK_OPTION;
        disableItem.doClick();
        assertFalse(option.isState());
    }
}
