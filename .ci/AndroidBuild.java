// Build step run by Maven (exec-maven-plugin, generate-sources) with the JDK's source launcher:
//  1. copies src/main/java, less the paths named in left-out.txt, to target/src-in (both compilers read it);
//  2. unpacks every AAR that Maven resolved (target/aars.txt): its classes go to target/classes, its res/
//     is rewritten where Debian's aapt v1 can't read what aapt2 can;
//  3. runs aapt over the app's res/ and the AARs' res/, which makes R for the app and each library
//     package and the compiled resources (target/app.ap_) that Robolectric reads; R is compiled to classes.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * All state lives in the static fields target and base, which main sets first; copySources and
 * runAapt read them, so those can only run after main has set them.
 */
public class AndroidBuild {
    /**
     * Passed to aapt with -I, so android: resources and attributes used in the app and AAR
     * resources resolve against this framework package.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Dropped from the library package set before linking, so aapt is not also asked through
     * --extra-packages for an R in this package; the path of its R.class is what runAapt checks
     * before skipping.
     */
    static final String APP_PACKAGE = "com.renmeto.videochat.lite";
    /**
     * target is args[0] made absolute; base is its parent, e.g. /work/app/target gives /work/app,
     * from which src/main, left-out.txt and the other inputs are resolved.
     */
    static Path target, base;

