/*
 * Application entry point. It shows a wait alert, builds the menu chooser list, and either
 * displays the list or shows an error and exits when the file system check fails. The static
 * instance lets the list screen call quitApp without a reference to the midlet.
 */
package allelin;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AlleLinMidlet extends MIDlet {

  /**
   * Set by the constructor and cleared again by quitApp.
   */
  private static AlleLinMidlet instance = null;
  private static mcDisplayable displayable = null;

  public AlleLinMidlet() {
    instance = this;
  }

  public void startApp() {
    this.showAlert("Wait, please", "Menu\nChooser\nby Jdoe");
    sleep(1000);
    displayable = new mcDisplayable(this);
    if (!displayable.isReady()) {
      // eUnlocked is 0 only when the backup step reported an unusable file system, so that case
      // gets the unlock message.
      if (displayable.eUnlocked == 0) {
        showAlert("Error, sorry", "File system is locked. Use OD to unlock it.");
      }
      else {
        showAlert("Error, sorry", "Unknown file system.");        
      }
      // The pause keeps the error alert on screen before the app exits.
      sleep(3000);
      quitApp();
      return;
    }
    Display.getDisplay(this).setCurrent(displayable);
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
  }

	public static void quitApp() {
    displayable = null;
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}

  void showAlert(String title, String string) {
    Alert a = new Alert(title);
    a.setTimeout(3000);
    try {
      a.setImage(Image.createImage("/icons/jdoe.png"));
    }
    catch (Exception e) {
      // If the icon cannot be loaded, the alert falls back to the standard info type.
      a.setType(AlertType.INFO);
    }
    a.setString(string);
    Display.getDisplay(this).setCurrent(a);
  }

  public void sleep(long s) {
    try {
      Thread.sleep(s);
    }
    catch (InterruptedException e) {
      return;
    }
  }

}
