/*
 * Runs the JukeBox MIDlet in the headless emulator with standard output captured, then checks that
 * it asks the device to open the expected URL and is destroyed with destroyApp(true).
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.Test;
import org.microemu.app.Headless;

public class JukeBoxTest {
    private static final String REPORT = "MIDlet requests that the device handle the following URL: ";

    private static void assertStarts(String url, String... args) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush makes each println reach the buffer at once, so polling sees it.
        System.setOut(new PrintStream(out, true));
        String text = "";
        try {
            Headless.main(args);
            // Polls every 50 ms for at most 100 rounds, about five seconds, until both markers
            // appear.
            for (int i = 0; i < 100 && !(text.contains(REPORT) && text.contains("destroyApp(true)")); i++) {
                Thread.sleep(50);
                text = out.toString();
            }
        } finally {
            System.setOut(console);
        }
        // The trailing newline requires an exact URL match, not a prefix; the captured text
        // becomes the failure message.
        assertTrue(text, text.contains(REPORT + url + "\n") && text.contains("destroyApp(true)\n"));
    }

    @Test
    public void opensTheUrlAttribute() throws Exception {
        File jad = File.createTempFile("jukebox", ".jad");
        jad.deleteOnExit();
        Files.write(jad.toPath(), "URL: http://localhost/tune\n".getBytes());
        assertStarts("http://localhost/tune", "--propertiesjad", jad.getPath(), "--appclassloader", "system", "JukeBox");
    }

    @Test
    public void opensTheInstallerWithoutTheAttribute() throws Exception {
        // No JAD is given, so the fallback installer URL is expected.
        assertStarts("http://installer.example/musicplayer-install/cgi/installcheck.cgi", "--appclassloader", "system", "JukeBox");
    }
}
