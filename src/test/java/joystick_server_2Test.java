import static org.junit.Assert.*;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.Socket;
import java.util.Scanner;

import org.junit.*;
import org.junit.runners.MethodSorters;

import processing.core.PApplet;

// One sketch for all tests, since its port is fixed; the stop test runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class joystick_server_2Test {
    static joystick_server_2 sketch = new joystick_server_2();
    static PipedOutputStream controllers = new PipedOutputStream();

    @BeforeClass
    public static void startSketch() throws Exception {
        // Set before the sketch starts, because the stub reader wraps System.in when ControllIO is
        // first created.
        System.setIn(new PipedInputStream(controllers));
        new Thread(() -> PApplet.runSketch(new String[] {"joystick_server_2"}, sketch)).start();
        // Polls up to 100 times at 100 ms, about 10 s in all; if the server never appears, the
        // tests fail later instead of here.
        for (int i = 0; i < 100 && sketch.myServer == null; i++) {
            Thread.sleep(100);
        }
    }

    static void type(String line) throws Exception {
        controllers.write((line + "\n").getBytes());
    }

    static void skipUntil(Scanner messages, String message) {
        while (!messages.next().equals(message)) {
        }
    }

    @Test
    public void job1StartOpensWindowAndServer() {
        assertEquals(120, sketch.width);
        assertEquals(120, sketch.height);
        assertTrue(sketch.myServer.active());
    }

    @Test(timeout = 20000)
    public void job2StreamSendsStateWhileActiveThenOneNeutralMessage() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", 5204)) {
            // Each next() returns one message, since messages are split on NUL characters.
            Scanner messages = new Scanner(socket.getInputStream()).useDelimiter("\0");
            String head = "<?xml version='1.0' ?><ctrl><joystick_0 num='0' up='";
            String up = head + "1' down='0' left='0' right='0' pressed='0' />\n";
            type("2 0 -1 0 0");
            assertEquals(up + "</ctrl>", messages.next());
            type("3 -1 0 1 0");
            // Earlier states may repeat first, so messages are skipped until device 3 shows as
            // joystick_1 with left and pressed set.
            skipUntil(messages, up + "<joystick_1 num='1' up='0' down='0' left='1' right='0' pressed='1' />\n</ctrl>");
            type("3 0 0 0 0");
            skipUntil(messages, up + "</ctrl>");
            type("2 0 0 0 0");
            String message;
            while ((message = messages.next()).equals(up + "</ctrl>")) {
            }
            assertEquals(head + "0' down='0' left='0' right='0' pressed='0' />\n</ctrl>", message);
            // A read timeout makes Scanner treat the input as ended, so hasNext() is false unless
            // another message arrives within 500 ms.
            socket.setSoTimeout(500);
            assertFalse(messages.hasNext());
        }
    }

    @Test
    public void job3StopEndsServer() {
        sketch.stop();
        assertFalse(sketch.myServer.active());
    }
}
