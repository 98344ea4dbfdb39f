/*
 * Reads property c from a ZIP file's archive comment. ZipComment.readComment supplies the comment
 * bytes. PackInfo then parses them as a two-byte marker that must equal protocol, a two-byte
 * little-endian length, that many bytes of properties text, and any remaining bytes as extension
 * data.
 */
package cn.brivovia.library.g;

import cn.brivovia.library.e.a.Logger;
import cn.brivovia.library.g.ZipComment.ShortValue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Properties;

/**
 *  从zip压缩包中读取压缩包属性信息
 *
 */
public final class ZipPackReader {

    /**
     * ZipPackReader 日志
     */
    private static final Logger logger = Logger.getLogger(ZipPackReader.class.getName());



    private static final ShortValue protocol = new ShortValue(19864);

    /**
     * Returns null when the archive has no comment or the parsed properties lack key c; a comment
     * that breaks the layout raises an IOException from PackInfo.
     */
    public static String readProperty(final String file) throws IOException {
        final byte[] commentArr = ZipComment.readComment(file);
        if (commentArr == null) {
            return null;
        }
        final PackInfo packInfoOut = new PackInfo(commentArr);
        return packInfoOut.properties.getProperty("c");
    }

    static final class PackInfo {


        Properties properties = new Properties();


        private byte[] extendData;

        PackInfo(final byte[] data) throws IOException {
            if (data == null) {
                throw new IOException("data is null");
            }

            ByteBuffer byteBuffer = ByteBuffer.wrap(data);

            byte[] pbuf = new byte[2];
            byteBuffer.get(pbuf);

            if (!protocol.equals(new ShortValue(pbuf))) {
                throw new ProtocolException("unknow protocl ["
                        + Arrays.toString(data) + "]");
            }

            // At least five bytes are required: the marker, the two length bytes and one more.
            if (data.length - 2 <= 2) {
                throw new IOException("data.length is less than 2");
            }

            byte[] psl = new byte[2];
            byteBuffer.get(psl);

            int pl = new ShortValue(psl).intValue();

            // pl is checked against the bytes left after both headers, so a length equal to the
            // remainder is accepted and pl = 0 loads an empty set.
            if (data.length - 2 - 2 >= pl) {
                byte[] pb = new byte[pl];
                byteBuffer.get(pb);
                properties.load(new ByteArrayInputStream(pb));
            } else {
                throw new IOException("data.length is not right");
            }

            // Any bytes after the properties are extension data: with a 30-byte comment and pl =
            // 20, 30 - 2 - 20 - 2 = 6 bytes.
            int extLen = data.length - 2 - pl - 2;
            if (extLen > 0) {
                extendData = new byte[extLen];
                byteBuffer.get(extendData);
            }


            logger.i(toString());

            logger.i("ZipPackInfoOut data bytes: " + Arrays.toString(data));
            logger.i("ZipPackInfoOut data String: " + new String(data, "utf-8"));

        }

        @Override
        public final String toString() {
            return "ZipPackInfoOut [properties="
                    + properties + ", extendData=" + Arrays.toString(extendData)
                    + "]";
        }
    }
}
