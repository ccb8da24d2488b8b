/*
 * Gets the framework's attribute names from an aapt dump, keeps each unpacked library whose res
 * tree holds at least one file, and copies each kept library's res into its own folder under the
 * rewritten-res dir. The copy drops folders qualified above API 29 and reshapes values XML. It
 * then runs one aapt package command: the app's res first, then the rewritten library folders in
 * list order, the framework apk as the include, and the collected package names as extra packages.
 * Macros are gathered from every library before any copy is written, so each rewrite sees them
 * all. A nonzero aapt exit code is thrown as an error.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Build step of module app: compiles the app's res (and the AARs' res) with Debian's aapt v1 into R.java and a resource apk for
 * Robolectric. aapt v1 links against the API 29 framework-res.apk and cannot read some AAPT2-only forms in the AARs' res, so copies
 * of their res are rewritten first (see ../shared/BUILD-FACTS.md section 1).
 * args: manifest, app res dir, unpacked AARs dir, rewritten res dir, R.java dir, apk, framework-res.apk, extra packages (a:b:c)
 */
public class Aapt {
    /**
     * Matches folder names that carry a -vN qualifier, with N in group 1: "values-v31" and
     * "values-night-v31" give 31, and "values" does not match at all.
     */
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)(-.*)?$");
    /**
     * Only a self-closing id tag whose one attribute is name; ids with other attributes are left
     * as they are.
     */
    static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * A dimen whose text ends in a percent sign, such as 50%; the name goes to group 1 and the
     * value to group 2.
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\">([^<]*%)</dimen>");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\">([^<]*)</macro>");
    /**
     * The two alternatives cover both attribute orders, so the android: name lands in group 1 or
     * in group 2.
     */
    static final Pattern ATTR_FORMAT = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"\\s*/>|<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"\\s*/>");
    /**
     * Matches bare android: attribute references that have no other attributes, including those
     * that ATTR_FORMAT has just stripped.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s+name=\"android:([^\"]+)\"\\s*/>");

    public static void main(String[] a) throws Exception {
        Path manifest = Paths.get(a[0]), appRes = Paths.get(a[1]), aars = Paths.get(a[2]), libRes = Paths.get(a[3]);
        Path rDir = Paths.get(a[4]), apk = Paths.get(a[5]);
        String framework = a[6];
        Set<String> packages = new LinkedHashSet<>();
        // A missing or blank eighth argument adds nothing; the LinkedHashSet keeps the given order
        // and drops duplicates.
        if (a.length > 7 && !a[7].isBlank()) packages.addAll(Arrays.asList(a[7].split(":")));
        Set<String> frameworkAttrs = frameworkAttrs(framework);

        List<Path> libs = new ArrayList<>();
        try (Stream<Path> dirs = Files.list(aars)) {
            // Sorting by name gives a fixed order; the stable sort below then moves the material-
            // folders ahead without changing the order of the rest.
            for (Path dir : dirs.sorted().collect(Collectors.toList())) {
                Path res = dir.resolve("res");
                // A res folder that holds only empty subfolders counts as empty, so it gets no -S.
                if (!Files.isDirectory(res) || isEmpty(res)) continue;
                libs.add(dir);
            }
        }
        // material first among the libraries: the earlier -S wins
        libs.sort(Comparator.comparing(p -> p.getFileName().toString().startsWith("material-") ? 0 : 1));

        // The output tree is cleared first, so files from an earlier run cannot remain inside the
        // folders passed to aapt.
        deleteTree(libRes);
        Map<String, String> macros = new HashMap<>();
        for (Path lib : libs) collectMacros(lib.resolve("res"), macros);
        // --auto-add-overlay lets a later -S folder add resources that the earlier folders do not
        // define, instead of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest.toString(),
                "-I", framework, "-S", appRes.toString()));
        for (Path lib : libs) {
            Path to = libRes.resolve(lib.getFileName().toString());
            rewrite(lib.resolve("res"), to, macros, frameworkAttrs);
            cmd.add("-S");
            cmd.add(to.toString());
            String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            if (pkg != null) packages.add(pkg);
        }
        // The app's own package is dropped because aapt already writes its R from -M; if the
        // manifest has no package, the null removes nothing.
        packages.remove(manifestPackage(manifest));
        Files.createDirectories(rDir);
        Files.createDirectories(apk.getParent());
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        // The app's assets (src/main/assets, beside res) go into the apk with its resources.
        Path assets = appRes.resolveSibling("assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        cmd.addAll(List.of("-J", rDir.toString(), "-F", apk.toString()));
        // inheritIO sends aapt's output and errors straight to this build's console.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    static boolean isEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // True when no regular file exists anywhere below dir, even if subfolders exist.
            return s.noneMatch(Files::isRegularFile);
        }
    }

    static Set<String> frameworkAttrs(String framework) throws Exception {
        // Stderr is merged into stdout so that one reader drains all the output before waitFor.
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        Pattern attr = Pattern.compile("android:attr/([A-Za-z0-9_]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = attr.matcher(line);
                // A line counts only if it contains "spec resource" and a name followed by a
                // colon; e.g. "... android:attr/textSize: ..." adds textSize.
                if (line.contains("spec resource") && m.find()) attrs.add(m.group(1));
            }
        }
        p.waitFor();
        return attrs;
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // The first package="..." anywhere in the file is taken; without one the result is null.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files directly inside a values* folder are read. A later definition of the
            // same macro name overwrites an earlier one, so with material first, the last library
            // in the list wins.
            for (Path f : s.filter(f -> f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values"))
                    .collect(Collectors.toList())) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2));
            }
        }
    }

    static void rewrite(Path res, Path to, Map<String, String> macros, Set<String> frameworkAttrs) throws IOException {
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : dirs.collect(Collectors.toList())) {
                String name = dir.getFileName().toString();
                Matcher v = VERSIONED.matcher(name);
                // Folders above API 29 are dropped because the framework apk is API 29: values-v31
                // is skipped, while values-v29 and unversioned folders are copied.
                if (v.matches() && Integer.parseInt(v.group(1)) > 29) continue;
                Path out = to.resolve(name);
                Files.createDirectories(out);
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : files.collect(Collectors.toList())) {
                        Path target = out.resolve(f.getFileName().toString());
                        if (!f.toString().endsWith(".xml")) {
                            // Non-XML resources are copied byte for byte.
                            Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                            continue;
                        }
                        Files.writeString(target, rewriteXml(Files.readString(f), name, macros, frameworkAttrs));
                    }
                }
            }
        }
    }

    static String rewriteXml(String xml, String folder, Map<String, String> macros, Set<String> frameworkAttrs) {
        if (folder.startsWith("values")) {
            // For example, <id name="x"/> becomes <item name="x" type="id"/>.
            xml = ID.matcher(xml).replaceAll("<item name=\"$1\" type=\"id\"/>");
            // For example, <dimen name="w">50%</dimen> becomes <item name="w"
            // type="dimen">50%</item>.
            xml = PERCENT_DIMEN.matcher(xml).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
            // Macro definitions are deleted here; their values were collected beforehand and are
            // substituted below.
            xml = MACRO.matcher(xml).replaceAll("");
            xml = ATTR_FORMAT.matcher(xml).replaceAll(m -> "<attr name=\"" + (m.group(1) != null ? m.group(1) : m.group(2)) + "\"/>");
            StringBuilder extra = new StringBuilder();
            Matcher m = ANDROID_ATTR.matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String attr = m.group(1);
                // Names the framework knows stay as android:foo. Any other name becomes a local
                // attr android_foo, declared once with float format so that the reference
                // resolves.
                if (frameworkAttrs.contains(attr)) {
                    m.appendReplacement(sb, Matcher.quoteReplacement(m.group()));
                } else {
                    m.appendReplacement(sb, "<attr name=\"android_" + attr + "\"/>");
                    String top = "<attr name=\"android_" + attr + "\" format=\"float\"/>";
                    // The indexOf check keeps each missing attribute to one declaration per file.
                    if (extra.indexOf(top) < 0) extra.append(top);
                }
            }
            m.appendTail(sb);
            xml = sb.toString();
            // The declarations are placed right after the opening resources tag, keeping its
            // attributes; quoteReplacement protects any $ in the text.
            if (extra.length() > 0) xml = xml.replaceFirst("<resources([^>]*)>", "<resources$1>" + Matcher.quoteReplacement(extra.toString()));
        }
        if (xml.contains("@macro/")) {
            // A reference is replaced only when a quote or < follows it, so @macro/a never
            // rewrites part of @macro/ab.
            for (Map.Entry<String, String> e : macros.entrySet()) xml = xml.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                    .replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
        }
        // In layouts, plain @id/ references become @+id/, so each id is created where it is used.
        if (folder.startsWith("layout")) xml = xml.replace("\"@id/", "\"@+id/");
        return xml;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order visits children before their parents, so each folder is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
