import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Sniper extends MIDlet {

public void startApp() {
Display.getDisplay(this).setCurrent(new Game());
}

public void pauseApp() {}

public void destroyApp(boolean unconditional) {}

}
