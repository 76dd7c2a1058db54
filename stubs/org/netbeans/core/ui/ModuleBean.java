/*
 * Stand-in for the IDE's module manager, which no registry serves: it lists the module jars in
 * ${netbeans.home}/modules and prints what enabling or disabling a module would do in the IDE.
 */
package org.netbeans.core.ui;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class ModuleBean {

    private final String codeNameBase;

    private final String specificationVersion;

    ModuleBean(String codeNameBase, String specificationVersion) {
        this.codeNameBase = codeNameBase;
        this.specificationVersion = specificationVersion;
    }

    public String getCodeNameBase() {
        return codeNameBase;
    }

    public String getSpecificationVersion() {
        return specificationVersion;
    }

    public void setEnabled(boolean enabled) {
        System.out.println(codeNameBase + (enabled ? " enabled" : " disabled"));  //NOI18N
    }

    /** all modules installed in ${netbeans.home}/modules */
    public static class AllModulesBean {

        private static final AllModulesBean DEFAULT = new AllModulesBean();

        public static AllModulesBean getDefault() {
            return DEFAULT;
        }

        public ModuleBean[] getModules() {
            List modules = new ArrayList();
            File[] files = new File(System.getProperty("netbeans.home"), "modules").listFiles();  //NOI18N
            for (int i = 0; files != null && i < files.length; i++) {
                try {
                    JarFile jar = new JarFile(files[i]);
                    Manifest manifest = jar.getManifest();
                    jar.close();
                    Attributes attributes = manifest == null ? new Attributes() : manifest.getMainAttributes();
                    String module = attributes.getValue("OpenIDE-Module");  //NOI18N
                    if (module != null) {
                        // a code name may carry a release number after '/'
                        modules.add(new ModuleBean(module.split("/")[0],
                                attributes.getValue("OpenIDE-Module-Specification-Version")));  //NOI18N
                    }
                } catch (IOException ioe) {
                    // not a jar: not a module
                }
            }
            return (ModuleBean[]) modules.toArray(new ModuleBean[modules.size()]);
        }
    }
}
