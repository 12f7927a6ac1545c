// Build step run by Maven (exec-maven-plugin, generate-sources) as a single-file Java program.
// Maven puts no AAR on a class path and has no AAR archiver, so this does what Android's build does for them:
//  1. unzips each AAR listed in target/aars.txt (maven-dependency-plugin:list), jetifies one built on the old
//     support library (buildtools/Jetify.java), and copies its classes.jar and libs/*.jar into target/classes
//     (test scope: target/test-classes), merging META-INF/services;
//  2. collects each AAR's res/ (rewritten where aapt 10 cannot read aapt2-only syntax) and its package;
//  3. merges the libraries' manifest components and permissions into the app's manifest;
//  4. runs Debian's aapt over src/main/res, the libraries' res and src/main/assets: the app's R (its inner
//     classes made non-final) and, per library package, a small R whose inner classes extend the app's;
//     target/resources.ap_ for Robolectric;
//  5. writes com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every step shares the static paths set at the start of main, so every method that resolves
 * against base, target or work needs main to have set them first.
 */
public class AarTool {
    static final String APP_PACKAGE = "com.sollalix.business.flyers";
    /**
     * base is the project root made absolute from the first argument; target is its target folder;
     * work holds one unzipped folder per AAR, named by its key, plus the stamp file.
     */
    static Path base, target, work;
    /**
     * The second argument, handed to aapt with -I as the platform's resource package.
     */
    static String frameworkRes;

