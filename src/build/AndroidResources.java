/*
 * The build's resource step, run by Maven (exec-maven-plugin) before kotlinc and javac.
 *
 * Maven leaves AARs off the class path and has no Android resource compiler, so this program:
 *  - unzips each AAR's classes.jar and libs/*.jar into the class output folders;
 *  - copies the app's res and every AAR's res under the work folder, rewriting what Debian's aapt
 *    (aapt1) rejects: <id> and <macro> tags, formats on android: attrs in declare-styleable,
 *    fraction dimens, inline <aapt:attr> files, and library <public>/<overlayable> entries;
 *  - declares every @id/@+id name found, and builds a small "android" package with the framework
 *    resources newer than Debian's framework-res (their ids read from android-all's android.R);
 *  - runs aapt once into one resource apk (with the assets) and the R classes of the app's
 *    packages, then writes an R class for each AAR package from the app's R.txt.
 * It skips all of this when its inputs are unchanged.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidResources {
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    /**
     * Captures a macro's name and its text body, which may not contain a tag; collectMacros stores
     * the body trimmed.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern[] ANDROID_REFS = {
            Pattern.compile("@android:(\\w+)/([\\w.]+)"),
            Pattern.compile("\\?android:(?:(attr)/)?(\\w+)"),
            Pattern.compile("\\bandroid:()(\\w+)\\s*="),
            Pattern.compile("name=\"android:()(\\w+)\""),
    };

    /**
     * exec drops any output line this finds a match in; every other line is printed.
     */
    static final Pattern QUIET = Pattern.compile("typeSpec entry count inconsistent|is beyond type entryCount|is larger than entry count|Package not found for resource #01");

    /**
     * Filled by main from "--key value" pairs. The keys read are work, gen, classes, test-classes,
     * aars, test-aars, res, assets, manifest, framework, android-jar, full-r and keep-r.
     */
    final Map<String, String> opt = new HashMap<>();
    /**
     * Maps a macro name to its trimmed body and is filled from every source before any copy. That
     * lets a reference in the app's res use a macro that only a library defines. When a name is
     * defined twice, the later file wins.
     */
    final Map<String, String> macros = new HashMap<>();
    /**
     * A sorted set, so ids.xml lists each name once and in a stable order.
     */
    final Set<String> ids = new TreeSet<>();
    /**
     * Holds "type/name" framework names that the copied XML uses. frameworkSupplement shrinks it
     * to the names it actually builds.
     */
    final Set<String> androidRefs = new TreeSet<>();
    /**
     * Counts inline files written by extractInline, for the closing summary.
     */
    int extracted;

    public static void main(String[] args) throws Exception {
        AndroidResources tool = new AndroidResources();
        // Arguments come in pairs and substring(2) strips the leading "--", so "--work target/w"
        // stores work=target/w. An unpaired last argument is ignored, and a repeated key keeps its
        // last value.
        for (int i = 0; i + 1 < args.length; i += 2) tool.opt.put(args[i].substring(2), args[i + 1]);
        tool.run();
    }

    /**
     * Every key passed here must have been given, since a missing one reaches Paths.get as null.
     */
    Path path(String key) {
        return Paths.get(opt.get(key));
    }

    void run() throws Exception {
        Path work = path("work"), gen = path("gen");
        String print = fingerprint();
        Path stamp = work.resolve("fingerprint");
        // All four conditions are needed to skip. The class folders lie outside the work folder,
        // so the .aar-classes marker shows the unpacked classes are still there.
        if (Files.exists(stamp) && Files.readString(stamp).equals(print) && Files.exists(work.resolve("resources.ap_"))
                && Files.exists(path("classes").resolve(".aar-classes"))) {
            System.out.println("[aapt] resources up to date");
            return;
        }
        // Both output folders are cleared so no file from an earlier run survives into the apk or
        // the generated sources.
        delete(work);
        delete(gen);
        Files.createDirectories(gen);
        Path resRoot = work.resolve("res");

        // Unpack the AARs: classes onto the class paths, res and R.txt under the work folder.
        List<Aar> aars = new ArrayList<>();
        // Only main AARs get a res folder (resOut is non-null). Test AARs go through with null, so
        // only their jars are unpacked.
        for (Path file : list(path("aars"), ".aar")) aars.add(unpack(file, path("classes"), work.resolve("aar")));
        for (Path file : list(path("test-aars"), ".aar")) unpack(file, path("test-classes"), null);
        // Written in the class folder so the skip test in run can tell that these classes belong
        // to the same inputs.
        Files.writeString(path("classes").resolve(".aar-classes"), print);

        // Copy every res folder with the rewrites aapt1 needs; macros are gathered from all first.
        List<Path> sources = new ArrayList<>();
        sources.add(path("res"));
        // Sorts by the number of R.txt lines, largest first. This order fixes both the numbered
        // folder names and the order of the -S arguments that follow the app's.
        aars.sort(Comparator.comparingInt((Aar a) -> -a.symbols.size()));
        for (Aar aar : aars) sources.add(aar.res);
        // Macros must be gathered across all sources before copyRes, which replaces references as
        // it copies.
        for (Path src : sources) for (Path f : walk(src)) if (f.toString().endsWith(".xml")) collectMacros(f);
        List<String> resArgs = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            // The app goes to "app" and the i-th library in sorted order to a three-digit prefix
            // plus its name, so the second AAR goes to "002-name".
            Path dst = resRoot.resolve(i == 0 ? "app" : String.format("%03d-%s", i, aars.get(i - 1).name));
            Files.createDirectories(dst);
            copyRes(sources.get(i), dst, i == 0);
            resArgs.add("-S");
            resArgs.add(dst.toString());
        }
        // Every id name collected by scan during the copies is declared here, so a reference such
        // as @id/x compiles even if no file declares it. This folder is added last, after all the
        // copies.
        Path idsDir = resRoot.resolve("zz-ids/values");
        Files.createDirectories(idsDir);
        StringBuilder idsXml = new StringBuilder("<resources>\n");
        for (String id : ids) idsXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsDir.resolve("ids.xml"), idsXml.append("</resources>\n"));
        resArgs.add("-S");
        resArgs.add(resRoot.resolve("zz-ids").toString());

        // -m with -J writes R.java under the app's package folders in gen, and -F names the single
        // resource apk. --auto-add-overlay lets later -S folders add resources that earlier ones
        // lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", path("manifest").toString(), "-J", gen.toString(), "-F", work.resolve("resources.ap_").toString(),
                "-I", opt.get("framework")));
        // Must run after every copyRes, because scan fills androidRefs during the copies. A null
        // result means no second -I is added.
        Path extra = frameworkSupplement(work);
        if (extra != null) cmd.addAll(List.of("-I", extra.toString()));
        cmd.addAll(resArgs);
        if (Files.isDirectory(path("assets"))) cmd.addAll(List.of("-A", opt.get("assets")));
        // Makes aapt write R.txt into the work folder, which writeLibraryR reads next.
        cmd.addAll(List.of("--output-text-symbols", work.toString()));
        // full-r is a colon-separated package list. aapt writes an R class for each of those
        // packages, and writeLibraryR skips them.
        if (opt.containsKey("full-r")) cmd.addAll(List.of("--extra-packages", opt.get("full-r")));
        // The exact command is saved so it can be rerun by hand.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        exec(cmd);

        writeLibraryR(aars, work.resolve("R.txt"), gen);
        // The stamp is written last. If aapt fails, exec throws first, no stamp is left, and the
        // next run redoes everything.
        Files.writeString(stamp, print);
        System.out.println("[aapt] " + aars.size() + " AARs, " + ids.size() + " ids, " + extracted
                + " inline files, framework supplement: " + (extra == null ? "none" : androidRefs.size() + " names"));
    }

    /** A hash of everything the step reads, so that an unchanged build skips it. */
    String fingerprint() throws Exception {
        // Hashes each input's path, size and modification time rather than its contents, so
        // touching a file also triggers a rebuild.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        List<Path> inputs = new ArrayList<>();
        inputs.add(Paths.get("src/build/AndroidResources.java"));
        inputs.add(Paths.get("pom.xml"));
        inputs.add(path("manifest"));
        for (String key : List.of("res", "assets", "aars", "test-aars")) inputs.addAll(walk(path(key)));
        for (Path p : inputs) {
            // A missing single input is skipped; missing folders already give empty lists from
            // walk.
            if (!Files.exists(p)) continue;
            md.update((p + ":" + Files.size(p) + ":" + Files.getLastModifiedTime(p).toMillis() + "\n").getBytes());
        }
        return HexFormat.of().formatHex(md.digest());
    }

    /**
     * pkg is null when the AAR has no manifest package attribute, and res is null for test AARs.
     */
    record Aar(String name, String pkg, Path res, List<String> symbols) {}

    Aar unpack(Path file, Path classes, Path resOut) throws IOException {
        String name = file.getFileName().toString().replaceAll("\\.aar$", "");
        String pkg = null;
        List<String> symbols = new ArrayList<>();
        Path res = resOut == null ? null : resOut.resolve(name);
        try (ZipFile zip = new ZipFile(file.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Classes are copied with REPLACE_EXISTING and AARs run in file-name order, so a
                // class found in two jars ends up as the later one.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            // Skips module descriptors, multi-release copies and each jar's
                            // manifest, since these would collide between jars or don't belong on
                            // the plain class path.
                            if (c.isDirectory() || cn.endsWith("module-info.class") || cn.startsWith("META-INF/versions/")
                                    || cn.equals("META-INF/MANIFEST.MF")) continue;
                            Path out = classes.resolve(cn);
                            Files.createDirectories(out.getParent());
                            // Copies only the current jar entry, because the ZipInputStream stops
                            // at that entry's end.
                            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (res != null && n.startsWith("res/")) {
                    // Strips the leading "res/", so res/layout/a.xml lands at <res>/layout/a.xml.
                    Path out = res.resolve(n.substring(4));
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (n.equals("R.txt")) {
                    // Keeps the non-blank lines, such as "int string app_name 0x7f0e0001", for
                    // writeLibraryR.
                    symbols.addAll(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).lines()
                            .filter(l -> !l.isBlank()).toList());
                } else if (n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    // Takes the first package attribute found in the manifest text.
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        // Created even when the AAR has no res entries, because the folder is later passed to
        // copyRes and aapt.
        if (res != null) Files.createDirectories(res);
        return new Aar(name, pkg, res, symbols);
    }

    void collectMacros(Path f) throws IOException {
        String text = Files.readString(f);
        // A cheap text test that avoids running the regex on files without macros.
        if (!text.contains("<macro")) return;
        Matcher m = MACRO.matcher(text);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }

    /**
     * Every file is copied, but only XML is rewritten and scanned. app is true only for the app's
     * own res, and then its public declarations are kept.
     */
    void copyRes(Path src, Path dst, boolean app) throws Exception {
        if (!Files.isDirectory(src)) return;
        for (Path f : walk(src)) {
            Path out = dst.resolve(src.relativize(f).toString());
            Files.createDirectories(out.getParent());
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String text = Files.readString(f);
            String folder = f.getParent().getFileName().toString();
            // Only values folders such as values or values-v21 hold the tags that rewriteValues
            // changes.
            if (folder.startsWith("values")) text = rewriteValues(text, app);
            // Repeats because a macro body may itself use @macro/, but stops after ten passes. An
            // unknown name is left as it is, and quoteReplacement keeps any $ or backslash in a
            // body literal.
            for (int i = 0; i < 10 && text.contains("@macro/"); i++) {
                text = MACRO_REF.matcher(text).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            }
            // Runs after the macro pass, so the extracted files already have their macros
            // replaced.
            if (text.contains("aapt:attr")) text = extractInline(text, out);
            Files.writeString(out, text);
            // Scans the final text, so ids and framework names reflect the rewritten file.
            scan(text);
        }
    }

    String rewriteValues(String text, boolean app) {
        // Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>.
        text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
        // Definitions are dropped here because their bodies were already gathered and are
        // substituted into references.
        text = text.replaceAll("<macro\\s+name=\"[^\"]+\"\\s*>[^<]*</macro>", "");
        // For android: attrs, only the name is kept, so <attr name="android:textSize"
        // format="dimension"/> becomes <attr name="android:textSize"/>.
        text = text.replaceAll("(?s)<attr\\s[^>]*?name=\"android:(\\w+)\"[^>]*?/>", "<attr name=\"android:$1\"/>");
        // Applies the same reduction when the attr has a body, such as enum or flag children.
        text = text.replaceAll("(?s)<attr\\s[^>/]*?name=\"android:(\\w+)\"[^>/]*>.*?</attr>", "<attr name=\"android:$1\"/>");
        // A dimen whose text ends in % becomes a fraction item, so <dimen name="w">50%</dimen>
        // becomes <item type="dimen" format="fraction" name="w">50%</item>.
        text = text.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // Only library copies lose their public, staging and overlayable declarations.
        if (!app) {
            text = text.replaceAll("(?s)<public\\s[^>]*?/>", "");
            text = text.replaceAll("(?s)<(public-group|staging-public-group|staging-public-group-final|overlayable)\\b.*?</\\1>", "");
        }
        return text;
    }

    /** Moves each inline <aapt:attr> resource into a file of its own, as aapt2 does. */
    String extractInline(String text, Path out) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required for getElementsByTagNameNS to find the aapt:attr
        // elements.
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        Element root = doc.getDocumentElement();
        // The type is the folder name before its first qualifier, so drawable-v24 gives drawable
        // for the @drawable/ reference.
        String type = out.getParent().getFileName().toString().split("-")[0];
        // Names files as the base plus a counter, so icon.xml yields icon__aapt0, icon__aapt1 and
        // so on.
        String base = out.getFileName().toString().replaceAll("\\.xml$", "");
        int n = 0;
        NodeList found = doc.getElementsByTagNameNS("http://schemas.android.com/aapt", "attr");
        List<Element> inline = new ArrayList<>();
        for (int i = 0; i < found.getLength(); i++) inline.add((Element) found.item(i));
        // The list comes in document order, so reversing it handles nested aapt:attr elements
        // before their outer ones. The outer copy then already holds a reference instead of the
        // nested element.
        Collections.reverse(inline); // innermost first
        for (Element attr : inline) {
            Element child = null;
            // Takes the last element child of the aapt:attr as the resource to move.
            for (Node c = attr.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element e) child = e;
            String name = base + "__aapt" + n++;
            Document sub = f.newDocumentBuilder().newDocument();
            Element copy = (Element) sub.importNode(child, true);
            NamedNodeMap rootAttrs = root.getAttributes();
            // Copies the root's xmlns declarations that the copied element lacks, so prefixes like
            // android: still resolve in the new file.
            for (int i = 0; i < rootAttrs.getLength(); i++) {
                Attr a = (Attr) rootAttrs.item(i);
                if (a.getName().startsWith("xmlns:") && !copy.hasAttribute(a.getName())) {
                    copy.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
                }
            }
            sub.appendChild(copy);
            Files.writeString(out.resolveSibling(name + ".xml"), serialize(sub));
            String attrName = attr.getAttribute("name");
            Element parent = (Element) attr.getParentNode();
            // An android: prefixed name goes in the android namespace and any other name in
            // res-auto. The name keeps its prefix as the qualified name.
            String ns = attrName.startsWith("android:") ? "http://schemas.android.com/apk/res/android" : "http://schemas.android.com/apk/res-auto";
            // Sets the parent's attribute to the new file, for example "@drawable/icon__aapt0",
            // before the aapt:attr element is removed.
            parent.setAttributeNS(ns, attrName, "@" + type + "/" + name);
            parent.removeChild(attr);
            extracted++;
        }
        return serialize(doc);
    }

    static String serialize(Document doc) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(w));
        return w.toString();
    }

    void scan(String text) {
        Matcher m = ID_REF.matcher(text);
        while (m.find()) ids.add(m.group(1));
        for (Pattern p : ANDROID_REFS) {
            m = p.matcher(text);
            while (m.find()) {
                String type = m.group(1) == null || m.group(1).isEmpty() ? "attr" : m.group(1);
                androidRefs.add(type + "/" + m.group(2));
            }
        }
    }

    /** Builds an "android" package with the framework resources that Debian's framework-res lacks. */
    Path frameworkSupplement(Path work) throws Exception {
        // Reads the names the framework already has from aapt's dump. A line containing
        // "android:attr/textColor:" yields attr/textColor.
        Set<String> known = new HashSet<>();
        Matcher m = Pattern.compile("android:(\\w+/[\\w.]+):").matcher(String.join("\n",
                capture(List.of("aapt", "dump", "resources", opt.get("framework")))));
        while (m.find()) known.add(m.group(1));
        androidRefs.removeAll(known);
        // Returns null when every referenced framework name already exists, so run adds no second
        // -I.
        if (androidRefs.isEmpty()) return null;
        Path dir = work.resolve("android-extra");
        Files.createDirectories(dir.resolve("res/values"));
        StringBuilder pub = new StringBuilder("<resources>\n"), defs = new StringBuilder("<resources>\n");
        // A null parent makes the loader see only android-jar's classes, not the tool's own class
        // path.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{path("android-jar").toUri().toURL()}, null)) {
            // Iterates over a copy because names are removed from the set inside the loop.
            for (String ref : new ArrayList<>(androidRefs)) {
                String type = ref.split("/")[0], name = ref.split("/")[1];
                int id;
                try {
                    // Style names use dots where android.R's fields use underscores, so
                    // Theme.Material is read from the field Theme_Material.
                    id = loader.loadClass("android.R$" + type).getField(name.replace('.', '_')).getInt(null);
                } catch (ReflectiveOperationException e) {
                    // A name with no field in android.R is dropped, so it gets no entry and no
                    // count in the summary.
                    androidRefs.remove(ref);
                    continue;
                }
                // Each name is pinned to its android.R id, written like 0x0101000e, so the app is
                // compiled against the same ids the device framework uses.
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                defs.append(switch (type) {
                    // Attrs get a broad format so that any value an app or library sets for them
                    // compiles.
                    case "attr" -> "  <attr name=\"" + name + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n";
                    // Other types get neutral values: transparent, 0dp, empty, 0, false or an
                    // empty style.
                    case "color", "drawable" -> "  <" + type + " name=\"" + name + "\">#00000000</" + type + ">\n";
                    case "dimen" -> "  <dimen name=\"" + name + "\">0dp</dimen>\n";
                    case "string" -> "  <string name=\"" + name + "\"></string>\n";
                    case "integer" -> "  <integer name=\"" + name + "\">0</integer>\n";
                    case "bool" -> "  <bool name=\"" + name + "\">false</bool>\n";
                    case "style" -> "  <style name=\"" + name + "\"/>\n";
                    default -> "  <item type=\"" + type + "\" name=\"" + name + "\"/>\n";
                });
            }
        }
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(dir.resolve("res/values/values.xml"), defs.append("</resources>\n"));
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = work.resolve("android-extra.apk");
        // -x asks aapt for extending (non-application) resource ids, matching the framework ids
        // given in public.xml.
        exec(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /** One R class per AAR package, naming what its R.txt names, with the values the app's apk gave them. */
    void writeLibraryR(List<Aar> aars, Path appSymbols, Path gen) throws IOException {
        // Keys each app symbol by "type name" and keeps the whole line. split with limit 4 keeps
        // an array value such as "{ 0x7f040001, 0x7f040002 }" in one piece.
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(appSymbols)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], line);
        }
        Set<String> skip = new HashSet<>();
        // Packages named in keep-r or full-r, each a colon-separated list, get no class here.
        for (String key : List.of("keep-r", "full-r")) if (opt.containsKey(key)) skip.addAll(List.of(opt.get(key).split(":")));
        Matcher app = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(path("manifest")));
        // The app's own package is skipped because aapt already wrote its R through -J.
        if (app.find()) skip.add(app.group(1));
        Map<String, TreeMap<String, TreeSet<String>>> packages = new TreeMap<>();
        for (Aar aar : aars) {
            // AARs sharing a package merge into one class, and the sorted sets drop duplicate
            // declarations.
            if (aar.pkg == null || skip.contains(aar.pkg) || aar.symbols.isEmpty()) continue;
            TreeMap<String, TreeSet<String>> types = packages.computeIfAbsent(aar.pkg, k -> new TreeMap<>());
            for (String line : aar.symbols) {
                String[] p = line.split(" ", 4);
                // Library names take the app's values, since the final ids are assigned once for
                // the whole resource apk.
                String full = values.get(p[1] + " " + p[2]);
                if (full == null) continue; // built against another version of a dependency; unused here
                String[] v = full.split(" ", 4);
                // Uses the app line's type, so "int[] styleable Foo {...}" becomes "int[] Foo =
                // {...}" and "int anim fade 0x7f010000" becomes "int fade = 0x7f010000".
                String decl = v[0].equals("int[]") ? "int[] " + v[2] + " = " + v[3] : "int " + v[2] + " = " + v[3];
                types.computeIfAbsent(p[1], k -> new TreeSet<>()).add("    public static final " + decl + ";");
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : packages.entrySet()) {
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
                src.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String d : t.getValue()) src.append(d).append('\n');
                src.append("  }\n");
            }
            // A package com.x.y is written to gen/com/x/y/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src.append("}\n"));
        }
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // Lists one level only, sorted by path; a missing folder gives an empty list.
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> walk(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // Lists the regular files of the whole tree, sorted by path, so copies and the fingerprint
        // follow a stable order.
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order deletes children before their folders, which Files.delete needs.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    static List<String> capture(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Reads all output, with stderr merged in, before waiting so a full pipe can't block the
        // process. The exit code is not checked.
        List<String> out = new BufferedReader(new InputStreamReader(p.getInputStream())).lines().toList();
        p.waitFor();
        return out;
    }

    /** Runs aapt, leaving out the warnings that a second "android" package always causes. */
    static void exec(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        for (String line : new BufferedReader(new InputStreamReader(p.getInputStream())).lines().toList()) {
            if (!QUIET.matcher(line).find()) System.out.println(line);
        }
        // Fails only after all output has been printed, naming the whole command.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }
}
