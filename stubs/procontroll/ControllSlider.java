// Stand-in for proCONTROLL's ControllSlider: one axis of a stand-in device.
package procontroll;

public class ControllSlider {
    volatile float value;
}
