package com.sun.rave.preview.support;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/* reads text files packed in a jar */
public class JarUtil {

    private final File jarFile;

    public JarUtil(File jarFile) {
        this.jarFile = jarFile;
    }

    /* opens an entry of the jar as text; closing the reader closes the jar */
    public BufferedReader openFile(String path) throws IOException {
        final JarFile jar = new JarFile(jarFile);
        JarEntry entry = jar.getJarEntry(path);
        if (entry == null) {
            jar.close();
            throw new FileNotFoundException(path + " not in " + jarFile);    //NOI18N
        }
        return new BufferedReader(new InputStreamReader(jar.getInputStream(entry), "UTF-8")) {    //NOI18N
            public void close() throws IOException {
                super.close();
                jar.close();
            }
        };
    }

}
