/*
 * Uses three lists that the AAR loop fills: packages (each gets its own R class), aarRes (extra
 * aapt resource dirs) and baseClassLogs (data-binding logs of dependencies). The main method reads
 * target/aars.properties, unpacks each AAR under target/aars/<artifact>, merges its jars into
 * target/classes or target/test-classes and patches its values files. It then generates the DAOs
 * and the binding classes under target/generated-sources. aapt runs after the generators because
 * it needs target/res from the layout processor and every AAR res dir collected earlier. The test
 * config written after aapt names app.ap_, which aapt produces.
 */
import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.DataBindingBuilder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android build steps that Gradle's Android plugin would run, for the Maven build (generate-sources):
 * unpacks the AARs (rxlifecycle jetified to androidx), generates the greenDAO classes and the data-binding
 * base classes, then runs aapt for R and the resource package that Robolectric loads.
 */
public class AndroidPrep {
    /**
     * Written into the Robolectric config as android_custom_package.
     */
    static final String APP_PACKAGE = "com.yifayoudian";
    /**
     * Package of the generated binding classes; it is also the first --extra-packages entry, so
     * aapt writes an R class there too.
     */
    static final String BINDING_PACKAGE = "in.welroren.app";
    /**
     * Passed to aapt as -I, so android: resources and attributes resolve against this framework
     * package.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory; without it this throws
        // ArrayIndexOutOfBoundsException.
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path gen = target.resolve("generated-sources");
        Path bindingDir = target.resolve("databinding");

        // Seeded with the binding package and the two stub library packages, whose R classes the
        // stubs import (TimePickerView uses com.bigkoo.pickerview.R); manifest packages from AARs
        // are appended later, skipping duplicates.
        List<String> packages = new ArrayList<>(List.of(BINDING_PACKAGE, "com.panda.basework", "com.bigkoo.pickerview"));
        List<Path> aarRes = new ArrayList<>();
        List<File> baseClassLogs = new ArrayList<>();
        Properties aars = new Properties();
        try (Reader r = Files.newBufferedReader(target.resolve("aars.properties"))) {
            aars.load(r);
        }
        // Keys are sorted so AARs are handled in a fixed order, which matters because later jars
        // overwrite same-named classes earlier ones left. A key must hold a ':'
        // (group:artifact...), and gav[1], the artifact id, names the output directory.
        for (String key : new TreeSet<>(aars.stringPropertyNames())) {
            String[] gav = key.split(":");
            Path aar = Paths.get(aars.getProperty(key));
            if (gav[1].startsWith("rxlifecycle")) {
                aar = jetify(aar, target.resolve("jetified").resolve(aar.getFileName()));
            }
            Path out = target.resolve("aars").resolve(gav[1]);
            // Cleared first so files left by an earlier run of a changed AAR do not survive the
            // unzip.
            deleteTree(out);
            unzip(aar, out);
            // An AAR whose group starts with androidx.test unpacks into test-classes, so it
            // reaches only the test classpath; every other AAR goes into classes.
            Path classes = target.resolve(gav[0].startsWith("androidx.test") ? "test-classes" : "classes");
            try (Stream<Path> jars = Files.walk(out)) {
                // Every .jar anywhere in the AAR is merged, not only classes.jar.
                for (Path jar : jars.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                    unzip(jar, classes);
                }
            }
            // These logs are handed to BaseDataBinder below so the app's bindings can refer to
            // binding classes from dependencies.
            if (Files.isDirectory(out.resolve("data-binding-base-class-log"))) {
                baseClassLogs.add(out.resolve("data-binding-base-class-log").toFile());
            }
            if (Files.isDirectory(out.resolve("data-binding"))) {
                copyTree(out.resolve("data-binding"), bindingDir.resolve("deps").resolve(gav[1]));
            }
            // Only AARs with resources are patched, passed to aapt and asked for a package; such
            // an AAR must also carry AndroidManifest.xml, or readString throws. The first
            // package="..." match is taken.
            if (Files.isDirectory(out.resolve("res"))) {
                fixAaptOneValues(out.resolve("res"));
                aarRes.add(out.resolve("res"));
                String manifest = Files.readString(out.resolve("AndroidManifest.xml"));
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find() && !packages.contains(m.group(1))) {
                    packages.add(m.group(1));
                }
            }
        }
        Files.deleteIfExists(target.resolve("classes/module-info.class"));

        generateDao(gen.resolve("greendao"));

        // Data binding: layouts are stripped of <layout>/<data>/@{} and their layout info is written
        // for the base classes (the annotation processor writes the rest while javac runs).
        Path resIn = base.resolve("src/main/res");
        // target/res is deleted and rebuilt because copyTree never removes files, so a layout
        // removed from src/main/res would otherwise reach aapt.
        Path resOut = target.resolve("res");
        deleteTree(resOut);
        // The copy must come before processResources: done after, it would put the raw <layout>
        // files back over the stripped ones.
        copyTree(resIn, resOut);
        DataBindingBuilder builder = new DataBindingBuilder();
        LayoutXmlProcessor processor = new LayoutXmlProcessor(BINDING_PACKAGE,
                builder.createJavaFileWriter(gen.resolve("databinding").toFile()), f -> f, true);
        processor.processResources(new LayoutXmlProcessor.ResourceInput(false, resIn.toFile(), resOut.toFile()), false, true);
        File infoDir = bindingDir.resolve("layout-info").toFile();
        // Written to target/databinding/layout-info, the directory the LayoutInfoInput below
        // reads.
        processor.writeLayoutInfoFiles(infoDir);
        Files.createDirectories(bindingDir.resolve("log"));
        Files.createDirectories(bindingDir.resolve("class-log"));
        new BaseDataBinder(new LayoutInfoInput(new LayoutInfoInput.Args(List.of(), List.of(), infoDir, baseClassLogs,
                bindingDir.resolve("class-log").toFile(), bindingDir.resolve("log").toFile(), BINDING_PACKAGE,
                false, null, true, false, true)), null)
                .generateAll(builder.createJavaFileWriter(gen.resolve("databinding").toFile()));

        // With several -S dirs aapt1 takes the first match from the left, so the app's res wins
        // over stubs/res, which wins over AAR res; --auto-add-overlay lets the later dirs add
        // resources the earlier ones lack.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", resOut.toString(), "-S", base.resolve("stubs/res").toString()));
        for (Path res : aarRes) {
            aapt.add("-S");
            aapt.add(res.toString());
        }
        Files.createDirectories(gen.resolve("r"));
        // Packages are joined with ':', e.g.
        // "in.welroren.app:com.panda.basework:com.bigkoo.pickerview" followed by any AAR packages.
        aapt.addAll(List.of("-I", FRAMEWORK_RES, "--extra-packages", String.join(":", packages),
                "-J", gen.resolve("r").toString(), "-F", target.resolve("app.ap_").toString()));
        // inheritIO sends aapt's messages to the build log; a non-zero exit stops the build here,
        // before the test config is written.
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Robolectric's binary resource mode reads the app's package and manifest from this file.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("app.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** The app's database: the entities are written by hand in com.welroren.app.dao, the DAOs are generated. */
    static void generateDao(Path out) throws Exception {
        // Entities are declared in package com.welroren.app.dao; setDefaultJavaPackageDao puts the
        // generated DAO classes in com.welroren.db.
        Schema schema = new Schema(1, "com.welroren.app.dao");
        schema.setDefaultJavaPackageDao("com.welroren.db");
        Entity account = entity(schema, "AccountInfo");
        account.addIdProperty().autoincrement();
        account.addStringProperty("account");
        account.addStringProperty("pwd");
        // status is the only notNull property, so its column is NOT NULL and its Java type is a
        // primitive int.
        account.addIntProperty("status").notNull();
        account.addStringProperty("score");
        account.addStringProperty("name");
        account.addStringProperty("phone");
        account.addStringProperty("address");
        account.addStringProperty("address2");
        Entity order = entity(schema, "OrderInfo");
        order.addIdProperty().autoincrement();
        // All eight OrderInfo fields, times included, are String columns, added in this order.
        for (String name : List.of("orderId", "recycleType", "orderStatus", "sTime", "remark", "address", "qTime", "account")) {
            order.addStringProperty(name);
        }
        Entity duihuan = entity(schema, "DuihuanInfo");
        // DuihuanInfo has no autoincrement id; the String recordId is its primary key.
        duihuan.addStringProperty("recordId").primaryKey();
        for (String name : List.of("describe", "time", "score", "account")) {
            duihuan.addStringProperty(name);
        }
        Entity score = entity(schema, "ScoreInfo");
        score.addIdProperty().autoincrement();
        for (String name : List.of("describe", "time", "score", "account")) {
            score.addStringProperty(name);
        }
        Files.createDirectories(out);
        new DaoGenerator().generateAll(schema, out.toString());
    }

