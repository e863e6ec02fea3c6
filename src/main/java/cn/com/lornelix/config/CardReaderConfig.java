package cn.com.lornelix.config;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Card reader configuration handed to the device: the parameters Bundle, flattened to bytes with Android's Parcel.
 */
public class CardReaderConfig {
    private Bundle config = new Bundle();

    public void setConfig(Bundle bundle) {
        config = new Bundle(bundle);
    }

    public byte[] getByteArrays() {
        Parcel parcel = Parcel.obtain();
        try {
            config.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
