/*
 * Copies every jar entry in order, passing .class entries through a constant-pool rewrite and
 * leaving other entries untouched. Only the registrar's companion class also has its ERROR strings
 * swapped. The rewrite parses only the constant pool, changes only UTF8 entries, and copies the
 * rest of the class file as it stands. This works because the pool keeps its count and order, so
 * every index that later parts of the class use still points to the same constant.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

/**
 * Build step: makes the published kotlin-android-extensions compiler plugin (built for kotlin-compiler-embeddable, which relocates
 * com.intellij under org.jetbrains.kotlin) loadable by kotlin-maven-plugin's unshaded compiler. It rewrites the UTF8 constants of each
 * class: org/jetbrains/kotlin/com/intellij/ becomes com/intellij/ (and the dotted form), and the registrar's "no longer supported"
 * message is reported as a WARNING instead of an ERROR. args: input jar, output jar.
 */
public class KextRewrite {
    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    boolean severity = e.getName().endsWith("AndroidComponentRegistrar$Companion.class");
                    data = rewrite(data, severity);
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    static byte[] rewrite(byte[] cls, boolean severity) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // Magic number, then the minor and major version, copied as they are.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool indices start at 1, so the pool holds count - 1 slots.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same two-byte length and modified UTF-8 as
                    // class-file UTF8 entries, so a changed string gets a correct new length
                    // prefix.
                    String s = in.readUTF();
                    s = s.replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/")
                         .replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.");
                    // Only exact "ERROR" strings change, and only in that one class.
                    if (severity && s.equals("ERROR")) s = "WARNING";
                    out.writeUTF(s);
                    break;
                // These tags carry four bytes: int, float, the field, method and interface refs,
                // name-and-type, dynamic and invokedynamic.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    // Long and double use two pool slots, so the index skips one.
                    i++;
                    break;
                // Class, string, method type, module and package entries hold one two-byte index.
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                // A method handle is a one-byte kind followed by a two-byte index.
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the pool is copied raw.
        in.transferTo(out);
        out.flush();
        return buf.toByteArray();
    }
}
