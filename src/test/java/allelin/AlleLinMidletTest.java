/*
 * Runs AlleLinMidlet in a headless emulator against a temporary folder that stands in for the
 * phone drives, with the menu folder at 2/japp/FlexMenu. Each emulator test writes menu files,
 * starts the MIDlet, waits for its list screen, then sends commands through DisplayAccess. It then
 * checks the file contents and whether the MIDlet is still current. The last test calls
 * fsMenuRenamer directly, without starting the emulator.
 */
package allelin;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import javax.microedition.lcdui.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

public class AlleLinMidletTest {

  @Rule
  public TemporaryFolder drive = new TemporaryFolder();
  private File menu;

  @Before
  public void setUp() throws Exception {
    // This must be set before the MIDlet starts, because the stub File resolves every path against
    // this property on each call.
    System.setProperty("siemens.drives", drive.getRoot().getPath());
    // Under the stub's mapping this folder is the phone path 2:\japp\FlexMenu.
    menu = drive.newFolder("2", "japp", "FlexMenu");
  }

  private String read(String name) throws Exception {
    return new String(Files.readAllBytes(new File(menu, name).toPath()));
  }

  private void write(String name, String text) throws Exception {
    Files.write(new File(menu, name).toPath(), text.getBytes());
  }

  // Writes each named file with its own name as content, then starts the MIDlet as the host does.
  private void start(String... names) throws Exception {
    for (String name : names) {
      write(name, name);
    }
    Headless.main(new String[] {"--usesystemclassloader", "allelin.AlleLinMidlet"});
  }

  private DisplayAccess access() {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  // The host shows screens from its event thread: waits until the list is the screen shown.
  private List shown() throws Exception {
    // Polls at most 100 times at 20 ms, about two seconds. If no List appears by then, the cast
    // below fails or yields null.
    for (int i = 0; i < 100 && !(access().getCurrent() instanceof List); i++) {
      Thread.sleep(20);
    }
    return (List) access().getCurrent();
  }

  private boolean quit() {
    // The MIDlet counts as quit once the bridge no longer holds an AlleLinMidlet as current.
    return !(MIDletBridge.getCurrentMIDlet() instanceof AlleLinMidlet);
  }

  @Test
  public void startBacksUpAndListsMenus() throws Exception {
    start("main.fs", "main2.fs", "main5.fs");
    List list = shown();
    assertEquals("Choose menu.fs", list.getTitle());
    // Starting copied main.fs to main0.fs, which is listed first while main.fs itself is not.
    assertEquals("main.fs", read("main0.fs"));
    assertEquals(3, list.size());
    assertEquals("main0.fs", list.getString(0));
    assertEquals("main2.fs", list.getString(1));
    assertEquals("main5.fs", list.getString(2));
    assertEquals(0, list.getSelectedIndex());
  }

  @Test
  public void chooseReplacesMenuAndQuits() throws Exception {
    start("main.fs", "main1.fs");
    List list = shown();
    // Index 1 is main1.fs; index 0 would be the backup main0.fs.
    list.setSelectedIndex(1, true);
    access().commandAction(List.SELECT_COMMAND, list);
    assertEquals("main1.fs", read("main.fs"));
    assertTrue(quit());
  }

  @Test
  public void cancelQuitsAndKeepsMenu() throws Exception {
    start("main.fs", "main1.fs");
    List list = shown();
    // Relies on Cancel being the first command on the current screen.
    CommandUI cancel = (CommandUI) access().getCurrentUI().getCommandsUI().get(0);
    assertEquals("Cancel", cancel.getCommand().getLabel());
    access().commandAction(cancel.getCommand(), list);
    assertEquals("main.fs", read("main.fs"));
    assertTrue(quit());
  }

  @Test
  public void unusableDriveQuitsWithoutError() throws Exception {
    ArrayList<String> errors = new ArrayList<String>();
    Message.addListener((level, title, text, e) -> errors.add(text));
    // With no files written, the menu folder is empty.
    start();
    assertTrue(quit());
    assertEquals(new ArrayList<String>(), errors);
  }

  @Test
  public void renamerKeepsBackupAndSkipsMissingFile() throws Exception {
    write("main.fs", "new");
    write("main0.fs", "original");
    fsMenuRenamer renamer = new fsMenuRenamer();
    // main0.fs already exists, so the stub copy refuses it; the result is 1 and the old backup
    // stays.
    assertEquals(1, renamer.makeBackup());
    assertEquals("original", read("main0.fs"));
    // A missing source gives 0 and leaves main.fs untouched.
    assertEquals(0, renamer.setMenuFile(fsMenuRenamer.cMenuPath + "main7.fs"));
    assertEquals("new", read("main.fs"));
  }
}
