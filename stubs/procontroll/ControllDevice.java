// Stand-in for proCONTROLL's ControllDevice: two sliders and two buttons, set by ControllIO.
package procontroll;

/**
 * Its two sliders and two buttons change only through ControllIO's standard-input lines, not from
 * any hardware.
 */
public class ControllDevice {
    private volatile float tolerance;
    private final ControllSlider sliderX = new ControllSlider();
    private final ControllSlider sliderY = new ControllSlider();
    private final ControllButton[] buttons = {new ControllButton(), new ControllButton()};

    public void setTolerance(float tolerance) {
        this.tolerance = tolerance;
    }

    public ControllSlider getSlider(String name) {
        return name.equals("X-Achse") ? sliderX : name.equals("Y-Achse") ? sliderY : null;
    }

    public ControllButton getButton(int index) {
        return buttons[index];
    }

    void set(float x, float y, boolean button0, boolean button1) {
        sliderX.value = Math.abs(x) < tolerance ? 0 : x;
        sliderY.value = Math.abs(y) < tolerance ? 0 : y;
        buttons[0].pressed = button0;
        buttons[1].pressed = button1;
    }
}
