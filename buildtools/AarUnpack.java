import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Build step of module aars: unzips each AAR of args[0] into args[1]/&lt;name&gt;/ (res/, AndroidManifest.xml, ...) and merges the
 * entries of its classes.jar and libs/*.jar into args[2], so that Maven can put the classes on a class path.
 */
public class AarUnpack {
    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]), out = Paths.get(args[1]), classes = Paths.get(args[2]);
        Files.createDirectories(classes);
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(in, "*.aar")) {
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = out.resolve(name);
                // The opened stream is closed by the ZipInputStream that wraps it in unzip.
                unzip(Files.newInputStream(aar), dir, false);
                Path jar = dir.resolve("classes.jar");
                if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes, true);
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (DirectoryStream<Path> jars = Files.newDirectoryStream(libs, "*.jar")) {
                        for (Path lib : jars) unzip(Files.newInputStream(lib), classes, true);
                    }
                }
            }
        }
    }

    static void unzip(InputStream stream, Path to, boolean classesOnly) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(stream))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                // In merged jars, the manifest, module descriptors and top-level META-INF
                // signature files such as CERT.RSA are skipped. A file one folder deeper, such as
                // META-INF/x/y.SF, does not match the pattern.
                if (classesOnly && (n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)"))) continue;
                Path target = to.resolve(n).normalize();
                // An entry whose normalized path falls outside the target folder, such as "../x",
                // is skipped.
                if (!target.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(target); continue; }
                Files.createDirectories(target.getParent());
                Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