    static Entity entity(Schema schema, String name) {
        Entity entity = schema.addEntity(name);
        // Skipping generation means greenDAO writes no entity classes, so the hand-written ones
        // must match these properties.
        entity.setSkipGeneration(true);
        entity.setConstructors(false);
        return entity;
    }

    /**
     * Rewrites the AAR through the jetifier's bundled default mappings and returns the output
     * path, so the caller continues with the rewritten copy.
     */
    static Path jetify(Path in, Path out) throws Exception {
        Files.createDirectories(out.getParent());
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                .transform2(Set.of(new FileMapping(in.toFile(), out.toFile())), true, false);
        return out;
    }

    /** Debian's aapt is aapt1: no <id name=.../> and no android:lStar (framework-res is API 29). */
    static void fixAaptOneValues(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            // Every file whose directory name starts with values (values, values-v21, ...) is
            // checked.
            for (Path f : files.filter(p -> p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                String s = Files.readString(f, StandardCharsets.UTF_8);
                // Example: <id name="foo" /> becomes <item type="id" name="foo"/>; the
                // android:lStar declaration becomes a local float attr, so it no longer names a
                // framework attribute.
                String t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                // A file is rewritten only when a replacement changed it.
                if (!t.equals(s)) {
                    Files.writeString(f, t, StandardCharsets.UTF_8);
                }
            }
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // An entry name that normalizes to a path outside dir, such as "../x", is skipped;
                // directory entries are skipped because each file's parents are created before it
                // is copied.
                Path to = dir.resolve(e.getName()).normalize();
                if (!to.startsWith(dir) || e.isDirectory()) {
                    continue;
                }
                Files.createDirectories(to.getParent());
                // Existing files are overwritten, so when two archives hold the same path, the
                // later one wins.
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // The relative path is resolved as a string; only regular files are copied, so
                // empty directories are not recreated.
                Path dest = to.resolve(from.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * A missing directory is left alone.
     */
    static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Sorting in reverse puts each entry ahead of its parent directory, e.g.
                // res/values/x.xml before res/values, so every directory is empty when it is
                // deleted.
                for (Path f : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(f);
                }
            }
        }
    }
}
