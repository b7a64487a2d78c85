package com.basic;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the camera SDK's struct helper (not served). The SDK's structs are plain classes
 * whose fields are named st_N_name; their bytes are the fields in the order of N, little-endian:
 * byte, short, int, long, float; a byte array takes its own length (text zero-padded); a nested
 * struct or an array of structs takes the bytes of each.
 */
public class G {

    /**
     * Writes text into a fixed-size text field: UTF-8, cut to leave a terminating zero.
     */
    public static void SetValue(byte[] dst, String value) {
        java.util.Arrays.fill(dst, (byte) 0);
        if (value == null) {
            return;
        }
        byte[] src = value.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length - 1));
    }

    public static byte[] ObjToBytes(Object obj) {
        ByteBuffer buffer = ByteBuffer.allocate(sizeOf(obj)).order(ByteOrder.LITTLE_ENDIAN);
        write(buffer, obj);
        return buffer.array();
    }

    /**
     * Fills the struct (or each struct of an array) from the bytes; answers the number of bytes
     * read. Bytes missing at the end leave the remaining fields as they are.
     */
    public static int BytesToObj(Object obj, byte[] data) {
        if (obj == null || data == null) {
            return 0;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        read(buffer, obj);
        return buffer.position();
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field f : cls.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && f.getName().startsWith("st_")) {
                fields.add(f);
            }
        }
        fields.sort(Comparator.comparingInt(f -> Integer.parseInt(f.getName().split("_")[1])));
        return fields;
    }

    private static int sizeOf(Object value) {
        if (value == null) {
            return 0;
        }
        Class<?> cls = value.getClass();
        if (cls == Byte.class) {
            return 1;
        } else if (cls == Short.class) {
            return 2;
        } else if (cls == Integer.class || cls == Float.class) {
            return 4;
        } else if (cls == Long.class) {
            return 8;
        } else if (cls.isArray()) {
            int size = 0;
            for (int i = 0; i < Array.getLength(value); i++) {
                size += sizeOf(Array.get(value, i));
            }
            return size;
        }
        int size = 0;
        for (Field f : fields(cls)) {
            size += sizeOf(get(f, value));
        }
        return size;
    }

    private static void write(ByteBuffer buffer, Object value) {
        if (value == null) {
            return;
        }
        Class<?> cls = value.getClass();
        if (cls == Byte.class) {
            buffer.put((Byte) value);
        } else if (cls == Short.class) {
            buffer.putShort((Short) value);
        } else if (cls == Integer.class) {
            buffer.putInt((Integer) value);
        } else if (cls == Float.class) {
            buffer.putFloat((Float) value);
        } else if (cls == Long.class) {
            buffer.putLong((Long) value);
        } else if (cls.isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                write(buffer, Array.get(value, i));
            }
        } else {
            for (Field f : fields(cls)) {
                write(buffer, get(f, value));
            }
        }
    }

    private static void read(ByteBuffer buffer, Object target) {
        if (target.getClass().isArray()) {
            Class<?> type = target.getClass().getComponentType();
            for (int i = 0; i < Array.getLength(target); i++) {
                if (type.isPrimitive()) {
                    Object v = readPrimitive(buffer, type);
                    if (v == null) {
                        return;
                    }
                    Array.set(target, i, v);
                } else if (Array.get(target, i) != null) {
                    read(buffer, Array.get(target, i));
                }
            }
            return;
        }
        for (Field f : fields(target.getClass())) {
            try {
                if (f.getType().isPrimitive()) {
                    Object v = readPrimitive(buffer, f.getType());
                    if (v == null) {
                        return;
                    }
                    f.set(target, v);
                } else if (f.get(target) != null) {
                    read(buffer, f.get(target));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object readPrimitive(ByteBuffer buffer, Class<?> type) {
        int size = type == byte.class ? 1 : type == short.class ? 2 : type == long.class ? 8 : 4;
        if (buffer.remaining() < size) {
            return null;
        }
        if (type == byte.class) {
            return buffer.get();
        } else if (type == short.class) {
            return buffer.getShort();
        } else if (type == long.class) {
            return buffer.getLong();
        } else if (type == float.class) {
            return buffer.getFloat();
        }
        return buffer.getInt();
    }

    private static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
