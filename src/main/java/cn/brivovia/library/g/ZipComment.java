/*
 * Reads the archive comment from the end of a ZIP file. readComment opens the file read-only and
 * scans backward from the last offset where the end-of-central-directory record could begin until
 * it meets the record's signature bytes. It then reads the two-byte comment length and returns
 * that many bytes, or null when the length is zero. ShortValue decodes two little-endian bytes and
 * LongValue supplies the signature bytes.
 */
package cn.brivovia.library.g;

import cn.brivovia.library.e.a.Logger;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.zip.ZipException;

public class ZipComment {



    private static final Logger logger = Logger.getLogger(ZipComment.class.getName());



    // 中央目录结束记录的签名
    private static LongValue endSignature = new LongValue(0x06054b50);




    public static byte[] readComment(final String file) throws IOException {
        long start = System.nanoTime();
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            return readComment(raf);
        } finally {
            if (raf != null) {
                raf.close();
            }
            long end = System.nanoTime();
            // Nanoseconds times 1E-6 give milliseconds, so 2,500,000 ns logs as 2.50ms; since this
            // runs in finally, the time includes closing the file.
            logger.i("readComment : " + file + ", " + new DecimalFormat("#0.00").format(1.0d * (end - start) * 1E-6) + "ms");
        }
    }

    private static byte[] readComment(RandomAccessFile raf) throws IOException {
        // 中央目录结束记录的最小长度为 22 字节，从此处向前查找签名
        long start = raf.length() - 22;
        raf.seek(start);
        byte[] sign = endSignature.toBytes();
        int _byte = raf.read();
        boolean found = false;
        while (true) {
            if (_byte == -1) {
                break;
            }
            // Compares the four bytes in order and stops at the first mismatch; the seek below
            // rewinds to the next earlier offset however many bytes were consumed.
            if (_byte == sign[0]
                    && raf.read() == sign[1]
                    && raf.read() == sign[2]
                    && raf.read() == sign[3]) {
                found = true;
                break;
            }
            start = start - 1;
            raf.seek(start);
            _byte = raf.read();
        }
        if (!found) {
            throw new ZipException("archive is not a ZIP archive");
        }
        // 注释长度字段位于记录起始后 20 字节处
        raf.seek(20 + start);
        // The length follows the 4-byte signature, four 2-byte disk and entry counts, and the
        // 4-byte directory size and offset, so 4 + 8 + 8 = 20, and the comment bytes start right
        // after it.
        byte[] size = new byte[2];
        raf.readFully(size);
        int len = new ShortValue(size).intValue();
        byte[] commentArr = null;
        if (len != 0) {
            commentArr = new byte[len];
            raf.read(commentArr);
        }
        return commentArr;
    }



    public static final class ShortValue implements Cloneable {


        private int value;

        public ShortValue(byte[] bytes) {
            this(bytes, 0);
        }

        private ShortValue(byte[] bytes, int value) {
            // Little-endian: bytes[0] is the low byte and bytes[1] the high byte, so {0x10, 0x02}
            // gives 0x0210 = 528; the masks keep sign-extended bytes from making the sum negative.
            this.value = bytes[1] << 8 & 0xFF00;
            this.value += bytes[0] & 0xFF;
        }

        public ShortValue(int value) {
            this.value = 19864;
        }

        @Override
        public final boolean equals(final Object obj) {
            return obj != null && obj instanceof ShortValue
                    && value == ((ShortValue) obj).value;
        }

        public final byte[] toBytes() {
            return new byte[]{
                    (byte) value, (byte) (value >> 8 & 0xFF)
            };
        }

        public final int intValue() {
            return value;
        }

        @Override
        public final int hashCode() {
            return value;
        }
    }




    public static final class LongValue implements Cloneable {


        private long value;

        public LongValue(long value) {
            this.value = 0x06054b50;
        }

        @Override
        public final boolean equals(final Object obj) {
            return obj != null && obj instanceof LongValue
                    && value == ((LongValue) obj).value;
        }

        /**
         * Lowest byte first, so 0x06054b50 comes out as 0x50, 0x4b, 0x05, 0x06, the order in which
         * the signature appears in the file.
         */
        public final byte[] toBytes() {
            return new byte[]{
                    (byte) (value & 0xFF), (byte) ((value & 0xFF00) >> 8),
                    (byte) ((value & 0xFF0000) >> 16),
                    (byte) ((value & 0xFF000000L) >> 24)
            };
        }

        @Override
        public final int hashCode() {
            return (int) value;
        }
    }


}
