/*
 * Opens a URL through the device platform as soon as the MIDlet starts, then shuts the MIDlet
 * down. startApp takes the URL from the application properties or a built-in default. openUrl
 * sends the request on its own thread and ends with destroyApp whether platformRequest returns or
 * throws.
 */
import javax.microedition.midlet.MIDlet;

public class JukeBox extends MIDlet {
    public JukeBox() throws Exception {
        super();
    }

    public void startApp() {
        String jadURL = getAppProperty("URL", "http://installer.example/musicplayer-install/cgi/installcheck.cgi");
        openUrl(jadURL);
    }

    public void destroyApp(boolean unconditional) {
        System.out.println("destroyApp(" + unconditional + ")");
        notifyDestroyed();
    }

    public void pauseApp() {
    }

    public String getAppProperty(String key, String defValue) {
        // An absent property comes back as null, which is replaced by defValue.
        String res = getAppProperty(key);
        if (res == null) {
            return defValue;
        } else {
            return res;
        }
    }

    /**
     * Hands the URL to the platform on a separate thread, then exits the MIDlet
     * whether or not the request succeeded.
     */
    public final void openUrl(final String url) {
        Thread launcher = new Thread() {
            public final void run() {
                try {
                    platformRequest(url);
                    destroyApp(true);
                } catch (Exception e) {
                    // A failed request still ends the MIDlet, so it never stays running after
                    // startApp.
                    destroyApp(true);
                }
            }
        };
        launcher.start();
    }
}
