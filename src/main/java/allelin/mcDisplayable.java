/*
 * Implicit list screen that, when built, has the renamer back up the active menu and then lists
 * the menu files it finds. Selecting an entry copies it over the active menu and quits, while
 * Cancel quits without changes. The midlet reads isReady and eUnlocked to decide whether to show
 * the screen.
 */
package allelin;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class mcDisplayable extends List implements CommandListener {

    /**
     * Holds makeBackup's result: -1 means the file system is unusable, 0 means the backup copy
     * failed, and 1 means a backup exists.
     */
    private int eState;
    public int eUnlocked;
    private fsMenuRenamer renamer = null;
    private AlleLinMidlet parent = null;

    public mcDisplayable(AlleLinMidlet midlet) {
        super("Choose menu.fs", List.IMPLICIT);
        this.parent = midlet;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isReady() {

        if (this.eState == -1) {
            return false;
        }

        return true;

    }

    private void jbInit() throws Exception {

        boolean content = false;
        renamer = new fsMenuRenamer();

        this.eState = renamer.makeBackup();

        if ( eState == -1 ) {

            eUnlocked = 0;
            content = false;

        } else if ( eState == 0 ) {

            content = false;
            eUnlocked = 1;

        } else {

            content = true;
            eUnlocked = 1;

        }

        setCommandListener(this);
        addCommand(new Command("Cancel", Command.BACK, 0));

        // Without a usable backup the list is left empty, so no file can be chosen.
        if (content == false) {
            return;
        }

        renamer.checkAvailableFiles(this);
        setSelectedIndex(0, true);

    }

    public void commandAction(Command c, Displayable d) {

        if (c.getCommandType() == Command.BACK){
            AlleLinMidlet.quitApp();
        }

        if (c == List.SELECT_COMMAND) {
            int cur = getSelectedIndex();
            if (cur == -1) {
                return;
            }
            // List entries hold bare names, so the menu directory is prefixed back on.
            String name = fsMenuRenamer.cMenuPath + getString(cur);
            this.parent.showAlert("Wait please", "Replacing\nmenu...");
            // The result is ignored, and the app quits after the pause whether or not the copy
            // succeeded.
            renamer.setMenuFile(name);
            this.parent.sleep(1000);
            AlleLinMidlet.quitApp();
        }

    }

}
