package start;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The start command: mvn -q test -Dtest=Start [-Dsteps=file]. Launches the app, runs the steps
 * (click, clicktext, type, code, item, back, push, notification, shot; one a line, # for comments)
 * and prints the screen after the launch and after each step. code types the last verification
 * code the stand-in backend sent to a phone; notification taps the posted notification of that
 * number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        String file = System.getProperty("steps");
        List<String> steps = file == null || file.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        AppHost host = new AppHost();
        try {
            host.launch();
            System.out.print("== launch\n" + host.describe());
            for (String line : steps) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] part = line.split("\\s+", 3);
                String arg = part.length > 1 ? line.substring(part[0].length()).trim() : "";
                switch (part[0]) {
                    case "click": host.click(arg); break;
                    case "clicktext": host.clickText(arg); break;
                    case "type": host.type(part[1], part.length > 2 ? part[2] : ""); break;
                    case "code": host.type(part[1], StubServer.store().lastCaptcha(part[2])); break;
                    case "item": host.item(part[1], Integer.parseInt(part[2])); break;
                    case "back": host.back(); break;
                    case "push": host.push(arg); break;
                    case "notification": host.notification(Integer.parseInt(arg)); break;
                    case "shot": host.shot(arg); break;
                    default: throw new IllegalArgumentException("unknown step: " + line);
                }
                System.out.print("== " + line + "\n" + host.describe());
            }
        } finally {
            host.stop();
        }
    }
}
