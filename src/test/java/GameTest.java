/*
 * Drives the Sniper MIDlet in a headless emulator and checks the Game canvas through its key
 * handlers, paint calls and fields. Setup starts the emulator once, waits for Game to become
 * current, and keeps a 240 by 320 off-screen image that each frame() paints into. Helpers press
 * and release keys, sample pixels, and compare how the sniper and background positions change
 * across frames. Before each test the held key is released and the scope is closed, so every test
 * starts from the normal view.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameTest {
static Game game;
static Image screen;

@BeforeClass
public static void start() throws Exception {
Headless.main(new String[] {"--usesystemclassloader", "Sniper"});
// Polls because the MIDlet and its current display may not be ready yet when main returns.
until(() -> MIDletBridge.getCurrentMIDlet() != null && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof Game);
game = (Game) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
screen = Image.createImage(240, 320);
}

@Before
public void normalView() throws Exception {
release();
// An optica of 1 means the scope is open, and one more fire press toggles it back to 0.
if (game.optica == 1) fire();
}

static void until(BooleanSupplier condition) throws InterruptedException {
// Waits for at most 500 polls of 10 ms, about five seconds, then asserts the condition one last
// time.
for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) Thread.sleep(10);
assertTrue(condition.getAsBoolean());
}

static void hold(int action) {
game.keyPressed(game.getKeyCode(action));
}

static void release() {
game.keyReleased(game.key);
}

static void frame() {
game.paint(screen.getGraphics());
}

static int pixel(Image image, int x, int y) {
int[] rgb = new int[1];
image.getRGB(rgb, 0, 1, x, y, 1, 1);
return rgb[0];
}

static void fire() {
hold(Canvas.FIRE); frame(); release();
}

static void moves(int action, int sniper, int x, int y) {
hold(action); frame();
// Positions are sampled after one frame with the key held, so only the second frame's change is
// compared, by sign: -1, 0 or 1.
int sniperx = game.sniperx, fonx = game.fonx, fony = game.fony;
frame();
assertEquals(sniper, Integer.signum(game.sniperx - sniperx));
assertEquals(x, Integer.signum(game.fonx - fonx));
assertEquals(y, Integer.signum(game.fony - fony));
release();
}

@Test
public void startShowsBackgroundRifleAndCrosshair() throws Exception {
assertEquals(480, game.fonResized.getWidth());
assertEquals(640, game.fonResized.getHeight());
frame();
int top = 320 - game.awp.getHeight();
assertEquals(pixel(game.fon, 0, 0), pixel(screen, 0, 0));
assertEquals(pixel(game.awp, 0, 0), pixel(screen, game.sniperx, top));
assertEquals(pixel(game.pricel, 0, 0), pixel(screen, game.sniperx - 20, top - 35));
// Pausing and restarting must keep the same Game current; callSerially runs after pending display
// events, so the check waits for it.
MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).pauseApp();
MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).startApp();
Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
boolean[] shown = {false};
display.callSerially(() -> shown[0] = true);
until(() -> shown[0]);
assertSame(game, display.getCurrent());
}

@Test
public void arrowsAimInNormalView() {
moves(Canvas.LEFT, -1, 0, 0);
moves(Canvas.RIGHT, 1, 0, 0);
moves(Canvas.UP, 0, 0, 0);
moves(Canvas.DOWN, 0, 0, 0);
}

@Test
public void fireTogglesScopeOncePerPress() {
hold(Canvas.FIRE); frame();
assertEquals(1, game.optica);
// The scope centres the crosshair point at double scale on the 240 by 320 screen; for example,
// sniperx 100 gives fonx 120 - 160 = -40.
assertEquals(120 - 2 * (game.sniperx - 20), game.fonx);
assertEquals(160 - 2 * (320 - game.awp.getHeight() - 35), game.fony);
for (int i = 0; i < 20; i++) {
// Repeated events for the held key must not toggle the scope again.
game.keyRepeated(game.key); frame();
assertEquals(1, game.optica);
}
release();
fire();
assertEquals(0, game.optica);
}

@Test
public void arrowsPanScope() {
fire();
moves(Canvas.LEFT, 0, 1, 0);
moves(Canvas.RIGHT, 0, -1, 0);
moves(Canvas.UP, 0, 0, 1);
moves(Canvas.DOWN, 0, 0, -1);
}

@Test
public void scopeSwaysWhenIdle() throws Exception {
fire();
int fonx = game.fonx, fony = game.fony;
until(() -> game.fonx != fonx || game.fony != fony);
}

@Test
public void resizePicksNearestPixels() {
int[] rgb = {0xFF000001, 0xFF000002, 0xFF000003, 0xFF000004, 0xFF000005, 0xFF000006, 0xFF000007, 0xFF000008};
Image image = Image.createRGBImage(rgb, 4, 2, true);
int[] doubled = new int[32];
game.resizer.resizeImage(image, 8, 4, true).getRGB(doubled, 0, 8, 0, 0, 8, 4);
// Output index i lies at column i % 8 and row i / 8, and maps to source column (i % 8) / 2 and row
// i / 16; for example, i = 19 takes rgb[5].
for (int i = 0; i < 32; i++) assertEquals(rgb[(i / 16) * 4 + (i % 8) / 2], doubled[i]);
int[] halved = new int[2];
game.resizer.resizeImage(image, 2, 1, true).getRGB(halved, 0, 2, 0, 0, 2, 1);
// Halving keeps only source columns 0 and 2 of the first row.
assertArrayEquals(new int[] {rgb[0], rgb[2]}, halved);
}
}
