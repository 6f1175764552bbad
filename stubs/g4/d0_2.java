package g4;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.wm;

/**
 * Stand-in for the ads SDK's ad loader builder (no ads here).
 */
public class d0_2 {
    public void f1(wm listener) throws RemoteException {
    }

    public h2_2 a() throws RemoteException {
        return new h2_2(new i2_2());
    }
}
