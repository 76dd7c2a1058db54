/*
 * Stand-in for the host IDE, which can't be had here. As the IDE does at start, it restores
 * PreviewSupportSystemOption from ${netbeans.user} (and stores it again on each change), calls
 * the module's installer, and opens the main window with a menu holding the module's actions.
 */
package ide;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import com.sun.rave.preview.support.DisableAction;
import com.sun.rave.preview.support.ModuleInstaller;
import com.sun.rave.preview.support.PreviewSupportAction;
import com.sun.rave.preview.support.PreviewSupportSystemOption;
import org.openide.util.SharedClassObject;
import org.openide.util.actions.SystemAction;
import org.openide.windows.WindowManager;

public class StandInIde {

    public static void main(String[] args) throws Exception {
        final File settings = new File(System.getProperty("netbeans.user"), "PreviewSupportSystemOption.ser");  //NOI18N
        final PreviewSupportSystemOption option = SharedClassObject.findObject(PreviewSupportSystemOption.class, true);
        if (settings.exists()) {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(settings));
            in.readObject(); // resolves onto the shared option
            in.close();
        }
        option.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                try {
                    settings.getParentFile().mkdirs();
                    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(settings));
                    out.writeObject(option);
                    out.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        });

        SharedClassObject.findObject(ModuleInstaller.class, true).restored();
        System.out.println(ModuleInstaller.PROPERTY_RAVE_PREVIEW + "=" + System.getProperty(ModuleInstaller.PROPERTY_RAVE_PREVIEW));  //NOI18N

        JMenu menu = new JMenu("Tools");  //NOI18N
        menu.add(SystemAction.get(PreviewSupportAction.class).getMenuPresenter());
        menu.add(SystemAction.get(DisableAction.class).getMenuPresenter());
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menu);
        JFrame frame = (JFrame) WindowManager.getDefault().getMainWindow();
        frame.setJMenuBar(menuBar);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(480, 320);
        frame.setVisible(true);
    }
}
