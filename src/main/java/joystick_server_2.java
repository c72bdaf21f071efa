/*
 * Polls up to two game controllers each frame and broadcasts their stick direction and button
 * state as an XML message from a TCP server. setup wraps the devices at index 2 and 3 in Joystick
 * objects and opens the server. draw asks each wrapper whether it needs sending, concatenates the
 * fragments of those that do inside a ctrl element, and writes the null-terminated text to
 * connected clients. Each Joystick keeps one flag of prior activity so an idle report follows its
 * last active one.
 */
import processing.core.PApplet;
import processing.net.Server;

import procontroll.ControllButton;
import procontroll.ControllDevice;
import procontroll.ControllIO;
import procontroll.ControllSlider;
import procontroll.ControllStick;

public class joystick_server_2 extends PApplet {

ControllIO controll;
Joystick joystick;
Joystick[] joysticks = new Joystick[2];
int port = 5204;
boolean myServerRunning = true;
int textLine = 60;
String msg;
String[] directions = new String[2];
float x, y;
Server myServer;

public void setup() {
    size(120, 120);

    controll = ControllIO.getInstance(this);

    // joysticks start at device index 2
    int i = 2;

    // Only two slots exist, so only devices 2 and 3 are stored.
    while (i < controll.getNumberOfDevices() && i - 2 < joysticks.length) {
        // Slot index is the device index minus two and becomes the num attribute, so device 3 goes
        // to slot 1 and is reported as joystick_1.
        joysticks[i - 2] = new Joystick(controll.getDevice(i), i - 2);
        i++;
    }

    myServer = new Server(this, port);
    background(0);
}

public void stop() {
    myServer.stop();
    myServerRunning = false;
}

public void draw() {
    if (myServerRunning) {
        String xml = "<?xml version='1.0' ?><ctrl>";
        boolean send = false;
        for (int j=0; j<joysticks.length; j++) {
            if (joysticks[j] != null && joysticks[j].needUpdate()) {
                xml += joysticks[j].getCompleteXML();
                send = true;
            }
        }

        if (send) {
            xml += "</ctrl>";
            // The trailing null character terminates each message in the byte stream.
            xml += '\0';
            myServer.write(xml);
            // The square flickers in a random gray between 0 and under 200 on each frame that
            // sends.
            fill(random(10)*20);
            rect(50, 50, 20, 20);
        }
    }
}

class Joystick {
    ControllDevice device;
    ControllStick stick;
    ControllSlider sliderX, sliderY;
    ControllButton button1, button2;
    boolean last_state = false;

    int num;

    public boolean needUpdate() {
        boolean needUpdate = false;
        if (stick.getY() != 0 || stick.getX() != 0
                || button1.pressed() || button2.pressed()) {
            needUpdate = true;
        }

        // After an active poll, the first idle poll still returns true and clears the flag, so
        // clients get one all-zero message; later idle polls return false.
        if (last_state == true) {
            if (needUpdate == false) {
                needUpdate = true;
                last_state = false;
            } else {
                last_state = needUpdate;
            }
        } else {
            last_state = needUpdate;
        }


        return needUpdate;
    }

    public String isUp() {
        // Negative Y counts as up and positive as down; exactly zero yields "0" for both.
        return stick.getY()<0 ? "1" : "0";
    }

    public String isDown() {
        return stick.getY()>0 ? "1" : "0";
    }

    public String isLeft() {
        return stick.getX()<0 ? "1" : "0";
    }

    public String isRight() {
        return stick.getX()>0 ? "1" : "0";
    }

    /**
     * Either button yields "1", so the XML cannot tell them apart.
     */
    public String buttonPressed() {
        String str="0";
        if (button2.pressed()) {
            str="1";
        }

        if (button1.pressed()) {
            str="1";
        }

        return str;
    }

    public String getCompleteXML() {
        return "<joystick_" + num
                + " num='" + num + "'"
                + " up='" + isUp() + "'"
                + " down='" + isDown() + "'"
                + " left='" + isLeft() + "'"
                + " right='" + isRight() + "'"
                + " pressed='" + buttonPressed() + "'"
                + " />\n";
    }

    Joystick(ControllDevice device, int num) {
        this.device = device;
        this.num = num;

        this.device.setTolerance(0.1f);

        sliderX = this.device.getSlider("X-Achse");
        sliderY = this.device.getSlider("Y-Achse");
        stick = new ControllStick(sliderX, sliderY);
        button1 = this.device.getButton(1);
        button2 = this.device.getButton(0);
    }
}
static public void main(String[] passedArgs) {
    PApplet.main(new String[] { "joystick_server_2" });
}
}
