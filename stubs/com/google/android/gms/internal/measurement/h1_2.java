// Stands in for the gms event record (a protobuf message): a timestamp and named param records.
package com.google.android.gms.internal.measurement;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class h1_2 {
    long timestamp;
    final ArrayList<k1_2> params = new ArrayList<>();

    public static g1 E() {
        return new g1();
    }

    public static void B(long timestamp, h1_2 record) {
        record.timestamp = timestamp;
    }

    /** Serializes the record: timestamp, then each param's name, value type and value. */
    public byte[] c() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeLong(timestamp);
            out.writeInt(params.size());
            for (k1_2 param : params) {
                out.writeUTF(param.name);
                out.writeUTF(param.value.getClass().getSimpleName());
                out.writeUTF(String.valueOf(param.value));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
