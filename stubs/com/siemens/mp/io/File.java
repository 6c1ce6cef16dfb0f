// Stand-in for Siemens' device API com.siemens.mp.io.File, which no registry serves: only the
// members the MIDlet calls, doing real file work in the host folder named by the system property
// "siemens.drives", each phone drive a subfolder there (2:\japp\x is <folder>/2/japp/x).
// Results below 0 mean failure; copy refuses a target that is already there.
package com.siemens.mp.io;

import java.io.IOException;
import java.nio.file.Files;

public class File {

    public File() {
    }

    static java.io.File host(String name) {
        return new java.io.File(System.getProperty("siemens.drives"), name.replace(":", "").replace('\\', '/'));
    }

    public static int exists(String name) {
        return host(name).isFile() ? 0 : -1;
    }

    public static int delete(String name) {
        return host(name).delete() ? 0 : -1;
    }

    public static int copy(String from, String to) {
        try {
            Files.copy(host(from).toPath(), host(to).toPath());
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

}