    public static void main(String[] args) throws Exception {
        // Needs the target directory as the first argument; with none, args[0] throws and nothing
        // is built.
        target = Paths.get(args[0]).toAbsolutePath();
        base = target.getParent();
        // Runs first and on every build, so src-in is always rebuilt from scratch.
        copySources();
        List<Path> aars = new ArrayList<>();
        // aars.txt holds AAR paths joined by the platform path separator (':' on Linux); trim
        // drops the trailing newline, and blank pieces, such as the single empty one an empty file
        // gives, are skipped.
        for (String p : Files.readString(target.resolve("aars.txt")).trim().split(File.pathSeparator))
            if (!p.isBlank()) aars.add(Paths.get(p));
        Path classes = target.resolve("classes");
        Path libList = target.resolve("lib-classes.txt");
        // lib-classes.txt, written at the end of the previous run, lists every file that was in
        // classes once the AARs were unpacked and R compiled, before the compilers ran.
        if (!Files.exists(libList) || Files.readAllLines(libList).stream().noneMatch(l -> l.endsWith(".kotlin_module"))) {
            // what a build made before the list was kept (or before the AARs' .kotlin_module files were
            // kept) can't be told apart: unpack and link again
            for (String d : List.of("aar", "classes")) if (Files.exists(target.resolve(d))) deleteTree(target.resolve(d));
            // Without the stamp, runAapt links and compiles R again into the emptied classes
            // directory.
            Files.deleteIfExists(target.resolve("aapt.stamp"));
        } else {
            // Keeps the AAR and R files named in the list, so AARs whose .unpacked marker survives
            // need not be unpacked again.
            deleteStaleClasses(classes, new HashSet<>(Files.readAllLines(libList)));
        }
        Files.createDirectories(classes);
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (Path aar : aars) {
            // The AAR's file name without ".aar", e.g. "lib-1.0.aar" gives "lib-1.0": its unpack
            // directory, and the name unjarClasses checks for the "refresh-" prefix.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            // The marker is written only after every step below, so an AAR whose unpacking stopped
            // part way is unpacked and rewritten again on the next run.
            if (!Files.exists(dir.resolve(".unpacked"))) {
                unzip(aar, dir);
                Path jar = dir.resolve("classes.jar");
                if (Files.exists(jar)) unjarClasses(jar, classes, name);
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        // Jars bundled under libs/ go to the same classes directory under the same
                        // AAR name, so the renaming applies to them too.
                        for (Path j : s.filter(f -> f.toString().endsWith(".jar")).collect(Collectors.toList()))
                            unjarClasses(j, classes, name);
                    }
                // Rewritten once, in the fresh copy; the packed AAR is left as it is.
                if (Files.isDirectory(dir.resolve("res"))) rewriteRes(dir.resolve("res"));
                Files.writeString(dir.resolve(".unpacked"), "");
            }
            // Added on every run, whether unpacked now or earlier, so aapt always sees each AAR's
            // resources.
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // The first package="..." attribute in the AAR's manifest names its R package.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                // An AAR with neither res/ nor R.txt gets no R class of its own.
                if (m.find() && (Files.isDirectory(dir.resolve("res")) || Files.exists(dir.resolve("R.txt")))) packages.add(m.group(1));
            }
        }
        // packages is a sorted set, so its joined form, used in the stamp hash and in
        // --extra-packages, is the same from run to run.
        packages.remove(APP_PACKAGE);
        runAapt(resDirs, packages, classes);
        try (Stream<Path> s = Files.walk(classes)) {
            // Written after R is compiled, so the list names AAR and R files; anything the
            // compilers add later is missing from it and deleteStaleClasses removes it next time.
            // Paths are relative in the platform's form, the same form deleteStaleClasses
            // compares.
            Files.write(libList, (Iterable<String>) s.filter(Files::isRegularFile).map(f -> classes.relativize(f).toString())::iterator);
        }
    }

    // Classes that the compilers made in an earlier build: a file since left out must not linger.
    static void deleteStaleClasses(Path classes, Set<String> lib) throws IOException {
        try (Stream<Path> s = Files.walk(classes)) {
            // The walk is collected in full before the first delete.
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = classes.relativize(f).toString();
                // Only .class and .kotlin_module files go; other unlisted files and emptied
                // directories stay.
                if (!lib.contains(rel) && (rel.endsWith(".class") || rel.endsWith(".kotlin_module"))) Files.delete(f);
            }
        }
    }

    static void copySources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("src-in");
        Set<String> left = new HashSet<>();
        Path lo = base.resolve("left-out.txt");
        // left-out.txt is optional; without it every source is copied.
        if (Files.exists(lo))
            for (String line : Files.readAllLines(lo)) {
                // '#' starts a comment and only the first word counts, e.g. "ui/Old.kt   # note"
                // leaves "ui/Old.kt", a path relative to src/main/java with '/' separators.
                String s = line.replaceAll("#.*", "").trim();
                if (!s.isEmpty()) left.add(s.split("\\s+")[0]);
            }
        // Files.copy below has no REPLACE_EXISTING and fails on an existing file, and a source
        // since removed or left out would otherwise stay in src-in; deleting the tree first meets
        // both.
        if (Files.exists(out)) deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Separators become '/' so paths match left-out.txt's entries on any platform.
                String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
                if (left.contains(rel)) continue;
                Path dest = out.resolve(rel);
                Files.createDirectories(dest.getParent());
                // COPY_ATTRIBUTES keeps the source's last-modified time on the copy.
                Files.copy(f, dest, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        try (Stream<Path> s = Files.walk(p)) {
            // Reversed order puts each path's children before it, so every directory is empty when
            // it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // normalize folds any ".." in the entry name; an entry that would land outside dir
                // is skipped.
                Path dest = dir.resolve(e.getName()).normalize();
                // Directory entries are skipped; each file's parent directories are made instead.
                if (!dest.startsWith(dir) || e.isDirectory()) continue;
                Files.createDirectories(dest.getParent());
                // Copies the current entry up to its end; REPLACE_EXISTING lets an AAR unpacked
                // part way be unpacked again over its leftovers.
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // SmartRefreshLayout 2.1.0 still names a few support-library classes: map them to AndroidX.
    static final String[][] SUPPORT_NAMES = {
        {"android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
        {"android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/widget/ListViewCompat", "androidx/core/widget/ListViewCompat"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v4/view/animation/FastOutSlowInInterpolator", "androidx/interpolator/view/animation/FastOutSlowInInterpolator"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/graphics/ColorUtils", "androidx/core/graphics/ColorUtils"},
    };

    static void unjarClasses(Path jar, Path classes, String aarName) throws IOException {
        // Only AARs whose name starts with "refresh-" get their class files renamed through
        // SUPPORT_NAMES.
        boolean rename = aarName.startsWith("refresh-");
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // a Kotlin library's .kotlin_module names its top-level functions (lifecycleScope …) to kotlinc
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
                Path dest = classes.resolve(e.getName()).normalize();
                // As in unzip, an entry that would land outside classes is skipped.
                if (!dest.startsWith(classes)) continue;
                Files.createDirectories(dest.getParent());
                byte[] data = in.readAllBytes();
                if (rename && e.getName().endsWith(".class")) data = renameInConstantPool(data);
                // Overwrites any file already there, so when two jars carry the same class the one
                // unpacked later (later in aars.txt, or libs/ after classes.jar) wins.
                Files.write(dest, data);
            }
        }
    }

    // Rewrites the class file's UTF-8 constants (class names and descriptors) through SUPPORT_NAMES.
    static byte[] renameInConstantPool(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        // Extra room for names that grow; the buffer grows anyway if that is too little.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bos);
        // Copies the magic number and the minor and major versions unchanged: 4, 2 and 2 bytes.
        out.writeInt(in.readInt()); out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort());
        // The count is one more than the number of slots, since slots are numbered from 1, hence
        // the loop from 1 to count - 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    // readUTF and writeUTF use the same two-byte length and modified UTF-8 as a
                    // CONSTANT_Utf8 entry, so a string no replacement touches is written back byte
                    // for byte.
                    String s = in.readUTF();
                    // Plain substring replacement rewrites a name wherever it appears, e.g.
                    // "Landroid/support/v4/view/ViewPager;" in a descriptor becomes
                    // "Landroidx/viewpager/widget/ViewPager;", and nested class names starting
                    // with a mapped name follow along.
                    for (String[] m : SUPPORT_NAMES) s = s.replace(m[0], m[1]);
                    out.writeUTF(s);
                    break;
                }
                // Integer, Float, Fieldref, Methodref, InterfaceMethodref, NameAndType, Dynamic
                // and InvokeDynamic entries: four bytes each.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt()); break;
                // Long and Double take eight bytes and two pool slots, so i skips the second slot.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Class, String, MethodType, Module and Package entries: one two-byte index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // MethodHandle: a one-byte kind, then a two-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // An unknown tag leaves the entry's length unknown, so the class cannot be walked
                // further and the build stops.
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the pool refers to constants by index, and the number and order of
        // entries are unchanged, so the rest of the class is copied as is.
        in.transferTo(out);
        return bos.toByteArray();
    }

    /**
     * Matches a resource directory with an API-level qualifier, e.g. "values-v31" or
     * "mipmap-anydpi-v26", group 1 being the level.
     */
    static final Pattern HIGH_API = Pattern.compile(".*-v(\\d+)(-.*)?");

    // What aapt2 reads and aapt v1 does not, rewritten in the unpacked copy.
    static void rewriteRes(Path res) throws IOException {
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.collect(Collectors.toList())) {
                Matcher m = HIGH_API.matcher(d.getFileName().toString());
                // Directories for levels above 29 are deleted, e.g. values-v31 goes and values-v29
                // stays.
                if (m.matches() && Integer.parseInt(m.group(1)) > 29) deleteTree(d);
            }
        }
        Map<String, String> macros = new HashMap<>();
        List<Path> values = new ArrayList<>();
        try (Stream<Path> s = Files.walk(res)) {
            // Every .xml file whose parent directory name starts with "values", such as values,
            // values-night or values-v21.
            s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml"))
                .forEach(values::add);
        }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        // All values files are read before any is rewritten, so a @macro reference resolves even
        // when its definition sits in another file; a later definition of the same name wins.
        for (Path f : values) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : values) {
            String x = Files.readString(f), y = x;
            // <id name="x"/> becomes <item type="id" name="x"/>.
            y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Macro definitions are removed; their bodies replace each @macro reference on the
            // next line.
            y = y.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
            // e.g. a macro m holding "@color/a" turns "@macro/m" into "@color/a".
            for (Map.Entry<String, String> e : macros.entrySet()) y = y.replace("@macro/" + e.getKey(), e.getValue());
            // A percentage dimen becomes a fraction item, e.g. <dimen name="w">50%</dimen> gives
            // <item type="dimen" name="w" format="fraction">50%</item>.
            y = y.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            y = dropFormatOnAndroidAttrs(y);
            // Only files that changed are written back.
            if (!y.equals(x)) Files.writeString(f, y);
        }
    }

    static String dropFormatOnAndroidAttrs(String x) {
        // Lazy match: each block runs to its own closing tag, not to the last one in the file.
        Matcher m = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // Drops the format attribute from attr elements naming an android: attribute, whether
            // format follows the name or precedes it, e.g. <attr name="android:text"
            // format="string"/> becomes <attr name="android:text"/>; other attrs keep theirs.
            String block = m.group().replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            // quoteReplacement keeps any '$' or '\' in the block literal, which appendReplacement
            // would otherwise read as group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(block));
        }
        // Text after the last block, or the whole text when there is none, is kept as it is.
        m.appendTail(sb);
        return sb.toString();
    }

    static void runAapt(List<Path> aarRes, Set<String> packages, Path classes) throws Exception {
        Path appRes = base.resolve("src/main/res"), manifest = base.resolve("src/main/AndroidManifest.xml");
        // every @id/x that is referenced somewhere gets declared, so a use before its @+id/x links
        Set<String> ids = new TreeSet<>();
        // App resources first, then each AAR's in aars.txt order.
        List<Path> all = new ArrayList<>(aarRes);
        all.add(0, appRes);
        // Matches both @id/x and @+id/x; a dot in the name becomes '_', e.g. "@+id/a.b" declares
        // a_b.
        Pattern ref = Pattern.compile("@(?:\\+)?id/([A-Za-z0-9_.]+)");
        // The digest decides whether aapt must run: it covers each resource file's path, the
        // contents of the app's own resources, the manifest, the assets' paths and contents, and
        // the library package list.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (Path r : all) {
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                // Sorted so the digest does not depend on the walk order.
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    md.update(f.toString().getBytes(StandardCharsets.UTF_8));
                    // For AAR resources only paths are hashed; the identity check works because
                    // appRes itself was put in the list.
                    if (r == appRes) md.update(Files.readAllBytes(f));
                    // Every file is hashed, but only XML is scanned for ids.
                    if (!f.toString().endsWith(".xml")) continue;
                    Matcher m = ref.matcher(Files.readString(f));
                    while (m.find()) ids.add(m.group(1).replace('.', '_'));
                }
            }
        }
        // The app manifest must exist; reading it throws otherwise.
        md.update(Files.readAllBytes(manifest));
        Path appAssets = base.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) {
            try (Stream<Path> s = Files.walk(appAssets)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    md.update(f.toString().getBytes(StandardCharsets.UTF_8));
                    md.update(Files.readAllBytes(f));
                }
            }
        }
        md.update(String.join(":", packages).getBytes(StandardCharsets.UTF_8));
        // HexFormat needs Java 17 or later.
        String hash = HexFormat.of().formatHex(md.digest());
        Path stamp = target.resolve("aapt.stamp");
        // Skips linking when nothing hashed has changed and the app's R class is still in classes,
        // so a wiped classes directory forces a rerun even with a matching stamp.
        if (Files.exists(stamp) && Files.readString(stamp).equals(hash) && Files.exists(classes.resolve("com/renmeto/videochat/lite/R.class")))
            return;
        Path idsDir = target.resolve("ids-res/values");
        Files.createDirectories(idsDir);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // One id item per referenced name, in sorted order since ids is a TreeSet.
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsDir.resolve("ids.xml"), sb.append("</resources>\n").toString());
        Path rSrc = target.resolve("r-src");
        // Emptied so R sources of a package no longer linked are not compiled.
        if (Files.exists(rSrc)) deleteTree(rSrc);
        Files.createDirectories(rSrc);
        // -m puts each R.java under its package's directories in -J; -F writes the compiled
        // resources to app.ap_; -f overwrites existing outputs.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
            "-M", manifest.toString(), "-I", FRAMEWORK, "-J", rSrc.toString(), "-F", target.resolve("app.ap_").toString()));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        // The generated ids form a resource directory of their own (ids-res, holding
        // values/ids.xml).
        cmd.add("-S"); cmd.add(idsDir.getParent().toString());
        for (Path r : aarRes) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Library packages are passed colon-joined, e.g. {a.b, c.d} gives "a.b:c.d", and aapt
        // writes an R for each.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // inheritIO sends aapt's output to the build's console.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Any non-zero exit stops the build before R is compiled or the stamp written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        List<File> rFiles;
        try (Stream<Path> s = Files.walk(rSrc)) {
            rFiles = s.filter(f -> f.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // With -d classes the R classes land beside the AAR classes; the null listener sends
            // javac's diagnostics to System.err.
            boolean ok = javac.getTask(null, fm, null, List.of("--release", "17", "-nowarn", "-d", classes.toString()), null,
                fm.getJavaFileObjectsFromFiles(rFiles)).call();
            if (!ok) throw new IllegalStateException("javac of R failed");
        }
        // Written only after aapt and javac both succeed, so a failed run repeats next time.
        Files.writeString(stamp, hash);
    }
}