    /**
     * One line of aars.txt. key() joins group, artifact and version with underscores, e.g.
     * androidx.core, core, 1.9.0 gives androidx.core_core_1.9.0, used both as folder name and sort
     * key; test() is true only for scope exactly "test".
     */
    record Aar(String group, String artifact, String version, String scope, Path file) {
        String key() { return group + "_" + artifact + "_" + version; }
        boolean test() { return scope.equals("test"); }
    }

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        frameworkRes = args[1];
        target = base.resolve("target");
        work = target.resolve("aar-work");
        List<Aar> aars = readList(target.resolve("aars.txt"));
        // The stamp is a SHA-256 over every record, path and scope included, so any added, removed
        // or changed AAR forces a fresh extraction; readList sorts by key, so the order of
        // aars.txt alone does not change it.
        String stamp = hash(aars.stream().map(Aar::toString).collect(Collectors.joining("\n")));
        Path stampFile = work.resolve("stamp");
        // Also requires a known class in target/classes, so a cleaned classes folder with a
        // surviving work folder still re-extracts.
        boolean fresh = Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(target.resolve("classes/androidx/core/app/ActivityCompat.class"));
        if (!fresh) {
            // The whole work folder is wiped so a removed AAR leaves nothing behind; test-scope
            // AARs are extracted too, for their classes.
            deleteTree(work);
            Files.createDirectories(work);
            for (Aar a : aars) extract(a);
        }
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (Aar a : aars) {
            // Test-scope AARs give classes only: their resources and packages stay out of aapt.
            if (a.test()) continue;
            Path dir = work.resolve(a.key());
            // On a stale run res-aapt does not exist yet; rewriteResources builds it from the
            // sibling res before aapt reads it.
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res-aapt"));
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // Packages are deduplicated in key order; each one later gets its own R class.
            if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
        }
        if (!fresh) {
            rewriteResources(resDirs);
            // The stamp is written last, so a run that fails earlier leaves no matching stamp and
            // the next run extracts again.
            Files.writeString(stampFile, stamp);
        }
        // Manifest merge, aapt and the test config run on every call, fresh or not.
        Path manifest = mergeManifest(aars);
        runAapt(manifest, resDirs, packages);
        writeTestConfig(manifest);
    }

    static List<Aar> readList(Path list) throws IOException {
        List<Aar> out = new ArrayList<>();
        for (String line : Files.readAllLines(list)) {
            line = line.trim();
            int mod = line.indexOf(" -- ");
            // Anything after " -- " on the line is dropped before splitting.
            if (mod >= 0) line = line.substring(0, mod).trim();
            String[] p = line.split(":");
            // Lines with fewer than six fields or a type other than aar, such as jars and headers,
            // are skipped.
            if (p.length < 6 || !p[2].equals("aar")) continue;
            // group:artifact:aar[:classifier]:version:scope:path (the path may hold a ':' on other systems)
            int scopeIdx = p.length == 6 ? 4 : 5;
            // E.g. g:a:aar:1.0:compile:/r/a.aar splits into six parts: scope index 4 gives
            // "compile", version p[3] is "1.0", and the path is rejoined from index 5 on.
            String version = p[scopeIdx - 1];
            String path = String.join(":", Arrays.copyOfRange(p, scopeIdx + 1, p.length));
            out.add(new Aar(p[0], p[1], version, p[scopeIdx], Paths.get(path)));
        }
        // Sorting makes the stamp, extraction order and later overwrites and merges independent of
        // the list's order.
        out.sort(Comparator.comparing(Aar::key));
        return out;
    }

    // ---------------------------------------------------------------- 1. classes
    static void extract(Aar a) throws Exception {
        Path dir = work.resolve(a.key());
        unzip(a.file(), dir);
        // Only classes.jar is checked; an AAR without one is never jetified.
        if (usesSupportLibrary(dir.resolve("classes.jar"))) {
            // built on the old support library: jetify it to androidx first
            Path jetified = work.resolve(a.key() + "-jetified.aar");
            // Jetify runs in a separate JVM in single-file mode with every jar under
            // target/jetifier on its class path; it reads the original AAR file, not the unzipped
            // folder, and writes a new AAR.
            run(List.of("java", "-cp", target.resolve("jetifier").toString() + File.separator + "*",
                    base.resolve("buildtools/Jetify.java").toString(), a.file().toString(), jetified.toString()));
            // The unzipped original is replaced wholly, so resources and manifest also come from
            // the jetified AAR.
            deleteTree(dir);
            unzip(jetified, dir);
        }
        // Test-scope classes go to test-classes so only tests see them.
        Path classesOut = target.resolve(a.test() ? "test-classes" : "classes");
        Files.createDirectories(classesOut);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
            // libs jars follow classes.jar, sorted by name; a later jar overwrites same-named
            // entries of earlier ones, except service files, which merge.
            s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
        for (Path jar : jars) copyClasses(jar, classesOut);
    }

    static boolean usesSupportLibrary(Path jar) throws IOException {
        if (!Files.exists(jar)) return false;
        // Each .class entry is read as Latin-1, one char per byte, so a class name in the binary
        // matches the text; the scan stops at the first hit and a missing jar gives false.
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (e.getName().endsWith(".class")
                        && new String(zin.readAllBytes(), StandardCharsets.ISO_8859_1).contains("android/support/")) return true;
            }
        }
        return false;
    }

    static void copyClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                // Per-jar metadata is skipped (module descriptor, multi-release copies, manifest
                // and signature files), since jars copied into one shared folder would otherwise
                // overwrite each other's copies.
                if (e.isDirectory() || n.equals("module-info.class") || n.startsWith("META-INF/versions/")
                        || n.endsWith(".MF") || n.endsWith(".SF") || n.endsWith(".RSA")) continue;
                Path f = out.resolve(n);
                Files.createDirectories(f.getParent());
                byte[] data = zin.readAllBytes();
                // Service files merge: existing lines first, new ones appended, duplicates dropped
                // in order, e.g. "a.A" plus "a.A\nb.B" gives a.A, b.B.
                if (n.startsWith("META-INF/services/") && Files.exists(f)) {
                    Set<String> lines = new LinkedHashSet<>(Files.readAllLines(f));
                    lines.addAll(Arrays.asList(new String(data, StandardCharsets.UTF_8).split("\r?\n")));
                    Files.write(f, lines);
                } else {
                    // Any other entry replaces a file of the same path.
                    Files.write(f, data);
                }
            }
        }
    }

    // ---------------------------------------------------------------- 2. resources for aapt 10
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");

    static void rewriteResources(List<Path> resDirs) throws IOException {
        // copy res -> res-aapt, dropping folders for API 30 and higher (framework-res.apk is API 29)
        for (Path res : resDirs) {
            Path src = res.resolveSibling("res");
            // res-aapt is rebuilt from scratch from the untouched res.
            deleteTree(res);
            try (Stream<Path> s = Files.list(src)) {
                for (Path d : s.sorted().collect(Collectors.toList())) {
                    Matcher m = VERSION_QUALIFIER.matcher(d.getFileName().toString());
                    // E.g. values-v31 and values-night-v30 are dropped; values-v21 and layout are
                    // copied.
                    if (m.find() && Integer.parseInt(m.group(1)) >= 30) continue;
                    copyTree(d, res.resolve(d.getFileName().toString()));
                }
            }
        }
        // macros: gathered from every library, inlined where referenced
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        List<Path> xmls = new ArrayList<>();
        // Every .xml under every res-aapt, not only values folders.
        for (Path res : resDirs) try (Stream<Path> s = Files.walk(res)) {
            s.filter(f -> f.toString().endsWith(".xml")).forEach(xmls::add);
        }
        for (Path f : xmls) {
            String t = Files.readString(f);
            Matcher m = macro.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        Pattern idTag = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
        Pattern styleableAndroidAttr = Pattern.compile("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"");
        Pattern formatFirstAndroidAttr = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")");
        Pattern percentDimen = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([0-9.]+%)\\s*</dimen>");
        Pattern aaptAttr = Pattern.compile("<aapt:attr\\s+name=\"([^\"]+)\"\\s*>\\s*(.*?)\\s*</aapt:attr>", Pattern.DOTALL);
        for (Path f : xmls) {
            String t = Files.readString(f), o = t;
            // Macro definitions are removed from every file, since aapt 10 cannot read the
            // element.
            t = macro.matcher(t).replaceAll("");
            // Up to ten passes let macros that refer to other macros resolve; an unknown name is
            // put back unchanged by getOrDefault, so "@macro/" stays in the text, which is why the
            // loop is bounded.
            for (int i = 0; i < 10 && t.contains("@macro/"); i++) {
                Matcher m = macroRef.matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                t = sb.toString();
            }
            // E.g. <id name="x"/> becomes <item type="id" name="x"/>.
            t = idTag.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
            // Drops the format of an android: attr in either attribute order, e.g. <attr
            // name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>.
            t = styleableAndroidAttr.matcher(t).replaceAll("$1");
            t = formatFirstAndroidAttr.matcher(t).replaceAll("<attr $1");
            // E.g. <dimen name="w">50%</dimen> becomes <item name="w" type="dimen"
            // format="fraction">50%</item>.
            t = percentDimen.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // Outside values folders, "@id/" references become "@+id/", so aapt creates an id
            // wherever it is referenced.
            if (!f.getParent().getFileName().toString().startsWith("values")) t = t.replace("\"@id/", "\"@+id/");
            if (t.contains("<aapt:attr")) t = outlineAaptAttrs(f, t, aaptAttr);
            // Only changed files are written.
            if (!t.equals(o)) Files.writeString(f, t);
        }
    }

    // <aapt:attr name="android:drawable"><vector .../></aapt:attr> -> a drawable file of its own
    static String outlineAaptAttrs(Path f, String t, Pattern aaptAttr) throws IOException {
        // E.g. ic_x.xml gives outlined drawables ic_x__0, ic_x__1 and so on.
        String baseName = f.getFileName().toString().replace(".xml", "");
        int n = 0;
        while (true) {
            // innermost first: an aapt:attr holding no other aapt:attr
            Matcher m = aaptAttr.matcher(t);
            int start = -1, end = -1;
            String name = null, inner = null;
            // The lazy pattern ends at the first closing tag, so an outer match still holds an
            // inner opening tag; restarting one character after each match start reaches the
            // nested one.
            for (int from = 0; m.find(from); from = m.start() + 1) {
                if (!m.group(2).contains("<aapt:attr")) { start = m.start(); end = m.end(); name = m.group(1); inner = m.group(2); break; }
            }
            // Ends when no aapt:attr is left.
            if (start < 0) break;
            String file = baseName + "__" + (n++);
            String body = inner;
            int tagEnd = body.indexOf('>');
            int sp = body.indexOf(' ');
            // Namespaces go right after the first tag name, before its first space, or before '>'
            // if it has no attributes: "<vector android:width=…" becomes "<vector xmlns:android=…
            // xmlns:aapt=… android:width=…".
            if (sp < 0 || sp > tagEnd) sp = tagEnd;
            body = body.substring(0, sp) + " xmlns:android=\"http://schemas.android.com/apk/res/android\""
                    + " xmlns:aapt=\"http://schemas.android.com/aapt\"" + body.substring(sp);
            // The unqualified drawable folder beside the file's folder, e.g.
            // res-aapt/drawable-v24/x.xml writes to res-aapt/drawable.
            Path dir = f.getParent().resolveSibling("drawable");
            Files.createDirectories(dir);
            Files.writeString(dir.resolve(file + ".xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body + "\n");
            // put the reference on the parent element's start tag
            int parentEnd = t.lastIndexOf('>', start - 1);
            String ref = " " + name + "=\"@drawable/" + file + "\"";
            // E.g. <animated-vector …><aapt:attr name="android:drawable"><vector…/></aapt:attr>
            // becomes <animated-vector … android:drawable="@drawable/x__0">.
            t = t.substring(0, parentEnd) + ref + t.substring(parentEnd, start) + t.substring(end);
        }
        return t;
    }

    // ---------------------------------------------------------------- 3. manifest
    static Path mergeManifest(List<Aar> aars) throws IOException {
        String app = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        Set<String> names = new HashSet<>();
        // Every android:name in the app's manifest is seeded, so a library permission or component
        // of the same name is not added and the app's own declaration stands.
        Matcher nm = Pattern.compile("android:name=\"([^\"]+)\"").matcher(app);
        while (nm.find()) names.add(nm.group(1));
        StringBuilder perms = new StringBuilder(), comps = new StringBuilder();
        Pattern perm = Pattern.compile("<uses-permission(?:-sdk-23)?\\s[^>]*?/>", Pattern.DOTALL);
        // The backreference pairs the closing tag with the same element type; the lazy body ends
        // at its first closing tag.
        Pattern comp = Pattern.compile("<(activity|activity-alias|service|receiver|provider)\\b[^>]*?(/>|>.*?</\\1>)", Pattern.DOTALL);
        Pattern meta = Pattern.compile("<meta-data\\b[^>]*?/>", Pattern.DOTALL);
        // a component that several libraries declare (e.g. Firebase's ComponentDiscoveryService) keeps every meta-data
        Map<String, String[]> components = new LinkedHashMap<>();
        Map<String, Set<String>> metas = new HashMap<>();
        for (Aar a : aars) {
            if (a.test()) continue;
            Path mf = work.resolve(a.key()).resolve("AndroidManifest.xml");
            if (!Files.exists(mf)) continue;
            // Comments are stripped so commented-out elements are not matched.
            String t = Files.readString(mf).replaceAll("<!--.*?-->", "").replace("${applicationId}", APP_PACKAGE);
            String pkg = manifestPackage(mf);
            for (Matcher m = perm.matcher(t); m.find(); ) {
                String name = attr(m.group(), "android:name");
                // names.add is false for a name already seen, so each permission is added once.
                if (name != null && names.add(name)) perms.append("    ").append(m.group()).append('\n');
            }
            int appStart = t.indexOf("<application");
            if (appStart < 0) continue;
            // Components are searched only from <application on.
            for (Matcher m = comp.matcher(t.substring(appStart)); m.find(); ) {
                String c = m.group();
                if (c.contains("tools:node=\"remove\"")) continue;
                String name = attr(c, "android:name");
                if (name == null) continue;
                // E.g. ".Foo" in library package a.b becomes a.b.Foo, in the key and the element
                // text alike.
                if (name.startsWith(".")) { c = c.replace("\"" + name + "\"", "\"" + pkg + name + "\""); name = pkg + name; }
                // A name the app declares is skipped; a repeat of a library component already
                // collected is not, so its meta-data is still gathered.
                if (names.contains(name) && !components.containsKey(name)) continue;
                int open = c.indexOf('>');
                // A self-closing element becomes an open tag, e.g. <service android:name="x"/>
                // gives <service android:name="x">, with an empty body.
                boolean empty = c.endsWith("/>") && open == c.length() - 1;
                String start = empty ? c.substring(0, c.length() - 2) + ">" : c.substring(0, open + 1);
                // Strips the closing tag: type length plus 3 for "</" and ">".
                String inner = empty ? "" : c.substring(open + 1, c.length() - m.group(1).length() - 3);
                Set<String> found = metas.computeIfAbsent(name, k -> new LinkedHashSet<>());
                for (Matcher md = meta.matcher(inner); md.find(); ) found.add(md.group());
                names.add(name);
                components.putIfAbsent(name, new String[] {start, meta.matcher(inner).replaceAll("").trim(), "</" + m.group(1) + ">"});
            }
        }
        for (Map.Entry<String, String[]> e : components.entrySet()) {
            String[] c = e.getValue();
            comps.append("        ").append(c[0]).append('\n');
            if (!c[1].isEmpty()) comps.append("            ").append(c[1]).append('\n');
            for (String md : metas.get(e.getKey())) comps.append("            ").append(md).append('\n');
            comps.append("        ").append(c[2]).append('\n');
        }
        // Permissions go before <application; quoteReplacement keeps a '$' or '\' in them literal.
        String merged = app.replaceFirst("(<application\\b)", Matcher.quoteReplacement(perms.toString()) + "\n    $1");
        int close = merged.lastIndexOf("</application>");
        merged = merged.substring(0, close) + comps + "    " + merged.substring(close);
        // Merged library elements may carry tools: attributes, so the namespace is declared when
        // missing.
        if (!merged.contains("xmlns:tools=")) merged = merged.replaceFirst("<manifest\\b", "<manifest xmlns:tools=\"http://schemas.android.com/tools\"");
        Path out = target.resolve("AndroidManifest.xml");
        // Written to target; the source manifest is left as is.
        Files.writeString(out, merged);
        return out;
    }

    static String attr(String element, String name) {
        // Returns the first name="…" in the element, or null; for a component that is its start
        // tag's own attribute.
        Matcher m = Pattern.compile(Pattern.quote(name) + "\\s*=\\s*\"([^\"]*)\"").matcher(element);
        return m.find() ? m.group(1) : null;
    }

    static String manifestPackage(Path mf) throws IOException {
        if (!Files.exists(mf)) return null;
        // The package attribute of the <manifest> start tag, or null if the file or attribute is
        // missing.
        Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(mf));
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- 4. aapt
    static void runAapt(Path manifest, List<Path> resDirs, List<String> packages) throws Exception {
        Path aapt = target.resolve("aapt");
        Files.createDirectories(aapt);
        // android:lStar (API 31, used by core's colour lists) is not in framework-res.apk (API 29): a tiny extra package
        Path lstar = aapt.resolve("lstar");
        Files.createDirectories(lstar.resolve("res/values"));
        Files.writeString(lstar.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(lstar.resolve("res/values/attrs.xml"),
                "<resources>\n  <attr name=\"lStar\" format=\"float\"/>\n  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        Path lstarApk = aapt.resolve("lstar.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", lstar.resolve("AndroidManifest.xml").toString(),
                "-S", lstar.resolve("res").toString(), "-F", lstarApk.toString()));

        Path rDir = target.resolve("generated-sources/r");
        // R sources are regenerated from scratch each run.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", lstarApk.toString(), "-I", frameworkRes,
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        Path appRes = base.resolve("src/main/res");
        // aapt gives the first -S folder precedence, so the app's own resources, added first, win
        // over the libraries'.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        run(cmd);

        Path appR = rDir.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        // Inner classes are made non-final so library R classes can extend them.
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        List<String> inner = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) inner.add(m.group(1));
        for (String pkg : packages) {
            // The app's package already has its R from aapt.
            if (pkg.equals(APP_PACKAGE)) continue;
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            // Each library gets e.g. "public static final class drawable extends <app R>.drawable
            // {}", so a library's R.drawable.x reaches the app's inherited static field.
            for (String c : inner) sb.append("    public static final class ").append(c).append(" extends ")
                    .append(APP_PACKAGE).append(".R.").append(c).append(" {}\n");
            sb.append("}\n");
            Path f = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
    }

    static void run(List<String> cmd) throws Exception {
        // Merging stderr into stdout and reading it all before waitFor keeps a full pipe from
        // stalling the child.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            // Prints the output and names only the first four words of the command, e.g. "aapt
            // package -f -m".
            throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 4))));
        }
    }

    // ---------------------------------------------------------------- 5. Robolectric
    static void writeTestConfig(Path manifest) throws IOException {
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        // Paths are absolute because base is.
        Files.writeString(f, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    // ---------------------------------------------------------------- files
    static void unzip(Path zip, Path dir) throws IOException {
        Files.createDirectories(dir);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                Path f = dir.resolve(e.getName()).normalize();
                // Entries that normalize outside the folder, such as "../x", are skipped.
                if (!f.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                // Existing files are replaced, so unzipping over an earlier folder updates it in
                // place.
                Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path d = to.resolve(from.relativize(p).toString());
                // The walk lists each directory before its contents, so folders exist before files
                // are copied in.
                if (Files.isDirectory(p)) Files.createDirectories(d);
                else Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each path's contents before it, so every directory is empty when
            // deleted; a missing path is a no-op.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static String hash(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        // Two lowercase hex digits per byte: 64 characters for SHA-256.
        for (byte b : d) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
