/*
 * Tests ZipPackReader.readProperty on ZIP files whose end-record comment carries a PackInfo block.
 * zip() builds a one-entry archive in memory, patches the comment length into the end record and
 * appends the comment bytes, and packInfo() builds the block itself. The cases cover a good block,
 * no comment, a wrong marker, a length running past the comment, and a file that is not a ZIP.
 */
package cn.brivovia.library.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipPackReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes data and then tail to a fresh temporary file and returns its path; tail is the
     * comment, or empty.
     */
    private String write(byte[] data, byte[] tail) throws IOException {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            out.write(tail);
        }
        return file.getPath();
    }

    /**
     * A ZIP with one entry whose end record is given the comment.
     */
    private String zip(byte[] comment) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write('a');
        }
        byte[] data = bytes.toByteArray();
        // Without a comment the end record's last field, the comment length, ends the file.
        data[data.length - 2] = (byte) comment.length;
        // Low byte first, as ZIP fields are little-endian; for example, a 19-byte comment gives
        // bytes 19 and 0.
        data[data.length - 1] = (byte) (comment.length >> 8);
        return write(data, comment);
    }

    /**
     * The PackInfo layout: marker 19864 and the text length, both little-endian, the text, extra.
     */
    private static byte[] packInfo(int marker, int length, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each pair of calls lays
        // out a little-endian 16-bit value.
        out.write(marker);
        out.write(marker >> 8);
        out.write(length);
        out.write(length >> 8);
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
        // One extra byte follows the text, so the block is longer than 4 plus the text length.
        out.write(7);
        return out.toByteArray();
    }

    @Test
    public void readsPropertyC() throws IOException {
        String text = "a=1\nc=channel\n";
        // The text is 14 bytes, so the comment is 2 + 2 + 14 + 1 = 19 bytes, and the value of
        // property c is returned while a is ignored.
        assertEquals("channel", ZipPackReader.readProperty(zip(packInfo(19864, text.length(), text))));
    }

    @Test
    public void zipWithoutCommentGivesNull() throws IOException {
        // A zero-length comment yields null rather than an exception.
        assertNull(ZipPackReader.readProperty(zip(new byte[0])));
    }

    @Test
    public void badCommentsAndNonZipFilesThrow() throws IOException {
        // A marker one off from 19864 is rejected with ProtocolException.
        String wrongMarker = zip(packInfo(19865, 4, "c=x\n"));
        assertThrows(ProtocolException.class, () -> ZipPackReader.readProperty(wrongMarker));

        // Length 40 claims more text than the 9-byte comment holds, so reading fails with a plain
        // IOException rather than the marker's ProtocolException.
        String overrun = zip(packInfo(19864, 40, "c=x\n"));
        IOException e = assertThrows(IOException.class, () -> ZipPackReader.readProperty(overrun));
        assertFalse(e instanceof ProtocolException);

        // 64 zero bytes contain no end record, so the file is rejected as not being a ZIP.
        String notZip = write(new byte[64], new byte[0]);
        assertThrows(IOException.class, () -> ZipPackReader.readProperty(notZip));
    }
}
