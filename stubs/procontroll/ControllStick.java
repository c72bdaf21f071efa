// Stand-in for proCONTROLL's ControllStick: two stand-in sliders read as one stick.
package procontroll;

public class ControllStick {
    private final ControllSlider sliderX, sliderY;

    public ControllStick(ControllSlider sliderX, ControllSlider sliderY) {
        this.sliderX = sliderX;
        this.sliderY = sliderY;
    }

    public float getX() {
        return sliderX.value;
    }

    public float getY() {
        return sliderY.value;
    }
}
