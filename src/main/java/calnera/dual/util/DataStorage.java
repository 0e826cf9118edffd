/*
 * Lets an object write its state to a DataOutputStream and read it from a DataInputStream.
 */
package calnera.dual.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface DataStorage {
    public void read(DataInputStream in) throws IOException;

    public void write(DataOutputStream out) throws IOException;
}
