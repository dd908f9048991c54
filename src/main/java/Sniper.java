/*
 * Shows one Game canvas on start, creating it once so later restarts reuse it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Sniper extends MIDlet {
Game game;

public void startApp() {
if (game == null) game = new Game();
Display.getDisplay(this).setCurrent(game);
}

public void pauseApp() {}

public void destroyApp(boolean unconditional) {}

}
