/*
 * Converts objects to and from byte arrays with standard Java serialization. Both directions print
 * the exception and return null instead of throwing, so null stands for failure as well as for a
 * serialized null.
 */
package com.norvemex.chadio.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class SerializationUtil {

    public static Object fromByteArray(byte[] byteArray) {
        ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
        ObjectInput in = null;
        Object o = null;

        try {
            in = new ObjectInputStream(bis);
            // An unknown class or corrupt data ends here with o still null; the stream is closed
            // in finally either way.
            o = in.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return o;
    }

    public static byte[] toByteArray(Object object) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            // The object and everything it references must be Serializable, or writeObject throws
            // and bytes stays null.
            ObjectOutputStream oos = new ObjectOutputStream(bos);

            oos.writeObject(object);
            oos.flush();

            bytes = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bytes;
    }
}
