// Stand-in for proCONTROLL's ControllButton: a button of a stand-in device.
package procontroll;

public class ControllButton {
    volatile boolean pressed;

    public boolean pressed() {
        return pressed;
    }
}
