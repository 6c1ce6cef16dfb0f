/*
 * Manages the active menu file in a fixed directory. It keeps a one-time backup under the original
 * name, lists the candidate files for the chooser, and copies a chosen file over the active one.
 * Results from the platform File API are read as success when nonnegative and as failure when
 * negative.
 */
package allelin;

import com.siemens.mp.io.File;

public class fsMenuRenamer {

    static final String cMenuPath = "2:\\japp\\FlexMenu\\";
    static final String cMenuFileDefault = "main.fs";
    static final String cMenuFileOriginal = "main0.fs";

    File menufile = null;

    public fsMenuRenamer() {
        menufile = new File();
    }

    // Returns 1 if a backup exists or was made, 0 if copying failed, -1 if the file system is unusable.
    public int makeBackup() {

        int response = -1;
        
        try {

            // An existing backup is never replaced, so later runs keep the first saved copy.
            if (File.exists(cMenuPath + cMenuFileOriginal) >= 0) {
                response = 1;
            } else if (File.exists(cMenuPath + cMenuFileDefault) < 0) {
                response = -1;
            } else {
                if (File.copy( (cMenuPath + cMenuFileDefault),(cMenuPath + cMenuFileOriginal)) < 0 ) {
                    response = 0;
                } else {
                    response = 1;
                }
            }

        } catch (Exception e) {
            response = -1;
        }

        return response;

    }
    
    /**
     * Returns 0 if the source is missing or the copy fails, and -1 if the old active file cannot
     * be deleted or an exception occurs.
     */
    public int setMenuFile(String cFile){

        try {

        if (File.exists(cFile) < 0) {
            return 0;
        }

        if (File.exists(cMenuPath+cMenuFileDefault) >= 0){
            // The active file is removed first so the copy writes a fresh file under the default
            // name.
            if (File.delete(cMenuPath+cMenuFileDefault) < 0) {
                return -1;
            }
        }

        int response = File.copy( (cFile), (cMenuPath + cMenuFileDefault) );

        if (response < 0) {
            return 0;
        }

        return 1;

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        
    }

    public void checkAvailableFiles(mcDisplayable displayable) {

        String tempname = "";
        String fullname = "";

        // Probes main0.fs through main9.fs, so the backup main0.fs also appears as a choice.
        for (int i = 0; i < 10; i++) {
            tempname = "main" + i + ".fs";
            fullname = cMenuPath + tempname;
            if (File.exists(fullname) >= 0) {
                // Only the bare file name is listed, and callers prefix the directory again when
                // they use it.
                displayable.append(tempname, null);
            }

        }
    }

}
