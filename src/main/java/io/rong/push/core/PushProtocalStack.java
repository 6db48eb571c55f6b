/*
 * Frames push protocol messages for writing and reading. A sender calls write, which puts out the
 * header byte and the length, then lets the subclass put its fields through getBodyLength and
 * writeBody. A receiver reads the header byte on its own and builds a Header from it to learn the
 * type. It then calls read on a message of that type, which decodes the length and hands it to
 * readBody. The base hooks give an empty body, so a message without fields frames as two bytes:
 * the header byte and a zero length.
 */
package io.rong.push.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Framing of the push protocol. Each message is a one-byte fixed header (type in the high four
 * bits, flags in the low four), the body length in the variable-length form (seven bits a byte,
 * low group first, high bit set while more bytes follow), then the body that each message class
 * writes and reads itself.
 */
public class PushProtocalStack {

    public abstract static class Message {
        private final Header header;

        public Message(Header header) {
            this.header = header;
        }

        public Message(Type type) {
            this(new Header(type));
        }

        /**
         * Writes the header byte, the body length and the body; MessageWriter flushes after it.
         */
        public final void write(OutputStream out) throws IOException {
            out.write(this.header.encode());
            int length = getBodyLength();
            // The do-while always writes at least one byte, so a zero length is sent as a single
            // 0. For 300 it writes 300 & 127 = 44 with the high bit set (172), then 300 >>> 7 = 2
            // as the last byte.
            do {
                int digit = length & 127;
                length >>>= 7;
                out.write(length > 0 ? (digit | 128) : digit);
            } while (length > 0);
            writeBody(out);
        }

        /**
         * Reads the body length and the body of a message whose header byte was already read.
         */
        public final void read(InputStream in) throws IOException {
            int length = 0;
            int shift = 0;
            int digit;
            do {
                digit = in.read();
                if (digit < 0) {
                    throw new IOException("end of stream in message length");
                }
                // Each byte adds its low seven bits above the earlier ones, so the bytes 172 and 2
                // give 44 | (2 << 7) = 300. The stream ending before a byte without the high bit
                // is an IOException.
                length |= (digit & 127) << shift;
                shift += 7;
            } while ((digit & 128) != 0);
            readBody(in, length);
        }

        protected int getBodyLength() {
            return 0;
        }

        protected void writeBody(OutputStream out) throws IOException {
        }

        protected void readBody(InputStream in, int msgLength) throws IOException {
        }

        public static class Header {
            private final Type type;
            private final int flags;

            public Header(Type type) {
                this.type = type;
                this.flags = 0;
            }

            /**
             * Parses a header byte read from the stream.
             */
            public Header(int headerByte) throws IOException {
                // A high nibble that names none of the listed types throws from valueOf. The low
                // nibble is kept as flags, so encode gives back the same byte.
                this.type = Type.valueOf((headerByte >> 4) & 15);
                this.flags = headerByte & 15;
            }

            public Type getType() {
                return this.type;
            }

            int encode() {
                // For PINGREQ with no flags this is 12 << 4 = 192.
                return (this.type.code << 4) | this.flags;
            }
        }

        public enum Type {
            PUBLISH(3),
            QUERY(5),
            PINGREQ(12),
            PINGRESP(13);

            private final int code;

            Type(int code) {
                this.code = code;
            }

            /**
             * Searches the four codes in order and throws IOException for any code not listed.
             */
            static Type valueOf(int code) throws IOException {
                for (Type type : values()) {
                    if (type.code == code) {
                        return type;
                    }
                }
                throw new IOException("unknown message type " + code);
            }
        }
    }
}
