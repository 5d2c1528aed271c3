/*
 * Copies each jar listed after the output directory into that directory, entry by entry, skipping
 * directories and anything under META-INF. Each .class entry goes through rename first. rename
 * reads the constant pool one entry at a time, rewrites only its Utf8 strings through NAMES, and
 * copies every other byte as it is. The entry count and indices therefore stay the same, and only
 * the pool's length in bytes can change.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks AAR classes.jar files into a classes directory, as Gradle's Jetifier does moving the
 * old support-library names that a library was built with (SmartRefreshLayout 2's) to androidx.
 * Usage: java build/Jetify.java OUTPUT_DIR CLASSES_JAR...
 */
public class Jetify {

    /**
     * Old and new prefixes, applied in this order as plain substring replacements, so each pair
     * also rewrites any longer name that starts with its prefix. The order matters:
     * android/support/v4/view/ViewPager must come before android/support/v4/view/, or ViewPager
     * would end up under androidx/core/view/.
     */
    private static final String[][] NAMES = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    };

    public static void main(String[] args) throws IOException {
        Path out = Path.of(args[0]);
        for (int i = 1; i < args.length; i++) {
            try (ZipInputStream jar = new ZipInputStream(Files.newInputStream(Path.of(args[i])))) {
                for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
                    if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
                    byte[] bytes = jar.readAllBytes();
                    Path file = out.resolve(entry.getName());
                    Files.createDirectories(file.getParent());
                    // Files.write truncates an existing file, so a later jar overwrites an entry
                    // of the same path written by an earlier one.
                    Files.write(file, entry.getName().endsWith(".class") ? rename(bytes) : bytes);
                }
            }
        }
    }

    /** Rewrites the names in a class file's constant pool; all else refers to it by index. */
    private static byte[] rename(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buffer);
        out.write(in.readNBytes(8)); // magic, minor and major version
        // The pool count is one more than the number of slots, because slots are numbered from 1
        // to count - 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: // Utf8
                    // readUTF and writeUTF use the same two-byte length and modified UTF-8 as a
                    // class file Utf8 entry, so a changed length is written back correctly. For
                    // example, Landroid/support/annotation/NonNull; (36 bytes) becomes
                    // Landroidx/annotation/NonNull; (29 bytes).
                    String text = in.readUTF();
                    for (String[] name : NAMES) text = text.replace(name[0], name[1]);
                    out.writeUTF(text);
                    break;
                case 5: case 6: // Long, Double take two entries
                    out.write(in.readNBytes(8));
                    i++;
                    break;
                // Class, String, MethodType, Module and Package entries each hold one two-byte
                // index; MethodHandle, below, holds a kind byte and then an index.
                case 7: case 8: case 16: case 19: case 20:
                    out.write(in.readNBytes(2));
                    break;
                case 15:
                    out.write(in.readNBytes(3));
                    break;
                default: // Integer, Float, refs, NameAndType, (Invoke)Dynamic
                    out.write(in.readNBytes(4));
            }
        }
        // Nothing after the pool stores a byte offset into it, so the rest of the file can follow
        // unchanged even when the pool has grown or shrunk.
        in.transferTo(out);
        return buffer.toByteArray();
    }
}
