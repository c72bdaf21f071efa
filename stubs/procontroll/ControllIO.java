// Stand-in for proCONTROLL's ControllIO: no controller is read. It holds five stand-in devices
// (0 keyboard, 1 mouse, 2 to 4 gamepads), set by lines "DEVICE X Y BUTTON0 BUTTON1" on standard input.
package procontroll;

import java.util.Scanner;

import processing.core.PApplet;

/**
 * The applet argument is ignored; the first getInstance starts a daemon thread reading standard
 * input, and malformed lines or bad device indices are printed to standard error and skipped.
 */
public class ControllIO {
    private static ControllIO instance;
    private final ControllDevice[] devices = {
        new ControllDevice(), new ControllDevice(), new ControllDevice(), new ControllDevice(),
        new ControllDevice()
    };

    public static synchronized ControllIO getInstance(PApplet applet) {
        if (instance == null) {
            instance = new ControllIO();
            Thread reader = new Thread(instance::read);
            reader.setDaemon(true);
            reader.start();
        }
        return instance;
    }

    public int getNumberOfDevices() {
        return devices.length;
    }

    public ControllDevice getDevice(int index) {
        return devices[index];
    }

    private void read() {
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            String[] f = line.trim().split("\\s+");
            try {
                if (f.length != 5) {
                    throw new IllegalArgumentException();
                }
                devices[Integer.parseInt(f[0])].set(Float.parseFloat(f[1]), Float.parseFloat(f[2]),
                        Integer.parseInt(f[3]) != 0, Integer.parseInt(f[4]) != 0);
            } catch (RuntimeException e) {
                System.err.println("skipped \"" + line + "\": " + e);
            }
        }
    }
}
