/*
 * A J2ME canvas shows a sniper scene: the normal view draws the background, rifle and crosshair at
 * sniperx, and FIRE toggles a scope view that draws a doubled background offset by fonx/fony under
 * scope overlays. Key events only record the current game action. paint calls keyInput every
 * frame, so held keys move things once per repaint of the endless run loop. dostup is cleared on
 * FIRE and set again on release, so holding FIRE toggles the scope once.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable {
int key, gameKey;
int optica, sniperx, fonx, fony; 
int dostup; 
int kachCount0, kachCount1, kachCount2, kachCount3, randomDirection;

Image fon, fonResized;
Image awp;
Image awpObjective;
Image awpOptica;

Image pricel;

Resize resizer = new Resize();
Random random = new Random();

public void rndKach() {
randomDirection = random.nextInt(4);
}

/**
 * Each call steps 2 px in randomDirection; once that direction's counter passes 6, the step is
 * undone and a new direction is drawn.
 */
public void kachOptica() {
if (randomDirection==0) {fonx+=2; kachCount0++;}
if (randomDirection==1) {fonx-=2; kachCount1++;}
if (randomDirection==2) {fony-=2; kachCount2++;}
if (randomDirection==3) {fony+=2; kachCount3++;}
if (kachCount0>6) {fonx-=2; rndKach(); }	
if (kachCount1>6) {fonx+=2; rndKach(); }
if (kachCount2>6) {fony+=2; rndKach(); }
if (kachCount3>6) {fony-=2; rndKach(); }
}

public void keyInput() {

	if ((gameKey==FIRE)&&(dostup==1)) {
		dostup=0;
		optica++;
		if (optica==1) {
			// Centres the doubled background on the crosshair; e.g. sniperx 100 gives fonx =
			// -(80*2)+120 = -40.
			fonx=0-(((sniperx-20)*2))+120;
			fony=0-(((320-awp.getHeight()-35)*2))+160;
		}
		if (optica>1) {optica=0;}
	}

	if (gameKey==LEFT) {
	 if (optica==0) {sniperx-=2;}
	 if (optica==1) {fonx+=3;}
	}

	if (gameKey==RIGHT) {
	 if (optica==0) {sniperx+=2;}	 
	 if (optica==1) {fonx-=3;}
	}

	if ((gameKey==UP)&&(optica==1)) {
	  fony+=3;
	}

	if ((gameKey==DOWN)&&(optica==1)) {
	  fony-=3;
	}

	// With no key held, the scope sways.
	if ((gameKey==0)&&(optica==1)){
	kachOptica();
	}
}


public void run() {
		while (true) {
			repaint();     
		}
}
public void paint(Graphics g) {
keyInput();
g.setColor(0,0,0);
g.fillRect(0,0, 240, 320); 
if (optica==0) {
g.drawImage(fon, 0, 0, g.TOP|g.LEFT); 
g.drawImage(awp, sniperx, 320-awp.getHeight(), g.TOP|g.LEFT); 
g.drawImage(pricel, sniperx-20, 320-awp.getHeight()-35, g.TOP|g.LEFT);
}

if (optica==1) {
g.drawImage(fonResized, fonx, fony, g.TOP|g.LEFT); 
g.drawImage(awpObjective, 0, 0, g.TOP|g.LEFT);
g.drawImage(awpOptica, 40, 80, g.TOP|g.LEFT); 
}



}

public void keyPressed(int keyCode) {
key = keyCode;
gameKey = getGameAction(keyCode);
}

public void keyRepeated(int keyCode) {
key = keyCode;
gameKey = getGameAction(keyCode);
}

public void keyReleased(int keyCode) {
gameKey=0;  key=0; dostup=1;
}




public Game() {
try
{
optica=0; key=0; gameKey=0; sniperx=100; dostup=1; kachCount0=0; kachCount1=0; kachCount2=0; kachCount3=0;
rndKach();
setFullScreenMode(true);
fon = Image.createImage("/res/fon.gif");
// Scaled 2x to match the doubling in keyInput.
fonResized = resizer.resizeImage(fon, fon.getWidth()*2, fon.getHeight()*2, true);
awp = Image.createImage("/res/awp.png");
awpObjective = Image.createImage("/res/awpObjective.png");
awpOptica = Image.createImage("/res/awpOptica.png");
pricel = Image.createImage("/res/pricel.png");

new Thread(this).start();// Запуск цикла
} catch (Exception e) {}

}

}
