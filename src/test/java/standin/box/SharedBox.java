package standin.box;

/** One stand-in box for the whole test JVM, on the box's real ports; each test resets it. */
public final class SharedBox {
    private static BoxServer box;

    public static synchronized BoxServer get() throws java.io.IOException {
        if (box == null) box = BoxServer.start(java.nio.file.Files.createTempDirectory("box").toFile(), 8008, 80);
        return box;
    }
}
